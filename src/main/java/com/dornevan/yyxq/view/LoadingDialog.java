package com.dornevan.yyxq.view;

import android.app.Dialog;
import android.content.Context;

import com.dornevan.yyxq.R;

/**
 * The "loading" dialog: a spinning ProgressBar shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
