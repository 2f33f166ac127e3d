/*
 * Supplies a ViewPager with four home tabs, taking fragments from a caller-supplied list and
 * titles from string resources. getCount uses the title array's length, not the list size, so the
 * list needs at least four fragments, while getItem returns null when the list itself is null. The
 * resume-only-current behavior means only the visible page's fragment reaches the resumed state.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evbevik.android.post.R;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> mFragmentList;
  private String[] TITLE;

  public HomeFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    mFragmentList = fragmentList;

    TITLE = new String[]{
        context.getString(R.string.toolbar_title_schedule),
        context.getString(R.string.text_title_posted),
        context.getString(R.string.calendar),
        context.getString(R.string.chatgpt)
    };
  }

  @Override
  public Fragment getItem(int position) {
    return mFragmentList == null ? null : mFragmentList.get(position);
  }

  @Override
  public int getCount() {
    return TITLE.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return super.instantiateItem(container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
    super.restoreState(state, loader);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Positions 0 to 3 line up with the order of TITLE, so the fragment list must follow the same
    // order.
    return TITLE[position];
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
    // destroys and instantiates pages again.
    return POSITION_NONE;
  }
}
