package com.fennotix.wonder_3.widget.channeldView;

import android.content.Context;
import android.util.AttributeSet;

import com.fennotix.wonder_3.util2.NoScrollGridView;

/**
 * The grid of the user's own channels (items leave it for the other grid).
 */
public class DragGrid extends NoScrollGridView {

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
