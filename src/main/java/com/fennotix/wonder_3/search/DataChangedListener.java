/*
 * Lets a book cell tell the row list that its shared data changed.
 */
package com.fennotix.wonder_3.search;

public interface DataChangedListener {
    void notifyDataChanged();
}
