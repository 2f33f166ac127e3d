/*
 * Hosts an image with movable tag labels drawn over it: TagView labels keyed by their text (type
 * 1) and TagProductView labels keyed by a product id (type 2), each placed from fractional
 * coordinates within the shown image. getImageSize works out where the drawable sits inside a
 * square as wide as the screen, and placement, hit tests and reported positions are all measured
 * against that rectangle. Touches go through onTouch: ACTION_DOWN finds the tag under the finger,
 * ACTION_MOVE drags it through moveView, and ACTION_UP treats a short gesture as a tap or reports
 * where the drag ended. Template views from the inflated layout are measured to size each new tag
 * before it is added.
 */
package com.evbevik.android.post.widget.tagpeople;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * Static, so every instance shares it; init overwrites it with 8dp in pixels, and a gesture
     * moving less than this on both axes counts as a tap.
     */
    private static int CLICK_RANGE = 16;

    public static int DEFAULT_MAX_TAG = 20;

    /**
     * Template from the inflated layout, used only to measure the size a TagView with given text
     * would take; the real tags are new views added beside it.
     */
    private TagView mTagView;

    private TagProductView mTagProductView;

    private final Context mContext;
    private ImageView mImageView;
    /**
     * Finger position at ACTION_DOWN, in this layout's coordinates; drags and taps are measured
     * from it.
     */
    private int mStartX = 0;
    private int mStartY = 0;

    private TagView mCurrentTouchChildTagView;

    private TagProductView mCurrentTagProductView;

    /**
     * Position of the touched tag at ACTION_DOWN, so moveView can add the finger's delta to it.
     */
    private int mStartTouchViewLeft = 0;
    private int mStartTouchViewTop = 0;

    public TagLayout.OnTouchListener mOnTouchListener;
    /**
     * Arrow direction of the touched tag when the drag began; moveView uses it to offset the top
     * margin whenever the arrow has since flipped.
     */
    private boolean mStartArrowOnTop;
    /**
     * Whether ACTION_DOWN landed inside the image rectangle; kept so ACTION_UP only treats taps
     * inside the image as clicks.
     */
    private boolean hasImage;
    private int DP_20;

    /**
     * Size and left/top offset of the drawable as shown, in pixels; filled by getImageSize and
     * stale until it runs.
     */
    private int wDraw;
    private int hDraw;
    private int lDraw;
    private int tDraw;
    private boolean isMoving;
    /**
     * Cleared by disAllowTouch and never set back in this class, so from then on onTouch returns
     * false and the events go unhandled here.
     */
    private boolean allowTouch = true;
    private boolean isStory;

    /**
     * Must be set before the view is attached, since onAttachedToWindow reads it only then.
     */
    public void setStory(boolean story) {
        isStory = story;
    }

    public void disAllowTouch() {
        allowTouch = false;
    }

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        CLICK_RANGE = PxUtils.dp2px(mContext, 8);
        DP_20 = PxUtils.dp2px(mContext, 20);

        // this implements View.OnTouchListener, so the call resolves to the View overload and not
        // to the setOnTouchListener declared at the end of this class.
        setOnTouchListener(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets the height to the screen width; getImageSize assumes exactly this square when it
        // centres the image.
        if (!isStory) {
            // 设置高度为1:1
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = getScreenWidth();
            setLayoutParams(lp);
        }
    }

    private void initView() {
        View animView =
                LayoutInflater.from(mContext).inflate(R.layout.view_container_tagging, this, true);
        mImageView = (ImageView) animView.findViewById(R.id.tag_image);

        mTagView = (TagView) animView.findViewById(R.id.tag_view);

        mTagProductView = (TagProductView) animView.findViewById(R.id.tag_p_view);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Each tag view is built with this layout as an argument; a click removes that view and tells
     * the listener the type and key of what was removed.
     */
    @Override
    public void onClick(View v) {
        removeView(v);
        if (mOnTouchListener != null) {
            if (v instanceof TagView) {
                TagView tagView = (TagView) v;
                mOnTouchListener.onDeleteFromTagLayout(1, tagView.getTagText());
            } else if (v instanceof TagProductView) {
                TagProductView tagProductView = (TagProductView) v;
                mOnTouchListener.onDeleteFromTagLayout(2, tagProductView.getProductId());
            }
        }
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (!allowTouch) {
            return false;
        }
        // With no drawable there is no image rectangle, so the event is taken without doing
        // anything.
        if (mImageView.getDrawable() == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any target left from the previous gesture before hasView picks a new one.
                mCurrentTouchChildTagView = null;
                mCurrentTagProductView = null;
                isMoving = false;

                mStartX = (int) event.getX();
                mStartY = (int) event.getY();

                // Short-circuits: outside the image hasView is never called, so no tag is picked
                // even if one is under the finger.
                hasImage = hasImage(mStartX, mStartY);

                // 判断是否点击到标签
                if (hasImage && hasView(mStartX, mStartY)) {
                    mStartTouchViewLeft = getCurrentTouchView().getLeft();
                    mStartTouchViewTop = getCurrentTouchView().getTop();

                    //阻止父控件抢夺事件。
                    Utility.attemptClaimDrag(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                moveView((int) event.getX(), (int) event.getY());
                break;

            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();

                // For click, then to handle event instead of moving position.
                if (hasImage && Math.abs(upX - mStartX) < CLICK_RANGE
                        && Math.abs(upY - mStartY) < CLICK_RANGE) {
                    if (mCurrentTouchChildTagView != null) {
                        if (mCurrentTouchChildTagView.getStatus() == TagView.Status.Normal) {
                            mCurrentTouchChildTagView.showCloseButton();
                        }
                    } else if (mCurrentTagProductView != null) {
                        if (mCurrentTagProductView.getStatus() == TagProductView.Status.Normal) {
                            mCurrentTagProductView.showCloseButton();
                        }
                    } else {
                        if (mOnTouchListener != null) {
                            mOnTouchListener.onTouched(mContext,
                                    ((float) (mStartX - lDraw)) / wDraw,
                                    ((float) (mStartY - tDraw)) / hDraw);
                        }
                    }
                }

                // After a drag, the tag's final position comes from getTagPosition and is passed
                // on as percentX and percentY, with type 1 for a TagView and 2 for a product tag.
                if (isMoving && mOnTouchListener != null) {
                    String nodeId = null;
                    float[] result = null;
                    if (mCurrentTouchChildTagView != null) {
                        nodeId = mCurrentTouchChildTagView.getTagText();
                        result = mCurrentTouchChildTagView.getTagPosition(tDraw, lDraw, wDraw, hDraw);
                    } else if (mCurrentTagProductView != null) {
                        nodeId = mCurrentTagProductView.getProductId();
                        result =
                                mCurrentTagProductView.getTagPosition(tDraw, lDraw, wDraw, hDraw);
                    }
                    if (nodeId != null && result != null) {
                        mOnTouchListener.onMoveFinished(mCurrentTouchChildTagView != null ? 1 : 2,
                                nodeId, result[0], result[1]);
                    }
                }
                // Clearing the targets keeps a later ACTION_MOVE without a new ACTION_DOWN from
                // moving a tag.
                mCurrentTouchChildTagView = null;
                mCurrentTagProductView = null;
                break;
        }
        return true;
    }

    /**
     * Refreshes the image rectangle before testing, so a changed drawable is taken into account;
     * the inset is 0dp, so the edges count as inside.
     */
    private boolean hasImage(int x, int y) {
        getImageSize();
        RectF rect = new RectF();
        int inset = PxUtils.dp2px(mContext, 0);
        rect.left = lDraw + inset;
        rect.top = tDraw + inset;
        rect.right = lDraw + wDraw - inset;
        rect.bottom = tDraw + hDraw - inset;
        return rect.contains(x, y);
    }

    /**
     * Scales the drawable's intrinsic size down, keeping its aspect ratio, so its longer side fits
     * the screen width, then centres it in that square; smaller images are not scaled up. E.g.
     * 2000x1000 on a 1080 screen gives 1080x540 at left 0, top 270; 500x400 stays as is at left
     * 290, top 340.
     */
    private void getImageSize() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return;
        int top, left;
        wDraw = d.getIntrinsicWidth();
        hDraw = d.getIntrinsicHeight();

        int width = getScreenWidth();

        if (wDraw >= hDraw) {
            if (wDraw > width) {
                float res = wDraw / ((float) width);
                hDraw = (int) (hDraw / res);
                wDraw = width;
            }
        } else {
            if (hDraw > width) {
                float res = hDraw / ((float) width);
                wDraw = (int) (wDraw / res);
                hDraw = width;
            }
        }

        left = (width - wDraw) / 2;
        top = (width - hDraw) / 2;

        lDraw = left;
        tDraw = top;
    }

    /**
     * Places a people tag whose arrow points at (x, y), given in layout pixels. If the space below
     * y inside the image is taller than the tag, the tag goes below with its arrow on top, else
     * above; e.g. hDraw 540, tDraw 270, y 700, height 60 leaves 110 > 60, so it goes below.
     */
    private void addItem(int x, int y, String text,
            TagView.Status status) {
        boolean isTopArrow = false;
        mTagView.setText(text);
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unspecified specs give the tag's natural size for this text, which is needed before any
        // margins can be chosen.
        mTagView.measure(widthSpec, heightSpec);
        int width = mTagView.getMeasuredWidth();
        int height = mTagView.getMeasuredHeight();

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        if (hDraw - (y - tDraw) > height) {
            // The 7.2dp shift lines the arrow tip up with y rather than the tag's top edge.
            lp.topMargin = y - PxUtils.dp2px(mContext, 7.2f);
            isTopArrow = true;
        } else {
            lp.topMargin = y - height + PxUtils.dp2px(mContext, 7.2f);
        }
        TagView tagView = new TagView(mContext,
                isTopArrow ? TagView.Direction.TOP : TagView.Direction.BOTTOM, text, this, status);

        // checkRange is given bounds 20dp inside the image's left and right edges for the arrow's
        // x, then the image edges less the tag width for the left margin, which centres the tag on
        // x.
        x = Utility.checkRange(x, lDraw + DP_20, lDraw + wDraw - DP_20);
        int leftMargin = x - width / 2;
        lp.leftMargin = Utility.checkRange(leftMargin, lDraw, lDraw + wDraw - width);
        addView(tagView, lp);
        int finalX = x;
        // After 500ms the new tag gets the clamped x through moveX.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                tagView.moveX(finalX);
            }
        }, 500);
    }

    /**
     * Same placement as addItem but for a product tag, with no 7.2dp shift on the top margin.
     */
    private void addProduct(int x, int y, CharSequence text, String productId,
            TagProductView.Status status) {
        boolean isTopArrow = false;
        mTagProductView.setText(text);
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mTagProductView.measure(widthSpec, heightSpec);
        int width = mTagProductView.getMeasuredWidth();
        int height = mTagProductView.getMeasuredHeight();

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        if (hDraw - (y - tDraw) > height) {
            lp.topMargin = y;
            isTopArrow = true;
        } else {
            lp.topMargin = y - height;
        }
        TagProductView productView = new TagProductView(mContext,
                isTopArrow ? TagProductView.Direction.TOP : TagProductView.Direction.BOTTOM, text,
                productId, this, status);

        x = Utility.checkRange(x, lDraw + DP_20, lDraw + wDraw - DP_20);
        int leftMargin = x - width / 2;
        lp.leftMargin = Utility.checkRange(leftMargin, lDraw, lDraw + wDraw - width);
        addView(productView, lp);
        int finalX = x;
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                productView.moveX(finalX);
            }
        }, 500);
    }

    /**
     * Drags the picked tag, unless it is LOCK, to its start position plus the finger's delta,
     * flipping its arrow near the image bottom and keeping it inside the image.
     */
    private void moveView(int x, int y) {
        if (mCurrentTouchChildTagView != null
                && mCurrentTouchChildTagView.getStatus() != TagView.Status.LOCK) {
            isMoving = true;

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            params.leftMargin = x - mStartX + mStartTouchViewLeft;
            params.topMargin = y - mStartY + mStartTouchViewTop;

            // Measures the template with a fixed text, so the height used below does not depend on
            // the dragged tag's own text.
            mTagView.setText("Evbevik");
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mTagView.measure(widthSpec, heightSpec);
            int height = mTagView.getMeasuredHeight();

            // Flips the arrow to the bottom when less than 1.03 tag heights remain below the new
            // top, e.g. height 60, tDraw + hDraw 810, topMargin 760 gives 50 < 61.8. Flipping back
            // to top needs 1.03 heights if the drag began with a top arrow, or 2.03 if it began
            // with a bottom one.
            if (hDraw + tDraw - params.topMargin < height * 1.03f
                    && mCurrentTouchChildTagView.isTopArrow()) {
                mCurrentTouchChildTagView.changeDirection(TagView.Direction.BOTTOM);
            } else if (((mStartArrowOnTop && hDraw + tDraw - params.topMargin > height * 1.03f)
                    || (!mStartArrowOnTop && hDraw + tDraw - params.topMargin > height * 2.03f))
                    && !mCurrentTouchChildTagView.isTopArrow()) {
                mCurrentTouchChildTagView.changeDirection(TagView.Direction.TOP);
            }

            // The start position belongs to the arrow direction at ACTION_DOWN, so when the arrow
            // differs from that the tag shifts one height to keep the arrow under the finger.
            if (mStartArrowOnTop && !mCurrentTouchChildTagView.isTopArrow()) {
                params.topMargin = params.topMargin - height;
            } else if (!mStartArrowOnTop && mCurrentTouchChildTagView.isTopArrow()) {
                params.topMargin = params.topMargin + height;
            }

            mCurrentTouchChildTagView.controlMoveArrow(x, mStartX, true);

            // A move past the image's left or right edge keeps the current left, and
            // controlMoveArrow is called again with false.
            if (params.leftMargin < lDraw || params.leftMargin
                    + mCurrentTouchChildTagView.getWidth() > lDraw + wDraw) {
                params.leftMargin = mCurrentTouchChildTagView.getLeft();
                mCurrentTouchChildTagView.controlMoveArrow(x, mStartX, false);
            }
            // A move past the top or bottom of the image keeps the current top.
            if (params.topMargin < tDraw || params.topMargin
                    + mCurrentTouchChildTagView.getHeight() > tDraw + hDraw) {
                params.topMargin = mCurrentTouchChildTagView.getTop();
            }

            mCurrentTouchChildTagView.setLayoutParams(params);
        } else if (mCurrentTagProductView != null
                && mCurrentTagProductView.getStatus() != TagProductView.Status.LOCK) {
            isMoving = true;

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            params.leftMargin = x - mStartX + mStartTouchViewLeft;
            params.topMargin = y - mStartY + mStartTouchViewTop;

            // Unlike the people branch, this uses the dragged view's own laid-out height.
            int height = mCurrentTagProductView.getHeight();

            if (hDraw + tDraw - params.topMargin < height * 1.03f
                    && mCurrentTagProductView.isTopArrow()) {
                mCurrentTagProductView.changeDirection(TagProductView.Direction.BOTTOM);
            } else if (((mStartArrowOnTop && hDraw + tDraw - params.topMargin > height * 1.03f)
                    || (!mStartArrowOnTop && hDraw + tDraw - params.topMargin > height * 2.03f))
                    && !mCurrentTagProductView.isTopArrow()) {
                mCurrentTagProductView.changeDirection(TagProductView.Direction.TOP);
            }

            if (mStartArrowOnTop && !mCurrentTagProductView.isTopArrow()) {
                params.topMargin = params.topMargin - height;
            } else if (!mStartArrowOnTop && mCurrentTagProductView.isTopArrow()) {
                params.topMargin = params.topMargin + height;
            }

            mCurrentTagProductView.controlMoveArrow(x, mStartX, true);

            if (params.leftMargin < lDraw || params.leftMargin
                    + mCurrentTagProductView.getWidth() > lDraw + wDraw) {
                params.leftMargin = mCurrentTagProductView.getLeft();
                mCurrentTagProductView.controlMoveArrow(x, mStartX, false);
            }
            if (params.topMargin < tDraw || params.topMargin
                    + mCurrentTagProductView.getHeight() > tDraw + hDraw) {
                params.topMargin = mCurrentTagProductView.getTop();
            }

            mCurrentTagProductView.setLayoutParams(params);
        }
    }

    /**
     * The people tag wins if both were set; only called after hasView has found one.
     */
    private View getCurrentTouchView() {
        if (mCurrentTouchChildTagView != null) {
            return mCurrentTouchChildTagView;
        }
        return mCurrentTagProductView;
    }

    /**
     * Hit-tests children in index order and takes the first tag whose bounds hold the point; that
     * tag is brought to the front and its arrow direction noted as mStartArrowOnTop.
     */
    private boolean hasView(int x, int y) {
        mCurrentTouchChildTagView = null;
        mCurrentTagProductView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TagView || view instanceof TagProductView) {
                // Left and top come from getX and getY, which add any translation; right and
                // bottom are the layout edges.
                int left = (int) view.getX();
                int top = (int) view.getY();
                int right = view.getRight();
                int bottom = view.getBottom();

                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains(x, y)) {
                    boolean isTagView = view instanceof TagView;
                    if (isTagView) {
                        mCurrentTouchChildTagView = (TagView) view;
                        mStartArrowOnTop = mCurrentTouchChildTagView.isTopArrow();
                        mCurrentTouchChildTagView.bringToFront();
                    } else {
                        mCurrentTagProductView = (TagProductView) view;
                        mStartArrowOnTop = mCurrentTagProductView.isTopArrow();
                        mCurrentTagProductView.bringToFront();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private int getScreenWidth() {
        return PixelUtils.getScreenWidth(mContext);
    }

    public interface OnTouchListener {
        void onTouched(Context context, float realX, float realY);

        void onMoveFinished(int type, String nodeId, float percentX, float percentY);

        void onDeleteFromTagLayout(int type, String nodeId);
    }

    /**
     * Counts people tags for type 1 and product tags for type 2; any other type gives 0.
     */
    public int getTagViewNum(int type) {
        int i = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View v = getChildAt(j);
            if ((type == 1 && v instanceof TagView)
                    || (type == 2 && v instanceof TagProductView)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Recomputes the image rectangle first, since addTagView turns fractions into pixels with it;
     * a null or empty list is skipped.
     */
    public void addTagViews(List<TagLocationData> tagPeopleModels, TagView.Status status) {
        if (Utility.isEmpty(tagPeopleModels)) {
            return;
        }
        getImageSize();
        for (TagLocationData json : tagPeopleModels) {
            addTagView(json, status);
        }
    }

    public void addProductViews(List<TagProduct> value, TagProductView.Status status) {
        if (Utility.isEmpty(value)) {
            return;
        }
        getImageSize();
        for (TagProduct json : value) {
            addTagProductView(json, status);
        }
    }

    /**
     * Fractions become layout pixels, e.g. percentX 0.5 with wDraw 1080 and lDraw 0 gives x 540.
     * Calling it directly uses the rectangle from the last getImageSize.
     */
    public void addTagView(TagLocationData json, TagView.Status status) {
        addItem((int) (json.getPercentX() * wDraw + lDraw), (int) (json.getPercentY() * hDraw + tDraw),
                json.getTagText(), status);
    }

    public void addTagProductView(TagProduct json, TagProductView.Status status) {
        // A 10dp square icon is handed to getNameShow to build the label text.
        Drawable d = mContext.getDrawable(R.mipmap.product_arrow2);
        d.setBounds(0, 0, PxUtils.dp2px(mContext, 10), PxUtils.dp2px(mContext, 10));
        addProduct((int) (json.realmGet$x() * wDraw + lDraw),
                (int) (json.realmGet$y() * hDraw + tDraw), json.getNameShow(d), json.realmGet$productId(), status);
    }

    public void removeAllTagView(int type) {
        // Collected first and removed afterwards, because removing inside the index loop would
        // shift later children down and skip some.
        List<View> removes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (type == 1 && view instanceof TagView) {
                removes.add(view);
            } else if (type == 2 && view instanceof TagProductView) {
                removes.add(view);
            }
        }
        for (View v : removes) {
            removeView(v);
        }
    }

    /**
     * Removes only the first people tag whose text equals nodeId; any duplicates stay.
     */
    public void removeTagPeople(String nodeId) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TagView) {
                TagView test = (TagView) view;
                if (test.getTagText().equals(nodeId)) {
                    removeView(view);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first product tag with this product id.
     */
    public void removeTagProduct(String productId) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TagProductView) {
                TagProductView test = (TagProductView) view;
                if (test.getProductId().equals(productId)) {
                    removeView(view);
                    break;
                }
            }
        }
    }

    /**
     * Overloads View.setOnTouchListener; this one only stores the listener that gets tap, drag-end
     * and delete callbacks.
     */
    public void setOnTouchListener(TagLayout.OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }
}
