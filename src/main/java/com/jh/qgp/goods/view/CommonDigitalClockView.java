package com.jh.qgp.goods.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A countdown that holds the view that shows it: once a second it tells its listener the whole
 * seconds left (rounded up), and when none are left, that the time has ended.
 */
public class CommonDigitalClockView extends FrameLayout {
    public interface ClockListener {
        void timeEndNotify();

        void remainMinutesNotify(long remainSeconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                if (listener != null) {
                    listener.timeEndNotify();
                }
                return;
            }
            if (listener != null) {
                listener.remainMinutesNotify((left + 999) / 1000);
            }
            handler.postDelayed(this, Math.min(1000, left));
        }
    };
    private ClockListener listener;
    private long endAt;

    public CommonDigitalClockView(Context context) {
        super(context);
    }

    public CommonDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClockListener(ClockListener listener) {
        this.listener = listener;
    }

    /** The countdown ends that many milliseconds from now. */
    public void setEndTime(long remainMillis) {
        endAt = SystemClock.elapsedRealtime() + remainMillis;
    }

    public void reStart() {
        end();
        tick.run();
    }

    public void end() {
        handler.removeCallbacks(tick);
    }
}
