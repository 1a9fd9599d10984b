/*
 * Finishes the grow-up photo activity on click, returning to whichever screen lies below it in the
 * back stack.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ChildGrowUpPhotoActivity activity;

    FinishClickListener(ChildGrowUpPhotoActivity childgrowupphotoActivity) {
        activity = childgrowupphotoActivity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

    }

}
