/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, and takes each tab's
 * title from the same index of titles.
 */
package com.evbevik.android.post.feature.draganddrop.schedule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, with titles[i] as the tab title of page i.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behaviour the pager tells pages whether they are on screen through
        // setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries, or asking for the title of a later page throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
