/*
 * Callback receiving a pid together with a selected string value.
 */
package com.fennotix.wonder_3.tools;

public interface OnPairCompleteListener {
    void onPairComplete(String pid, String selectedValue);
}
