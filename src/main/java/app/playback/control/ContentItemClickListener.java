/*
 * A programme picked in the date popup plays, and the popup closes. After a date was picked
 * there, that date's programmes become the list played.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.ev.player.model.VodVideo;
import com.jalderen.model.ItemModel;
import com.jalderen.player.PBMyPlayerActivity;

import app.playback.control.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentItemClickListener implements AdapterView.OnItemClickListener {
    private final PBMyPlayerActivity act;

    public ContentItemClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When a picked date has loaded programmes, vodList is rebuilt from them, taking each
        // one's name and URL, and the grid gets a new adapter; otherwise the position indexes the
        // existing vodList.
        if (!act.itemList.isEmpty()) {
            List<VodVideo> videos = new ArrayList<>();
            for (ItemModel.Data data : act.itemList) {
                VodVideo video = new VodVideo();
                video.setName(data.getName());
                video.setUrl(data.getUrl());
                videos.add(video);
            }
            act.vodList = videos;
            act.videoAdapter = new VideoAdapter(act.getApplicationContext(), videos);
            act.videoGrid.setAdapter(act.videoAdapter);
        }
        // For example, clicking row 2 of five loaded programmes sets vodIndex to 2 and plays the
        // third one; the popup closes only after loading has started.
        act.vodIndex = position;
        act.currentVod = act.vodList.get(position);
        act.loadCurrentVod();
        act.dialog.close();
    }
}
