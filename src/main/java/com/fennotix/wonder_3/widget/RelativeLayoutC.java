/*
 * Draws a one-pixel light gray outline around the layout, on top of its children, whenever the
 * flag set through setHas_bound is on; setting the flag redraws the view at once.
 */
package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a thin border around itself while setHas_bound(true).
 */
public class RelativeLayoutC extends RelativeLayout {
    private boolean hasBound = false;
    private final Paint paint = new Paint();

    public RelativeLayoutC(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
    }

    public void setHas_bound(boolean hasBound) {
        this.hasBound = hasBound;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasBound) {
            // Drawn after the children so the outline lies over them; the far edges sit at width-1
            // and height-1, the last pixels inside the view.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
