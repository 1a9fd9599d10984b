/*
 * Jumps the class list to the section for a picked letter, using only its first character. A
 * position of -1 leaves the list where it is.
 */
package com.fennotix.wonder_3.activity.info;

import com.fennotix.wonder_3.widget.SectionListener;

class ClassListSectionListener implements SectionListener {

	final ClassListActivity activity;

	ClassListSectionListener(ClassListActivity activity) {
		this.activity = activity;
	}

	public void onLetterChanged(String letter) {
		int position = activity.classAdapter.getPositionForSection(letter
				.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}

}
