/*
 * Runs the home screen's background work and popups. Network calls run on the io scheduler and
 * deliver results on the main thread, and each subscription is passed to add. Switching publisher
 * updates the shown name, the stored id and the icon. It can also chain default-location and
 * default-social-account fetches before caption comments are updated, and it then fetches best
 * post times. The rating prompt and the full-screen offer dialog exclude each other through two
 * flags on this presenter. The dialog runs a random countdown and one delayed layout pass.
 */
package com.evbevik.android.post.feature.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.SimpleCallback;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.network.api.SettingApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class HomePresenter extends Presenter implements HomeContract.Presenter {

    private HomeContract.View mView;
    private PostsApi postsApi;

    /**
     * Registering on the view lets the view call back. postsApi is created once here and reused
     * for every manual-post-count request.
     */
    HomePresenter(HomeContract.View view) {
        mView = view;
        mView.setPresenter(this);

        postsApi = ApiService.get().retrofit().create(PostsApi.class);
    }

    /**
     * Id of the publisher last applied; it starts at 0, so the first non-null publiship with a
     * different id is applied.
     */
    private int currentPublisherId;

    @Override
    public boolean setCurPubliship(Publiship publiship, boolean refreshData) {
        // Calling again with the same publisher does nothing and returns false, so repeated calls
        // do not refetch.
        if (publiship != null && publiship.publisher.id != currentPublisherId) {
            mView.showUserName(publiship.publisher.getSocialUsername(), publiship.publisher.getSocialNetwork());
            currentPublisherId = publiship.publisher.id;
            SettingHelper.getInstance().setPublisherId(currentPublisherId);
            FileUtils.downloadUserIcon(mView.getActivity(), publiship.publisher.socialProfilePicture);
            if (refreshData) {
                // The callbacks chain the two fetches: the social account is requested only after
                // the location request ends, and caption comments update after both. Both error
                // handlers still call back, so the chain always reaches the end.
                getDefaultLocationList(publiship.getMemberIdWithCheck(), publiship.id, (o, o2) ->
                        getDefaultSocialAccount(publiship.getMemberIdWithCheck(), publiship.id, (o3, o4) -> {
                            Utility.updateCaptionComment((BaseActivity) mView, publiship.id);
                        }));
                // The best-time fetch starts at once and does not wait for the chain above.
                getBestTime();
            }
            return true;
        }
        return false;
    }

    @Override
    public void start() {

    }

    @Override
    public void checkManuPostCount() {
        // One request is sent per publiship, and each result carries its publisher id so the view
        // can match counts to accounts; a null response is shown as 0.
        ArrayList<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
        if (publiships == null) return;
        for (Publiship publiship : publiships) {
            add(postsApi.getManuPostCount(true, publiship.publisher.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        mView.updateManuPostCount(bean == null ? 0 : bean.getCount(), publiship.publisher.id);
                    }, e -> e.printStackTrace()));
        }
    }

    @Override
    public void checkRatingUs() {
        // Once the full-screen offer has been shown by this presenter, the rating prompt is
        // skipped.
        if (hasShowFullScreenAd) return;
        if (shouldShowRating()) {
            Utility.firebaseEventUseCount("show_rating_vv2");
            hasShowRatingUs = true;
            UiK.showRating((BaseActivity) mView);
        }
    }


    /**
     * Set when the rating prompt is shown; checkFullScreenAd then returns at once.
     */
    private boolean hasShowRatingUs;

    /**
     * Shown once per big version: users who started on 11.8.1 need more than 5 posts,
     * others need more than 2 app opens since the big version.
     */
    private boolean shouldShowRating() {
        // Any failure while reading settings is logged as non-fatal, and the method then returns
        // false.
        try {
            String bigVersion = SU.getBigVersion("11.8.1");
            // The shown flag is keyed by the big version string from SU; once it is set, no later
            // call shows the prompt for that key.
            if (SettingHelper.getInstance().hasShowRating(bigVersion)) {
                return false;
            }
            if ("11.8.1".equals(SettingHelper.getInstance().getFirstUseAppVersion())) {
                boolean hasMoreThan5Posts = SettingHelper.getInstance().hasMoreThan5Posts();
                // The flag is recorded when the decision is made, so the prompt appears at most
                // once per key.
                if (hasMoreThan5Posts) {
                    SettingHelper.getInstance().setHasShowRating(bigVersion);
                }
                return hasMoreThan5Posts;
            }
            // Example: an open count of 3 returns true and records the flag; 2 returns false,
            // records nothing, and is checked again next time.
            boolean bool = SettingHelper.getInstance().getOpenCountSinceBigVersion() > 2;
            if (bool) {
                SettingHelper.getInstance().setHasShowRating(bigVersion);
                return true;
            }
        } catch (Exception e) {
            Utility.firebaseLog(new NonFatalException66("Check shouldShowRating error: " + e.getMessage(), e));
        }
        return false;
    }

    @Override
    public void getBestTime() {
        // The response is written as JSON to the best-time file on the main thread. An IOException
        // from writeValue goes to the empty error handler and is dropped.
        SettingApi settingApi = ApiService.get().retrofit().create(SettingApi.class);
        add(settingApi.getBestPostTime(SU.getTimeZoneOffset()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bestTime -> {
                    File file = new File(FileUtils.getBestTimeFilePath((Context) mView));
                    ObjectMapper om = new ObjectMapper();
                    om.writeValue(file, bestTime);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {

                    }

                }));
    }

    private void getDefaultLocationList(int memberId, int publisherId, SimpleCallback cb) {
        UserContentApi api = ApiService.get().retrofit().create(UserContentApi.class);
        // A positive memberId selects the member endpoint; otherwise the publisher-only endpoint
        // is used.
        add((memberId > 0 ? api.member_getDefaultLocation(memberId, publisherId) :
                api.getDefaultLocation(publisherId)
        ).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            mView.showLoading(null, disposable);
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationList -> {
                    // Each bean is converted to a Location and the list is saved per publisher; an
                    // empty response saves an empty list.
                    ArrayList<Location> locationArrayList = new ArrayList<>();
                    for (UserContentBean bean : locationList) {
                        locationArrayList.add(bean.toLocation());
                    }
                    Utility.saveDLCToFile(publisherId, locationArrayList);
                    cb.onBack(null, null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        cb.onBack(null, null);
                    }
                }));
    }

    private void getDefaultSocialAccount(int memberId, int publisherId, SimpleCallback callback) {
        UserContentApi api = ApiService.get().retrofit().create(UserContentApi.class);
        add((memberId > 0 ? api.member_getDefaultSocialAccount(memberId, publisherId) :
                api.getDefaultSocialAccount(publisherId)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list) -> {
                    // Only the first entry's content is saved as the default, and only when
                    // Utility.notEmpty accepts the list.
                    if (Utility.notEmpty(list)) {
                        UserSettings.saveDefaultSocialAccount((Context) mView, publisherId, list.get(0).content);
                    }
                    callback.onBack(null, null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        callback.onBack(null, null);
                    }
                }));
    }

    /**
     * Set once the offer dialog is shown; checkRatingUs then returns at once.
     */
    private boolean hasShowFullScreenAd;

    @Override
    public void checkFullScreenAd(BaseActivity context) {
        // The dialog is skipped if the rating was shown, the account has paid, the switch is off,
        // or this is the app's first open.
        if (hasShowRatingUs) return;
        if (AccountHelper.getEvbevikAccount().hasPaid) return;
        if (!SettingHelper.getInstance().getFullScreenAdSwitch()) return;
        if (SettingHelper.getInstance().isFeatureFirstUse("app_first_open")) return;
        // Today's date string is compared with the stored one and saved before the dialog opens,
        // so a second call on the same day returns early.
        String now = DateUtils.convert13(new Date(), null);
        String lastDay = SettingHelper.getInstance().getLastShowFullScreenAdDay();
        if (lastDay != null && lastDay.equals(now)) return;
        SettingHelper.getInstance().setLastShowFullScreenAdDay(now);
        hasShowFullScreenAd = true;

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View view = LayoutInflater.from(context).inflate(R.layout.ac_fullscreen_ad, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_OnlyShow;
        }
        dialog.show();

        boolean isRTL = Utility.isRTLLocale();

        ImageView closeIconIv = view.findViewById(R.id.full_screen_ad_close);
        ImageView picIv = view.findViewById(R.id.full_screen_ad_pic);

        {
            TextView titleTv = view.findViewById(R.id.full_screen_ad_title);
            // Both phrases are found in the formatted title by indexOf and made bold; only the
            // first occurrence of each is styled.
            String st = context.getString(R.string.unlimited_autopost0),
                    st2 = context.getString(R.string.all_features);
            String t = context.getString(R.string.get_uap, st, st2);
            SpannableString ss = new SpannableString(t);
            ss.setSpan(new StyleSpan(Typeface.BOLD), t.indexOf(st), t.indexOf(st) + st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), t.indexOf(st2), t.indexOf(st2) + st2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(ss);
        }


        TextSwitcher mTvM = view.findViewById(R.id.time_minute);
        TextSwitcher mTvS = view.findViewById(R.id.time_second);

        TextView giftOfferTv = view.findViewById(R.id.zd_100091);
        View viewDetailsTv = view.findViewById(R.id.zd_100090);
        View mTvCover = view.findViewById(R.id.full_screen_ad_cover);

        {
            TextView viewTermsTv = view.findViewById(R.id.full_screen_ad_terms);
            String t = context.getString(R.string.terms_of_use);
            SpannableString ss = new SpannableString(t);
            ss.setSpan(new UnderlineSpan(), 0, t.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewTermsTv.setText(ss);

            TextView viewPrivacyTv = view.findViewById(R.id.full_screen_ad_privacy);
            t = context.getString(R.string.privacy_policy);
            ss = new SpannableString(t);
            ss.setSpan(new UnderlineSpan(), 0, t.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewPrivacyTv.setText(ss);

            // The 50 ms delay lets the views lay out first, so their widths and heights are real;
            // a zero height skips resizing the picture.
            view.postDelayed(() -> {
                int h = picIv.getHeight();
                if (h > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picIv.getLayoutParams();
                    // The picture is at least screen width, otherwise 1.6416185 times its height:
                    // h=500 gives 820, so on a 1080 screen it becomes 1080. In RTL a wider image
                    // gets a negative start margin (1200 wide gives -120), pushing the overflow
                    // off the start edge.
                    params.width = Math.max((int) (h * 1.6416185f), PixelUtils.getScreenWidth(context));
                    if (isRTL) {
                        params.setMarginStart(PixelUtils.getScreenWidth(context) - params.width);
                    }
                    picIv.setLayoutParams(params);
                }

                int width = giftOfferTv.getWidth();
                // These offsets move the label toward a point 20dp in from the corner, then shift
                // it by half its height over 1.414 to allow for the 45-degree turn. Example: width
                // 200, height 40, 20dp=40px gives x 60, y 20, a 14, so x 46 and y 34.
                int xOffset = width / 2 - PxUtils.dp2px(context, 20);

                int height = giftOfferTv.getHeight();
                int yOffset = PxUtils.dp2px(context, 20) - height / 2;

                int a = (int) (height / 2 / 1.414f);
                xOffset -= a;
                yOffset += a;

                int deg;
                // RTL mirrors the badge: the rotation flips sign and the x shift is negated. The 2
                // ms duration makes the move look instant.
                if (isRTL) {
                    deg = 45;
                    xOffset = -xOffset;
                } else {
                    deg = -45;
                }

                giftOfferTv.animate().translationXBy(-xOffset).translationYBy(yOffset).rotationBy(deg).setDuration(2);
            }, 50);
        }

        closeIconIv.setOnClickListener(v -> dialog.dismiss());


        viewDetailsTv.setOnClickListener(v -> {
            Utility.firebaseEventUseCount("fullscreen_ad_pay");
            Utility.startWeb(context);
            dialog.dismiss();
        });

        {
            TextView viewTermsTv = view.findViewById(R.id.full_screen_ad_terms);
            viewTermsTv.setOnClickListener(v -> {
                PlanWebViewActivity.startPage(context, "https://vendor.example/tos.html");
            });

            TextView viewPrivacyTv = view.findViewById(R.id.full_screen_ad_privacy);
            viewPrivacyTv.setOnClickListener(v -> {
                PlanWebViewActivity.startPage(context, "https://vendor.example/privacy-policy.html");
            });
        }

        // The cover shows on press and hides when the finger leaves the button or the gesture
        // ends. Returning false lets the click listener still fire.
        viewDetailsTv.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvCover.setVisibility(View.VISIBLE);
                    // The rect is built on the first press and kept in a field, so later dialogs
                    // from this presenter reuse those bounds.
                    if (rect == null) {
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The rect is in parent coordinates, so the event's local x and y are shifted
                    // by the view's left and top.
                    if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        mTvCover.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mTvCover.setVisibility(View.INVISIBLE);
                    break;
            }
            return false;
        });

        // forceUpdate makes the first tick fill in the minutes; after that, minutes change only
        // when seconds reach 59.
        forceUpdate = true;
        // Math.random()*1800+1800 lies in [1800, 3600) seconds and is truncated to int, so the
        // countdown runs 30 to just under 60 minutes; 0.5 gives 2,700,000 ms.
        long ms = (int) (Math.random() * 1800 + 1800) * 1000L;
        CountDownTimer timer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeTv(mTvM, mTvS, (int) (millisUntilFinished / 1000));
                forceUpdate = false;
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        // Cancelling on dismiss stops ticks from updating the discarded dialog's views.
        dialog.setOnDismissListener(d -> timer.cancel());
    }

    private android.graphics.Rect rect;

    /**
     * i is the remaining whole seconds: 1799 gives 29 and 59, so both fields update; 1798 updates
     * the seconds only.
     */
    private void updateTimeTv(TextSwitcher mTvM, TextSwitcher mTvS, int i) {
        int m = i / 60;
        int s = i % 60;
        if (s == 59 || forceUpdate) mTvM.setText(String.valueOf(m));
        mTvS.setText(String.valueOf(s));
    }

    private boolean forceUpdate;

    @Override
    public void refreshSaved() {
        // The fetched ids are stored in a static field of PreSearchRepostPresenter, which shares
        // them beyond this presenter.
        add(ApiService.get().retrofit().create(SavedApi.class).getAllSaved()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(savedExternalIds -> {
                            PreSearchRepostPresenter.savedExternalIds = savedExternalIds;
                        }
                        , Throwable::printStackTrace));
    }

    @Override
    public void checkChatgptBubble(android.view.View anchorView) {
        if (!SettingHelper.getInstance().isFeatureFirstUse("bubble_home_chatgpt")) return;

        // The 800 ms delay lets the anchor lay out before the popup is placed against it.
        anchorView.postDelayed(() -> {
            Context context = anchorView.getContext();
            int screenWidth = PixelUtils.getScreenWidth(context);
            // The bubble window is 240dp wide, and the text area is 30dp narrower.
            int windowWidth = PxUtils.dp2px(context, 240);
            int tvWidth = windowWidth - PxUtils.dp2px(context, 30);

            UiUtils.BubbleBean bubbleBean = new UiUtils.BubbleBean(screenWidth, windowWidth, context.getString(R.string.bubble_chatgpt, context.getString(R.string.app_name)), 1, tvWidth);
            bubbleBean.setGravity(Gravity.END);
            bubbleBean.setLineCount(1);
            bubbleBean.setHideCloseIcon(true);
            bubbleBean.setyOffset(PxUtils.dp2px(context, 7));
            bubbleBean.setxOffset(PxUtils.dp2px(context, -20));
            // The popup is kept so checkDismissChatgptBubble can close it later.
            chatgptBubble = UiUtils.showBubblePopup(anchorView, context, bubbleBean, false, null);
        }, 800);
    }

    private PopupWindow chatgptBubble;

    @Override
    public void checkDismissChatgptBubble() {
        // Only the last bubble shown is dismissed; the field is null if none was shown.
        if (chatgptBubble != null) chatgptBubble.dismiss();
    }
}
