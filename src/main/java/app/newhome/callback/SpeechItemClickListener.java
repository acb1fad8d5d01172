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

    public SpeechItemClickListener(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Clicks from any other adapter view are ignored.
        if (adapterView.getId() == R.id.speech_grid) {
            SearchResModel_Speech.ResProgram resProgram = (SearchResModel_Speech.ResProgram) NewSearchActivity.getResultList(this.activity).get(i);
            Intent intent = new Intent(this.activity.mContext, BaseVideoViewActivity.class);
            StringBuilder sb = new StringBuilder();
            // getS and getType are turned into text through StringBuilder, so a number becomes its
            // digits and a null becomes "null".
            sb.append(resProgram.getS());
            String str = "";
            String sb2 = sb.toString();
            String name = resProgram.getName();
            String imageUrl = resProgram.getL();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(resProgram.getType());
            sb3.append(str);
            VodProgram vodProgram = new VodProgram(sb2, name, imageUrl, sb3.toString(), resProgram.getSource());
            intent.putExtra("intent_param1", vodProgram);
            this.activity.mContext.startActivity(intent);
        }
    }
}
