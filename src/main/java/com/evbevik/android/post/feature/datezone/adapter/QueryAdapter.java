/*
 * Shows time zone items in a list and narrows them by search text. setNewData keeps a separate
 * backup copy of the full list, and the filter searches that backup rather than the shown list
 * mDatas, so each query starts from all items. Filter results replace the contents of mDatas on
 * the UI thread and redraw the list. Each row shows the zone ID, hides its divider on the last row
 * and passes taps to the registered callback.
 */
package com.evbevik.android.post.feature.datezone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;

import java.util.ArrayList;
import java.util.List;

public class QueryAdapter extends CommonBaseAdapter<TimeZoneData> implements Filterable {
    private OnTimeZoneItemClickCallback mOnItemClickCallback;

    private Filter mFilter;

    /**
     * Full, unfiltered list; the filter reads from it, and an empty query shows it again.
     */
    private List<TimeZoneData> mSearchDataBackup;

    @Override
    public void setNewData(List<TimeZoneData> data) {
        if (mSearchDataBackup == null) {
            mSearchDataBackup = new ArrayList<>();
        } else {
            mSearchDataBackup.clear();
        }

        // The backup is a list of its own, so clearing and refilling mDatas during filtering does
        // not empty it.
        mSearchDataBackup.addAll(data);

        super.setNewData(data);
    }

    public QueryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new TimeZoneViewHolder(itemView);
    }

    public void setOnItemClickCallback(OnTimeZoneItemClickCallback callback) {
        this.mOnItemClickCallback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, TimeZoneData item, int position) {
        if (holder instanceof TimeZoneViewHolder) {
            ((TimeZoneViewHolder) holder).mContent.setText(item.TimeZoneId);
            // Only the last row hides its divider. The else branch is needed because holders are
            // reused, so a row that was last before filtering must get its divider back.
            if (mDatas.size() - 1 == position) {
                ((TimeZoneViewHolder) holder).mDivider.setVisibility(View.GONE);
            } else {
                ((TimeZoneViewHolder) holder).mDivider.setVisibility(View.VISIBLE);
            }

            ((TimeZoneViewHolder) holder).itemView.setOnClickListener((view) -> {
                if (mOnItemClickCallback != null) {
                    mOnItemClickCallback.onItemClickCallback(view, item);
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        // The Filter is built on the first call and cached in mFilter, and later calls return that
        // same object.
        Filter filter = mFilter != null ? mFilter : new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Scans a copy of the full backup, so each query searches all items and not just
                // the previous result.
                List<TimeZoneData> source = new ArrayList<>();
                if (results.values == null) {
                    source.addAll(mSearchDataBackup);
                }
                // A null or empty query gives back the whole backup.
                if ((charSequence == null || charSequence.length() == 0)) {
                    results.values = mSearchDataBackup;
                    results.count = mSearchDataBackup.size();
                } else {
                    // The query is trimmed and matching ignores case, so "  asia " matches
                    // "Asia/Tokyo".
                    String pattern = charSequence.toString().trim();
                    int count = source.size();
                    ArrayList<TimeZoneData> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        TimeZoneData data = source.get(i);
                        String id = data.TimeZoneId;
                        if (id.toLowerCase().contains(pattern.toLowerCase())) {
                            newValues.add(data);
                        } else {
                            String parts[] = id.split(" ");
                            for (String part : parts) {
                                if (part.toLowerCase().contains(pattern.toLowerCase())) {
                                    newValues.add(data);
                                    // break stops at the first matching piece, so an item is added
                                    // only once.
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread: the shown list is emptied and refilled with the result.
                if (filterResults != null && filterResults.values != null) {
                    mDatas.clear();
                    mDatas.addAll((List<TimeZoneData>) filterResults.values);
                    if (filterResults.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // With no matches, an empty query reloads the backup through setNewData,
                        // while a non-empty query just shows the empty list.
                        if (charSequence.length() == 0) {
                            setNewData(mSearchDataBackup);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        };

        mFilter = filter;
        return filter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_time_zone;
    }

    /**
     * Holds one row's divider and text views, which ButterKnife looks up when the holder is
     * created.
     */
    static class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.content)
        TextView mContent;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The activity implements this to learn which item was tapped, together with the tapped row
     * view.
     */
    public interface OnTimeZoneItemClickCallback {
        void onItemClickCallback(View v, TimeZoneData data);
    }
}
