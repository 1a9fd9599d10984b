/*
 * On confirm, copies the activity's selected gender into the gender label and closes the selection
 * popup without sending any request.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

//修改性别确定
class ConfirmClickListener implements View.OnClickListener {

    final BaoBaoXInXiActivity activity;

    ConfirmClickListener(BaoBaoXInXiActivity baobaoxinxiActivity) {
        activity = baobaoxinxiActivity;
    }

    @Override
    public void onClick(View v) {

        activity.genderValue.setText(activity.gender);
        activity.popupWindow.dismiss();

    }

}
