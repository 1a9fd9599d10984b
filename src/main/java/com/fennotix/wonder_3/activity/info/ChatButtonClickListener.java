/*
 * Click listener that hands every click straight to takePhoto on the ChattingPageActivity it was
 * built with.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

class ChatButtonClickListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    ChatButtonClickListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
    }
}
