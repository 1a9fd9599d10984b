package com.fennotix.wonder_3.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.wonder_3.util.ScreenAdapter;

/**
 * ScreenAdapter for views whose parent type varies: fitView works on any margin layout params.
 * The rules are those of ScreenAdapter.adaptRelativeLayout: sizes use the uniform scale, a value
 * of 0 leaves that param untouched.
 */
public class ScreenFitter extends ScreenAdapter {

    public ScreenFitter(Context context) {
        super(context);
    }

    public void fitView(View view, float width, float height, float top, float left, float right, float bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width != 0) {
            params.width = (int) (width * getScale());
        }
        if (height != 0) {
            params.height = (int) (height * getScale());
        }
        if (top != 0) {
            params.topMargin = scaleHeight((int) top);
        }
        if (bottom != 0) {
            params.bottomMargin = scaleHeight((int) bottom);
        }
        if (left != 0) {
            params.leftMargin = scaleWidth((int) left);
        }
        if (right != 0) {
            params.rightMargin = scaleWidth((int) right);
        }
    }

    public float scale(float size) {
        return size * getScale();
    }

    /** Text size in pixels for a size in sp, as a TextView with that textSize draws it. */
    public float scaleText(int sp) {
        return spToPx(sp);
    }
}
