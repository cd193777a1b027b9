/*
 * A tab that shows the url_me page and forwards a picked photo's path to that page's bridge.
 */
package cn.dradanix.www.ui.home.fragment;

import cn.dradanix.www.R;

public class MeDetilFragment extends HomeFragment {

    @Override
    protected int getUrl() {
        return R.string.url_me;
    }

    public void onSelectSuccess(String path) {
        // html5Utils is only set in onCreateView, so calling this before the view exists throws.
        html5Utils.onSelectSuccess(path);
    }
}
