package com.jh.storeslivecomponent.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-line text that scrolls its message through once; when it has gone through, the listener is told
 * that the strip may close (onShutOpen(false)).
 */
public class ScrollTextView extends TextView {
    public interface onShutOpenListner {
        void onShutOpen(boolean isShut);
    }

    private onShutOpenListner listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setHorizontallyScrolling(true);
        setBackgroundColor(0xCCFFFFFF);
        setTextColor(0xFF333333);
    }

    /** One step of the scroll: 2 pixels every 40 ms, until the message has gone through. */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() < getPaint().measureText(getText().toString())) {
                scrollBy(2, 0);
                handler.postDelayed(this, 40);
            } else if (listener != null) {
                listener.onShutOpen(false);
            }
        }
    };

    public void addShutOpenListner(onShutOpenListner listener) {
        this.listener = listener;
    }

    /** Shows a new message and scrolls it through; may be called from any thread. */
    public void setTextThread(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(text, getText())) {
                    return;
                }
                setText(text);
                setScrollX(-getWidth());
                handler.removeCallbacks(step);
                handler.post(step);
            }
        });
    }
}
