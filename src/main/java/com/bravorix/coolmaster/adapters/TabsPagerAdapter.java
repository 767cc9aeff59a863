package com.bravorix.coolmaster.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;

public class TabsPagerAdapter extends p {

    /**
     * Held by reference; the caller's array is not copied.
     */
    private Fragment[] fragments;

    public TabsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int b() {
        return fragments.length;
    }

    // -2 is POSITION_NONE: every page is rebuilt when the data set changes
    @Override
    public int a(Object object) {
        return -2;
    }
}
