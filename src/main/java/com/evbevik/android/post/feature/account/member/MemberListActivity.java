/*
 * Lists the account's memberships and opens MemberDetailActivity for the tapped one. The tapped
 * position is remembered, so that when the detail screen returns OK the row can be removed (member
 * deleted) or the list redrawn (email changed). Any such edit makes this screen return RESULT_OK
 * on back.
 */
package com.evbevik.android.post.feature.account.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.feature.account.adapter.MemberAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.widget.TextToolbar;

public class MemberListActivity extends BaseActivity implements MemberAdapter.ItemOnClickListener {

    private static final int REQ_DETAIL = 3621;

    @BindView(R.id.uap_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.uap_rv)
    RecyclerView mRV;
    @BindView(R.id.uap_top_desc)
    TextView topDescTv;

    private MemberAdapter adapter;
    private boolean memberEdited;
    /**
     * -1 means no row is pending. onActivityResult ignores results while it is -1 and resets it to
     * -1 after handling one.
     */
    private int curPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_list);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.member_list);
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        // The description line of the shared ac_common_list layout is made visible for this
        // screen.
        topDescTv.setVisibility(View.VISIBLE);
        // The adapter is given the account's memberships list itself, the same list that
        // MemberDetailActivity searches by id.
        adapter = new MemberAdapter(this, AccountHelper.getEvbevikAccount().memberships, this);
        mRV.setHasFixedSize(true);
        mRV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Membership ms, int position) {
        curPosition = position;

        MemberDetailActivity.startPage(this, REQ_DETAIL, ms.id);
    }

    @Override
    public void onBackPressed() {
        if (memberEdited) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public static void startPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MemberListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion wins if both extras are set. An email change redraws every row, because the
        // detail screen wrote the new email into the shared membership object.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_DETAIL && data != null && curPosition != -1) {
            if (data.getBooleanExtra("hasDeleteMember", false)) {
                adapter.removeWithAnimation(curPosition);
                curPosition = -1;
                memberEdited = true;
            } else if (data.getBooleanExtra("hasChangeEmail", false)) {
                adapter.notifyDataSetChanged();
                curPosition = -1;
                memberEdited = true;
            }
        }
    }
}
