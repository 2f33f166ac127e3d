/*
 * Lists publishing accounts as a sectioned checklist and keeps the user's choice in a
 * caller-supplied list that it edits in place. Rows are grouped by account type: a header shows on
 * the first row of each run of equal types, and a divider shows on the last row of the run. The
 * CountChangeListener decides whether an account may be picked, through per-platform media checks
 * and a general platform error. Accounts whose ids are in the must-select set stay checked and
 * cannot be toggled. Clicks and selectAll redraw the whole list, and clicks also report whether
 * everything selectable is now picked.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class ChooseAccountAdapter extends CommonBaseAdapter<Publiship> {

    /**
     * This is the same list object the constructor received, and getSelectedAccounts returns it,
     * so the caller sees every change the adapter makes.
     */
    private List<Publiship> selectedAccounts;
    /**
     * Header texts indexed by account type, so every type value in the data must be a valid index
     * into this array.
     */
    private String[] topDescs;
    /**
     * May stay null, which locks no account.
     */
    private Set<Integer> mustSelectedIds;

    public ChooseAccountAdapter(Context context, List<Publiship> datas, @Nonnull
            List<Publiship> selectedAccounts) {
        super(context, datas);
        this.selectedAccounts = selectedAccounts;
        topDescs = Utility.getAccountsCategory(context);
    }

    public List<Publiship> getSelectedAccounts() {
        return selectedAccounts;
    }

    public void setMustSelectedIds(Set<Integer> mustSelectedIds) {
        this.mustSelectedIds = mustSelectedIds;
    }

    private boolean mustSelect(int publishShipId) {
        return mustSelectedIds != null && mustSelectedIds.contains(publishShipId);
    }

    /**
     * Toggles between two states and returns the new one. If every selectable account is already
     * chosen, the list is cut down to the must-select accounts. Otherwise it is refilled with
     * every account that cannotSelect does not block. For example, with 5 accounts, 1 of them
     * blocked and 4 chosen, the call clears down to the locked ones and returns false. It does not
     * call onCountChange, so callers must use the return value.
     */
    public boolean selectAll() {
        boolean isSelectAll = isSelectAll();
        selectedAccounts.clear();
        if (!isSelectAll) {
            for (Publiship data : mDatas) {
                if (!cannotSelect(data)) {
                    selectedAccounts.add(data);
                }
            }
        } else {
            for (Publiship data : mDatas) {
                if (mustSelect(data.id)) {
                    selectedAccounts.add(data);
                }
            }
        }
        notifyDataSetChanged();
        return !isSelectAll;
    }

    /**
     * Compares counts only: it is true when the number chosen equals the number of accounts not
     * blocked right now, as the listener reports on this call. An empty list with nothing chosen
     * gives true.
     */
    public boolean isSelectAll() {
        int selectableCount = 0;
        for (Publiship data : mDatas) {
            if (!cannotSelect(data)) selectableCount++;
        }
        return selectedAccounts.size() == selectableCount;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship data, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The placeholder avatar shows while the picture loads and stays if loading fails.
        Glide.with(mContext)
            .load(data.publisher.socialProfilePicture)
            .fitCenter()
            .dontAnimate()
            .error(R.mipmap.ic_avatar_placeholder)
            .placeholder(R.mipmap.ic_avatar_placeholder)
            .into(h.icon);
        h.platformIcon.setImageResource(Utility.getPlatformIconSmall(data.publisher.getSocialNetwork()));
        // The header shows only on a category's first row; GONE removes its space on the other
        // rows.
        String topDesc = getTopDesc(position);
        if (topDesc != null) {
            h.topDescTv.setVisibility(View.VISIBLE);
            h.topDescTv.setText(getTopDesc(position));
        } else {
            h.topDescTv.setVisibility(View.GONE);
        }
        h.usernameTv.setText(data.publisher.getSocialUsername());

        Utility.setupSubName(mContext, data, h.subTv);
        // INVISIBLE keeps the divider's space inside a section, while the spacer is GONE on every
        // row but the last.
        h.bottomDiv.setVisibility(showBottomDiv(position) ? View.VISIBLE : View.INVISIBLE);
        h.bottomSpacing.setVisibility(position == mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        // The checkbox icon follows a priority order. Locked accounts show the fixed icon even if
        // they are not in selectedAccounts; after that come chosen, then blocked, then plain
        // unchecked.
        if (mustSelect(data.id)) {
            h.checkBox.setImageResource(R.mipmap.common_cb_checked_fixed);
        } else if (selectedAccounts.contains(data)) {
            h.checkBox.setImageResource(R.mipmap.common_cb_checked);
        } else if (cannotSelect(data)) {
            h.checkBox.setImageResource(R.mipmap.common_cb_uncheckable);
        } else {
            h.checkBox.setImageResource(R.mipmap.common_cb_gray);
        }
        // Clicks on locked rows are ignored, and removing a choice is never checked. Adding one
        // passes the platform gates in order; the first gate that fails shows its message and
        // returns before the list changes.
        h.itemView.setOnClickListener(v -> {
            if (mustSelect(data.id)) return;
            boolean isSelectedAccount = selectedAccounts.contains(data);
            if (isSelectedAccount) {
                selectedAccounts.remove(data);
            } else {
                if (data.publisher.isFacebook()) {
                    if (cannotSelectFacebook()) {
                        Toast.makeText(mContext, R.string.fb_media_err, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (data.publisher.isInstagram()) {
                    if (cannotSelectInstagram()) {
                        // The status is fetched again to pick the message: 1 and 10 each have a
                        // toast, and any other nonzero status rejects silently.
                        int status = callback.conformInstagramMedia();
                        if (status == 1) {
                            Toast.makeText(mContext, R.string.fb_video_limit2, Toast.LENGTH_LONG).show();
                        } else if (status == 10) {
                            Toast.makeText(mContext, R.string.ins_no_media, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                if (data.publisher.isTwitter()) {
                    if (cannotSelectTwitter()) {
                        int status = callback.conformTwitterMedia();
                        if (status == 1) {
                            Toast.makeText(
                                mContext,
                                R.string.twitter_media_err,
                                Toast.LENGTH_LONG
                            ).show();
                        } else if (status == 2) {
                            String msg = mContext.getString(
                                R.string.video_time_invalid_tw_post
                            );
                            // The value 140 is filled into the format string before the toast
                            // shows.
                            msg = SU.format(msg, 140);
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                if (data.publisher.isLinkedin()) {
                    if (cannotSelectLinkedIn()) {
                        int status = callback.conformLinkedInMedia();
                        if (status == 1) {
                            Toast.makeText(mContext, R.string.linkedin_media_err, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                if (data.publisher.isMyBusiness()) {
                    if (cannotSelectMyBusiness()) {
                        int status = callback.conformMyBusinessMedia();
                        if (status == 1) {
                            Toast.makeText(mContext, R.string.my_business_media_err, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                // The general platform error is checked last, after the per-platform gates, and
                // for every network, including those handled above.
                String error = platformError(data.publisher.getSocialNetwork());
                if (error != null) {
                    Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                    return;
                }
                selectedAccounts.add(data);
            }
            notifyDataSetChanged();
            // The listener learns whether every selectable account is now chosen, so a select-all
            // control can follow it.
            if (callback != null) {
                callback.onCountChange(isSelectAll());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Each gate returns false when no listener is set, so without a listener every account can be
     * picked.
     */
    private boolean cannotSelectFacebook() {
        return callback != null && !callback.conformFacebookMedia();
    }

    /**
     * The Instagram, Twitter, LinkedIn and My Business gates treat status 0 as acceptable and any
     * other value as blocking.
     */
    private boolean cannotSelectInstagram() {
        return callback != null && callback.conformInstagramMedia() != 0;
    }

    private boolean cannotSelectTwitter() {
        return callback != null && callback.conformTwitterMedia() != 0;
    }

    private boolean cannotSelectLinkedIn() {
        return callback != null && callback.conformLinkedInMedia() != 0;
    }

    private boolean cannotSelectMyBusiness() {
        return callback != null && callback.conformMyBusinessMedia() != 0;
    }

    private String platformError(int platform) {
        if (callback != null) {
            return callback.platformError(platform);
        }
        return null;
    }

    /**
     * Applies the same gates as the click handler but shows no messages; it is used for counting
     * and for the uncheckable icon, and it asks the listener anew for each account.
     */
    private boolean cannotSelect(Publiship data) {
        Publisher publisher = data.publisher;
        return (publisher.isFacebook() && cannotSelectFacebook())
            || (publisher.isInstagram() && cannotSelectInstagram())
            || (publisher.isTwitter() && cannotSelectTwitter())
            || (publisher.isLinkedin() && cannotSelectLinkedIn())
            || (publisher.isMyBusiness() && cannotSelectMyBusiness())
            || platformError(publisher.getSocialNetwork()) != null;
    }

    // Header text is shown only on the first item of each account category
    private String getTopDesc(int i) {
        // For types [0,0,1], row 0 gets topDescs[0], row 1 matches its predecessor and gets null,
        // and row 2 gets topDescs[1].
        Publiship cur = mDatas.get(i);
        int curType = cur.getPublishipType();
        if (i != 0) {
            Publiship prev = mDatas.get(i - 1);
            int prevType = prev.getPublishipType();
            if (curType == prevType) return null;
        }
        return topDescs[curType];
    }

    /**
     * The divider closes a section: it shows on the last row and wherever the next row's type
     * differs. For types [0,0,1], rows 0, 1 and 2 give false, true and true.
     */
    private boolean showBottomDiv(int i) {
        int len = mDatas.size();
        if (i == len - 1) return true;
        Publiship cur = mDatas.get(i);
        int curType = cur.getPublishipType();
        Publiship next = mDatas.get(i + 1);
        int nextType = next.getPublishipType();
        return !(curType == nextType);
    }

    /**
     * Null until setOnCountChangeListener runs. The click handler calls it for status only after a
     * gate has found it non-null, but the final onCountChange call is guarded separately.
     */
    private CountChangeListener callback;

    public void setOnCountChangeListener(CountChangeListener callback) {
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_spi_choose_account;
    }

    /**
     * Implemented by the host screen. conformFacebookMedia answers as a boolean; the other conform
     * methods return a status where 0 passes; platformError returns a message, or null to allow
     * the account.
     */
    public interface CountChangeListener {
        void onCountChange(boolean selectAll);

        boolean conformFacebookMedia();

        int conformInstagramMedia();

        int conformTwitterMedia();

        String platformError(int platform);

        int conformLinkedInMedia();

        int conformMyBusinessMedia();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching binding class,
     * which assigns them directly, so they must stay visible to this package.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spi_c_iv_avatar)
        ImageView icon;
        @BindView(R.id.spi_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.spi_c_top)
        TextView topDescTv;
        @BindView(R.id.spi_c_username)
        TextView usernameTv;
        @BindView(R.id.spi_c_sub)
        TextView subTv;
        @BindView(R.id.spi_c_checkbox)
        ImageView checkBox;
        @BindView(R.id.spi_c_div)
        View bottomDiv;
        @BindView(R.id.spi_c_bottom_spacing)
        View bottomSpacing;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
