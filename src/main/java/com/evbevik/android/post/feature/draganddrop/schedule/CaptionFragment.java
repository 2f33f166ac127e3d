/*
 * Shows a caption picker as swipeable pages (history, saved, suggestions) inside the parent
 * ScheduleDialogFragment, with a row of radio buttons kept in step with the pager in both
 * directions. initView pulls the three selection maps and the current network from the parent
 * before it builds the pages, so each page gets them when it is created. When a page reports a
 * caption through onBack, the caption is applied to the parent's active caption field, using the
 * map of the visible page. refreshRV and updateSelectedMap4RV let package code redraw or re-sync
 * the pages later.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.draganddrop.schedule.adapter.CommonPagerAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSavedFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSuggestFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionHistoryAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSavedAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptionFragment extends BaseFragment implements BaseFragment.SimpleCallback {

  @BindView(R.id.caption_input_vp)
  ViewPager viewPager;
  @BindView(R.id.caption_input_history)
  RadioButton historyRb;
  @BindView(R.id.caption_input_saved)
  RadioButton savedRb;
  @BindView(R.id.caption_input_suggest)
  RadioButton suggestRb;

  private ScheduleDialogFragment parent;

  /**
   * Selection maps for pages 0, 1 and 2, fetched from the parent by page index. The same
   * references are handed to the matching page, and getCurrentMap picks one by pager position.
   */
  private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
  private HashMap<String, Pair<Integer, Integer>> selectedMapSaved;
  private HashMap<String, Pair<Integer, Integer>> selectedMapSuggest;

  /**
   * True only while onPageSelected checks a radio button, so the checked-change listener does not
   * turn around and set the pager item again.
   */
  private boolean ignore;
  /**
   * Read once in initView. The values 4 and 10 build a two-page pager with the suggestion tab
   * hidden.
   */
  private int socialNetwork;

  private CommonPagerAdapter pagerAdapter;

  @Override
  public int getLayout() {
    return R.layout.dd_dialog_caption;
  }

  @Override
  public void initView(View root) {
    // In right-to-left layouts the two outer buttons swap their left-edge and right-edge
    // selectors, so each shaped end sits at the visual edge.
    if (Utility.isRTLLocale()) {
      historyRb.setBackground(baseGetDrawable(R.drawable.selector_caption_history_right));
      suggestRb.setBackground(baseGetDrawable(R.drawable.selector_caption_history_left));
    }
    // This cast fails with ClassCastException unless this fragment is hosted as a child of a
    // ScheduleDialogFragment.
    parent = (ScheduleDialogFragment) getParentFragment();
    selectedMapHistory = parent.getSelectedMap(0);
    selectedMapSaved = parent.getSelectedMap(1);
    selectedMapSuggest = parent.getSelectedMap(2);
    socialNetwork = parent.getCurrentSocialNetwork();
    // The maps and the network must be read before this call, because setupViewPager hands them to
    // the pages and uses the network to decide the page count.
    setupViewPager();
    CompoundButton.OnCheckedChangeListener listener = (btn, isChecked) -> {
      if (!ignore) {
        // Only a button becoming checked moves the pager. The unchecked event for the button being
        // left fires with isChecked false and is ignored.
        if (isChecked) {
          if (btn == historyRb) {
            viewPager.setCurrentItem(0);
          } else if (btn == savedRb) {
            viewPager.setCurrentItem(1);
          } else if (btn == suggestRb) {
            viewPager.setCurrentItem(2);
          }
        }
      }
    };
    historyRb.setOnCheckedChangeListener(listener);
    savedRb.setOnCheckedChangeListener(listener);
    suggestRb.setOnCheckedChangeListener(listener);
  }

  private void setupViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    CaptionHistoryFragment historyFragment = new CaptionHistoryFragment();
    historyFragment.setSelectedMap(selectedMapHistory);
    historyFragment.setSimpleCallback(this);
    fragments.add(historyFragment);
    CaptionSavedFragment savedFragment = new CaptionSavedFragment();
    savedFragment.setSelectedMap(selectedMapSaved);
    savedFragment.setSimpleCallback(this);
    fragments.add(savedFragment);
    // These networks have no suggestion page
    if (socialNetwork == 4 || socialNetwork == 10) {
      // With the third tab gone, the saved button takes the end-cap selector (left in RTL, right
      // otherwise) and drops its end margin, so it closes the row.
      suggestRb.setVisibility(View.GONE);
      savedRb.setBackground(savedRb.getContext().getDrawable(Utility.isRTLLocale()
          ? R.drawable.selector_caption_history_left : R.drawable.selector_caption_history_right));
      RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) savedRb.getLayoutParams();
      layoutParams.setMarginEnd(0);
    } else {
      CaptionSuggestFragment suggestFragment = new CaptionSuggestFragment();
      suggestFragment.setSelectedMap(selectedMapSuggest);
      suggestFragment.setSimpleCallback(this);
      fragments.add(suggestFragment);
    }

    String[] titles = {"0", "1", "2"};
    pagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), fragments, titles);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        ignore = true;
        if (position == 0) {
          historyRb.setChecked(true);
        } else if (position == 1) {
          savedRb.setChecked(true);
        } else {
          suggestRb.setChecked(true);
        }
        ignore = false;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  void refreshRV(boolean all) {
    // Returns quietly when called before initView has built the adapter.
    if (pagerAdapter == null) {
      return;
    }
    // These casts rely on setupViewPager always adding history and saved as pages 0 and 1.
    CaptionHistoryFragment historyItem = (CaptionHistoryFragment) pagerAdapter.getItem(0);
    CaptionSavedFragment savedItem = (CaptionSavedFragment) pagerAdapter.getItem(1);
    // With all set to true, both pages reload through fetchData. With false, their lists are only
    // redrawn from the data they hold, and adapters not yet created are skipped.
    if (all) {
      historyItem.fetchData();
      savedItem.fetchData();
    } else {
      CaptionHistoryAdapter historyAdapter = historyItem.getAdapter();
      if (historyAdapter != null) {
        historyAdapter.notifyDataSetChanged();
      }
      CaptionSavedAdapter savedAdapter = savedItem.getAdapter();
      if (savedAdapter != null) {
        savedAdapter.notifyDataSetChanged();
      }
    }
    // The suggestion page exists only when three pages were built, and here it is only redrawn,
    // never refetched.
    if (pagerAdapter.getCount() >= 3) {
      CaptionSuggestFragment suggestItem = (CaptionSuggestFragment) pagerAdapter.getItem(2);
      CaptionSuggestAdapter suggestAdapter = suggestItem.getAdapter();
      if (suggestAdapter != null) {
        suggestAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onBack(String caption) {
    // The caption goes to the parent's current caption field together with the map of the visible
    // page; for example, with page 1 showing, the saved map is passed. The parent then runs its
    // copy check.
    Utility.handleCaptionClick(caption, parent.getCurrentCaptionEt(), getCurrentMap(), true);
    parent.checkCopyCaption();
  }

  void updateSelectedMap4RV() {
    // Re-reads each map from the parent, which may now return different instances, and pushes it
    // into the matching page. The instanceof checks guard the casts, and the count check skips the
    // absent suggestion page.
    if (pagerAdapter.getItem(0) instanceof CaptionHistoryFragment) {
      selectedMapHistory = parent.getSelectedMap(0);
      ((CaptionHistoryFragment) pagerAdapter.getItem(0)).updateSelectedMap(selectedMapHistory);
    }
    if (pagerAdapter.getItem(1) instanceof CaptionSavedFragment) {
      selectedMapSaved = parent.getSelectedMap(1);
      ((CaptionSavedFragment) pagerAdapter.getItem(1)).updateSelectedMap(selectedMapSaved);
    }
    if (pagerAdapter.getCount() >= 3 && pagerAdapter.getItem(2) instanceof CaptionSuggestFragment) {
      selectedMapSuggest = parent.getSelectedMap(2);
      ((CaptionSuggestFragment) pagerAdapter.getItem(2)).updateSelectedMap(selectedMapSuggest);
    }
  }

  private Map<String, Pair<Integer, Integer>> getCurrentMap() {
    // Any index other than 0 or 1 falls through to the suggestion map.
    int index = viewPager.getCurrentItem();
    if (index == 0) {
      return selectedMapHistory;
    }
    if (index == 1) {
      return selectedMapSaved;
    }
    return selectedMapSuggest;
  }

}
