/*
 * Shows the user's publiships in a popup list made of a search row, account rows and an
 * add-account row, choosing each row's type from the item's id. Typing in the search row runs the
 * filter, which reads the stored account's publiships from AccountHelper and replaces everything
 * in mDatas between index 0 and a trailing negative-id entry. Row clicks go to Callback together
 * with the popup set through setPopupWindow.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter2 extends MultiBaseAdapter<Publiship> implements Filterable {

  /**
   * getViewType maps ids to these: id -2 gives TYPE_SEARCH, id -1 gives TYPE_ADD, every other id
   * TYPE_NORMAL.
   */
  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_ADD = 2;
  private static final int TYPE_SEARCH = 3;

  private PopupWindow mPopupWindow;
  private Callback mCallback;
  /**
   * Read once in the constructor; while true, convert hides the login button on every account row.
   */
  private boolean isTemp;

  public AccountListAdapter2(Context context, List<Publiship> datas, Callback callback) {
    super(context, datas);
    mCallback = callback;
    isTemp = AccountHelper.getEvbevikAccount().isTemp;
  }

  public void setPopupWindow(PopupWindow popupWindow) {
    mPopupWindow = popupWindow;
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    if (viewType == TYPE_SEARCH)
      return R.layout.item_added_ins_search_home;
    // Any type other than TYPE_SEARCH or TYPE_NORMAL gets the add layout, matching createHolder's
    // choice of AddAccountVH.
    return viewType == TYPE_NORMAL ? R.layout.item_choice_account : R.layout.item_choice_account_add;
  }

  @Override
  public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
    if (viewType == TYPE_SEARCH)
      return new SearchViewHolder(view);
    return viewType == TYPE_NORMAL ? new SimpleListVH(view) : new AddAccountVH(view);
  }

  @Override
  protected int getViewType(int position, Publiship item) {
    if (item.id == -2) {
      return TYPE_SEARCH;
    }
    return item.id == -1 ? TYPE_ADD : TYPE_NORMAL;
  }

  /**
   * Android's Filter runs performFiltering on a worker thread and publishResults on the main
   * thread, so only publishResults touches mDatas.
   */
  private Filter filter = new Filter() {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      List<Publiship> filteredList = new ArrayList<>();
      // Trimming makes a query of only spaces act like an empty one, which returns every stored
      // publiship.
      String filterPattern = constraint.toString().trim();
      if (filterPattern.equals("")) {
        filteredList.addAll(AccountHelper.getEvbevikAccount().publiships);
      } else {
        // Matching is a case-insensitive substring test on the username, e.g. query "Bo" keeps
        // "bob_x" and "ABOT"; items without a publisher never match a non-blank query.
        for (Publiship item : AccountHelper.getEvbevikAccount().publiships) {
          if (item.publisher != null && item.publisher.getSocialUsername().toLowerCase().contains(filterPattern.toLowerCase())) {
            filteredList.add(item);
          }
        }
      }
      FilterResults results = new FilterResults();
      results.values = filteredList;
      results.count = filteredList.size();
      return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

      // startIndex marks where the kept tail begins: a last entry with a negative id stays,
      // otherwise the tail is empty. E.g. size 5 with last id -1 gives 4, so indices 1 to 3 are
      // removed.
      int startIndex = mDatas.get(mDatas.size() - 1).id < 0 ? mDatas.size() - 1 : mDatas.size();

      // With a single negative-id entry startIndex is 0, and subList(1, 0) would throw, so nothing
      // is cleared and results simply go after it.
      if (startIndex >= 1) {
        mDatas.subList(1, startIndex).clear();
      }

      // Inserting at 1 puts results after the first entry and ahead of any kept add row.
      mDatas.addAll(1, (List<Publiship>) filterResults.values);
      notifyDataSetChanged();

      // RecyclerView rebinds on a later layout pass, so the search row's convert still reads this
      // new value.
      showEmpty = filterResults.count == 0;
    }
  };

  @Override
  public Filter getFilter() {
    return filter;
  }

  private boolean showEmpty;

  @Override
  protected void convert(RecyclerView.ViewHolder holder, Publiship item, int position, int viewType) {
    if (holder instanceof SimpleListVH) {
      final SimpleListVH insHolder = (SimpleListVH) holder;
      // With no picture URL, the placeholder is loaded for this holder.
      if (!TextUtils.isEmpty(item.publisher.socialProfilePicture)) {
        Glide.with(mContext)
            .load(item.publisher.socialProfilePicture)
            .fitCenter()
            .dontAnimate()
            .error(R.mipmap.ic_avatar_placeholder)
            .placeholder(R.mipmap.ic_avatar_placeholder)
            .into(insHolder.avatarIcon);
      } else {
        Glide.with(mContext)
            .load(R.mipmap.ic_avatar_placeholder)
            .dontAnimate()
            .into(insHolder.avatarIcon);
      }
      insHolder.platformIcon.setImageResource(Utility.getPlatformIconSmall(item.publisher.getSocialNetwork()));
      insHolder.mTvUserName.setText(item.publisher.getSocialUsername());

      // INVISIBLE rather than GONE keeps the button's space in the row when it is hidden.
      if (item.publisher.status != 1 && !isTemp) {
        insHolder.mButtonLogin.setVisibility(View.VISIBLE);
      } else {
        insHolder.mButtonLogin.setVisibility(View.INVISIBLE);
      }

      if (item.subContent == null) {
        insHolder.subContentTv.setVisibility(View.GONE);
      } else {
        insHolder.subContentTv.setVisibility(View.VISIBLE);
        insHolder.subContentTv.setText(item.subContent);
        // Selecting the TextView is what lets a marquee scroll run if the layout enables one.
        insHolder.subContentTv.setSelected(true);
      }

      // Listeners are set on every bind so a recycled holder reports the item it currently shows.
      insHolder.itemView.setOnClickListener(v -> {
        if (mCallback != null) {
          mCallback.onChangeAccount(mPopupWindow, item);
        }
      });

      insHolder.mButtonLogin.setOnClickListener(v -> {
        if (mCallback != null) {
          mCallback.onAccountLogin(mPopupWindow, item);
        }
      });
    } else if (holder instanceof AddAccountVH) {
      holder.itemView.setOnClickListener(v -> {
        if (mCallback != null) {
          mCallback.onAddAccount(mPopupWindow);
        }
      });
    } else if (holder instanceof SearchViewHolder) {
      SearchViewHolder searchVH = (SearchViewHolder) holder;
      searchVH.emptyTv.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
      // The flag keeps a recycled search holder from adding a second watcher, which would run the
      // filter twice per keystroke.
      if (!searchVH.watching) {
        searchVH.watching = true;
        searchVH.searchEt.addTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            searchVH.clearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            // Each change filters on the full text; the clear icon sets empty text, which reruns
            // the filter and restores all accounts.
            getFilter().filter(editable.toString());
          }
        });
      }
      searchVH.clearIcon.setOnClickListener(v -> searchVH.searchEt.setText(""));
    }
  }

  /**
   * ButterKnife.bind fills these annotated fields from the item_choice_account layout.
   */
  static class SimpleListVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ica_iv_avatar)
    CircleImageView avatarIcon;
    @BindView(R.id.ica_platform_icon)
    ImageView platformIcon;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_account_status)
    TextView subContentTv;
    @BindView(R.id.ica_button_login)
    TextView mButtonLogin;

    SimpleListVH(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class SearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_empty)
    View emptyTv;
    @BindView(R.id.search_et_clear)
    ImageView clearIcon;
    /**
     * Set on the first bind and never reset, so the watcher added then stays for the holder's
     * life.
     */
    boolean watching;

    SearchViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class AddAccountVH extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add)
    TextView mTvAdd;

    AddAccountVH(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Each method receives the popup passed to setPopupWindow, which is null if it was never set.
   */
  public interface Callback {
    void onChangeAccount(PopupWindow popupWindow, Publiship publiship);

    void onAddAccount(PopupWindow popupWindow);

    void onAccountLogin(PopupWindow popupWindow, Publiship publiship);
  }

}
