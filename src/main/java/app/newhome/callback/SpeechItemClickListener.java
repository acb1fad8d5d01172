/*
 * Opens playback for a tapped search result: a click on the speech grid looks up the result at the
 * clicked position, builds a VodProgram from its fields and starts BaseVideoViewActivity with it
 * as "intent_param1".
 */
package app.newhome.callback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ev.player.model.VodProgram;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.yby.v13.venus.tv.R;

public class SpeechItemClickListener implements AdapterView.OnItemClickListener {
    public final NewSearchActivity activity;

    public SpeechItemClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks from any other adapter view are ignored.
        if (adapterView.getId() == R.id.speech_grid) {
            SearchResModel_Speech.ResProgram resProgram = NewSearchActivity.getResultList(this.activity).get(position);
            Intent intent = new Intent(this.activity.mContext, BaseVideoViewActivity.class);
            StringBuilder sidText = new StringBuilder();
            // getS and getType are turned into text through StringBuilder, so a number becomes its
            // digits and a null becomes "null".
            sidText.append(resProgram.getS());
            String sid = sidText.toString();
            String name = resProgram.getName();
            String imageUrl = resProgram.getL();
            StringBuilder typeText = new StringBuilder();
            typeText.append(resProgram.getType());
            VodProgram vodProgram = new VodProgram(sid, name, imageUrl, typeText.toString(), resProgram.getSource());
            intent.putExtra("intent_param1", vodProgram);
            this.activity.mContext.startActivity(intent);
        }
    }
}
