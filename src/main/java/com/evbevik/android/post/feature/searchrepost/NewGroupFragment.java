/*
 * Screen for creating a new saved group from a name alone. The save action stays disabled until
 * the name has non-blank text. Pressing it calls createGroupWithMedia with no media and, on
 * success, hands the created group to the host activity as data_new_group before finishing it. A
 * PostGroupBean arriving under REQ_CHOOSE_MEDIA is relayed to the host under the same key.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nonnull;

public class NewGroupFragment extends BaseFragment {

    private static final int REQ_CHOOSE_MEDIA = 6051;

    @BindView(R.id.f_ng_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.f_ng_name)
    EditText groupNameEt;

    @Override
    public void initView(View view) {
        // no-op
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_gp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbar.setRightTextOnClickListener(view -> createGroup());
        // Disabled at the start because the input is empty; the watcher below enables it once the
        // trimmed text is non-empty.
        mToolbar.setRightClickable(false);
        mToolbar.setBackIconOnClickListener(v -> mActivity.finish());
        groupNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mToolbar.setRightClickable(!s.toString().trim().equals(""));
            }
        });
        groupNameEt.requestFocus();
        // The keyboard is toggled 200 ms after focus has been requested on the name input.
        groupNameEt.postDelayed(() -> UiUtils.toggleKeyboard(mActivity), 200);
    }

    /**
     * Sends the trimmed name, which is non-blank because save is only enabled for non-blank text.
     * The created group from the response goes back to the caller under data_new_group.
     */
    private void createGroup() {
        SavedApi api = ApiService.get().retrofit().create(SavedApi.class);
        // the group is created without a cover
        add(api.createGroupWithMedia(groupNameEt.getText().toString().trim(), null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    Intent intent = new Intent();
                    // Uses the same data_new_group key as the relay in onActivityResult, so the
                    // caller reads both outcomes the same way.
                    intent.putExtra("data_new_group", bean);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CHOOSE_MEDIA) {
            // A null intent or a missing bean leaves this screen open without setting a result.
            if (data != null) {
                PostGroupBean bean = data.getParcelableExtra("data_new_group");
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data_new_group", bean);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        }
    }
}
