/*
 * A pager page that loads its data once, the first time it is shown with its view made.
 */
package app.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private boolean fetched;

    public void fetchData() {
    }

    private void fetchOnce() {
        if (!fetched && getView() != null && getUserVisibleHint()) {
            fetched = true;
            fetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchOnce();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchOnce();
    }
}
