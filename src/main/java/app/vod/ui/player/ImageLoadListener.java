/*
 * Puts the programme's big image into the detail page when Glide has it.
 */
package app.vod.ui.player;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvemex.android.player.BaseVideoViewActivity;

/**
 * Built with no size, so Glide loads the image at its original size.
 */
public class ImageLoadListener extends CustomTarget<Drawable> {
    public final BaseVideoViewActivity activity;

    public ImageLoadListener(BaseVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Runs on the main thread once the image is ready; it replaces whatever drawable bigImage
        // held.
        activity.bigImage.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
