/*
 * Displays the activity_test layout; it keeps no state and handles no input or menu items.
 */
package app.velnedex.free.ui;

import android.app.Activity;
import android.os.Bundle;

import app.velnedex.free.R;

public final class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_test);
	}
}
