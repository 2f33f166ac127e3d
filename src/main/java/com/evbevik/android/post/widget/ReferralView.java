/*
 * Draws a fixed diagram of three labelled circles stacked vertically, with dashed arrows between
 * them and two red rounded buttons. The buttons sit beside the second and third circles. Green
 * arrows carrying text labels run back from the buttons toward the circles above. All geometry
 * derives from radius, marginLeft, marginTop and DP_2, which init sets. Circle centres are
 * CIRCLE_DISTANCE radii apart vertically. Touch hit tests use the button bounds that drawPlan
 * records, so they match the last drawn layout. Setters replace names or labels and then
 * invalidate. Touches switch the buttons' pressed colour and report taps through
 * PlanClickListener.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;

public class ReferralView extends View {
    private Context mContext;

    /**
     * Labels for the three circles, from top to bottom; drawing reads indexes 0 to 2.
     */
    private String[] usernames = new String[]{"A","B","C"};

    private Paint circlePaint, linePaintBlack, linePaintGreen, linePaintGreenStroke;

    private TextPaint textPaint,textPaintGreen;
    /**
     * 圆半径
     **/
    private int radius;
    /**
     * marginLeft also sets the size of the rounded corners on the green return path.
     */
    private int marginLeft, marginTop;
    private Path mPath;
    private Rect mRect;
    private RectF mRectF;
    private int screenW;

    /**
     * Fill colours for a button in its normal and pressed states.
     */
    private int RED_NORMAL;
    private int RED_PRESSED;
    /**
     * The pressed flags choose the colour. The OnClick flags record that the gesture began inside
     * that button, so a release counts as a click only if it started there too.
     */
    private boolean isPlan1Pressed, isPlan2Pressed;
    private boolean plan1OnClick, plan2OnClick;
    /**
     * Copies of the two button bounds from the last draw, used for hit testing.
     */
    private RectF plan1RectF, plan2RectF;
    private PlanClickListener planClickListener;
    /**
     * Six green labels drawn in pairs (0,1), (2,3) and (4,5). In each pair the second text sits on
     * the baseline and the first is drawn in bold just above it.
     */
    private String[] backTexts;
    private Bitmap arrowBitmap;
    private RectF bitmapRect;
    /**
     * init sets this to two thirds of bitmapWidth, so the arrow icon is scaled into a 3:2 box.
     */
    private float bitmapHeight;
    private float bitmapWidth;
    /**
     * Two dp in pixels; used as the unit for arrowhead sizes and small gaps.
     */
    private int DP_2;
    private String plan1Name="plan1";
    private String plan2Name="plan2";
    /** 圆心间隔4.1个半径 **/
    private static final float CIRCLE_DISTANCE = 4.1f;

    public ReferralView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ReferralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // The screen width caps the measured width in measureWidth.
        screenW= PixelUtils.getScreenWidth(mContext);
        backTexts = new String[]{"1","2","3","4","5","6"};
        RED_NORMAL = mContext.getColor(R.color.menuRedColor);
        RED_PRESSED = mContext.getColor(R.color.menuRedColorPressed);

        radius = PxUtils.dp2px(mContext, 26);
        marginLeft = PxUtils.dp2px(mContext, 10);
        marginTop = PxUtils.dp2px(mContext, 16);
        DP_2 = PxUtils.dp2px(mContext,2);
        // Decoded once here so each draw can reuse it.
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_down_white);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        // linePaintBlack copies circlePaint before any colour is set, so it keeps the default
        // black. The green paints copy it and then change colour. The stroke variant outlines the
        // open return path.
        linePaintBlack = new Paint(circlePaint);
        linePaintBlack.setStrokeWidth(PxUtils.dp2px(mContext, 1.5f));
        linePaintGreen = new Paint(linePaintBlack);
        linePaintGreen.setColor(mContext.getColor(R.color.ref_green));
        linePaintGreenStroke = new Paint(linePaintGreen);
        linePaintGreenStroke.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        textPaint.setTextSize(PxUtils.sp2px(mContext, 16f));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaintGreen = new TextPaint(textPaint);
        textPaintGreen.setColor(mContext.getColor(R.color.ref_green));
        textPaintGreen.setTextSize(PxUtils.sp2px(mContext,14f));
        mRect = new Rect();
        mRectF = new RectF();
        mPath = new Path();

        bitmapRect = new RectF();
        bitmapWidth = PxUtils.dp2px(mContext,12);
        // For example, 12 dp wide gives an icon 8 dp high.
        bitmapHeight = bitmapWidth * 2f / 3f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalW;
        int finalH;
        int defaultWidth = getSuggestedMinimumWidth();
        int defaultHeight = getSuggestedMinimumHeight();
        finalW = measureWidth(defaultWidth, widthMeasureSpec);
        finalH = measureHeight(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(finalW, finalH);
    }

    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // A parent limit wider than the screen is reduced to the screen width.
                result = Math.min(screenW, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                // For UNSPECIFIED, the width is the full screen width.
                result = screenW;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // The three circles span 10.2 radii from the top of the first to the bottom of the
                // last (2 + 2 × 4.1). A top and bottom margin are added. At 1 px per dp this is 32
                // + 265.2, truncated to 297.
                result = (int) (2 * marginTop + radius * 10.2f);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later steps paint over earlier ones. drawPlan sets textPaint back to regular 16 sp at
        // its end, so drawCircleAndName gets that size on the next frame.
        drawCircleAndName(canvas);
        drawLineBetweenCircle(canvas);
        drawPlan(canvas);
        drawLineBack(canvas);
    }

    private void drawCircleAndName(Canvas canvas) {
        circlePaint.setColor(mContext.getColor(R.color.color_f_03));
        // The centre y of circle n (n = 0, 1, 2) is marginTop + radius × (1 + n ×
        // CIRCLE_DISTANCE), and x is always marginLeft + radius.
        canvas.drawCircle(marginLeft + radius, marginTop + radius, radius, circlePaint);
        circlePaint.setColor(mContext.getColor(R.color.color_f_06));
        canvas.drawCircle(marginLeft + radius, marginTop + radius * (1 + CIRCLE_DISTANCE), radius, circlePaint);
        circlePaint.setColor(mContext.getColor(R.color.color_f_07));
        canvas.drawCircle(marginLeft + radius, marginTop + radius * (1 + 2 * CIRCLE_DISTANCE), radius, circlePaint);
        String text = usernames[0];
        float measureText = textPaint.measureText(text);
        // Subtracting half the text width centres the text horizontally. Subtracting
        // computePaintBaseline, which is negative, moves the baseline down so the glyphs sit
        // centred on the circle's centre.
        canvas.drawText(text, marginLeft + radius - measureText / 2, marginTop + radius - computePaintBaseline(), textPaint);
        text = usernames[1];
        measureText = textPaint.measureText(text);
        canvas.drawText(text, marginLeft + radius - measureText / 2, marginTop + radius * (1 +CIRCLE_DISTANCE)  - computePaintBaseline(), textPaint);
        text = usernames[2];
        measureText = textPaint.measureText(text);
        canvas.drawText(text, marginLeft + radius - measureText / 2, marginTop + radius * (1 + 2 * CIRCLE_DISTANCE) - computePaintBaseline(), textPaint);
    }

    private void drawLineBetweenCircle(Canvas canvas) {
        // The gap runs from the bottom of circle 1 (marginTop + 2r) to marginTop + 4.1r, which is
        // exactly the top of circle 2.
        float startX = marginLeft + radius, startY = marginTop + 2 * radius, endY = marginTop + radius * CIRCLE_DISTANCE;
        // The gap is cut into 13 steps. Odd i from 1 to 9 draws the dashes over steps 1–2, 3–4 and
        // so on up to 9–10. The arrowhead fills 10/13 to 12/13. With a radius of 26 px the gap is
        // 54.6 px, so each step is 4.2 px.
        float velocity = (endY - startY) / 13;
        for (int i = 1; i < 11; i++) {
            if (i % 2 != 0) {
                canvas.drawLine(startX, startY + i * velocity, startX, startY + (i + 1) * velocity, linePaintBlack);
            }
        }
        mPath.reset();
        // The arrowhead is a downward triangle 4 × DP_2 wide, filled with the fill-style paint.
        mPath.moveTo(startX - 2 * DP_2, startY + 10f / 13 * (endY - startY));
        mPath.lineTo(startX + 2 * DP_2, startY + 10f / 13 * (endY - startY));
        mPath.lineTo(startX, startY + 12f / 13 * (endY - startY));
        mPath.close();
        canvas.drawPath(mPath, linePaintBlack);

        // Both ends shift down by one circle spacing. The gap keeps the same length, so velocity
        // still fits.
        startY += radius * CIRCLE_DISTANCE;
        endY += radius * CIRCLE_DISTANCE;
        for (int i = 1; i < 11; i++) {
            if (i % 2 != 0) {
                canvas.drawLine(startX, startY + i * velocity, startX, startY + (i + 1) * velocity, linePaintBlack);
            }
        }
        mPath.reset();
        mPath.moveTo(startX - 2 * DP_2, startY + 10f / 13 * (endY - startY));
        mPath.lineTo(startX + 2 * DP_2, startY + 10f / 13 * (endY - startY));
        mPath.lineTo(startX, startY + 12f / 13 * (endY - startY));
        mPath.close();
        canvas.drawPath(mPath, linePaintBlack);
    }

    private void drawPlan(Canvas canvas) {
        circlePaint.setColor(isPlan1Pressed ? RED_PRESSED : RED_NORMAL);
        // The button starts one radius right of the circles and stops 2.2 margins short of the
        // view's right edge. Its top is 0.25r below circle 2's top and it is 1.5r high, so its
        // centre lines up with circle 2's centre.
        mRectF.left = marginLeft + 3 * radius;
        mRectF.top = marginTop + radius *CIRCLE_DISTANCE + radius * 0.25f;
        mRectF.right = getWidth() - 2.2f * marginLeft;
        mRectF.bottom = mRectF.top + radius * 1.5f;
        canvas.drawRoundRect(mRectF, 1.5f * DP_2, 1.5f * DP_2, circlePaint);
        // A copy is taken because mRectF is reused for the second button and later paths.
        plan1RectF = new RectF(mRectF);
        // textPaint is switched to bold 14 sp for both button labels and set back to regular 16 sp
        // after the second label.
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(PxUtils.sp2px(mContext,14f));
        String text1 = plan1Name;
        float measureText1 = textPaint.measureText(text1);
        // The label and the icon are centred together as one unit: text width, a 2 × DP_2 gap,
        // then the icon. The text starts half this length left of the centre, and the icon ends
        // half this length right of it.
        float planLength = measureText1 + 2 * DP_2 + bitmapWidth;
        canvas.drawText(text1, (mRectF.left + mRectF.right) / 2f - planLength / 2, (mRectF.top + mRectF.bottom) / 2f - computePaintBaseline(), textPaint);
        bitmapRect.set( (mRectF.left + mRectF.right) / 2f + planLength / 2 - bitmapWidth, (mRectF.top + mRectF.bottom) / 2f - bitmapHeight / 2f,(mRectF.left + mRectF.right) / 2f + planLength / 2,(mRectF.top + mRectF.bottom) / 2f + bitmapHeight / 2f);
        // A null source rectangle scales the whole bitmap into bitmapRect.
        canvas.drawBitmap(arrowBitmap, null, bitmapRect, null);

        circlePaint.setColor(isPlan2Pressed ? RED_PRESSED : RED_NORMAL);
        // Only top and bottom change, so the second button, beside circle 3, shares the same left
        // and right edges.
        mRectF.top = marginTop + radius * CIRCLE_DISTANCE * 2 + radius * 0.25f;
        mRectF.bottom = mRectF.top + radius * 1.5f;
        canvas.drawRoundRect(mRectF, 1.5f * DP_2, 1.5f * DP_2, circlePaint);
        plan2RectF = new RectF(mRectF);
        String text2 = plan2Name;
        float measureText2 = textPaint.measureText(text2);
        planLength = measureText2 + 2 * DP_2  + bitmapWidth;
        canvas.drawText(text2, (mRectF.left + mRectF.right) / 2f - planLength / 2, (mRectF.top + mRectF.bottom) / 2f - computePaintBaseline(), textPaint);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(PxUtils.sp2px(mContext, 16f));
        bitmapRect.set( (mRectF.left + mRectF.right) / 2f + planLength / 2 - bitmapWidth, (mRectF.top + mRectF.bottom) / 2f - bitmapHeight / 2f,(mRectF.left + mRectF.right) / 2f + planLength / 2,(mRectF.top + mRectF.bottom) / 2f + bitmapHeight / 2f);
        canvas.drawBitmap(arrowBitmap, null, bitmapRect, null);

        // Each connector runs right from the circle's edge at that circle's centre height. It
        // stops 5 × DP_2 before the button, and a right-pointing triangle fills the rest up to
        // DP_2 short of the button.
        float startX = marginLeft + 2 * radius;
        float startY = marginTop + radius * CIRCLE_DISTANCE + radius;
        float distance = 5f;
        float endX = mRectF.left - distance * DP_2;
        canvas.drawLine(startX, startY, endX, startY, linePaintBlack);
        mPath.reset();
        mPath.moveTo(endX, startY - 2 * DP_2);
        mPath.lineTo(endX, startY + 2 * DP_2);
        mPath.lineTo(mRectF.left - DP_2, startY);
        mPath.close();
        canvas.drawPath(mPath, linePaintBlack);
        // mRectF still holds the second button, whose left edge matches the first, so endX fits
        // both connectors.
        startY += radius * CIRCLE_DISTANCE;
        canvas.drawLine(startX, startY, endX, startY, linePaintBlack);
        mPath.reset();
        mPath.moveTo(endX, startY - 2 * DP_2);
        mPath.lineTo(endX, startY + 2 * DP_2);
        mPath.lineTo(mRectF.left - DP_2, startY);
        mPath.close();
        canvas.drawPath(mPath, linePaintBlack);
    }

    private void drawLineBack(Canvas canvas) {
        // The offset 1.5 × DP_2 × (√2 − 1)/√2 equals the corner radius times (1 − 1/√2). This is
        // the 45° point on button 1's rounded top-left corner, used as the arrow's start.
        float startX = marginLeft + 3 * radius +(float) (1.5f * DP_2 * (Math.sqrt(2) - 1) / Math.sqrt(2)), startY = marginTop + radius * CIRCLE_DISTANCE + radius * 0.25f+(float ) (1.5f * DP_2 * (Math.sqrt(2) - 1) / Math.sqrt(2));
        // Despite its name, this holds an angle in radians, measured from vertical, along the line
        // from circle 1's centre to the start point.
        double tan = Math.atan((startX - marginLeft - radius) / (startY - marginTop - radius));
        // The end lies on that same line, radius + 7 × DP_2 from circle 1's centre, which is 7 ×
        // DP_2 outside the circle.
        float endX = (float) (marginLeft + radius + (radius + 7 * DP_2) * Math.sin(tan));
        float endY = (float) (marginTop + radius + (radius +7 * DP_2) * Math.cos(tan));
        canvas.drawLine(startX, startY, endX, endY, linePaintGreen);
        mPath.reset();
        // The arrowhead base is 4 × DP_2 wide and perpendicular to the line. Its tip lies 4 × DP_2
        // further toward circle 1's centre.
        mPath.moveTo((float) (endX - Math.cos(tan) * 2 * DP_2), (float) (endY + Math.sin(tan) * 2 * DP_2));
        mPath.lineTo((float) (endX + Math.cos(tan) * 2 * DP_2), (float) (endY - Math.sin(tan) * 2 * DP_2));
        mPath.lineTo((float) (endX - Math.sin(tan) * 4 * DP_2), (float) (endY - Math.cos(tan) * 4 * DP_2));
        mPath.close();
        canvas.drawPath(mPath, linePaintGreen);

        // This arrow is the same shape one spacing lower, running from button 2 toward circle 2.
        float startY2 = startY + radius * CIRCLE_DISTANCE;
        float endY2 = endY + radius * CIRCLE_DISTANCE;
        canvas.drawLine(startX, startY2, endX, endY2, linePaintGreen);
        mPath.reset();
        mPath.moveTo((float) (endX - Math.cos(tan) * 2 * DP_2), (float) (endY2 + Math.sin(tan) * 2 * DP_2));
        mPath.lineTo((float) (endX + Math.cos(tan) * 2 * DP_2), (float) (endY2 - Math.sin(tan) * 2 * DP_2));
        mPath.lineTo((float) (endX - Math.sin(tan) * 4 * DP_2), (float) (endY2 - Math.cos(tan) * 4 * DP_2));
        mPath.close();
        canvas.drawPath(mPath, linePaintGreen);

        // The return path leaves button 2's right edge at circle 3's centre height. It bends up
        // through a quarter arc, climbs the right margin and turns left through a second arc near
        // circle 1's height. It then runs left to 7 × DP_2 past circle 1's edge.
        float circle3_centerY = marginTop + radius * (1 + 2 * CIRCLE_DISTANCE);
        mPath.reset();
        mPath.moveTo(getWidth() - 2.2f * marginLeft, circle3_centerY);
        mPath.lineTo(getWidth() - 2 * marginLeft, circle3_centerY);
        mRectF.set(getWidth() - 2 * marginLeft, circle3_centerY - marginLeft, getWidth() - marginLeft, circle3_centerY);
        mPath.arcTo(mRectF, 90, -90);
        mPath.rLineTo(0, -radius * 2 * CIRCLE_DISTANCE + radius);
        float circle1_centerY = marginTop + radius ;
        mRectF.set(getWidth() - 2 * marginLeft, circle1_centerY, getWidth() - marginLeft, circle1_centerY + marginLeft);
        mPath.arcTo(mRectF, 0, -90);
        mPath.lineTo(marginLeft + 2 * radius + 7 * DP_2, marginTop + radius);
        canvas.drawPath(mPath, linePaintGreenStroke);
        mPath.reset();
        // This left-pointing triangle closes the return path. Its tip is 3 × DP_2 right of circle
        // 1.
        mPath.moveTo(marginLeft + 2 * radius + 7 * DP_2, marginTop + radius - 2 * DP_2);
        mPath.rLineTo(0, 4 * DP_2);
        mPath.rLineTo(-4 * DP_2, -2 * DP_2);
        mPath.close();
        canvas.drawPath(mPath, linePaintGreen);



        String text1 = backTexts[0], text2 = backTexts[1];
        // Labels 0 and 1 sit above the return path's top run, starting at the x of the diagonal
        // arrows.
        canvas.drawText(text2, startX, marginTop + radius - 4 * DP_2, textPaintGreen);
        textPaintGreen.getTextBounds(text2, 0, text2.length(), mRect);
        int textHeight1 = mRect.height();
        textPaintGreen.setTypeface(Typeface.DEFAULT_BOLD);
        // Raising text1 by text2's measured bounds height stacks it directly above text2.
        canvas.drawText(text1, startX, marginTop + radius - 4 * DP_2 - textHeight1, textPaintGreen);
        textPaintGreen.setTypeface(Typeface.DEFAULT);



        // Text raised 5 × DP_2 higher is moved left by 5 × DP_2 × tan(angle), so the labels follow
        // the slant of the diagonal arrows.
        float gap = (float) (5 * DP_2 * Math.tan(tan));
        String text3 = backTexts[2], text4 = backTexts[3];
        canvas.drawText(text4, startX - gap, startY - 4 * DP_2 - 5 * DP_2, textPaintGreen);
        textPaintGreen.getTextBounds(text4, 0, text4.length(), mRect);
        int textHeight2 = mRect.height();
        textPaintGreen.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(text3, startX - gap, startY - 4 * DP_2 - 5 * DP_2 -textHeight2, textPaintGreen);
        textPaintGreen.setTypeface(Typeface.DEFAULT);

        String text5 = backTexts[4], text6 = backTexts[5];
        // Labels 4 and 5 follow the same layout above the start of the second diagonal arrow.
        canvas.drawText(text6, startX - gap, startY2 - 4 * DP_2 - 5 * DP_2, textPaintGreen);
        textPaintGreen.getTextBounds(text6, 0, text6.length(), mRect);
        int textHeight3 = mRect.height();
        textPaintGreen.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(text5, startX - gap, startY2 - 4 * DP_2 - 5 * DP_2 -textHeight3, textPaintGreen);
        textPaintGreen.setTypeface(Typeface.DEFAULT);
    }

    private float computePaintBaseline() {
        // Ascent is negative and descent positive. For example, ascent −15 and descent 4 give
        // −5.5. The result always reflects textPaint's current size and typeface.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        return baseline;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A snapshot of the pressed state, so the view redraws only when a button's highlight
        // actually changes.
        boolean isPlan1Pressed0 = this.isPlan1Pressed, isPlan2Pressed0 = this.isPlan2Pressed;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press marks at most one button, and button 1 is checked first.
                if (plan1RectF.contains(event.getX(), event.getY())) {
                    plan1OnClick = true;
                    this.isPlan1Pressed = true;
                } else if (plan2RectF.contains(event.getX(), event.getY())) {
                    plan2OnClick = true;
                    this.isPlan2Pressed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move updates only the highlight, so dragging out of a button and back in
                // lights it up again. The click flags stay as they were.
                this.isPlan1Pressed = plan1RectF.contains(event.getX(), event.getY());
                this.isPlan2Pressed = plan2RectF.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A click fires only when the gesture began in the same button and also ends
                // inside it.
                if (plan1OnClick && plan1RectF.contains(event.getX(), event.getY())) {
                    if (this.planClickListener != null) {
                        this.planClickListener.onPlan1Click();
                    }
                }else if (plan2OnClick && plan2RectF.contains(event.getX(), event.getY())) {
                    if (this.planClickListener != null) {
                        this.planClickListener.onPlan2Click();
                    }
                }
            // Release falls through into cancel, so every flag is cleared after any click
            // callback.
            case MotionEvent.ACTION_CANCEL:
                resetPress();
                break;
        }
        if (this.isPlan1Pressed != isPlan1Pressed0 || this.isPlan2Pressed != isPlan2Pressed0) {
            invalidate();
        }
        // Every event is consumed, so the move and release events of a gesture keep arriving here.
        return true;
    }

    private void resetPress() {
        plan1OnClick = false;
        plan2OnClick = false;
        isPlan1Pressed = false;
        isPlan2Pressed = false;
    }

    public void setPlanClickListener(PlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    /**
     * drawCircleAndName reads indexes 0 to 2, so the array needs at least three entries.
     */
    public void setUserName(String[] names) {
        this.usernames = names;
        invalidate();
    }

    /**
     * Sets button 1's label and backTexts 2 and 3, which are drawn above the arrow leaving button
     * 1.
     */
    public void setPlan1Name(String plan1Name, String backText2, String backText3) {
        this.plan1Name = plan1Name;
        this.backTexts[2] = backText2;
        this.backTexts[3] = backText3;
        invalidate();
    }
    /**
     * Sets button 2's label, backTexts 0 and 1 for the top return path, and backTexts 4 and 5 for
     * the arrow leaving button 2.
     */
    public void setPlan2Name(String plan2Name, String backText0, String backText1, String backText4, String backText5) {
        this.plan2Name = plan2Name;
        this.backTexts[0] = backText0;
        this.backTexts[1] = backText1;
        this.backTexts[4] = backText4;
        this.backTexts[5] = backText5;
        invalidate();
    }

    /**
     * Receives taps on the two buttons. Each gesture triggers at most one callback.
     */
    public interface PlanClickListener {
        void onPlan1Click();

        void onPlan2Click();
    }
}
