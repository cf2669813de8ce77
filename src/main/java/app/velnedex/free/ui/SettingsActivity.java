/*
 * Lets the user pick the ticket group, a text size multiplier, automatic day/night mode and answer
 * shuffling, writing each change straight to AppSettings.settings. Checkboxes and the radio group
 * are seeded from the stored values and then given shared listener instances; clicking a whole row
 * also toggles its checkbox. The font scale lives in a field, is moved in 0.1 steps by the two
 * size buttons and goes through updateFontScale, which clamps, rounds, refreshes the preview text
 * and saves it.
 */
package app.velnedex.free.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.velnedex.free.AppSettings;
import app.velnedex.free.R;
import app.velnedex.free.dao.TicketGroup;

import java.util.Locale;

public final class SettingsActivity extends AppCompatActivity {

	/**
	 * The preview's original text size in pixels, captured on the first updateFontScale call; 0
	 * until then.
	 */
	private float defaultTextSize;
	private float fontScale;

	public SettingsActivity() {
		// Read at construction, before onCreate; it is not clamped until onCreate passes it
		// through updateFontScale.
		this.fontScale = AppSettings.settings.getFontSize();
	}

	private final void updateFontScale(float scale) {
		float oldFontScale = this.fontScale;
		// Out-of-range values are clamped without rounding: 2.05 becomes 2.0 and 0.95 becomes 1.0.
		if (scale > 2.0F) {
			scale = 2.0F;
		} else if (scale < 1.0F) {
			scale = 1.0F;
		} else {
			// Round to two decimals; the default locale may use a comma as separator
			Object[] formatArgs = new Object[]{scale, Locale.ENGLISH};
			String rounded = String.format("%.2f", formatArgs);
			Object[] noArgs = new Object[0];
			String formatted = String.format(rounded, noArgs);
			// In range, 1.234 becomes "1.23" and then 1.23; a comma separator is swapped for a dot
			// so parseFloat accepts it.
			scale = Float.parseFloat(formatted.replace(',', '.'));
		}

		this.fontScale = scale;
		// The defaultTextSize check makes the first call from onCreate run even when the scale is
		// unchanged, so the preview is sized and the value stored once; presses at a limit change
		// nothing and skip the save.
		if (oldFontScale != this.fontScale || this.defaultTextSize <= 0) {
			TextView txtFontPreview = (TextView)this.findViewById(R.id.txtFontPreview);
			if (this.defaultTextSize == 0) {
				this.defaultTextSize = txtFontPreview.getTextSize();
			}

			// The size always comes from the captured base, so steps don't compound: a base of 40
			// px at scale 1.5 gives 60 px.
			txtFontPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize * this.fontScale);
			String preview = txtFontPreview.getResources().getString(R.string.settings_text_preview);
			// Shown as a whole percent, e.g. 1.5 gives 150.
			Object[] previewArgs = new Object[]{(int)(this.fontScale * 100)};
			preview = String.format(preview, previewArgs);
			txtFontPreview.setText(preview);
			AppSettings.settings.setFontSize(this.fontScale);
		}
	}

	public static final void setFontScale(SettingsActivity activity, float scale) {
		activity.updateFontScale(scale);
	}

	public final float getFontScale() {
		return this.fontScale;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UiHelper.instance.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settings);
		this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		View ticketTypeToggle;
		// Any group other than AB checks the CD toggle.
		if (AppSettings.settings.getTicketGroup() == TicketGroup.AB) {
			ticketTypeToggle = this.findViewById(R.id.tglAB);
		} else {
			ticketTypeToggle = this.findViewById(R.id.tglCD);
		}

		((RadioButton)ticketTypeToggle).setChecked(true);
		View view = this.findViewById(R.id.radioTicketsType);
		RadioGroup ticketsType = (RadioGroup)view;
		// The listener is attached after the initial check, so seeding the toggle does not write
		// the setting back.
		ticketsType.setOnCheckedChangeListener(TicketTypeListener.INSTANCE);
		// Must follow setContentView, because it looks up the preview view.
		this.updateFontScale(this.fontScale);
		view = this.findViewById(R.id.txtFontSmaller);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// From 1.0 this gives 0.9, which updateFontScale clamps back to 1.0.
				SettingsActivity.setFontScale(SettingsActivity.this, SettingsActivity.this.getFontScale() - 0.1F);
			}
		};
		view.setOnClickListener(listener);
		view = this.findViewById(R.id.txtFontBigger);
		listener = new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				SettingsActivity.setFontScale(SettingsActivity.this, SettingsActivity.this.getFontScale() + 0.1F);
			}
		};
		view.setOnClickListener(listener);
		this.findViewById(R.id.lineAutoDayNight).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				((CheckBox)SettingsActivity.this.findViewById(R.id.cbAutoDayNight)).toggle();
			}
		});
		CheckBox autoDayNight = (CheckBox)this.findViewById(R.id.cbAutoDayNight);
		// Set before the listener is attached, so restoring the stored value triggers no save.
		autoDayNight.setChecked(AppSettings.settings.isAutoDayNight());
		autoDayNight.setOnCheckedChangeListener(AutoDayNightListener.INSTANCE);

		this.findViewById(R.id.lineShuffleAnswers).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				((CheckBox)SettingsActivity.this.findViewById(R.id.cbShuffleAnswers)).toggle();
			}
		});
		CheckBox cbShuffle = (CheckBox)this.findViewById(R.id.cbShuffleAnswers);
		cbShuffle.setChecked(AppSettings.settings.isShuffleAnswers());
		cbShuffle.setOnCheckedChangeListener(ShuffleAnswersListener.INSTANCE);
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
}
