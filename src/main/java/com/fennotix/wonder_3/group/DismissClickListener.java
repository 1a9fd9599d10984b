/*
 * Click listener that closes the avatar popup it was built with and does nothing else.
 */
package com.fennotix.wonder_3.group;

import android.view.View;

class DismissClickListener
        implements View.OnClickListener {
    final AvatarPopupWindow dialog;

    DismissClickListener(AvatarPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
