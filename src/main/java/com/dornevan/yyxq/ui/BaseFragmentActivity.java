/*
 * Base FragmentActivity with the same ActivityCollector registration and timed loading dialog as
 * BaseActivity, but using a full-screen LoadingDialog. Here the timeout only dismisses the dialog,
 * and only while isUseable says the Activity is still alive; there is no failure hook. The static
 * isUseable helper can also be used by other code to check an Activity before touching its UI.
 */
package com.dornevan.yyxq.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.ActivityCollector;
import com.dornevan.yyxq.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 公用基类,用于Activity注册,生命周期管理,
 * 注意isUseable方法写在此类里方便用
 */

public class BaseFragmentActivity extends FragmentActivity {
    private Timer timer;
    private int recLen = 10;
    public LoadingDialog dialog;
    /**
     * Set by showLoadDialog(Activity); no other code in this class reads it.
     */
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        dialog = new LoadingDialog(this, R.style.Dialog_Fullscreen);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
            sendTime();
        }
    }

    /**
     * 显示加载对话框并记录传入的Activity
     */
    public void showLoadDialog(Activity  Activity) {
        // Stores the passed Activity, then shows the dialog and starts the countdown exactly as
        // showLoadDialog() does.
        activity=Activity;
        if (!dialog.isShowing()) {
            dialog.show();
            sendTime();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
        }
        recLen = 10;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    private void sendTime() {
        if (recLen > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer=new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recLen < 1) {
                                // Dismissing only while isUseable holds avoids touching the window
                                // of a finishing or destroyed Activity; the timer is cancelled and
                                // reset either way.
                                if (dialog!=null && dialog.isShowing()&&isUseable(BaseFragmentActivity.this)) {
                                   dialog.dismiss();
                                }
                                timer.cancel();
                                recLen = 10;
                            } else {
                                recLen--;
                            }
                        }
                    });
                }
            };
            // The first tick waits 1000 ms, so the dialog closes about 11 s after showing: ticks
            // at 1 s to 10 s bring recLen from 10 to 0, and the 11 s tick dismisses it.
            timer.schedule(task,1000,1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        recLen = 10;
    }


    /**
     * Returns false for null, finishing or restricted Activities, and on API 17+ for destroyed
     * ones; otherwise true.
     */
    public static boolean isUseable(Activity mActivity) {
        if (mActivity == null) return false;
        if (mActivity.isFinishing() || mActivity.isRestricted()) return false;
        // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Any exception or error raised here is logged and the method falls through to
                // return true.
                if (mActivity.isDestroyed())
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
