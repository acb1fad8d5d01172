/*
 * Commands from the home pages as URIs: "uriShowTitle", "uriHideTitle".
 */
package app.home.base.listener;

import android.net.Uri;

public interface UriActionListener {
    void onUriAction(Uri uri);
}
