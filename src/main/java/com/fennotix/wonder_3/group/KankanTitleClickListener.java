/*
 * On ProfileFragment in guest (kankan) mode, attached to editRow: a click opens IndexActivity with
 * the extra date set to twokankan, using the host activity as context.
 */
package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.IndexActivity;

// 游客登陆，绑定事件
class KankanTitleClickListener implements View.OnClickListener {
    final ProfileFragment owner;

    KankanTitleClickListener(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent kankan = new Intent(owner.hostActivity, IndexActivity.class);
        kankan.putExtra("date", "twokankan");
        owner.startActivity(kankan);
    }
}
