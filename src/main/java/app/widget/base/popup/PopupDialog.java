/*
 * A PopupWindow built by its Builder; while shown, the activity's window is dimmed to the
 * builder's background alpha.
 */
package app.widget.base.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDialog {
    public final PopupWindow window;
    private final Context context;
    private final float alpha;

    private PopupDialog(Builder builder) {
        context = builder.context;
        alpha = builder.alpha;
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        window.setOnDismissListener(() -> dim(1f));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        dim(alpha);
        window.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        window.dismiss();
    }

    private void dim(float value) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = value;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean outsideTouchable;
        private boolean focusable;
        private float alpha = 1f;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupDialog create() {
            return new PopupDialog(this);
        }
    }
}
