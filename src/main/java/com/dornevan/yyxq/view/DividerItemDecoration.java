/*
 * Item decoration for grid lists. getItemOffsets reserves room to the right of and below each
 * cell, and onDraw paints the drawable into that room, so both must agree on which cells are in
 * the last column. The column count comes from a GridLayoutManager; any other layout manager
 * counts as one column, which gives only lines under each item.
 */
package com.dornevan.yyxq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid dividers drawn with a drawable: a line under every cell and one between the columns. The
 * line thickness is the drawable's own size (1 pixel when it has none).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context, int drawableResId) {
        divider = ContextCompat.getDrawable(context, drawableResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        // Example with 3 columns: positions 2, 5 and 8 give (position + 1) % 3 == 0, so they get
        // no gap on the right. NO_POSITION, for a view with no adapter position, is treated as a
        // last column.
        boolean lastColumn = position == RecyclerView.NO_POSITION || (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : lineWidth(), lineHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            boolean lastColumn = (parent.getChildAdapterPosition(child) + 1) % spanCount == 0;
            // The bottom line of a cell that is not in the last column is lengthened by the line
            // width, so it also covers the corner where it meets the vertical line on its right.
            int lineRight = lastColumn ? right : right + lineWidth();
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, lineRight, bottom + lineHeight());
            divider.draw(canvas);
            if (!lastColumn) {
                // The vertical line runs from the top margin down to the bottom edge, right of the
                // cell, inside the gap reserved by getItemOffsets.
                divider.setBounds(right, child.getTop() - params.topMargin, right + lineWidth(), bottom);
                divider.draw(canvas);
            }
        }
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private int lineWidth() {
        // getIntrinsicWidth returns -1 for drawables without a size, such as a plain colour, so
        // the floor of 1 keeps the line visible.
        return Math.max(divider.getIntrinsicWidth(), 1);
    }

    private int lineHeight() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }
}
