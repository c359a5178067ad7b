/*
 * Text view that always shows the bold asset font, loaded once into a class-wide static and shared
 * by every instance; all three constructors apply it after the base setup.
 */
package com.fennolia.driver.view.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.fennolia.driver.app.Constants;

public class AppTextViewBold extends IconTextView {
    /**
     * Null until the first view or static call needs it, then reused so the asset is read only
     * once per process.
     */
    private static Typeface font = null;

    public AppTextViewBold(Context context) {
        super(context);
        setTypeface(context, this);
    }

    public AppTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context, this);
    }

    public AppTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(context, this);
    }

    /**
     * Static so it can give any TextView the same cached face; the first caller's context supplies
     * the assets.
     */
    public static void setTypeface(Context context, TextView textView) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), Constants.BOLD_FONT_PATH);
        }
        textView.setTypeface(font);
    }

}
