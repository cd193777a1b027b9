/*
 * Feeds a ViewPager from a caller-supplied array of fragments, one page per element in array
 * order.
 */
package cn.dradanix.www.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] fs;

    public FragmentAdapter(FragmentManager fm, Fragment[] fs, String title) {
        super(fm);
        // The caller's array is kept, not copied, so replacing an element changes the page served
        // at that position.
        this.fs = fs;
    }

    @Override
    public Fragment getItem(int position) {
        return fs[position];
    }

    @Override
    public int getCount() {
        return fs.length;
    }
}
