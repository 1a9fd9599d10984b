/*
 * When a pair completes, this listener stores the first value as the activity's classKey. It also
 * copies that value into info's lyrics and the second value into info's remark.
 */
package com.fennotix.wonder_3.activity;

import com.fennotix.wonder_3.tools.OnPairCompleteListener;

class RegistPasswordListener implements OnPairCompleteListener {
    final Registj5Activity activity;

    RegistPasswordListener(Registj5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairComplete(String classKey, String courseID) {
        this.activity.classKey = classKey;
        this.activity.info.setLyrics(classKey);
        this.activity.info.setRemark(courseID);
    }
}
