/*
 * Serves the order-list tabs to a ViewPager. The tab array sets the page count and titles. getItem
 * gives the fragment at a position a "type" argument taken from index at that same position, so
 * fragments and index need at least as many entries as tab.
 */
package com.dornevan.yyxq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserOrderPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] tab;
    private int[] index;

    public UserOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tab, int[] index) {
        super(fm);
        this.fragments = fragments;
        this.tab = tab;
        this.index = index;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever
        // notifyDataSetChanged runs.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new Bundle and sets it as the fragment's arguments before returning
        // that fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("type", index[position]);
        fragments.get(position).setArguments(bundle);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab[position];
    }

    @Override
    public int getCount() {
        return tab.length;
    }
}
