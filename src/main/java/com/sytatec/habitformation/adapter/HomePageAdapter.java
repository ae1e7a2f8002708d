/*
 * Serves ViewPager pages straight from a caller-supplied fragment list. Page N is fragments.get(N)
 * and the page count is the list size, so the list must not change without notifying the adapter.
 */
package com.sytatec.habitformation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=null;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
