/*
 * Draws the scan overlay: a translucent dark shade on the four sides of CameraManager's framing
 * rectangle, and a red line moving down inside it. Each draw moves the line and asks for a redraw
 * of the frame area 100 ms later, so the line keeps moving.
 */
package com.fennotix.wonder_3.tools.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fennotix.wonder_3.tools.zxing.camera.CameraManager;

/**
 * 取景框：框外半透明遮罩，框内一条红色扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 100L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int laserPosition;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(0x60000000);
        // The strips are top, left, right and bottom; the +1 starts the shade just past the
        // frame's right and bottom edges.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(0xffff0000);
        // Steps 5 pixels per draw and wraps to the top; for a frame 300 high the line goes 0, 5,
        // …, 295, then 0. max(1, …) keeps the modulo off zero.
        laserPosition = (laserPosition + 5) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + 2, frame.top + laserPosition - 1, frame.right - 1, frame.top + laserPosition + 2, paint);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
