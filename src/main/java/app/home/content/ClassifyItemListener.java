/*
 * Handles item events on the program grid. A selection records the position in selectedIndex and
 * runs animateItem. A click maps the position to a classify id and an item id from
 * ProgramFragment's three static groups, then opens that classify on the current tab.
 */
package app.home.content;

import android.view.View;

import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ClassifyItemListener extends SimpleOnItemListener {
    public final ProgramFragment fragment;

    public ClassifyItemListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        fragment.selectedIndex = position;
        try {
            // Exceptions from animateItem are printed and not rethrown, and selectedIndex is
            // already set by then.
            fragment.animateItem(itemView, 1.0f, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        int classifyId = 1;
        int id = 0;
        // positions 1-3, 4-7 and 8-10 map to the three item groups; position 0 is the classify's name
        if (1 <= position && position < 4) {
            // Example: position 2 reads groupOne at index 1, and position 5 reads groupTwo at
            // index 1.
            classifyId = ProgramFragment.groupOne.get(position - 1).getClassifyId();
            id = Integer.parseInt(ProgramFragment.groupOne.get(position - 1).getId());
        } else if (4 <= position && position <= 7) {
            classifyId = ProgramFragment.groupTwo.get(position - 4).getClassifyId();
            id = Integer.parseInt(ProgramFragment.groupTwo.get(position - 4).getId());
        } else if (8 <= position && position <= 10) {
            classifyId = ProgramFragment.groupThree.get(position - 8).getClassifyId();
            id = Integer.parseInt(ProgramFragment.groupThree.get(position - 8).getId());
        }
        // Position 0 and positions above 10 match no group, so they open classify 1 with id 0.
        ProgramFragment.openClassify(fragment, ProgramFragment.getCurrentTab(fragment), classifyId, id);
    }
}
