/*
 * A home page's rows: a Leanback vertical grid that remembers the last D-pad direction, and on UP
 * from the first row gives focus back to the title row and shows the title group.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

public class TabVerticalGridView extends VerticalGridView {
    private HorizontalGridView tabView;
    private Group group;
    private boolean pressUp, pressDown;

    public TabVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabView(HorizontalGridView tabView) { this.tabView = tabView; }
    public void setGroup(Group group) { this.group = group; }
    public boolean isPressUp() { return pressUp; }
    public boolean isPressDown() { return pressDown; }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressUp = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            pressDown = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
            if (pressUp && getSelectedPosition() == 0 && tabView != null) {
                if (group != null) {
                    group.setVisibility(View.VISIBLE);
                }
                tabView.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
