/*
 * Scrolling works as a self-reposting step. Every 16 ms the text moves 3 px left, and it restarts
 * at the right edge once it is fully off the left edge, until endAt passes.
 */
package com.live.palyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/** The ad ticker: the text scrolls right to left across the screen for the given time, then hides. */
public class GGTextView extends TextView {
    private int screenWidth;
    private float offset;
    private long endAt;

    public GGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before startScroll. Until then screenWidth is 0, so the text would start at the
     * left edge.
     */
    public void init(WindowManager windowManager) {
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    public void startScroll(long ms) {
        endAt = System.currentTimeMillis() + ms;
        offset = screenWidth;
        setVisibility(View.VISIBLE);
        post(this::step);
    }

    private void step() {
        if (System.currentTimeMillis() >= endAt) {
            setVisibility(View.GONE);
            return;
        }
        offset -= 3;
        // Example: on a 1920 px screen with 600 px of text, one pass covers 2520 px, which is 840
        // steps or about 13.4 s.
        if (offset < -getPaint().measureText(getText().toString())) {
            offset = screenWidth;
        }
        setTranslationX(offset);
        postDelayed(this::step, 16);
    }
}
