/*
 * An ImageSpan that centres its drawable vertically against the text instead of sitting on the
 * baseline. getSize reports the paint's font metrics so the line keeps the text's height, and draw
 * shifts the drawable down by an offset worked out from the line bottom and the font's ascent and
 * descent.
 */
package com.evbevik.android.post.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    /**
     * Weak cache of the drawable, refilled from getDrawable when empty or cleared by the
     * collector.
     */
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }


    /**
     * 计算占用的尺寸
     */
    @Override
    public int getSize(Paint pPaint, CharSequence pText, int pStart, int pEnd, Paint.FontMetricsInt pFm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        // Copies the paint's metrics rather than the image's, so an image taller than the text
        // does not make the line taller.
        if (pFm != null) {
            Paint.FontMetricsInt fmPaint = pPaint.getFontMetricsInt();
            pFm.ascent = fmPaint.ascent;
            pFm.descent = fmPaint.descent;
            pFm.top = fmPaint.top;
            pFm.bottom = fmPaint.bottom;
        }
        return rect.right;
    }

    /**
     * 重新设置绘制规则，使图片居中
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int drawableHeight = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        // Example: bottom 100, bounds bottom 40, height 40, ascent -30, descent 8 give 100 - 40 +
        // (40 - 8 - 30) / 2 = 61.
        int transY = bottom - b.getBounds().bottom+(drawableHeight - fontDescent + fontAscent) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 获取资源
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
