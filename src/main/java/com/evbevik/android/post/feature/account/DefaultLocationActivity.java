/*
 * Manages one publiship's default locations: a master on/off switch, five "apply on" switches
 * stored as bit flags, and a list of saved locations. onCreate binds the views, then init loads
 * the publiship and the cached list and sets the switches from the publiship. Each user action
 * sends one request through UserContentApi or EvbevikAccountApi, choosing the member_ endpoint
 * when memberId > 0, and changes local state only after that request succeeds. Adding a location
 * goes onAddClick → permission dispatcher → toSearchLocation → LocationSearchActivity →
 * onActivityResult → addLocation. onBackPressed writes the list back to the file that init reads.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.DefaultLocationAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DefaultLocationActivity extends BaseActivity implements DefaultLocationAdapter.Callback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.dtp_toolbar)
    UsernameToolbar mToolbar;

    @BindView(R.id.default_cc_switch)
    ItemSwitchTextCell mSwitch;

    @BindView(R.id.apply_on_single_post)
    Switch singlePostSwitch;

    @BindView(R.id.apply_on_dd)
    Switch ddSwitch;

    @BindView(R.id.apply_on_sr)
    Switch searchRepostSwitch;

    @BindView(R.id.apply_on_bulk)
    Switch bulkSwitch;

    @BindView(R.id.apply_on_reel)
    Switch reelSwitch;

    @BindView(R.id.def_loc_dd_ct)
    View applyDDContainer;

    @BindView(R.id.apply_on_reel_ct)
    View applyReelContainer;

    @BindView(R.id.apply_on_single_post_ic)
    ImageView singlePostIcon;

    @BindView(R.id.apply_on_single_post_tv)
    TextView singlePostTv;

    @BindView(R.id.default_loc_rv)
    RecyclerView mRecyclerView;
    /**
     * Holds the list shown on screen; index 0 is always the placeholder created in init, and saved
     * locations follow it.
     */
    private DefaultLocationAdapter adapter;

    private UserContentApi contentApi;
    private EvbevikAccountApi accountApi;

    /**
     * Changes only after the server accepts a master-switch change, so the adapter and the
     * apply-on switches never run ahead of the saved state.
     */
    private boolean isOpen; // 总开关

    private LocationHelper mLocationHelper;
    /**
     * Read from the "publishipId" extra and defaults to 0 when the extra is missing; it keys the
     * server calls and the local cache file.
     */
    private int publishipId;
    /**
     * Set while location updates are running, so tryGetLocation does not start the helper twice.
     * onStop clears it.
     */
    private boolean hasStartGetLocation;
    private Publiship currentPubliship;
    /**
     * Each request method checks this: a value above 0 selects the member_ endpoint variant,
     * otherwise the plain one is used.
     */
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_loc);
        ButterKnife.bind(this);
        init();
        bindClick();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop whenever the screen is no longer visible. hasStartGetLocation
        // is cleared, so a later tryGetLocation call can start the helper again.
        mLocationHelper.stop();
        hasStartGetLocation = false;
    }

    private void tryGetLocation() {
        // Starts updates only when both device location and app location are enabled, so a call
        // with either off does nothing and can be retried later.
        if (!hasStartGetLocation && LocationHelper.isLocationEnabled(this) && LocationHelper.isAppLocationEnabled(this)) {
            hasStartGetLocation = true;
            mLocationHelper.start();
        }
    }

    private void init() {
        mLocationHelper = new LocationHelper();
        mLocationHelper.init(LocationHelper.Mode.GOOGLE_API);

        // Starting here gives the helper time to get a fix before the user taps add, so
        // toSearchLocation can often skip its delay.
        tryGetLocation();

        publishipId = getIntent().getIntExtra("publishipId", 0);

        currentPubliship = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId);
        // Every request below uses memberId to pick its endpoint, so it must be set before any
        // click handler can run.
        memberId = currentPubliship.getMemberIdWithCheck();

        String insUsername = getIntent().getStringExtra("insUsername");
        mToolbar.setTitle(insUsername);

        mToolbar.setPlatformType(AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).publisher.getSocialNetwork());
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());

        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        accountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);

        List<Location> locations = new ArrayList<>();

        // Placeholder with id "-1" that stays at position 0; addLocation inserts real entries
        // after it.
        Location location = new Location("-1");
        locations.add(location);

        // Loads the list that onBackPressed saved for this publiship; a null result leaves only
        // the placeholder.
        List<Location> temp = Utility.getDLCFromFile(publishipId);
        if (temp != null) {
            locations.addAll(temp);
        }

        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new DefaultLocationAdapter(this, locations, this);

        mRecyclerView.setAdapter(adapter);

        // isOpen must be set before updateView, which hands it to the adapter and enables or
        // disables the apply-on switches.
        isOpen = Utility.isDefaultLocationOn(currentPubliship);
        mSwitch.setChecked(isOpen);

        initApplyOn();

        updateView();
    }

    private void initApplyOn() {
        // Twitter publiships hide the dd and reel rows and relabel the single-post row as tweets;
        // their switches keep whatever bits were loaded.
        if (currentPubliship.publisher.isTwitter()) {
            applyDDContainer.setVisibility(View.GONE);
            applyReelContainer.setVisibility(View.GONE);
            singlePostIcon.setImageResource(R.mipmap.apo_pl_tw);
            singlePostTv.setText(R.string.tweets);
        }

        // The value holds bit flags: 1 is single post, 2 is dd, 4 is search repost, 8 is bulk and
        // 32 is reel. For example, 41 = 1 + 8 + 32 turns on single post, bulk and reel and leaves
        // dd and search repost off.
        // applyOnChange writes the same encoding.
        int defaultLocationApplyOn = currentPubliship.default_location_apply_on;
        singlePostSwitch.setChecked((defaultLocationApplyOn & 1) > 0);
        ddSwitch.setChecked((defaultLocationApplyOn & 2) > 0);
        searchRepostSwitch.setChecked((defaultLocationApplyOn & 4) > 0);
        bulkSwitch.setChecked((defaultLocationApplyOn & 8) > 0);
        reelSwitch.setChecked((defaultLocationApplyOn & 32) > 0);
    }

    private void bindClick() {
        mSwitch.setOnCheckedChangedListener(checked -> {
            // Only turning the switch on is gated by checkPremiumPermission(22); a failed check
            // puts the switch back off and returns before any request, and turning it off is never
            // gated.
            if (checked && !Utility.checkPremiumPermission(22)) {
                mSwitch.setChecked(false, false);
                Utility.onlyPlusCanUse(this);
                return;
            }
            switchChange(checked);
        });
        // All five switches share one listener, which rebuilds the full flag value from every
        // switch, not just the one that changed.
        singlePostSwitch.setOnCheckedChangeListener(this);
        ddSwitch.setOnCheckedChangeListener(this);
        searchRepostSwitch.setOnCheckedChangeListener(this);
        bulkSwitch.setOnCheckedChangeListener(this);
        reelSwitch.setOnCheckedChangeListener(this);
    }

    private void updateView() {
        // init creates the adapter before calling updateView, so the null check only matters if
        // this runs earlier.
        if (adapter != null) {
            adapter.setOpen(isOpen);
            adapter.notifyDataSetChanged();
        }
        updateApplyOnEnableState();
    }

    private void updateApplyOnEnableState() {
        // The apply-on switches are editable only while the master switch is on.
        boolean enable = isOpen;
        singlePostSwitch.setEnabled(enable);
        ddSwitch.setEnabled(enable);
        searchRepostSwitch.setEnabled(enable);
        bulkSwitch.setEnabled(enable);
        reelSwitch.setEnabled(enable);
    }

    /**
     * Set only around the programmatic revert in applyOnChange's error handler, so that revert
     * does not fire onCheckedChanged and send a second request.
     */
    private boolean ignoreChange;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreChange) {
            return;
        }
        // The cast holds because this listener is registered only on the five Switch fields.
        applyOnChange((Switch) buttonView);
    }

    @Override
    public void onItemLongClick(Location location, int position) {
        DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.del_loc,
                () -> {
                    // userContentId identifies the entry on the server; the adapter position is
                    // captured now and used on success.
                    Completable completable = memberId > 0 ? contentApi.member_deleteUserContent(memberId, publishipId, location.userContentId) : contentApi.deleteUserContent(publishipId, location.userContentId);
                    // The subscribeOn(io) nearest the source runs the request off the main thread,
                    // while the later subscribeOn(main) makes doOnSubscribe run on the main
                    // thread, so showLoading can touch the UI.
                    add(completable
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> showLoading(null, disposable))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                hideLoading();
                                adapter.removeWithAnimation(position);
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    hideLoading();
                                    showError(message.message);
                                }
                            }));
                });
    }

    @Override
    public void onAddClick() {
        // Instagram publiships search without device coordinates and skip the permission request;
        // other networks need device location on, otherwise a dialog is shown instead.
        if (currentPubliship.publisher.isInstagram()) {
            toSearchLocation(false);
        } else {
            if (LocationHelper.isLocationEnabled(this)) {
                DefaultLocationActivityPermissionsDispatcher.toSearchLocationWithPermissionCheck(this, true);
            } else {
                LocationHelper.showLocationPermissionDialog(this);
            }
        }
    }

    /**
     * Package-private so the permissions dispatcher can call it after a grant. With permission but
     * no fix yet, it starts the helper, shows loading, waits 3000 ms and then searches with
     * whatever location exists, which may still be null.
     */
    void toSearchLocation(boolean hasPermission) {
        if (mLocationHelper.getLocation() == null && hasPermission) {
            tryGetLocation();
            showLoading(null, disposable -> {

            });
            // give the location helper some time to obtain a fix before searching
            mToolbar.postDelayed(() -> {
                hideLoading();
                toSearchLocation00(true);
            }, 3000);
        } else {
            toSearchLocation00(hasPermission);
        }
    }

    /**
     * Without permission null is passed even if the helper holds a location.
     */
    private void toSearchLocation00(boolean hasPermission) {
        LocationSearchActivity.startLocationSearch(this, hasPermission ? mLocationHelper.getLocation() : null, currentPubliship.publisher.getSocialNetwork());
    }

    /**
     * Called by the dispatcher on denial; the search still opens, just without coordinates.
     */
    void onLocationDenied() {
        toSearchLocation(false);
    }

    @Override
    public void onSelectedChange(Location location, int position) {
        // The requested value is the opposite of the current one; location.is_selected is only
        // flipped after the server confirms.
        boolean isSelected = !location.is_selected;

        Completable completable = memberId > 0 ? contentApi.member_updateDefaultLocationSelected(memberId, publishipId, location.userContentId, isSelected)
                : contentApi.updateDefaultLocationSelected(publishipId, location.userContentId, isSelected);
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    location.is_selected = isSelected;
                    adapter.notifyItemChanged(position);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    private void applyOnChange(Switch sw) {
        // The value is rebuilt from the five switches on each change and sent as a decimal string.
        // For example, single post plus dd gives 1 + 2 = 3, sent as "3".
        int applyOn = 0;
        if (singlePostSwitch.isChecked()) {
            applyOn += 1;
        }
        if (ddSwitch.isChecked()) {
            applyOn += 2;
        }
        if (searchRepostSwitch.isChecked()) {
            applyOn += 4;
        }
        if (bulkSwitch.isChecked()) {
            applyOn += 8;
        }
        if (reelSwitch.isChecked()) {
            applyOn += 32;
        }

        // Sent as a string, for example "41" for single post, bulk and reel.
        String applyOnStr = String.valueOf(applyOn);
        Completable completable = memberId > 0 ? accountApi.member_updateDefaultLocationApplyOn(memberId, publishipId, applyOnStr) :
                accountApi.updateDefaultLocationApplyOn(publishipId, applyOnStr);
        // Effectively final copy so the success lambda can capture the value.
        int finalApplyOn = applyOn;
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    // Updating the cached publiship keeps initApplyOn consistent if the screen is
                    // reopened from the same account object.
                    currentPubliship.default_location_apply_on = finalApplyOn;
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                        ignoreChange = true;
                        // Only the switch that triggered this change is flipped back, which
                        // restores the value the failed request was meant to replace.
                        sw.setChecked(!sw.isChecked());
                        ignoreChange = false;
                    }
                }));
    }

    /**
     * On success the publiship, isOpen and the dependent views are updated together; on failure
     * only the switch is reset, so isOpen keeps the old value.
     */
    private void switchChange(boolean checked) {
        Completable completable = memberId > 0 ? accountApi.member_updateDefaultLocationSwitch(memberId, publishipId, checked)
                : accountApi.updateDefaultLocationSwitch(publishipId, checked);
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.is_default_location_on = checked;
                    isOpen = checked;
                    updateView();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                        mSwitch.setChecked(!checked, false);
                    }
                }));
    }

    private void addLocation(Location location) {
        // The location is serialized to JSON and sent whole; the server's returned id is stored so
        // later select and delete calls can refer to it.
        String locStr = SU.objToJson(location);
        add((memberId > 0 ? contentApi.member_addDefaultLocation(memberId, publishipId, 4, locStr)
                : contentApi.addDefaultLocation(publishipId, 4, locStr))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userContentBean -> {
                    hideLoading();
                    // A newly added location starts selected, matching what the server stored.
                    location.is_selected = true;
                    location.userContentId = userContentBean.id;
                    if (adapter.getData().size() == 1) {
                        // only the placeholder item is present
                        adapter.getData().add(location);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Index 1 keeps the placeholder first and puts the newest location at the
                        // top of the saved entries.
                        adapter.getData().add(1, location);
                        adapter.notifyItemInserted(1);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Saving a copy here is what init reads back through getDLCFromFile; the toolbar back icon
        // also comes through this method, and finish() replaces the default back handling.
        if (adapter != null && adapter.getData() != null) {
            Utility.saveDLCToFile(publishipId, new ArrayList<>(adapter.getData()));
        }
        finish();
    }

    /**
     * Both extras are read in init: "publishipId" selects the publiship and "insUsername" becomes
     * the toolbar title.
     */
    public static void startPage(Activity activity, int publishipId, String insUsername) {
        Intent intent = new Intent(activity, DefaultLocationActivity.class);
        intent.putExtra("publishipId", publishipId);
        intent.putExtra("insUsername", insUsername);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a pending toSearchLocation request can run or fall back to
        // onLocationDenied.
        DefaultLocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 66) {
                // Only request code 66 with RESULT_OK is handled; any other result leaves the list
                // unchanged.
                Location location = data.getParcelableExtra("result_data");
                //Check duplicate
                for (Location loc : adapter.getData()) {
                    // A location whose externalId is already in the list is dropped silently, so
                    // the same place is never added twice.
                    if (location.realmGet$externalId().equals(loc.realmGet$externalId())) {
                        return;
                    }
                }
                addLocation(location);
            }
        }
    }
}
