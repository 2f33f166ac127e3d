/*
 * Shows a list of Publiship accounts in a RecyclerView, driven by mode. Mode 1 hides the remove
 * and member views. Mode 3 adds category headings, login buttons for entries whose publisher
 * status is not 1, member emails and a name filter. An entry with id -1 at index 0 is drawn as a
 * search row; tapping it deletes that row, sets showInputEt and rebinds every row. The filter
 * reads the account list kept by AccountHelper and hands its result to setNewData.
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
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FocusTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UapAdapter extends MultiBaseAdapter<Publiship> implements Filterable {

    private Callback callback;
    /**
     * Only 1 and 3 are tested. Any other value gives rows with a remove button, no headings, no
     * login buttons and no filter.
     */
    private int mode;
    /**
     * Indexed by getPublishipType() in getTopDesc, so it needs an entry for every type value that
     * appears.
     */
    private String[] topDescs;
    /**
     * The remove text uses this color when itemRemovable() holds, and the DISABLE color otherwise.
     */
    private int COLOR_REMOVE;
    private int COLOR_REMOVE_DISABLE;
    private LoginCallback loginCallback;
    private SearchCallback searchCallback;
    /**
     * Stays null unless mode is 3, so getFilter returns null in other modes.
     */
    private Filter filter;

    /**
     * Passed to nameTv.setIgnore on every bind. It takes effect on visible rows only after a
     * rebind, which the search-row tap triggers.
     */
    private boolean showInputEt;
    private static final int VIEW_TYPE_SEARCH = 1;
    private static final int VIEW_TYPE_CONTENT = 2;

    public interface Callback {
        void onRemove(Publiship uap, int pos);
    }

    public interface LoginCallback {
        void onLogin(Publiship uap, int pos);
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public interface SearchCallback {
        void onSearchClick();
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setShowInputEt(boolean showInputEt) {
        this.showInputEt = showInputEt;
    }

    public UapAdapter(Context context, List<Publiship> data, Callback callback, int mode) {
        super(context, data);
        this.callback = callback;
        this.mode = mode;
        topDescs = Utility.getAccountsCategory(context);
        COLOR_REMOVE = context.getColor(R.color.colorAccent);
        COLOR_REMOVE_DISABLE = context.getColor(R.color.disableColor);

        // The filter exists only in mode 3; callers in other modes get null from getFilter.
        if (mode == 3) {
            filter = createFilter();
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return (viewType == VIEW_TYPE_CONTENT) ? R.layout.item_uap : R.layout.item_added_ins_search;
    }

    @Override
    protected int getViewType(int position, Publiship data) {
        // An entry with id -1 stands for the search row
        return data.id == -1 ? VIEW_TYPE_SEARCH : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View convertView, ViewGroup parent,
                                                int viewType) {
        // Uses the same view-type test as getItemLayoutId, so each holder gets the layout that has
        // its ids.
        return (viewType == VIEW_TYPE_CONTENT) ? new ItemViewHolder(convertView) : new SearchViewHolder(convertView);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship uap, int viewType, int position) {
        if (viewType == VIEW_TYPE_CONTENT) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The placeholder and error image are the same avatar. A row recycled for another
            // account therefore never shows the old picture while loading.
            Glide.with(mContext)
                    .load(uap.publisher.socialProfilePicture)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(itemHolder.iconIv);
            itemHolder.platformIcon.setImageResource(Utility.getPlatformIconSmall(uap.publisher.getSocialNetwork()));
            itemHolder.nameTv.setText(uap.publisher.getSocialUsername());
            Utility.setupSubName(mContext, uap, itemHolder.subNameTv);
            itemHolder.nameTv.setIgnore(showInputEt);
            String topDesc = getTopDesc(position);
            // topDesc is null outside mode 3, so headings and dividers only ever appear there.
            if (topDesc != null) {
                itemHolder.topDescTv.setVisibility(View.VISIBLE);
                itemHolder.topDescTv.setText(topDesc);
                // The first content row skips the search row if one exists. With a search row, a
                // heading at position 1 gets no divider, but a heading at position 4 shows one.
                int topItemPosition = mDatas.get(0).id == -1 ? 1 : 0;
                itemHolder.div.setVisibility(position > topItemPosition ? View.VISIBLE : View.GONE);
            } else {
                itemHolder.topDescTv.setVisibility(View.GONE);
                itemHolder.div.setVisibility(View.GONE);
            }
            if (mode == 1) {
                itemHolder.memberContainer.setVisibility(View.GONE);
                itemHolder.removeTv.setVisibility(View.GONE);
            } else {
                // In mode 3, members show their admin email in place of the remove button.
                if (showMemberEmail(uap)) {
                    itemHolder.memberContainer.setVisibility(View.VISIBLE);
                    itemHolder.removeTv.setVisibility(View.GONE);
                    itemHolder.memberEmailTv.setText(uap.adminEmail);
                } else {
                    itemHolder.memberContainer.setVisibility(View.GONE);
                    itemHolder.removeTv.setVisibility(View.VISIBLE);
                    itemHolder.removeTv.setTextColor(itemRemovable() ? COLOR_REMOVE : COLOR_REMOVE_DISABLE);
                }
                // The click checks membership and removability again when it happens. It passes
                // getAdapterPosition, so the position stays correct after earlier rows were
                // removed.
                itemHolder.removeTv.setOnClickListener(v -> {
                    if (callback != null && !showMemberEmail(uap)) {
                        if (itemRemovable()) {
                            callback.onRemove(uap, itemHolder.getAdapterPosition());
                        }
                    }
                });
            }
            // Members and non-members get different login views, but both call the same onLogin.
            if (mode == 3 && uap.publisher.status != 1) {
                if (uap.isMember()) {
                    itemHolder.loginTv.setVisibility(View.GONE);
                    itemHolder.memberLoginTv.setVisibility(View.VISIBLE);
                    itemHolder.memberLoginTv.setOnClickListener(v -> {
                        if (loginCallback != null)
                            loginCallback.onLogin(uap, itemHolder.getAdapterPosition());
                    });
                } else {
                    itemHolder.loginTv.setVisibility(View.VISIBLE);
                    itemHolder.memberLoginTv.setVisibility(View.GONE);
                    itemHolder.loginTv.setOnClickListener(v -> {
                        if (loginCallback != null)
                            loginCallback.onLogin(uap, itemHolder.getAdapterPosition());
                    });
                }
            } else {
                itemHolder.loginTv.setVisibility(View.GONE);
                itemHolder.memberLoginTv.setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_SEARCH) {
            SearchViewHolder searchHolder = (SearchViewHolder) holder;
            searchHolder.searchTv.setOnClickListener(v -> {
                // The search row is always at index 0. It is removed first, then every row is
                // rebound so each one picks up showInputEt = true.
                mDatas.remove(0);
                notifyItemRemoved(0);
                showInputEt = true;
                notifyDataSetChanged();
                if (searchCallback != null) {
                    searchCallback.onSearchClick();
                }
            });
        }
    }

    private boolean itemRemovable() {
        // In modes other than 1 and 3, a list with a single entry cannot be removed: the button is
        // greyed and clicks are ignored. The size counts every entry in mDatas.
        return mode == 1 || mode == 3 || mDatas.size() > 1;
    }

    private boolean showMemberEmail(Publiship publiship) {
        return mode == 3 && publiship.isMember();
    }

    /**
     * Returns a heading only for the first content row, or for a row whose type differs from the
     * row above it. Example with no search row and types [0,0,1]: position 0 gets topDescs[0],
     * position 1 gets null, position 2 gets topDescs[1].
     */
    private String getTopDesc(int position) {
        if (mode != 3)
            return null;
        int topItemPosition = mDatas.get(0).id == -1 ? 1 : 0;
        int category = mDatas.get(position).getPublishipType();
        // Reading position - 1 is in range because this side only runs for rows after the first
        // content row.
        if (position != topItemPosition && (category == mDatas.get(position - 1).getPublishipType())) {
            return null;
        }
        return topDescs[category];
    }

    /**
     * Its fields are filled by ButterKnife.bind when the holder is built, so they are non-null
     * from then on.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.uap_top)
        TextView topDescTv;
        @BindView(R.id.item_div)
        View div;
        @BindView(R.id.uap_icon)
        CircleImageView iconIv;
        @BindView(R.id.uap_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.uap_name)
        FocusTextView nameTv;
        @BindView(R.id.uap_sub_name)
        TextView subNameTv;
        @BindView(R.id.uap_remove)
        TextView removeTv;
        @BindView(R.id.uap_login)
        TextView loginTv;
        @BindView(R.id.uap_member_ct)
        View memberContainer;
        @BindView(R.id.uap_member_login)
        TextView memberLoginTv;
        @BindView(R.id.uap_member_email)
        TextView memberEmailTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_tv)
        TextView searchTv;

        SearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filtering always starts from AccountHelper's full publiship list, not the adapter's current
     * data. An empty keyword therefore brings back every account.
     */
    private Filter createFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Publiship> filters = new ArrayList<>();
                // The keyword is trimmed and then matched case-insensitively as a substring of the
                // social username. For example, " Ann " becomes "Ann" and matches "joanna".
                String keyword = constraint.toString().trim();
                if (keyword.equals("")) {
                    filters.addAll(AccountHelper.getEvbevikAccount().publiships);
                } else {
                    for (Publiship publiship : AccountHelper.getEvbevikAccount().publiships) {
                        // Entries with a null publisher are skipped only when a keyword is given;
                        // an empty keyword keeps them.
                        if (publiship.publisher != null && publiship.publisher.getSocialUsername().toLowerCase()
                                .contains(keyword.toLowerCase())) {
                            filters.add(publiship);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filters;
                results.count = filters.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The Filter class calls this on the main thread, so the adapter's data is
                // replaced there with the filtered list.
                setNewData((List) results.values);
            }
        };
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

}
