/*
 * Invites a member by email. invite checks the entered address, checkUserExist asks the server
 * whether an account exists, and showAssignInsDialog lets the user pick which publiships the
 * member gets. inviteMemberAction then sends the email and the selection, updates the cached
 * account's member count and member list, and closes with RESULT_OK. Each step runs only after the
 * previous one passed, and a failure shows an error and leaves the screen open.
 */
package com.evbevik.android.post.feature.account.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.adapter.AssignInsAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class InviteMemberActivity extends BaseActivity {

    @BindView(R.id.im_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.im_et)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite_member);
        ButterKnife.bind(this);
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> invite());
    }

    private void invite() {
        // null means the input was rejected, otherwise this is the entered email
        String email = Utility.checkErrorForEmailInput(editText);
        if (email == null) {
            return;
        }

        // The user's own address is rejected case-insensitively, with the error shown on the
        // field.
        if (email.equalsIgnoreCase(AccountHelper.getEvbevikAccount().email)) {
            editText.setError(getString(R.string.invite_self));
            editText.requestFocus();
            return;
        }

        // An address already among the account's members is refused before any request is made.
        if (AccountHelper.getEvbevikAccount().containsMember(email)) {
            showError(R.string.invite_existed);
            return;
        }

        // With no publiship outside the member ones there is nothing to assign, so the user is
        // offered the add-account screen instead.
        if (AccountHelper.getEvbevikAccount().getPublishipsExcludeMember().size() == 0) {
            DialogHelper.confirm(this, R.string.main_add, R.string.toolbar_cancel, R.string.add_ins_first, () ->
                    AddSocialAccountActivity.startPage(this, 8805, false));
        } else {
            //check user exist
            checkUserExist(email);
        }
    }

    private void checkUserExist(String email) {
        EvbevikAccountApi service = ApiService.get().retrofit().create(EvbevikAccountApi.class);

        add(service.checkUserExist(email).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Existing users go straight to the assignment dialog. For an unknown address
                    // the user first confirms a message containing the email, and cancelling does
                    // nothing.
                    if (bean.existing) {
                        showAssignInsDialog();
                    } else {
                        DialogHelper.showDialogTwoButton(this, getString(R.string.confirm), getString(R.string.toolbar_cancel),
                                SU.format(getString(R.string.invite_confirm), email), new DialogHelper.DialogCallback() {
                                    @Override
                                    public void onButtonPosiClick() {
                                        showAssignInsDialog();
                                    }

                                    @Override
                                    public void onButtonNegaClick() {

                                    }
                                });
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    private void showAssignInsDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_assign_ins, null);
        TextView doneTv = dialogView.findViewById(R.id.assign_ins_done);
        RecyclerView rv = dialogView.findViewById(R.id.assign_ins_rv);
        TextView titleTv = dialogView.findViewById(R.id.assign_ins_title);
        titleTv.setText(R.string.assign_ins);

        // Only publiships from getPublishipsExcludeMember are offered.
        AssignInsAdapter adapter = new AssignInsAdapter(this,
                AccountHelper.getEvbevikAccount().getPublishipsExcludeMember());
        rv.setAdapter(adapter);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // The dialog has no buttons of its own; the done text view handles confirming.
        builder.customView(dialogView, false);
        MaterialDialog dialog = builder.show();

        doneTv.setOnClickListener(v -> {
            Set<Integer> selectedSet = adapter.getSelectedSet();
            // An empty selection, or no remaining member slots, keeps the dialog open; in the
            // second case the user is offered the plan page.
            if (selectedSet.size() == 0) {
                showToast(R.string.account_null);
                return;
            }
            if (AccountHelper.getEvbevikAccount().memberRemaining <= 0) {
                DialogHelper.confirm(this, R.string.text_upgrade, R.string.toolbar_cancel, R.string.format_none_left2, () ->
                        Utility.startPlanWebPage(2, getActivity(), 0));
                return;
            }
            dialog.dismiss();
            inviteMemberAction(selectedSet);
        });
    }

    private void inviteMemberAction(Set<Integer> selected) {
        // The email is read again from the field through getEmail, and the selected ids are joined
        // with SU.setToString for the request.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class).addMember(getEmail(), SU.setToString(selected))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(membership -> {
                    hideLoading();
                    showToast(getString(R.string.text_success));
                    // The cached account is updated locally with one slot fewer and the new
                    // membership first in the list, so callers see it without reloading.
                    AccountHelper.getEvbevikAccount().memberRemaining--;
                    AccountHelper.getEvbevikAccount().memberships.add(0, membership);
                    setResult(RESULT_OK);
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    private String getEmail() {
        // Surrounding whitespace is trimmed.
        return editText.getText().toString().trim();
    }

    public static void startPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InviteMemberActivity.class), requestCode);
    }
}
