/*
 * One HomeContentFragment per home title.
 */
package app.home.base.callback.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.content.HomeContentFragment;

import com.calvemex.android.newhome.model.FirstTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page position maps to one title bean, and its fragment is built from that bean's position
 * and id.
 */
public class TitleFragmentAdapter extends FragmentPagerAdapter {
    /**
     * setData copies the caller's beans into this list, so later changes to the caller's list
     * don't reach the pager until setData runs again.
     */
    private final List<FirstTitleBean.DataBean> list = new ArrayList<>();

    public TitleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<FirstTitleBean.DataBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The title's id is turned into a string and handed with the page position to newInstance.
        return HomeContentFragment.newInstance(position, String.valueOf(list.get(position).getId()));
    }

    @Override
    public int getCount() {
        // The page count follows the last setData, and it is zero before the first call.
        return list.size();
    }
}
