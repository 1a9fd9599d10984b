/*
 * On ProfileFragment in guest (kankan) mode, attached to bindRow: a click opens IndexActivity with
 * extra date set to twokankan, using the host activity as context.
 */
package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.IndexActivity;

class KankanMenuClickListener implements View.OnClickListener {
    final ProfileFragment owner;

    KankanMenuClickListener(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent kankan = new Intent(owner.hostActivity, IndexActivity.class);
        kankan.putExtra("date", "twokankan");
        owner.startActivity(kankan);
    }
}
