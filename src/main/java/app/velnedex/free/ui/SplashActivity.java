/*
 * Shows a themed splash layout, hides a seasonal hat image outside its date window and, after a
 * 150 ms delay, opens MainActivity without animation and finishes itself.
 */
package app.velnedex.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.velnedex.free.R;
import axp.velnedex.free.data2.Day;

public final class SplashActivity extends AppCompatActivity {

	public final void openMainActivity() {
		Intent intent = (new Intent(this, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UiHelper.instance.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);

		// The Santa hat is hidden from day 34 to day 305 of the year
		int dayOfYear = Day.Companion.today().getDayOfYear();
		// The hat therefore shows only on days 1 to 33 and from day 306 on: day 20 keeps it, day
		// 100 hides it.
		if (34 <= dayOfYear && 305 >= dayOfYear) {
			this.findViewById(R.id.imgSantaHat).setVisibility(View.GONE);
		}
		// Created on the UI thread, so the delayed runnable also runs there.
		Handler handler = new Handler();
		Runnable openMain = new Runnable() {
			@Override
			public final void run() {
				SplashActivity.this.openMainActivity();
			}
		};
		handler.postDelayed(openMain, 150L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Replaces the exit transition with a fade-out whenever the splash leaves the screen.
		this.overridePendingTransition(0, R.anim.fade_out);
	}
}
