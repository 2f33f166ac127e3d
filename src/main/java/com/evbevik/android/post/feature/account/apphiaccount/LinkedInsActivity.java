/*
 * Lists the account's linked publishers with pull-to-refresh, a filtering search bar, removal, and
 * a per-network login action. The adapter list always starts with an extra Publiship(-1) entry,
 * placed ahead of a copy of the stored account's publiships. onRefresh refetches the account,
 * saves it through AccountHelper and rebuilds the list the same way. Removal updates both the
 * adapter and the stored list. onActivityResult routes each returning screen to a list rebuild, a
 * refresh, or the Facebook result check. hasChangeData decides whether going back reports
 * RESULT_OK.
 */
package com.evbevik.android.post.feature.account.apphiaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.BindMyBusinessActivityKt;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.BindTwitterActivity;
import com.evbevik.android.post.feature.account.TikTokEntryActivity;
import com.evbevik.android.post.feature.account.adapter.UapAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.BindFacebookHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LinkedInsActivity extends BaseActivity implements
    UapAdapter.Callback, UapAdapter.LoginCallback, UapAdapter.SearchCallback,
    SwipeRefreshLayout.OnRefreshListener, BindFacebookHelper.SuccessCallback {

  @BindView(R.id.linked_ins_toolbar)
  View mToolbar;
  @BindView(R.id.linked_ins_back)
  View backTv;
  @BindView(R.id.linked_ins_add)
  View addIcon;
  @BindView(R.id.linked_ins_add_to_uap)
  TextView addToUAP;

  // search bar
  @BindView(R.id.search_et_ct)
  View searchEtContainer;
  @BindView(R.id.search_et)
  EditText searchEt;
  @BindView(R.id.search_et_clear)
  ImageView clearIcon;
  @BindView(R.id.search_cancel)
  TextView cancelTv;

  @BindView(R.id.linked_ins_rv)
  RecyclerView mRV;
  private UapAdapter adapter;
  @BindView(R.id.linked_ins_swipe)
  SwipeRefreshLayout refreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_linked_ins);
    ButterKnife.bind(this);
    // Computed before init because the scroll listener set up in setupView compares the scroll
    // offset against this pixel value.
    searchBarHeight = PxUtils.dp2px(this, 56);
    init();
  }

  private void init() {
    backTv.setOnClickListener(v -> onBackPressed());
    addIcon.setOnClickListener(v ->
        AddSocialAccountActivity.startPage(this, REQ_ADD_INSTAGRAM, true));
    // Returns to the caller with the "setUap" extra. This leaves the screen without going through
    // onBackPressed, so the hasChangeData result is not used here.
    addToUAP.setOnClickListener(v -> {
      Intent intent = new Intent();
      intent.putExtra("setUap", true);
      setResult(RESULT_OK, intent);
      finish();
    });

    setupView();

    refreshLayout.setColorSchemeResources(Utility.getSwipeColors());
    refreshLayout.setOnRefreshListener(this);

    // search box
    cancelTv.setOnClickListener(v -> {
      ignoreChange = true;
      searchEt.setText("");
      ignoreChange = false;

      onSearchCancel();
    });
    // Unlike cancel, clearing with the icon does run the filter, with an empty string.
    clearIcon.setOnClickListener(v -> searchEt.setText(""));
    // adapter is created in setupView, which must run before this line. The watcher is attached
    // only when the adapter supplies a filter.
    Filter filter = adapter.getFilter();
    if (filter != null) {
      searchEt.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
          super.afterTextChanged(s);
          clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
          if (!ignoreChange) filter.filter(s.toString());
        }
      });
    }
  }

  private void setupView() {
    ArrayList<Publiship> list = new ArrayList<>();
    // A new list is built here, so removing rows through the adapter does not change
    // AccountHelper's list. removeFromEvbevik updates that list separately.
    list.add(new Publiship(-1));
    list.addAll(AccountHelper.getEvbevikAccount().publiships);

    adapter = new UapAdapter(this, list, this, 3);
    adapter.setLoginCallback(this);
    adapter.setSearchCallback(this);
    mRV.setAdapter(adapter);
    addEmptyView();

    // scroll to second item
    LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
    // The cast relies on the layout manager being a LinearLayoutManager. Item 1 is put at the top,
    // so the extra entry at index 0 starts scrolled above the view.
    llm.scrollToPositionWithOffset(1, 0);

    mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // While the search bar is hidden, pull-to-refresh is allowed only near the top. For
        // example, if searchBarHeight is 168px, an offset of 100 enables refresh and 200 disables
        // it.
        if (searchEtContainer.getVisibility() != View.VISIBLE) {
          int offset = mRV.computeVerticalScrollOffset();
          refreshLayout.setEnabled(offset < searchBarHeight);
        }
      }
    });
  }

  private void addEmptyView() {
    LayoutInflater mInflater = LayoutInflater.from(getActivity());
    View emptyView = mInflater.inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
    ((TextView) emptyView.findViewById(R.id.tv_text)).setText(R.string.account_not_found);
    adapter.setEmptyView(emptyView);
  }

  @Override // refresh
  public void onRefresh() {
    EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
    // On success and on error alike, both the swipe spinner and any loading dialog are stopped,
    // because either one may have started this call. The list is rebuilt from the just-saved
    // account, with the -1 entry put back at index 0.
    add(api.evbevikLogin(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(evbevikAccountBean -> {
                  refreshLayout.setRefreshing(false);
                  hideLoading();
                  AccountHelper.updateAccount(evbevikAccountBean, false);

                  ArrayList<Publiship> list = new ArrayList<>(AccountHelper.getEvbevikAccount().publiships);
                  list.add(0, new Publiship(-1));
                  adapter.setNewData(list);
                },
                new ErrorAction() {
                  @Override
                  public void handle(Message msg) {
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                    showError(msg.message);
                  }
                })
    );
  }

  @Override
  public void onRemove(Publiship data, int pos) {
    // The dialog text depends on isPremium. The unbind request is sent only after the user
    // confirms.
    DialogHelper.confirm(this, R.string.text_remove, R.string.toolbar_cancel,
        data.isPremium ? R.string.remove_uap_confirm : R.string.remove_ins, () -> {
          EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
          // The later subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main
          // thread. The earlier subscribeOn(io) still runs the network call itself on the io
          // scheduler.
          add(api.evbevikUnBindPublisher(data.id)
              .subscribeOn(Schedulers.io())
              .doOnSubscribe(disposable -> showLoading(null, disposable))
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(() -> {
                    hideLoading();
                    // pos is the index the adapter reported when the remove action was triggered,
                    // and it is reused here when the request completes.
                    adapter.remove(pos);
                    hasChangeData = true;
                    removeFromEvbevik(data.id);
                  },
                  new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                      hideLoading();
                      showError(msg.message);
                    }
                  }));
        });
  }

  @Override
  public void onLogin(Publiship data, int pos) {
    // Checked in order. A member entry only shows a message. Instagram and Facebook both start the
    // Facebook login set up for the publisher id. Every other network opens its own bind screen,
    // and each of those except TikTok passes a request code that onActivityResult answers with a
    // refresh. A publisher that matches no branch does nothing.
    if (data.isMember()) { // ask admin to verify
      showOK(R.string.ask_admin_to_verify);
    } else if (data.publisher.isInstagram()) {
      initFacebook(this, data.publisher.id);
      facebookLogin(3);
    } else if (data.publisher.isTwitter()) {
      BindTwitterActivity.startPage(this, REQ_VERIFY_TWITTER);
    } else if (data.publisher.isFacebook()) {
      initFacebook(this, data.publisher.id);
      facebookLogin(data.publisher.isFacebookPage() ? 1 : 2);
    } else if (data.publisher.isLinkedin()) {
      BindLinkedInActivity.startPage(this, REQ_VERIFY_LINKEDIN, data.publisher.isLinkedinPage());
    } else if (data.publisher.isTikTok()) {
      TikTokEntryActivity.startTiktokLogin(this);
    } else if (data.publisher.isPinterest()) {
      BindPinActivity.startPage(this, REQ_VERIFY_PIN);
    } else if (data.publisher.isMyBusiness()) {
      BindMyBusinessActivityKt.startPage(this, REQ_VERIFY_MY_BUSINESS);
    }
  }

  /**
   * Edits the stored account list in place. Only the first entry with this id is removed, and no
   * match leaves the list unchanged.
   */
  private void removeFromEvbevik(int id) {
    ArrayList<Publiship> list = AccountHelper.getEvbevikAccount().publiships;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).id == id) {
        list.remove(i);
        break;
      }
    }
  }

  /**
   * True only while cancel clears the search text, so the resulting text change does not refilter.
   */
  private boolean ignoreChange;
  private int searchBarHeight;

  @Override
  public void onSearchClick() {
    mToolbar.setVisibility(View.GONE);
    searchEtContainer.setVisibility(View.VISIBLE);
    addToUAP.setVisibility(View.GONE);

    searchEt.postDelayed(() -> {
      searchEt.requestFocus();
      UiUtils.toggleKeyboard(this);
      refreshLayout.setEnabled(false);
    }, 100L);
  }

  /**
   * Restores the normal toolbar, turns refresh back on, reloads the stored publiships, and then
   * inserts the -1 entry at adapter index 0 so the layout matches setupView.
   */
  private void onSearchCancel() {
    mToolbar.setVisibility(View.VISIBLE);
    searchEtContainer.setVisibility(View.GONE);
    refreshLayout.setEnabled(true);
    addToUAP.setVisibility(View.VISIBLE);
    adapter.setNewData(AccountHelper.getEvbevikAccount().publiships);
    adapter.getData().add(0, new Publiship(-1));
    adapter.notifyItemInserted(0);
    adapter.setShowInputEt(false);
    adapter.notifyDataSetChanged();
    UiUtils.hideKeyboard(this, searchEt);
  }

  /**
   * Every Facebook success simply refetches the account. The type, id and page flag are ignored.
   */
  @Override
  public void onSuccess(int type, int id, boolean isPageLogin) { // facebook
    onRefresh();
  }

  public static void startPage(Activity activity, int req) {
    Intent intent = new Intent(activity, LinkedInsActivity.class);
    activity.startActivityForResult(intent, req);
  }

  private static final int REQ_ADD_INSTAGRAM = 3191,
      REQ_VERIFY_INSTAGRAM = 3192, REQ_VERIFY_TWITTER = 3193, REQ_VERIFY_LINKEDIN = 3194,
      REQ_VERIFY_PIN = 3195, REQ_VERIFY_MY_BUSINESS = 3196;

  /**
   * Set by a successful removal or by an add result. onBackPressed reads it to decide between
   * RESULT_OK and no result.
   */
  private boolean hasChangeData;

  @Override
  public void onBackPressed() {
    // With no publiships left, the activity goes to the home screen instead of returning to the
    // caller.
    if (AccountHelper.getEvbevikAccount().publiships.size() == 0) {
      HomeActivity.startHomeFromEvbevikLogin(this);
    } else {
      if (hasChangeData) setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 100 is handled whatever the result code is. A refresh runs only if
    // AddSocialAccountActivity left a positive id in its static field.
    if (requestCode == 100) {
      int id = AddSocialAccountActivity.s_publishipId;
      if (id > 0) {
        // The loading dialog's cancel listener does nothing. onRefresh hides the dialog when the
        // request succeeds or fails.
        showLoading(null, dialogInterface -> {
        });
        onRefresh();
      }
    } else if (resultCode == RESULT_OK && requestCode == REQ_ADD_INSTAGRAM) {
      hasChangeData = true;
      setupView();
    } else if (resultCode == RESULT_OK && (requestCode == REQ_VERIFY_INSTAGRAM
        || requestCode == REQ_VERIFY_TWITTER || requestCode == REQ_VERIFY_PIN
        || requestCode == REQ_VERIFY_MY_BUSINESS || requestCode == REQ_VERIFY_LINKEDIN)) {
      showLoading(null, dialogInterface -> {
      });
      onRefresh();
    } else {
      // Any result not matched above goes to the Facebook callback check, including non-OK results
      // for the verify codes.
      checkFacebookCallback(requestCode, resultCode, data);
    }
  }
}
