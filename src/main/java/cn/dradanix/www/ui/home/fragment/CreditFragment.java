/*
 * A home tab variant that loads the page named by R.string.url_credit instead of the home URL.
 */
package cn.dradanix.www.ui.home.fragment;

import cn.dradanix.www.R;

public class CreditFragment extends HomeFragment {

    @Override
    protected int getUrl() {
        return R.string.url_credit;
    }
}
