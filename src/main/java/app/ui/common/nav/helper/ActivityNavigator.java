/*
 * Opens a screen with no extras.
 */
package app.ui.common.nav.helper;

import android.content.Context;
import android.content.Intent;

public class ActivityNavigator {
    public static void start(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }
}
