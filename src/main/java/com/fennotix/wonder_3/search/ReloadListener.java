/*
 * Lets a grid adapter signal its owner after it opens a book.
 */
package com.fennotix.wonder_3.search;

public interface ReloadListener {
    void reload();
}
