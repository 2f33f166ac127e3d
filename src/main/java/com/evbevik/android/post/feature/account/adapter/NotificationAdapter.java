/*
 * Lists accounts (Publiship entries) as rows with category headers, plus an optional search row,
 * an entry with id -1 that is expected at index 0. The type value fixed at construction picks
 * which parts of a row show: sub name, on/off text, red dot and privacy icon. Filtering reads the
 * full list from the OnItemClickListener callback and swaps the shown data through setNewData().
 * Tapping the search row deletes it and notifies SearchCallback. Privacy state is kept in a
 * name-keyed map, which the caller can replace or update one entry at a time.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends MultiBaseAdapter<Publiship> implements Filterable {
    private static final int VIEW_TYPE_SEARCH = 1;
    private static final int VIEW_TYPE_CONTENT = 2;

    /**
     * Header texts indexed by getPublishipType(), loaded once from Utility in the constructor.
     */
    private String[] topDescs;
    private OnItemClickListener mCallback;
    /**
     * Mode number checked in convert(): 3, 10 and 11 show the sub name; 3, 6, 8, 10 and 11 fill
     * the right-hand text; 1 and 2 drive the red dot; 2 alone shows the privacy icon.
     */
    private int type;
    /**
     * Keys are social usernames; a value of 1 means private and 0 means not.
     */
    private Map<String, Integer> socialPrivateMap;
    private SearchCallback searchCallback;
    private Filter filter;

    public interface SearchCallback {
        void onSearchClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Publiship publiship, boolean isPrivate);

        /**
         * Source of the unfiltered list; the filter calls it on every run, so it must not return
         * null.
         */
        ArrayList<Publiship> getAccountList();
    }

    public NotificationAdapter(Context mContext, List<Publiship> datas,
                               OnItemClickListener l, int type) {
        super(mContext, datas);
        this.mCallback = l;
        this.type = type;
        topDescs = Utility.getAccountsCategory(mContext);
        // One Filter instance is reused for every getFilter() call.
        filter = createFilter();
    }

    public void setSocialPrivateMap(Map<String, Integer> socialPrivateMap) {
        this.socialPrivateMap = socialPrivateMap;
    }

    public void updatePrivateMap(String social, boolean isPrivate) {
        // The map is created on first update, so this works before setSocialPrivateMap() has been
        // called.
        if (socialPrivateMap == null) {
            socialPrivateMap = new HashMap<>();
        }
        socialPrivateMap.put(social, isPrivate ? 1 : 0);
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship publiship,
                           final int type, final int position) {
        if (type == VIEW_TYPE_CONTENT) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Glide.with(mContext).load(publiship.publisher.socialProfilePicture).error(R
                    .mipmap.ic_avatar_placeholder).placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter().dontAnimate().into(itemHolder.iconIv);
            itemHolder.platformIcon.setImageResource(Utility.getPlatformIconSmall(
                    publiship.publisher.getSocialNetwork()));
            itemHolder.nameTv.setText(publiship.publisher.getSocialUsername());


            // Other type values hide the sub name.
            if (this.type == 3 || this.type == 10 || this.type == 11) {
                itemHolder.subNameTv.setVisibility(View.VISIBLE);
                Utility.setupSubName(mContext, publiship, itemHolder.subNameTv);
            } else {
                itemHolder.subNameTv.setVisibility(View.GONE);
            }

            // For type values without a branch here, rightTv keeps whatever visibility and text it
            // already has.
            if (this.type == 3) {
                itemHolder.rightTv.setVisibility(View.VISIBLE);
                // The text reads on if any of the three settings is on for this publisher,
                // including either call with a true or false second argument.
                boolean isCCOn = Utility.isDefaultCCOn(publiship.publisher.id, true) || Utility.isDefaultCCOn(
                        publiship.publisher.id, false)
                        || Utility.isDefaultIGTVTitleOn(publiship.publisher.id);
                itemHolder.rightTv.setText(isCCOn ? R.string.text_on : R.string.text_off);
            } else if (this.type == 6) {
                itemHolder.rightTv.setVisibility(View.VISIBLE);
                boolean isOn = Utility.isDefaultTagPeopleOn(publiship);
                itemHolder.rightTv.setText(isOn ? R.string.text_on : R.string.text_off);
            } else if (this.type == 10) {
                itemHolder.rightTv.setVisibility(View.VISIBLE);
                String presetStatus = getDefaultTimeStatus(publiship.publisher.id);
                itemHolder.rightTv.setText(presetStatus);
            } else if (this.type == 11) {
                itemHolder.rightTv.setVisibility(View.VISIBLE);
                boolean isOn = Utility.isDefaultSocialAccountOn(publiship);
                itemHolder.rightTv.setText(isOn ? R.string.text_on : R.string.text_off);
            } else if (this.type == 8) {
                itemHolder.rightTv.setVisibility(View.VISIBLE);
                boolean isOn = Utility.isDefaultLocationOn(publiship);
                itemHolder.rightTv.setText(isOn ? R.string.text_on : R.string.text_off);
            }

            // INVISIBLE, not GONE, keeps the dot's space, so the row layout does not shift between
            // rows with and without a dot.
            if (this.type == 1) {
                itemHolder.redDot.setVisibility(publiship.publisher.hasProfileSchedule ? View.VISIBLE :
                        View.INVISIBLE);
            } else if (this.type == 2) {
                itemHolder.redDot.setVisibility(publiship.publisher.isScheduleToPrivate ? View.VISIBLE :
                        View.INVISIBLE);
            } else {
                itemHolder.redDot.setVisibility(View.INVISIBLE);
            }

            if (getTopDesc(position) != null) {
                itemHolder.topDescTv.setVisibility(View.VISIBLE);
                itemHolder.topDescTv.setText(getTopDesc(position));
                // The divider appears only above headers at position 2 or later. For example, with
                // a search row at 0, the header on the first account at 1 has no divider, while a
                // category change at 4 has one.
                itemHolder.div.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
            } else {
                itemHolder.topDescTv.setVisibility(View.GONE);
                itemHolder.div.setVisibility(View.GONE);
            }

            // The icon shows only in type 2, but the click below reports privacy in every type.
            if (this.type == 2 && isSocialPrivate(publiship.publisher.getSocialUsername())) {
                itemHolder.privacyIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.privacyIcon.setVisibility(View.INVISIBLE);
            }

            itemHolder.itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    // getAdapterPosition() reports where the row is when tapped, which stays
                    // correct after the search row is removed and every row shifts up by one.
                    mCallback.onItemClick(itemHolder.getAdapterPosition(), publiship,
                            isSocialPrivate(publiship.publisher.getSocialUsername()));
                }
            });
        } else if (type == VIEW_TYPE_SEARCH) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.searchTv.setOnClickListener(v -> {
                // Always removes index 0, which relies on the search row being first, the same
                // assumption getTopDesc() makes. notifyItemRemoved() runs before the callback, so
                // the list has already updated when onSearchClick() runs.
                mDatas.remove(0);
                notifyItemRemoved(0);
                if (searchCallback != null) {
                    searchCallback.onSearchClick();
                }
            });
        }
    }

    private boolean isSocialPrivate(String social) {
        // A name with no entry, or a null map, counts as not private. The stored Integer is
        // unboxed before it is compared with 1.
        return socialPrivateMap != null && socialPrivateMap.get(social) != null
                && socialPrivateMap.get(social) == 1;
    }

    @Override
    protected int getViewType(int position, Publiship entity) {
        // Same rule as in the item type lookup: id -1 is the search placeholder.
        return entity.id == -1 ? VIEW_TYPE_SEARCH : VIEW_TYPE_CONTENT;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == VIEW_TYPE_CONTENT ? R.layout.item_notification : R.layout
                .item_added_ins_search;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View root, ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CONTENT) {
            return new ItemViewHolder(root);
        } else {
            return new SearchViewHolder(root);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter createFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Publiship> filterList = new ArrayList<>();

                String criterion = constraint.toString().trim();

                // A blank or whitespace-only query restores the full account list from the
                // callback.
                if (criterion.equals("")) {
                    filterList.addAll(mCallback.getAccountList());
                } else {
                    // Matching is a case-insensitive substring test on the username; for example
                    // "ANN" matches "joanna". Entries without a publisher are skipped.
                    for (Publiship publiship : mCallback.getAccountList()) {
                        if (publiship.publisher != null && publiship.publisher
                                .getSocialUsername().toLowerCase().contains(criterion
                                        .toLowerCase())) {
                            filterList.add(publiship);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                filterResults.count = filterList.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the adapter's data with the filtered list. That list comes from the
                // callback, so it contains no search row unless the callback's list does.
                setNewData((List) results.values);
            }
        };
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;
        @BindView(R.id.ai_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;
        @BindView(R.id.top_on_off)
        TextView rightTv;
        @BindView(R.id.item_div)
        View div;
        @BindView(R.id.item_n_top_desc)
        TextView topDescTv;
        @BindView(R.id.top_red_dot)
        View redDot;
        @BindView(R.id.top_privacy_icon)
        View privacyIcon;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_tv)
        TextView searchTv;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Category header text, shown at the first account and wherever the category changes
    private String getTopDesc(int position) {
        // If index 0 is the search placeholder, the first account is at 1 and must still get a
        // header.
        int firstIndex = 0;
        if (mDatas.get(0).id == -1) {
            firstIndex = 1;
        }

        int curType = mDatas.get(position).getPublishipType();

        // A header shows only where the category differs from the row above. For example,
        // categories 0, 0, 1 after a search row give headers at positions 1 and 3.
        if (position != firstIndex && curType == mDatas.get(position - 1)
                .getPublishipType()) {
            return null;
        }

        // curType is used directly as an array index, so each getPublishipType() value has to lie
        // within topDescs.
        return topDescs[curType];
    }

    private String getDefaultTimeStatus(int publisherId) {
        // The status reads on if any of preset slots 0, 1 and 2 is on for this publisher.
        boolean isOn = SettingHelper.getInstance().getPresetTime(publisherId, 0) ||
                SettingHelper.getInstance().getPresetTime(publisherId, 1) ||
                SettingHelper.getInstance().getPresetTime(publisherId, 2);
        return mContext.getString(isOn ? R.string.text_on : R.string.text_off);
    }
}
