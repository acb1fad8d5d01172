/*
 * Handles the covers' events for a video view (playerbase's OnVideoViewEventHandler).
 */
package app.media.player.base.event;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;

public class EventHandler extends OnVideoViewEventHandler {
}
