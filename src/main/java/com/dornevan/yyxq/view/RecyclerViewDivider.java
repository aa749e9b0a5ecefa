package com.dornevan.yyxq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured divider lines between the items of a list. HORIZONTAL draws a line of the given
 * height under every item (for lists that scroll vertically); VERTICAL draws a line of that
 * width to the right of every item.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerSize;
    private Paint paint;

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
            }
        }
    }
}
