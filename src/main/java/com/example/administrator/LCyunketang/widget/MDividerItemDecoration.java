/*
 * getItemOffsets reserves the divider's intrinsic height below, or its width to the right of, each
 * row, and onDraw paints into that gap, so both use the same drawable and skip rule. setDrawable
 * must be called before the list lays out, since both methods read the drawable's size.
 */
package com.example.administrator.LCyunketang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable below each row (VERTICAL) or right of each (HORIZONTAL); with showLast
 * false, not after the last row.
 */
public class MDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private Drawable mDivider;
    private boolean mShowLast = true;

    /**
     * The context is not used; orientation is LinearLayoutManager.VERTICAL, and any other value
     * means horizontal.
     */
    public MDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    public void setShowLast(boolean showLast) {
        mShowLast = showLast;
    }

    private boolean skip(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count, so with 10 items the row at position
        // 9 gets no gap and no line.
        return !mShowLast && parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (skip(v, parent, state)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Uses the child's layout bounds without its translation, so a row moving in an
                // animation gets its line at its layout position.
                mDivider.setBounds(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + mDivider.getIntrinsicHeight());
            } else {
                mDivider.setBounds(v.getRight(), v.getTop(), v.getRight() + mDivider.getIntrinsicWidth(), v.getBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent, state)) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
