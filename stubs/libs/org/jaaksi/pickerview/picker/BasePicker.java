// Stand-in for the pickerview library's (org.jaaksi, 1.x API) BasePicker: a bottom dialog with cancel and confirm
// buttons above a row of PickerView columns.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.widget.PickerView;

public class BasePicker {

    /** Sees each column once it is made (its tag holds the column type as an Integer). */
    public interface Interceptor {
        void intercept(PickerView pickerView);
    }

    private final Context context;
    private final LinearLayout columns;
    private final Dialog dialog;

    protected BasePicker(Context context) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        columns = new LinearLayout(context);
        content.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
                dialog.dismiss();
            }
        });
    }

    /** Adds a column tagged with its type, shown to the interceptor before it is laid out. */
    protected PickerView addPicker(int type, Interceptor interceptor) {
        PickerView pickerView = new PickerView(context);
        pickerView.setTag(type);
        if (interceptor != null) {
            interceptor.intercept(pickerView);
        }
        columns.addView(pickerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return pickerView;
    }

    /** Called when the confirm button is tapped, before the dialog closes. */
    protected void onConfirm() {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        columns.setPadding(left, top, right, bottom);
    }

    public Dialog getPickerDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
