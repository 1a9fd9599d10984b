/*
 * Base fragment that passes the fixed page name to b_2.a on resume and to b_2.b on pause.
 */
package com.fennotix.wonder_3.tracking;

import android.support.v4.app.Fragment;

import com.e.a.b_2;

public class TrackedFragment extends Fragment {

	private final String mPageName = "FragmentSimple";

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
	}

}
