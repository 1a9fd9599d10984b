/*
 * Routes taps in the contact list: row 0 opens GroupActivity, row 1 opens ClassMember, and later
 * rows open a chat page for the matching sorted contact. In every case the contact screen finishes
 * afterwards.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.widget.ContactItem;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity activity) {
	this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	System.out.println(position);
	// Built up front but started only in the default branch.
	Intent intent = new Intent(this.activity.activity,
		ChattingPageActivity.class);
	switch (position) {
	case 0:
	    Intent intent1 = new Intent(this.activity.activity,
		    GroupActivity.class);
	    this.activity.startActivity(intent1);
	    break;
	case 1:
	    Intent intent2 = new Intent(this.activity.activity,
		    ClassMember.class);
	    this.activity.startActivity(intent2);
	    break;
	default:
	    // the first two rows are the group and class entries
	    int i = position - 2;
	    // Position 5, for example, reads sortedContacts index 3.
	    ContactItem contactItem = (ContactItem) this.activity.sortedContacts
		    .get(i);
	    this.activity.contactRepo.findByUser(contactItem.getId());
	    Bundle bundle = new Bundle();
	    // The stored friend record for the contact's id travels serialized under the "friend" key.
	    bundle.putSerializable("friend", this.activity.contactRepo
		    .findByUser(contactItem.getId()));
	    intent.putExtras(bundle);
	    this.activity.startActivity(intent);
	}
	this.activity.activity.finish();
    }
}
