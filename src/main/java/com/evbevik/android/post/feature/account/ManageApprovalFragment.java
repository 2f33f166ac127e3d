/*
 * Lets the user choose the reviewers for one publisher and which content types need their
 * approval. Reviewer rows and switch states come from the account cached in AccountHelper. Adding
 * or deleting a reviewer and flipping a switch all go through saveData, which sends the full
 * reviewer id set together with the switch bit mask and reports "1" or "0" to a callback. The
 * ignoreChange flag stops switch changes made in code from being saved again. hasChange records
 * that a save worked, so onBackPressed can return a result.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.ReviewerBean;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.ChooseReviewerAdapter;
import com.evbevik.android.post.feature.account.adapter.ReviewerAdapter;
import com.evbevik.android.post.feature.base.BackPressable;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManageApprovalFragment extends BaseFragment
        implements ReviewerAdapter.Callback,
        CompoundButton.OnCheckedChangeListener,
        BackPressable {

    @BindView(R.id.msa_back)
    ImageView backIcon;

    @BindView(R.id.msa_un)
    TextView usernameTv;

    @BindView(R.id.msa_platform)
    ImageView platformIcon;

    @BindView(R.id.msa_rv)
    RecyclerView recyclerView;

    @BindView(R.id.msa_switch_ct)
    View switchContainer;

    @BindView(R.id.review_content_post)
    Switch postSwitch;

    @BindView(R.id.review_content_story)
    Switch storySwitch;

    @BindView(R.id.review_content_igtv)
    Switch igtvSwitch;

    @BindView(R.id.msa_switch_story)
    View storyContainer;

    @BindView(R.id.msa_switch_igtv)
    View igtvContainer;

    private int publisherId;
    private int publishipId;
    private ReviewerAdapter reviewerAdapter;
    /**
     * While true, onCheckedChanged returns at once, so switch changes made in code are not sent to
     * the server.
     */
    private boolean ignoreChange;
    /**
     * Set after any save that succeeds; it decides whether onBackPressed sets RESULT_OK.
     */
    private boolean hasChange;

    @Override
    public int getLayout() {
        return R.layout.fragment_manage_approval;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        recyclerView.setNestedScrollingEnabled(false);
        backIcon.setOnClickListener(v -> onBackPressed());
        Bundle bundle = getArguments();
        // Without arguments nothing is bound and the switches get no listeners.
        if (bundle != null) {
            publisherId = bundle.getInt("publisherId");
            Publiship info = AccountHelper.getEvbevikAccount().getPublishipById(publisherId);
            publishipId = info.id;
            usernameTv.setText(info.publisher.getSocialUsername());
            platformIcon.setImageResource(Utility.getPlatformIconSmall(info.publisher.getSocialNetwork()));
            // For any social network value other than 1, the story and IGTV switch rows are
            // hidden.
            if (info.publisher.getSocialNetwork() != 1) {
                storyContainer.setVisibility(View.GONE);
                igtvContainer.setVisibility(View.GONE);
            }
            initContent();
            bindClick();
        }
    }

    private void initContent() {
        ArrayList<ReviewerBean> data = new ArrayList<>();
        EvbevikAccountBean evbevikBean = AccountHelper.getEvbevikAccount();
        Publiship info = evbevikBean.getPublishipById(publisherId);
        // A ReviewerBean with id -1 always fills the first row, which is why hasReviewer needs
        // more than one row and why the save paths skip negative ids.
        data.add(new ReviewerBean(-1));
        if (info.reviewer_status == 1) {
            data.add(new ReviewerBean(0, evbevikBean.email, 1));
        }
        if (evbevikBean.memberships != null) {
            for (Membership membership : evbevikBean.memberships) {
                for (Publiship p : membership.publiships) {
                    if (p.publisher.id == publisherId && p.reviewer_status == 1) {
                        data.add(new ReviewerBean(membership.id, membership.memberEmail, 2));
                        // The break stops after the first matching publiship, so each member is
                        // added at most once.
                        break;
                    }
                }
            }
        }
        reviewerAdapter = new ReviewerAdapter(mActivity, data, this);
        recyclerView.setAdapter(reviewerAdapter);
        if (!hasReviewer()) {
            switchContainer.setVisibility(View.GONE);
        } else {
            // This runs before bindClick, so setting the switches here triggers no save.
            updateSwitchState(info.publishing_limits);
        }
    }

    // bit flags: 1 = post, 2 = story, 4 = IGTV
    private void updateSwitchState(int state) {
        // For example, a state of 5 turns on post and IGTV and turns off story.
        postSwitch.setChecked((state & 1) > 0);
        storySwitch.setChecked((state & 2) > 0);
        igtvSwitch.setChecked((state & 4) > 0);
    }

    private void bindClick() {
        postSwitch.setOnCheckedChangeListener(this);
        storySwitch.setOnCheckedChangeListener(this);
        igtvSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreChange)
            return;
        List<ReviewerBean> data = reviewerAdapter.getData();
        Set<Integer> set = new HashSet<>();
        // The placeholder row is skipped by keeping only ids of 0 or more, so the reviewer set
        // stays as it is and only the switch bits change.
        for (ReviewerBean iterator : data) {
            if (iterator.id >= 0) {
                set.add(iterator.id);
            }
        }
        saveData(false, set, status -> {
            if ("0".equals(status)) {
                ignoreChange = true;
                // On failure the switch is flipped back with ignoreChange set, so the revert is
                // not saved as a new change.
                buttonView.setChecked(!isChecked);
                ignoreChange = false;
            }
        });
    }

    private int getSwitchStatus() {
        // Reverses updateSwitchState; for example, post and IGTV on gives 1 + 4 = 5.
        int status = postSwitch.isChecked() ? 1 : 0;
        status += storySwitch.isChecked() ? 2 : 0;
        status += igtvSwitch.isChecked() ? 4 : 0;
        return status;
    }

    /**
     * Lists every possible reviewer, the account owner with id 0 and then each member, whatever
     * their current reviewer status.
     */
    private ArrayList<ReviewerBean> getReviewersAvailable() {
        EvbevikAccountBean evbevikBean = AccountHelper.getEvbevikAccount();
        ArrayList<ReviewerBean> data = new ArrayList<>();
        data.add(new ReviewerBean(0, evbevikBean.email, 1));
        if (evbevikBean.memberships != null) {
            for (Membership membership : evbevikBean.memberships) {
                data.add(new ReviewerBean(membership.id, membership.memberEmail, 2));
            }
        }
        return data;
    }

    private boolean hasReviewer() {
        return reviewerAdapter.getData().size() > 1;
    }

    @Override
    public void onAdd() {
        // A plan with no member seats shows the upgrade prompt, and an account with no members
        // shows a message, so no dialog opens in either case.
        if (AccountHelper.getEvbevikAccount().subscription.plan.memberCount <= 0) {
            Utility.onlyProCanUseNo7DaysFree(mActivity);
        } else {
            if (Utility.isEmpty(AccountHelper.getEvbevikAccount().memberships)) {
                showOK(R.string.no_member);
                return;
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_reviewer, null);
            TextView cancelTv = view.findViewById(R.id.choose_reviewer_cancel);
            TextView selectTv = view.findViewById(R.id.choose_reviewer_select);
            RecyclerView rv = view.findViewById(R.id.choose_reviewer_rv);
            // The current rows are copied before being handed to the chooser.
            ChooseReviewerAdapter adapter = new ChooseReviewerAdapter(mActivity, getReviewersAvailable(), new ArrayList<>(reviewerAdapter.getData()));
            rv.setAdapter(adapter);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
            builder.customView(view, false);
            MaterialDialog dialog = builder.show();
            cancelTv.setOnClickListener(c -> dialog.dismiss());
            selectTv.setOnClickListener(c -> {
                // Nothing is sent when the selection has not changed; the dialog just closes.
                if (adapter.isChanged()) {
                    saveData(true, adapter.getSelectedDataId(), status -> {
                        if ("1".equals(status)) {
                            dialog.dismiss();
                            List<ReviewerBean> content = adapter.getSelectedData();
                            // The owner row, found by indexOf with a ReviewerBean built from id 0,
                            // is moved to index 1, just after the placeholder; for example, index
                            // 3 is taken out and put in at 1.
                            int index = content.indexOf(new ReviewerBean(0));
                            if (index > 1) {
                                content.add(1, content.remove(index));
                            }
                            reviewerAdapter.setNewData(content);
                        }
                    });
                } else dialog.dismiss();
            });
        }
    }

    @Override
    public void onLongClick(int id, int position) {
        DialogHelper.confirm(mActivity, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_this_reviewer, () -> {
            // The new id set is the current rows minus the placeholder and the deleted reviewer;
            // the row is removed only after the server accepts it.
            List<ReviewerBean> dataCopy = new ArrayList<>(reviewerAdapter.getData());
            dataCopy.remove(new ReviewerBean(-1));
            dataCopy.remove(new ReviewerBean(id));
            Set<Integer> ids = new HashSet<>();
            for (ReviewerBean reviewer : dataCopy) {
                ids.add(reviewer.id);
            }
            saveData(false, ids, status -> {
                if ("1".equals(status)) {
                    reviewerAdapter.remove(position);
                }
            });
        });
    }

    private void saveData(boolean addingReviewer, Set<Integer> newReviewers, SimpleCallback callback){
        int status;
        boolean needPublishLimit = false;
        // Forced limits apply only when reviewers are being added to a list that had none and the
        // new set is not empty. Otherwise the switches' current bits are sent.
        if (addingReviewer && !hasReviewer() && newReviewers.size() > 0) {
            // first reviewer added: limit post, story and IGTV
            status = 7;
            needPublishLimit = true;
        } else {
            status = getSwitchStatus();
        }
        // Final copies are needed because the lambda below captures them.
        boolean finalNeedPublishLimit = needPublishLimit;
        int finalStatus = status;
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .updateReviewers(publishipId, SU.setToString(newReviewers), status)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    if (finalNeedPublishLimit) {
                        switchContainer.setVisibility(View.VISIBLE);
                        // The switches are shown and set to the forced state without sending
                        // another save.
                        ignoreChange = true;
                        updateSwitchState(finalStatus);
                        ignoreChange = false;
                    } else if (newReviewers.size() == 0) {
                        // With no reviewers left, the switch section is hidden.
                        switchContainer.setVisibility(View.GONE);
                    }
                    hasChange = true;
                    callback.onBack("1");
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                        callback.onBack("0");
                    }
                }));
    }

    @Override
    public boolean onBackPressed() {
        // A result is set only if some save succeeded; the activity finishes either way.
        if (hasChange) {
            Intent data = new Intent();
            data.putExtra("hasReviewer", hasReviewer());
            mActivity.setResult(Activity.RESULT_OK, data);
        }
        mActivity.finish();
        return true;
    }
}
