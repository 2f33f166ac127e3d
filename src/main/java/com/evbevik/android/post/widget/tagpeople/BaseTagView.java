package com.evbevik.android.post.widget.tagpeople;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

/**
 * Tag bubble laid out by TagLayout: a dark rounded label with a small arrow above (TOP) or below
 * (BOTTOM) it. The arrow tip marks the tagged point and sits tipInset inside the view's edge on the
 * arrow side. The close mark, once shown, reports a tap to the listener with this view.
 */
abstract class BaseTagView extends LinearLayout {
    public enum Status {Normal, LOCK}

    public enum Direction {TOP, BOTTOM}

    private final Mark arrow;
    private final TextView textView;
    private final Mark close;
    private Direction direction;
    private Status status;
    private final int tipInset;
    private final int arrowWidth;
    /** Arrow tip offset from the left edge; -1 keeps it centred. */
    private int arrowX = -1;
    private int dragStartX = Integer.MIN_VALUE;
    private int dragStartLeft;
    private int dragStartArrowX;

    BaseTagView(Context context, AttributeSet attrs, Direction direction, CharSequence text,
                OnClickListener listener, Status status, float tipInsetDp) {
        super(context, attrs);
        this.direction = direction == null ? Direction.TOP : direction;
        this.status = status == null ? Status.Normal : status;
        setOrientation(VERTICAL);
        tipInset = PxUtils.dp2px(context, tipInsetDp);
        arrowWidth = PxUtils.dp2px(context, 12);
        int pad = PxUtils.dp2px(context, 8);

        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(PxUtils.dp2px(context, 4));
        bubble.setBackground(bg);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(PxUtils.dp2px(context, 200));
        textView.setText(text);
        bubble.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int closeSize = PxUtils.dp2px(context, 14);
        close = new Mark(context, false);
        close.setVisibility(GONE);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
        LayoutParams closeLp = new LayoutParams(closeSize, closeSize);
        closeLp.leftMargin = pad / 2;
        bubble.addView(close, closeLp);

        arrow = new Mark(context, true);
        addView(bubble, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(arrow, this.direction == Direction.TOP ? 0 : 1,
                new LayoutParams(arrowWidth, tipInset + PxUtils.dp2px(context, 6)));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    protected CharSequence getText() {
        return textView.getText();
    }

    public Status getStatus() {
        return status;
    }

    public boolean isTopArrow() {
        return direction == Direction.TOP;
    }

    public void showCloseButton() {
        close.setVisibility(VISIBLE);
    }

    /**
     * Moves the arrow above or below the label; the view keeps its height.
     */
    public void changeDirection(Direction newDirection) {
        if (newDirection == null || newDirection == direction) return;
        direction = newDirection;
        ViewGroup.LayoutParams lp = arrow.getLayoutParams();
        removeView(arrow);
        addView(arrow, direction == Direction.TOP ? 0 : 1, lp);
        arrow.invalidate();
    }

    /**
     * Points the arrow at x, given in the parent's coordinates.
     */
    public void moveX(int x) {
        arrowX = x - getLeft();
        placeArrow();
    }

    /**
     * Called on each drag step with the finger's x and its x at touch down. While the view can
     * follow the finger the arrow keeps its place on the label; while the view is held at an edge
     * the arrow slides along the label after the finger.
     */
    public void controlMoveArrow(int x, int startX, boolean canMove) {
        if (startX != dragStartX) {
            dragStartX = startX;
            dragStartLeft = getLeft();
            dragStartArrowX = tipX();
        }
        arrowX = canMove ? dragStartArrowX : Math.max(0, dragStartArrowX + (x - startX) - (getLeft() - dragStartLeft));
        placeArrow();
    }

    /**
     * The arrow tip as fractions of the drawn image whose top, left, width and height are given.
     */
    public float[] getTagPosition(int tDraw, int lDraw, int wDraw, int hDraw) {
        dragStartX = Integer.MIN_VALUE;
        int left = getLeft(), top = getTop();
        if (getLayoutParams() instanceof MarginLayoutParams) {
            left = ((MarginLayoutParams) getLayoutParams()).leftMargin;
            top = ((MarginLayoutParams) getLayoutParams()).topMargin;
        }
        int y = isTopArrow() ? top + tipInset : top + getHeight() - tipInset;
        return new float[]{(left + tipX() - lDraw) / (float) wDraw, (y - tDraw) / (float) hDraw};
    }

    private int tipX() {
        int w = getWidth();
        int min = arrowWidth, max = w - arrowWidth;
        return arrowX < 0 || max < min ? w / 2 : Utility.checkRange(arrowX, min, max);
    }

    private void placeArrow() {
        arrow.setTranslationX(tipX() - arrowWidth / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeArrow();
    }

    /**
     * The arrow triangle (tip on the outer side, tipInset from the edge) or the close cross.
     */
    private class Mark extends View {
        private final boolean isArrow;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Mark(Context context, boolean isArrow) {
            super(context);
            this.isArrow = isArrow;
            paint.setColor(isArrow ? 0xCC000000 : Color.WHITE);
            paint.setStrokeWidth(PxUtils.dp2px(context, 1.5f));
            paint.setStyle(isArrow ? Paint.Style.FILL : Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            if (!isArrow) {
                float p = w / 4f;
                canvas.drawLine(p, p, w - p, h - p, paint);
                canvas.drawLine(w - p, p, p, h - p, paint);
                return;
            }
            path.reset();
            if (isTopArrow()) {
                path.moveTo(w / 2f, tipInset);
                path.lineTo(0, h);
                path.lineTo(w, h);
            } else {
                path.moveTo(w / 2f, h - tipInset);
                path.lineTo(0, 0);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
