package com.fennolia.driver.view.customView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid laid out right to left, as the app's language reads.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
