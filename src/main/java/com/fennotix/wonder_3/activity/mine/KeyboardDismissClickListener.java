/*
 * Hides the soft keyboard for the clicked view's window and then calls loadBindInfo, so the
 * keyboard is gone before the activity starts loading binding info.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardDismissClickListener implements View.OnClickListener {

    final BindMenJiKaActivity activity;

    KeyboardDismissClickListener(BindMenJiKaActivity bindmenjikaActivity) {
        activity = bindmenjikaActivity;
    }

    @Override
    public void onClick(View v) {
        
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.loadBindInfo();
    }

}
