/*
 * Maps the two radio buttons to category indexes in the activity. radiobtn_old_user shows category
 * 0 and radiobtn_new_user shows category 1, both with the activity's myChannels; any other id does
 * nothing.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.widget.RadioGroup;

import com.fennotix.wonder_3.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TianJiaActivity activity;

    TabCheckedListener(TianJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radiobtn_old_user:
                activity.showCategory(0, activity.myChannels);
                return;
            case R.id.radiobtn_new_user:
                activity.showCategory(1, activity.myChannels);
                return;
            default:
        }
    }
}
