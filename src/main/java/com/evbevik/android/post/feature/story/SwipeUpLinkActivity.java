/*
 * Lets the user attach one swipe-up link to a story (a product, the profile shop, a video from the
 * account's video list, or a web link) and returns it to the caller as a string map. startPage
 * packs any existing link map and the hasPressNo flag into the intent. init reads them back, and
 * initContent picks the starting part from whichever known key is present. toPart is the single
 * place that shows the chosen part's views and hides the rest, and it records the choice in
 * curPart, which onDone later turns into a result map. Videos load page by page from InstagramApi,
 * with nextId carrying the paging cursor between setupIgtvVideoRV and onLoadMore, and backData
 * returns RESULT_OK with the map and two flags before finishing.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.story.adapter.IgtvVideoAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.SpacesItemDecoration2;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SwipeUpLinkActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * Request code compared in onActivityResult to recognise a returned product pick.
     */
    private static final int REQ_SELECT_PRODUCT = 3861;

    @BindView(R.id.asu_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.asu_remove)
    TextView removeTv;
    @BindView(R.id.asu_product)
    LinearLayout productTv;
    @BindView(R.id.asu_profile_shop)
    LinearLayout profileShopTv;
    @BindView(R.id.asu_igtv_video)
    LinearLayout igtvVideoTv;
    @BindView(R.id.asu_web_link)
    LinearLayout webLinkTv;
    @BindView(R.id.asu_desc)
    TextView descTv;
    @BindView(R.id.asu_choose_product)
    ItemMoreTextCell chooseProductCell;

    @BindView(R.id.asu_igtv_video_part)
    View igtvVideoPart;
    @BindView(R.id.asu_igtv_video_rv)
    RecyclerView igtvVideoRV;
    @BindView(R.id.asu_igtv_video_loading)
    View igtvVideoLoading;
    @BindView(R.id.asu_igtv_video_empty)
    View igtvVideoEmpty;

    @BindView(R.id.asu_web_link_input_part)
    View webLinkInputPart;
    @BindView(R.id.asu_web_link_input_et)
    EditText webLinkEt;
    @BindView(R.id.asu_web_link_note)
    View webLinkNote;

    /**
     * Set only by toPart, and onDone reads it to decide which keys go into the result map.
     */
    private int curPart = -1;
    /**
     * When false, the product and profile-shop rows are hidden from the unselected list in
     * toPart(-1).
     */
    private boolean showProduct;

    /**
     * Link passed in by the caller; null when startPage received a null map.
     */
    private HashMap<String, String> storyLink;
    private String productId, productName;
    private String igtvVideoId;
    private String webUri;
    /**
     * Paging cursor for the video list; null means there is no further page, and toPart(-1) resets
     * it so the next visit to the video part starts from the first page.
     */
    private String nextId;
    private IgtvVideoAdapter igtvAdapter;
    /**
     * When true, onDone returns a new web link directly instead of asking whether to add it to all
     * media.
     */
    private boolean hasPressNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_swipe_up_link);
        // Must run before init, which touches the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Read once per activity instance, so a later change to the publisher is not picked up
        // here.
        showProduct = AccountHelper.getCurrentPubliship().publisher.canTagProducts;
        storyLink = (HashMap<String, String>) getIntent().getSerializableExtra("storyLink");
        hasPressNo = getIntent().getBooleanExtra("hasPressNo", false);

        initContent();

        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses, so the clickable description text starts no other
        // long-press action.
        descTv.setOnLongClickListener(v -> true);

        productTv.setOnClickListener(v -> {
            TagProduct tp = new TagProduct();
            tp.realmSet$x(0.5f);
            tp.realmSet$y(0.5f);
        });
        // The choose cell reuses the product row's listener rather than keeping its own copy.
        chooseProductCell.setOnClickListener(v -> productTv.callOnClick());
        profileShopTv.setOnClickListener(v -> toPart(1));

        // Added once here rather than in setupIgtvVideoRV, which runs on every entry to part 2;
        // adding it there would stack the spacing.
        igtvVideoRV.addItemDecoration(new SpacesItemDecoration2(PxUtils.dp2px(this, 16)));
        igtvVideoTv.setOnClickListener(v -> toPart(2));

        webLinkTv.setOnClickListener(v -> toPart(3));

        removeTv.setOnClickListener(v -> toPart(-1));

        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        mToolbar.setRightTextOnClickListener(v -> onDone());
    }

    private void initContent() {
        // Keys are checked in a fixed priority and the first non-null one wins, so a map holding
        // both product_id and webUri opens part 0 and leaves webUri null.
        int part = -1;
        if (storyLink != null) {
            if (storyLink.get("product_id") != null) {
                part = 0;
                productId = storyLink.get("product_id");
                productName = storyLink.get("product_name");
            } else if (storyLink.get("profile_shop_user_id") != null) {
                part = 1;
            } else if (storyLink.get("felix_video_id") != null) {
                part = 2;
                igtvVideoId = storyLink.get("felix_video_id");
            } else if (storyLink.get("webUri") != null) {
                part = 3;
                webUri = storyLink.get("webUri");
            }
        }

        toPart(part);
    }

    // part: -1 none, 0 product, 1 profile shop, 2 IGTV video, 3 web link
    private void toPart(int p) {
        curPart = p;
        // INVISIBLE rather than GONE keeps the remove button's space in the layout when nothing is
        // selected.
        removeTv.setVisibility(p >= 0 ? View.VISIBLE : View.INVISIBLE);

        // The array order matches the part indices, so i == p picks out the selected row.
        LinearLayout[] lls = {productTv, profileShopTv, igtvVideoTv, webLinkTv};
        for (int i = 0; i < 4; i++) {
            // With nothing selected every row is offered with its first child shown; otherwise
            // only the selected row stays visible, with its first child hidden.
            if (p == -1) {
                if (lls[i] == productTv || lls[i] == profileShopTv) {
                    lls[i].setVisibility(showProduct ? View.VISIBLE : View.GONE);
                } else {
                    lls[i].setVisibility(View.VISIBLE);
                }
                lls[i].getChildAt(0).setVisibility(View.VISIBLE);
            } else if (i == p) {
                lls[i].setVisibility(View.VISIBLE);
                lls[i].getChildAt(0).setVisibility(View.GONE);
            } else {
                lls[i].setVisibility(View.GONE);
                lls[i].getChildAt(0).setVisibility(View.VISIBLE);
            }
        }

        switch (p) {
            case -1:
                descTv.setText(R.string.swipe_up_link_desc);

                webLinkInputPart.setVisibility(View.GONE);
                webLinkNote.setVisibility(View.GONE);
                igtvVideoPart.setVisibility(View.GONE);
                chooseProductCell.setVisibility(View.GONE);

                // Returns the video part to its loading state, so the next visit shows loading
                // until the first page arrives.
                igtvVideoLoading.setVisibility(View.VISIBLE);
                igtvVideoRV.setVisibility(View.GONE);
                igtvVideoEmpty.setVisibility(View.GONE);

                nextId = null;

                UiUtils.hideKeyboard(this, webLinkInputPart);
                break;
            case 0:
                descTv.setText(R.string.product_desc);
                chooseProductCell.setVisibility(View.VISIBLE);
                // productName is null here until a product has been picked or passed in.
                chooseProductCell.setRightText(productName);
                break;
            case 1:
                descTv.setText(R.string.profile_shop_desc);
                break;
            case 2:
                descTv.setText(R.string.igtv_video_desc);
                igtvVideoPart.setVisibility(View.VISIBLE);
                setupIgtvVideoRV();
                break;
            case 3:
                webLinkInputPart.setVisibility(View.VISIBLE);
                webLinkNote.setVisibility(View.VISIBLE);
                webLinkEt.requestFocus();

                webLinkEt.setText(webUri);
                // The keyboard toggle is posted 100 ms after the focus request instead of running
                // at once.
                webLinkInputPart.postDelayed(() -> UiUtils.toggleKeyboard(this), 100);
                setupWebLinkDesc();
                break;
        }
    }

    private void setupWebLinkDesc() {
        String seeStr = getString(R.string.see_preview);
        String tip = SU.format(getString(R.string.web_link_desc), seeStr);
        // The span covers the first occurrence of seeStr in the formatted text; for example, if
        // seeStr has 11 characters and starts at index 4, the span runs from 4 to 15, exclusive.
        int stIdx = tip.indexOf(seeStr);
        int enIdx = stIdx + seeStr.length();

        SpannableString ss = new SpannableString(tip);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the input at click time, so the preview shows whatever is typed when the
                // text is tapped.
                PlanWebViewActivity.startPage(getActivity(), getWebLinkFromInput(), "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline; the colour comes from the ForegroundColorSpan added below.
                ds.setUnderlineText(false);
            }
        }, stIdx, enIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)), stIdx, enIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        descTv.setText(ss);
    }

    private String getWebLinkFromInput() {
        String webLink = webLinkEt.getText().toString().trim();
        if (!webLink.startsWith("http://") && !webLink.startsWith("https://")) {
            webLink = "http://" + webLink;
        }

        return webLink;
    }

    private void setupIgtvVideoRV() {
        String uid = AccountHelper.getCurrentPubliship().publisher.socialUid;
        // Requests the page after nextId, which is null on the first visit or after toPart(-1), so
        // the first page is fetched.
        add(ApiService.get().retrofit().create(InstagramApi.class)
                .getIGTVMedias("user_" + uid, nextId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> {
                    igtvVideoRV.setVisibility(View.VISIBLE);
                    igtvVideoLoading.setVisibility(View.GONE);

                    // The cursor is stored before the empty check, so onLoadMore sees the server's
                    // latest value either way.
                    nextId = media.nextId;
                    if (Utility.notEmpty(media.medias)) {
                        // A new adapter replaces any earlier one each time part 2 is entered.
                        igtvAdapter = new IgtvVideoAdapter(this, media.medias);

                        // With no video preset from the incoming map, the first video of the first
                        // page becomes the selection.
                        if (igtvVideoId == null) {
                            igtvVideoId = media.medias.get(0).getMediaIdSub();
                        }
                        igtvAdapter.setSelectedId(igtvVideoId);

                        igtvAdapter.setOnLoadMoreListener(this);
                        igtvAdapter.setHorizontalMode(true);
                        igtvAdapter.setLoadingView(R.layout.view_load_more_horizontal);

                        igtvVideoRV.setAdapter(igtvAdapter);
                    } else {
                        // On an empty list igtvAdapter is left as it was, which can be null, and
                        // onDone then treats part 2 as having no link.
                        igtvVideoEmpty.setVisibility(View.VISIBLE);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    @Override
    public void onLoadMore(boolean isRetry) {
        // With no cursor left, null goes to the adapter instead of another request.
        if (nextId == null) {
            igtvAdapter.setLoadMoreData(null);
            return;
        }

        String uid = AccountHelper.getCurrentPubliship().publisher.socialUid;
        add(ApiService.get().retrofit().create(InstagramApi.class)
                .getIGTVMedias("user_" + uid, nextId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> {
                    nextId = media.nextId;
                    // Passes this page's videos to the adapter and keeps the new cursor for the
                    // next call.
                    igtvAdapter.setLoadMoreData(media.medias);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    private void onDone() {
        HashMap<String, String> result = null;

        String uid = AccountHelper.getCurrentPubliship().publisher.socialUid;
        // Starts as an empty map; cases that have nothing to return set it back to null, which the
        // caller receives as "no link".
        result = new HashMap<>();
        switch (curPart) {
            case -1:
                result = null;
                break;
            case 0:
                result.put("product_id", productId);
                result.put("merchant_id", uid);
                result.put("product_name", productName);
                break;
            case 1:
                result.put("profile_shop_user_id", uid);
                break;
            case 2:
                // Covers a failed or empty load (no adapter) and an adapter with no selection.
                if (igtvAdapter == null || igtvAdapter.getSelectedId() == null) {
                    result = null;
                    break;
                }

                result.put("felix_video_id", igtvAdapter.getSelectedId());
                break;
            case 3:
                if (webLinkEt.getText().toString().trim().equals("")) {
                    showError(R.string.cannot_empty);
                    return;
                }

                String webLink = getWebLinkFromInput();
                if (!SU.isURL(webLink)) {
                    showError(R.string.invalid_url);
                    return;
                }

                result.put("webUri", webLink);
                break;
        }

        // The premium check runs only when a link is being set, so removing a link always goes
        // through.
        if (result != null) {
            if (!Utility.checkPremiumPermission(5)) {
                Utility.onlyProCanUse(this);
                return;
            }
        }

        if (result == null || result.get("webUri") == null
                || result.get("webUri").equals(webUri) || hasPressNo) {
            backData(result, false, false);
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            // Effectively final copy so the dialog lambdas can capture it.
            HashMap<String, String> finalResult = result;
            builder.positiveText(R.string.dd_dialog_add)
                    .negativeText(R.string.dialog_text_no)
                    .content(R.string.add_web_link_2_all)
                    .onPositive((dialog, which) -> backData(finalResult, true, false))
                    .onNegative((dialog, which) -> backData(finalResult, false, true));
            builder.show();
        }
    }

    /**
     * Always reports RESULT_OK, including with a null map, so the caller can tell removal apart
     * from a cancelled screen.
     */
    private void backData(HashMap<String, String> storyLink, boolean add2AllMedia, boolean hasPressNo) {
        Intent data = new Intent();
        data.putExtra("storyLink", storyLink);
        data.putExtra("add2AllMedia", add2AllMedia);
        data.putExtra("hasPressNo", hasPressNo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static void startPage(Activity activity, int request, Map<String, String> map, boolean hasPressNo) {
        Intent i = new Intent(activity, SwipeUpLinkActivity.class);
        i.putExtra("hasPressNo", hasPressNo);
        if (map != null) {
            // Copied into a HashMap because the extra must be Serializable and init casts it back
            // to HashMap.
            i.putExtra("storyLink", new HashMap<>(map));
        }
        activity.startActivityForResult(i, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picked product fills productId and productName; toPart(0) then redraws the product part.
            if (requestCode == REQ_SELECT_PRODUCT) {
                TagProduct tp = data.getParcelableExtra("result_data");

                productId = tp.realmGet$productId();
                productName = tp.getProduct().realmGet$name();
                toPart(0);
            }
        }
    }
}
