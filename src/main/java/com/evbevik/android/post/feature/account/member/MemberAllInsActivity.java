/*
 * Lists the publiships assigned to the member whose id comes in the "memberId" extra, read from
 * the cached account's memberships, and closes with a toast when none match. A removal is
 * confirmed first, then updateMemberIns receives the full set of publisher ids that should remain.
 * The row goes only after the server accepts, and leaving the page then returns RESULT_OK.
 */
package com.evbevik.android.post.feature.account.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.UapAdapter;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberAllInsActivity extends BaseActivity implements UapAdapter.Callback {

    @BindView(R.id.uap_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.uap_rv)
    RecyclerView mRV;
    private UapAdapter adapter;
    private int memberId;
    /**
     * Set after any removal succeeds; decides the result sent back on exit.
     */
    private boolean hasRemoveIns;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_list);
        ButterKnife.bind(this);
        memberId = getIntent().getIntExtra("memberId", 0);
        List<Publiship> datas = getContent(memberId);
        // getContent yields null when no membership has this id; the return after finish() keeps
        // the toolbar and adapter setup from running.
        if (Utility.isEmpty(datas)) {
            showErrorToast(R.string.member_not_exist);
            finish();
            return;
        }
        // The back icon goes through onBackPressed so the result code is set the same way as with
        // the system back key.
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        mToolbar.setTitle(R.string.assigned_ins);
        adapter = new UapAdapter(this, datas, this, 2);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
    }

    /**
     * Scans memberships in order and returns the publiships of the first one whose id equals
     * memberId.
     */
    private List<Publiship> getContent(int memberId) {
        List<Membership> memberships = AccountHelper.getEvbevikAccount().memberships;
        for (Membership membership : memberships) {
            if (membership.id == memberId) {
                return membership.publiships;
            }
        }
        return null;
    }

    @Override
    public void onRemove(Publiship data, int pos) {
        DialogHelper.confirm(this, R.string.text_remove, R.string.toolbar_cancel, R.string.remove_ins,
                () -> {
                    // The set holds every current row's publisher id minus the tapped one: rows
                    // with ids 5, 8 and 9 and a tap on 8 send {5, 9}. Duplicate ids collapse into
                    // one.
                    Set<Integer> set = new HashSet<>();
                    for (Publiship item : adapter.getData()) {
                        set.add(item.publisher.id);
                    }
                    set.remove(data.publisher.id);
                    changeMemberInsAction(set, pos);
                });
    }

    private void changeMemberInsAction(Set<Integer> pubSet, int pos) {
        // The first subscribeOn puts the request on the io scheduler; the later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .updateMemberIns(memberId, SU.setToString(pubSet))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(membership -> {
                    hideLoading();
                    // The row is removed only after the server accepts the new set, using the
                    // position captured when it was tapped.
                    adapter.removeWithAnimation(pos);
                    hasRemoveIns = true;
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Without a successful removal no result is set, so the caller sees RESULT_CANCELED.
        if (hasRemoveIns) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public static void startPage(Activity activity, int reqCode, int memberId) {
        Intent i = new Intent(activity, MemberAllInsActivity.class);
        i.putExtra("memberId", memberId);
        activity.startActivityForResult(i, reqCode);
    }
}
