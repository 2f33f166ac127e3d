/*
 * Shows the current publisher's saved drafts of one draft type in a three-column grid, opens the
 * matching scheduling screen when a draft is tapped, and lets the user pick drafts to delete. The
 * draftType extra, read once in init, picks the toolbar title, the storage query run by getContent
 * and the two cell-shape flags given to DraftAdapter. The toolbar's right text either enters
 * delete mode or, once drafts are picked, confirms deletion, which removes them first from the
 * adapter's list and then from Realm. onNext sets a flag that makes onResume reload the list, and
 * backAction reports RESULT_OK only after a deletion.
 */
package com.evbevik.android.post.feature.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.adapter.DraftAdapter;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.evbevik.android.post.widget.TextToolbar;

import io.realm.Realm;

import java.util.List;

public class ManageDraftActivity extends BaseActivity implements DraftAdapter.Callback {
    @BindView(R.id.manage_draft_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.manage_draft_rv)
    RecyclerView mRecyclerView;

    /**
     * Gap between cells in dp, used both by SpacesItemDecoration and by getItemWidth so the
     * computed cell width leaves room for the same gaps.
     */
    private static final int DIV_HEIGHT_DP = 3;
    private static final int COLUMN_COUNT = 3;

    private int publisherId;
    private DraftAdapter adapter;
    /**
     * Set only after a confirmed deletion, so backAction can tell the caller the draft list
     * changed.
     */
    private boolean dataChanged;

    /**
     * Set by onNext and consumed in onResume, so the grid is reloaded once after returning from a
     * scheduling screen.
     */
    private boolean toSchedulePage;

    public static final int REQ_MANAGE_DRAFT = 3961;

    private int draftType; /*post, story, IGTV or bulk draft type*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manage_draft);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        publisherId = AccountHelper.getCurrentPublisherId();
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        draftType = intent.getIntExtra("draftType", 1);

        // A draftType matching no branch leaves the title null, and getContent then returns null
        // as well.
        String title = null;
        if (draftType == 1) {
            title = getString(R.string.drafts);
        } else if (draftType == 2) {
            title = getString(R.string.story_drafts);
        } else if (draftType == 3 || draftType == 4 || draftType == 6) {
            title = getString(R.string.bulk_drafts);
        } else if (draftType == 5) {
            title = getString(R.string.reel_drafts);
        }
        mToolbar.setTitle(title);

        setupRecyclerView();
        bindClick();
    }

    private void setupRecyclerView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, COLUMN_COUNT,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(COLUMN_COUNT, PxUtils.dp2px(this, DIV_HEIGHT_DP)));
        List<MediaInfo> drafts = getContent();

        // Types 2 and 4 get story-shaped cells and types 5 and 6 get IGTV-shaped cells; the
        // adapter checks the IGTV flag first.
        adapter = new DraftAdapter(this, drafts,
                this, draftType == 2 || draftType == 4,
                draftType == 5 || draftType == 6);
        // Must run before setAdapter, because createHolder sizes every cell from this width.
        adapter.setItemWidth(getItemWidth());
        mRecyclerView.setAdapter(adapter);
    }

    private void bindClick() {
        mToolbar.setBackIconOnClickListener(view -> backAction());
        mToolbar.setRightTextOnClickListener(view -> {
            if (adapter.isDeleteMode()) {
                // 删除
                DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_draft, () -> {
                    // Runs only after the user confirms; the adapter's own list is edited in
                    // place, so the grid drops the items without querying storage again.
                    List<MediaInfo> data = adapter.getData();
                    List<Long> selectedDrafts = adapter.getSelectedDrafts();
                    // 遍历删除
                    for (int i = data.size() - 1; i >= 0; i--) {
                        // Walking from the end means a removal never shifts an index not yet
                        // visited; removing index 4 of 6 leaves indices 0 to 3 where they were.
                        if (selectedDrafts.contains(data.get(i).getDraftId())) {
                            data.remove(i);
                        }
                    }
                    // Leaves delete mode before the database write; the selected ids are still
                    // read from the same list by the query below.
                    exitDeleteMode();
                    dataChanged = true;
                    // try-with-resources closes the Realm instance after the transaction, which
                    // deletes every DraftBean whose id is among the selected ids.
                    try (Realm db = Realm.getDefaultInstance()) {
                        db.executeTransaction(realm -> {
                            realm.where(DraftBean.class)
                                    .in("id", selectedDrafts.toArray(new Long[0]))
                                    .findAll().deleteAllFromRealm();
                        });
                    }
                });
            } else {
                // Turns the right text into the delete action but keeps it disabled until
                // onSelectedCountChange reports at least one picked draft.
                adapter.setDeleteMode(true);
                adapter.notifyDataSetChanged();
                mToolbar.setRightText(R.string.text_delete);
                mToolbar.setRightClickable(false);
            }
        });
    }

    private List<MediaInfo> getContent() {
        List<MediaInfo> drafts = null;
        // Types 3, 4 and 6 share one bulk query that is also given the type; the other types each
        // have their own query, and any other type yields null.
        if (draftType == 3 || draftType == 4 || draftType == 6) {
            drafts = Utility.getDraftsBulk(publisherId, draftType);
        } else if (draftType == 1) {
            drafts = Utility.getDrafts_post(publisherId);
        } else if (draftType == 2) {
            drafts = Utility.getDrafts_story(publisherId);
        } else if (draftType == 5) {
            drafts = Utility.getDrafts_IGTV(publisherId);
        }
        return drafts;
    }

    private void exitDeleteMode() {
        // 退出删除模式
        adapter.clearChangePosition();
        adapter.setDeleteMode(false);
        adapter.notifyDataSetChanged();
        mToolbar.setRightText(R.string.text_edit);
        mToolbar.setRightClickable(true);
    }

    /**
     * Two gaps are taken off for three columns; if 3 dp came to 9 px on a 1080 px screen, 1080 -
     * 18 = 1062 and each cell is 1062 / 3 = 354 px.
     */
    private int getItemWidth() {
        int dividerWidth = PxUtils.dp2px(this, DIV_HEIGHT_DP) * 2;
        int screenWidth = PixelUtils.getScreenWidth(this);
        screenWidth -= dividerWidth;
        return screenWidth / 3;
    }

    @Override
    public void onItemClick(long draftId) {
        // When opened with editMode true, a confirmation dialog comes first; only its positive
        // button proceeds, and it passes fromEditMode true.
        if (getIntent().getBooleanExtra("editMode", false)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.attention)
                    .content(R.string.draft_override_tip)
                    .positiveText(R.string.main_continue)
                    .onPositive((dialog, which) -> {
                        onNext(draftId, true);
                    })
                    .negativeText(R.string.toolbar_cancel);
            MaterialDialog dialog = builder.build();
            dialog.show();
        } else {
            onNext(draftId, false);
        }
    }

    /**
     * Opens the scheduling screen that matches draftType with the chosen draft id; type 1 goes to
     * the IGTV screen when the current account is TikTok. With fromEditMode it also sets
     * RESULT_CODE_FINISH_ACTIVITY and closes this screen, otherwise this screen stays and reloads
     * in onResume on return.
     */
    public void onNext(long draftId, boolean fromEditMode) {
        //Jump schedule page
        toSchedulePage = true;
        if (draftType == 1) {
            if (AccountHelper.currentIsTikTok()) {
                IGTVScheduleActivity.startPageFromDraft(this, draftId, true);
            } else {
                SchedulePostInputActivity.postInput(this, null, null,
                        null, null, draftId);
            }
        } else if (draftType == 2) {
            StoryScheduleActivity.startPageFromStoryEdit(this, null, false,
                    false, draftId, 6825, null);
        } else if (draftType == 3) {
            BulkScheduleActivity.startPageOnlyDraft(this, draftId, false);
        } else if (draftType == 4) {
            BulkScheduleActivity.startPageStory(this, null, draftId);
        } else if (draftType == 5) {
            IGTVScheduleActivity.startPageFromDraft(this, draftId, false);
        } else if (draftType == 6) {
            BulkScheduleActivity.startPageOnlyDraft(this, draftId, true);
        }

        if (fromEditMode) {
            setResult(Constant.RESULT_CODE_FINISH_ACTIVITY);
            finish();
        }
    }

    @Override
    public void onSelectedCountChange(int selectedCount) {
        mToolbar.setRightClickable(selectedCount > 0);
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back leaves delete mode instead of closing the screen.
        if (adapter.isDeleteMode()) {
            exitDeleteMode();
        } else {
            backAction();
        }
    }

    private void backAction() {
        // Without a deletion the result stays at Android's default of RESULT_CANCELED.
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag keeps the onResume that follows onCreate from reloading, and the null check
        // covers an adapter not yet created.
        if (toSchedulePage) {
            toSchedulePage = false;
            if (adapter != null) {
                adapter.setNewData(getContent());
            }
        }
    }

    /**
     * The caller gets the result in onActivityResult under REQ_MANAGE_DRAFT; fromEditMode becomes
     * the editMode extra that onItemClick checks.
     */
    public static void startPage(Activity from, int draftType, boolean fromEditMode){
        Intent manageDraftIntent = new Intent(from, ManageDraftActivity.class);
        manageDraftIntent.putExtra("draftType", draftType);
        manageDraftIntent.putExtra("editMode", fromEditMode);
        from.startActivityForResult(manageDraftIntent, REQ_MANAGE_DRAFT);
    }
}
