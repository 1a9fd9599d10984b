package com.fennotix.wonder_3.activity.info;

import com.fennotix.wonder_3.widget.SectionListener;

class ContactSectionListener implements SectionListener {
    final ContactActivity activity;

    ContactSectionListener(ContactActivity activity) {
	this.activity = activity;
    }

    /**
     * letter must be non-empty; only its first character picks the section.
     */
    public void onLetterChanged(String letter) {
	int i = this.activity.contactAdapter
		.getPositionForSection(letter.charAt(0));
	// -1 means no contact in that section, so the list stays where it is.
	if (i != -1)
	    this.activity.listView.setSelection(i);
    }
}
