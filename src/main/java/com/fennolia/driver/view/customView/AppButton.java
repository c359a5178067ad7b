/*
 * Button on an icon-capable base that applies one of two asset fonts and, from XML attributes, one
 * of four background drawables. Every constructor routes into init, which clears the padding and,
 * only when attributes are given, reads the CustomFontTextView fontType and CustomBackground
 * backgroundType values. setFontStyle can also be called later to switch the face; it loads assets
 * through the context stored by init, so init must run first.
 */
package com.fennolia.driver.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconButton;
import com.fennolia.driver.R;
import com.fennolia.driver.app.Constants;

public class AppButton extends IconButton {

    public static final int STYLE_REGULAR = 1;
    public static final int STYLE_BOLD = 2;
    /**
     * Public style code that only setFontStyle turns into a typeface: STYLE_BOLD selects the bold
     * asset and any other value falls back to regular.
     */
    public int fontStyle = STYLE_BOLD;
    private Context context;

    public AppButton(Context context) {
        super(context);
        init(context, null);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Padding is zeroed on every construction, overriding any padding that came from the
        // style.
        this.setPadding(0,0,0,0);
        // With no attributes (the one-argument constructor) no typeface or background is applied,
        // so the inherited defaults stay even though fontStyle reads STYLE_BOLD.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // When fontType is absent, bold is used.
            fontStyle = a.getInteger(R.styleable.CustomFontTextView_fontType, STYLE_BOLD);
            setFontStyle(fontStyle);
            a.recycle();

            TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.CustomBackground);
            // The codes map 1 to gray, 2 to accent, 3 to green and 4 to blue; the default 5, or
            // any other number, leaves the background from the theme or style in place.
            int backgroundType = b.getInteger(R.styleable.CustomBackground_backgroundType, 5);
            if (backgroundType == 1) {
                setBackgroundResource(R.drawable.button_background_gray);
            } else if (backgroundType == 3) {
                setBackgroundResource(R.drawable.button_background_green);
            } else if (backgroundType == 4) {
                setBackgroundResource(R.drawable.button_background_blue);
            } else if (backgroundType == 2) {
                setBackgroundResource(R.drawable.button_background_accent);
            }
            b.recycle();
        }
    }

    /**
     * Stores the code and loads a face from assets on each call; for example setFontStyle(1) uses
     * REGULAR_FONT_PATH and setFontStyle(2) uses BOLD_FONT_PATH.
     */
    public void setFontStyle(int style) {
        fontStyle = style;
        Typeface tf;
        if (fontStyle == STYLE_BOLD) {
            tf = Typeface.createFromAsset(context.getAssets(), Constants.BOLD_FONT_PATH);
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), Constants.REGULAR_FONT_PATH);
        }
        setTypeface(tf);

    }
}
