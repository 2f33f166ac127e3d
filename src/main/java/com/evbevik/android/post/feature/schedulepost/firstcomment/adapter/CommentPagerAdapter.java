package com.evbevik.android.post.feature.schedulepost.firstcomment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; getItem hands back the caller's own fragment instances.
 */
public class CommentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;

    public CommentPagerAdapter(FragmentManager fm, List<T> fragments) {
        // Pages such as BasePageFragment load lazily from setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
