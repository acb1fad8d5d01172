/*
 * Assembles player cover sets: one shared factory builds a set from optional values and always
 * adds a gesture cover and an error cover to it.
 */
package app.player.cover;

import android.content.Context;

import com.calvemex.android.player.cover.ErrorCover;
import com.calvemex.android.player.cover.GestureCover;

import app.media.player.base.cover.CoverSet;
import app.media.cover.CoverSetValues;

/**
 * 封面工厂
 */

public class CoverFactory {

  public static CoverFactory instance;

  public static CoverFactory get() {
    // Null is checked again inside the lock so two threads racing on first use still create only
    // one instance.
    if (instance == null) {
      synchronized (CoverFactory.class) {
        if (instance == null) {
          instance = new CoverFactory();
        }
      }
    }
    return instance;
  }

  public CoverSet createDefaultCovers(Context context) {
    return createCovers(context, null);
  }

  public CoverSet createCovers(Context context, CoverSetValues values) {
    CoverSet set = new CoverSet(values);
    set.addCover("gesture_cover", new GestureCover(context));
     set.addCover("error_cover", new ErrorCover(context));
    return set;
  }
}
