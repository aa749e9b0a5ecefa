// Stand-in for the pickerview library's (org.jaaksi, 1.x API) PickerView: one wheel column drawing the items around
// the selected one; dragging it up or down changes the selection.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    /** Told when the user moves the selection. */
    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<CharSequence> items = new ArrayList<>();
    private int selected;
    private int visibleItemCount = 5;
    private boolean circulation;
    private OnSelectedListener selectedListener;
    private float downY;
    private int downSelected;

    public PickerView(Context context) {
        super(context);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = Math.max(1, visibleItemCount);
        requestLayout();
        invalidate();
    }

    /** Whether the column wraps from its last item to its first. */
    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        invalidate();
    }

    public void setItems(List<CharSequence> items, int selected) {
        this.items = items;
        this.selected = selected;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * visibleItemCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        float centre = getHeight() / 2f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2f;
        for (int k = -visibleItemCount / 2; k <= visibleItemCount / 2; k++) {
            int index = selected + k;
            if (circulation) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(k == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(items.get(index).toString(), getWidth() / 2f, centre + k * itemHeight + textOffset, paint);
        }
    }

    /**
     * Drags move the selection in whole item steps and it stays where the finger lifts, with no
     * fling or settle animation as in the library's view. The listener is told only on release,
     * and only if the selection moved since the touch began.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int count = items.size();
                if (count == 0) {
                    return true;
                }
                int target = downSelected + Math.round((downY - event.getY()) / itemHeight);
                target = circulation ? ((target % count) + count) % count : Math.max(0, Math.min(count - 1, target));
                if (target != selected) {
                    selected = target;
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && selected != downSelected && selectedListener != null) {
                    selectedListener.onSelected(this, selected);
                }
                return true;
            default:
                return true;
        }
    }
}
