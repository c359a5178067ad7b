/*
 * Builds one dot view per page of a ViewPager's adapter and recolours the dots as pages change.
 * setupWithViewPager removes the old dots, adds 8dp dots with 3dp side margins, marks the current
 * page and then follows onPageSelected. The dot count is read only at setup, so later changes in
 * the adapter's size are not reflected.
 */
package com.fennolia.driver.view.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennolia.driver.R;
import com.fennolia.driver.helper.Utils;

/**
 * One dot per page of a ViewPager; the dot of the shown page is filled with the accent colour.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager with no adapter gets zero dots, and select then has nothing to colour.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(Utils.dp(8), Utils.dp(8));
            params.setMargins(Utils.dp(3), 0, Utils.dp(3), 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call makes a new oval drawable per dot, accent for the position and white for
            // the rest. For example, position 2 of 4 colours the third dot.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorAccent : R.color.white));
            getChildAt(i).setBackground(shape);
        }
    }
}
