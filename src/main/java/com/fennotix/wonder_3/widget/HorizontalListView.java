/*
 * Keeps one child per adapter item, built anew on each data change, and moves all of them sideways
 * through a single scrollOffset. onLayout places children end to end, shifted by that offset, and
 * records contentWidth, which scrollContent uses to clamp the next offset; each change just
 * requests a layout. onInterceptTouchEvent lets taps reach the children and takes the gesture only
 * once the finger passes the touch slop. From then on, onTouchEvent turns each move into a scroll.
 */
package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right that the user drags sideways. Every item of the adapter is
 * a child (the rows hold a few books); the items keep their own click listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels of content hidden past the left edge, from 0 up to contentWidth minus the view width.
     */
    private int scrollOffset = 0;
    /**
     * Set only by onLayout; before the first layout it is 0, so scrolling clamps to 0.
     */
    private int contentWidth = 0;
    private float lastX;
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    /**
     * Any change or invalidation of the data rebuilds every child; scrollOffset is kept as it was.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at its left end.
        scrollOffset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        // An adapter may report a negative count; that is no item.
        int count = adapter == null ? 0 : Math.max(adapter.getCount(), 0);
        for (int i = 0; i < count; i++) {
            // No view is offered for reuse, so every row is asked for afresh.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Each addViewInLayout skips its own layout request; the single requestLayout below
            // covers them all. Items without params get wrap-content width and full height.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Children may be as tall as the parent allows; with no parent limit they take their own
        // height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed positive width is given exactly. Wrap or match width, whose constants are
            // negative, leaves the width unbounded, so a row takes its content width.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is the tallest child plus vertical padding; the width fills what the parent
        // offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: paddingLeft 10, children 100 and 150 wide, offset 40: the first spans -30
            // to 70, the second 70 to 220, and contentWidth is 260 plus paddingRight.
            child.layout(x - scrollOffset, getPaddingTop(),
                    x - scrollOffset + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
    }

    private void scrollContent(int dx) {
        // Example: contentWidth 600 in a 400px view gives max 200, so offset 180 with dx 50 stops
        // at 200. Content narrower than the view cannot scroll.
        int max = Math.max(contentWidth - getWidth(), 0);
        int newOffset = Math.max(0, Math.min(max, scrollOffset + dx));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement under the slop stays with the children, so a tap still clicks an item.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // lastX restarts here, so the first scroll step does not jump by the slop
                    // distance.
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        // Once this returns true, the children get a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Reached when no child took the down; claiming it keeps the moves that follow
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left, with x falling, raises the offset and reveals content
                // further right.
                scrollContent((int) (lastX - ev.getX()));
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
