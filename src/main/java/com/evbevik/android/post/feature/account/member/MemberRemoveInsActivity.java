/*
 * Lists the publiships assigned to one member, found by the id in the launching intent, with a
 * remove action on each row. A remove tap asks for confirmation, then calls deleteMemberIns for
 * that member and publiship, and on success drops the row from the adapter. Once any removal
 * succeeds, leaving the screen returns RESULT_OK so the caller can redraw.
 */
package com.evbevik.android.post.feature.account.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.MemberInsAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemberRemoveInsActivity extends BaseActivity implements MemberInsAdapter.OnRemoveCallback {

    @BindView(R.id.uap_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.uap_rv)
    RecyclerView mRV;

    private MemberInsAdapter adapter;
    /**
     * Set by the first successful removal and read only by onBackPressed.
     */
    private boolean hasRemoveIns;
    /**
     * Read from the intent once in onCreate and sent with every removal request.
     */
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_list);
        ButterKnife.bind(this);
        memberId = getIntent().getIntExtra("memberId", 0);

        List<Publiship> publiships = getContent(memberId);
        // Closes with an error toast when Utility.isEmpty rejects the list. getContent returns
        // null when no member id matches.
        if (Utility.isEmpty(publiships)) {
            showErrorToast(R.string.member_not_exist);
            finish();
            return;
        }
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        mToolbar.setTitle(R.string.assigned_ins);
        // Built with true where MemberDetailActivity passes false, and wired to the remove
        // callback instead of the item callback.
        adapter = new MemberInsAdapter(this, publiships, true);
        adapter.setRemoveCallback(this);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
    }

    /**
     * A linear search of the account's memberships by id. It returns that member's publiships list
     * itself, or null when none matches.
     */
    private List<Publiship> getContent(int memberId) {
        List<Membership> memberships = AccountHelper.getEvbevikAccount().memberships;
        for (Membership ms : memberships) {
            if (ms.id == memberId) {
                return ms.publiships;
            }
        }
        return null;
    }

    @Override
    public void onRemoveClick(Publiship ps, int position, boolean isLast) {
        DialogHelper.confirm(this, R.string.text_remove, R.string.toolbar_cancel, R.string.remove_ins, () -> {

            // ps.id is the publiship id sent to the server; position and isLast pass through to
            // choose how the row is removed.
            removeMemberIns(ps.id, position, isLast);
        });
    }

    private void removeMemberIns(int publishipId, int position, boolean isLast) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        add(api.deleteMemberIns(memberId, publishipId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            hideLoading();
                            hasRemoveIns = true;
                            // isLast, supplied by the adapter, selects removeWithAnimation; other
                            // rows use plain remove. The position used is the one captured at tap
                            // time.
                            if (isLast) {
                                adapter.removeWithAnimation(position);
                            }else {
                                adapter.remove(position);
                            }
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
        // Without a successful removal no result is set, which leaves Android's default canceled
        // result.
        if (hasRemoveIns) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * memberId becomes the intent extra that onCreate reads; a missing extra reads as 0.
     */
    public static void startPage(Activity activity, int requestCode, int memberId) {
        Intent intent = new Intent(activity, MemberRemoveInsActivity.class);
        intent.putExtra("memberId", memberId);
        activity.startActivityForResult(intent, requestCode);
    }
}
