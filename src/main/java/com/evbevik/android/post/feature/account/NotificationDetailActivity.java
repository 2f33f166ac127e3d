/*
 * Lets the user choose which email and push notification types are enabled for one publiship, and
 * saves that choice when the user leaves. startPage passes the publiship id and a display name.
 * init looks up the Publiship through AccountHelper, sets each switch from the stored lists of
 * enabled type numbers, and only then attaches the change listener. onBackPressed either closes at
 * once or, if any switch was toggled, sends comma-separated type lists to the member or non-member
 * update call. On success it writes the same selection back into the Publiship as integer lists
 * and finishes.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Each switch stands for one numbered notification type: the email switches cover types 2, 3 and
 * 6, and the push switches cover types 1 to 6.
 */
public class NotificationDetailActivity extends BaseActivity implements ItemSwitchTextCell.OnCheckedChangedListener {
    @BindView(R.id.notification_d_back)
    ImageView backIcon;
    @BindView(R.id.notification_d_platform)
    ImageView platformIcon;
    @BindView(R.id.notification_d_un)
    TextView usernameTv;

    @BindView(R.id.email_nf_2)
    ItemSwitchTextCell emailNF2;
    @BindView(R.id.email_nf_3)
    ItemSwitchTextCell emailNF3;
    @BindView(R.id.email_nf_4)
    ItemSwitchTextCell emailNF6;

    @BindView(R.id.push_nf_1)
    ItemSwitchTextCell pushNF1;
    @BindView(R.id.push_nf_2)
    ItemSwitchTextCell pushNF2;
    @BindView(R.id.push_nf_3)
    ItemSwitchTextCell pushNF3;
    @BindView(R.id.push_nf_4)
    ItemSwitchTextCell pushNF4;
    @BindView(R.id.push_nf_5)
    ItemSwitchTextCell pushNF5;
    @BindView(R.id.push_nf_6)
    ItemSwitchTextCell pushNF6;

    /**
     * Set by any switch toggle after init and checked in onBackPressed to decide whether the
     * server is called; it is never reset, so after a failed save the next back press sends the
     * request again.
     */
    private boolean hasChange;
    private int publishipId;
    /**
     * True when the publisher is Instagram; push types 1, 4 and 5 are only sent and stored when
     * this holds.
     */
    private boolean isIns;
    private boolean isMember;
    /**
     * Only assigned when isMember is true; otherwise it stays 0 and is not read, because the
     * non-member update call is used.
     */
    private int memberId;
    private Publiship currentPubliship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nf_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String insUsername = getIntent().getStringExtra("insUsername");
        usernameTv.setText(insUsername);
        backIcon.setOnClickListener(v -> onBackPressed());
        publishipId = getIntent().getIntExtra("publishipId", 0);
        // The Publiship returned here is changed in place after a successful save, so the new
        // lists stay on this same object.
        currentPubliship = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId);
        isMember = currentPubliship.isMember();
        if(isMember)
            memberId = currentPubliship.memberId;
        isIns = currentPubliship.publisher.isInstagram();
        // These three switches are hidden for every platform, yet they still get their stored
        // state and are read for Instagram publishers, so an existing choice for types 1, 4 and 5
        // is carried through a save.
        pushNF1.setVisibility(View.GONE);
        pushNF4.setVisibility(View.GONE);
        pushNF5.setVisibility(View.GONE);

        platformIcon.setImageResource(Utility.getPlatformIconSmall(currentPubliship.publisher.getSocialNetwork()));
        // Runs before any listener is attached, so a callback fired by setChecked here cannot set
        // hasChange.
        initSwitchButtonState(currentPubliship.email_notification_select, currentPubliship.push_notification_select);
        emailNF2.setOnCheckedChangedListener(this);
        emailNF3.setOnCheckedChangedListener(this);
        emailNF6.setOnCheckedChangedListener(this);
        pushNF1.setOnCheckedChangedListener(this);
        pushNF2.setOnCheckedChangedListener(this);
        pushNF3.setOnCheckedChangedListener(this);
        pushNF4.setOnCheckedChangedListener(this);
        pushNF5.setOnCheckedChangedListener(this);
        pushNF6.setOnCheckedChangedListener(this);
    }

    /**
     * A switch is checked when its type number appears in the list; for example, email list [2, 6]
     * checks emailNF2 and emailNF6 and leaves emailNF3 off. Both lists must be non-null, since
     * contains is called on them.
     */
    private void initSwitchButtonState(ArrayList<Integer> emailEnabledList, ArrayList<Integer> pushEnabledList){
        emailNF2.setChecked(emailEnabledList.contains(2));
        emailNF3.setChecked(emailEnabledList.contains(3));
        emailNF6.setChecked(emailEnabledList.contains(6));
        pushNF1.setChecked(pushEnabledList.contains(1));
        pushNF2.setChecked(pushEnabledList.contains(2));
        pushNF3.setChecked(pushEnabledList.contains(3));
        pushNF4.setChecked(pushEnabledList.contains(4));
        pushNF5.setChecked(pushEnabledList.contains(5));
        pushNF6.setChecked(pushEnabledList.contains(6));
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        hasChange = true;
    }

    /**
     * Both extras are read back in init; a missing publishipId is read as 0.
     */
    public static void startPage(Context context, int publishipId, String insUsername) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra("publishipId", publishipId);
        intent.putExtra("insUsername", insUsername);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With no toggle, the screen closes without any network call.
        if (!hasChange) {
            finish();
        } else {
            EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
            String emailSelect = getEmailSelect();
            String pushSelect = getPushSelect();
            Completable c ;
            // Members go through the member endpoint, which also needs memberId; everyone else is
            // updated by publishipId alone.
            if(isMember)
                c = api.updateMemberPubliship(memberId, publishipId, emailSelect, pushSelect);
            else
                c = api.updatePubliship(publishipId, emailSelect, pushSelect);
            // The request runs on the io scheduler, while the second subscribeOn makes the
            // doOnSubscribe loading dialog appear on the main thread. Results come back on the
            // main thread, so views and the Publiship can be touched. On error the dialog is
            // hidden, the message is shown and the screen stays open.
            add(c
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> showLoading(null, d))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                hideLoading();
                                // 更新账号的推送情况
                                currentPubliship.email_notification_select = getEmailArray();
                                currentPubliship.push_notification_select = getPushArray();
                                finish();
                            },
                            new ErrorAction() {
                                @Override
                                public void handle(Message m) {
                                    hideLoading();
                                    showError(m.message);
                                }
                            }
                    ));
        }
    }


    /**
     * Appends each checked type with a trailing comma and then cuts the last comma; for example, 2
     * and 6 checked gives "2,6," and returns "2,6". If nothing is checked it returns an empty
     * string.
     */
    private String getEmailSelect() {
        StringBuilder sb = new StringBuilder();
        if (emailNF2.isChecked())
            sb.append("2,");
        if (emailNF3.isChecked())
            sb.append("3,");
        if (emailNF6.isChecked())
            sb.append("6,");
        if(sb.length()>0)
            return sb.substring(0, sb.length()-1);
        return "";
    }

    /**
     * Same format as getEmailSelect, but types 1, 4 and 5 are added only for Instagram publishers;
     * for example, a non-Instagram publisher with switches 1 and 3 checked yields "3".
     */
    private String getPushSelect() {
        StringBuilder sb = new StringBuilder();
        if (isIns && pushNF1.isChecked())
            sb.append("1,");
        if (pushNF2.isChecked())
            sb.append("2,");
        if (pushNF3.isChecked())
            sb.append("3,");
        if (isIns && pushNF4.isChecked())
            sb.append("4,");
        if(isIns && pushNF5.isChecked())
            sb.append("5,");
        if(pushNF6.isChecked())
            sb.append("6,");
        if(sb.length()>0)
            return sb.substring(0, sb.length()-1);
        return "";
    }

    /**
     * Builds the same selection as getEmailSelect but as a list, so the stored Publiship matches
     * exactly what was sent.
     */
    private ArrayList<Integer> getEmailArray () {
        ArrayList<Integer> list = new ArrayList<>();
        if (emailNF2.isChecked())
            list.add(2);
        if (emailNF3.isChecked())
            list.add(3);
        if (emailNF6.isChecked())
            list.add(6);
        return list;
    }

    /**
     * Applies the same Instagram rule as getPushSelect, which keeps the stored list and the sent
     * string in step.
     */
    private ArrayList<Integer> getPushArray () {
        ArrayList<Integer> list = new ArrayList<>();
        if (isIns && pushNF1.isChecked())
            list.add(1);
        if (pushNF2.isChecked())
            list.add(2);
        if (pushNF3.isChecked())
            list.add(3);
        if (isIns && pushNF4.isChecked())
            list.add(4);
        if (isIns && pushNF5.isChecked())
            list.add(5);
        if (pushNF6.isChecked())
            list.add(6);
        return list;
    }
}
