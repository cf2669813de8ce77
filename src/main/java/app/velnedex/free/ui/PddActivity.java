/*
 * Shows a PddFragment inside the pdd_activity layout, with system bar colours taken from the
 * current theme on API 21 and later. Callers go through Companion, which starts the activity from
 * the application context and passes a section name in the "what" extra plus string arguments in
 * "args". Every finish, whether from back or the home button, applies a fade-out exit animation.
 */
package app.velnedex.free.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.velnedex.free.App;
import app.velnedex.free.R;

public final class PddActivity extends AppCompatActivity {
	public static final Companion companion;

	static {
		companion = new Companion();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the fade_out animation replaces the default exit transition.
		this.overridePendingTransition(0, R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusClr = 0;
			TypedValue typedValue;
			{
				typedValue = new TypedValue();
				// The navigation bar colour is set whenever the attribute resolves; its value type
				// is not checked.
				if (this.getTheme().resolveAttribute(R.attr.navigationBarColor, typedValue, true)) {
					Window window = this.getWindow();
					window.setNavigationBarColor(typedValue.data);
				}
			}

			// Status bar takes the theme's status bar color, else the window background when that
			// is a colour
			if ((getTheme().resolveAttribute(R.attr.statusBarColor, typedValue, true) ||
					getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true)) &&
					typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
				// Because || short-circuits, a statusBarColor that resolves to a non-colour value
				// stops windowBackground from being tried, and statusClr stays 0.
				statusClr = typedValue.data;
			}
			// Zero means neither attribute resolved to a colour, so the status bar keeps its default. A
			// resolved colour of exactly 0 is skipped the same way.
			if (statusClr != 0) {
				Window window = this.getWindow();
				window.setStatusBarColor(statusClr);
			}
		}

		this.setContentView(R.layout.pdd_activity);
		if (savedInstanceState == null) {
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, PddFragment.Companion.create());
			// Runs only on first creation; commitAllowingStateLoss lets the commit go through even
			// if state has already been saved.
			transaction.commitAllowingStateLoss();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static final class Companion {
		private Companion() {
		}

		private final void launchPdd(String what, String... args) {
			// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
			// start an activity from it.
			Intent intent = (new Intent(App.Companion.getContext(), PddActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle extras = new Bundle();
			extras.putString("what", what);
			extras.putStringArray("args", args);
			intent.putExtras(extras);
			App.Companion.getContext().startActivity(intent);
		}

		public final void openAdmission() {
			// An empty array, so "args" is present but holds no elements.
			this.launchPdd("Admission", new String[0]);
		}

		public final void openDefects(int num) {
			// The number travels as a string, e.g. 3 is stored as {"3"} under "args".
			this.launchPdd("Defects", String.valueOf(num));
		}

		public final void openFines(int num) {
			this.launchPdd("Fines", String.valueOf(num));
		}

		public final void openRules(int num) {
			this.launchPdd("Rules", String.valueOf(num));
		}

	}

}
