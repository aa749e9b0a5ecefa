// Stand-in for the xiaopan Android widget library's ToastUtils: shows a text as a long Toast.
package me.xiaopan.android.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toastL(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
