/*
 * Static helpers that build and place views for the app's screens: anchored bubble popups, product
 * stickers over media previews, truncated text with a "more" link, date/time pickers and a
 * countdown panel, countdown digits, tag summaries, notice dialogs, media sharing through the
 * TikTok open SDK, and measuring a cover image's aspect ratio. The class holds no fields, so the
 * methods share no state and can be called in any order. Several public methods hand their work to
 * a private partner: showBubblePopup measures its anchor with locateView, fillTextWithMore builds
 * its text with createSS, and setTimeText passes its three values to setNumAndUnit. Dialog and
 * picker helpers return nothing and report the user's choice later through the callback they are
 * given.
 */
package com.evbevik.android.post.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.StoryProduct;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.UiSupport;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.OnTimeSetCallback;
import com.evbevik.android.post.helper.SimpleCallback;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.widget.DateTimePickerCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Nonnull;

public class UiUtils {

    /**
     * Convenience overload that makes the popup focusable and passes no close callback.
     */
    public static PopupWindow showBubblePopup(View anchor, Context context, BubbleBean bean) {
        return showBubblePopup(anchor, context, bean, true, null);
    }

    /**
     * Returns null without showing anything when the anchor's screen position can't be read. Every
     * placement passes Gravity.TOP | START to showAtLocation, so x and y are absolute offsets from
     * the screen's top-start corner. Worked case: with screenWidth 1080 and width 800, a centred
     * bubble gets x = (1080 - 800) / 2 = 140. A gravity other than CENTER_HORIZONTAL, START or END
     * matches no branch, so the popup is built and returned but never shown.
     */
    public static PopupWindow showBubblePopup(View anchor, Context context, BubbleBean bean, boolean isFocus, SimpleCallback callback) {
        Rect locView = locateView(anchor);
        if(locView == null) return null;

        final PopupWindow popupWindow = new PopupWindow(context);
        if(isFocus) {
            popupWindow.setFocusable(true);
        }
        // A transparent background means only the inflated bubble layout is drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWidth(bean.width);//设置popupwindow的宽高，注意，这里没有设置高度，popupwindow会根据内容自适应高度，也可以获取屏幕高度来设置。

        View view;
        // The two layouts put the arrow on opposite sides of the bubble, matching arrowDirection.
        if(bean.arrowDirection == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.bubble_pop_layout1, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.bubble_pop_layout2, null);
        }
        LinearLayout container = view.findViewById(R.id.pop_bubble_container);
        TextView contentTv = view.findViewById(R.id.pop_content);
        ImageView closeIcon = view.findViewById(R.id.pop_icon);
        ImageView arrowImg = view.findViewById(R.id.pop_arrow);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Bubble height comes from lineCount through getBubbleHeightDP (for example 60 dp for two
        // lines), converted to pixels for this device.
        layoutParams.height = PxUtils.dp2px(context, bean.getBubbleHeightDP());

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) arrowImg.getLayoutParams();
        // The start margin slides the arrow along the bubble so it can point at the anchor.
        relativeLayoutParams.setMarginStart(bean.arrowLeftX);
        contentTv.setText(bean.content);
        // A textSize of 0, the default, keeps the size set in the layout.
        if(bean.textSize > 0) {
            contentTv.setTextSize(bean.textSize);
        }
        if(bean.hideCloseIcon) {
            closeIcon.setVisibility(View.GONE);
        } else {
            // Tapping the close icon dismisses the popup before the optional callback runs, and
            // the callback gets null for both arguments.
            closeIcon.setOnClickListener(v2 -> {
                popupWindow.dismiss();
                if(callback != null) {
                    callback.onBack(null, null);
                }
            });
        }

        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.BubbleAnimation);

        // Direction 1 measures y from the anchor's bottom edge. The other direction measures it
        // from the anchor's top edge, so the caller's yOffset has to cover the bubble's own height
        // for it to sit above the anchor.
        if(bean.arrowDirection == 1) {
            if(bean.gravity == Gravity.CENTER_HORIZONTAL) {
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, (bean.screenWidth - bean.width)/2, locView.bottom - bean.yOffset);
            } else if(bean.gravity == Gravity.END) {
                // END aligns the bubble's right edge with the screen's right edge, then shifts it
                // by xOffset. For example, 1080 - 800 + 20 = 300. In RTL locales this uses the
                // mirrored formula instead.
                int offsetX = bean.screenWidth - bean.width + bean.xOffset;
                if(Utility.isRTLLocale()) {
                    offsetX = -bean.xOffset;
                }
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, offsetX,
                        locView.bottom - bean.yOffset);
            } else if(bean.gravity == Gravity.START) {
                // START uses xOffset as the distance from the left edge. In RTL locales it is
                // mirrored to screenWidth - width - xOffset, for example 1080 - 800 - 20 = 260.
                int offsetX = bean.xOffset;
                if(Utility.isRTLLocale()) {
                    offsetX = bean.screenWidth - bean.width - bean.xOffset;
                }
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, offsetX,
                        locView.bottom - bean.yOffset);
            }
        } else {
            if(bean.gravity == Gravity.CENTER_HORIZONTAL) {
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, (bean.screenWidth - bean.width)/2, locView.top - bean.yOffset);
            } else if(bean.gravity == Gravity.START) {
                int offsetX = bean.xOffset;
                if(Utility.isRTLLocale()) {
                    offsetX = bean.screenWidth - bean.width - bean.xOffset;
                }
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, offsetX, locView.top  - bean.yOffset);
            } else if(bean.gravity == Gravity.END) {
                int offsetX = bean.screenWidth - bean.width + bean.xOffset;
                if(Utility.isRTLLocale()) {
                    offsetX = -bean.xOffset;
                }
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, offsetX,
                        locView.top - bean.yOffset);
            }
        }
        return popupWindow;
    }

    /**
     * Mutable settings for showBubblePopup. The constructor sets the required values, and optional
     * values such as offsets, gravity, line count, text size and close-icon visibility are changed
     * through the setters before the call.
     */
    public static class BubbleBean {
        private int screenWidth;
        private int width;
        private CharSequence content;
        private int yOffset;
        private int xOffset;
        private int arrowDirection; // 1: shown below the anchor, other: above it
        private int arrowLeftX;
        private int gravity;
        private int lineCount;
        private int textSize;
        private boolean hideCloseIcon;

        public BubbleBean(int screenWidth, int width, CharSequence content, int arrowDirection, int arrowLeftX) {
            this.screenWidth = screenWidth;
            this.width = width;
            this.content = content;
            this.arrowDirection = arrowDirection;
            this.arrowLeftX = arrowLeftX;
            // By default the bubble is centred horizontally and sized for two lines. The offsets
            // and textSize start at 0.
            this.gravity = Gravity.CENTER_HORIZONTAL;
            this.lineCount = 2;
        }

        public void setyOffset(int yOffset) {
            this.yOffset = yOffset;
        }

        public void setxOffset(int xOffset) {
            this.xOffset = xOffset;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        /**
         * Maps the expected line count to a fixed height in dp: 3 lines gives 72 and 2 lines gives
         * 60. Any other value, including 1 or 4, gives 50.
         */
        public int getBubbleHeightDP() {
            if(lineCount == 3) {
                return 72;
            } else if(lineCount == 2) {
                return 60;
            } else {
                return 50;
            }
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setHideCloseIcon(boolean hideCloseIcon) {
            this.hideCloseIcon = hideCloseIcon;
        }
    }

    /**
     * Places the first story product's sticker over a media preview of w by h pixels, or hides the
     * view when the media has no story products. It first works out the rectangle the media
     * actually fills inside the preview, then sizes, styles, moves and rotates the sticker
     * relative to that rectangle.
     */
    public static void setupSticker4Product(Context context, Media media, TextView stickerView, int w, int h, boolean fitWidth) {
        if(Utility.isEmpty(media.storyProducts)) {
            stickerView.setVisibility(View.GONE);
        } else {
            stickerView.setVisibility(View.VISIBLE);
            StoryProduct sp = media.storyProducts.get(0);

            float mediaRatio = sp.realmGet$mediaRatio();
            // A ratio of 0 means the product has none stored, so portrait 9:16 is assumed.
            if (mediaRatio == 0) {
                mediaRatio = 9.0F/16;
            }
            // force sticker location based on media picture, if sticker is over, move left/right or up/down
            float previewRatio = w * 1.0f / h;
            LogUtils.v("------", "mediaRatio="+mediaRatio+", previewRatio="+previewRatio);
            int pWidth = 0;
            int pHeight = 0;
            // pWidth and pHeight are half the gap between the preview and the media rectangle
            // along one axis. A negative value means the media is inset. Worked case: w = h =
            // 1080, mediaRatio 0.5625, fitWidth false takes the else branch, so pWidth = (607.5 -
            // 1080) / 2, cast to -236, and w becomes 1080 - 472 = 608.
            if((fitWidth && previewRatio > mediaRatio) || (!fitWidth && previewRatio < mediaRatio)) {
                pHeight = (int) ((w/mediaRatio - h) / 2);
            } else {
                pWidth = (int) ((h*mediaRatio - w) / 2);
            }
            w += (2 * pWidth);
            h += (2 * pHeight);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stickerView.getLayoutParams();
            // The product's width and height are fractions of the media rectangle, so a width of
            // 0.5 on a 608 px rectangle gives a 304 px sticker.
            params.width = (int) (w * sp.realmGet$width());
            params.height = (int) (h * sp.realmGet$height());
            stickerView.setLayoutParams(params);
            // When no padding is stored, 6 dp is written back onto the StoryProduct itself, so
            // later calls reuse that value.
            if(sp.realmGet$textPadding() == 0) {
                sp.realmSet$textPadding(PxUtils.dp2px(context, 6));
            }
            // scaled down to the preview width
            int padding = (int) (sp.realmGet$textPadding() * 0.7f * w / (float) PixelUtils.getScreenWidth(context));
            stickerView.setPadding(padding, padding, padding, padding);
            // The leading character is rendered by the icomoon.ttf asset typeface set on the next
            // line, followed by a space and the product name.
            String content = "\ue905 " + sp.realmGet$productName();
            stickerView.setTypeface(Typeface.createFromAsset(context.getAssets(), "icomoon.ttf"));
            if("product_item_text_sticker_subtle".equals(sp.realmGet$sticker_style())) {
                // The shader is cleared because the TextView's paint keeps any gradient set by an
                // earlier call on the same view, and that gradient would override the plain text
                // colour.
                stickerView.getPaint().setShader(null);
                stickerView.setBackground(Utility.createColorShape(context.getColor(R.color.bg_white_translucent), PxUtils.dp2px(context, 2)));
                stickerView.setTextColor(context.getColor(R.color.white));
                stickerView.setText(content);
            } else {
                stickerView.setBackground(Utility.createColorShape(context.getColor(R.color.white), PxUtils.dp2px(context, 2)));
                stickerView.setText(content);
                // An explicit colour string takes priority over the gradient. Color.parseColor
                // throws IllegalArgumentException if the string is not a colour it recognises.
                if(sp.realmGet$vibrant_text_color() != null) {
                    stickerView.getPaint().setShader(null);
                    stickerView.setTextColor(Color.parseColor(sp.realmGet$vibrant_text_color()));
                } else {
                    int[] colors = Utility.getGradientColors(context, 4, 0);
                    stickerView.setTextColor(colors[0]);
                    // The gradient runs diagonally across the padded text area, from 10% to 90% of
                    // its width and from top to bottom, and clamps the end colours beyond those
                    // points.
                    Shader shader = new LinearGradient((params.width - 2 * padding) * 0.1f, 0, (params.width - 2 * padding) * 0.9f, params.height - 2 * padding, colors, null, Shader.TileMode.CLAMP);
                    stickerView.getPaint().setShader(shader);
                }
            }
            // Negating the inset moves the view's origin to the media rectangle's top-left corner.
            // In the worked case, pWidth -236 gives a translationX of 236.
            stickerView.setTranslationX(-pWidth);
            stickerView.setTranslationY(-pHeight);

            // Rotation is reset first because rotationBy is relative, and repeated calls would
            // otherwise add up. The animation then centres the sticker on the fractional x and y
            // point and turns it by rotation times a full turn, over 1 ms, so the change is
            // effectively immediate.
            stickerView.setRotation(0);
            stickerView.animate().translationXBy(w * sp.realmGet$x() - params.width/2.0f)
                    .translationYBy(h * sp.realmGet$y() - params.height/2.0f)
                    .rotationBy(360 * sp.realmGet$rotation())
                    .setDuration(1);
        }
    }

    /**
     * Returns the view's bounds in screen pixels, or null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    private static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Returns true when the text was cut and the "more" label appended, and false when the full
     * text was shown unchanged. The text is cut when it is longer than maxLen or when SU.findIndex
     * finds a match (any value other than -1). Example: maxLen 100, an 80-character text and a
     * match at index 30 shows the first 30 characters followed by the label.
     */
    public static boolean fillTextWithMore(TextView content, @Nonnull String text, int maxLen, MyClickableSpan.MoreOnClickListener moreOnClickListener, int moreColor) {
        int inter = SU.findIndex(text, '\n', 2);
        if(text.length() > maxLen || inter != -1) {
            String showText = text.substring(0, inter != -1? Math.min(maxLen, inter) : maxLen);
            content.setText(createSS(content.getContext().getString(R.string.end_more), showText, text, moreColor, moreOnClickListener));
            return true;
        } else {
            content.setText(text);
            return false;
        }
    }

    private static SpannableString createSS(String sub, String head, String content, int moreColor, MyClickableSpan.MoreOnClickListener moreOnClickListener) {
        // The result is the visible head, then the label, then a trailing space. Both spans cover
        // only the label characters.
        SpannableString ss = new SpannableString(head + sub + " ");

        int[] startEnd = new int[]{head.length(), head.length() + sub.length()};
        if(moreOnClickListener != null) {
            // The clickable span carries the full untruncated text. It is added only when a
            // listener exists, while the colour span is always applied.
            ss.setSpan(new MyClickableSpan(content, moreOnClickListener), startEnd[0], startEnd[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new ForegroundColorSpan(moreColor), startEnd[0], startEnd[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The Calendar passed as minTime must be non-null, since pickTime compares the default time
     * against it.
     */
    public static void showDateTimePickerDialog(Activity activity, TimeZone timeZone, Calendar defaultCal, boolean show, Calendar minTime,@Nonnull BaseFragment.SimpleCallback callback) {
        pickTime(activity, timeZone, defaultCal, show, minTime, callback);
    }

    /**
     * Shows a date-and-time dialog limited to 366 days and to times no earlier than minTime. It
     * reports through callback.onBack: the selected value for OK, "0" for cancel and "-1" for
     * clear. The clear button is only added when showClear is true.
     */
    private static void pickTime(Activity activity, TimeZone timeZone, Calendar defaultCal, boolean showClear, Calendar minTime, @Nonnull BaseFragment.SimpleCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.canceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_date_time_picker, null);
        final DateTimePickerCell dateTimePickerView = dialogView.findViewById(R.id.date_time_picker_view);
        dateTimePickerView.setMaxDays(366);
        dateTimePickerView.setMinTime(minTime);
        if(defaultCal == null) {
            defaultCal = Calendar.getInstance(timeZone);
        }
        // A default at or before minTime is moved up to minTime. This changes the Calendar object
        // the caller passed in, not a copy.
        if(defaultCal.compareTo(minTime) <= 0) {
            defaultCal.setTimeInMillis(minTime.getTimeInMillis());
        }
        dateTimePickerView.setDefaultTime(defaultCal.get(Calendar.YEAR), defaultCal.get(Calendar.MONTH),
                defaultCal.get(Calendar.DATE), defaultCal.get(Calendar.HOUR_OF_DAY), defaultCal.get(Calendar.MINUTE));
        dateTimePickerView.setShowTime(true);
        builder.customView(dialogView, false);
        builder.title(R.string.main_select_time);
        builder.positiveText(R.string.text_ok);
        builder.positiveColor(activity.getResources().getColor(R.color.menuRedColor));
        builder.negativeText(R.string.toolbar_cancel);
        builder.negativeColor(activity.getResources().getColor(R.color.text_black));
        if(showClear) {
            builder.neutralText(R.string.main_clear);
            builder.neutralColor(activity.getResources().getColor(R.color.text_black));
        }
        builder.onPositive((materialDialog, dialogAction) -> callback.onBack(dateTimePickerView.getSelectedDateAndTime()));
        builder.onNegative((materialDialog, dialogAction) -> callback.onBack("0"));
        builder.onNeutral((materialDialog, dialogAction) -> callback.onBack("-1"));
        // Building the dialog is skipped for an activity that is finishing, and in that case the
        // callback is never called.
        if(!activity.isFinishing()) {
            builder.build().show();
        }
    }

    /**
     * Sets up an inline picker panel inside container rather than a dialog. The earliest allowed
     * time is 10 minutes from now (600,000 ms), and the picker can reach 366 days ahead. Changes
     * are reported through timeChangeListener, and the panel slides up into view over 200 ms.
     */
    public static void pickTime4CountDown(View container, Calendar defaultCal, DateTimePickerCell.OnTimeChangeListener timeChangeListener) {
        final DateTimePickerCell dateTimePickerView = container.findViewById(R.id.date_time_picker_view);
        ItemSwitchTextCell allDayEnable = container.findViewById(R.id.date_time_picker_allDay);
        dateTimePickerView.setMaxDays(366);
        Calendar minTime = Calendar.getInstance();
        minTime.setTimeInMillis(System.currentTimeMillis() + 10 * 60 * 1000);
        dateTimePickerView.setMinTime(minTime);
        if(defaultCal == null) {
            defaultCal = Calendar.getInstance();
        }
        // As in pickTime, a default at or before the minimum is moved up to it, changing the
        // caller's Calendar.
        if(defaultCal.compareTo(minTime) <= 0) {
            defaultCal.setTimeInMillis(minTime.getTimeInMillis());
        }
        dateTimePickerView.setDefaultTime(defaultCal.get(Calendar.YEAR), defaultCal.get(Calendar.MONTH),
                defaultCal.get(Calendar.DATE), defaultCal.get(Calendar.HOUR_OF_DAY), defaultCal.get(Calendar.MINUTE));
        dateTimePickerView.setShowTime(true);
        dateTimePickerView.setDefaultTimeStr("00:00");
        // all day checked hides the time part
        allDayEnable.setOnCheckedChangedListener(allDay -> dateTimePickerView.setShowTime(!allDay));
        dateTimePickerView.setOnTimeChangeListener(timeChangeListener);
        container.setVisibility(View.VISIBLE);
        // The panel starts one full height below its resting place and animates back to 0, which
        // gives the slide-up.
        container.setTranslationY(container.getHeight());
        container.animate().translationY(0).setDuration(200);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless it was opened explicitly by
        // the user.
        if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, instead of closing on
        // focus changes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Counts distinct usernames tagged across all media. singleTag is the first username of the
     * first media that has any tags. Example: media tagged [u1, u2] and then [u2] gives a count of
     * 2 and the name u1. A null or empty list gives a count of 0 and an empty name.
     */
    public static TagBean createTagBean(List<Media> medias, boolean hasTag) {
        if(Utility.isEmpty(medias)) {
            return new TagBean(0, "", hasTag);
        }
        Set<String> userTags = new HashSet<>();
        String singleTag = null;
        for(Media media : medias) {
            if(media.userTags != null && media.userTags.size() > 0) {
                for(UserTag userTag : media.userTags) {
                    userTags.add(userTag.username);
                }
                if(singleTag == null) {
                    singleTag = media.userTags.get(0).username;
                }
            }
        }
        return new TagBean(userTags.size(), singleTag, hasTag);
    }

    /**
     * Counts distinct product IDs across all media, so a product tagged on several items is
     * counted once. The name slot is always null here.
     */
    public static TagBean createTagBeanForProduct(List<Media> medias, boolean hasTag) {
        if(Utility.isEmpty(medias)) {
            return new TagBean(0, null, hasTag);
        }
        Set<Object> productIds = new HashSet<>();
        for (Media media : medias) {
            if (Utility.notEmpty(media.products)) {
                for(TagProduct product : media.products) {
                    productIds.add(product.realmGet$productId());
                }
            }
        }
        return new TagBean(productIds.size(), null, hasTag);
    }

    /**
     * Fills six digit views and three unit views with the time left until date. A date already in
     * the past shows all zeros in type 3.
     */
    public static void setTimeText(Date date, TextView[] timeNums, TextView[] timeUnits) {
        int days, hours, minutes;
        // 1=month+day+hour, 2=day+hour+minute, 3 hour+minute+second
        int timeType;
        if(date.getTime() < System.currentTimeMillis()) {
            timeType = 3;
            days = 0;
            hours = 0;
            minutes = 0;
        } else {
            Calendar date1 = Calendar.getInstance();
            date1.setTime(date);
            Calendar date2 = Calendar.getInstance();
            // Months are counted by stepping a calendar forward one month at a time from now until
            // the next step would pass the target. The stepping stays inside the month lengths of
            // the current calendar.
            date2.add(Calendar.MONTH, 1);
            int months = 0;
            while (date2.getTimeInMillis() < date1.getTimeInMillis()) {
                months++;
                date2.add(Calendar.MONTH, 1);
            }
            if(months > 0) {
                timeType = 1;
                // The last step overshot the target, so one month is taken back. The remaining
                // whole days and then hours fill the second and third slots. Worked case: from the
                // 10th at 00:00 to the 15th of the next month at 05:00, the result is 1 month, 5
                // days and 5 hours.
                date2.add(Calendar.MONTH, -1);
                int monthDays = (int) ((date1.getTimeInMillis() - date2.getTimeInMillis()) / 24 / 60 / 60 / 1000);
                date2.add(Calendar.DAY_OF_MONTH, monthDays);
                days = months;
                hours = monthDays;
                minutes = (int) ((date1.getTimeInMillis() - date2.getTimeInMillis()) / 60 / 60 / 1000);
            } else {
                date2 = Calendar.getInstance();
                long time = date1.getTimeInMillis() - date2.getTimeInMillis();
                // Under a month, a gap longer than Constant.TIME_24_HOURS shows days, hours and
                // minutes. A shorter gap shows hours, minutes and seconds in the same three slots.
                // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
                if(time > Constant.TIME_24_HOURS) {
                    timeType = 2;
                    days = (int) (time / Constant.TIME_24_HOURS);
                    hours = (int) ((time % Constant.TIME_24_HOURS) / (60 * 60 * 1000));
                    minutes = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
                } else {
                    timeType = 3;
                    days = (int) (time / (60 * 60 * 1000));
                    hours = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
                    minutes = (int) ((time % (60 * 1000)) / (1000));
                }
            }
        }
        setNumAndUnit(days, hours, minutes, timeType, timeNums, timeUnits);
    }

    /**
     * Each value is split into a tens digit and a units digit, so 37 becomes "3" and "7". The
     * first slot's unit is plural only above 1, so 0 and 1 both use the singular label, and
     * timeType chooses which three units label the slots.
     */
    private static void setNumAndUnit(int days, int hours, int minutes, int timeType, TextView[] timeNums, TextView[] timeUnits) {
        timeNums[0].setText(String.valueOf(days/10));
        timeNums[1].setText(String.valueOf(days % 10));
        timeNums[2].setText(String.valueOf(hours/10));
        timeNums[3].setText(String.valueOf(hours % 10));
        timeNums[4].setText(String.valueOf(minutes/10));
        timeNums[5].setText(String.valueOf(minutes % 10));
        if(timeType == 1) {
            timeUnits[0].setText(days > 1? R.string.months : R.string.month_dan);
            timeUnits[1].setText(hours > 1? R.string.days : R.string.day_dan);
            timeUnits[2].setText(minutes > 1? R.string.hours : R.string.hour_space);
        } else if(timeType == 2) {
            timeUnits[0].setText(days > 1? R.string.days : R.string.day_dan);
            timeUnits[1].setText(hours > 1? R.string.hours : R.string.hour_space);
            timeUnits[2].setText(minutes > 1? R.string.minutes : R.string.minute_space);
        } else {
            timeUnits[0].setText(days > 1? R.string.hours : R.string.hour_space);
            timeUnits[1].setText(hours > 1? R.string.minutes : R.string.minute_space);
            timeUnits[2].setText(minutes > 1? R.string.seconds : R.string.second_dan);
        }
    }

    /**
     * Appends an AllCaps filter and keeps any filters already on the field. Calling this twice
     * adds a second AllCaps filter.
     */
    public static void addAllCapsFilter(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters;
        if(filters == null || filters.length <= 0) {
            newFilters = new InputFilter[] {new InputFilter.AllCaps()};
        } else {
            newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = new InputFilter.AllCaps();
        }
        editText.setFilters(newFilters);
    }

    /**
     * The negative button opens a help article in PlanWebViewActivity. The positive button only
     * closes the dialog.
     */
    public static void showNoBusinessAccountNote(Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.no_autopost_for_creator)
                .content(R.string.no_autopost_for_creator_d)
                .positiveText(R.string.text_ok)
                .negativeText(R.string.ins_p_button2)
                .onNegative((dialog, which) -> {
                    PlanWebViewActivity.startPage4ResultMode2(activity, "https://help.example/en/articles/4870059-how-to-change-an-instagram-creator-personal-account-to-a-business-account", "", false);
                });
        builder.show();
    }

    /**
     * The title and the positive button both use the upgrade string. The message is formatted with
     * the plan name, upgrading opens Utility.startWeb, and cancel runs no code of its own.
     */
    public static void showScheduleNoLeftDialog(Activity context, String plan) {
        DialogHelper.showDialogTwoButton(context,
                context.getString(R.string.text_upgrade),
                context.getString(R.string.text_upgrade),
                context.getString(R.string.toolbar_cancel),
                SU.format(context.getString(R.string.not_enough_autopost), plan), new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        Utility.startWeb(context);
                    }

                    @Override
                    public void onButtonNegaClick() {

                    }
                });
    }

    /**
     * When the SDK supports FileProvider sharing, each content URI is shared with the TikTok app
     * as video or images depending on isVideo. Otherwise only a toast is shown.
     */
    public static void share2Tiktok(Activity activity, List<Uri> uris, boolean isVideo) {
        TikTokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(activity);
        if (tiktokOpenApi.isShareSupportFileProvider()) {
            ArrayList<String> mMediaPaths = new ArrayList<>();
            for(Uri uri : uris) {
                // Read access on each URI is granted to both listed packages, so whichever of them
                // receives the share can open the content.
                activity.grantUriPermission("com.zhiliaoapp.musically", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mMediaPaths.add(uri.toString());
            }
            MediaContent mediaContent = new MediaContent();
            if(isVideo) {
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = mMediaPaths;
                mediaContent.mMediaObject = videoObject;
            } else {
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = mMediaPaths;
                mediaContent.mMediaObject = imageObject;
            }
            Share.Request request = new Share.Request();
            request.mMediaContent = mediaContent;
            // callerLocalEntry names the activity in this app that the SDK returns the share
            // result to.
            request.callerLocalEntry = "com.evbevik.android.post.feature.account.TikTokEntryActivity";
            request.mState = "xxx";
            tiktokOpenApi.share(request);
        } else {
            Toast.makeText(activity, "Unsupported version", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shorthand for the full version with the device's time zone, no minimum date and the default
     * clear label.
     */
    public static void chooseDateTime(Context context, boolean chooseTime, boolean hasNegative, Calendar calendar, OnTimeSetCallback callback) {
        chooseDateTime(context, chooseTime, hasNegative, TimeZone.getDefault(), calendar, null, null, callback);
    }

    /**
     * Shows a date picker and, when chooseTime is true, a time picker after it, then reports a
     * single Date through callback.onTimeSet. The clear button, shown only when hasNegative is
     * true, reports null instead. A null calendar starts both pickers at the current moment in
     * timezone.
     */
    public static void chooseDateTime(Context context, boolean chooseTime, boolean hasNegative, TimeZone timezone, Calendar calendar, Calendar minDate, String clearBtn, OnTimeSetCallback callback) {
        if(calendar == null) {
            calendar = Calendar.getInstance(timezone);
        }

        Calendar finalCalendar = calendar;
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            if(chooseTime) {
                // The time picker starts at the seed calendar's hour and minute and follows the
                // device's 12- or 24-hour setting.
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view1, hourOfDay, minute) -> {
                    Calendar result = Calendar.getInstance(finalCalendar.getTimeZone());
                    // The result is built in the seed calendar's time zone, so the chosen
                    // wall-clock time is read in that zone. Seconds are zeroed, and milliseconds
                    // still come from the current moment.
                    result.set(year, month, dayOfMonth, hourOfDay, minute);
                    result.set(Calendar.SECOND, 0);
                    callback.onTimeSet(result.getTime());
                }, finalCalendar.get(Calendar.HOUR_OF_DAY), finalCalendar.get(Calendar.MINUTE), Utility.is24Hour());
                timePickerDialog.show();
            } else {
                // Without a time step, only the date is replaced, so the result keeps the current
                // time of day.
                Calendar result = Calendar.getInstance(finalCalendar.getTimeZone());
                result.set(year, month, dayOfMonth);
                callback.onTimeSet(result.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        if(hasNegative) {
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, clearBtn == null? context.getString(R.string.main_clear) : clearBtn, (dialog, which) -> {
                callback.onTimeSet(null);
            });
        }
        datePickerDialog.show();
        // The minimum date is applied to the DatePicker after the dialog is shown.
        if(minDate != null) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
    }

    /**
     * Reports a cover image's width divided by its height, for example 1080 by 1350 gives 0.8. The
     * subscription is handed to activity.add, a loading indicator is shown while it runs, and
     * errors are shown through activity.showError.
     */
    public static void getImageRatio(UiSupport activity, Media media, GetRatioCallback callback) {
        activity.add(Observable.just(media.coverUrl)
                .map(s -> {
                    String cover = s;
                    // A remote cover is first downloaded to a temp file named with the current
                    // time in milliseconds. A local path is read directly.
                    if (UiK.isUrlPath(s)) {
                        cover = FileUtils.getTempDir(activity.getActivity()) + "/temp" + System.currentTimeMillis() + ".jpg";
                        CacheUtils.downloadFile(s, cover);
                    }
                    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, only outWidth and outHeight are read and no
                    // pixel memory is allocated.
                    bmpFactoryOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cover, bmpFactoryOptions);
                    return bmpFactoryOptions.outWidth*1.0f/bmpFactoryOptions.outHeight;
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ratio -> {
                    activity.hideLoading();
                    callback.onBack(ratio);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message e) {
                        activity.hideLoading();
                        activity.showError(e.message);
                    }
                }));
    }

    /**
     * Receives the width-to-height ratio on the main thread.
     */
    public interface GetRatioCallback {
        void onBack(float ratio);
    }


}
