/*
 * Shows short toast messages through one shared Toast, which is reused so that a new message
 * replaces the one on screen.
 */
package com.dornevan.yyxq.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Context context = null;
    private static Toast toast = null;


    public static void showToast(Context context,String message) {
        // The first call builds the toast with default placement, and later calls only swap the
        // text and center it.
        if (toast == null) {
            toast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
        }
        toast.show();
    }

}
