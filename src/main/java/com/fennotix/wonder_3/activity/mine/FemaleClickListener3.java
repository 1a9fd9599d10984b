/*
 * Sets the activity's gender to female, then calls requestUpdate; the 200 case of
 * BaoBaoInfoHandler2 later reads this field to fill the label.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

//修改性别选择女
class FemaleClickListener3 implements View.OnClickListener {

    final BaoBaoXInXiActivity activity;

    FemaleClickListener3(BaoBaoXInXiActivity baobaoxinxiActivity) {
        activity = baobaoxinxiActivity;
    }

    @Override
    public void onClick(View v) {

        activity.gender = "女";
        activity.requestUpdate();
    }

}
