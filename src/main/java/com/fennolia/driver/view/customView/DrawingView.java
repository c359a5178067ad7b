/*
 * Keeps one Path for all strokes and redraws it over white on every draw, in black, 8 pixels wide,
 * with round joins and caps. A touch down starts a new sub-path at the finger; moves and the lift
 * extend it with straight segments. Each handled event invalidates the view. clearDrawingView
 * resets the path so the next draw is blank.
 */
package com.fennolia.driver.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the strokes of a finger on a white page, as the receiver's signature.
 */
public class DrawingView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            // Other actions, such as cancel, return false, leave the path untouched and do not
            // trigger a redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void clearDrawingView() {
        path.reset();
        invalidate();
    }
}
