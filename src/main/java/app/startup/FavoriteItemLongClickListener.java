/*
 * Long-pressing a favourite asks the activity to confirm deleting it by sid, then refreshes the
 * list straight away.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.FavoriteActivity;

public class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FavoriteActivity activity;
    public FavoriteItemLongClickListener(FavoriteActivity activity) { this.activity=activity; }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FavoriteActivity.confirmDelete(activity, activity.favoriteList.get(position).getSid());
                FavoriteActivity.refreshList(activity);
                // Returns true so that no normal item click follows the long press.
                return true;
    }
}
