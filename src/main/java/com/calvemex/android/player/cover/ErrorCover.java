/*
 * Shows the player's or the source's error over the video until the next source is set.
 */
package com.calvemex.android.player.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class ErrorCover extends BaseCover {
    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // Starts hidden and becomes visible only through onErrorEvent.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setVisibility(View.GONE);
        return tv;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Hides the text on player event -99001 and when the data provider starts, so an error
        // from the previous source does not stay over the next one.
        if (eventCode == -99001 || eventCode == BaseVideoView.PROVIDER_DATA_START) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        // The optional detail is the bundle's "string_data" entry; error code 5 with no bundle
        // shows "Error 5", and with detail "x" it shows "Error 5: x".
        String msg = bundle == null ? null : bundle.getString("string_data");
        ((TextView) getView()).setText("Error " + errorCode + (msg == null ? "" : ": " + msg));
        getView().setVisibility(View.VISIBLE);
    }
}
