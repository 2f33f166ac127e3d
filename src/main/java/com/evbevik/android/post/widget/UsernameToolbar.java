/*
 * A toolbar with a back icon, a title with an optional platform icon, a right-hand action text and
 * a cancel text, configured partly from XML attributes and partly through public setters. The
 * constructor copies the TextToolbar styleable attributes into fields, then initialize inflates
 * the layout into this view, binds the children and applies those values, so the fields must be
 * read before inflation. Later setters act directly on the bound views; the boolean hide methods
 * use INVISIBLE so hidden views keep their space, while hideBackIcon() and setPlatformType use
 * GONE.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.evbevik.android.post.utils.Utility;

public class UsernameToolbar extends RelativeLayout {

  @BindView(R.id.un_toolbar_back) ImageView backIcon;
  @BindView(R.id.un_toolbar_un) TextView titleTv;
  @BindView(R.id.un_toolbar_platform) ImageView platformIcon;
  @BindView(R.id.un_toolbar_right) TextView doneTv;
  @BindView(R.id.un_toolbar_cancel) TextView cancelTv;

  private int mColorRight;
  private int mColorMiddle;
  private int mDisableColor;
  private String textRight;
  private String textMiddle;
  private boolean mHideRight;

  public UsernameToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Attributes are read by index into R.styleable.TextToolbar, so each index must match the
    // position of its attribute in that styleable; the defaults apply when an attribute is absent.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextToolbar);
    mHideRight = a.getBoolean(6, false);
    mColorMiddle = a.getColor(7, context.getColor(R.color.black));
    mColorRight = a.getColor(3, context.getColor(R.color.menuRedColor));
    mDisableColor = a.getColor(0, context.getColor(R.color.disableColor));
    textRight = a.getString(2);
    textMiddle = a.getString(1);
    // The TypedArray is recycled as soon as its values are copied into fields, since nothing later
    // reads it.
    a.recycle();
    initialize(context);
  }

  private void initialize(Context context) {
    // With this as root the layout's views are attached as children of this RelativeLayout, and
    // the returned view is this layout, which the bind then searches.
    View view = LayoutInflater.from(context).inflate(R.layout.view_un_toolbar, this);
    ButterKnife.bind(this, view);
    hideRightTextView(mHideRight);
    setTextColor(titleTv, mColorMiddle);
    setTextColor(doneTv, mColorRight);
    // initText skips null, so a missing text attribute leaves the layout's own text in place.
    initText(doneTv, textRight);
    initText(titleTv, textMiddle);
  }

  private void initText(TextView view, String text) {
    if (text != null) {
      view.setText(text);
    }
  }

  public void setRightText(String text) {
    setText(doneTv, text);
  }

  public void setRightText(int resId) {
    if (getContext() != null) {
      setText(doneTv, getContext().getString(resId));
    }
  }

  public void setRightClickable(boolean clickable) {
    // Disabling swaps to the disabled color and stops clicks on the right text; enabling restores
    // the color read from the attributes.
    setTextColor(doneTv, clickable ? mColorRight : mDisableColor);
    doneTv.setClickable(clickable);
  }

  public void setTitle(String text) {
    setText(titleTv, text);
  }

  public void setTitle(int resId) {
    if (getContext() != null) {
      setText(titleTv, getContext().getString(resId));
    }
  }

  public void setPlatformType(int type) {
    // A type of 0 removes the platform icon (GONE); any other value is turned into a small icon
    // resource by Utility.getPlatformIconSmall.
    if (type == 0) {
      platformIcon.setVisibility(GONE);
    } else {
      platformIcon.setVisibility(VISIBLE);
      platformIcon.setImageResource(Utility.getPlatformIconSmall(type));
    }
  }

  public void setTitleMarginStart(int margin) {
    // The params object is changed in place, so the new margin shows when the title is next laid
    // out.
    LayoutParams layoutParams = (LayoutParams) titleTv.getLayoutParams();
    layoutParams.setMarginStart(margin);
  }

  private void setText(TextView view, String text) {
    view.setText(text);
  }

  public void hideTitle(boolean hidden) {
    // Hiding the title also hides the platform icon, and showing it makes the icon VISIBLE even if
    // setPlatformType had set it to GONE.
    hide(titleTv, hidden);
    hide(platformIcon, hidden);
  }

  public void hideRightTextView(boolean hidden) {
    hide(doneTv, hidden);
  }

  public void hideBackIcon(boolean hidden) {
    hide(backIcon, hidden);
  }

  public void hideBackIcon() {
    // Unlike hideBackIcon(boolean), this uses GONE, so the icon's space is released.
    backIcon.setVisibility(GONE);
  }

  public void setBackIconOnClickListener(OnClickListener listener) {
    backIcon.setOnClickListener(listener);
  }

  public void setBackIcon(int id) {
    backIcon.setImageResource(id);
  }

  public void setTitleOnClickListener(OnClickListener listener) {
    titleTv.setOnClickListener(listener);
  }

  public void setRightTextOnClickListener(OnClickListener listener) {
    doneTv.setOnClickListener(listener);
  }

  private void setTextColor(TextView view, int color) {
    view.setTextColor(color);
  }

  private void hide(View view, boolean hidden) {
    view.setVisibility(hidden ? INVISIBLE : VISIBLE);
  }

  // drawableGr: 1 places the drawable at the start of the title, 2 at the end
  public void setTitleDrawable(Drawable drawable, int drawableGr) {
    // A null drawable clears every compound drawable on the title, whatever drawableGr is.
    if (drawable == null) {
      titleTv.setCompoundDrawablesRelative(null, null, null, null);
      return;
    }
    // The drawable is sized to a 20dp square converted to pixels; a drawableGr other than 1 or 2
    // sets these bounds but leaves the title's drawables unchanged.
    int iconSize = PxUtils.dp2px(getContext(), 20);
    drawable.setBounds(0, 0, iconSize, iconSize);
    if (drawableGr == 1) {
      titleTv.setCompoundDrawablesRelative(drawable, null, null, null);
    } else if (drawableGr == 2){
      titleTv.setCompoundDrawablesRelative(null, null, drawable, null);
    }
  }

  public void hideCancelTv(boolean hide) {
    hide(cancelTv, hide);
  }

  public void setCancelClickListener(OnClickListener listener) {
    cancelTv.setOnClickListener(listener);
  }
}
