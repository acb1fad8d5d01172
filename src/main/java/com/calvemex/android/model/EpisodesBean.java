/*
 * One page of up to ten episodes: the label "first-last" and the page's episodes as its action.
 */
package com.calvemex.android.model;

import app.media.player.base.model.EpisodeItem;

public class EpisodesBean extends EpisodeItem {
}
