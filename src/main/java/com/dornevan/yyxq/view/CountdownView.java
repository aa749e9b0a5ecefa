package com.dornevan.yyxq.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a time down to zero once a second, shown as "HH:mm:ss" (with "N天" in front from a day
 * on); at zero it stops and tells its end listener.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener onCountdownEndListener;
    private long endAt;
    private boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            ticking = left > 0;
            show(left);
            if (left > 0) {
                postDelayed(this, Math.min(1000, left));
            } else if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(CountdownView.this);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting the given milliseconds down, replacing a countdown already running; 0 or
     * less shows zero at once.
     */
    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + millis;
        ticking = millis > 0;
        show(millis);
        if (millis > 0) {
            postDelayed(tick, millis % 1000 == 0 ? 1000 : millis % 1000);
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ticking) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        long seconds = Math.max(0, (millis + 999) / 1000);
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(days > 0 ? days + "天 " + time : time);
    }
}
