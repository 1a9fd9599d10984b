/*
 * Callback that receives the clicked view and its row position.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface ItemClickCallback2 {
    public void onItemClick(View view, int position);
}
