/*
 * A toolbar with a back icon, a title, a right action text, a cancel text, a middle text and a
 * bottom divider, configured from XML attributes and adjusted at runtime. The constructor copies
 * the attributes into fields, then initialize inflates the layout, binds the views and applies
 * those fields, so the fields must be read before initialize runs. By default the back icon calls
 * onBackPressed on a hosting Activity. The hide methods use INVISIBLE, so hidden views keep their
 * space.
 */
package com.evbevik.android.post.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;

public class TextToolbar extends RelativeLayout {

  @BindView(R.id.iv_toolbar_back)
  ImageView backIcon;
  @BindView(R.id.toolbar_tv_title)
  TextView titleTv;
  @BindView(R.id.tv_right)
  TextView doneTv;
  @BindView(R.id.toolbar_tv_cancel)
  TextView cancelTv;
  @BindView(R.id.toolbar_tv_middle)
  TextView middleTv;
  @BindView(R.id.toolbar_bottom_line)
  View bottomLine;

  /**
   * Attribute values are kept here until initialize applies them. Later setters act on the views
   * directly, and only the colors are reused, by setRightClickable.
   */
  private boolean showBottomLine;
  private boolean mHideMiddle;
  private boolean mHideRight;
  private int mColorMiddle;
  private int mColorRight;
  private int mDisableColor;
  private String textRight;
  private String textMiddle;
  private boolean isDarkTheme;
  private boolean isSmallHeight;

  public TextToolbar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TextToolbar);

    // Attributes are read by index into R.styleable.TextToolbar, and the second argument is the
    // value used when an attribute is absent. For example, the bottom line is shown and the middle
    // color is R.color.black unless set.
    mHideMiddle = a.getBoolean(5, false);
    mHideRight = a.getBoolean(6, false);
    showBottomLine = a.getBoolean(8, true);
    mColorMiddle = a.getColor(7, context.getColor(R.color.black));
    mColorRight = a.getColor(3, context.getColor(R.color.menuRedColor));
    mDisableColor = a.getColor(0, context.getColor(R.color.disableColor));
    textRight = a.getString(2);
    textMiddle = a.getString(1);
    isDarkTheme = a.getBoolean(4, false);
    isSmallHeight = a.getBoolean(9, false);
    a.recycle();

    initialize(context);
  }

  private void initialize(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.view_toolbar_text, this);
    ButterKnife.bind(this, v);
    hideTitle(mHideMiddle);
    hideRightTextView(mHideRight);
    if (!showBottomLine)
      bottomLine.setVisibility(GONE);
    // Colors are set before the dark-theme block so that, when isDarkTheme is true, white replaces
    // the configured title and right-text colors.
    setTextColor(titleTv, mColorMiddle);
    setTextColor(doneTv, mColorRight);
    // initText skips null, so a missing attribute keeps whatever text the layout defines.
    initText(doneTv, textRight);
    initText(titleTv, textMiddle);
    if (isDarkTheme) {
      backIcon.setImageResource(R.mipmap.arrow_back_white);
      titleTv.setTextColor(Color.WHITE);
      doneTv.setTextColor(Color.WHITE);
    }
    if (isSmallHeight) {
      // Small height pads the back icon by 6 dp on each side, converted to pixels for the current
      // density.
      int padding = 6;
      padding = PxUtils.dp2px(context, padding);
      backIcon.setPadding(padding, padding, padding, padding);
    }
    // Default back action, replaced by any later setBackIconOnClickListener. With a non-Activity
    // context the click does nothing.
    setBackIconOnClickListener(v1 -> {
      if (v1.getContext() instanceof Activity) {
        ((Activity) v1.getContext()).onBackPressed();
      }
    });
  }

  private void initText(TextView textView, String text) {
    if (text != null) textView.setText(text);
  }

  public void setRightText(String text) {
    setText(doneTv, text);
  }

  public void setRightText(int textResources) {
    if (getContext() != null)
      setText(doneTv, getContext().getString(textResources));
  }

  public void setMiddleText(int textResources) {
    if (getContext() != null)
      setText(middleTv, getContext().getString(textResources));
  }

  /**
   * A disabled right text gets mDisableColor and stops taking clicks. Enabling restores
   * mColorRight, not a color set by the dark theme or by setDarkMode.
   */
  public void setRightClickable(boolean clickable) {
    setTextColor(doneTv, clickable ? mColorRight : mDisableColor);
    doneTv.setClickable(clickable);
  }

  public void setTitle(String text) {
    setText(titleTv, text);
  }

  public void setTitle(int textResources) {
    if (getContext() != null)
      setText(titleTv, getContext().getString(textResources));
  }

  /**
   * The drawable is sized to 20 dp square. direction 1 puts it at the start of the title and 2 at
   * the end; other values leave the current drawables unchanged, while null clears them all.
   */
  public void setTitleDrawable(Drawable drawable, int direction) {
    if (drawable == null) {
      titleTv.setCompoundDrawablesRelative(null, null, null, null);
    } else {
      int size = PxUtils.dp2px(getContext(), 20);
      drawable.setBounds(0, 0, size, size);
      if (direction == 1) {
        titleTv.setCompoundDrawablesRelative(drawable, null, null, null);
      } else if (direction == 2) {
        titleTv.setCompoundDrawablesRelative(null, null, drawable, null);
      }
    }
  }

  private void setText(TextView textview, String text) {
    textview.setText(text);
  }


  public void hideTitle(boolean hide) {
    hide(titleTv, hide);
  }

  public void hideRightTextView(boolean hide) {
    hide(doneTv, hide);
  }

  public void hideBackIcon(boolean hide) {
    hide(backIcon, hide);
  }

  public void hideCancelTv(boolean hide) {
    hide(cancelTv, hide);
  }

  public void hideMiddleTv(boolean hide) {
    hide(middleTv, hide);
  }

  public void setCancelClickListener(View.OnClickListener onClickListener) {
    cancelTv.setOnClickListener(onClickListener);
  }

  public void setBackIconOnClickListener(View.OnClickListener onClickListener) {
    backIcon.setOnClickListener(onClickListener);
  }

  public void setBackIcon(int drawableId) {
    backIcon.setImageResource(drawableId);
  }

  public void setTitleOnClickListener(View.OnClickListener onClickListener) {
    titleTv.setOnClickListener(onClickListener);
  }

  public void setRightTextOnClickListener(View.OnClickListener onClickListener) {
    doneTv.setOnClickListener(onClickListener);
  }


  private void setTextColor(TextView textView, int color) {
    textView.setTextColor(color);
  }

  /**
   * INVISIBLE rather than GONE keeps the view's space, so hiding the title or right text does not
   * shift the other views.
   */
  private void hide(View view, boolean hide) {
    view.setVisibility(hide ? INVISIBLE : VISIBLE);
  }

  public String getTitleText() {
    return titleTv.getText().toString();
  }

  /**
   * TextView.setTextSize(float) reads the value as sp. Only the title and right text are changed.
   */
  public void setTextSize(int sp) {
    titleTv.setTextSize(sp);
    doneTv.setTextSize(sp);
  }

  public TextView getTvRight() {
    return doneTv;
  }

  /**
   * Dark mode colors the middle, cancel and right texts white on black and hides the divider.
   * Light mode uses colorAccent on a transparent background and shows the divider even when the
   * showBottomLine attribute was false. The title color and the back icon are left as they are.
   */
  public void setDarkMode(boolean isDark) {
    if (isDark) {
      setBackgroundColor(Color.BLACK);
      middleTv.setTextColor(Color.WHITE);
      cancelTv.setTextColor(Color.WHITE);
      doneTv.setTextColor(Color.WHITE);
      bottomLine.setVisibility(INVISIBLE);
    } else {
      setBackgroundColor(Color.TRANSPARENT);
      int color = getContext().getResources().getColor(R.color.colorAccent);
      middleTv.setTextColor(color);
      cancelTv.setTextColor(color);
      doneTv.setTextColor(color);
      bottomLine.setVisibility(VISIBLE);
    }
  }
}
