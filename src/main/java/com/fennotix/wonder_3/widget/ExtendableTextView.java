package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows two lines when it is longer, with a toggle below it ("全文" / "收起") that
 * expands it to all its lines and collapses it again.
 */
public class ExtendableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 2;

    /** 1 after a tap on the toggle; 0 after new text was set. */
    int lookCount = 0;
    /** Asks the next ExpandToggleRunnable to re-apply the toggle's state. */
    boolean toggleRequested = false;
    final ToggleView lookButton;
    final TextView contentView;

    private String expandText = "全文";
    private String collapseText = "收起";

    public ExtendableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lookButton = new ToggleView(context);
        lookButton.setGravity(Gravity.RIGHT);
        lookButton.setVisibility(View.GONE);
        lookButton.setOnClickListener(this);
        addView(lookButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The toggle's text to expand and to collapse.
     */
    public ExtendableTextView setToggleText(String expandText, String collapseText) {
        this.expandText = expandText;
        this.collapseText = collapseText;
        lookButton.setText(lookButton.getNowType() == 2 ? collapseText : expandText);
        return this;
    }

    public ExtendableTextView setToggleTextColor(String color) {
        lookButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public ExtendableTextView setContentTextColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ExtendableTextView setContentTextSize(int size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ExtendableTextView setToggleTextSize(int size) {
        lookButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Shows the text; once it is laid out, a text longer than two lines is collapsed.
     */
    public void setDisplayText(CharSequence text, ExtendableTextView view, TextView.BufferType type) {
        view.contentView.setText(text, type);
        view.lookCount = 0;
        view.post(new ExpandToggleRunnable(view));
    }

    void collapse() {
        contentView.setMaxLines(COLLAPSED_LINES);
        lookButton.setText(expandText);
        lookButton.setVisibility(View.VISIBLE);
    }

    void expand() {
        contentView.setMaxLines(Integer.MAX_VALUE);
        lookButton.setText(collapseText);
        lookButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        lookCount = 1;
        post(new ExpandToggleRunnable(this));
    }

    /**
     * The toggle below the text; its type is 1 while the text is collapsed, 2 while expanded.
     */
    static class ToggleView extends TextView {
        private int nowType = 1;

        ToggleView(Context context) {
            super(context);
        }

        int getNowType() {
            return nowType;
        }

        void setNowType(int nowType) {
            this.nowType = nowType;
        }
    }
}
