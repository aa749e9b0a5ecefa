package com.dornevan.yyxq.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of the APK download.
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
