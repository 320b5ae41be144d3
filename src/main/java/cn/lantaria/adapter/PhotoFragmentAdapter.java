/*
 * Pages of the photo browser: one fragment per photo.
 */
package cn.lantaria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference: its order is the page order and its size the page count.
     */
    private List<Fragment> fragments;

    public PhotoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when no fragment is attached for that position
        // yet, and reattaches it later instead of asking again.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
