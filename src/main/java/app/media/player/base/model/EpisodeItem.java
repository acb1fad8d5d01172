/*
 * A menu entry whose action is a list of episodes.
 */
package app.media.player.base.model;

public class EpisodeItem extends ListItem {
}
