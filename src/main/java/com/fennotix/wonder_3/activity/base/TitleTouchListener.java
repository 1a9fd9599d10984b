/*
 * Callback that BaseTitleActivity binds to its title text. Single clicks do nothing, and double
 * clicks call the activity's onTitleDoubleClick hook.
 */
package com.fennotix.wonder_3.activity.base;

import android.view.View;

import com.fennotix.wonder_3.activity.info.ClickCallback;

class TitleTouchListener implements ClickCallback {
    final BaseTitleActivity host;

    TitleTouchListener(BaseTitleActivity host){
        this.host = host;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onDoubleClick(View view) {
        host.onTitleDoubleClick();
    }

}
