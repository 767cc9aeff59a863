/*
 * Serves a fixed array of fragments to a ViewPager, one page per array element, in array order.
 */
package com.bravorix.coolmaster.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public TabsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the supplied instance itself, so the array must hold a fragment for every
        // position below getCount().
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    // Every page is rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
