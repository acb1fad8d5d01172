package com.live.palyer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A time label: milliseconds shown as HH:mm:ss, or mm:ss under an hour. */
public class TimerView extends TextView {

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void formatTime(long ms) {
        long s = ms / 1000;
        setText(s >= 3600 ? String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60));
    }
}
