/*
 * Hosts the editor for a title string, or only shows it when launched with type 1. A text watcher
 * recounts the characters left against 100 on each change. It also shifts the history and saved
 * selection maps through Utility.checkMap and refreshes the lists of both pager fragments. The
 * radio buttons and the ViewPager pages follow each other, with the ignore flag stopping the echo
 * between them. Save returns the text and both maps as JSON with RESULT_OK, and back returns
 * RESULT_CANCELED, both reporting whether a caption was saved or deleted.
 */
package com.evbevik.android.post.feature.igtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.IGTVTitleHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.TitleSavedFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.IGTVTitleAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IGTVTitleInputActivity extends InputBaseActivity implements BaseFragment.SimpleCallback2 {
    @BindView(R.id.caption_input_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.caption_input_content)
    XEditText contentEt;
    @BindView(R.id.caption_input_content_tv)
    TextView contentTv;
    @BindView(R.id.caption_input_hash_left)
    TextView charLeftTv;
    @BindView(R.id.caption_input_history1)
    RadioButton historyRb;
    @BindView(R.id.caption_input_saved1)
    RadioButton savedRb;
    @BindView(R.id.caption_input_vp)
    ViewPager viewPager;
    private CommentPagerAdapter<Fragment> adapter;
    /**
     * True only while onPageSelected checks a radio button, so the checked listeners do not call
     * setCurrentItem back.
     */
    private boolean ignore;
    /**
     * Written by the counter callback on each text change and read by the save button, which
     * refuses to finish while it is true.
     */
    private boolean tooManyChars;
    /**
     * Only set through the public setters below; if either one is set, it is reported as
     * hasSavedNewCaption on both save and back.
     */
    private boolean hasSavedNewCaption, hasDeleteCaption;
    /**
     * Starts as the incoming caption and then holds the last text seen, so change events whose
     * text equals it are skipped.
     */
    private String oldContent;
    /**
     * The fragments get these same map objects, so the in-place edits by Utility.checkMap show up
     * in their lists after a refresh.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_igtv_title_input);
        ButterKnife.bind(this);
        attachKeyboardListener();
        init();
    }

    private void init() {
        if (Utility.isRTLLocale()) {
            historyRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            savedRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }
        mToolbar.setBackIconOnClickListener(view -> backAction());
        oldContent = getIntent().getStringExtra("caption");
        int type = getIntent().getIntExtra("type", 0);
        // type 1 only displays the title, without editing
        if (type == 1) {
            mToolbar.hideRightTextView(true);
            contentEt.setVisibility(View.GONE);
            charLeftTv.setVisibility(View.GONE);
            findViewById(R.id.caption_input_rg).setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            contentTv.setText(oldContent);
            // Returning here skips the save button, the pager and the watcher, so both selection
            // maps stay null in display mode.
            return;
        } else {
            contentTv.setVisibility(View.GONE);
        }

        mToolbar.setRightText(getString(R.string.text_save));
        mToolbar.setRightTextOnClickListener(view -> {
            String content = contentEt.getText().toString();
            // Uses the flag from the last text change rather than counting again.
            if (tooManyChars) {
                String str = getString(R.string.text_pinterest);
                showError(getString(R.string.title_overflow, str, 100));
                return;
            }
            UiUtils.hideKeyboard(this, mToolbar);
            Intent intent = new Intent();
            intent.putExtra("caption", content);
            intent.putExtra("map_history", SU.objToJson(selectedMapHistory));
            intent.putExtra("map_saved", SU.objToJson(selectedMapSaved));
            intent.putExtra("hasSavedNewCaption", hasSavedNewCaption || hasDeleteCaption);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Parsed before setupViewPager, because the fragments are handed these map references.
        selectedMapHistory = SU.jsonToObj(getIntent().getStringExtra("map_history"));
        selectedMapSaved = SU.jsonToObj(getIntent().getStringExtra("map_saved"));
        setupViewPager();
        historyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });

        savedRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });

        addInputFilter(contentEt);
        // The limit given here is 100000, and its callback is empty; the 100-character count shown
        // to the user comes from setCallback2 below.
        CaptionWatcherHelper helper = new CaptionWatcherHelper(charLeftTv, aChar -> {
        }, 100000);
        helper.setCallback2(s -> {
            // For example, 103 characters give charLeft -3, which sets tooManyChars and turns the
            // counter accent-coloured; 100 characters give 0 and still allow saving.
            int charLeft = 100 - s.length();
            tooManyChars = charLeft < 0;
            charLeftTv.setText(SU.format(getString(R.string.chars_left), charLeft));
            charLeftTv.setTextColor(getColor(tooManyChars ? R.color.colorAccent : R.color.summaryTextColor));
        });
        helper.setOnTextChangeCallback((charSequence, start, before, count) -> {
            // Filling the field with the incoming caption at the end of init matches oldContent,
            // so the maps are not shifted on that first fill.
            if (charSequence.toString().equals(oldContent)) return;
            oldContent = charSequence.toString();
            Utility.checkMap(selectedMapHistory, start, before, count);
            Utility.checkMap(selectedMapSaved, start, before, count);
            refreshRecyclerView();
        });
        // The watcher is added before setText so the first fill already updates the counter label.
        contentEt.addTextChangedListener(helper);
        contentEt.setText(oldContent);
        contentEt.setSelection(oldContent.length());
        bindClick4KeyboardBar(contentEt);
    }

    private void refreshRecyclerView() {
        // The casts rely on the order set in setupViewPager: index 0 is the history fragment and
        // index 1 is the saved one.
        IGTVTitleHistoryFragment historyFragment = (IGTVTitleHistoryFragment) adapter.getItem(0);
        IGTVTitleAdapter titleAdapter = historyFragment.getAdapter();
        // The fragment's adapter can be null, so each one is checked before it is notified.
        if (titleAdapter != null) {
            titleAdapter.notifyDataSetChanged();
        }
        TitleSavedFragment savedFragment = (TitleSavedFragment) adapter.getItem(1);
        titleAdapter = savedFragment.getAdapter();
        if (titleAdapter != null) {
            titleAdapter.notifyDataSetChanged();
        }
    }

    private void setupViewPager() {
        List<Fragment> list = new ArrayList<>();
        IGTVTitleHistoryFragment igtvTitleHistoryFragment = new IGTVTitleHistoryFragment();
        igtvTitleHistoryFragment.setSelectedMap(selectedMapHistory);
        igtvTitleHistoryFragment.setSimpleCallback2(this);
        list.add(igtvTitleHistoryFragment);
        TitleSavedFragment savedFragment = new TitleSavedFragment().setSelectedMap(selectedMapSaved);
        savedFragment.setSimpleCallback2(this);
        Bundle bundle = new Bundle();
        bundle.putInt("socialNetwork", 1);
        savedFragment.setArguments(bundle);
        list.add(savedFragment);
        adapter = new CommentPagerAdapter<>(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The flag wraps the setChecked calls so the radio listeners skip setCurrentItem
                // for a page that is already selected.
                ignore = true;
                if (position == 0) {
                    historyRb.setChecked(true);
                } else if (position == 1) {
                    savedRb.setChecked(true);
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void updateInputEt(String text) {
        // A leading space is always added, even when the field is empty.
        contentEt.append(" " + text);
    }

    /**
     * Does nothing if UiK.needShowKeygoAds returns true. The fromInsRepost extra is passed on but
     * never read by this activity.
     */
    public static void startPage4Result(Activity context, String caption, int reqCode, String historyJson, String savedJson, int type, boolean fromInsRepost) {
        if (UiK.needShowKeygoAds(context)) return;
        Intent inputIntent = new Intent(context, IGTVTitleInputActivity.class);
        inputIntent.putExtra("caption", caption);
        inputIntent.putExtra("map_history", historyJson);
        inputIntent.putExtra("map_saved", savedJson);
        inputIntent.putExtra("type", type);
        inputIntent.putExtra("fromInsRepost", fromInsRepost);
        ActivityCompat.startActivityForResult(context, inputIntent, reqCode, null);
    }

    /**
     * The result goes to the fragment's onActivityResult. The firstCommentHashCount and
     * socialNetwork extras are not read here.
     */
    public static void startPage4Result(Fragment fragment, String caption, int reqCode, String historyJson, String savedJson, int type, int firstCommentHashCount, int socialNetwork) {
        if (UiK.needShowKeygoAds(fragment.getActivity())) return;
        Intent inputIntent = new Intent(fragment.getActivity(), IGTVTitleInputActivity.class);
        inputIntent.putExtra("caption", caption);
        inputIntent.putExtra("map_history", historyJson);
        inputIntent.putExtra("map_saved", savedJson);
        inputIntent.putExtra("type", type);
        inputIntent.putExtra("firstCommentHashCount", firstCommentHashCount);
        inputIntent.putExtra("socialNetwork", socialNetwork);
        fragment.startActivityForResult(inputIntent, reqCode);
    }

    @Override
    public void showError(String error) {
        // Shows the message on the edit text and focuses it, for example the over-100 error from
        // the save button.
        contentEt.setError(error);
        contentEt.requestFocus();
    }

    @Override
    public void onBack(String caption, long id) {
        // Called back by both fragments; the clicked caption is applied with the map of the page
        // now shown.
        Utility.handleCaptionClick(caption, contentEt, getCurrentMap(), false);
    }

    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        if (viewPager.getCurrentItem() == 0) {
            return selectedMapHistory;
        } else {
            return selectedMapSaved;
        }
    }

    @Override
    public void onBackPressed() {
        // If checkHideFontRV returns true, the press is used up and the activity stays open.
        if (checkHideFontRV()) return;
        backAction();
    }

    private void backAction() {
        UiUtils.hideKeyboard(this, mToolbar);
        Intent data = new Intent();
        data.putExtra("hasSavedNewCaption", hasSavedNewCaption || hasDeleteCaption);
        // A cancel still carries the flag, so the caller can tell that captions changed even
        // without a new title.
        setResult(RESULT_CANCELED, data);
        finish();
    }

    public void setHasDeleteCaption() {
        hasDeleteCaption = true;
    }

    public void setHasSavedNewCaption() {
        hasSavedNewCaption = true;
    }
}
