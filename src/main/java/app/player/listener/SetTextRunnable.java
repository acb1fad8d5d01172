/*
 * Updates the buffer prompt text when run. It does nothing if the activity has no prompt view yet,
 * so it can be posted early.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;

/**
 * 设置文本的Runnable
 */
public class SetTextRunnable implements Runnable {

    private final MyPlayerActivity activity;
    private final String text;

    public SetTextRunnable(MyPlayerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (MyPlayerActivity.getBufferPromptView(activity) != null) {
            MyPlayerActivity.getBufferPromptView(activity).setText(text);
        }
    }
}
