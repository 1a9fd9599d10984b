package com.fennotix.wonder_3.tools;

/**
 * An OnPairResultListener that takes the pick as onPicked(text, id).
 */
public interface PickerCallback extends OnPairResultListener {
    void onPicked(String text, String id);

    @Override
    default void onPairResult(String anchorText, String pid) {
        onPicked(anchorText, pid);
    }
}
