/*
 * Binds a LinkedIn profile or LinkedIn pages to the signed-in account through a chain of three
 * requests. The first exchanges an auth code for an access token, the second fetches the LinkedIn
 * users for that token, and the third posts the chosen URNs to the bind endpoint. In page mode the
 * second step opens a dialog for picking pages; in profile mode the first returned user is bound
 * directly. Bound publiships are merged into the cached account's list, and the callback gets the
 * ids to switch to. Each request shows loading on the activity, hides it when done and registers
 * its disposable there.
 */
package com.evbevik.android.post.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkedinUser;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.adapter.ChooseGroupAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the host activity used for loading, dialogs and errors, the page-or-profile mode fixed at
 * construction, and the callback run after a bind with at least one result.
 */
public class BindLinkedinHelper {

    private BaseActivity activity;
    /**
     * Drives three choices: the "page"/"profile" lookup argument, dialog versus direct bind, and
     * the type number sent with the bind.
     */
    private boolean isLinkedinPage;
    private SuccessCallback successCallback;

    public BindLinkedinHelper(BaseActivity activity, boolean isLinkedinPage, SuccessCallback successCallback) {
        this.activity = activity;
        this.isLinkedinPage = isLinkedinPage;
        this.successCallback = successCallback;
    }

    /**
     * Entry point, called with the auth code from the LinkedIn sign-in. The response map's
     * "access_token" entry is handed to getLinkedinUser; any error ends the flow through
     * showErrorWithExit.
     */
    public void getLinkedinAccessToken(String authCode) {
        EvbevikAccountApi service = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The request runs on the io scheduler. The second subscribeOn makes doOnSubscribe, and so
        // showLoading, run on the main thread, and results are delivered on the main thread for
        // the UI calls.
        Disposable bindDisposable = service.getLinkedinAccessToken(authCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringStringMap -> {
                            activity.hideLoading();
                            getLinkedinUser(stringStringMap.get("access_token"));
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message errorMessage) {
                                activity.hideLoading();
                                showErrorWithExit(errorMessage.message);
                            }
                        });
        activity.add(bindDisposable);
    }

    private void getLinkedinUser(String accessToken) {
        EvbevikAccountApi service = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The token is kept and passed along, because the bind request needs it again after the
        // user list arrives.
        Disposable bindDisposable = service.getLinkedinUser(isLinkedinPage ? "page" : "profile", accessToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linkedinUsers -> {
                            activity.hideLoading();
                            if (isLinkedinPage) {
                                choosePageDialog(linkedinUsers, accessToken);
                            } else {
                                // Profile mode binds only the first returned user's URN, and
                                // ignoreException is false, so a failure routes through
                                // showErrorWithExit.
                                bindLinkedin(accessToken, "" + linkedinUsers.get(0).urn, false);
                            }
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message errorMessage) {
                                activity.hideLoading();
                                showErrorWithExit(errorMessage.message);
                            }
                        });
        activity.add(bindDisposable);
    }

    /**
     * uStrs is the URN list already joined into one string. With ignoreException true (the page
     * dialog) errors are only shown, so the user can pick again; with false they go through
     * showErrorWithExit. The loading shown here cannot be cancelled.
     */
    private void bindLinkedin(String accessToken, String uStrs, boolean ignoreException) {
        EvbevikAccountApi service = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // publisher type: 8 for a LinkedIn page, 7 for a LinkedIn profile
        Disposable bindDisposable = service.bindLinkedinUser(accessToken, uStrs, "" + (isLinkedinPage ? 8 : 7))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoadingCanNotCancel(null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publiships -> {
                            activity.hideLoading();
                            // A partial failure still shows its message, but the publiships that
                            // did bind are merged below.
                            if (publiships.failure_count > 0) {
                                if (ignoreException) {
                                    activity.showError(publiships.failure_message);
                                } else {
                                    showErrorWithExit(publiships.failure_message);
                                }
                            }
                            List<Publiship> newPubliships = publiships.publiships;
                            // With nothing bound, the cache is left unchanged and the callback is
                            // not called.
                            if (newPubliships.size() == 0) return;
                            // The cached list is edited in place. Entries whose publisher id
                            // matches a new one are removed, scanning backward so a removal does
                            // not shift indices still to visit. New entries are then appended and
                            // the list is sorted by Publiship's natural order. Example: existing
                            // publishers [3, 5, 9] and new [5, 11] give [3, 9], then [3, 9, 5, 11]
                            // before sorting.
                            ArrayList<Publiship> existPubliships = AccountHelper.getEvbevikAccount().publiships;
                            int size = existPubliships.size();
                            for (int i = size - 1; i >= 0; i--) {
                                int id = existPubliships.get(i).publisher.id;
                                for (Publiship ps : newPubliships) {
                                    if (id == ps.publisher.id) {
                                        existPubliships.remove(i);
                                        break;
                                    }
                                }
                            }
                            existPubliships.addAll(newPubliships);
                            Collections.sort(existPubliships);
                            // Prefers the currently selected publisher if it was among those just
                            // bound. Otherwise publishId stays 0 and the first new entry is used.
                            // Example: with current 11 and new [5, 11], the publiship for 11 is
                            // picked.
                            int localPublisherId = AccountHelper.getCurrentPublisherId();
                            int publishId = 0, publisherId = 0;
                            for (Publiship ps : newPubliships) {
                                if (ps.publisher.id == localPublisherId) {
                                    publishId = ps.id;
                                    publisherId = ps.publisher.id;
                                    break;
                                }
                            }
                            if (publishId == 0) {
                                publishId = newPubliships.get(0).id;
                                publisherId = newPubliships.get(0).publisher.id;
                            }
                            // The third argument is true only when the server reported no
                            // failures.
                            successCallback.onSuccess(publishId, publisherId, publiships.failure_count == 0);
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message errorMessage) {
                                activity.hideLoading();
                                if (ignoreException) {
                                    activity.showError(errorMessage.message);
                                } else {
                                    showErrorWithExit(errorMessage.message);
                                }
                            }
                        });
        activity.add(bindDisposable);
    }

    /**
     * Shows a non-cancelable dialog for choosing pages. With an empty list it shows the empty
     * text, hides the bottom bar and greys the select button, which then has no click listener.
     * Each page becomes an id/name/cover map for ChooseGroupAdapter, with the URN as its id.
     * Cancel dismisses the dialog and finishes the activity.
     */
    private void choosePageDialog(ArrayList<LinkedinUser> linkedinUsers, String accessToken) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_choose_group, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.customView(view, false);
        builder.cancelable(false);
        MaterialDialog dialog = builder.show();

        View cancel = view.findViewById(R.id.spi_d_cancel);
        TextView select = view.findViewById(R.id.spi_d_select);
        TextView chooseGrTitleTv = view.findViewById(R.id.choose_gr_title);
        chooseGrTitleTv.setText(R.string.linkedin_page);
        TextView empty = view.findViewById(R.id.spi_d_empty);
        if (Utility.isEmpty(linkedinUsers)) {
            empty.setVisibility(View.VISIBLE);
            view.findViewById(R.id.spi_d_bottom).setVisibility(View.GONE);
            select.setTextColor(activity.getResources().getColor(R.color.disableColor));
        } else {
            RecyclerView recyclerView = view.findViewById(R.id.spi_d_rv);
            View selectAll = view.findViewById(R.id.spi_d_select_all_tv);
            ImageView selectAllCB = view.findViewById(R.id.spi_d_select_all_cb);
            List<Map<String, String>> items = new ArrayList<>();
            for (LinkedinUser lu : linkedinUsers) {
                Map<String, String> map = new HashMap<>();
                map.put("id", lu.urn);
                map.put("name", lu.full_name);
                map.put("cover", lu.profile_pic_url);
                items.add(map);
            }
            ChooseGroupAdapter adapter = new ChooseGroupAdapter(activity, items);
            recyclerView.setAdapter(adapter);

            // The select-all checkbox mirrors the adapter. Tapping the label or the checkbox calls
            // adapter.selectAll(), and its return value sets the checkbox state.
            selectAllCB.setSelected(adapter.isSelectAll());
            selectAll.setOnClickListener(v -> selectAllCB.setSelected(adapter.selectAll()));
            selectAllCB.setOnClickListener(v -> selectAll.callOnClick());

            // Select does not dismiss the dialog, so after a failed bind, where ignoreException
            // keeps the screen open, the user can change the choice and retry.
            select.setOnClickListener(v -> bindLinkedin(accessToken, SU.listToString(adapter.getSelectedIds()), true));
        }

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
    }

    /**
     * Only a BindLinkedInActivity host gets its exiting error display; any other host just shows
     * the message and stays open.
     */
    private void showErrorWithExit(String message) {
        if (activity instanceof BindLinkedInActivity) {
            ((BindLinkedInActivity) activity).showErrorWithExit(message);
        } else {
            activity.showError(message);
        }
    }

    /**
     * allSelected is true when the bind reported no failures, whatever the user chose.
     */
    public interface SuccessCallback {
        void onSuccess(int publishId, int publisherId, boolean allSelected);
    }
}
