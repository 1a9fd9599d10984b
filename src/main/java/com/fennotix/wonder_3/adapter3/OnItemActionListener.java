/*
 * Callback that receives a clicked view and the list row position it belongs to.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface OnItemActionListener {
    void onItemAction(View v, int position);
}
