/*
 * Base Activity that registers itself with ActivityCollector on create and removes itself on
 * destroy. It also offers a loading dialog with a timeout of about ten seconds. showLoadDialog
 * shows the dialog and starts a one-second Timer that counts recLen down. When the count passes
 * zero, the timer dismisses the dialog and calls the overridable showFailDialog hook.
 * hideLoadDialog and onPause cancel the timer and reset the count, so each new dialog starts a
 * fresh countdown.
 */
package com.dornevan.yyxq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.ActivityCollector;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity基类: 注册到ActivityCollector, 提供带超时的加载对话框
 */
public class BaseActivity extends Activity { //This Activity extends class Activity

    private Timer timer;
    /**
     * Remaining timeout ticks; reset to 10 whenever the timer is cancelled or expires.
     */
    private int recLen = 10;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        dialog = new Dialog(this, R.style.dialog);
    }

    //show 数据加载对话框
    public void showLoadDialog(){
        // Only an unshown dialog starts a countdown, so repeated calls do not stack timers.
        if (!dialog.isShowing()) {
            dialog.show();
            sendTime();
        }
    }

    //hide 数据加载对话框
    public void hideLoadDialog(){
        if (dialog !=null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (timer!=null) {
            timer.cancel();
        }
        recLen = 10;
    }

    //从ActivityCollector中移除
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    private void sendTime() {
        if (recLen > 0){ //超时倒计时
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread each second. Starting from 10, ticks at 0 s
                            // through 9 s bring recLen down to 0, and the tick at 10 s dismisses
                            // the dialog.
                            if (recLen < 1) {
                                timer.cancel();
                                recLen = 10;
                                if (dialog!=null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    // Called only when the timeout actually closed a still-showing
                                    // dialog, not when hideLoadDialog got there first.
                                    showFailDialog();//扩展的空方法
                                }
                            } else {
                                recLen --;
                            }
                        }
                    });
                }
            };
            // First tick fires immediately, then every 1000 ms.
            timer.schedule(task, 0, 1000);
        }
    }

    //子类重写
    protected void showFailDialog() {

    }

    //页面暂停时停止计时
    @Override
    protected void onPause() {
        super.onPause();
        if (timer!=null) {
            timer.cancel();
        }
        // Only the countdown is stopped; a dialog that is showing stays up with no timeout until
        // hidden.
        recLen = 10;
    }
}
