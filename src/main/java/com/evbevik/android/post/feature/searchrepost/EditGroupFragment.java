/*
 * Screen for renaming an existing saved group, changing its cover or deleting it; the group's id,
 * name and cover URL arrive in the fragment arguments. The cover picker opens through
 * PostCollectActivity, and its result fills postId and coverUrl in onActivityResult and redraws
 * the cover. Saving runs checkCoverType, which uploads a local cover first, and then editGroup,
 * which sends either a full edit with cover JSON or a name-only edit. Both the edit and the delete
 * paths report their outcome to the host activity through setResult and then finish it.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.helper.UploadHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditGroupFragment extends BaseFragment {

    /**
     * Request code that ties the cover picker's result back to onActivityResult.
     */
    private static final int REQ_CHOOSE_COVER = 2151;
    @BindView(R.id.edit_group_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.edit_group_cover)
    ImageView coverIv;
    @BindView(R.id.edit_group_cover_name)
    TextView coverNameTv;
    @BindView(R.id.edit_group_change_cover)
    TextView changeCoverTv;
    @BindView(R.id.edit_group_name)
    EditText groupNameEt;
    @BindView(R.id.edit_group_del_group)
    TextView deleteGroupTv;
    @BindView(R.id.edit_group_name_clear)
    ImageView clearInputIcon;

    /**
     * Stays -1 until a cover is picked. editGroup treats postId >= 0 as the signal to send cover
     * JSON instead of a name-only edit.
     */
    private int postId = -1;
    private int groupId;
    private String groupName;
    /**
     * Null until a cover is picked. A value that does not start with http is treated as a local
     * file that must be uploaded before saving.
     */
    private String coverUrl;

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_edit_group;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The views are wired only when arguments exist; without arguments the buttons and the
        // text watcher stay unset.
        if (bundle != null) {
            groupId = bundle.getInt("groupId");
            groupName = bundle.getString("groupName");
            groupNameEt.setText(groupName);
            showCover(bundle.getString("groupCover"));
            // Passes groupId and groupName to the picker, whose result comes back under
            // REQ_CHOOSE_COVER.
            changeCoverTv.setOnClickListener(v -> PostCollectActivity.startPageChooseGroupCover(this, REQ_CHOOSE_COVER, groupId, groupName));
            deleteGroupTv.setOnClickListener(v -> {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
                // deleteGroup runs only when the user confirms with the dialog's positive button.
                builder.title(getString(R.string.delete_group) + "?")
                        .content(R.string.delete_group_note)
                        .positiveText(R.string.text_delete)
                        .negativeText(R.string.toolbar_cancel)
                        .onPositive((dialog, which) -> deleteGroup());
                builder.show();
            });
            clearInputIcon.setOnClickListener(v -> groupNameEt.setText(""));
            mToolbar.setBackIconOnClickListener(v -> mActivity.finish());
            // The toolbar's right text is the save action, which starts at checkCoverType.
            mToolbar.setRightTextOnClickListener(v -> checkCoverType());
            groupNameEt.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // The clear icon follows the raw text, but saving needs a non-blank trimmed
                    // name. For example, typing two spaces shows the icon but keeps save disabled.
                    clearInputIcon.setVisibility(s.toString().equals("") ? View.INVISIBLE : View.VISIBLE);
                    mToolbar.setRightClickable(!s.toString().trim().equals(""));
                }
            });
        }
    }

    /**
     * Shows the image at url. When url is null, it shows a letter tile holding the first code
     * point of the group name in upper case, so "travel" gives "T".
     */
    private void showCover(String url) {
        if (url != null) {
            coverIv.setVisibility(View.VISIBLE);
            coverNameTv.setVisibility(View.GONE);
            // The placeholder drawable also stands in when loading fails, so a URL that cannot be
            // loaded shows the placeholder rather than the letter tile.
            Glide.with(mActivity)
                    .load(url)
                    .placeholder(R.drawable.shape_image_placeholder)
                    .error(R.drawable.shape_image_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(coverIv);
        } else {
            coverIv.setVisibility(View.GONE);
            coverNameTv.setVisibility(View.VISIBLE);
            coverNameTv.setText(SU.getFirstCodePoint(groupName).toUpperCase());
        }
    }

    /**
     * Deletes the group on the server. On success it removes the group from the local file,
     * returns its id as delete_group_id and closes the activity; on failure it hides the spinner
     * and shows the server message.
     */
    private void deleteGroup() {
        SavedApi api = ApiService.get().retrofit().create(SavedApi.class);
        // The second subscribeOn makes the doOnSubscribe spinner run on the main thread, while the
        // request itself is still subscribed on the io scheduler.
        add(api.deleteGroup(groupId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    Utility.removeGroup2File(mActivity, groupId);
                    Intent intent = new Intent();
                    intent.putExtra("delete_group_id", groupId);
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

    /**
     * A picked cover whose URL does not start with http is a local file: it is uploaded while the
     * spinner is shown, and the returned URL is saved as a custom cover. Any other value,
     * including null when no cover was picked, goes straight to editGroup as a media cover.
     */
    private void checkCoverType() {
        if (coverUrl != null && !coverUrl.startsWith("http")) {
            showLoading(null, d -> {
            });
            new UploadHelper(coverUrl, new UploadHelper.Callback() {
                @Override
                public void onSuccess(String url) {
                    editGroup("custom", url);
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    showError(errMsg);
                }
            }).upload();
        } else {
            editGroup("media", coverUrl);
        }
    }

    /**
     * @param type: {@code custom, media}
     */
    private void editGroup(String type, String url) {
        SavedApi api = ApiService.get().retrofit().create(SavedApi.class);
        // Trimmed text from the input, which shadows the field holding the name passed in. This is
        // the name that is sent and that is returned as edit_group_name.
        String groupName = groupNameEt.getText().toString().trim();
        // With a picked cover (postId >= 0), the cover JSON is sent along with the name. Otherwise
        // only the name is edited, and type and url are not used for the request.
        add((postId >= 0 ? api.editGroup(groupId, groupName, getCoverJson(type, url)) : api.editGroupName(groupId, groupName))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    // The custom path already shows the spinner before uploading, so the spinner
                    // is shown here only for media covers.
                    if ("media".equals(type)) {
                        showLoading(null, d);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    Intent intent = new Intent();
                    if (postId >= 0) {
                        // The cover JSON returned to the caller is rebuilt from the first cover
                        // URL in the server response, not from the URL that was sent.
                        intent.putExtra("edit_coverJson", getCoverJson(type, bean.getCoverUrl(0)));
                    }
                    intent.putExtra("edit_group_name", groupName);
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

    /**
     * Builds a one-element JSON array holding an object with url, source and source_id. For
     * example, url "u", source "media" and postId 12 give
     * [{"url":"u","source":"media","source_id":12}]. Returns null if building the JSON throws.
     */
    private String getCoverJson(String source, String url) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("source", source);
            json.put("source_id", postId);
            JSONArray array = new JSONArray();
            array.put(json);
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CHOOSE_COVER) {
            // A missing postId extra reads as 0, which still passes the postId >= 0 check in
            // editGroup.
            postId = data.getIntExtra("postId", 0);
            coverUrl = data.getStringExtra("coverUrl");
            showCover(coverUrl);
        }
    }
}
