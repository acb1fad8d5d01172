/*
 * The values the covers of one cover set share.
 */
package app.media.cover;

import com.kk.taurus.playerbase.receiver.GroupValue;

public class CoverSetValues extends GroupValue {
}
