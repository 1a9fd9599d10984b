/*
 * Callback receiving display text and its id, as used by ListConfirmClickListener.
 */
package com.fennotix.wonder_3.tools;

public interface OnPairResultListener {
    void onPairResult(String anchorText, String pid);
}
