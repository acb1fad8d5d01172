/*
 * Receives what the device's voice engine recognised: it becomes the pending search keyword,
 * which home opens the speech search with.
 */
package app.home.base.voice;

import com.calvemex.android.iptv.arb.film.MyApplication;

public class RecognizerCallback {
    public RecognizerCallback(MyApplication app) {
    }

    public void onResult(String text) {
        MyApplication.searchKeyword = text;
    }
}
