/*
 * Callbacks that DebouncedClickListener uses to report either a single tap or a double tap on a
 * view.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

public abstract interface ClickCallback {
  public abstract void onSingleClick(final View view);

  public abstract void onDoubleClick(final View view);
}
