/*
 * The picker's whole state is one index, currentItem, plus scrollOffset, the drag distance not yet
 * turned into a step. Touch events turn each full item height of movement into a scrollBy step
 * that goes through setCurrentItem, so clamping, wrapping and onChanged happen in one place.
 * onDraw paints rows from that index and offset, so every change only needs invalidate. Call
 * setAdapter before setCurrentItem: with no adapter the count is zero and any selection is
 * ignored.
 */
package com.fennotix.wonder_3.widget.DataTimePick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle row between two rows above and
 * two below. Dragging moves the current item one row per item height; a cyclic wheel wraps
 * around its ends. Changing listeners hear each change of the current item and the start and end
 * of each drag.
 */
public class WheelView extends View {
    /**
     * Five rows set the measured height, and half of them, rounded down, plus one sets how many
     * rows onDraw paints on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    /**
     * Each dispatch loops over a copy, so a listener may add or replace listeners from its
     * callback without a ConcurrentModificationException.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Twice the text size in pixels. For example, 18sp at scale 2 gives 36px text, 72px rows and a
     * preferred height of 360px.
     */
    private final int itemHeight;

    private float lastTouchY;
    /**
     * While a move is in progress this stays strictly between -itemHeight and itemHeight. It is
     * reset to zero on down and on up.
     */
    private float scrollOffset;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2);
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A shorter list (e.g. fewer days in the new month) keeps the current item inside it.
        int count = getItemCount();
        if (currentItem >= count) {
            // The index is assigned directly here, so listeners hear no onChanged for this clamp.
            // An empty adapter leaves index 0.
            currentItem = Math.max(count - 1, 0);
        }
        invalidate();
    }


    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects an item. On a cyclic wheel an index out of range wraps around; otherwise it is
     * ignored. Listeners hear onChanged when the item really changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With count 12, index -1 gives ((-1 % 12) + 12) % 12 = 11, and index 13 gives 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                // currentItem is already updated, so getCurrentItem() inside the callback returns
                // the new index.
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Makes the listener the only one of this wheel.
     */
    public void setChangeListener(OnWheelChangedListener listener) {
        // This also drops listeners added through addChangingListener; passing null leaves the
        // wheel with none.
        changingListeners.clear();
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows, but a parent's exact or at-most limit can make the view shorter.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel declines the gesture, so the events go elsewhere and no
        // scrolling callbacks fire.
        if (!isEnabled() || getItemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scrollOffset = 0;
                scrolling = true;
                for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                    listener.onScrollingStarted(this);
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // With 72px rows, a single event moving the finger up 160px gives offset -160: two
                // steps to later items, leaving -16.
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging up by one item height brings the next item into the middle row.
                while (scrollOffset <= -itemHeight) {
                    scrollOffset += itemHeight;
                    // Each step goes through setCurrentItem, so listeners hear every intermediate
                    // index. At the end of a non-cyclic wheel the target clamps to the same index,
                    // so nothing fires and the extra drag is discarded.
                    scrollBy(1);
                }
                while (scrollOffset >= itemHeight) {
                    scrollOffset -= itemHeight;
                    scrollBy(-1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Half an item or more rounds to the next item.
                if (scrollOffset <= -itemHeight / 2f) {
                    scrollBy(1);
                } else if (scrollOffset >= itemHeight / 2f) {
                    scrollBy(-1);
                }
                scrollOffset = 0;
                // The flag makes onScrollingFinished fire only for a drag whose down was seen, and
                // only once per drag.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollBy(int items) {
        int count = getItemCount();
        int target = currentItem + items;
        if (!cyclic) {
            // Only a non-cyclic wheel clamps; a cyclic target may fall outside the range and is
            // wrapped by setCurrentItem.
            target = Math.max(0, Math.min(count - 1, target));
        }
        setCurrentItem(target);
    }

    /**
     * Uses the same wrap as setCurrentItem. It returns null for rows past the ends of a non-cyclic
     * wheel, which onDraw skips.
     */
    private String textAt(int index) {
        int count = getItemCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItemText(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int centerY = getHeight() / 2;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + itemHeight, width, top + itemHeight, linePaint);

        Paint.FontMetrics metrics = itemPaint.getFontMetrics();
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the text on the row's middle.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        // half is 3, so seven rows are painted; the extra row on each side fills the gap that
        // scrollOffset opens during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = textAt(currentItem + i);
            if (text == null) {
                continue;
            }
            // With a 360px view, 72px rows and offset -20, row i = 1 lands at 180 + 72 - 20 = 232
            // before the baseline shift.
            float y = centerY + i * itemHeight + scrollOffset + baselineShift;
            canvas.drawText(text, width / 2f, y, i == 0 ? currentPaint : itemPaint);
        }
        if (label != null) {
            float textWidth = currentPaint.measureText(textAt(currentItem) == null ? "" : textAt(currentItem));
            currentPaint.setTextAlign(Paint.Align.LEFT);
            // The label starts 8px to the right of the current item's text. The alignment is
            // restored because currentPaint is also used for the middle row.
            canvas.drawText(label, width / 2f + textWidth / 2 + 8, centerY + baselineShift, currentPaint);
            currentPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
