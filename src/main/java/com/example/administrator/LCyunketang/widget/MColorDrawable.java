/*
 * Both setters return this so calls can chain; until set, width and height report -1, which layout
 * code reads as having no intrinsic size.
 */
package com.example.administrator.LCyunketang.widget;

import android.graphics.drawable.ColorDrawable;

/**
 * A ColorDrawable with a set intrinsic size, e.g. for a divider line.
 */
public class MColorDrawable extends ColorDrawable {
    /**
     * -1 is what ColorDrawable itself reports, so an unset side behaves as it would there.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public MColorDrawable(int color) {
        super(color);
    }

    public MColorDrawable setIntrinsicWidth(int width) {
        mWidth = width;
        return this;
    }

    public MColorDrawable setIntrinsicHeight(int height) {
        mHeight = height;
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }
}
