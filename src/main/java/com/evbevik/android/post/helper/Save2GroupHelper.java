/*
 * Lets the user either pick an existing saved group or create a new one from a bottom sheet, then
 * files an item into it through SavedApi: the post when type is 1, the monitor for any other type.
 * showGroupSheet reads the locally stored group list and wires a two-page ViewSwitcher. Picking a
 * list row calls saveToGroup, and the done icon calls createGroup. On success, both requests hide
 * the activity's loading state, dismiss the shared bottomSheet field and update the local group
 * file. Each request's Disposable is handed to the activity.
 */
package com.evbevik.android.post.helper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.GroupAdapter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class Save2GroupHelper {

    //1 - media , other - instagram monitor
    private int type;
    private BaseActivity activity;
    private int postId;
    private int monitorId;
    /**
     * Reassigned on every showGroupSheet call, so success handlers dismiss the most recently shown
     * sheet; it stays null until showGroupSheet first runs, hence the null checks there.
     */
    private BottomSheetDialog bottomSheet;

    /**
     * Passed to Utility.checkUpdateGroupCover after a successful add to an existing group; it
     * stays null unless setCover is called first.
     */
    private String cover;

    /**
     * postId is sent only when type is 1 and monitorId only otherwise; both go to the API as
     * decimal strings.
     */
    public Save2GroupHelper(int type, BaseActivity activity, int postId, int monitorId){
        this.type = type;
        this.activity = activity;
        this.postId = postId;
        this.monitorId = monitorId;
    }

    public void setCover(String cover){
        this.cover = cover;
    }

    /**
     * defaultCover is loaded only into the new-group form's cover image, with the placeholder
     * shape shown while loading and on load failure.
     */
    public void showGroupSheet(String defaultCover){
        bottomSheet = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.sheet_choose_group, null);

        bottomSheet.setContentView(view);
        // Not cancelable, so the sheet closes only through the cancel icons or a successful
        // request.
        bottomSheet.setCancelable(false);

        final ViewSwitcher switcher = view.findViewById(R.id.scg_viewSwitcher);

        ImageView newGroupIcon = view.findViewById(R.id.scg_new_group);
        ImageView cancelIconSA = view.findViewById(R.id.scg_cancel);

        RecyclerView recyclerView = view.findViewById(R.id.scg_recycler_view);

        final ImageView doneIcon = view.findViewById(R.id.scg_done);
        ImageView cancelIconNG = view.findViewById(R.id.scg_new_gp_cancel);
        ImageView coverImage = view.findViewById(R.id.scg_default_cover);
        EditText groupNameET = view.findViewById(R.id.scg_group_name);

        // showNext moves from the list page to the new-group form, then focuses the name field and
        // toggles the keyboard open for it.
        newGroupIcon.setOnClickListener(v -> {
            switcher.showNext();
            updateSwitcherAnim(switcher, 2);
            cancelIconNG.setImageResource(R.mipmap.arrow_back);
            groupNameET.requestFocus();
            UiUtils.toggleKeyboard(activity);
        });

        // Starts grey because the name field is empty; the watcher below removes the tint once a
        // non-blank name is typed.
        doneIcon.setColorFilter(activity.getResources().getColor(R.color.summaryTextColor));

        groupNameET.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable){
                // Whitespace counts as empty: "  " trims to length 0, so the icon stays grey.
                boolean valid = editable.toString().trim().length() > 0;
                doneIcon.setColorFilter(activity.getResources().getColor(valid ? R.color.transparent : R.color.summaryTextColor));
            }
        });

        Glide.with(activity)
                .load(defaultCover)
                .placeholder(R.drawable.shape_image_placeholder)
                .error(R.drawable.shape_image_placeholder)
                .centerCrop().dontAnimate().into(coverImage);


        // The icon stays clickable while grey, so this trimmed-name check is what actually
        // prevents creating a group with a blank name.
        doneIcon.setOnClickListener(v -> {
            String name = groupNameET.getText().toString().trim();
            if(!name.equals("")) {
                createGroup(name);
            }
        });

        boolean hasGroup = false;
        ArrayList<PostGroupBean> tempList = Utility.getGroupFromFile(activity);
        // Needs more than one entry because the first stored entry is never shown as a pickable
        // group. For example, a stored list of 3 gives 2 rows, and a list of 1 counts as no
        // groups.
        if(tempList != null && tempList.size() > 1) {
            hasGroup = true;
        }

        // Without groups there is no list to show, so it jumps straight to the form with
        // animations cleared (type 3). The keyboard toggle is posted 300 ms later so it runs after
        // show() at the end of this method.
        if(!hasGroup) {
            updateSwitcherAnim(switcher, 3);
            switcher.showNext();
            groupNameET.requestFocus();
            groupNameET.postDelayed(() -> UiUtils.toggleKeyboard(activity), 300);
        }else{
            // subList(1, size) drops the first stored entry. A tapped row's id goes straight to
            // saveToGroup.
            GroupAdapter adapter = new GroupAdapter(activity, tempList.subList(1, tempList.size()));
            adapter.setCallback(groupBean -> {
                saveToGroup(groupBean.id);
            });
            recyclerView.setAdapter(adapter);
        }

        cancelIconSA.setOnClickListener(v -> bottomSheet.dismiss());
        // Copied into an effectively final local so the lambda can read it. The form's back icon
        // returns to the list only when a list exists; otherwise it closes the whole sheet.
        boolean finalHasGroup = hasGroup;
        cancelIconNG.setOnClickListener(v -> {
            UiUtils.hideKeyboard(activity, v);
            if(finalHasGroup){
                switcher.showPrevious();
                updateSwitcherAnim(switcher, 1);
            }else{
                bottomSheet.dismiss();
            }
        });

        bottomSheet.show();
    }

    /**
     * switch animation
     * @param t 1 - switch to previous, 2 - switch to next, 3 - no transition effect
     */
    private void updateSwitcherAnim(ViewSwitcher switcher, int t){
        // Any t other than 1, 2 or 3 leaves the switcher's current animations untouched.
        if(t == 1) {
            switcher.setInAnimation(activity, R.anim.slide_in_right);
            switcher.setOutAnimation(activity, R.anim.slide_out_left);
        }else if(t == 2){
            switcher.setInAnimation(activity, R.anim.slide_in_left);
            switcher.setOutAnimation(activity, R.anim.slide_out_right);
        }else if(t == 3){
            switcher.setInAnimation(null);
            switcher.setOutAnimation(null);
        }
    }

    /**
     * Creates a group named groupName that already contains the post (type 1) or the monitor
     * (other types).
     */
    private void createGroup(String groupName){
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        Disposable disposable;
        if(type == 1) {
            // The first subscribeOn runs the request on the io scheduler. The later
            // subscribeOn(mainThread) makes doOnSubscribe, which sits above it, run on the main
            // thread so showLoading can touch the UI. showLoading also receives the subscription's
            // Disposable.
            disposable = savedApi.createGroupWithMedia(groupName, postId + "")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable1 -> activity.showLoading(null, disposable1))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(postGroupBean -> {
                        activity.hideLoading();
                        activity.showToast(R.string.text_success);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                        // Appends the returned group to the local file, so the next showGroupSheet
                        // lists it.
                        Utility.addGroup2File(activity, postGroupBean);
                    }, new ErrorAction() {
                        @Override
                        public void handle(@Nonnull Message message) {
                            // On failure the sheet stays open, so the user can edit the name and
                            // press done again.
                            activity.hideLoading();
                            activity.showError(message.message);
                        }
                    });
        }else{
            // Same chain as the media branch, but it sends monitorId instead of postId.
            disposable = savedApi.createGroupWithInstagram(groupName, monitorId + "")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable1 -> activity.showLoading(null, disposable1))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(postGroupBean -> {
                        activity.hideLoading();
                        activity.showToast(R.string.text_success);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                        Utility.addGroup2File(activity, postGroupBean);
                    }, new ErrorAction() {
                        @Override
                        public void handle(@Nonnull Message message) {
                            activity.hideLoading();
                            activity.showError(message.message);
                        }
                    });
        }
        // Every branch assigns disposable, so the activity always receives the current request's
        // subscription.
        activity.add(disposable);
    }

    /**
     * groupId comes from the bean of the row tapped in the list. The calls here complete without a
     * value, so success handlers take no argument.
     */
    private void saveToGroup(final int groupId){
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        Disposable disposable;
        if(type == 1) {
            disposable = savedApi.addMedias2Group(groupId, postId + "")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable1 -> activity.showLoading(null, disposable1))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        activity.hideLoading();
                        activity.showToast(R.string.text_success);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                        // Lets the stored group pick up this item's cover; cover is whatever
                        // setCover last stored, possibly null.
                        Utility.checkUpdateGroupCover(activity, groupId, cover);
                    }, new ErrorAction() {
                        @Override
                        public void handle(@Nonnull Message message) {
                            activity.hideLoading();
                            activity.showError(message.message);
                        }
                    });
        }else{
            // Adds the monitor rather than the post when type is not 1; loading and threading
            // follow the media branch.
            disposable = savedApi.addInstagramMonitor2Group(groupId, monitorId + "")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable1 -> activity.showLoading(null, disposable1))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        activity.hideLoading();
                        activity.showToast(R.string.text_success);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                        Utility.checkUpdateGroupCover(activity, groupId, cover);
                    }, new ErrorAction() {
                        @Override
                        public void handle(@Nonnull Message message) {
                            activity.hideLoading();
                            activity.showError(message.message);
                        }
                    });
        }
        // Hands the add request's subscription to the activity, as createGroup does for its
        // request.
        activity.add(disposable);
    }

}
