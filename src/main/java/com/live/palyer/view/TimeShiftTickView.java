/*
 * Draws evenly spaced tick marks along the bottom edge, alternating short and long, with an
 * optional text label above each tick. Sizes are fixed multiples of screen density, set once in
 * init. Labels live in a seven-slot array that the two setters fill, and each setter triggers a
 * redraw. Ticks are drawn before labels so that text paints over any line it overlaps.
 */
package com.live.palyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeShiftTickView extends View {

    /**
     * Segments onDraw splits the width into; the ticks sit between them.
     */
    public static final int TICK_COUNT = 8;
    /**
     * One label slot per interior tick; also the bound the setters check.
     */
    public static final int LABEL_COUNT = 7;
    public Paint mTickPaint;
    public Paint mTextPaint;
    public float mShortTickHeight;
    public float mLongTickHeight;
    public float mTextSize;
    /**
     * Slots stay null until set, and onDraw skips null or empty ones.
     */
    public String[] mTimeLabels = new String[LABEL_COUNT];

    public TimeShiftTickView(Context context) {
        super(context);
        init(null);
    }

    public TimeShiftTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimeShiftTickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // At density 2.0 this gives 40 px short ticks, 80 px long ticks and 32 px text.
        float density = getResources().getDisplayMetrics().density;

        mShortTickHeight = 20 * density;
        mLongTickHeight = 40 * density;
        mTextSize = 16 * density;

        mTickPaint = new Paint();
        // The same fixed colour is used for both ticks and text.
        mTickPaint.setColor(Color.parseColor("#D0A84D"));
        mTickPaint.setStrokeWidth(1f * density);
        mTickPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#D0A84D"));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        // Splits the width into 8 equal parts; a width of 800 gives ticks at 100, 200 and so on up
        // to 700.
        float tickSpacing = width / TICK_COUNT;
        // A gap of 2 dp between a tick's top and its label's descenders.
        float textMargin = 2 * getResources().getDisplayMetrics().density;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        // 1. 先绘制刻度线
        for (int i = 0; i < TICK_COUNT - 1; i++) {
            float tickX = tickSpacing * (i + 1);
            // Even i gives short ticks, so ticks 1, 3, 5 and 7 are short and 2, 4 and 6 are long.
            float tickHeight = (i % 2 == 0) ? mShortTickHeight : mLongTickHeight;
            float tickTop = height - tickHeight;
            canvas.drawLine(tickX, tickTop, tickX, height, mTickPaint);
        }

        // 2. 绘制文字（调整位置避免刻度线遮挡，同时防止越界）
        for (int i = 0; i < LABEL_COUNT; i++) {
            // Label i belongs to tick i + 1 and uses that tick's height, so it sits just above it.
            String label = mTimeLabels[i];
            if (label == null || label.isEmpty()) continue;

            float tickX = tickSpacing * (i + 1); // 该文字对应的刻度线x坐标
            float tickHeight = (i % 2 == 0) ? mShortTickHeight : mLongTickHeight;

            // 调整文字起始x坐标（居中对齐刻度线，同时防止左右越界）
            float textWidth = mTextPaint.measureText(label);
            float textX = tickX - (textWidth / 2); // 居中到刻度线
            // 防止文字左侧越界
            if (textX < 0) {
                textX = 0;
            }
            // 防止文字右侧越界
            if (textX + textWidth > width) {
                textX = width - textWidth;
            }

            // 调整文字y坐标（在刻度线上方，避免被截断）
            float textY = height - tickHeight - textMargin - fontMetrics.descent;

            canvas.drawText(label, textX, textY, mTextPaint);
        }

    }

    /**
     * Indexes outside 0 to 6 are ignored without any error; a null label clears that slot.
     */
    public void setTimeLabel(int index, String timeLabel) {
        if (index >= 0 && index < LABEL_COUNT) {
            mTimeLabels[index] = timeLabel;
            invalidate();
        }
    }

    public void setTimeLabels(String[] timeLabels) {
        if (timeLabels != null) {
            // Copies at most seven entries; extra entries are dropped, and a shorter array leaves
            // the later slots as they were.
            int count = Math.min(timeLabels.length, LABEL_COUNT);
            System.arraycopy(timeLabels, 0, mTimeLabels, 0, count);
            invalidate();
        }
    }
}
