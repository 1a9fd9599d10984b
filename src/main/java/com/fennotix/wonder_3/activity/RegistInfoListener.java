/*
 * When a pair completes, this listener stores the first value as the activity's schoolId. It also
 * copies that value into info's cover and the second value into info's url.
 */
package com.fennotix.wonder_3.activity;

import com.fennotix.wonder_3.tools.OnPairCompleteListener;

class RegistInfoListener implements OnPairCompleteListener {
    final Registj5Activity activity;

    RegistInfoListener(Registj5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairComplete(String schoolId, String planId) {
        this.activity.schoolId = schoolId;
        this.activity.info.setCover(schoolId);
        this.activity.info.setUrl(planId);
    }
}
