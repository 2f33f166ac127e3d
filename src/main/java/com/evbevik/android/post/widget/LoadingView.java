/*
 * Shows text with a gray band sweeping across it as a loading shimmer. An ObjectAnimator drives
 * setStartX by name. On each frame, a horizontal gradient from startX to startX plus gradientWidth
 * is rebuilt and set as the text paint's shader. The animation starts 200 ms after construction,
 * is cancelled when the view leaves the window and is restarted when it returns.
 */
package com.evbevik.android.post.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;

public class LoadingView extends RelativeLayout {

  private TextView tv;
  private int[] colors;
  private int gradientWidth;
  private int startX;
  private ObjectAnimator valueAnimator;
  private void initialize(Context context, TypedArray a) {
    View rt = LayoutInflater.from(context).inflate(R.layout.view_loading, this);
    tv = rt.findViewById(R.id.loading_tv);
    tv.setTextColor(Color.WHITE);
    // White, gray, white: with CLAMP tiling the text outside the band stays white, so only a
    // narrow gray stripe shows.
    colors = new int[]{
        Color.WHITE,
        Color.rgb(90, 90, 90),
        Color.WHITE
    };
    gradientWidth = PxUtils.dp2px(context, 30);
    // Delayed because tv.getWidth() is 0 before layout; the wait gives it a chance to hold the
    // real width used as the sweep's end.
    postDelayed(()->{
      setGradient();
      startAnim();
    }, 200);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
    initialize(context, ta);
    ta.recycle();
  }

  /**
   * Called by reflection through the "startX" property name in startAnim, so renaming it breaks
   * the animation.
   */
  public void setStartX(int startX) {
    this.startX = startX;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (valueAnimator != null && !valueAnimator.isStarted()) {
      valueAnimator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (valueAnimator != null) {
      valueAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }

  private void setGradient() {
    LinearGradient gradient = new LinearGradient(startX,
        20,
        startX + gradientWidth,
        20,
        colors,
        null,
        Shader.TileMode.CLAMP);
    tv.getPaint().setShader(gradient);
    tv.invalidate();
  }

  private void startAnim() {
    // For example, with a gradientWidth of 60px and text 300px wide, the band starts half off the
    // left edge at -30 and ends at 300. It repeats every 1200 ms without end, since the repeat
    // count is -1.
    valueAnimator = ObjectAnimator.ofInt(this, "startX",-gradientWidth/2, tv.getWidth());
    valueAnimator.setDuration(1200);
    valueAnimator.setRepeatCount(-1);
    valueAnimator.addUpdateListener(animation ->
        setGradient()
    );
    valueAnimator.start();
  }
}
