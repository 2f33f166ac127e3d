/*
 * A filter control that shows a SortFilterBean (post type, sort key and, in one mode, a
 * recent-post count) as a colored summary and edits it in a bottom sheet of wheel pickers. Tapping
 * the body opens the sheet. Tapping the icon opens the sheet while no bean is set, and otherwise
 * animates the cell between its full width and a width equal to its height. fromType is read at
 * each use, so it must be set before setSortFilterBean or a sheet is opened. It picks the summary
 * format, the sheet's pickers and buttons, and whether a chosen filter is saved. Done and Reset
 * report through Callback first, then update the cell through setOpen and setSortFilterBean.
 */
package com.evbevik.android.post.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.SortFilterBean;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.utils.PxUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ItemFilterCell extends RelativeLayout {

    @BindView(R.id.filter_tv)
    TextView contentTv;
    @BindView(R.id.filter_icon_red)
    ImageView iconRed;
    @BindView(R.id.filter_icon_white)
    ImageView iconWhite;
    @BindView(R.id.filter_root)
    View rootView;

    private static final int ANIM_DURATION = 150;

    private Context context;
    /**
     * Starts true because the cell is first laid out at full width; setOpen acts only when the
     * requested state differs from this.
     */
    private boolean isOpen = true;
    /**
     * Captured when a collapse starts and reused by the next expand, so the cell regrows to the
     * size it had before collapsing.
     */
    private int itemW;
    private int itemH;
    /**
     * Kept so toggleOpenState can ignore taps while an animation is still running.
     */
    private ValueAnimator animator;

    private SortFilterBean sortFilterBean;
    /**
     * Holds the summary while the cell is collapsed so it can be put back on expand; updateText
     * overwrites it, so the newest summary is what returns.
     */
    private CharSequence text;
    private Callback callback;

    private int fromType;
    /**
     * True only during a setOpen call, which shortens the animation to 20 ms.
     */
    private boolean fast;

    public ItemFilterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemFilterCell);
        initialize(context, array);
        array.recycle();
    }

    private void initialize(Context context, TypedArray array) {
        this.context = context;
        // Inflating with this cell as root attaches the layout to the cell and returns the cell,
        // so the bound views are found inside it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_filter_cell, this));

        bindClick();
    }

    public boolean isOpen() {
        return isOpen;
    }

    private void bindClick() {
        // With no filter set, the icon opens the sheet; once a filter exists it collapses or
        // expands the cell instead.
        iconRed.setOnClickListener(v -> {
            if (sortFilterBean == null) {
                showFilterSheet();
            } else {
                toggleOpenState();
            }
        });
        // The white icon is visible only while the bean is null (see setSortFilterBean), so
        // forwarding to the red icon opens the sheet.
        iconWhite.setOnClickListener(v -> iconRed.callOnClick());
        rootView.setOnClickListener(v -> showFilterSheet());
    }

    /**
     * Animates the cell width between its full width and its height, flipping isOpen when the
     * animation ends. A call made while an animation runs is dropped, so callers cannot queue a
     * second toggle.
     */
    private void toggleOpenState() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) contentTv.getLayoutParams();
        if (isOpen) {
            // The size must be read before the text is cleared, because the full width is what the
            // expand animation will return to.
            itemW = getWidth();
            itemH = getHeight();
            text = contentTv.getText();
            // Empty text and zero margins let the text view take no space, so the cell can shrink
            // down to its height.
            contentTv.setText("");
            tvParams.setMarginStart(PxUtils.dp2px(context, 0));
            tvParams.setMarginEnd(PxUtils.dp2px(context, 0));
            contentTv.setLayoutParams(tvParams);
            animator = ValueAnimator.ofFloat(1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        animator.addUpdateListener(animation -> {
            float val = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            // The width goes from the height to the full width as val goes from 0 to 1; with itemW
            // 300 and itemH 100, val 0.5 gives 100 + 200 × 0.5 = 200.
            params.width = (int) (itemH + (itemW - itemH) * val);
            requestLayout();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isOpen changes only when the animation ends, so isOpen() still reports the old
                // state while it runs.
                isOpen = !isOpen;
                if (isOpen) {
                    // Margins of 16 dp and 4 dp and the saved text are restored only after the
                    // cell has regrown, so the text does not show in a narrow cell.
                    tvParams.setMarginStart(PxUtils.dp2px(context, 16));
                    tvParams.setMarginEnd(PxUtils.dp2px(context, 4));
                    contentTv.setLayoutParams(tvParams);
                    contentTv.setText(text);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(fast? 20 : ANIM_DURATION);
        animator.start();
    }

    /**
     * fast is cleared right after toggleOpenState returns; the duration has already been read by
     * then. The call has no effect if an animation is already running.
     */
    public void setOpen(boolean open, boolean f) {
        if (open != isOpen) {
            fast = f;
            toggleOpenState();
            fast = false;
        }
    }

    /**
     * Expands first, then clears the bean. updateText also refreshes the stored text, so the
     * expanded pill shows the default summary.
     */
    public void resetFilter() {
        setOpen(true, false);
        setSortFilterBean(null);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * A non-null bean shows the red icon, which toggles the cell; null shows the white one, which
     * opens the sheet. updateText also rewrites the summary and the saved text.
     */
    public void setSortFilterBean(SortFilterBean sortFilterBean) {
        if (sortFilterBean != null) {
            iconRed.setVisibility(VISIBLE);
            iconWhite.setVisibility(GONE);
        } else {
            iconRed.setVisibility(GONE);
            iconWhite.setVisibility(VISIBLE);
        }
        this.sortFilterBean = sortFilterBean;
        updateText(sortFilterBean);
    }

    /**
     * Builds a new sheet on each call, with its pickers preset from the current bean or from
     * position 0 when there is none. Only Done and Reset change state; close just dismisses.
     */
    private void showFilterSheet() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        View sheetContainer = LayoutInflater.from(context).inflate(R.layout.view_sr_filter, null);
        sheetDialog.setContentView(sheetContainer);
        ImageView closeIv = sheetContainer.findViewById(R.id.srf_close);
        TextView resetTv = sheetContainer.findViewById(R.id.srf_reset);
        ImageView okIv = sheetContainer.findViewById(R.id.srf_done);
        XWheelPicker typePick = sheetContainer.findViewById(R.id.sdt_picker_day);
        XWheelPicker sortPick = sheetContainer.findViewById(R.id.sdt_picker_hour);
        XWheelPicker recentPick = sheetContainer.findViewById(R.id.sdt_picker_minute);
        // Mode 2 shows a close button and the recent-count picker; any other mode shows Reset
        // instead and hides the recent picker.
        if (fromType == 2) {
            closeIv.setVisibility(View.VISIBLE);
            resetTv.setVisibility(View.GONE);
        } else {
            closeIv.setVisibility(View.GONE);
            resetTv.setVisibility(View.VISIBLE);
        }

        //set type data
        typePick.setItemTextSize(PxUtils.sp2px(context, 16f));
        typePick.setAtmospheric(true);
        typePick.setSelectedItemTextColor(getResources().getColor(R.color.text_black));
        List<String> typeList = new ArrayList<>();
        typeList.add(context.getString(R.string.text_all));
        typeList.add(context.getString(R.string.text_photos));
        typeList.add(context.getString(R.string.text_videos));
        typeList.add(context.getString(R.string.text_carousels));
        typePick.setData(typeList);
        // typeIndex is used directly as a position in this four-entry list.
        int curTypePosition = sortFilterBean == null ? 0 : sortFilterBean.typeIndex;
        typePick.setSelectedItemPosition(curTypePosition);

        //sort data
        sortPick.setItemTextSize(PxUtils.sp2px(context, 16f));
        sortPick.setAtmospheric(true);
        sortPick.setSelectedItemTextColor(getResources().getColor(R.color.text_black));
        ArrayList<String> sortData = getSortData(curTypePosition);
        sortPick.setData(sortData);
        int curSortPosition = 0;
        // The sort list can be shorter than the full set of four, so the stored sortIndex is
        // matched by name. With fromType 1 and videos, the list is [likes, views], and a stored
        // sortIndex of 3 selects position 1.
        for (int i = 0; sortFilterBean != null && i < sortData.size(); i++) {
            if (findSortIndex(sortData.get(i)) == sortFilterBean.sortIndex) curSortPosition = i;
        }
        sortPick.setSelectedItemPosition(curSortPosition);

        if (fromType == 2) {
            //recent data
            recentPick.setItemTextSize(PxUtils.sp2px(context, 16f));
            recentPick.setAtmospheric(true);
            recentPick.setSelectedItemTextColor(getResources().getColor(R.color.text_black));
            List<String> recentList = new ArrayList<>();
            recentList.add(context.getString(R.string.recent_n_posts, 3));
            recentList.add(context.getString(R.string.recent_n_posts, 6));
            recentList.add(context.getString(R.string.recent_n_posts, 9));
            recentList.add(context.getString(R.string.recent_n_posts, 12));
            recentPick.setData(recentList);
            int curRecentPosition = sortFilterBean == null ? 0 : sortFilterBean.recentIndex;
            recentPick.setSelectedItemPosition(curRecentPosition);
        } else {
            // With the recent picker gone, a 20 dp start margin is added to the sort picker.
            recentPick.setVisibility(GONE);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) sortPick.getLayoutParams();
            params1.setMarginStart(PxUtils.dp2px(context, 20));
            sortPick.setLayoutParams(params1);
        }

        // A new type can change the sort options. The list is replaced only if it differs, and the
        // current sort stays selected if it is still offered; for example, views falls back to
        // position 0 when the new list has only likes, comments and likes plus comments.
        typePick.setOnItemSelectedListener((picker, data, position1) -> {
            ArrayList<String> newData = getSortData(position1);
            if (!isSame(newData, sortPick.getData())) {
                String curSort = sortPick.getData().get(sortPick.getCurrentItemPosition()).toString();
                sortPick.setData(newData);
                sortPick.setSelectedItemPosition(newData.indexOf(curSort) >= 0 ? newData.indexOf(curSort) : 0);
            }
        });

        closeIv.setOnClickListener(v -> {
            sheetDialog.dismiss();
        });
        resetTv.setOnClickListener(v -> {
            // Listeners get null first, then the cell expands and clears its bean.
            if (callback != null) callback.onDone(null);
            resetFilter();
            sheetDialog.dismiss();
        });
        okIv.setOnClickListener(v -> {
            // The sort position is turned back into a sortIndex in the full four-entry order by
            // findSortIndex, because picker positions depend on which list is shown.
            int typeIndex = typePick.getCurrentItemPosition();
            String sortName = sortPick.getData().get(sortPick.getCurrentItemPosition()).toString();
            int sortIndex = findSortIndex(sortName);
            int recentIndex = 0;
            if (recentPick.getVisibility() == VISIBLE) {
                recentIndex = recentPick.getCurrentItemPosition();
            }
            SortFilterBean newBean = new SortFilterBean(typeIndex, sortIndex, recentIndex);
            if (fromType == 2) {
                // remember the monitor filter for this account
                int evbevikId = SettingHelper.getInstance().getEvbevikId();
                // Saved as comma-separated indexes, for example type 2, sort 3, recent 1 becomes
                // "2,3,1".
                String value = typeIndex + "," + sortIndex + "," + recentIndex;
                UserSettings.saveMonitorFilter(context, evbevikId, value);
            }
            // The callback runs before the cell is updated, and the fast expand runs before the
            // new bean replaces the stored summary.
            if (callback != null) callback.onDone(newBean);
            setOpen(true, true);
            setSortFilterBean(newBean);
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    /**
     * Builds the sort options for a type index. Type 2 adds views to the options, and fromType 1
     * limits them to likes (plus views for type 2), so the list has one to four entries.
     */
    private ArrayList<String> getSortData(int typeIndex) {
        ArrayList<String> sortData = new ArrayList<>();
        if (typeIndex == 2) {
            if (fromType == 1) {
                sortData.add(context.getString(R.string.text_likes));
                sortData.add(context.getString(R.string.text_views));
            } else {
                sortData.add(context.getString(R.string.text_likes));
                sortData.add(context.getString(R.string.text_comments));
                sortData.add(context.getString(R.string.likes_plus_comments));
                sortData.add(context.getString(R.string.text_views));
            }
        } else {
            if (fromType == 1) {
                sortData.add(context.getString(R.string.text_likes));
            } else {
                sortData.add(context.getString(R.string.text_likes));
                sortData.add(context.getString(R.string.text_comments));
                sortData.add(context.getString(R.string.likes_plus_comments));
            }
        }
        return sortData;
    }

    /**
     * A null bean is treated as all indexes 0. Mode 2 uses the f_filter1 format with the recent
     * count, type and sort names; other modes use f_filter2 with type and sort only. Both color
     * the names located by indexOf.
     */
    private void updateText(SortFilterBean newBean) {
        int sortTypeIndex = newBean == null ? 0 : newBean.typeIndex;
        int sortIndex = newBean == null ? 0 : newBean.sortIndex;
        int recentIndex = newBean == null ? 0 : newBean.recentIndex;
        if (fromType == 2) {
            int recentValue;
            String typeName;
            String sortName;
            // Recent index 0 to 2 maps to 3, 6 or 9 posts, and any larger index maps to 12.
            if (recentIndex == 0) recentValue = 3;
            else if (recentIndex == 1) recentValue = 6;
            else if (recentIndex == 2) recentValue = 9;
            else recentValue = 12;
            typeName = context.getString(sortTypeIndex == 0 ? R.string.text_posts : (sortTypeIndex == 1 ? R.string.text_photos : (sortTypeIndex == 2 ? R.string.text_videos : R.string.text_carousels)));
            sortName = context.getString(sortIndex == 0 ? R.string.text_likes : (sortIndex == 1 ? R.string.text_comments : (sortIndex == 2 ? R.string.likes_plus_comments: R.string.text_views)));
            String text = context.getString(R.string.f_filter1, recentValue, typeName, sortName);
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getColor(R.color.menuRedColor)), text.indexOf(typeName) - 3, text.indexOf(typeName) + typeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getColor(R.color.menuRedColor)), text.indexOf(sortName), text.indexOf(sortName) + sortName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTv.setText(span);
            this.text = span;
        } else {
            String typeName = context.getString(sortTypeIndex == 0 ? R.string.all_posts : (sortTypeIndex == 1 ? R.string.text_photos : (sortTypeIndex == 2 ? R.string.text_videos : R.string.text_carousels)));
            String sortName = context.getString(sortIndex == 0 ? R.string.text_likes : (sortIndex == 1 ? R.string.text_comments : (sortIndex == 2 ? R.string.likes_plus_comments: R.string.text_views)));
            String text = context.getString(R.string.f_filter2, typeName, sortName);
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getColor(R.color.menuRedColor)), text.indexOf(typeName), text.indexOf(typeName) + typeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getColor(R.color.menuRedColor)), text.indexOf(sortName), text.indexOf(sortName) + sortName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTv.setText(span);
            this.text = span;
        }
    }

    /**
     * Lists match only when sizes are equal and each element of l2, turned into a string, equals
     * the entry of l at the same position; two empty lists match.
     */
    private boolean isSame(List<String> l, List l2) {
        if (l.size() == l2.size()) {
            for (int i = 0; i < l.size(); i++) {
                if (!l2.get(i).toString().equals(l.get(i))) return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the position of a sort name in the full order likes, comments, likes plus comments,
     * views; a name not found gives 0.
     */
    private int findSortIndex(String sortName) {
        ArrayList<String> data = new ArrayList<>();
        data.add(context.getString(R.string.text_likes));
        data.add(context.getString(R.string.text_comments));
        data.add(context.getString(R.string.likes_plus_comments));
        data.add(context.getString(R.string.text_views));
        return data.indexOf(sortName) >= 0 ? data.indexOf(sortName) : 0;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the chosen bean from Done, or null from Reset.
     */
    public interface Callback {
        void onDone(SortFilterBean newBean);
    }
}
