// Stand-in for the AndroidPicker library's OptionPicker: a bottom dialog listing the options; the user taps one and
// confirms, and the listener gets its index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final String[] items;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean canceledOnTouchOutside = true;
    private int topBackgroundColor = 0xFFFFFFFF;
    private boolean topLineVisible = true;
    private float lineSpaceMultiplier = 2.0f;
    private int cancelTextColor = 0xFF333333;
    private int pressedTextColor = 0xFF333333;
    private int cancelTextSize = 15;
    private int submitTextColor = 0xFF333333;
    private int submitTextSize = 15;
    private int selectedIndex;
    private int textSize = 15;
    private int dividerColor = 0xFFDDDDDD;
    private int textColor = 0xFF333333;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    /** Height of the dialog in pixels. */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    /** Share of the width the dividers span: cosmetic here, they span the whole width. */
    public void setDividerRatio(float dividerRatio) {
    }

    /** Colour of a title in the top bar: this dialog shows no title. */
    public void setTitleTextColor(int titleTextColor) {
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /** Colour of the cancel and confirm texts while pressed. */
    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < items.length) {
            this.selectedIndex = selectedIndex;
        }
    }

    /** Whether a wheel wraps round: the options here are a plain list, so there is nothing to wrap. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** Colour of the selected option; the others are shown at half strength. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);

        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = button("取消", cancelTextColor, cancelTextSize);
        TextView submit = button("确定", submitTextColor, submitTextSize);
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        content.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (topLineVisible) {
            content.addView(divider());
        }

        // Options here are tappable rows in a plain vertical list, not AndroidPicker's scrolling
        // wheel. No scroll container wraps them, so rows beyond the dialog height cannot be
        // reached.
        final TextView[] rows = new TextView[items.length];
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            rows[i] = new TextView(activity);
            rows[i].setText(items[i]);
            rows[i].setGravity(Gravity.CENTER);
            rows[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            rows[i].setMinHeight((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()) * lineSpaceMultiplier));
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = index;
                    colourRows(rows);
                }
            });
            if (i > 0) {
                content.addView(divider());
            }
            content.addView(rows[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        colourRows(rows);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null && items.length > 0) {
                    listener.onOptionPicked(selectedIndex, items[selectedIndex]);
                }
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        dialog.show();
    }

    private TextView button(String text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, color}));
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View divider() {
        View line = new View(activity);
        line.setBackgroundColor(dividerColor);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private void colourRows(TextView[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setTextColor(i == selectedIndex ? textColor : (textColor & 0x00FFFFFF) | 0x80000000);
        }
    }
}
