/*
 * Lists the user's boards, fetched with a bearer token, lets the user filter them by name, and
 * returns the chosen one to the host activity. onViewCreated reads pin_id and pin_token from the
 * arguments, sets up the toolbar and adapter, then calls getContent. getContent sorts the boards
 * using the last chosen board and keeps an unfiltered copy in datas for search. A 401 response
 * offers a new login through BindPinActivity, and an OK return rereads the token and loads again.
 * selectBoard records the choice as the last board and finishes the activity with it.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.adapter.SelectBoardAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectBoardFragment extends BaseFragment {
    @BindView(R.id.common_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.common_rv)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_et_clear)
    ImageView clearIcon;

    private SelectBoardAdapter adapter;
    /**
     * Full unfiltered list; it is null until the first successful load, so search does nothing
     * before then.
     */
    private List<PinBoard> datas;

    private int pin_id;
    private String pin_token;

    @Override
    public int getLayout() {
        return R.layout.fragment_select_board;
    }

    /**
     * Left empty; all setup happens in onViewCreated after the arguments are read.
     */
    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pin_id = getArguments().getInt("pin_id", 0);
        this.pin_token = getArguments().getString("pin_token");

        mToolbar.setTitle(R.string.select_board);
        mToolbar.hideRightTextView(false);
        mToolbar.setRightText(R.string.text_select);
        mToolbar.setRightTextOnClickListener(v -> selectBoard());
        mToolbar.setBackIconOnClickListener(v -> mActivity.onBackPressed());
        // The adapter's callback enables the select button, which starts disabled, so selectBoard
        // runs only after a board is picked.
        adapter = new SelectBoardAdapter(mContext, () -> mToolbar.setRightClickable(true));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String content = s.toString();
                // Clearing the box with the icon sets null text, which fires this with an empty
                // string and restores the full list.
                clearIcon.setVisibility(content.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                search(content);
            }
        });
        clearIcon.setOnClickListener(v -> searchEt.setText(null));

        mToolbar.setRightClickable(false);
        getContent();
    }

    private void getContent() {
        String lastBoard = UserSettings.getLastBoard(mContext);
        InstagramApi api = ApiService.get().retrofit().create(InstagramApi.class);
        // The stored token is sent with a "bearer " prefix; a fresh token after login is picked up
        // because pin_token is read on each call.
        add(api.getBoardList("bearer " + pin_token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    ArrayList<PinBoard> boards = result.items;
                    UiK.sortBoards(boards, lastBoard);
                    adapter.setNewData(boards);
                    // datas is a separate list from the one given to the adapter, and search hands
                    // the adapter a fresh copy as well.
                    datas = new ArrayList<>(boards);
                    ((View) searchEt.getParent()).setVisibility(View.VISIBLE);
                }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                hideLoading();
                                // Only HTTP 401 leads to the login dialog; any other error just
                                // shows its message.
                                if (msg.httpCode == 401) {
                                    showLogin();
                                } else {
                                    showError(msg.message);
                                }
                            }
                        }
                )
        );
    }

    private void search(String text) {
        if (Utility.isEmpty(datas)) {
            return;
        }
        // Matching is a lowercase substring test on the untrimmed text, so "Rec" matches "My
        // recipes" and " rec" does not.
        if (text.isEmpty()) {
            adapter.setNewData(new ArrayList<>(datas));
        } else {
            List<PinBoard> qualifieds = new ArrayList<>();
            for (PinBoard board : datas) {
                if (board.name.toLowerCase().contains(text.toLowerCase())) {
                    qualifieds.add(board);
                }
            }
            adapter.setNewData(qualifieds);
        }
    }

    private void selectBoard() {
        PinBoard b = adapter.getSelectedBoard();
        // Storing the id lets the next getContent pass it to UiK.sortBoards.
        UserSettings.setLastBoard(mContext, b.id);
        Intent intent = new Intent();
        intent.putExtra("pin_board", b);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void showLogin() {
        DialogHelper.confirm(mActivity, R.string.text_login, R.string.toolbar_cancel, R.string.need_login_pin,
                () -> BindPinActivity.startPage(this, 2091));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK){
            if(requestCode == 2091){
                pin_token = AccountHelper.getEvbevikAccount().getPublishipById(pin_id).publisher.social_user_token;
                getContent();
            }
        }
    }
}
