/*
 * Draws a seek bar that puts white dots at marked progress positions and, on every redraw, reports
 * the current progress with a horizontal pixel offset for a floating indicator. All three
 * constructors end in init, which sets up the fill paint, removes padding and installs a
 * ProgressChangeListener built around this bar. onDraw reads the shared
 * PlayerOverlay.selectedIndexes list each time it draws, so changes to that list show only after
 * the bar is redrawn. The offset goes to whichever OnIndicatorSeekBarChangeListener was last
 * passed to the overloaded setter.
 */
package com.live.palyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.player.listener.PlayerOverlay;
import app.player.listener.seekbar.ProgressChangeListener;

public class IndicatorSeekBar extends AppCompatSeekBar {

    /**
     * Its width and height feed the dot and offset math in onDraw; a new Rect is empty, so both
     * start at zero unless something sets it.
     */
    public Rect mProgressTextRect = new Rect();
    public OnIndicatorSeekBarChangeListener mIndicatorSeekBarChangeListener;
    public Paint mPaint;
    /**
     * Assumed thumb width for the position math in onDraw; at density 2.0 this is 200 px.
     */
    public int mThumbWidth = dp2px(100 );
    /**
     * Width of the floating indicator, used to centre the reported offset on the progress point.
     */
    public int mIndicatorWidth = dp2px(50);


    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scales by display density and truncates toward zero, so 50 dp at density 1.5 gives 75 px.
     */
    public int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);

        // With no padding, progress positions map straight onto getWidth() as used in onDraw.
        setPadding(0, 0, 0, 0);
        setOnSeekBarChangeListener(new ProgressChangeListener(this));


    }


    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Float division, so a max of 0 gives NaN or infinity here rather than an exception.
        float thumbPos = (float) getProgress() / getMax();
        // Half the space left beside the text rect; with an empty rect it is just half the thumb
        // width.
        int reallyThumbWidth = (mThumbWidth - mProgressTextRect.width()) / 2;
        // Vertical centre of the view, pushed down by half the text rect height, which adds
        // nothing while the rect is empty.
        float textHeight = (getHeight() / 2.0f) + (mProgressTextRect.height() / 2.0f);


        // 在标记的进度位置上画圆点
        if(null !=PlayerOverlay.selectedIndexes && PlayerOverlay.selectedIndexes.size()>0){
            for (int i = 0; i <PlayerOverlay.selectedIndexes.size() ; i++) {
                int index=PlayerOverlay.selectedIndexes.get(i)  ;
                float dotPos = (float) index / getMax();
                // Works out to dotPos * (width - mThumbWidth) + reallyThumbWidth; with width
                // 1000, thumb 200 and max 100, index 0 lands at 100, index 50 at 500 and index 100
                // at 900.
                float dotX = ((dotPos * getWidth()) + reallyThumbWidth - mThumbWidth * dotPos);
                // The radius of 12 is in raw pixels and is not scaled by density.
                canvas.drawCircle(dotX,textHeight,12,mPaint);
            }
        }


        if (mIndicatorSeekBarChangeListener != null) {
            // Equals thumbPos * (width - mThumbWidth) minus half of (mIndicatorWidth -
            // mThumbWidth), the half taken in integer division; with width 1000, thumb 200,
            // indicator 100 and progress 50 of 100 it gives 500 + 50 - 100 = 450, so a 100 px
            // indicator centres on 500, just like the dot.
            float textX = ((thumbPos * getWidth()) - ((mIndicatorWidth - mThumbWidth) / 2) - mThumbWidth * thumbPos);
            mIndicatorSeekBarChangeListener.onProgressChanged(this, getProgress(), textX);
        }


    }


    /**
     * Overload of the SeekBar setter that replaces any earlier indicator listener; passing null
     * stops the calls from onDraw.
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener listener) {
        mIndicatorSeekBarChangeListener = listener;
    }

    public interface OnIndicatorSeekBarChangeListener {
        /**
         * progressFloat carries the pixel offset computed in onDraw, not a fraction of the
         * maximum.
         */
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
