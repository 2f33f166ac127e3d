/*
 * Edits and saves either a caption or a first comment, chosen by the "type" extra that
 * startPage4Result sets. init hides the unused edit field, points contentEt at the other one, and
 * attaches a CaptionSuggestionHelper and a CaptionWatcherHelper to it. The watcher turns the Save
 * text on only for non-blank input, runs suggestion checks, and reports hashtag overflow through
 * afterTextChange. The Save click checks that flag before calling
 * Utility.saveCaptionOrFirstComment, which gets this activity as its callback. onBack returns
 * RESULT_OK, while a plain back press finishes without setting a result.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.CaptionSuggestionHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class CaptionCommentSaveActivity extends BaseActivity implements CaptionWatcherHelper.AfterTextChangeCallback, BaseFragment.SimpleCallback {
  @BindView(R.id.cc_new_toolbar) TextToolbar mToolbar;
  @BindView(R.id.cc_new_content) XEditText contentEtCaption;
  @BindView(R.id.cc_new_content_comment) XEditText contentEtComment;
  @BindView(R.id.cc_new_hash_left) TextView leftHashTv;

  private CaptionSuggestionHelper suggestionHelper;
  /**
   * Latest overflow flag from the watcher; while it is true, Save shows an error dialog instead of
   * saving.
   */
  private boolean isOverflow;
  private boolean isCaption; // true: caption, false: first comment
  /**
   * Whichever edit field is visible; every listener, the hint and the save read from this one
   * field.
   */
  private XEditText contentEt;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_caption_comment_new);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mToolbar.setRightText(getString(R.string.text_save));
    mToolbar.setRightTextOnClickListener(view -> {
      if (isOverflow) {
        showError(getString(R.string.dialog_caption_hashtag_overflow));
        return;
      }
      saveAction();
    });
    // Save starts disabled. The text callback turns it on only when the trimmed text is non-empty,
    // so input of "  " keeps it off.
    mToolbar.setRightClickable(false);
    // If the extra is missing it defaults to 1, which opens caption mode; any other value, such as
    // 2, selects first comment.
    int type = getIntent().getIntExtra("type", 1);
    isCaption = type == 1;
    if (isCaption) {
      contentEtComment.setVisibility(View.GONE);
      contentEt = contentEtCaption;
    } else {
      contentEtCaption.setVisibility(View.GONE);
      contentEt = contentEtComment;
    }
    suggestionHelper = new CaptionSuggestionHelper(this, contentEt, mToolbar, 4);
    CaptionWatcherHelper watcherHelper = new CaptionWatcherHelper(leftHashTv, this);
    watcherHelper.setOnTextChangeCallback((charSequence, i1, i2, i3) -> {
      mToolbar.setRightClickable(charSequence.toString().trim().length() > 0);
      suggestionHelper.checkSuggestion();
    });
    contentEt.addTextChangedListener(watcherHelper);
    // A back press inside the field closes the suggestion popup.
    contentEt.setBackPressListener(() -> suggestionHelper.hidePopupWindow());

    if (!isCaption) {
      contentEt.setHint(getString(R.string.first_comment_hint));
      mToolbar.setTitle(getString(R.string.text_first_comment3));
    } else {
      mToolbar.setTitle(getString(R.string.toolbar_caption));
    }
    mToolbar.setBackIconOnClickListener(view -> onBackPressed());
  }

  private void saveAction() {
    Utility.saveCaptionOrFirstComment(contentEt.getText().toString(), isCaption, this);
  }

  @Override public void onBack(String content) {
    UiUtils.hideKeyboard(this, mToolbar);
    // Tells the launching fragment that a save finished; onBackPressed skips this, so the caller
    // gets the default cancelled result.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public void onBackPressed() {
    UiUtils.hideKeyboard(this, mToolbar);
    finish();
  }

  @Override public void afterTextChange(boolean isOverflow) {
    this.isOverflow = isOverflow;
  }

  /**
   * Starts this activity for a result. type 1: caption, any other value: first comment.
   */
  public static void startPage4Result(Fragment fragment, int requestCode, int type) {
    Intent intent = new Intent(fragment.getActivity(), CaptionCommentSaveActivity.class);
    intent.putExtra("type", type);
    fragment.startActivityForResult(intent, requestCode);
  }
}
