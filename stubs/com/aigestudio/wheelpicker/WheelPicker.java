// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker 1.1.3), which no registry serves: a
// vertical wheel of the items' texts (toString) with the selected one in the middle. Dragging turns
// it by whole items (wrapping when cyclic) and a tap picks the item tapped; the listener hears every
// selection the user makes, not those set in code. No fling or scroll animation.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements IWheelPicker {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selected, visibleCount = 7, textColor = 0xFF888888, selectedTextColor = Color.BLACK;
    private boolean cyclic, atmospheric;
    private OnItemSelectedListener listener;
    private float downY, lastY, offset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        // A null list becomes an empty one here, whereas the library's setData throws a
        // NullPointerException.
        this.data = data == null ? new ArrayList() : data;
        selected = clamp(selected);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public List getData() { return data; }

    public void setSelectedItemPosition(int position) { setSelectedItemPosition(position, true); }

    public void setSelectedItemPosition(int position, boolean animated) {
        selected = clamp(position);
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() { return selected; }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    /** An even count is made odd, so one item sits in the middle. */
    @Override public void setVisibleItemCount(int count) { visibleCount = count % 2 == 0 ? count + 1 : count; requestLayout(); }

    @Override public void setItemTextSize(int size) { paint.setTextSize(size); requestLayout(); invalidate(); }

    @Override public void setAtmospheric(boolean hasAtmospheric) { atmospheric = hasAtmospheric; invalidate(); }

    @Override public void setSelectedItemTextColor(int color) { selectedTextColor = color; invalidate(); }

    @Override public void setCyclic(boolean isCyclic) { cyclic = isCyclic; invalidate(); }

    private int clamp(int position) { return Math.max(0, Math.min(position, data.size() - 1)); }

    private float itemHeight() { return paint.getTextSize() * 1.8f; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0;
        for (Object o : data) w = Math.max(w, paint.measureText(String.valueOf(o)));
        int width = (int) Math.ceil(w) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) return;
        float ih = itemHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        int shift = Math.round(-offset / ih);
        float rest = offset + shift * ih;
        float baseline = cy - (paint.descent() + paint.ascent()) / 2f;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int pos = selected + shift + i;
            if (cyclic) pos = Math.floorMod(pos, n);
            else if (pos < 0 || pos >= n) continue;
            float y = baseline + i * ih + rest;
            paint.setColor(i == 0 ? selectedTextColor : textColor);
            if (atmospheric && i != 0) paint.setAlpha(Math.max(40, 255 - 255 * Math.abs(i) / (half + 1)));
            canvas.drawText(String.valueOf(data.get(pos)), cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean tap = Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                int steps = Math.round((tap ? event.getY() - getHeight() / 2f : -offset) / itemHeight());
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) steps = 0;
                offset = 0;
                int pos = cyclic ? Math.floorMod(selected + steps, data.size()) : clamp(selected + steps);
                invalidate();
                if (pos != selected) {
                    selected = pos;
                    if (listener != null) listener.onItemSelected(this, data.get(pos), pos);
                }
                if (tap) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
