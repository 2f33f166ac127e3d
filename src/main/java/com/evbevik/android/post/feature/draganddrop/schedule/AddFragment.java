/*
 * Drives the extra-options panel of a ScheduleDialogFragment: tags for people and products on the
 * media, a location, a first comment for each platform code (1, 2, 4, 7 and 12), a board and
 * website description for code 5, and a reply-control option for code 12. initView copies the
 * media list and locations from the parent. onActivityCreated then wires click listeners that open
 * other screens for a result and fills the cells from the parent's saved values. onActivityResult
 * writes each result back into the cells and fields, and the parent reads them out through the
 * getters. Several of those getters read the cell text rather than a field. currentSocialNetwork,
 * set by onPlatformChange, picks which sections are visible and which cell and map fields a
 * first-comment result goes to.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Implementing LocationCellCallback lets locationCell report a picked recommendation
 * (onRecommendLocationClick) or a request to search (onAddLocation).
 */
public class AddFragment extends BaseFragment implements ItemLocationCell.LocationCellCallback {

    /**
     * All five first-comment cells launch with REQ_FIRST_COMMENT, so onActivityResult routes the
     * result by currentSocialNetwork, not by the cell that was tapped. Tag and location results
     * come back under TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE and the literal 66.
     */
    private static final int REQ_STORY_PREVIEW = 3162;
    private static final int REQ_CODE_SELECT_BOARD = 3163;
    private static final int REQ_FIRST_COMMENT = 3161;

    @BindView(R.id.spi_desc_website)
    EditText descWebsiteEt;
    @BindView(R.id.add_tag_people)
    ItemMoreTextCell tagPeopleCell;
    @BindView(R.id.add_add_location)
    ItemLocationCell locationCell;
    @BindView(R.id.add_add_first_comment)
    ItemMoreTextCell firstCommentCell;
    @BindView(R.id.add_tag_product)
    ItemMoreTextCell tagProductCell;
    @BindView(R.id.add_ins_ct)
    View insContainer;
    @BindView(R.id.add_add_first_comment_fb)
    ItemMoreTextCell firstCommentCellFb;
    @BindView(R.id.spi_first_comment8)
    ItemMoreTextCell firstCommentCellThreads;
    @BindView(R.id.spi_who_can_reply)
    ItemMoreTextCell whoCanReplyCell;
    @BindView(R.id.add_first_comment_tw)
    ItemMoreTextCell firstCommentCellTw;
    @BindView(R.id.add_tw_ct)
    View twContainer;
    @BindView(R.id.add_add_first_comment_lk)
    ItemMoreTextCell firstCommentCellLk;
    @BindView(R.id.tag_container_platform5)
    View pinContainer;
    @BindView(R.id.spi_boards)
    ItemMoreTextCell boardCell;
    @BindView(R.id.tag_container_platform8)
    View threadsContainer;

    /**
     * Both start from the parent's selections in initView and are replaced by onLocationEdited,
     * for code 1 and code 4 respectively. getLocation reads the cell, not mLocation.
     */
    private Location mLocation;
    private Location mLocationTw;
    private List<Media> mediaList;
    private ScheduleDialogFragment parent;
    /**
     * Holds the platform code last passed to onPlatformChange. It chooses the visible sections,
     * the target of first-comment results and location results, and the network sent to location
     * search outside bulk scheduling.
     */
    private int currentSocialNetwork;
    /**
     * Holds the reply option id. It is set in onActivityCreated from the parent, or to the first
     * ThreadsSettings option id when the parent has none, and it changes when a who-can-reply
     * dialog item is tapped.
     */
    private String replyControl;

    /**
     * Holds the board given by the parent or returned by the board picker; getPinBoard hands it
     * back.
     */
    private PinBoard mBoard;

    /**
     * These are three strings per platform code, returned by FirstCommentActivity as
     * "map_history", "map_saved" and "map_suggest" and passed back on the next launch for that
     * code. The unsuffixed fields serve code 1, _fb code 2, _tw code 4, _lk code 7 and _threads
     * code 12. All start null.
     */
    private String mapHistory;
    private String mapSaved;
    private String mapSuggest;
    private String mapHistory_fb;
    private String mapSaved_fb;
    private String mapSuggest_fb;
    private String mapHistory_tw;
    private String mapSaved_tw;
    private String mapSuggest_tw;
    private String mapHistory_lk;
    private String mapSaved_lk;
    private String mapSuggest_lk;
    private String mapHistory_threads;
    private String mapSaved_threads;
    private String mapSuggest_threads;

    @Override
    public void initView(View view) {
        // The cast throws ClassCastException unless the parent fragment is a
        // ScheduleDialogFragment. parent is used by every listener set later.
        parent = (ScheduleDialogFragment) getParentFragment();
        mediaList = parent.getMediaList();
        mLocation = parent.getSelectedLocation();
        mLocationTw = parent.getSelectedLocationTw();

        // override is false because this.mediaList was just assigned from the parent. The call
        // still refreshes the tag texts and shows the first-comment and location cells.
        setupTagAndProduct(mediaList, false);
        locationCell.setEditLocation(mLocation);
        initTextSize();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagPeopleCell.setOnClickListener(view -> tagPeopleOrProduct(1));
        tagProductCell.setOnClickListener(view -> tagPeopleOrProduct(2));
        locationCell.setLocationCellCallback(this);
        // Only code 1 passes the caption's hash count; the other cells pass -1. The last argument
        // is the platform code matching the map fields passed just before it.
        firstCommentCell.setOnClickListener(v -> FirstCommentActivity.startPage4Result(AddFragment.this, parent.getCaptionHashCount(),
                firstCommentCell.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory, mapSaved, mapSuggest, 1));
        firstCommentCellFb.setOnClickListener(v -> FirstCommentActivity.startPage4Result(AddFragment.this, -1, firstCommentCellFb.getRightText(),
                REQ_FIRST_COMMENT, 0, mapHistory_fb, mapSaved_fb, mapSuggest_fb, 2));
        firstCommentCellTw.setOnClickListener(v -> FirstCommentActivity.startPage4Result(AddFragment.this, -1, firstCommentCellTw.getRightText(),
                REQ_FIRST_COMMENT, 0, mapHistory_tw, mapSaved_tw, mapSuggest_tw, 4));
        firstCommentCellLk.setOnClickListener(v -> FirstCommentActivity.startPage4Result(AddFragment.this, -1, getFirstCommentLk(),
                REQ_FIRST_COMMENT, 0, mapHistory_lk, mapSaved_lk, mapSuggest_lk, 7));
        firstCommentCellThreads.setOnClickListener(v -> FirstCommentActivity.startPage4Result(AddFragment.this, -1, getFirstCommentThreads(),
                REQ_FIRST_COMMENT, 0, mapHistory_threads, mapSaved_threads, mapSuggest_threads, 12));
        // This runs before the cells are filled so that currentSocialNetwork and the container
        // visibility are set first.
        onPlatformChange(parent.getCurrentSocialNetwork());
        initFirstCommentCell(parent.getFirstComment(), parent.getFirstCommentFb(), parent.getFirstCommentTw(),
                parent.getFirstCommentLk(), parent.getFirstCommentThreads());
        initView4Pin(parent.getDescWebsite(), parent.getPinBoard());

        // This local shadows the field; updateThreadsSettings copies the resolved value into the
        // field. A null from the parent falls back to the first option id.
        String replyControl = parent.getReplyControl();
        if (replyControl == null) {
            replyControl = ThreadsSettings.getOptionIds()[0];
        }
        updateThreadsSettings(replyControl);
        boardCell.setOnClickListener(v -> {
            // Utility.findPinToken yields a token and an id from the selected accounts, sent as
            // "pin_token" and "pin_id". The picked board returns under REQ_CODE_SELECT_BOARD.
            Pair<String, Integer> values = Utility.findPinToken(parent.getSelectedAccounts());

            Bundle bundle = new Bundle();
            bundle.putString("pin_token", values.first);
            bundle.putInt("pin_id", values.second);
            CommonActivity.startPage(this, REQ_CODE_SELECT_BOARD, 4, bundle);
        });

        // These are the same two size pairs that initTextSize gives the other ItemMoreTextCells.
        boardCell.setTextSize(1, 15);
        boardCell.setTextSize(2, 14);

        whoCanReplyCell.setOnClickListener(v -> {
            // The tapped position indexes getOptionIds, so getOptionNames must list names in the
            // same order as the ids. The cell shows the tapped text.
            DialogHelper.showItemsDialog((Activity) mContext, getString(R.string.who_can_reply), (dialog, itemView, position, text) -> {
                this.replyControl = ThreadsSettings.getOptionIds()[position];
                whoCanReplyCell.setRightText(text);
            }, ThreadsSettings.getOptionNames(mContext));
        });
        createComplete = true;
    }

    public void showTagPeople(boolean show) {
        tagPeopleCell.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding the cell also clears its text, so getFirstComment and getCommentHashCount stop
     * reporting the old comment.
     */
    public void showFirstCommentIns(boolean show) {
        if (show) {
            firstCommentCell.setVisibility(View.VISIBLE);
        } else {
            firstCommentCell.setVisibility(View.GONE);
            firstCommentCell.setRightText(null);
        }
    }

    /**
     * Hiding drops both the cell's location and mLocation, so no location survives while the cell
     * is hidden.
     */
    public void showLocationIns(boolean show) {
        if (show) {
            locationCell.setVisibility(View.VISIBLE);
        } else {
            locationCell.setVisibility(View.GONE);
            locationCell.setEditLocation(null);
            mLocation = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dd_dialog_add;
    }

    @Override
    public void onRecommendLocationClick(Location location) {
        onLocationEdited(location, 1);
    }

    @Override
    public void onAddLocation() {
        toLocationSearch();
    }

    /**
     * type 1 tags people and type 2 tags products. Products are refused with an error when
     * AccountHelper.hasMultipleIns is true. Otherwise UiK.checkCanTagProduct calls back with a
     * boolean for the first matching account. The callback returns Unit.INSTANCE because it is a
     * Kotlin function. Both paths use accounts[0] and cast mediaList to ArrayList, so the account
     * array must be non-empty and the list must be an ArrayList. The edited media return under
     * TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE.
     */
    private void tagPeopleOrProduct(int type) {
        int[] accounts = parent.getSelectedAccounts();
        if (type == 2) {
            if (AccountHelper.hasMultipleIns(accounts)) {
                showError(getString(R.string.tag_product_multiple_ins_error));
                return;
            }

            UiK.checkCanTagProduct(this,
                    AccountHelper.findFirstIns(accounts), canTagProduct -> {
                        if (canTagProduct) {
                            TagPeopleActivity.previewTagMedias(this, (ArrayList<Media>) mediaList, type,
                                    accounts[0], false);
                        } else {
                            Utility.showTagProductInsNotFitDialog(mContext);
                        }
                        return Unit.INSTANCE;
                    });
            return;
        }
        TagPeopleActivity.previewTagMedias(this, (ArrayList<Media>) mediaList, type,
                accounts[0], false);
    }

    /**
     * In bulk scheduling the network comes from AccountHelper.currentSocialNetwork; otherwise it
     * is currentSocialNetwork. The picked location returns under request code 66.
     */
    void toLocationSearch() {
        int socialNetwork;
        if (parent.isBulkSchedule()) {
            socialNetwork = AccountHelper.currentSocialNetwork();
        } else {
            socialNetwork = currentSocialNetwork;
        }
        LocationSearchActivity.startLocationSearch(this, LocationHelper.getImgLocation(mActivity), socialNetwork);
    }

    /**
     * The parameter shadows the field, and all reads below use the parameter. override true
     * replaces this.mediaList so that later getters and launches see the returned media. A list
     * holding exactly one video hides tag-people and clears every media's userTags. Any other
     * list, including an empty one, shows the tag text instead. For example, three images with two
     * tags in total give setTagItem(2, firstName). The product text is refreshed in both cases,
     * and the first-comment and location cells are shown again even if they were hidden.
     */
    void setupTagAndProduct(List<Media> mediaList, boolean override) {
        if (override) {
            this.mediaList = mediaList;
        }

        if (mediaList.size() == 1 && mediaList.get(0).isVideo()) {
            showTagPeople(false);
            for (Media media : mediaList) {
                if (media.userTags != null) {
                    media.userTags.clear();
                }
            }
        } else {
            showTagPeople(true);
            TagBean tagBean = UiUtils.createTagBean(mediaList, false);
            setTagItem(tagBean.getTagCount(), tagBean.getFirstTagName());
        }

        TagBean pBean = UiUtils.createTagBeanForProduct(mediaList, false);
        showTagProducts(pBean.getTagCount());
        showFirstCommentIns(true);
        showLocationIns(true);
    }

    /**
     * The result has one entry per media, in mediaList order, and each entry is that media's own
     * userTags list, which may be null. The method returns null before mediaList is set.
     */
    public List<List<UserTag>> getUserTags() {
        if (mediaList == null) {
            return null;
        }

        List<List<UserTag>> userTags = new ArrayList<>();
        for (Media media : mediaList) {
            userTags.add(media.userTags);
        }
        return userTags;
    }

    /**
     * The result has one entry per media, in order, and each entry is that media's products list
     * as it stands. The method returns null before mediaList is set.
     */
    public List<List<TagProduct>> getProducts() {
        if (mediaList == null) {
            return null;
        }

        List<List<TagProduct>> tagProducts = new ArrayList<>();
        for (Media media : mediaList) {
            tagProducts.add(media.products);
        }
        return tagProducts;
    }

    /**
     * A count of 0 shows an empty text and 1 shows the single tag's name. Any other count, say 3,
     * shows tag_people_format filled with 3.
     */
    public void setTagItem(int tagCount, String firstTagName) {
        switch (tagCount) {
            case 0:
                tagPeopleCell.setRightText("");
                break;
            case 1:
                tagPeopleCell.setRightText(firstTagName);
                break;
            default:
                String tagStr = SU.format(getString(R.string.tag_people_format), tagCount);
                tagPeopleCell.setRightText(tagStr);
                break;
        }
    }

    /**
     * The selected state marks that products exist. tag_product_format_1 is used for exactly one
     * product and tag_product_format for more. A count of zero or less leaves the text empty,
     * which hasTagProduct depends on.
     */
    private void showTagProducts(int productCount) {
        if (productCount > 0) {
            tagProductCell.setSelected(true);
            String tagStr = SU.format(getString(productCount == 1 ? R.string.tag_product_format_1 : R.string.tag_product_format),
                    productCount);
            tagProductCell.setRightText(tagStr);
        } else {
            tagProductCell.setSelected(false);
            tagProductCell.setRightText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave all state untouched. For RESULT_OK, data is used
        // without a null check.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE:
                // The returned list becomes this.mediaList, so tags and products edited on the
                // other screen replace the old ones.
                setupTagAndProduct(data.<Media>getParcelableArrayListExtra("result_data"), true);
                break;
            case 66:
                // Routing by currentSocialNetwork means that only codes 1 and 4 store the returned
                // location.
                onLocationEdited(data.<Location>getParcelableExtra("result_data"), currentSocialNetwork);
                break;
            case REQ_FIRST_COMMENT:
                updateFirstCommentCell(data.getStringExtra("comment"));
                // The parent is told the count only after the cell is updated. getCommentHashCount
                // always reads code 1's cell, whatever platform is current.
                parent.onFirstCommentUpdate(getCommentHashCount());
                // Results for code 5 or any code not listed here store no map strings.
                if (currentSocialNetwork == 1) {
                    mapHistory = data.getStringExtra("map_history");
                    mapSaved = data.getStringExtra("map_saved");
                    mapSuggest = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 2) {
                    mapHistory_fb = data.getStringExtra("map_history");
                    mapSaved_fb = data.getStringExtra("map_saved");
                    mapSuggest_fb = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 4) {
                    mapHistory_tw = data.getStringExtra("map_history");
                    mapSaved_tw = data.getStringExtra("map_saved");
                    mapSuggest_tw = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 7) {
                    mapHistory_lk = data.getStringExtra("map_history");
                    mapSaved_lk = data.getStringExtra("map_saved");
                    mapSuggest_lk = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 12) {
                    mapHistory_threads = data.getStringExtra("map_history");
                    mapSaved_threads = data.getStringExtra("map_saved");
                    mapSuggest_threads = data.getStringExtra("map_suggest");
                }
                break;
            case REQ_CODE_SELECT_BOARD:
                mBoard = data.getParcelableExtra("pin_board");
                boardCell.setRightText(mBoard.name);
                break;
        }
    }

    /**
     * Code 1 updates both the field and the visible cell, while code 4 stores only mLocationTw.
     * Any other code is ignored.
     */
    private void onLocationEdited(Location location, int socialNetwork) {
        if (socialNetwork == 1) {
            mLocation = location;
            locationCell.setEditLocation(location);
        } else if (socialNetwork == 4) {
            mLocationTw = location;
        }
    }

    private void initFirstCommentCell(String firstComment, String firstCommentFb, String firstCommentTw, String firstCommentLk, String firstCommentThreads) {
        firstCommentCell.setRightText(firstComment);
        // The accent colour marks a total above BuildConfig.HASH_KEY_NUM. For example, with a
        // limit of 30, a caption count of 25 plus a comment count of 6 gives 31 and turns the text
        // accent. A total of exactly 30 stays summaryTextColor, because the comparison is strict.
        boolean flag = parent.getCaptionHashCount() + SU.calculateHashCount(firstComment) > BuildConfig.HASH_KEY_NUM.intValue();
        firstCommentCell.setRightTextColor(flag ? R.color.colorAccent : R.color.summaryTextColor);

        firstCommentCellFb.setRightText(firstCommentFb);
        firstCommentCellTw.setRightText(firstCommentTw);
        firstCommentCellLk.setRightText(firstCommentLk);
        firstCommentCellThreads.setRightText(firstCommentThreads);
    }

    /**
     * Only the cell for currentSocialNetwork is written, and only code 1 recolours by hash count.
     * A comment arriving while another code is current is dropped.
     */
    private void updateFirstCommentCell(String firstComment) {
        if (currentSocialNetwork == 1) {
            firstCommentCell.setRightText(firstComment);
            boolean flag = parent.getCaptionHashCount() + SU.calculateHashCount(firstComment) > BuildConfig.HASH_KEY_NUM.intValue();
            firstCommentCell.setRightTextColor(flag ? R.color.colorAccent : R.color.summaryTextColor);
        } else if (currentSocialNetwork == 2) {
            firstCommentCellFb.setRightText(firstComment);
        } else if (currentSocialNetwork == 4) {
            firstCommentCellTw.setRightText(firstComment);
        } else if (currentSocialNetwork == 7) {
            firstCommentCellLk.setRightText(firstComment);
        } else if (currentSocialNetwork == 12) {
            firstCommentCellThreads.setRightText(firstComment);
        }
    }

    private void initView4Pin(String descWebsite, PinBoard pinBoard) {
        descWebsiteEt.setText(descWebsite);
        updateBoard(pinBoard);
    }

    /**
     * A null board clears both the field and the cell text.
     */
    void updateBoard(PinBoard board) {
        mBoard = board;
        if (board != null) {
            boardCell.setRightText(board.name);
        } else {
            boardCell.setRightText(null);
        }
    }

    /**
     * The name shown comes from ThreadsSettings.getOptionName for the id, so the dialog and this
     * method display the same wording.
     */
    void updateThreadsSettings(String replyControl) {
        this.replyControl = replyControl;
        String optionName = ThreadsSettings.getOptionName(mContext, replyControl);
        whoCanReplyCell.setRightText(optionName);
    }

    public boolean hasTagProduct() {
        // This is true only while the cell is visible and its text is non-empty. showTagProducts
        // writes "" for zero products.
        return tagProductCell.getVisibility() == View.VISIBLE && !tagProductCell.getRightText().equals("");
    }

    /**
     * Each ItemMoreTextCell gets size 15 for slot 1 and 14 for slot 2. locationCell takes one size
     * and has its icon hidden.
     */
    private void initTextSize() {
        tagPeopleCell.setTextSize(1, 15);
        tagPeopleCell.setTextSize(2, 14);
        firstCommentCell.setTextSize(1, 15);
        firstCommentCell.setTextSize(2, 14);
        tagProductCell.setTextSize(1, 15);
        tagProductCell.setTextSize(2, 14);
        locationCell.setTextSize(15);
        locationCell.hideIcon();
    }

    /**
     * This always counts code 1's comment, which is what the parent receives after a first-comment
     * result.
     */
    int getCommentHashCount() {
        return SU.calculateHashCount(firstCommentCell.getRightText());
    }

    public Location getLocation() {
        // This reads the cell, which follows setEditLocation calls, rather than mLocation.
        return locationCell.getLocation();
    }

    String getFirstComment() {
        return firstCommentCell.getRightText();
    }

    String getFirstCommentFb() {
        return firstCommentCellFb.getRightText();
    }

    String getFirstCommentTw() {
        return firstCommentCellTw.getRightText();
    }

    String getFirstCommentLk() {
        return firstCommentCellLk.getRightText();
    }

    String getFirstCommentThreads() {
        return firstCommentCellThreads.getRightText();
    }

    void updateFirstCommentTextColor(boolean flag) {
        // The null check covers calls made after unbind has cleared the view fields.
        if (firstCommentCell != null) {
            firstCommentCell.setRightTextColor(flag ? R.color.colorAccent : R.color.summaryTextColor);
        }
    }

    String getDescWebsite() {
        // The text is trimmed, so a text of only spaces comes back empty.
        return descWebsiteEt.getText().toString().trim();
    }

    PinBoard getPinBoard() {
        return mBoard;
    }

    public String getReplyControl() {
        return replyControl;
    }

    boolean createComplete = false;

    /**
     * Each container or cell is visible only for its code. Code 2's cell also needs
     * AccountHelper.hasFacebookPageAccount to be true for the selected accounts. Switching codes
     * only hides views: comments, boards and locations entered for other codes are kept.
     */
    void onPlatformChange(int socialNetwork) {
        currentSocialNetwork = socialNetwork;
        insContainer.setVisibility(socialNetwork == 1 ? View.VISIBLE : View.GONE);
        firstCommentCellFb.setVisibility(socialNetwork == 2 && AccountHelper.hasFacebookPageAccount(parent.getSelectedAccounts())
                ? View.VISIBLE : View.GONE);
        twContainer.setVisibility(socialNetwork == 4 ? View.VISIBLE : View.GONE);
        pinContainer.setVisibility(socialNetwork == 5 ? View.VISIBLE : View.GONE);
        firstCommentCellLk.setVisibility(socialNetwork == 7 ? View.VISIBLE : View.GONE);
        threadsContainer.setVisibility(socialNetwork == 12 ? View.VISIBLE : View.GONE);
    }

}
