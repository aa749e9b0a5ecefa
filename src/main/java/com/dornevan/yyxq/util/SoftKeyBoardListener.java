/*
 * Watches the activity's decor view for layout passes and compares each new visible window height
 * with the last one it recorded. A drop of more than 200 pixels is reported as the keyboard
 * showing and a rise of more than 200 as it hiding, each with the difference in pixels.
 * setListener is the only way in.
 */
package com.dornevan.yyxq.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    /**
     * Height changes below this many pixels are not taken for the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * Baseline height for the comparisons; 0 means none has been recorded yet, so the first layout
     * pass only stores it and reports nothing.
     */
    private int visibleHeight;

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new object is not kept anywhere else; it stays reachable only through the layout
        // listener it registered.
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
