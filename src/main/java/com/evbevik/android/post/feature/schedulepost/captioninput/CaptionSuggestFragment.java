/*
 * Shows hashtag suggestions grouped by category in a tabbed list, and sends a picked entry to
 * whichever receiver is attached. initView reads the arguments, builds the adapter with the shared
 * selection map, then calls fetchData, which loads the categories from Utility and adds one tab
 * per category. Selecting a tab swaps the list to that category's hashtags. A tap goes to the
 * caption presenter, else the first-comment presenter, else the inherited callback. The search box
 * opens SearchHashtagActivity; its result is written into the hosting screen's input, and the
 * first category is rebuilt from recent searches stored in Realm.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionCategoryBean;
import com.evbevik.android.post.bean.CaptionSuggestBean;
import com.evbevik.android.post.bean.TagSuggestCombined;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.account.defaultcc.AddCommentActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.draganddrop.schedule.ScheduleDialogFragment;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.SearchHashtagActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentContract;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaptionSuggestFragment extends BaseFragment implements CaptionSuggestAdapter.Callback {
    /**
     * Request code that links the search page's result back to this fragment in onActivityResult.
     */
    private static final int REQ_SUGGEST_SEARCH = 6561;
    private CaptionSuggestAdapter adapter;
    @BindView(R.id.caption_suggest_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.caption_suggest_category)
    TabLayout mCategoryTab;

    @BindView(R.id.caption_suggest_search)
    TextView searchTv;

    private List<CaptionCategoryBean> mDatas;
    private CaptionInputContract.Presenter presenter;
    private FirstCommentContract.Presenter presenter2;

    /**
     * Selection state shared with the adapter; set it through setSelectedMap before initView runs,
     * or through updateSelectedMap afterwards.
     */
    private Map<String, Pair<Integer, Integer>> map;
    /**
     * Position of the tab now shown, used after a search to decide whether the refreshed first
     * category must be redrawn.
     */
    private int currentIndex = 0;

    private int publisherId;

    private boolean isCaption = true;
    private boolean showSavedCC = true;

    @Override
    public int getLayout() {
        return R.layout.fragment_caption_suggest;
    }

    @Override
    public void initView(View v) {
        // Arguments are read first so publisherId and both flags are set before the search page
        // can be opened.
        initPublisherIdAndIsCaption();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new CaptionSuggestAdapter(getActivity());
        adapter.setSelectedMap(map);
        adapter.setCallback(this);

        mRecyclerView.setAdapter(adapter);

        // Must follow adapter creation because the empty view is attached to the adapter.
        addEmptyView();

        searchTv.setOnClickListener(view -> SearchHashtagActivity.startPage(this, publisherId, isCaption, showSavedCC, REQ_SUGGEST_SEARCH));
        mCategoryTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        fetchData();
    }

    private void addEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(R.string.no_search_history);
        adapter.setEmptyView(view);
    }

    /**
     * A missing argument or a publisherId of 0 falls back to the current account's publisher; both
     * flags default to true.
     */
    private void initPublisherIdAndIsCaption() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
            isCaption = getArguments().getBoolean("isCaption", true);
            showSavedCC = getArguments().getBoolean("showSavedCC", true);
        }

        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    /**
     * Builder-style setter for use before the view exists; it only stores the map, which initView
     * later passes to the adapter.
     */
    public CaptionSuggestFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    /**
     * Replaces the map after the view exists and forwards it to the adapter when there is one.
     */
    public void updateSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        if (adapter != null) {
            adapter.setSelectedMap(map);
        }
    }

    /**
     * Does nothing until initView has built the adapter, or while the fragment is detached; an
     * empty category list leaves no tabs and the list on its empty view.
     */
    public void fetchData() {
        if (adapter == null || getActivity() == null) {
            return;
        }

        mDatas = Utility.getCaptionSuggestData(getActivity());
        if (Utility.isEmpty(mDatas)) {
            return;
        }

        // The listener is registered before tabs are added because TabLayout selects the first tab
        // added to an empty bar, and that selection loads the first category's hashtags.
        mCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onCategoryItemClick(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        for (CaptionCategoryBean bean : mDatas) {
            mCategoryTab.addTab(mCategoryTab.newTab().setText(bean.category));
        }
    }

    /**
     * Turns every stored TagSuggestCombined, newest saveTime first, into a bean with an empty
     * title; the names are copied into plain beans so they stay usable after the Realm closes at
     * the end of the try block.
     */
    private List<CaptionSuggestBean> getRecentSearch() {
        List<CaptionSuggestBean> result = new ArrayList<>();

        try (Realm realm = Realm.getDefaultInstance()) {
            List<TagSuggestCombined> list = realm.where(TagSuggestCombined.class)
                    .sort("saveTime", Sort.DESCENDING).findAll();

            for (TagSuggestCombined combined : list) {
                CaptionSuggestBean bean = new CaptionSuggestBean();
                bean.title = "";
                bean.hashtag = combined.realmGet$name();
                result.add(bean);
            }
        }

        return result;
    }

    public CaptionSuggestFragment setPresenter(CaptionInputContract.Presenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public CaptionSuggestFragment setPresenter(FirstCommentContract.Presenter presenter) {
        this.presenter2 = presenter;
        return this;
    }

    @Override
    public void onItemClick(String content) {
        // Returns early when the premium check fails; the helper shows its own dialog.
        if (!Utility.checkPremiumPermissionAndDialog(getActivity(), 8)) {
            return;
        }

        // Only the first non-null receiver in this order gets the text.
        if (presenter != null) {
            presenter.onTextClick(content, 3);
        } else if (presenter2 != null) {
            presenter2.onTextClick(content, 3);
        } else if (callback != null) {
            callback.onBack(content);
        }
    }

    /**
     * Swaps the list to the chosen category's hashtags and remembers the index; ignored before the
     * categories have loaded.
     */
    public void onCategoryItemClick(int index) {
        if (mDatas == null)
            return;
        currentIndex = index;
        adapter.setNewData(mDatas.get(index).hashtags);
    }

    @Override
    public void onSeeMore(String content) {
        new FullScreenDialog.Builder(getActivity())
                .text(content)
                .build()
                .show();
    }

    public CaptionSuggestAdapter getAdapter() {
        return adapter;
    }

    /**
     * Writes the text into the host activity according to its concrete type, and into a
     * ScheduleDialogFragment two levels up the fragment tree, then broadcasts so screens showing
     * saved items reload.
     */
    private void updateAssociatedActivity(String caption, int saveCcType) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof CaptionInputActivity) {
                ((CaptionInputActivity) activity).updateInputEt(caption);
            } else if (activity instanceof FirstCommentActivity) {
                ((FirstCommentActivity) activity).updateInputEt(caption);
            } else if (activity instanceof AddCaptionActivity) {
                ((AddCaptionActivity) activity).updateInputEt(caption);
            } else if (activity instanceof AddCommentActivity) {
                ((AddCommentActivity) activity).updateInputEt(caption);
            } else if (activity instanceof SchedulePostInputActivity) {
                ((SchedulePostInputActivity) activity).updateInputEt(caption);
            }
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The grandparent is checked, so the dialog is reached only when this fragment sits
            // inside a child fragment of it.
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment instanceof ScheduleDialogFragment) {
                ((ScheduleDialogFragment) parentFragment).updateInputEt(caption);
            }
        }

        if (activity != null) {
            // saveCcType 1 refreshes saved captions and 2 saved comments; 0, the default when the
            // extra is missing, sends nothing.
            if (saveCcType == 1) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.evbevik.action_update_saved_caption"));
            } else if (saveCcType == 2) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.evbevik.action_update_saved_comment"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SUGGEST_SEARCH) {
            String caption = data.getStringExtra("hashtag");
            int saveCcType = data.getIntExtra("saveCCType", 0);
            // push the chosen text into the input of the hosting screen
            updateAssociatedActivity(caption, saveCcType);

            // The first category holds recent searches, so it is refilled from Realm after each
            // search; the list is redrawn only when that tab is showing, e.g. with currentIndex 2
            // the new data appears once tab 0 is selected.
            if (Utility.notEmpty(mDatas)) {
                mDatas.get(0).hashtags.clear();
                mDatas.get(0).hashtags.addAll(getRecentSearch());
                if (currentIndex == 0) {
                    onCategoryItemClick(0);
                }
            }
        }
    }

}
