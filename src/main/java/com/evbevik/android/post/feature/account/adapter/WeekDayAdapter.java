/*
 * Shows a list of day labels, each row holding a label and a marker that can be selected. The
 * selection is kept per row position in a SparseBooleanArray. initSelected seeds that state before
 * rows are bound, and convert paints each row from it. A tap toggles the tapped position, redraws
 * every row and hands the new list of selected positions to the callback. The last remaining
 * selection cannot be turned off.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class WeekDayAdapter extends CommonBaseAdapter<String> {

  private Callback callback;

  public WeekDayAdapter(Context context, List<String> data, Callback callback) {
    super(context, data, false);
    this.callback = callback;
  }

  /**
   * Keyed by adapter position. Keys that are absent read as false, so unselected rows need no
   * entry. A row switched off stays in the map as a false entry.
   */
  private SparseBooleanArray map = new SparseBooleanArray();

  /**
   * Only adds true entries and never clears existing ones, so calling it twice merges the two
   * selections.
   */
  public void initSelected(@Nonnull ArrayList<Integer> selectedPosition) {
    for (int position : selectedPosition) {
      map.put(position, true);
    }
  }

  @Override
  protected void convert(RecyclerView.ViewHolder holder, String s, int position) {
    ViewHolder vh = (ViewHolder) holder;
    vh.tv.setText(s);
    vh.cb.setSelected(map.get(position));
    // The position is read when the click happens rather than captured at bind time, so the click
    // follows the row if items move.
    vh.itemView.setOnClickListener(v -> onChange(vh.getAdapterPosition()));
  }

  private void onChange(int position) {
    boolean oldState = map.get(position);
    // When the tapped row is on and it is the only true entry, the tap is ignored. For example, if
    // only position 2 is selected, tapping 2 changes nothing, while tapping 4 selects it.
    if (oldState && isOnlyOneLeft()) {
      return;
    }
    map.put(position, !oldState);
    notifyDataSetChanged();
    if (callback != null) callback.onWeekDayChange(getSelectedPosition());
  }

  /**
   * Counts the true values only, because deselected positions remain in the map as false entries.
   */
  private boolean isOnlyOneLeft() {
    int size = map.size();
    int total = 0;
    for (int i = 0; i < size; i++) {
      if (map.valueAt(i)) total++;
    }

    return total == 1;
  }

  @Nonnull
  private ArrayList<Integer> getSelectedPosition() {
    ArrayList<Integer> list = new ArrayList<>();
    for (int i = 0; i < map.size(); i++) {
      if (map.valueAt(i)) {
        list.add(map.keyAt(i));
      }
    }
    return list;
  }

  @Override
  public RecyclerView.ViewHolder createHolder(View view, int viewType) {
    return new ViewHolder(view);
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_repeat;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.repeat_item_text)
    TextView tv;
    @BindView(R.id.repeat_item_cb)
    TextView cb;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface Callback {
    void onWeekDayChange(@Nonnull ArrayList<Integer> selectedPosition);
  }
}
