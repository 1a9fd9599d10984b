package com.fennotix.wonder_3.widget.channeldView;

import android.content.Context;
import android.util.AttributeSet;

import com.fennotix.wonder_3.util2.NoScrollGridView;

/**
 * The grid of the channels the user has not chosen.
 */
public class OtherGridView extends NoScrollGridView {

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
