// Stand-in for the material-menu library (not served here): a view that draws the menu icon as three
// lines (BURGER) or a back arrow (ARROW, pointing to the start side of the layout). No animation.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaterialMenuView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MaterialMenuDrawable.IconState iconState = MaterialMenuDrawable.IconState.BURGER;

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour and stroke width are fixed here, and attributes only reach the View superclass,
        // whereas the library reads both from the view's attributes.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public MaterialMenuDrawable.IconState getIconState() {
        return iconState;
    }

    /**
     * The icon switches at once and redraws, with no transition, unlike the library, which
     * animates from the old icon to the new one.
     */
    public void animateIconState(MaterialMenuDrawable.IconState state) {
        iconState = state;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 4f;
        if (iconState == MaterialMenuDrawable.IconState.BURGER) {
            for (int i = -1; i <= 1; i++) {
                float y = cy + i * half * 2 / 3;
                canvas.drawLine(cx - half, y, cx + half, y, paint);
            }
        } else {
            float dir = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 1 : -1;
            float tip = cx + dir * half;
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(tip, cy, tip - dir * half, cy - half, paint);
            canvas.drawLine(tip, cy, tip - dir * half, cy + half, paint);
        }
    }
}
