/*
 * Draws a horizontal timeline of programme-guide entries: each of the first scaleCount entries
 * gets a vertical line plus its start time and name, placed by its minute difference from
 * EpgTimeUtils.getBaseTime(). setScaleHeights supplies the list, height offset, location and count
 * together and then triggers a redraw. Even entries get a shorter line with text above the middle
 * line and odd ones a longer line with text below it, which keeps neighbouring labels apart. Any
 * exception while drawing is caught, so a bad entry ends that frame's drawing instead of crashing.
 */
package com.live.palyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.live.palyer.model.Model_EPG_list;

import app.player.listener.util.EpgTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UnevenHorizontalScaleView extends View {

    public Paint paint;
    public int scaleHeights = 0;
    public int scaleCount = 0;
    public float xPos = 0f;
    public int min = 0;

    /**
     * Replaced as a whole by setScaleHeights, which keeps the caller's list object itself.
     */
    public List<Model_EPG_list.EpglistBean> epglist = new ArrayList<>();

    public UnevenHorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(0xFFF39910); // 线条和文字颜色（不透明橙色）
        paint.setStrokeWidth(1f); // 线粗
        paint.setAntiAlias(true);
        // Text size is 22 raw pixels and is not scaled by density.
        paint.setTextSize(22);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        try {
            // Pixels per unit across a 960-unit span; a 1920 px wide view gives 2 px per unit.
            float pxPerUnit= (width / 960);

            if (epglist.size() > 0) {
                // The loop expects scaleCount to be no larger than the list; if it is larger, get
                // throws, the catch ends this frame, and entries already drawn stay on screen.
                for (int i = 0; i < scaleCount; i++) {

                    Math.random();
                    // Takes the characters at indexes 11 to 15, which are passed to diffMinutes
                    // and also printed as the time label; a shorter string throws and is caught
                    // below.
                    String startTime = epglist.get(i).getStartime().substring(11,16);

                    int diffMinutes = EpgTimeUtils.diffMinutes(startTime, EpgTimeUtils.getBaseTime());

                    // Both branches come to 480 - diffMinutes: a diff of 60 gives 420 and a diff
                    // of -30 gives 510.
                    if (diffMinutes>0){
                        min=480-diffMinutes;
                    }else{
                        min=480+Math.abs(diffMinutes);
                    }

                    // This local hides the xPos field, so the location given to setScaleHeights
                    // does not affect placement; with pxPerUnit = 2 and min = 420, x is 842.
                    float xPos = pxPerUnit * (min + 1);

                    // The middle of the view plus half of scaleHeights, halved in integer
                    // division.
                    float startY = height / 2 + scaleHeights / 2;


                    if (i % 2 == 0) {
                        canvas.drawLine(xPos, 0, xPos, startY - 50, paint);
                        // Names longer than 12 characters show only their first 9; names of 10 to
                        // 12 characters are shown whole.
                        if (epglist.get(i).getName().length() > 12) {
                            canvas.drawText(epglist.get(i).getStartime().substring(11,16), xPos - 25, startY - 25, paint);
                            canvas.drawText(epglist.get(i).getName().substring(0, 9), xPos - 50, startY, paint);
                        } else {
                            canvas.drawText(epglist.get(i).getStartime().substring(11,16), xPos - 25, startY - 25, paint);
                            canvas.drawText(epglist.get(i).getName(), xPos - 50, startY, paint);
                        }
                    } else {
                        canvas.drawLine(xPos, 0, xPos, startY, paint);

                        if (epglist.get(i).getName().length() > 12) {
                            canvas.drawText(epglist.get(i).getStartime().substring(11,16), xPos - 25, startY + 25, paint);
                            canvas.drawText(epglist.get(i).getName().substring(0, 9), xPos - 50, startY + 50, paint);
                        } else {
                            canvas.drawText(epglist.get(i).getStartime().substring(11,16), xPos - 25, startY + 25, paint);
                            canvas.drawText(epglist.get(i).getName(), xPos - 50, startY + 50, paint);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The message is read and thrown away, so failures leave no trace.
            e.getMessage();
        }
    }

    /**
     * The count decides how many entries are drawn; invalidate schedules onDraw with the new
     * values.
     */
    public void setScaleHeights(List<Model_EPG_list.EpglistBean> epglist, int heights, float xLocation, int count) {
        scaleHeights = heights;
        this.epglist = epglist;
        xPos = xLocation;
        scaleCount = count;
        invalidate(); // 重新绘制视图
    }
}
