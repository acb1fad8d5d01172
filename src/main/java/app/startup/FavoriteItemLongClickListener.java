/*
 * Long-pressing a favourite asks the activity to confirm deleting it by sid, then refreshes the
 * list straight away.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.FavoriteActivity;

public class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FavoriteActivity af;
    public FavoriteItemLongClickListener(FavoriteActivity a) { af=a; }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FavoriteActivity.confirmDelete(af, af.favoriteList.get(position).getSid());
                FavoriteActivity.refreshList(af);
                // Returns true so that no normal item click follows the long press.
                return true;
    }
}
