/*
 * Keeps the drawable given as the right compound drawable, removes it while the field is empty and
 * restores it once text appears. A finger-up inside the drawable's column clears the text. A text
 * watcher ties the icon's visibility to the content, and the touch test only acts while the icon
 * is present.
 */
package com.dornevan.yyxq.locationselect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field that shows its right drawable (from the layout's drawableRight) only while it holds
 * text; tapping that drawable empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable in the left, top, right, bottom array. It is saved before
        // being hidden so it can be put back later.
        clearDrawable = getCompoundDrawables()[2];
        showClear(false);
        // The watcher is added after super(), so only text changes made from here on toggle the
        // icon.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // With the icon hidden, right is null and the touch goes to EditText as usual. The hit
        // zone runs from width minus total right padding (drawable plus paddings) up to width
        // minus plain right padding. Example: width 300, right padding 10, and a 24 px drawable
        // with 6 px drawable padding give x between 260 and 290.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showClear(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the other three drawables and sizes each one at its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
