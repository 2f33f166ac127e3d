/*
 * A settings row with a left label, an optional subtitle and a switch that has a text twin showing
 * on or off. setEditMode decides whether the switch or its text label is visible, and the checked
 * state drives both. An ignore flag lets callers change the state without reaching the outside
 * listener. bottomDivAddMargin, from IItemCell, lets a container indent the bottom divider.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

public class ItemSwitchTextCell extends RelativeLayout implements IItemCell {
  /**
   * True only during a silent setChecked call; the switch's change listener checks it to skip the
   * outside callback.
   */
  private boolean ignore;
  @BindView(R.id.sw_tv_left)
  TextView mTvLeft;

  @BindView(R.id.sw_tv_right)
  SwitchCompat mSwitch;

  @BindView(R.id.sw_text_right)
  TextView mSwitchTv;

  @BindView(R.id.sw_tv_sub)
  TextView mTvSub;

  @BindView(R.id.sw_divider_bottom)
  View mDivider;

  @BindView(R.id.sw_divider_top)
  View mDividerTop;
  /**
   * A divider indent of 16dp, converted to pixels once in initialize.
   */
  private int divMarginStart;

  public ItemSwitchTextCell(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
    initialize(context, ta);
    ta.recycle();
  }

  public void setOnCheckedChangedListener(final OnCheckedChangedListener onCheckedChangedListener) {
    mSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
      // The label text is updated even when notification is suppressed, so the switch and its text
      // stay in step.
      if (!ignore) onCheckedChangedListener.onCheckedChanged(b);
      mSwitchTv.setText(b ? R.string.text_on : R.string.text_off);
    });
  }

  private void initialize(Context context, TypedArray ta) {
    divMarginStart = PxUtils.dp2px(context, 16);
    View root = LayoutInflater.from(context).inflate(R.layout.view_item_switch_text, this);
    ButterKnife.bind(this, root);


    if (!TextUtils.isEmpty(ta.getString(5))) {
      mTvLeft.setText(ta.getString(5));
    }

    if (ta.getBoolean(6, false)) {
      mTvLeft.setTypeface(mTvLeft.getTypeface(), Typeface.BOLD);
    }

    // The subtitle is shown only when attribute index 11 has text; otherwise it keeps the
    // visibility set in the layout.
    if (!TextUtils.isEmpty(ta.getString(11))) {
      mTvSub.setVisibility(VISIBLE);
      mTvSub.setText(ta.getString(11));
    }

    if (ta.getBoolean(2, false)) {
      mDivider.setVisibility(VISIBLE);
      // The indent is applied only when the bottom divider is shown and index 0 is set. Changing
      // the params in place is enough here because it happens before the first layout pass.
      if (ta.getBoolean(0, false)) {
        LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
        lp.setMarginStart(divMarginStart);
      }
    } else {
      mDivider.setVisibility(INVISIBLE);
    }

    if (ta.getBoolean(3, false)) {
      mDividerTop.setVisibility(VISIBLE);
    } else {
      mDividerTop.setVisibility(INVISIBLE);
    }

    // Attribute index 8 defaults to checked. No listener is attached yet, so this sets the initial
    // state without a callback.
    if (ta.getBoolean(8, true)) {
      mSwitch.setChecked(true);
    } else {
      mSwitch.setChecked(false);
    }


  }

  public void setChecked(boolean checked) {
    setChecked(checked, true);
  }

  public void setChecked(boolean checked, boolean notify) {
    if (notify) {
      mSwitch.setChecked(checked);
    } else {
      // setChecked fires the change listener synchronously, so raising the flag around it hides
      // just this one change. For example, setChecked(false, false) flips the switch and its label
      // but never calls onCheckedChanged.
      ignore = true;
      mSwitch.setChecked(checked);
      ignore = false;
    }
    mSwitchTv.setText(checked ? R.string.text_on : R.string.text_off);
  }

  public boolean isChecked() {
    return mSwitch.isChecked();
  }

  public void setLeftText(CharSequence leftText) {
    mTvLeft.setText(leftText);
  }

  // dividerType: 1 = top divider, 2 = bottom divider
  public void showDivider(int dividerType) {
    // Values other than 1 and 2 leave both dividers untouched.
    if (dividerType == 1) {
      mDividerTop.setVisibility(VISIBLE);
    } else if (dividerType == 2) {
      mDivider.setVisibility(VISIBLE);
    }
  }

  public void hideDivider(int dividerType) {
    if (dividerType == 1) {
      mDividerTop.setVisibility(INVISIBLE);
    } else if (dividerType == 2) {
      mDivider.setVisibility(INVISIBLE);
    }
  }

  public void setEditMode(boolean editMode) {
    // The hidden view is made INVISIBLE rather than GONE, so switching modes does not shift the
    // row layout.
    if (editMode) {
      mSwitch.setVisibility(VISIBLE);
      mSwitchTv.setVisibility(INVISIBLE);
    } else {
      mSwitch.setVisibility(INVISIBLE);
      mSwitchTv.setVisibility(VISIBLE);
    }
  }


  @Override
  public void bottomDivAddMargin(boolean needMargin) {
    LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
    lp.setMarginStart(needMargin ? divMarginStart : 0);
    // Setting the params back triggers a new layout, so the margin change shows up on a row
    // already on screen.
    mDivider.setLayoutParams(lp);
  }

  public interface OnCheckedChangedListener {
    void onCheckedChanged(boolean checked);
  }


  public void setSwitchEnabled(boolean enabled) {
    Utility.setSwitchEnabled(mSwitch, enabled);
  }
}
