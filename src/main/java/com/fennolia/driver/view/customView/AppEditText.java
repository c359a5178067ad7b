/*
 * An EditText that applies the font through AppTextViewRegular.setTypeface in every constructor.
 * The view gets the same typeface whether it is created in code or inflated from XML, with or
 * without a style.
 */
package com.fennolia.driver.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text in the app's regular font.
 */
public class AppEditText extends EditText {

    public AppEditText(Context context) {
        super(context);
        AppTextViewRegular.setTypeface(context, this);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppTextViewRegular.setTypeface(context, this);
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppTextViewRegular.setTypeface(context, this);
    }
}
