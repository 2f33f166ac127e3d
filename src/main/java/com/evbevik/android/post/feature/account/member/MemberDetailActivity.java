/*
 * Shows one account member, found by the id in the launching intent, and lets the user change the
 * member's email, replace or remove the publiships assigned to them, open a publisher's reviewer
 * settings, or delete the member. Each edit is sent through EvbevikAccountApi with the same Rx
 * chain: the request runs on the io scheduler, loading is shown at subscription, the result is
 * applied on the main thread, and errors go to showError. member refers to the entry in the list
 * that AccountHelper's account returns, so writes to its fields change that entry rather than a
 * copy. Email changes and deletions are recorded in flags and returned to the caller when the
 * screen closes.
 */
package com.evbevik.android.post.feature.account.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.AssignInsAdapter;
import com.evbevik.android.post.feature.account.adapter.MemberInsAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberDetailActivity extends BaseActivity implements MemberInsAdapter.OnItemCallback {

    /**
     * Request codes that let onActivityResult tell a return from the publiship-removal screen
     * apart from a return from reviewer settings.
     */
    private static final int REQ_REMOVE_ACCOUNT = 5191;
    private static final int REQ_REVIEWER_SETTING = 2905;

    @BindView(R.id.md_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.md_email)
    TextView emailTv;
    @BindView(R.id.md_rv)
    RecyclerView mRV;
    @BindView(R.id.md_add)
    TextView addInsTv;

    private MemberInsAdapter adapter;
    private Membership member = null;
    /**
     * Each is set once its edit succeeds; onBackPressed returns them to the caller together with
     * member.id.
     */
    private boolean hasChangeEmail = false;
    private boolean hasDeleteMember = false;
    /**
     * Adapter position of the row whose reviewer settings were opened; onActivityResult uses it to
     * update that row when the settings screen returns.
     */
    private int position_reviewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_member_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing extra yields 0, which then only matches a member whose id is 0.
        int memberId = getIntent().getIntExtra("memberId", 0);
        List<Membership> memberships = AccountHelper.getEvbevikAccount().memberships;
        for (Membership ms : memberships) {
            if (ms.id == memberId) {
                member = ms;
                break;
            }
        }
        // With no matching member the screen closes before any listener is bound, so no later code
        // runs against a null member.
        if (member == null) {
            showToast(R.string.member_not_exist);
            finish();
            return;
        }
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        mToolbar.setRightTextOnClickListener(v -> showBottomSheet());
        addInsTv.setOnClickListener(v -> showAssignInsDialog(member));
        setupView();
    }

    /**
     * Rebuilds the list from member.publiships with a new adapter each time. init, a successful
     * publiship update and a return from the removal screen all call it, so the rows are redrawn
     * from scratch after each change.
     */
    private void setupView() {
        emailTv.setText(member.memberEmail);
        adapter = new MemberInsAdapter(this, member.publiships, false);
        adapter.setItemCallback(this);
        mRV.setNestedScrollingEnabled(false);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
    }

    private void showAssignInsDialog(Membership ms) {
        // Publisher ids already assigned to this member, used to pre-select the matching rows in
        // the picker.
        Set<Integer> publisherIds = new HashSet<>();
        for (Publiship ps : ms.publiships) {
            publisherIds.add(ps.publisher.id);
        }
        View assignInsView = LayoutInflater.from(this).inflate(R.layout.dialog_assign_ins, null);
        TextView doneTv = assignInsView.findViewById(R.id.assign_ins_done);
        RecyclerView assignInsRV = assignInsView.findViewById(R.id.assign_ins_rv);
        TextView assignInsTitleTv = assignInsView.findViewById(R.id.assign_ins_title);
        assignInsTitleTv.setText(R.string.assigned_ins);

        // The choices come from getPublishipsExcludeMember on the account, not from this member's
        // own list.
        AssignInsAdapter assignInsAdapter = new AssignInsAdapter(this, AccountHelper.getEvbevikAccount().getPublishipsExcludeMember());
        assignInsAdapter.initSelected(publisherIds);
        assignInsRV.setAdapter(assignInsAdapter);
        Builder builder = new Builder(this);
        builder.customView(assignInsView, false);
        MaterialDialog dialog = builder.show();

        // An empty selection keeps the dialog open with a toast. Otherwise the whole selected set
        // is sent, including pre-selected ids that are still checked.
        doneTv.setOnClickListener(view -> {
            Set<Integer> set = assignInsAdapter.getSelectedSet();
            if (set.size() == 0) {
                showToast(R.string.account_null);
                return;
            }
            dialog.dismiss();
            changeMemberInsAction(set);
        });
    }

    private void changeMemberInsAction(Set<Integer> set) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // subscribeOn(io) sits nearest the source, so the request runs on io. The later
        // subscribeOn(mainThread) governs only the doOnSubscribe step, so showLoading runs on the
        // main thread. Every request in this class uses the same chain shape.
        add(api.updateMemberIns(member.id, SU.setToString(set))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateMember -> {
                            hideLoading();
                            // The returned publiships replace the member's list, and setupView
                            // rebuilds the adapter over it.
                            member.publiships = updateMember.publiships;
                            setupView();
                        }
                        , new ErrorAction() {
                            @Override
                            public void handle(Message message) {
                                hideLoading();
                                showError(message.message);
                            }
                        }));
    }

    /**
     * Prompts for a new email, prefilled with originEmail and with the caret placed at the end of
     * the text.
     */
    private void changeMemberDialog(String originEmail) {
        Builder builder = new Builder(this);
        LinearLayout inputLL = new LinearLayout(this);
        inputLL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText emailInput = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = layoutParams.bottomMargin = PxUtils.dp2px(this, 8);
        layoutParams.leftMargin = layoutParams.rightMargin = PxUtils.dp2px(this, 16);
        emailInput.setLayoutParams(layoutParams);
        emailInput.setHint(R.string.input_member_email);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT);
        emailInput.setText(originEmail);
        emailInput.setSelection(emailInput.getText().toString().length());
        emailInput.requestFocus();
        inputLL.addView(emailInput);
        builder.customView(inputLL, false);
        builder.title(R.string.change_member);
        builder.positiveText(R.string.text_ok);
        builder.negativeText(R.string.toolbar_cancel);
        // With auto-dismiss off, the dialog stays open after a tap. Each positive-button path
        // below closes it explicitly only when it should end, so invalid input leaves it open for
        // correction.
        builder.autoDismiss(false);
        builder.onPositive((dialog, which) -> {
            String email = Utility.checkErrorForEmailInput(emailInput);
            // A null result from checkErrorForEmailInput ends the click with the dialog still
            // open.
            if (email == null) return;
            if (email.equalsIgnoreCase(originEmail)) {
                dialog.dismiss();
                return;
            }
            // The account's own email is rejected, with an error shown on the field.
            if (email.equalsIgnoreCase(AccountHelper.getEvbevikAccount().email)) {
                emailInput.setError(getString(R.string.invite_self));
                emailInput.requestFocus();
                return;
            }
            EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
            add(api.updateMember(member.id, email)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateMember -> {
                                hideLoading();
                                dialog.dismiss();
                                hasChangeEmail = true;
                                emailTv.setText(email);
                                member.memberEmail = email;
                                // The response's id replaces member.id, and onBackPressed later
                                // returns that id to the caller.
                                member.id = updateMember.id;
                            }
                            , new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    hideLoading();
                                    showError(message.message);
                                }
                            }));
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    private void deleteMemberDialog() {
        // Runs only after the user confirms in the dialog.
        DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_this_member, () -> {
            EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
            add(api.deleteMember(member.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                                hideLoading();
                                // Deleting a member gives one back to memberRemaining on the
                                // account. onBackPressed then returns the result and closes the
                                // screen.
                                AccountHelper.getEvbevikAccount().memberRemaining++;
                                hasDeleteMember = true;
                                onBackPressed();
                            }
                            , new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    hideLoading();
                                    showError(message.message);
                                }
                            }));
        });
    }

    @Override
    public void onReviewerClick(Publiship ps, int position) {
        // Saved for onActivityResult, which has no other way to know which row was opened.
        position_reviewer = position;
        Bundle bundle = new Bundle();
        bundle.putInt("publisherId", ps.publisher.id);
        CommonActivity.startPage(this, REQ_REVIEWER_SETTING, 3, bundle);
    }

    /**
     * A bottom sheet of member actions; each option dismisses the sheet after starting its action.
     */
    private void showBottomSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.member_d_bottom_sheet, null);
        dialog.setContentView(bottomSheet);

        View removeAccountView = bottomSheet.findViewById(R.id.member_d_remove_account);
        View changeView = bottomSheet.findViewById(R.id.member_d_change);
        View deleteView = bottomSheet.findViewById(R.id.member_d_delete);
        View cancelView = bottomSheet.findViewById(R.id.member_d_cancel);

        removeAccountView.setOnClickListener(v -> {
            // The removal screen looks the member up again by this id, and its result arrives
            // under REQ_REMOVE_ACCOUNT.
            MemberRemoveInsActivity.startPage(this, REQ_REMOVE_ACCOUNT, member.id);
            dialog.dismiss();
        });
        deleteView.setOnClickListener(v -> {
            deleteMemberDialog();
            dialog.dismiss();
        });
        changeView.setOnClickListener(v -> {
            changeMemberDialog(member.memberEmail);
            dialog.dismiss();
        });
        cancelView.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Reloads the account with evbevikLogin(null) and stores it through AccountHelper.updateAccount.
     */
    private void refreshEvbevikAccount() {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        add(api.evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evbevikLoginBean -> {
                            hideLoading();
                            AccountHelper.updateAccount(evbevikLoginBean, false);
                        }
                        , new ErrorAction() {
                            @Override
                            public void handle(Message message) {
                                hideLoading();
                                showError(message.message);
                            }
                        }));
    }

    @Override
    public void onBackPressed() {
        // A result is set only after an email change or a deletion; otherwise the caller gets
        // Android's default canceled result.
        if (hasChangeEmail || hasDeleteMember) {
            Intent intent = new Intent();
            intent.putExtra("memberId", member.id);
            intent.putExtra("hasChangeEmail", hasChangeEmail);
            intent.putExtra("hasDeleteMember", hasDeleteMember);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Opens this screen for a result; memberId becomes the extra that init reads.
     */
    public static void startPage(Activity activity, int requestCode, int memberId) {
        Intent intent = new Intent(activity, MemberDetailActivity.class);
        intent.putExtra("memberId", memberId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // setupView redraws the list from member.publiships after publiships were removed on
            // the other screen.
            if (requestCode == REQ_REMOVE_ACCOUNT) {
                setupView();
            } else if (requestCode == REQ_REVIEWER_SETTING) {
                boolean hasReviewer = data.getBooleanExtra("hasReviewer",false);
                // When the settings screen reports no reviewer, the row's reviewer_status is reset
                // to 0 locally and the row is redrawn. The account is reloaded in either case.
                if (!hasReviewer){
                    adapter.getData().get(position_reviewer).reviewer_status = 0;
                    adapter.notifyItemChanged(position_reviewer);
                }
                refreshEvbevikAccount();
            }
        }
    }
}
