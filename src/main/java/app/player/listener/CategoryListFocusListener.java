/*
 * While the left list has focus, its adapter's highlight is cleared with -1. When focus leaves,
 * the highlight goes back to the current classify position, so the open category stays marked.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

/**
 * 左侧列表焦点监听器
 */
public class CategoryListFocusListener implements View.OnFocusChangeListener {

    private final MyPlayerActivity activity;

    public CategoryListFocusListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            MyPlayerActivity.getLeftAdapter(activity).setSelectedIndex(-1);
        } else {
            MyPlayerActivity.getLeftAdapter(activity).setSelectedIndex(MyPlayerActivity.getClassifyPos(activity));
        }
    }
}
