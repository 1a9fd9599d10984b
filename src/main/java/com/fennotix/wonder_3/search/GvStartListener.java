/*
 * Callback HorizontalRowAdapter fires from reload, after a book is opened.
 */
package com.fennotix.wonder_3.search;

public interface GvStartListener {
    void onGvStart();
}
