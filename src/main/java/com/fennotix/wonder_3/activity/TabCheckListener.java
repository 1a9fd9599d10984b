/*
 * Tab-change listener tied to a TabActivity; its onTabChecked is empty, so tab switches trigger no
 * extra work here.
 */
package com.fennotix.wonder_3.activity;

import android.widget.RadioGroup;

import com.fennotix.wonder_3.util2.OnTabCheckedListener;

class TabCheckListener extends OnTabCheckedListener{
	
	final TabActivity tabActivity;
	
	TabCheckListener(TabActivity activity) {
		tabActivity = activity;
	};
	
	@Override
	public void onTabChecked(RadioGroup group, int position, int checkId) {
	}
}
