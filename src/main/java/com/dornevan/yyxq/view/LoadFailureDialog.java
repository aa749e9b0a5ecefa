/*
 * A dialog shown when loading fails. Tapping its reload text starts a new instance of the given
 * activity's class from the stored context, then closes the dialog.
 */
package com.dornevan.yyxq.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;

public class LoadFailureDialog extends Dialog {
    @BindView(R.id.tv_reLoad)
    TextView tvReLoad;
    private Context context;
    Activity activity;

    public LoadFailureDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        // A tap outside the dialog dismisses it.
        this.setCanceledOnTouchOutside(true);
        this.context = context;
        this.activity = activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_load_failure);
        // Binding must follow setContentView so that tvReLoad is found in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity is not finished here, so it stays under the new one.
                context.startActivity(new Intent(context,activity.getClass()));
                dismiss();
            }
        });
    }


}
