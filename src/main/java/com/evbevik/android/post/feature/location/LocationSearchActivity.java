/*
 * Hosts the location search screen, where a search field, a result list and a progress wheel share
 * a ViewSwitcher and LocationSearchPresenter runs the queries. onCreate binds the views and builds
 * the presenter. It then passes the starting location and network from the launch intent to the
 * presenter, sets up the list and attaches the listeners. A keyboard search sends the trimmed text
 * to the presenter, which fills the adapter and toggles progress through the View methods. Tapping
 * a row can first pass a premium check; the presenter then returns the chosen location to the
 * caller and finishes.
 */
package com.evbevik.android.post.feature.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LocationSearchActivity extends BaseActivity implements LocationSearchContract.View, LocationSearchListAdapter.Callback {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.progress)
    ProgressWheel mProgress;
    /**
     * Request code used by both launchers. The caller's onActivityResult must compare against it
     * before reading the "result_data" extra.
     */
    public static final int REQ_CODE_LOCATION_SEARCH = 66;
    private LocationSearchListAdapter adapterSearch;
    private LocationSearchContract.Presenter mPresenter;
    /**
     * Read from the launch intent in initView and consulted by bindClick, so initView must run
     * before bindClick.
     */
    private int socialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagpeople_search);
        // Must run before initialize, which uses the bound views.
        ButterKnife.bind(this);
        initialize();
    }


    private void initialize() {
        // The presenter's constructor already calls setPresenter on this activity, so this
        // assignment stores the same object a second time.
        mPresenter = new LocationSearchPresenter(this);
        // May be null when the caller passed no location; each search path in the presenter
        // handles that case.
        mPresenter.setLocationData((Location) getIntent().getParcelableExtra("flag_location_data"));
        initView();
        bindClick();
    }

    private void initView() {
        mEdSearch.setHint(getString(R.string.text_search_hint_loc));
        adapterSearch = new LocationSearchListAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapterSearch);
        // 1 = Instagram
        socialNetwork = getIntent().getIntExtra("socialNetwork", 1);
        mPresenter.setSocialNetwork(socialNetwork);
    }


    private void bindClick() {
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideKeyboard(this, mTvCancel);
                // Surrounding spaces are trimmed, so a query of only spaces reaches the presenter
                // as an empty string, which both search paths treat specially.
                mPresenter.search(mEdSearch.getText().toString().trim());
            }
            // Returning false lets the editor's default handling of the action continue.
            return false;
        });
        if (socialNetwork == 1) {
            mEdSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        mTvCancel.setOnClickListener(v -> {
            UiUtils.hideKeyboard(this, mTvCancel);
            ActivityCompat.finishAfterTransition(this);
        });
    }

    @Override
    public void setPresenter(LocationSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LocationSearchListAdapter getAdapter() {
        return adapterSearch;
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // A ViewSwitcher holds at most two children, so showNext and showPrevious just toggle.
            // Checking the current view first keeps a repeated showProgress(true) or
            // showProgress(false) from flipping it back.
            if (mViewSwitcher.getCurrentView() != mProgress) {
                mViewSwitcher.showNext();
            }
        } else {
            if (mViewSwitcher.getCurrentView() == mProgress) {
                mViewSwitcher.showPrevious();
            }
        }
    }

    @Override
    public void onItemSelected(Location item) {
        // The check runs only when the Context launcher passed checkPremium true. The Fragment
        // launcher never sets this extra, so it reads false.
        if (getIntent().getBooleanExtra("checkPremiumPermission", false)) {
            boolean isPlus = Utility.checkPremiumPermission(1);
            if (!isPlus) {
                Utility.onlyPlusCanUse(this);
                return;
            }
        }
        // Ends the activity with this location as its result.
        mPresenter.onLocationSelected(item);
    }

    public static void startLocationSearch(Context context, Location locationData, int socialNetwork) {
        startLocationSearch(context, locationData, false, socialNetwork);
    }


    /**
     * context must be an Activity because of the cast below. SINGLE_TOP keeps a second copy from
     * stacking when this activity is already on top.
     */
    public static void startLocationSearch(Context context, Location locationData, boolean checkPremium, int socialNetwork) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_location_data", locationData);
        intent.putExtra("checkPremiumPermission", checkPremium);
        intent.putExtra("socialNetwork", socialNetwork);
        ActivityCompat.startActivityForResult((Activity) context, intent, LocationSearchActivity.REQ_CODE_LOCATION_SEARCH, null);
    }


    /**
     * The result goes to the fragment's onActivityResult. No SINGLE_TOP flag or premium check
     * extra is set here.
     */
    public static void startLocationSearch(Fragment fragment, Location locationData, int socialNetwork) {
        Intent intent = new Intent(fragment.getActivity(), LocationSearchActivity.class);
        intent.putExtra("flag_location_data", locationData);
        intent.putExtra("socialNetwork", socialNetwork);
        fragment.startActivityForResult(intent, LocationSearchActivity.REQ_CODE_LOCATION_SEARCH);
    }
}
