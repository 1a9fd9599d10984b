/*
 * On each touch of a remark box, forces the soft keyboard up for that box and gives it focus,
 * using the adapter's InputMethodManager.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class RemarkFocusListener implements View.OnTouchListener {
  
  final RemarkListAdapter owner;

  RemarkFocusListener(RemarkListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    owner.inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    ((EditText) view).requestFocus();

    // Returning false leaves the event unconsumed, so the EditText still handles the touch itself.
    return false;
  }
}
