/*
 * Hides the soft keyboard on click by asking the input method service to close input tied to the
 * clicked view's window token.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {

    final BindMenJiKaActivity activity;

    HideKeyboardClickListener(BindMenJiKaActivity bindmenjikaActivity) {
        activity = bindmenjikaActivity;
    }

    @Override
    public void onClick(View v) {
        
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the clicked view, so that view must be attached to a window for the
        // hide to take effect.
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
