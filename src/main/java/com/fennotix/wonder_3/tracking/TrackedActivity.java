/*
 * Base activity that passes itself to b_2.a on pause and to b_2.b on resume.
 */
package com.fennotix.wonder_3.tracking;

import android.support.v4.app.FragmentActivity;

import com.e.a.b_2;

public class TrackedActivity extends FragmentActivity {

	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
	}

}
