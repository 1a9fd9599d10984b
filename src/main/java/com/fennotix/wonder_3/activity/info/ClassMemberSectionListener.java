/*
 * Does the same letter jump for the class member list through memberAdapter. A position of -1
 * means no section, so the list stays put.
 */
package com.fennotix.wonder_3.activity.info;

import com.fennotix.wonder_3.widget.SectionListener;

class ClassMemberSectionListener implements SectionListener {

	final ClassMember member;

	ClassMemberSectionListener(ClassMember member) {
		this.member = member;
	}

	public void onLetterChanged(String letter) {
		int position = member.memberAdapter.getPositionForSection(letter
				.charAt(0));
		if (position != -1) {
			member.listView.setSelection(position);
		}
	}

}
