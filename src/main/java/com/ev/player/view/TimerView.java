/*
 * A TextView showing a time in milliseconds as player clock text.
 */
package com.ev.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.playback.util.TimeUtils;

public class TimerView extends TextView {
    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextByMillisecond(int ms) {
        setText(TimeUtils.formatTime(ms));
    }
}
