/*
 * Static helpers shared by the app's screens: language tags, caption range tracking during
 * EditText edits, DDItemBean upload tasks built from media, and Realm tables that are saved,
 * capped and pruned. Server calls share one RxJava shape: the request runs on io, a loading dialog
 * is shown on subscribe on the main thread, the result or ErrorAction is handled on the main
 * thread, and the Disposable is handed to BaseActivity.add. Feature gates go through
 * checkPremiumPermission and upgrade dialogs that end in startPlanWebPage. Static state kept
 * between calls includes the 24-hour cache, tag and location maps keyed by file path, and lazily
 * loaded font and symbol tables.
 */
package com.evbevik.android.post.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.App;
import com.evbevik.android.post.bean.ApplyOnConfigBean;
import com.evbevik.android.post.bean.BestTimeBean;
import com.evbevik.android.post.bean.CaptionCategoryBean;
import com.evbevik.android.post.bean.CaptionSavedData;
import com.evbevik.android.post.bean.CaptionSuggestBean;
import com.evbevik.android.post.bean.CommentSaved;
import com.evbevik.android.post.bean.CoverItem;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DefaultTitleApplyOnBean;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.FontBean;
import com.evbevik.android.post.bean.HashTagBean;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.LocationHistory;
import com.evbevik.android.post.bean.LocationSimple;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.MutedVideoPath;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.PresetTimeHistory;
import com.evbevik.android.post.bean.PresetTimeItem;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.SymbolBean;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.UserTag2;
import com.evbevik.android.post.bean.WrappedBitmap;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.PremiumFeaturePermission;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.bean.evbevik.Subscription;
import com.evbevik.android.post.feature.account.DefaultSocialAccountActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.apphilogin.EvbevikSignUpActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.MultiEditActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.helper.Save2GroupHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.SimpleCallback;
import com.evbevik.android.post.helper.SimpleCallback5;
import com.evbevik.android.post.helper.UpdateCCHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.DevicesApi;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * many utils
 */
public class Utility {
    public static final String TAG = "Utility";
    /**
     * Tri-state cache for is24Hour: 0 means not read yet, 1 means the system uses 24-hour time,
     * and -1 means it does not.
     */
    private static int n_24hour;
    /**
     * Set to true by startPlanWebPage each time a plan page is opened; nothing in this class sets
     * it back to false.
     */
    public static boolean needRefreshUser = false;
    public static String s_copyLink;
    public static boolean s_fromAccount;
    public static boolean s_fromEvbevikLibraryOrSaved;
    public static boolean s_fromInsRepost;
    /**
     * True only while handleCaptionClick is changing the text, so code that reacts to text changes
     * can tell those edits apart from typing.
     */
    public static boolean s_fromItemClick;
    public static boolean s_hasChangeData;
    public static boolean s_hasSelectedItem;
    public static String s_initTime;
    public static int s_newAddedPublisherId;

    /**
     * Built from the OS release, the default locale's language and country, the device model and
     * the build id; the package and version part is fixed text, so the result has the shape of the
     * example below with this device's values.
     */
    public static String getUserAgent() {
        //com.evbevik.android.post/9.0.0 (Android 8.0.0; en_US; LG-H990N; Build/LRX21Y)
        return "com.evbevik.android.post/11.8.1 (Android " + Build.VERSION.RELEASE +
                "; " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() +
                "; " + Build.MODEL + "; Build/" + Build.ID + ")";
    }

    /**
     * Returns the stored app language as a hyphenated tag for requests, falling back to the device
     * locale; "en" is returned only when there is no application context yet.
     */
    public static String getLanguageAndCountry() {
        if (App.appContext() == null) {
            return "en";
        }
        // Stored codes use the underscore form, such as zh_CN or in_ID; null means the user never
        // picked a language.
        String lang = SettingHelper.getLanguageCode(App.appContext());
        if (lang == null) {
            // Device fallback: a device set to English (United States) gives en_US, which the last
            // branch below turns into en-US.
            lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        }

        // Three codes get different tags instead of a plain underscore swap: zh_CN becomes
        // zh-Hans, zh_TW becomes zh-Hant and in_ID becomes id.
        if (lang.equals("zh_CN")) {
            lang = "zh-Hans";
        } else if (lang.equals("zh_TW")) {
            lang = "zh-Hant";
        } else if (lang.equals("in_ID")) {
            lang = "id";
        } else {
            // Every other code only swaps underscores for hyphens, so pt_BR becomes pt-BR and a
            // bare fr stays fr.
            lang = lang.replace("_", "-");
        }
        return lang;
    }

    /**
     * Same mapping as getLanguageAndCountry, but with no stored language it returns "en" instead
     * of reading the device locale.
     */
    public static String getLanguageNoCountry() {
        if (App.appContext() == null) {
            return "en";
        }
        String lang = SettingHelper.getLanguageCode(App.appContext());
        if (lang == null) {
            return "en";
        }

        if (lang.equals("zh_CN")) {
            lang = "zh-Hans";
        } else if (lang.equals("zh_TW")) {
            lang = "zh-Hant";
        } else if (lang.equals("in_ID")) {
            lang = "id";
        } else {
            lang = lang.replace("_", "-");
        }
        return lang;
    }

    /**
     * Returns color resource ids, not color values, so the caller must resolve them, e.g. through
     * a setColorSchemeResources style call.
     */
    public static int[] getSwipeColors() {
        return new int[]{android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light};
    }

    /**
     * Wraps the caption and, only when it ends with "/emoji", covers its last length characters
     * with an image span of d. For "hi/emoji" with length 6 the span covers "/emoji", so the
     * drawable is drawn in place of that marker; any other caption comes back with no span.
     */
    public static SpannableString createSSForBubble(String caption, Drawable d, int length) {
        SpannableString ss = new SpannableString(caption);
        if (caption.endsWith("/emoji")) {
            ImageSpan iSpan = new ImageSpan(d);
            ss.setSpan(iSpan, caption.length() - length, caption.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Always covers the first randomLength characters with an image span of d, whatever the text
     * is; randomLength must not exceed the caption length.
     */
    public static SpannableString createSSForBubble2(String caption, Drawable d, int randomLength) {
        SpannableString ss = new SpannableString(caption);
        ImageSpan iSpan = new ImageSpan(d);
        ss.setSpan(iSpan, 0, randomLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * insert the clicked item at the cursor, or remove it if it was inserted before
     */
    public static void handleCaptionClick(String item, EditText editText,
                                          Map<String, Pair<Integer, Integer>> inserted, boolean toEnd) {
        // The flag is raised for the whole edit and lowered at the end, so the replace calls below
        // run with it set.
        s_fromItemClick = true;
        // A stored range means the item was inserted earlier and is still intact, so this click
        // removes it; null means it was never inserted or checkMap invalidated it after an
        // overlapping edit, so this click inserts it.
        Pair<Integer, Integer> range = inserted.get(item);
        if (range == null) {
            // With toEnd the cursor is first moved to the end, so the item is appended instead of
            // placed at the current cursor.
            if (toEnd) {
                editText.setSelection(editText.getText().toString().length());
            }
            // getSelectionStart and getSelectionEnd return -1 when the field has no selection, so
            // both are clamped to 0.
            int selStart = Math.max(editText.getSelectionStart(), 0);
            int selEnd = Math.max(editText.getSelectionEnd(), 0);
            // A selection dragged backwards has its start after its end; ordering the two keeps
            // replace working on a valid span.
            int start = Math.min(selStart, selEnd);
            int end = Math.max(selStart, selEnd);
            String text = editText.getText().toString();
            int oldLength = text.length();
            // A space goes before the item unless it lands at the very start or right after a
            // space: "hi" with the cursor at 2 and item "#a" becomes "hi #a".
            boolean needSpaceBefore = start > 0 && text.charAt(start - 1) != ' ';
            if (end != text.length()) {
                text.charAt(end);
            }
            String insert = needSpaceBefore ? " " + item : item;
            // Any selected text is replaced by the item; text outside the selection is kept.
            editText.getText().replace(start, end, insert);
            int newLength = editText.getText().toString().length();
            // The range is measured by how much the text grew, which also counts the added space;
            // in the example above it is (2, 5). If an input filter blocked the insert the length
            // does not grow and nothing is recorded, so the next click tries to insert again.
            if (newLength > oldLength) {
                inserted.put(item, new Pair<>(start, start + (newLength - oldLength)));
            }
        } else {
            // Deletes exactly the stored span and forgets it, so the next click on the same item
            // inserts it again.
            editText.getText().replace(range.first, range.second, "");
            inserted.remove(item);
        }
        s_fromItemClick = false;
    }

    /**
     * shift or invalidate inserted ranges after a text change
     */
    public static void checkMap(Map<String, Pair<Integer, Integer>> inserted, int start, int before, int count) {
        // Keeps stored ranges valid after a text change given in TextWatcher terms: before
        // characters at start were replaced by count characters. Ranges the edit touches become
        // null, ranges wholly after it are shifted, and ranges before it stay unchanged. Only put
        // on existing keys is used, so updating values while iterating the key set does not change
        // the map's structure.
        for (String key : inserted.keySet()) {
            Pair<Integer, Integer> range = inserted.get(key);
            if (range == null) {
                continue;
            }
            if (isConflict(range, start, before)) {
                // The key is kept with a null value, so handleCaptionClick treats the item as not
                // inserted and inserts it again on the next click instead of deleting text the
                // user has since edited.
                inserted.put(key, null);
                continue;
            }
            // Shift example: range (10, 15) and 3 characters typed at 2 (start 2, before 0, count
            // 3) give offset 3 and the new range (13, 18); deleting 2 characters at 2 gives offset
            // -2 and (8, 13).
            if (range.first >= start + before) {
                int offset = count - before;
                inserted.put(key, new Pair<>(range.first + offset, range.second + offset));
            }
        }
    }

    /**
     * Same update as checkMap for a plain list of underline ranges, except that touched ranges are
     * removed outright; the loop runs from the end so a removal does not shift the indexes still
     * to be visited.
     */
    public static void checkUnderlineMap(List<Pair<Integer, Integer>> ranges, int start, int before, int count) {
        for (int i = ranges.size() - 1; i >= 0; i--) {
            Pair<Integer, Integer> range = ranges.get(i);
            if (range == null) {
                continue;
            }
            if (isConflict(range, start, before)) {
                ranges.remove(i);
            } else if (range.first >= start + before) {
                int offset = count - before;
                ranges.set(i, new Pair<>(range.first + offset, range.second + offset));
            }
        }
    }

    /**
     * Tells whether an edit overlaps a range whose end is exclusive. A pure insertion (before 0)
     * conflicts only when it lands strictly inside, so typing right at either edge of (5, 10)
     * keeps the range; a deletion or replacement of [start, start + before) conflicts when the two
     * spans share any character.
     */
    public static boolean isConflict(Pair<Integer, Integer> range, int start, int before) {
        if (before == 0) {
            return start > range.first && start < range.second;
        }
        // Range starts at or before the edit: it conflicts when it reaches past the edit start,
        // e.g. range (5, 10) with start 7 and before 1.
        if (range.first <= start) {
            return range.second > start;
        }
        // Range starts after the edit start: it conflicts when it starts before the edit end, so
        // range (5, 10) with start 3 and before 3 conflicts, while before 2 ends the edit at 5 and
        // does not.
        return range.first < start + before;
    }

    /**
     * Stores a caption (isCaption) or a first comment locally for one publisher, tagged with the
     * id the server gave it; runs synchronously in a write transaction on the default Realm.
     */
    public static void saveCaptionOrComment(String content, boolean isCaption, int publisherId, int serverId) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            if (isCaption) {
                CaptionSavedData old = realm.where(CaptionSavedData.class)
                        .equalTo("publisherId", publisherId)
                        .equalTo("caption", content)
                        .findFirst();
                // An equal text of the same publisher is deleted first, so saving it again leaves
                // one row with the newest saveTime instead of a duplicate.
                if (old != null) {
                    old.deleteFromRealm();
                }
                CaptionSavedData data = new CaptionSavedData();
                data.realmSet$caption(content);
                data.realmSet$saveTime(System.currentTimeMillis());
                data.setPublisherId(publisherId);
                data.setServerId(serverId);
                realm.insert(data);
            } else {
                // Comments use the CommentSaved table with the same delete-then-insert rule.
                CommentSaved old = realm.where(CommentSaved.class)
                        .equalTo("publisherId", publisherId)
                        .equalTo("content", content)
                        .findFirst();
                if (old != null) {
                    old.deleteFromRealm();
                }
                CommentSaved saved = new CommentSaved();
                saved.setContent(content);
                saved.setSaveTime(System.currentTimeMillis());
                saved.setPublisherId(publisherId);
                saved.setServerId(serverId);
                realm.insert(saved);
            }
        });
    }

    /**
     * Saves the text as a saved caption or first comment of the current account: first on the
     * server, then locally with the server's id. On success the activity, a
     * BaseFragment.SimpleCallback, gets the text back; on failure the error is shown.
     */
    public static void saveCaptionOrFirstComment(String content, boolean isCaption, Activity activity) {
        // The activity must be a BaseActivity and also implement BaseFragment.SimpleCallback,
        // otherwise one of the two casts throws.
        BaseActivity baseActivity = (BaseActivity) activity;
        Publiship publiship = AccountHelper.getCurrentPubliship();
        // A positive member id routes the request through the member endpoint of that account;
        // otherwise it goes out as the current user. Content type 1 is a caption and 2 a comment.
        int memberId = publiship.getMemberIdWithCheck();
        UserContentApi contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        // The first subscribeOn puts the request on io; the later subscribeOn(mainThread) makes
        // doOnSubscribe run on the main thread, so showLoading can touch the UI and gets the
        // Disposable it needs to cancel the request.
        baseActivity.add((memberId > 0
                ? contentApi.member_createUserContent(memberId, publiship.id, isCaption ? 1 : 2, content, true, false, false)
                : contentApi.createUserContent(publiship.id, isCaption ? 1 : 2, content, true, false, false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> baseActivity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    baseActivity.hideLoading();
                    // The local copy is written only after the server accepted the text, keyed to
                    // the current publisher and to result.id, the id deleteCaptionOrComment later
                    // matches.
                    saveCaptionOrComment(content, isCaption, AccountHelper.getCurrentPublisherId(), result.id);
                    ((BaseFragment.SimpleCallback) activity).onBack(content);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // On failure nothing is saved locally and the server's message is shown.
                        baseActivity.hideLoading();
                        baseActivity.showError(message.message);
                    }
                }));
    }

    /**
     * Deletes the local rows of one publisher whose serverId is in the list, in a synchronous
     * transaction; ids without a row are ignored.
     */
    public static void deleteCaptionOrComment(List<Integer> serverIds, boolean isCaption, int publisherId) {
        Integer[] ids = serverIds.toArray(new Integer[0]);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            if (isCaption) {
                realm.where(CaptionSavedData.class)
                        .equalTo("publisherId", publisherId)
                        .in("serverId", ids)
                        .findAll()
                        .deleteAllFromRealm();
            } else {
                realm.where(CommentSaved.class)
                        .equalTo("publisherId", publisherId)
                        .in("serverId", ids)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    /**
     * Saves a title under type 2 for the publisher, deleting an equal title of that type first so
     * it moves to the newest saveTime.
     */
    public static void saveIGTVTitle(String title, int publisherId, int serverId) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            IGTVTitleData old = realm.where(IGTVTitleData.class)
                    .equalTo("publisherId", publisherId)
                    .equalTo("type", 2)
                    .equalTo("caption", title)
                    .findFirst();
            if (old != null) {
                old.deleteFromRealm();
            }
            IGTVTitleData data = new IGTVTitleData();
            data.realmSet$caption(title);
            data.realmSet$saveTime(System.currentTimeMillis());
            data.setPublisherId(publisherId);
            data.setServerId(serverId);
            data.setType(2);
            realm.insert(data);
        });
    }

    /**
     * Unlike saveIGTVTitle, the type to delete is passed in, so rows of any type can be removed by
     * server id.
     */
    public static void deleteIGTVTitle(List<Integer> serverIds, int publisherId, int type) {
        Integer[] ids = serverIds.toArray(new Integer[0]);
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.where(IGTVTitleData.class)
                        .equalTo("publisherId", publisherId)
                        .equalTo("type", type)
                        .in("serverId", ids)
                        .findAll()
                        .deleteAllFromRealm());
    }

    /**
     * Reports a usable network only when there is an active network whose capabilities include
     * Wi-Fi, cellular, Bluetooth, Ethernet or VPN transport; a missing service, no active network
     * or unknown capabilities all give false.
     */
    private static boolean hasNetwork(Context mContext) {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            Network network = connManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(network);
            if (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether a network is available and, if not, shows the offline message as an error
     * toast.
     */
    public static boolean checkNetworkAndToast(BaseActivity mContext) {
        if (hasNetwork(mContext)) {
            return true;
        } else {
            mContext.showErrorToast(R.string.offline);
            return false;
        }
    }

    /**
     * Same check, but shows the check-connection text as a plain toast.
     */
    public static boolean checkNetworkAndToast2(BaseActivity mContext) {
        if (hasNetwork(mContext)) {
            return true;
        } else {
            mContext.showToast(R.string.check_connection);
            return false;
        }
    }

    /**
     * if 24 hour
     */
    public static boolean is24Hour() {
        return is24Hour(false);
    }

    /**
     * Reads the system 24-hour setting once and caches it in n_24hour; pass flush as true to read
     * it again, e.g. when the user may have changed the clock format since.
     */
    public static boolean is24Hour(boolean flush) {
        if (flush || n_24hour == 0) {
            n_24hour = DateFormat.is24HourFormat(App.appContext()) ? 1 : -1;
        }
        return n_24hour == 1;
    }

    /**
     * Vibrates once for 200 ms, using VibrationEffect from Android O on and the older millisecond
     * call before that; does nothing when the service is absent.
     */
    public static void vibrate(Context mContext) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * Linear scan that returns on the first equal element; an empty array gives false.
     */
    public static boolean arrayContains(int[] data, int target) {
        for (int anInt : data) {
            if (anInt == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the advertising id and the limit-ad-tracking flag and stores both in settings.
     * getAdvertisingIdInfo blocks, so this belongs off the main thread; any failure is printed and
     * leaves the stored values untouched.
     */
    public static void initGAID(Context mContext) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adInfo != null) {
            String gai = adInfo.getId();
            boolean isTrack = adInfo.isLimitAdTrackingEnabled();
            SettingHelper.getInstance().setGAID(gai, isTrack);
        }
    }

    /**
     * Stores the AppsFlyer device id in settings, where startPlanWebPage reads it for the
     * appsflyer_id placeholder.
     */
    public static void initAppsFlyerId(Context mContext) {
        String id = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
        SettingHelper.getInstance().setAppsFlyerID(id);
    }

    /**
     * Warns and returns false when the post time, read in the post's own time zone, is between 0
     * and 120 seconds ahead, both ends excluded. A post 90 seconds ahead is blocked; one exactly
     * 120 seconds ahead, or already in the past, returns true with no dialog.
     */
    public static boolean checkPostTimeIn2Minutes(BaseActivity activity, SchedulePost post) {
        Date tempDate = DateUtils.parseStringToDate(post.postTime, post.tzName);
        long sub = tempDate.getTime() / 1000 - System.currentTimeMillis() / 1000;
        if (sub < 120 && sub > 0) {
            activity.showMaterialDialog(activity.getString(R.string.text_warning),
                    activity.getString(R.string.dialog_content_warning_post_now), false,
                    activity.getString(R.string.text_ok));
            return false;
        }
        return true;
    }

    /**
     * Tags and locations found for media, keyed by media file path; filled through the
     * package-private add methods and read when saved media become upload tasks. Created on first
     * add and never cleared in this class.
     */
    private static HashMap<String, List<UserTag>> cachedTags;
    private static HashMap<String, Location> cachedLocations;

    /**
     * Pattern.matches needs the whole text to match, so "#tag" is a hashtag but "#tag more" is
     * not. A pattern stored in settings under key 2 replaces the built-in one.
     */
    public static boolean isHashtag(String text) {
        String reg = SettingHelper.getInstance().getInsReg(2);
        return Pattern.matches(reg == null ? "#[^ !\"#$%&'()*+,-./:;<=>?@[\\\\]^`{|}~]+?(?= |#|$)" : reg, text);
    }

    @Nonnull
    public static List<HashTagBean> findHashTags(String caption) {
        String reg = SettingHelper.getInstance().getInsReg(2);
        // The built-in pattern takes "#" plus the shortest run of characters outside the listed
        // punctuation that ends before a space, another "#" or the end, so "#a#b c" yields "#a"
        // and "#b" with their offsets.
        Matcher matcher = Pattern.compile(reg == null ? "#[^ !\"#$%&'()*+,-./:;<=>?@[\\\\]^`{|}~]+?(?= |#|$)"
                : reg).matcher(caption);
        List<HashTagBean> tagBeans = new ArrayList<>();
        while (matcher.find()) {
            tagBeans.add(new HashTagBean(matcher.group(), matcher.start(), matcher.end()));
        }
        return tagBeans;
    }

    @Nonnull
    private static List<HashTagBean> findAtPeople(String caption) {
        String reg = SettingHelper.getInstance().getInsReg(1);
        // Mentions default to "@" followed by letters, digits, underscores or dots, unless
        // settings hold a pattern under key 1.
        Matcher matcher = Pattern.compile(reg == null ? "@[A-Za-z0-9_.]+" : reg).matcher(caption);
        List<HashTagBean> tagBeans = new ArrayList<>();
        while (matcher.find()) {
            tagBeans.add(new HashTagBean(matcher.group(), matcher.start(), matcher.end()));
        }
        return tagBeans;
    }

    /**
     * Makes every hashtag and mention clickable and colored, reporting the tag text to listener;
     * returns the caption string itself when nothing matches.
     */
    public static CharSequence buildClickableCaption(String caption, @Nonnull HashTagClickableSpan.HashTagOnClickListener listener) {
        List<HashTagBean> tagBeans = findHashTags(caption);
        List<HashTagBean> atPeopleList = findAtPeople(caption);
        tagBeans.addAll(atPeopleList);
        if (tagBeans.size() == 0) {
            return caption;
        }

        // Offsets come from the unchanged caption and only a space is appended after it, so every
        // match offset is still valid in the spannable.
        SpannableString ss = new SpannableString(caption + " ");
        int blue = Color.parseColor("#013f7b");
        for (int i = 0; i < tagBeans.size(); i++) {
            HashTagBean tagBean = tagBeans.get(i);
            HashTagClickableSpan cSpan = new HashTagClickableSpan(tagBean.content, listener);
            ss.setSpan(cSpan, tagBean.start, tagBean.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cloSpan = new ForegroundColorSpan(blue);
            ss.setSpan(cloSpan, tagBean.start, tagBean.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Marks the first post with mediaId as saved or not and redraws only that row; nothing happens
     * for a null adapter or data, or when no post matches.
     */
    public static void updateItem4Saved(SearchRepostMediaAdapter adapterMedia, String mediaId, boolean isSaved) {
        if (adapterMedia == null || adapterMedia.getData() == null) {
            return;
        }
        List<Posted> list = adapterMedia.getData();
        for (int i = 0; i < list.size(); i++) {
            Posted posted = list.get(i);
            if (mediaId.equals(posted.mediaId)) {
                posted.saved = isSaved;
                adapterMedia.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Updates the monitoring flag on every post by that user, since one user can own several rows;
     * the adapter is not notified here, so rows redraw only when the caller refreshes them.
     */
    public static void updateItem4Monitor(SearchRepostMediaAdapter adapterMedia, String social_uid, boolean isMonitored) {
        if (adapterMedia == null || adapterMedia.getData() == null) {
            return;
        }
        for (Posted posted : adapterMedia.getData()) {
            if (social_uid.equals(posted.user.social_uid)) {
                posted.user.social_is_monitoring = isMonitored;
            }
        }
    }

    /**
     * Returns the index of the first post with mediaId, -1 when the list is null and -2 when no
     * post matches, so callers can tell the two failures apart.
     */
    public static int findItem(List<Posted> list, String mediaId) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Posted posted = list.get(i);
            if (mediaId.equals(posted.mediaId)) {
                return i;
            }
        }
        return -2;
    }

    /**
     * Picks the dialog for turning on autoposting. A publisher whose status is not 1 must log in
     * again; a team member gets the no-remain dialog or the activate dialog; an owner with no
     * autoposts left and no spare account slot for this network is sent to payment; every other
     * case gets the activate dialog.
     */
    public static void checkManuPostDialog(BaseActivity activity) {
        Publisher publisher = activity.getCurrentPubliship().publisher;
        if (publisher.status != 1) {
            showLoginRequiredDialog(activity);
        } else if (activity.getCurrentPubliship().isMember()) {
            if (isNoAutopostRemain(activity)) {
                showAutopostNoRemainDialog(activity);
            } else {
                showActivateDialog(activity);
            }
        } else if (isNoAutopostRemain(activity)
                && !AccountHelper.hasUapAccountRemain(publisher.getSocialNetwork())) {
            startPaymentDialog(activity, publisher.getSocialUsername());
        } else {
            showActivateDialog(activity);
        }
    }

    private static void showActivateDialog(BaseActivity activity) {
        // Activation starts only after the user confirms.
        DialogHelper.confirm(activity, R.string.dialog_text_yes, R.string.toolbar_cancel, R.string.autopost1_title,
                () -> activeAll(activity));
    }

    /**
     * activate all posts
     */
    private static void activeAll(BaseActivity activity) {
        // One request activates all posts; on success only HomeActivity reloads its lists, other
        // activities just hide the loading dialog.
        activity.add(ApiService.get().retrofit()
                .create(PostsApi.class).activateAll()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    activity.hideLoading();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).refreshParent(true, false, true);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        activity.hideLoading();
                        activity.showError(message.message);
                    }
                }));
    }

    /**
     * The settings array must hold at least three texts: the title, the content whose "{{
     * social_username }}" placeholder is filled with the username, and the positive button text.
     */
    private static void startPaymentDialog(BaseActivity activity, String socialUsername) {
        String[] dialogContent = SettingHelper.getInstance().getManualModeDialogContent();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(dialogContent[0])
                .content(dialogContent[1].replace("{{ social_username }}", socialUsername))
                .positiveText(dialogContent[2])
                .negativeText(R.string.toolbar_cancel);
        // The positive button opens the page type stored in settings for the current publisher.
        builder.onPositive((dialog, which) -> startPlanWebPage(SettingHelper.getInstance().getManualModeAction(),
                activity, activity.getCurrentPublisherId()));
        builder.show();
    }

    private static void showLoginRequiredDialog(BaseActivity activity) {
        // Members cannot verify the account themselves, so they only get a note asking the admin.
        if (activity.getCurrentPubliship().isMember()) {
            String content = activity.getString(R.string.verify_again) + " "
                    + activity.getString(R.string.ask_admin_to_verify);
            DialogHelper.showSimpleDialog(activity, activity.getString(R.string.no_autopost), content,
                    activity.getString(R.string.text_ok));
        } else {
            DialogHelper.showDialogTwoButtonSimple(activity, R.string.no_autopost, R.string.text_login,
                    R.string.toolbar_cancel, R.string.verify_again, () -> {
                        // Verification starts only from HomeActivity; elsewhere the login button
                        // just closes the dialog. Networks are checked in order, and an account of
                        // none of the listed kinds falls through to onFacebookVerify.
                        if (activity instanceof HomeActivity) {
                            HomeActivity home = (HomeActivity) activity;
                            if (AccountHelper.currentIsInstagram()) {
                                home.onInstagramVerify(AccountHelper.getCurrentPublisherId());
                            } else if (AccountHelper.currentIsTwitter()) {
                                home.onTwitterVerify();
                            } else if (AccountHelper.currentIsLinkedIn()) {
                                boolean isLinkedinPage = AccountHelper.getCurrentPubliship().publisher.isLinkedinPage();
                                home.onLinkedInVerify(isLinkedinPage);
                            } else if (AccountHelper.currentIsPin()) {
                                home.onPinterestVerify();
                            } else if (AccountHelper.currentIsTikTok()) {
                                home.onTiktokVerify();
                            } else if (AccountHelper.currentIsMyBusiness()) {
                                home.onMyBusinessVerify();
                            } else if (AccountHelper.currentIsThreads()) {
                                home.onThreadsVerify();
                            } else {
                                home.onFacebookVerify(AccountHelper.getCurrentPublisherId());
                            }
                        }
                    });
        }
    }

    /**
     * Tells the user no autoposts are left. Members get a single OK button and advice; owners get
     * Upgrade and Cancel, where Upgrade opens the upgrade plan page.
     */
    private static void showAutopostNoRemainDialog(BaseActivity activity) {
        Publiship publiship = activity.getCurrentPubliship();
        boolean isMember = publiship.isMember();
        String socialUsername = publiship.publisher.getSocialUsername();
        int defaultCount = AccountHelper.getEvbevikAccount().subscription.plan.defaultAutopostCount;
        // The username and then the plan's default autopost count, passed twice, fill the format
        // string.
        String content = activity.getString(R.string.autopost_no_remain, socialUsername, defaultCount, defaultCount) + " ";
        if (isMember) {
            content += activity.getString(R.string.alrc1);
        } else {
            content += activity.getString(R.string.upgrade_to_get_more);
        }
        DialogHelper.showBigDialog(activity, activity.getString(R.string.upgrade_to_autopost), content,
                activity.getString(isMember ? R.string.text_ok : R.string.text_upgrade),
                isMember ? null : activity.getString(R.string.toolbar_cancel),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        if (!isMember) {
                            Utility.startWeb(activity);
                        }
                    }

                    @Override
                    public void onButtonNegaClick() {
                    }
                }, null);
    }

    /**
     * Opens the upgrade plan page (type 2) for the current publisher.
     */
    public static void startWeb(Activity activity) {
        startPlanWebPage(2, activity, AccountHelper.getCurrentPublisherId());
    }

    /**
     * @param type 1: plan page, otherwise upgrade plan page
     */
    public static void startPlanWebPage(int type, Activity activity, int publisherId) {
        // Type 1 picks the plan URL from settings; every other value picks the upgrade plan URL.
        String url = type == 1 ? SettingHelper.getInstance().getPlanUrl()
                : SettingHelper.getInstance().getUpgradePlanUrl();
        startPlanWebPage(url, activity, publisherId);
    }

    /**
     * Fills the URL template from settings and opens it in PlanWebViewActivity for a result. An
     * empty URL only shows a toast, and then the activity must be a BaseActivity for the cast.
     */
    public static void startPlanWebPage(String url, Activity activity, int publisherId) {
        // With no stored language the accept_language placeholder becomes empty.
        String lang = SettingHelper.getLanguageCode(activity);
        if (lang == null) {
            lang = "";
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the token and the user agent are URL-encoded; the other values go in as stored.
            // A publisherId of 0 or less falls back to the current publisher, and timestamp is the
            // current time in milliseconds, so each call produces a different URL.
            String webUrl = url.replace("{auth}", urlEncode(SettingHelper.getInstance().getEvbevikToken()))
                    .replace("{advertising_id}", SettingHelper.getInstance().getGAID())
                    .replace("{limit_ad_tracking}", SettingHelper.getInstance().getGAID_LAT() ? "1" : "0")
                    .replace("{appsflyer_id}", SettingHelper.getInstance().getAppsFlyerID())
                    .replace("{firebase_version}", "17.2.1")
                    .replace("{useragent}", urlEncode(getUserAgent()))
                    .replace("{accept_language}", lang)
                    .replace("{timestamp}", "" + System.currentTimeMillis())
                    .replace("{publisher_id}", String.valueOf(publisherId <= 0
                            ? AccountHelper.getCurrentPublisherId() : publisherId))
                    .replace("{support_iap}", "1");
            // log the template only, the filled url carries the auth token
            LogUtils.v("---getWebUrl---", "url: " + url);
            PlanWebViewActivity.startPage4Result(activity, webUrl);
            // Set after launching, so other code can see that account data may have changed on the
            // plan page.
            needRefreshUser = true;
        } else {
            ((BaseActivity) activity).showToast("url is null.");
        }
    }

    /**
     * Encodes for a URL query with UTF-8; every Java platform must support that charset, so the
     * empty-string fallback is not expected in practice.
     */
    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Screen width over height, e.g. 1080 by 1920 gives 0.5625; used as the story aspect ratio.
     */
    public static float getStoryWidthHeightRate(Context context) {
        int width = PixelUtils.getScreenWidth(context);
        int height = PixelUtils.getScreenHeight(context);
        return 1f * width / height;
    }

    @Nonnull
    public static List<DDItemBean> createLocalDDItems(List<String> filePaths, List<Integer> types,
                                                      List<MediaExtraData> mEDs, int uploadStatus) {
        // Single-account, single-pass form: the current user's pk is the only target and
        // repeatCount is 1.
        return createLocalDDItems(filePaths, types, mEDs, uploadStatus, new int[]{AccountHelper.getInstance()
                .getCurrentUserPk()}, 1);
    }

    /**
     * Builds one DDItemBean holding one Media2 per repeat, account and file. The repeat loop is
     * outermost and files innermost, so 2 files for 3 accounts with repeatCount 2 give 12 beans
     * ordered r0-pk0-m0, r0-pk0-m1, r0-pk1-m0 and so on.
     */
    @Nonnull
    private static List<DDItemBean> createLocalDDItems(List<String> filePaths, List<Integer> types,
                                                       List<MediaExtraData> mEDs, int uploadStatus, int[] userPKs,
                                                       int repeatCount) {
        List<DDItemBean> beans = new ArrayList<>();
        // Every bean lists all target accounts in the same string, so beans created together share
        // it.
        String sendPublishers = SU.intArr2String(userPKs);
        // Extra data is used only when there is exactly one entry per file, so both lists can be
        // read by the same index; a null entry is skipped.
        boolean fromImportMedia = mEDs != null && mEDs.size() == filePaths.size();
        for (int r = 0; r < repeatCount; r++) {
            for (int pkIndex = 0; pkIndex < userPKs.length; pkIndex++) {
                for (int mIndex = 0; mIndex < filePaths.size(); mIndex++) {
                    String filePath = filePaths.get(mIndex);
                    int type = types.get(mIndex);
                    DDItemBean bean = new DDItemBean();
                    // Ids come from the clock; the 1 ms sleep at the end of each pass lets
                    // consecutive beans get different ids.
                    bean.setId(System.currentTimeMillis());
                    bean.setType(1);
                    bean.setEditType(10);
                    bean.setUploadStatus(uploadStatus);
                    bean.setUserPK(userPKs[pkIndex]);
                    bean.index = mIndex;
                    bean.pkIndex = pkIndex;
                    bean.repeatIndex = r;
                    bean.setSendPublishers(sendPublishers);
                    Media2 media = new Media2();
                    media.setFileUrl(filePath);
                    media.setCoverUrl(filePath);
                    // Type 1 stays 1 and every other value becomes 2; the file path doubles as the
                    // cover until a separate cover exists.
                    media.setMediaType(type == 1 ? 1 : 2);
                    if (fromImportMedia) {
                        MediaExtraData mED = mEDs.get(mIndex);
                        if (mED != null) {
                            media.setSourceType(mED.sourceType);
                            media.setSourceId(mED.sourceId);
                            media.setCoverOffset(mED.cover_offset);
                        }
                    }
                    RealmList<Media2> medias = new RealmList<>();
                    medias.add(media);
                    bean.setMediaList(medias);
                    beans.add(bean);
                    SystemClock.sleep(1);
                }
            }
        }
        return beans;
    }


    /**
     * Splits the Media list into the parallel path, type and extra-data lists the private builder
     * needs, and marks every bean STATUS_CONFIRMED.
     */
    @Nonnull
    public static List<DDItemBean> createLocalDDItems(List<Media> medias, int[] userPKs, int repeatCount) {
        List<String> filePaths = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        List<MediaExtraData> mEDs = new ArrayList<>();
        for (Media m : medias) {
            filePaths.add(m.url);
            types.add(m.type == 1 ? 1 : 2);
            mEDs.add(m.mediaExtraData);
        }
        return createLocalDDItems(filePaths, types, mEDs, DDItemBean.STATUS_CONFIRMED, userPKs, repeatCount);
    }

    /**
     * Turns saved posts into unconfirmed upload tasks for the current publisher, one task per
     * FileData that has at least one file. A task's location comes from the cache entry of its
     * first file, each media's tags from the entry of its own file.
     */
    public static List<DDItemBean> createDD4Saved(ArrayList<FileData> fdList, ArrayList<String> captions,
                                                  boolean isStory) {
        int publisherId = AccountHelper.getCurrentPublisherId();
        String sendPublishers = String.valueOf(publisherId);
        List<DDItemBean> ddItemBeans = new ArrayList<>();
        for (int i = 0; i < fdList.size(); i++) {
            FileData fd = fdList.get(i);
            // FileData with no files yields no task, so result indexes can fall behind fdList
            // indexes.
            if (fd.filePaths.size() == 0) {
                continue;
            }
            DDItemBean bean = new DDItemBean();
            bean.setId(System.currentTimeMillis());
            bean.setType(1);
            bean.setEditType(10);
            bean.setUploadStatus(DDItemBean.STATUS_NOT_CONFIRMED);
            bean.setUserPK(publisherId);
            bean.setSendPublishers(sendPublishers);
            bean.setIsStory(isStory);
            Location location = getCachedLocation(fd.filePaths.get(0));
            bean.setLocation(location);
            bean.extraData_setUseFeature("search_repost", true);

            // Captions are matched to fdList by index and are ignored for stories or when the
            // caption list is shorter.
            if (!isStory && captions != null && i < captions.size()) {
                bean.setCaption(captions.get(i));
            }
            RealmList<Media2> mediaList = new RealmList<>();
            for (int j = 0; j < fd.filePaths.size(); j++) {
                Media2 media = new Media2();
                media.setFileUrl(fd.filePaths.get(j));
                media.setCoverUrl(fd.coverPaths.get(j));
                media.setMediaType(fd.types.get(j) == 1 ? 1 : 2);
                List<UserTag> userTags = getCachedTag(fd.filePaths.get(j));
                media.setUserTags(UserTag2.tag1ToTag2(userTags, null));
                // Source type and id are copied only when the FileData carries a source type.
                if (fd.sourceType != null) {
                    media.setSourceType(fd.sourceType);
                    media.setSourceId(fd.sourceId);
                }
                mediaList.add(media);
            }
            bean.setMediaList(mediaList);
            ddItemBeans.add(bean);
            // A 2 ms pause keeps the clock-based ids of consecutive tasks distinct.
            SystemClock.sleep(2);
        }
        return ddItemBeans;
    }

    /**
     * Records tags for a media file path so createDD4Saved and createMedias4Saved can attach them;
     * a later call for the same path replaces the earlier list.
     */
    static void addCachedTag(String hash, List<UserTag> tagList) {
        if (cachedTags == null) {
            cachedTags = new HashMap<>();
        }
        cachedTags.put(hash, tagList);
    }

    /**
     * Null when nothing was cached for the path or no tag was ever cached.
     */
    private static List<UserTag> getCachedTag(String hash) {
        if (cachedTags == null) {
            return null;
        }
        return cachedTags.get(hash);
    }

    static void addCachedLocation(String hash, Location l) {
        if (cachedLocations == null) {
            cachedLocations = new HashMap<>();
        }
        cachedLocations.put(hash, l);
    }

    private static Location getCachedLocation(String hash) {
        if (cachedLocations == null) {
            return null;
        }
        return cachedLocations.get(hash);
    }

    /**
     * Builds plain Media for each file of a saved post with its cached tags; the path, cover and
     * type lists in data must have the same length.
     */
    public static List<Media> createMedias4Saved(FileData data) {
        List<Media> medias = new ArrayList<>();
        for (int i = 0; i < data.filePaths.size(); i++) {
            Media media = new Media();
            media.url = data.filePaths.get(i);
            media.coverUrl = data.coverPaths.get(i);
            media.type = data.types.get(i) == 1 ? 1 : 2;
            media.userTags = getCachedTag(data.filePaths.get(i));
            medias.add(media);
        }
        return medias;
    }

    /**
     * Converts schedule posts and stamps ids from one clock reading plus the index, so the batch
     * gets distinct, increasing ids without sleeping.
     */
    public static List<DDItemBean> createDD4Schedule(ArrayList<SchedulePost> schedulePosts, boolean isStory,
                                                     boolean isIGTV) {
        List<DDItemBean> ddItemBeans = SchedulePost.toDDItemBeans(schedulePosts);
        long time = System.currentTimeMillis();
        for (int i = 0; i < ddItemBeans.size(); i++) {
            DDItemBean ddItemBean = ddItemBeans.get(i);
            ddItemBean.setId(time + i);
            ddItemBean.setType(1);
            ddItemBean.setIsStory(isStory);
            ddItemBean.setIGTV(isIGTV);
        }
        return ddItemBeans;
    }

    /**
     * Keeps only the count newest rows of a table, newest meaning highest sortTag; must run inside
     * a write transaction. With 23 rows and count 20 the 3 lowest are deleted; with 20 or fewer
     * nothing is.
     */
    public static void checkMaxSaveCount(Realm realm, Class<? extends RealmModel> modelClass, String sortTag, int count) {
        // Sorting descending puts the oldest rows last, where deleteLastN removes them.
        RealmResults<? extends RealmModel> results = realm.where(modelClass).sort(sortTag, Sort.DESCENDING).findAll();
        int last = results.size() - count;
        deleteLastN(results, last);
    }

    /**
     * Same, limited to rows whose pair1 field equals its value, so each group is capped
     * separately.
     */
    public static void checkMaxSaveCount(Realm realm, Class<? extends RealmModel> modelClass, String sortTag, int count,
                                         Pair<String, Integer> pair1) {
        RealmResults<? extends RealmModel> results = realm.where(modelClass)
                .equalTo(pair1.first, pair1.second)
                .sort(sortTag, Sort.DESCENDING).findAll();
        int last = results.size() - count;
        deleteLastN(results, last);
    }

    /**
     * Same, with two equality filters.
     */
    public static void checkMaxSaveCount(Realm realm, Class<? extends RealmModel> modelClass, String sortTag, int count,
                                         Pair<String, Integer> pair1, Pair<String, Integer> pair2) {
        RealmResults<? extends RealmModel> results = realm.where(modelClass)
                .equalTo(pair1.first, pair1.second)
                .equalTo(pair2.first, pair2.second)
                .sort(sortTag, Sort.DESCENDING).findAll();
        int last = results.size() - count;
        deleteLastN(results, last);
    }

    /**
     * Removes the last row last times; zero or a negative value does nothing.
     */
    private static void deleteLastN(RealmResults<?> results, int last) {
        for (int i = 0; i < last; i++) {
            results.deleteLastFromRealm();
        }
    }

    /**
     * Records a searched user with the current time and keeps the 20 newest per fromType.
     */
    public static void saveSearchUser(UserSearch newUser) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            newUser.realmSet$saveTime(System.currentTimeMillis());
            if (!newUser.isManaged()) {
                // Unmanaged users get an item id made of their id, "_from" and the source type,
                // e.g. 42 from type 1 gives "42_from1", so one user found from two sources is
                // stored as two rows.
                newUser.setItemId(newUser.realmGet$id() + "_from" + newUser.getFromType());
            }
            realm.copyToRealmOrUpdate(newUser);
            checkMaxSaveCount(realm, UserSearch.class, "saveTime", 20,
                    Pair.create("fromType", newUser.getFromType()));
        });
    }

    /**
     * Records a searched tag with the current time and keeps the 20 newest overall.
     */
    public static void saveSearchTag(Tag newTag) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            newTag.realmSet$saveTime(System.currentTimeMillis());
            realm.copyToRealmOrUpdate(newTag);
            checkMaxSaveCount(realm, Tag.class, "saveTime", 20);
        });
    }

    /**
     * Records a searched place with the current time and keeps the 20 newest overall.
     */
    public static void saveSearchPlace(LocationSimple newPlace) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            newPlace.realmSet$saveTime(System.currentTimeMillis());
            realm.copyToRealmOrUpdate(newPlace);
            checkMaxSaveCount(realm, LocationSimple.class, "saveTime", 20);
        });
    }

    /**
     * Deletes the preset history row of one post in a background transaction; errors are only
     * printed.
     */
    public static void removePresetHistory(long postId) {
        Realm.getDefaultInstance()
                .executeTransactionAsync(realm -> {
                    PresetTimeHistory pth = realm
                            .where(PresetTimeHistory.class)
                            .equalTo("postId", postId)
                            .findFirst();
                    if (pth != null) {
                        pth.deleteFromRealm();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Deletes the history rows of all given posts in one background transaction; an empty set
     * returns before any transaction starts.
     */
    public static void removePresetHistory(@Nonnull Set<Long> postIds) {
        if (postIds.size() == 0) {
            return;
        }
        Realm.getDefaultInstance()
                .executeTransactionAsync(realm -> {
                    Long[] ids = postIds.toArray(new Long[postIds.size()]);
                    realm
                            .where(PresetTimeHistory.class)
                            .in("postId", ids)
                            .findAll()
                            .deleteAllFromRealm();
                }, Throwable::printStackTrace);
    }

    /**
     * Same as removePresetHistory, matching the local task id instead of the post id.
     */
    public static void removePresetHistoryLocal(long localId) {
        Realm.getDefaultInstance()
                .executeTransactionAsync(realm -> {
                    PresetTimeHistory pth = realm
                            .where(PresetTimeHistory.class)
                            .equalTo("localId", localId)
                            .findFirst();
                    if (pth != null) {
                        pth.deleteFromRealm();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * True for null or for a list with no elements.
     */
    public static boolean isEmpty(List p) {
        return p == null || p.size() == 0;
    }

    public static boolean notEmpty(List p) {
        return !isEmpty(p);
    }

    /**
     * Compares the year-and-month strings DateUtils produces, so day and time are ignored.
     */
    public static boolean isSameYearAndMonth(Date d1, Date d2) {
        String d1Str = DateUtils.convertDateToYearAndMonth(d1);
        String d2Str = DateUtils.convertDateToYearAndMonth(d2);
        return TextUtils.equals(d1Str, d2Str);
    }

    /**
     * Copies each primitive into a boxed array of the same length, as Realm in queries take
     * Long[].
     */
    @Nonnull
    public static Long[] longBoxing(@Nonnull long[] longs) {
        Long[] L = new Long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            L[i] = longs[i];
        }
        return L;
    }

    /**
     * Reverse copy; a null element throws NullPointerException when unboxed.
     */
    @Nonnull
    public static long[] longUnBoxing(@Nonnull Long[] L) {
        long[] longs = new long[L.length];
        for (int i = 0; i < L.length; i++) {
            longs[i] = L[i];
        }
        return longs;
    }

    /**
     * Tags the report as "(email)(username)". If the username lookup throws, both placeholders are
     * used: "(evbevik-email-null)(ins-name-null)". If only the email lookup throws, the username
     * read before it is kept.
     */
    public static void firebaseLog(Throwable e) {
        String insName = "ins-name-null";
        String email;
        try {
            insName = AccountHelper.getCurrentPubliship().publisher.getSocialUsername();
            email = AccountHelper.getEvbevikAccount().email;
        } catch (Exception ex) {
            ex.printStackTrace();
            email = "evbevik-email-null";
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The user id is set before each recorded exception, so every report carries the account
        // read at that moment.
        crashlytics.setUserId("(" + email + ")(" + insName + ")");
        crashlytics.recordException(e);
    }

    /**
     * Sends an analytics event through the application context.
     */
    private static void firebaseEvent(String event, Bundle bundle) {
        FirebaseAnalytics.getInstance(App.appContext()).logEvent(event, bundle);
    }

    /**
     * Logs a use_count event with the source in from_type.
     */
    public static void firebaseEventUseCount(String fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("from_type", fromType);
        firebaseEvent("use_count", bundle);
    }

    /**
     * Logs an event_int event with a label in int_from and a number in int_count.
     */
    public static void firebaseEventIntValue(String from, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("int_from", from);
        bundle.putInt("int_count", count);
        firebaseEvent("event_int", bundle);
    }

    /**
     * Upload tasks of the current publisher.
     */
    @Nonnull
    public static List<DDItemBean> getUploadTaskCurrentUser(int taskType) {
        return getUploadTask(taskType, AccountHelper.getCurrentPublisherId());
    }

    /**
     * Returns live Realm results, not a copy, so they follow later changes to DDItemBean rows. A
     * publisherId of -1 returns tasks of every account.
     */
    @Nonnull
    public static List<DDItemBean> getUploadTask(int taskType, int publisherId) {
        List<DDItemBean> ddItemBeans;
        RealmResults<DDItemBean> itemBeans;
        Integer[] values;
        // FLAG_ONLY_UPLOADING keeps confirmed tasks, FLAG_ONLY_FAILED keeps failed ones, and any
        // other flag keeps both.
        if (taskType == DDItemBean.FLAG_ONLY_UPLOADING) {
            values = new Integer[]{DDItemBean.STATUS_CONFIRMED};
        } else if (taskType == DDItemBean.FLAG_ONLY_FAILED) {
            values = new Integer[]{DDItemBean.STATUS_UPLOAD_FAILED};
        } else {
            values = new Integer[]{DDItemBean.STATUS_CONFIRMED, DDItemBean.STATUS_UPLOAD_FAILED};
        }
        RealmQuery<DDItemBean> query = Realm.getDefaultInstance()
                .where(DDItemBean.class)
                .in("uploadStatus", values);
        if (publisherId != -1) {
            query.equalTo("userPK", publisherId);
        }
        itemBeans = query.findAll();
        ddItemBeans = itemBeans;
        return ddItemBeans;
    }

    /**
     * Every task that has not finished uploading, of any status or account; the cache-deleting
     * method below uses it to keep their files.
     */
    @Nonnull
    private static List<DDItemBean> getExistTask() {
        RealmResults<DDItemBean> itemBeans = Realm.getDefaultInstance()
                .where(DDItemBean.class)
                .notEqualTo("uploadStatus", DDItemBean.STATUS_UPLOAD_SUCCESS)
                .findAll();
        return itemBeans;
    }

    /**
     * get home page account
     *
     * @param publisherIds 选择的 account
     * @return 如果 currentHomeAccount 在里面, 返回 -1,
     * 否则返回 publisherIds[0]
     */
    public static int getHomePageAccount(int[] publisherIds) {
        // When the current account is not among publisherIds the first element is returned, so the
        // array must not be empty then.
        int currentHomeAccount = AccountHelper.getInstance().getCurrentUserPk();
        boolean hasCurrentHomeAccount = false;
        for (int publisherId : publisherIds) {
            if (publisherId == currentHomeAccount) {
                hasCurrentHomeAccount = true;
                break;
            }
        }
        return hasCurrentHomeAccount ? -1 : publisherIds[0];
    }

    public static boolean isNoAutopostRemain(BaseActivity activity) {
        Publiship pb = activity.getCurrentPubliship();
        return pb.autopostRemain == 0;
    }

    public static boolean isNoPwdLogin(BaseActivity activity) {
        Publiship pb = activity.getCurrentPubliship();
        return pb.publisher.status == 2;
    }

    /**
     * Returns the seven weekday names in the default locale, short ("EEE") or full ("EEEE"), each
     * with prefix in front. The fixed start day is a Sunday, so index 0 is Sunday and index 6
     * Saturday.
     */
    public static String[] getWeekString(boolean isShort, String prefix) {
        String[] titles = new String[7];
        Calendar calendar = Calendar.getInstance();
        calendar.set(2018, 6, 15); //起始日期为一周
        String pattern = isShort ? "EEE" : "EEEE";
        //实例化SimpleDateFormat并传参
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date();
        // Adding one day per pass walks through one full week from the start day.
        for (int i = 0; i < 7; i++) {
            //将月历日期转为指定格式并返回
            date.setTime(calendar.getTimeInMillis());
            String time = simpleDateFormat.format(date);
            //日期往后推一天
            calendar.add(Calendar.DATE, 1);
            time = prefix + time;
            titles[i] = time;
        }
        return titles;
    }

    /**
     * Repeat codes here: 0 means every 12 hours, 1 every day, and 2 to 8 the weekdays Sunday to
     * Saturday; 0 and 1 win over weekdays. With isCustom the Custom text is shown whatever the
     * list holds, and an empty list shows Never.
     */
    public static void showRepeatText(Context context, ItemMoreTextCell imc, ArrayList<Integer> repeatTimes,
                                      boolean isCustom) {
        String result;
        if (isCustom) {
            result = context.getString(R.string.custom);
        } else {
            if (isEmpty(repeatTimes)) {
                result = context.getString(R.string.never);
            } else {
                String[] weeks = Utility.getWeekString(true, "");
                // Two fixed texts go before the seven day names, so the weekTexts index equals the
                // repeat code.
                int len1 = weeks.length + 2;
                String[] weekTexts = new String[len1];
                weekTexts[0] = context.getString(R.string.every_12_hours);
                weekTexts[1] = context.getString(R.string.every_day);
                System.arraycopy(weeks, 0, weekTexts, 2, weeks.length);

                if (repeatTimes.contains(0)) {
                    result = weekTexts[0];
                } else if (repeatTimes.contains(1)) {
                    result = weekTexts[1];
                } else {
                    result = "";
                    // Codes [2, 4] in an English locale give "Sun Tue".
                    for (int i = 2; i < len1; i++) {
                        if (repeatTimes.contains(i)) {
                            result += weekTexts[i];
                            result += " ";
                        }
                    }
                }
            }
        }
        imc.setRightText(result.trim());
    }


    /**
     * Shows the preset repeat text on the cell's left side.
     */
    public static void showRepeatTextPresetTime(Context context, ItemMoreTextCell imc, ArrayList<Integer> repeatTimes
            , CustomRepeatBean customRepeatBean) {
        imc.setLeftText(getRepeatTextPresetTime(context, repeatTimes, customRepeatBean));
    }

    /**
     * Preset codes are 0 to 6 for Sunday to Saturday. An empty list shows Never unless a custom
     * repeat exists; seven entries show Every day; otherwise short names are listed, e.g. [1, 5]
     * gives "Mon Fri".
     */
    public static String getRepeatTextPresetTime(Context context, ArrayList<Integer> repeatTimes, CustomRepeatBean
            customRepeatBean) {
        String result;
        if (isEmpty(repeatTimes)) {
            if (customRepeatBean == null) {
                result = context.getString(R.string.never);
            } else {
                result = context.getString(R.string.custom);
            }
        } else {
            if (repeatTimes.size() == 7) {
                result = context.getString(R.string.every_day);
            } else {
                result = "";
                String[] weeks = Utility.getWeekString(true, "");
                for (int i = 0; i < weeks.length; i++) {
                    if (repeatTimes.contains(i)) {
                        result += weeks[i];
                        result += " ";
                    }
                }
            }
        }
        return result.trim();
    }

    /**
     * Here 0 means every day and 1 to 7 mean Sunday to Saturday, so code i + 1 picks day name i;
     * [2, 7] gives "Mon Sat".
     */
    public static String getRepeatTextPrivacy(Context context, ArrayList<Integer> repeatTimes) {
        String result;
        if (isEmpty(repeatTimes)) {
            result = context.getString(R.string.never);
        } else {

            if (repeatTimes.contains(0)) {
                result = context.getString(R.string.every_day);
            } else {
                // 从 0 开始不能带 0
                result = "";
                String[] weeks = Utility.getWeekString(true, "");
                for (int i = 0; i < weeks.length; i++) {
                    if (repeatTimes.contains(i + 1)) {
                        result += weeks[i];
                        result += " ";
                    }
                }
            }
        }
        return result.trim();
    }

    /**
     * get auto fill time
     */
    @Nullable
    public static Calendar getAutoFillTime(int publisherId, PresetTimeBean presetTimeBean) {
        // First slot of the auto-fill list, or null when none can be computed.
        List<Calendar> times = getAutoFillTime(publisherId, presetTimeBean, 1);
        if (notEmpty(times)) {
            return times.get(0);
        } else {
            return null;
        }
    }

    /**
     * get auto fill time
     */
    @Nullable
    public static List<Calendar> getAutoFillTime(int publisherId, PresetTimeBean presetTimeBean, int count) {
        // Walks forward day by day from the later of the last preset post time and now, in the
        // preset's time zone, collecting selected times on open days until count are found.
        // Returns null when the preset is absent, has no time zone or has no time selected.
        if (presetTimeBean == null || presetTimeBean.getTimeZoneId() == null || !presetTimeBean.hasSelectedTime()) {
            return null;
        }
        // The last recorded post time for this account and page makes consecutive posts fill the
        // following slots instead of the same one.
        Calendar startDate = getLastPresetPostTime(publisherId, presetTimeBean.getPageType());
        if (startDate == null) {
            startDate = Calendar.getInstance(presetTimeBean.getTimeZone());
        } else {
            Calendar current = Calendar.getInstance(presetTimeBean.getTimeZone());
            // A history time already in the past is replaced by now, so no slot before now is
            // offered.
            if (current.getTimeInMillis() > startDate.getTimeInMillis()) {
                startDate.setTimeInMillis(current.getTimeInMillis());
            }
            startDate.setTimeZone(presetTimeBean.getTimeZone());
        }
        long _startDateMillis = startDate.getTimeInMillis();
        List<PresetTimeItem> timeItems = presetTimeBean.getTimeList();
        ArrayList<Integer> repeatTimes = presetTimeBean.getRepeatData();
        List<Calendar> out = new ArrayList<>();
        while (true) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekIndex - 1 gives the 0 to 6
            // codes used by the repeat list and the custom frequency list.
            int weekIndex = startDate.get(Calendar.DAY_OF_WEEK);
            boolean openDay;
            // Frequency type 0 uses one time list on the chosen weekdays; any other type takes
            // that weekday's own list from the custom frequency and treats every day as open.
            if (presetTimeBean.getFrequencyType() == 0) {
                openDay = repeatTimes.contains(weekIndex - 1);
            } else {
                timeItems = presetTimeBean.getCustomFrequency().get(weekIndex - 1).getTimes();
                openDay = true;
            }
            if (openDay && timeItems != null) {
                for (int i = 0; i < timeItems.size(); i++) {
                    PresetTimeItem time = timeItems.get(i);
                    if (time.isSelected()) {
                        Calendar today = Calendar.getInstance(presetTimeBean.getTimeZone());
                        today.setTimeInMillis(startDate.getTimeInMillis());
                        today.set(Calendar.HOUR_OF_DAY, time.getHour());
                        today.set(Calendar.MINUTE, time.getMinute());
                        today.set(Calendar.SECOND, 0);

                        // Only the first slot must lie more than Constant.TIME_5_MINUTES after the
                        // start; later ones are taken as found. Start Tuesday 10:00 with 09:00 and
                        // 18:00 selected: 09:00 is before the start and skipped, 18:00 is 8 hours
                        // later and taken, and with count 2 the next open day's 09:00 follows.
                        if (out.size() > 0 || today.getTimeInMillis() - _startDateMillis > Constant.TIME_5_MINUTES) {
                            out.add(today);
                            if (out.size() >= count) {
                                return out;
                            }
                        }
                    }
                }
            }
            // Moves on to the same clock time on the next day.
            startDate.add(Calendar.DATE, 1);
        }
    }

    /**
     * Takes the post time of the last row in the unsorted query result for this account and page,
     * in the time zone stored with that row; null when there are no rows.
     */
    @Nullable
    private static Calendar getLastPresetPostTime(int publisherId, int pageType) {
        Realm realm = Realm.getDefaultInstance();
        List<PresetTimeHistory> presetTimeHistories = realm.where(PresetTimeHistory.class)
                .equalTo("pk", publisherId)
                .equalTo("pageType", pageType)
                .findAll();
        if (isEmpty(presetTimeHistories)) {
            return null;
        } else {
            Date fireDate = presetTimeHistories.get(presetTimeHistories.size() - 1).getPostTime();
            Calendar instant = Calendar.getInstance(TimeZone.getTimeZone(presetTimeHistories.get(presetTimeHistories.size() - 1).getTimeZoneId()));
            instant.setTime(fireDate);
            return instant;
        }
    }

    /**
     * Uses the current publisher.
     */
    public static void savePresetTimeHistory(@Nonnull List<DDItemBean> ddItemBeans, Date _postTime,
                                             String timeZoneId, int pageType) {
        savePresetTimeHistory(ddItemBeans, _postTime, timeZoneId, pageType, AccountHelper.getCurrentPublisherId());
    }

    /**
     * Records the preset time against the first task that belongs to publisherId; nothing is saved
     * when no task matches or its id is not positive.
     */
    public static void savePresetTimeHistory(@Nonnull List<DDItemBean> ddItemBeans, Date _postTime,
                                             String timeZoneId, int pageType, int publisherId) {
        long ddItemId = -1;
        for (DDItemBean bean : ddItemBeans) {
            if (bean.getUserPK() == publisherId) {
                ddItemId = bean.getId();
                break;
            }
        }
        if (ddItemId > 0) {
            savePresetTimeHistory(publisherId, ddItemId, _postTime, timeZoneId, pageType);
        }
    }

    /**
     * Inserts the history row in a background transaction; errors are only printed.
     */
    public static void savePresetTimeHistory(int publisherId, long ddItemId, Date _postTime,
                                             String timeZoneId, int pageType) {
        final PresetTimeHistory presetTimeHistory = new PresetTimeHistory(publisherId, _postTime, timeZoneId, ddItemId, pageType);
        Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.insert(presetTimeHistory)
                , Throwable::printStackTrace);
    }

    /**
     * Returns RESULT_OK with the row position and the refresh flags, then finishes, so the
     * starting screen receives these extras in onActivityResult.
     */
    public static void backAndDeleteItemInParent(Activity activity, int position, boolean updateSchedule,
                                                 boolean updatePosted, boolean checkManuPostCount) {
        Intent intent = new Intent();
        intent.putExtra("remove_item", true);
        intent.putExtra("position", position);
        intent.putExtra("updateSchedule", updateSchedule);
        intent.putExtra("updatePosted", updatePosted);
        intent.putExtra("checkManuPostCount", checkManuPostCount);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Draws the background at its own size, then each overlay with its matrix in list order, so
     * later overlays cover earlier ones; the result is a new bitmap with the background's size and
     * config.
     */
    public static Bitmap overlay(Bitmap background, List<Pair<WrappedBitmap, Matrix>> overlays) {
        List<Pair<Bitmap, Matrix>> bitmaps = WrappedBitmap.toBitmaps(overlays);
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        for (Pair<Bitmap, Matrix> pair : bitmaps) {
            canvas.drawBitmap(pair.first, pair.second, null);
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        return PixelUtils.getScreenWidth(context);
    }

    /**
     * Maps a day count to its text: 1, 2, 7 and 14 have their own strings and every other value
     * uses text_time4.
     */
    public static String getTimeText(Context context, int i) {
        String text;
        if (i == 1) {
            text = context.getString(R.string.text_time1);
        } else if (i == 2) {
            text = context.getString(R.string.text_time1_5);
        } else if (i == 7) {
            text = context.getString(R.string.text_time2);
        } else if (i == 14) {
            text = context.getString(R.string.text_time3);
        } else {
            text = context.getString(R.string.text_time4);
        }
        return text;
    }

    /**
     * Parses the stored time and formats it for the device's default time zone.
     */
    public static String convertToLocalTime2(String utcTime2) {
        return DateUtils.formatDateToPost(DateUtils.parseStringToDate(utcTime2), TimeZone.getDefault());
    }


    /**
     * One JSON file per account id in the app's private files directory.
     */
    private static File buildEvbevikFile(Context context, int evbevikId) {
        return new File(context.getFilesDir() + File.separator + "EvbevikAccount_" + evbevikId);
    }

    /**
     * Writes the account bean as JSON with Jackson; write errors are printed and ignored.
     */
    public static void saveEvbevikAccountToFile(Context context, EvbevikAccountBean bean) {
        try {
            ObjectMapper om = new ObjectMapper();
            om.writeValue(buildEvbevikFile(context, bean.id), bean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent or cannot be parsed.
     */
    public static EvbevikAccountBean getEvbevikAccountFromFile(Context context, int evbevikId) {
        try {
            ObjectMapper om = new ObjectMapper();
            return om.readValue(buildEvbevikFile(context, evbevikId), EvbevikAccountBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * File of one id's default tag-people users; generateTagPeople passes the publiship id.
     */
    private static File buildDTPFile(int evbevikId) {
        return new File(App.appContext().getFilesDir() + File.separator + "DTP1309_" + evbevikId);
    }

    public static void saveDTPToFile(int evbevikId, ArrayList<UserSearch> users) {
        try {
            ObjectMapper om = new ObjectMapper();
            om.writeValue(buildDTPFile(evbevikId), users);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent or unreadable, which generateTagPeople treats as no
     * users.
     */
    public static ArrayList<UserSearch> getDTPFromFile(int evbevikId) {
        try {
            ObjectMapper om = new ObjectMapper();
            return om.readValue(buildDTPFile(evbevikId), new TypeReference<ArrayList<UserSearch>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * File of one id's default locations; getDefaultLocation passes the publiship id.
     */
    private static File buildDLCFile(int evbevikId) {
        return new File(App.appContext().getFilesDir() + File.separator + "DLC1529_" + evbevikId);
    }

    public static void saveDLCToFile(int evbevikId, ArrayList<Location> locations) {
        try {
            ObjectMapper om = new ObjectMapper();
            om.writeValue(buildDLCFile(evbevikId), locations);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent or unreadable, which getDefaultLocation treats as no
     * locations.
     */
    public static ArrayList<Location> getDLCFromFile(int evbevikId) {
        try {
            ObjectMapper om = new ObjectMapper();
            return om.readValue(buildDLCFile(evbevikId), new TypeReference<ArrayList<Location>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the trimmed address, or null after putting an error on the field and focusing it
     * when the text is empty or SU.isEmail rejects it.
     */
    public static String checkErrorForEmailInput(EditText editEmail) {
        String email = editEmail.getText().toString().trim();
        // Check for a valid email address.
        if (email.equals("")) {
            editEmail.setError(editEmail.getContext().getString(R.string.email_empty));
            editEmail.requestFocus();
            return null;
        } else if (!SU.isEmail(email)) {
            editEmail.setError(editEmail.getContext().getString(R.string.email_invalid));
            editEmail.requestFocus();
            return null;
        } else {
            return email;
        }
    }

    /**
     * get next period start
     */
    public static String getNextPeriodStart(Subscription subscription) {
        String nextPeriodStart;
        Date endDate = DateUtils.parseStringToDate(subscription.currentPeriodEnd);
        // The next period starts one minute after the current one ends, formatted for scheduling.
        nextPeriodStart = DateUtils.convertDateToSchedule(new Date(endDate.getTime() + 1000 * 60), null);
        return nextPeriodStart;
    }

    /**
     * Billing interval 1 gives the same result as getNextPeriodStart. Otherwise it finds the first
     * monthly anniversary of the period start that lies after now.
     */
    public static String getNextMonthPeriodStart(Subscription subscription) {
        if (subscription.plan.billingInterval == 1) {
            return getNextPeriodStart(subscription);
        }
        Date startDate = DateUtils.parseStringToDate(subscription.currentPeriodStart);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate.getTime());
        int startDateDay = calendar.get(Calendar.DAY_OF_MONTH);
        long currentTime = System.currentTimeMillis();
        Calendar calendarN = Calendar.getInstance();
        // Each pass adds n months to the original start, not to the previous result, so a start on
        // day 31 is not pulled down for good by one short month.
        for (long n = 1; ; n++) {
            calendarN.setTimeInMillis(startDate.getTime());
            calendarN.add(Calendar.MONTH, (int) n);
            if (calendarN.getTimeInMillis() > currentTime) {
                // If the anniversary day moved because the month is too short, e.g. day 31 in a
                // 28-day month lands on day 28, adding 5 days reaches the next month and day 1
                // gives its first day.
                if (calendarN.get(Calendar.DAY_OF_MONTH) != startDateDay) {
                    calendarN.add(Calendar.DATE, 5);
                    calendarN.set(Calendar.DAY_OF_MONTH, 1);
                    break;
                } else {
                    break;
                }
            }
        }
        return DateUtils.convertDateToSchedule(new Date(calendarN.getTimeInMillis()), null);
    }

    /**
     * Sends this install's push token to the server, only when a login token exists; the request
     * is not tied to any screen and failures are only logged.
     */
    public static void sendToken2Server() {
        if (SettingHelper.getInstance().getEvbevikToken() == null) {
            return;
        }
        // The token arrives asynchronously, so the request starts in the success listener.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String token = instanceIdResult.getToken();
            DevicesApi devicesApi = ApiService.get().retrofit().create(DevicesApi.class);
            devicesApi.sendToken2Server(token, "com.evbevik.android.post")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() ->
                            LogUtils.i("---sendToken2Server---", "success."), new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            LogUtils.e("---sendToken2Server---", message.message);
                        }
                    });
        });
    }

    /**
     * Deletes files in the app's file directory that no unfinished upload task uses, then reports
     * how many files and how many megabytes were removed, as a toast or a log line.
     */
    public static void cleanCache(Context mContext, boolean showToast) {
        // Media and cover paths of every task not yet uploaded are collected so their files
        // survive.
        List<DDItemBean> ddItemBeans = getExistTask();
        Set<String> strings = new HashSet<>();
        for (DDItemBean ddItemBean : ddItemBeans) {
            for (Media2 media : ddItemBean.getMediaList()) {
                strings.add(media.getFileUrl());
                strings.add(media.getCoverUrl());
            }
        }
        String fileDir = FileUtils.getFileDir(mContext, null);
        List<String> filePaths = FileUtils.getFolderFiles(fileDir);
        List<String> toDeletes = new ArrayList<>(filePaths);
        Iterator<String> iter = toDeletes.iterator();

        int sum = 0;
        long size = 0;
        while (iter.hasNext()) {
            String path = iter.next();
            boolean hasFile = true;
            // Files under UserIcon and any path containing "journal" are always kept.
            if (path.contains("/UserIcon/")) {
                continue;
            }
            if (path.contains("journal")) {
                continue;
            }
            if (strings.contains(path)) {
                hasFile = false;
            }
            if (!hasFile) {
                continue;
            }
            File file = new File(path);
            long fileSize = file.length();
            // Only files that were really deleted are counted, with the size read before deletion.
            if (file.delete()) {
                sum++;
                size += fileSize;
            }
        }

        // The count fills %d and the size in megabytes is passed as the second argument; 3 files
        // of 5,242,880 bytes in total give 3 and 5.0.
        String message = "%d " + (sum > 1 ? mContext.getString(R.string.files) : mContext.getString(R.string.file))
                + mContext.getString(R.string.file_deleted);
        message = SU.format(message, sum, size * 1f / 1024 / 1024);
        if (showToast) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        } else {
            LogUtils.i("---cleanCache---", message);
        }
    }


    /**
     * Shows the sign-up prompt with confirmOnShow true.
     */
    public static void showSignUp(Activity activity) {
        showSignUp(activity, true);
    }

    /**
     * Confirming opens the sign-up screen and passes confirmOnShow on.
     */
    public static void showSignUp(Activity activity, boolean confirmOnShow) {
        DialogHelper.confirm(activity, R.string.sign_up_or_login,
                R.string.toolbar_cancel, R.string.sign_up_note,
                () -> EvbevikSignUpActivity.startPage(activity, true, confirmOnShow));
    }

    /**
     * Premium accounts show Unlimited; others show the remaining autopost count, except status 2,
     * where the line is hidden.
     */
    public static void setupSubName(Context context, Publiship publiship, TextView subName) {
        if (publiship.isPremium) {
            subName.setVisibility(View.VISIBLE);
            subName.setText(R.string.unlimited);
        } else {
            if (publiship.publisher.status != 2) {
                subName.setVisibility(View.VISIBLE);
                subName.setText(SU.format(context.getString(R.string.autopost_left_format), publiship.autopostRemain));
            } else {
                subName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs out after an optional 1600 ms delay: the stored ids, token and post-count flag are
     * cleared, notifications are cancelled and the splash screen starts in a new task asking for
     * login.
     */
    public static void logoutEvbevik(BaseActivity activity, boolean delay) {
        activity.showLoadingCanNotCancel(null);
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            activity.hideLoading();
            SettingHelper.getInstance().setEvbevikId(0);
            SettingHelper.getInstance().setEvbevikToken(null);
            SettingHelper.getInstance().setPublisherId(0);
            SettingHelper.getInstance().setHasMoreThan5Posts(false);
            NotificationManager notificationManager = (NotificationManager)
                    activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("toLogin", true);
            // NEW_TASK with CLEAR_TASK drops every screen of the old session from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityCompat.startActivity(activity, intent, null);
        }, delay ? 1600 : 0);
    }

    /**
     * Cannot be cancelled; OK is the only way out and goes to the home screen.
     */
    public static void publisherUnBindDialog(Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.content(R.string.ins_has_been_removed);
        builder.positiveText(R.string.text_ok);
        builder.cancelable(false);
        builder.onPositive((dialog, which) ->
                HomeActivity.startHomeFromEvbevikLogin(activity));
        builder.show();
    }

    /**
     * Decodes only the image bounds, so no pixel memory is allocated; rotation and location stay
     * 0, and an IOException gives a default size for the mime type.
     */
    private static ImageSize getImageSizeByBitmap(Uri uri, String mimeType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    App.appContext().getContentResolver().openFileDescriptor(uri, "r");
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), new Rect(), options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            parcelFileDescriptor.close();
            // ImageSize takes height before width.
            return new ImageSize(imageHeight, imageWidth, 0, 0.0, 0.0, mimeType, 0L);
        } catch (IOException e) {
            e.printStackTrace();
            return ImageSize.createDefault(mimeType);
        }
    }

    /**
     * Emits {width, height} of a local file or an http(s) URL and completes; the order is width
     * first, unlike ImageSize. Work inside Observable.create sends thrown exceptions, such as a
     * failed download, to onError.
     */
    public static Observable<int[]> getImageSize(String path) {
        return Observable.create(e -> {
            InputStream in;
            if (path.startsWith("http")) {
                URL url = new URL(path);
                in = url.openConnection().getInputStream();
            } else {
                in = new FileInputStream(path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            e.onNext(new int[]{options.outWidth, options.outHeight});
            e.onComplete();
        });
    }

    /**
     * PNG files are measured by decoding bounds; other types are read from EXIF, which also gives
     * rotation and location. An absent EXIF size or any exception falls back to decoding bounds,
     * where rotation and location are 0.
     */
    public static ImageSize getImageSize(Uri uri, String mimeType) {
        try {
            if (mimeType.toLowerCase().contains("png")) {
                return getImageSizeByBitmap(uri, mimeType);
            } else {
                try (ParcelFileDescriptor parcelFileDescriptor =
                        App.appContext().getContentResolver().openFileDescriptor(uri, "r")) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                ExifInterface exifInterface = new ExifInterface(fileDescriptor);
                // EXIF orientation becomes degrees; flipped and transposed orientations stay 0.
                int or = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotate = 0;
                if (or == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotate = 90;
                } else if (or == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotate = 180;
                } else if (or == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotate = 270;
                }
                int imageWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                int imageHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

                // getLatLong returns null without GPS tags, and the coordinates then stay 0.
                double[] _location = exifInterface.getLatLong();
                float latitude = 0;
                float longitude = 0;
                if (_location != null) {
                    latitude = (float) _location[0];
                    longitude = (float) _location[1];
                }
                parcelFileDescriptor.close();
                // Only a positive width and height are used; otherwise control falls through to
                // the bounds decode below.
                if (imageWidth > 0 && imageHeight > 0) {
                    return new ImageSize(imageHeight, imageWidth, rotate, latitude, longitude, mimeType, 0L);
                }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported to Crashlytics as non-fatal with the uri before the fallback
            // runs.
            firebaseLog(new NonFatalException66("getImageSize failed. uri: " + uri
                    + ", error: " + e.getMessage(), e));
        }
        return getImageSizeByBitmap(uri, mimeType);
    }

    /**
     * Reads rotation, width, height, duration and location of a video with MediaMetadataRetriever.
     * Any absent value makes parseInt throw, and that or any other failure is reported non-fatally
     * and gives an all-zero size.
     */
    public static ImageSize getVideoImageSize(Uri uri, String mimeType) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    App.appContext().getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(fileDescriptor);
            parcelFileDescriptor.close();
            String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String imageWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String imageHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            String _location = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
            float latitude = 0;
            float longitude = 0;
            // The location is a signed latitude directly followed by a signed longitude and is
            // split by parseLocation.
            if (!TextUtils.isEmpty(_location)) {
                float[] latlon = parseLocation(_location);
                latitude = latlon[0];
                longitude = latlon[1];
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            retriever.release();
            // Height goes before width, as ImageSize expects.
            return new ImageSize(Integer.parseInt(imageHeight), Integer.parseInt(imageWidth),
                    Integer.parseInt(rotate), latitude, longitude, mimeType, Integer.parseInt(duration));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseLog(new NonFatalException66("getVideoImageSize failed: " + e.getMessage(), e));
        }
        return new ImageSize(0, 0, 0, 0, 0, mimeType, 0L);
    }

    /**
     * Splits a string such as "+37.42-122.08" at its second sign into 37.42 and -122.08; searching
     * from index 1 skips the leading sign. Unparsable input yields {0, 0}.
     */
    private static float[] parseLocation(String str) {
        try {
            // A "+" is looked for first and "-" only when there is none, so "-33.86+151.20" splits
            // at the plus.
            int index = str.indexOf("+", 1);
            if (index == -1) {
                index = str.indexOf("-", 1);
            }
            return new float[]{Float.parseFloat(str.substring(0, index)), Float.parseFloat(str.substring(index))};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{0, 0};
        }
    }

    /**
     * get last @ or # string
     */
    public static String getSuggestionText(@Nullable String caption, int type, int cursor) {
        // Returns the mention (type 1) or hashtag (type 2) that ends at cursor, or null; captions
        // shorter than 2 characters give null at once.
        if (caption == null || caption.length() < 2) {
            return null;
        }
        String reg;
        if (type == 1) {
            // A mention must start the text or follow a non-word character, so "a@b" is not one.
            reg = "(^|[\\W])@[a-zA-Z0-9_.]+";
        } else {
            reg = SettingHelper.getInstance().getInsReg(2);
        }
        // Hashtag suggestions depend on the settings pattern; with none stored, nothing is
        // suggested.
        if (reg == null) {
            return null;
        }
        Pattern pattern = Pattern.compile(reg);
        // Candidates grow leftward from two characters before the cursor, so the shortest match
        // ending at the cursor is found first.
        for (int i = cursor - 2; i >= 0; i--) {
            String suggestText = caption.substring(i, cursor);
            // A candidate starting with "@" is allowed only at index 0, because elsewhere the
            // mention pattern needs the preceding character too: for "hi @bo" with the cursor at
            // 6, "@bo" is skipped and " @bo" matches.
            if (!(suggestText.startsWith("@") && i > 0) &&
                    pattern.matcher(suggestText).matches()) {
                if (type == 2) {
                    return suggestText;
                } else {
                    // The leading character is cut off, so the example returns "@bo".
                    return suggestText.substring(suggestText.indexOf("@"));
                }
            }
        }
        return null;
    }

    /**
     * Returns the first line whose end offset is at or past position; 0 when there are no lines or
     * the position is past the last line. The layout must exist whenever there are lines.
     */
    public static int getLineIndexForPosition(TextView textView, int position) {
        int count = textView.getLineCount();
        if (count == 0) {
            return 0;
        } else {
            for (int i = 0; i < count; ++i) {
                if (position <= textView.getLayout().getLineEnd(i)) {
                    return i;
                }
            }
            return 0;
        }
    }

    public static void showTagProductInsNotFitDialog(Context context) {
        showTagProductInsNotFitDialog(context, false);
    }

    /**
     * Help opens the help page. OK finishes the activity only when finishAndCheckIG is true and
     * context is an Activity; otherwise it only closes the dialog.
     */
    public static void showTagProductInsNotFitDialog(Context context, boolean finishAndCheckIG) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(R.string.tag_product_ins_not_fit);
        builder.positiveText(R.string.text_ok)
                .onPositive((dialog, which) -> {
                    if (!finishAndCheckIG) return;
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                });
        builder.negativeText(R.string.text_help);
        builder.onNegative((dialog, which) -> openIntercom(context));
        builder.show();
    }

    public static void openIntercom(Context context) {
        openIntercom(context, false);
    }

    /**
     * Opens the help form page through toHelpPageOld in PlanWebViewActivity.
     */
    public static void openIntercom(Context context, boolean finishAndCheckIG) {
        toHelpPageOld(context);
    }

    public static void toHelpPageOld(Context context) {
        PlanWebViewActivity.startPage(context, "https://support-form.example/forms/help/");
    }

    /**
     * Loads hashtag suggestion categories from the app's assets and shortens each hashtag text;
     * returns null when the asset cannot be read or parsed.
     */
    public static List<CaptionCategoryBean> getCaptionSuggestData(Activity activity) {
        try {
            InputStream in = activity.getAssets().open("suggest_hashtag.json");
            ObjectMapper objectMapper = new ObjectMapper();
            CaptionCategoryBean[] beans = objectMapper.readValue(in, CaptionCategoryBean[].class);
            List<CaptionCategoryBean> result = new ArrayList<>();
            for (CaptionCategoryBean bean : beans) {
                List<CaptionSuggestBean> beans2 = bean.hashtags;
                // 截掉找到的 '#' 及其后面的内容
                for (int i = 0; i < beans2.size(); i++) {
                    String text = beans2.get(i).hashtag;
                    // When SU.findIndex reports a positive index for '#' with argument 6, the text
                    // is cut just before that index.
                    int index = SU.findIndex(text, '#', 6);
                    if (index > 0) {
                        beans2.get(i).hashtag = text.substring(0, index);
                    }
                }
                result.add(bean);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clamps v into [min, max]: 15 in [0, 10] gives 10 and -3 gives 0. An inverted range is
     * reported to Crashlytics and v comes back unchanged.
     */
    public static int checkRange(int v, int min, int max) {
        if (min > max) {
            Utility.firebaseLog(new IllegalStateException("min must <= max. min=" + min + ", max=" + max + ", value=" + v));
            return v;
        }
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Float clamp; unlike the int form, an inverted range throws.
     */
    public static float checkRange(float v, float min, float max) {
        if (min > max) {
            throw new IllegalStateException("min must <= max.");
        }
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Switches the stored current publisher to the id a push notification put into the intent;
     * non-numbers and ids of 0 or less are ignored.
     */
    public static void checkPushPublisher(Activity activity) {
        String id = activity.getIntent().getStringExtra("push_publisher_id");
        if (!TextUtils.isEmpty(id)) {
            try {
                int publisherId = Integer.parseInt(id);
                if (publisherId > 0) {
                    SettingHelper.getInstance().setPublisherId(publisherId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The 27 color resource ids in fixed order; positions in this list stay meaningful only while
     * the order is kept.
     */
    public static List<Integer> getInsColors() {
        List<Integer> list = new ArrayList<>();
        list.add(R.color.color_f_01);
        list.add(R.color.color_f_02);
        list.add(R.color.color_f_03);
        list.add(R.color.color_f_04);
        list.add(R.color.color_f_05);
        list.add(R.color.color_f_06);
        list.add(R.color.color_f_07);
        list.add(R.color.color_f_08);
        list.add(R.color.color_f_09);
        list.add(R.color.color_f_10);

        list.add(R.color.color_f_11);
        list.add(R.color.color_f_12);
        list.add(R.color.color_f_13);
        list.add(R.color.color_f_14);
        list.add(R.color.color_f_15);
        list.add(R.color.color_f_16);
        list.add(R.color.color_f_17);
        list.add(R.color.color_f_18);
        list.add(R.color.color_f_19);
        list.add(R.color.color_f_20);

        list.add(R.color.color_f_21);
        list.add(R.color.color_f_22);
        list.add(R.color.color_f_23);
        list.add(R.color.color_f_24);
        list.add(R.color.color_f_25);
        list.add(R.color.color_f_26);
        list.add(R.color.color_f_27);
        return list;
    }

    /**
     * Replaces the alpha with factor times 255, rounded, keeping the RGB channels; 0.5 gives alpha
     * 128, so factor is expected within 0 to 1.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(factor * 255);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Solid rounded rectangle; radiusDp goes to setCornerRadius as pixels with no conversion.
     */
    public static GradientDrawable createColorShape(int color, int radiusDp) {
        int radius = radiusDp;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Top-left to bottom-right gradient; the radius is also applied as pixels.
     */
    public static GradientDrawable createGradientShape(int startColor, int endColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{startColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp);
        return drawable;
    }

    // color : 0x5F900000
    // result: #900000
    public static String getHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    // color : 0x005F9000
    // result: #005F9000
    public static String getHexColor8(int color) {
        return String.format("#%08X", color);
    }

    /**
     * get language to text
     *
     * @param language like zh-Hans, en, in, ur
     */
    public static String getLanguageText(@Nonnull String language) {
        // Finds the first entry of Constant.LANGUAGE_CODES whose Locale language starts with the
        // lower-cased input and returns the name at the same index of R.array.support_languages,
        // so the two arrays must stay parallel. No match gives the default language text.
        int index = -1;
        String[] codes = Constant.LANGUAGE_CODES;
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            // Locale lower-cases the code, so an entry such as "zh-Hans" is compared as "zh-hans",
            // the same form as the lower-cased input.
            Locale l = new Locale(code);
            String code2Char = l.getLanguage();
            if (code2Char.startsWith(language.toLowerCase())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return App.appContext().getString(R.string.language_default);
        } else {
            String[] languages = App.appContext().getResources().getStringArray(R.array.support_languages);
            return languages[index];
        }
    }

    /**
     * Applies the stored app language to a new configuration context and returns it; the caller
     * must use the returned context, since the one passed in keeps its old locale. With no stored
     * language the context passes through unchanged.
     */
    public static Context setLanguage(Context context) {
        String lang = SettingHelper.getLanguageCode(context);
        if (lang != null) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale targetLocale;
            switch (lang) {
                case "zh_CN":
                    targetLocale = Locale.CHINA;
                    break;
                case "zh_TW":
                    targetLocale = Locale.TAIWAN;
                    break;
                case "in_ID":
                    targetLocale = new Locale("in", "ID");
                    break;
                default:
                    targetLocale = new Locale(lang);
                    break;
            }
            // Locale.setDefault changes formatting across the process too, such as the day names
            // getWeekString produces.
            Locale.setDefault(targetLocale);
            configuration.setLocale(targetLocale);
            context = context.createConfigurationContext(configuration);
        }
        // Two static texts are reloaded from the returned context on every call, so they follow
        // the chosen language even when none is stored.
        SU.HASHTAG_N_POSTS = context.getString(R.string.n_public_posts);
        Constant.INNER_ERROR = context.getString(R.string.error_connect_server);
        return context;
    }

    /**
     * Stops the parent from intercepting the current touch stream, so a drag on v is not taken
     * over by a scrolling container.
     */
    public static void attemptClaimDrag(View v) {
        ViewParent p = v.getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Rotates the points in pt in place by a degrees around the center; with Android's y-down
     * axes, (10, 0) around (0, 0) by 90 becomes (0, 10).
     */
    public static void rotatePoint(float pt[], float centerX, float centerY, float a) {
        Matrix mtx = new Matrix();
        mtx.postRotate(a, centerX, centerY);
        mtx.mapPoints(pt);
    }

    /**
     * Scales by s around the center first, then rotates; the points in pt are overwritten.
     */
    public static void mapPoint(float pt[], float centerX, float centerY, float s, float a) {
        Matrix mtx = new Matrix();
        mtx.postScale(s, s, centerX, centerY);
        mtx.postRotate(a, centerX, centerY);
        mtx.mapPoints(pt);
    }

    /**
     * Maps a feature code to the current account's permission flag; unknown codes and an absent
     * permission object give false. When the settings mode flag checked first is on, every feature
     * is allowed.
     */
    public static boolean checkPremiumPermission(int feature) {
        if (SettingHelper.getInstance().isReviewMode()) return true;
        PremiumFeaturePermission pfm = AccountHelper.getCurrentPubliship().pfm;
        if (pfm == null) return false;
        switch (feature) {
            case 1:
                return pfm.storyTagging;
            case 2:
                return pfm.firstComment;
            case 3:
                return pfm.repeatingSchedule;
            case 4:
                return pfm.multiPublisherDistribution;
            case 5:
                return pfm.storyUrl;
            case 6:
                return pfm.autoDelete;
            case 7:
                return pfm.productTagging;
            case 8:
                return pfm.suggestedHashtag;
            case 9:
                return pfm.analytics;
            case 10:
                return pfm.schedule_profile;
            case 11:
                return pfm.schedule_profile_private;
            case 12:
                return pfm.tagging;
            case 13:
                return pfm.bulk_post;
            case 14:
                return pfm.bulk_story;
            case 15:
                return pfm.drag_and_drop;
            case 16:
                return pfm.default_caption;
            case 17:
                return pfm.default_tag_people;
            case 18:
                return pfm.drag_and_drop_bulk_time;
            case 19:
                return pfm.igtv_schedule;
            case 20:
                return pfm.best_time;
            case 21:
                return pfm.story_sticker;
            case 22:
                return pfm.default_location;
            case 23:
                return pfm.default_igtv_title;
            case 24:
                return pfm.disable_ads;
            case 25:
                return pfm.story_sticker_gif;
            case 26:
                return pfm.default_social_account;
            case 27:
                return pfm.story_tagging_post;
            case 28:
                return pfm.review_link;
            case 29:
                return pfm.monitor;
            case 30:
                return pfm.chatgpt;
        }
        return false;
    }

    // true: 有权利使用, 否则无权利使用
    public static boolean checkPremiumPermissionAndDialog(Activity activity, int permissionType) {
        if (checkPremiumPermission(permissionType)) return true;
        // Codes 9, 2, 6, 8, 20 and 15 show the plus-only dialog; every other refused code shows
        // the trial-ended upgrade dialog. Both paths return false.
        if (permissionType == 9
                || permissionType == 2
                || permissionType == 6
                || permissionType == 8
                || permissionType == 20
                || permissionType == 15) {
            onlyPlusCanUse(activity);
            return false;
        }

        // 到期无法打开的action
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.upgrade_plan);
        builder.positiveText(R.string.text_upgrade);
        builder.negativeText(R.string.later_2);
        builder.content(R.string.free_trial_end);
        builder.onPositive((dialog, which) -> Utility.startWeb(activity));
        builder.show();
        return false;
    }

    /**
     * True when the default locale lays text out right to left.
     */
    public static boolean isRTLLocale() {
        Locale locale = Locale.getDefault();
        int ld = TextUtils.getLayoutDirectionFromLocale(locale);
        return ld == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True when the resolved resources give this string's English text, that is, when the app
     * shows English strings.
     */
    public static boolean isEnglishLocale(Context context) {
        return "Please install Email Client.".equals(context.getString(R.string.install_email));
    }

    /**
     * Returns resolved colors for a gradient: product media 4 has its own pair; media 1, 2 and 3
     * share a four-color set for edit_no 0 and have one pair each for edit_no 2; every other
     * combination gives red and green.
     */
    public static int[] getGradientColors(Context context, int productMedia, int edit_no) {
        if (productMedia == 4) {
            return new int[]{
                    context.getColor(R.color.gradient_product_1),
                    context.getColor(R.color.gradient_product_2)
            };
        }

        int[] colors = null;
        if (productMedia == 1) {
            if (edit_no == 0) {
                colors = new int[]{R.color.gradient_1_1,
                        R.color.gradient_1_2,
                        R.color.gradient_1_3,
                        R.color.gradient_1_4};
            } else if (edit_no == 2) {
                colors = new int[]{R.color.gradient_3_1,
                        R.color.gradient_3_2};
            }
        } else if (productMedia == 2) {
            if (edit_no == 0) {
                colors = new int[]{R.color.gradient_1_1,
                        R.color.gradient_1_2,
                        R.color.gradient_1_3,
                        R.color.gradient_1_4};
            } else if (edit_no == 2) {
                colors = new int[]{R.color.gradient_2_1,
                        R.color.gradient_2_2};
            }
        } else if (productMedia == 3) {
            if (edit_no == 0) {
                colors = new int[]{R.color.gradient_1_1,
                        R.color.gradient_1_2,
                        R.color.gradient_1_3,
                        R.color.gradient_1_4};
            } else if (edit_no == 2) {
                colors = new int[]{R.color.gradient_4_1,
                        R.color.gradient_4_2};
            }
        }
        // Resource ids are resolved to color values only once a set was chosen.
        if (colors != null) {
            int[] result = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                result[i] = context.getColor(colors[i]);
            }
            return result;
        }
        return new int[]{
                Color.RED, Color.GREEN
        };
    }

    /**
     * True when every id belongs to a premium publiship; a single id is also enough when
     * AccountHelper reports spare unlimited-account room for its network. Null gives false; an
     * empty array gives true because the loop finds nothing to refuse.
     */
    public static boolean isAllUnlimited(int[] publisherIds) {
        if (publisherIds == null) return false;
        if (publisherIds.length == 1) {
            int networkType = AccountHelper.getSocialNetwork(publisherIds[0]);
            if (AccountHelper.hasUapAccountRemain(networkType)) {
                return true;
            }
        }
        for (int publisherId : publisherIds) {
            Publiship publiship = AccountHelper.getEvbevikAccount()
                    .getPublishipById(publisherId);
            if (publiship != null && publiship.isPremium) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Null when no publiship has this id.
     */
    public static String getInsUsername(int publisherId) {
        Publiship publiship = AccountHelper.getEvbevikAccount()
                .getPublishipById(publisherId);
        if (publiship != null) {
            return publiship.publisher.getSocialUsername();
        }
        return null;
    }

    /**
     * Rotation in radians, not degrees, from a Matrix value array; a pure 90 degree rotation
     * stores -1 at MSKEW_X and 0 at MSCALE_X, giving pi / 2.
     */
    public static float getRotationFromMatrix(float values[]) {
        return -(float) Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
    }

    /**
     * Uniform scale factor; a 90 degree rotation with scale 2 stores 0 and 2 in the two slots,
     * giving 2.
     */
    public static float getScaleFromMatrix(float values[]) {
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * Returns a new filtered bitmap sized to the rotated bounds; the source bitmap is not changed.
     */
    public static Bitmap rotateBitmap(Bitmap map, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), matrix, true);
    }

    /**
     * 高斯模糊效果
     *
     * @param context 上下文
     * @param bitmap  需要模糊的图片
     * @return 模糊处理后的图片
     */
    private static Bitmap gaussianBlur(Context context, Bitmap bitmap) {
        // The blur script works on 8-bit RGBA, so 16-bit float bitmaps from Android O on are
        // copied to ARGB_8888 first.
        if (Build.VERSION.SDK_INT >= 26) {
            if (bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        // 1.创建RenderScript
        RenderScript renderScript = RenderScript.create(context);
        // 2.创建输入 Allocation
        Allocation allocationInputRGB = Allocation.createFromBitmap(renderScript, bitmap);
        // 3.创建输出 Allocation
        Allocation allocationOutputRGB = Allocation.createTyped(renderScript, allocationInputRGB.getType());
        // 4.创建模糊脚本
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        // 5.设置输入
        blur.setInput(allocationInputRGB);
        // 6.设置模糊半径
        blur.setRadius(20.f);
        // 7.调用forEach函数，进行渲染
        blur.forEach(allocationOutputRGB);
        // 8.将数值拷贝到bitmap
        allocationOutputRGB.copyTo(bitmap);
        // 9.销毁RenderScript
        renderScript.destroy();
        // The returned object is the bitmap that was blurred, the input or its copy, now holding
        // the blurred pixels.
        return bitmap;
    }

    /**
     * 分辨率较低的模糊背景
     *
     * @param original  原图
     * @param rotate    旋转角度
     * @param needScale 是否放大
     */
    public static Bitmap createBlurBackground(Context context, Bitmap original, int rotate, boolean needScale) {
        int width = original.getWidth();
        int height = original.getHeight();
        // Blurs at half size to save work. For 1000 by 800 with rotate 90 and needScale, the blur
        // runs on the rotated 400 by 500 image and the result is stretched to 3200 by 4000.
        Bitmap scaleBit = Bitmap.createScaledBitmap(original, width / 2, height / 2, true);
        // A nonzero rotate swaps the target width and height.
        if (rotate != 0) {
            Bitmap temp = rotateBitmap(scaleBit, rotate);
            int w = width;
            width = height;
            height = w;
            scaleBit = temp;
        }
        // Shifting left by 2 multiplies both sides by 4.
        if (needScale) {
            width = width << 2;
            height = height << 2;
        }
        return Bitmap.createScaledBitmap(gaussianBlur(context, scaleBit), width, height, true);
    }

    /**
     * Returns the small system thumbnail of a MediaStore image or video row by its id.
     */
    public static Bitmap getMediaThumbnail(Context context, long id, boolean isVideo) {
        if (isVideo) {
            return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);
        } else {
            return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
    }

    /**
     * need plus or higher
     */
    public static void onlyPlusCanUse(Activity activity) {
        // Upgrade opens the upgrade plan page; Later only closes the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.plus_only_title).content(R.string.plus_only_content);
        builder.positiveText(R.string.text_upgrade).negativeText(R.string.later_2);
        builder.onPositive((dialog, which) -> Utility.startWeb(activity));
        builder.show();
    }

    /**
     * need pro or higher
     */
    public static void onlyProCanUse(Activity activity) {
        // Same dialog with the pro texts.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.pro_only_title).content(R.string.pro_only_content);
        builder.positiveText(R.string.text_upgrade).negativeText(R.string.later_2);
        builder.onPositive((dialog, which) -> Utility.startWeb(activity));
        builder.show();
    }

    public static void onlyProCanUseNo7DaysFree(Activity activity) {
        // Same pro dialog with the second content text.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.pro_only_title).content(R.string.pro_only_content2);
        builder.positiveText(R.string.text_upgrade).negativeText(R.string.later_2);
        builder.onPositive((dialog, which) -> Utility.startWeb(activity));
        builder.show();
    }

    /**
     * Looks up a location saved in history by external id; null when there is none.
     */
    public static Location queryLocation(String external_id) {
        Realm realm = Realm.getDefaultInstance();
        LocationHistory locationHistory = realm.where(LocationHistory.class)
                .equalTo("externalId", external_id)
                .findFirst();
        if (locationHistory != null) {
            return locationHistory.toLocation();
        } else {
            return null;
        }
    }

    /**
     * @return publiship in evbevikAccount
     */
    public static List<Publiship> getPublishipsFromEvbevik(int[] publisherIds) {
        // Returns the account's publiships in the order of publisherIds; ids without a match are
        // skipped, so the result can be shorter.
        List<Publiship> publiships = new ArrayList<>();
        List<Publiship> evbevikAccountBeanPubliships = AccountHelper.getEvbevikAccount().publiships;
        for (int id : publisherIds) {
            for (Publiship publiship : evbevikAccountBeanPubliships) {
                if (publiship.publisher.id == id) {
                    publiships.add(publiship);
                    break;
                }
            }
        }
        return publiships;
    }

    /**
     * Picks a uniformly random element; the list must not be empty.
     */
    public static <T> T getRandom(List<T> ts) {
        return ts.get((int) (ts.size() * Math.random()));
    }

    /**
     * Picks a default caption and comment for the publisher and page; either may be null. When
     * both lists exist, the pair keeps within BuildConfig.HASH_KEY_NUM hashtags in total whenever
     * some pair can.
     */
    @Nonnull
    public static String[] getRandomCaptionComment(int publisherId, int pageType) {
        List<UserDefaultCC> defaultCaptions = getDefaultCCList(publisherId, 1, pageType);
        List<UserDefaultCC> defaultComments = getDefaultCCList(publisherId, 2, pageType);
        String caption = null;
        String topComment = null;
        if (notEmpty(defaultCaptions)) {
            if (notEmpty(defaultComments)) {
                // If even the two smallest hashtag counts exceed the limit, no pair fits and both
                // are picked freely; e.g. limit 30 with smallest counts 10 and 25.
                if (getMinHashCount(defaultCaptions) + getMinHashCount(defaultComments) > BuildConfig.HASH_KEY_NUM) {
                    caption = getRandom(defaultCaptions).getContent();
                    topComment = getRandom(defaultComments).getContent();
                } else {
                    // pick until caption and comment together fit the hashtag limit
                    while (topComment == null) {
                        // Otherwise a caption is drawn and a comment sought within the remaining
                        // hashtag budget; a caption that leaves no fitting comment is drawn again.
                        caption = getRandom(defaultCaptions).getContent();
                        int hashCount = SU.calculateHashCount(caption);
                        topComment = getRandomContent(defaultComments,
                                BuildConfig.HASH_KEY_NUM - hashCount,
                                false);
                    }
                }
            } else {
                caption = getRandom(defaultCaptions).getContent();
            }
        } else {
            if (notEmpty(defaultComments)) {
                topComment = getRandom(defaultComments).getContent();
            }
        }
        return new String[]{caption, topComment};
    }

    /**
     * Returns the selected default entries of one type (1 caption, 2 comment, 3 title) for a
     * publisher as live Realm results, or null when the switch, the plan or the page's apply-on
     * setting turns them off. A missing apply-on config counts as on.
     */
    public static List<UserDefaultCC> getDefaultCCList(int publisherId, int type, int pageType) {
        if ((type == 1 || type == 2) && !isDefaultCCOn(publisherId, type == 1)) {
            return null;
        }
        if (type == 3 && !isDefaultIGTVTitleOn(publisherId)) {
            return null;
        }
        if (type == 1 || type == 2) {
            ApplyOnConfigBean configBean = Realm.getDefaultInstance().where(ApplyOnConfigBean.class)
                    .equalTo("id", ApplyOnConfigBean.createId(publisherId, type == 1))
                    .findFirst();
            if (configBean != null && !configBean.checkOn(pageType)) {
                return null;
            }
        }
        if (type == 3) {
            DefaultTitleApplyOnBean configBean = Realm.getDefaultInstance().where(DefaultTitleApplyOnBean.class)
                    .equalTo("publisherId", publisherId)
                    .findFirst();
            if (configBean != null && !configBean.checkOn(pageType)) {
                return null;
            }
        }
        // All checks for the type passed, or none applies to it, so the selected entries are
        // returned.
        return Realm.getDefaultInstance().where(UserDefaultCC.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", type)
                .equalTo("isSelected", true)
                .findAll();
    }

    /**
     * 开关打开并且上高级版才返回 true
     */
    public static boolean isDefaultCCOn(int publisherId, boolean isCaption) {
        return SettingHelper.getInstance().getDefaultCCSwitch(publisherId, isCaption)
                && Utility.checkPremiumPermission(16);
    }

    /**
     * True only when the title switch is on and the plan includes feature 23.
     */
    public static boolean isDefaultIGTVTitleOn(int publisherId) {
        return SettingHelper.getInstance().getDefaultIGTVTitleSwitch(publisherId)
                && Utility.checkPremiumPermission(23);
    }

    /**
     * True only when the account switch is on and the plan includes feature 17.
     */
    public static boolean isDefaultTagPeopleOn(Publiship publiship) {
        return publiship.is_default_tag_people_on
                && Utility.checkPremiumPermission(17);
    }

    /**
     * True only when the account switch is on and the plan includes feature 22.
     */
    public static boolean isDefaultLocationOn(Publiship publiship) {
        return publiship.is_default_location_on
                && Utility.checkPremiumPermission(22);
    }

    /**
     * True only when the account switch is on and the plan includes feature 26.
     */
    public static boolean isDefaultSocialAccountOn(Publiship publiship) {
        return publiship.is_default_social_account_on
                && Utility.checkPremiumPermission(26);
    }

    /**
     * Picks a random selected default location for the current account when the switch, the plan
     * and the apply-on bit for pageType allow it; null otherwise.
     */
    public static Location getDefaultLocation(int pageType) {
        Publiship publiship = AccountHelper.getCurrentPubliship();
        if (!isDefaultLocationOn(publiship)) return null;
        ArrayList<Location> locations = getDLCFromFile(publiship.id);
        if (isEmpty(locations)) return null;
        // Shift binds weaker than minus, so this tests 1 << (pageType - 1): page type 3 tests the
        // bit with value 4.
        if ((publiship.default_location_apply_on & (1 << pageType - 1)) <= 0) {
            return null;
        }
        ArrayList<Location> selectedLocations = new ArrayList<>();
        for (Location l : locations) {
            if (l.is_selected) {
                selectedLocations.add(l);
            }
        }
        if (selectedLocations.size() == 0) return null;
        return getRandom(selectedLocations);
    }

    /**
     * Smallest hashtag count in the list; Integer.MAX_VALUE for an empty list.
     */
    private static int getMinHashCount(List<UserDefaultCC> defaultCCList) {
        int count = Integer.MAX_VALUE;
        for (UserDefaultCC dcc : defaultCCList) {
            int hashCount = SU.calculateHashCount(dcc.getContent());
            count = Math.min(count, hashCount);
        }
        return count;
    }

    /**
     * randomSelect text
     */
    public static String getRandomContent(List<UserDefaultCC> allCC, int maxHashCount, boolean hasSpecial) {
        // Picks a random text among those with at most maxHashCount hashtags; if none qualifies,
        // hasSpecial picks from all texts, otherwise null is returned.
        List<String> suitableCC = new ArrayList<>();
        for (UserDefaultCC dcc : allCC) {
            int hashCount = SU.calculateHashCount(dcc.getContent());
            if (hashCount <= maxHashCount) {
                suitableCC.add(dcc.getContent());
            }
        }
        if (suitableCC.size() == 0) {
            return hasSpecial ? getRandom(allCC).getContent() : null;
        }
        return getRandom(suitableCC);
    }

    /**
     * Downloads every remote media to local files, then opens MultiEditActivity with the same
     * list; the Media objects are changed in place to point at the local copies.
     */
    public static void toMultiEditActivity(@Nonnull BaseActivity activity, @Nullable Fragment fragment,
                                           ArrayList<Media> medias, int multiEditType) {
        // fromIterable emits each media in turn and completes after the last, so the editor opens
        // only after every download finished; a failure ends the stream and shows an error.
        activity.add(Observable.fromIterable(medias)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(media -> {
                    // Local media are left as they are.
                    if (media.url.startsWith("http")) {
                        // File names combine the clock and the media's extension.
                        String fileName = "Evbevik" + System.currentTimeMillis()
                                + media.generateExtensionName();
                        String filePath = FileUtils.getImageOriginFolder(activity) + File.separator + fileName;
                        CacheUtils.downloadFile(media.url, filePath);
                        media.url = filePath;
                        // Videos get their cover downloaded too; images use the downloaded file as
                        // cover.
                        if (media.type == 2) {
                            String coverName = "Evbevik" + System.currentTimeMillis()
                                    + "cover.jpg";
                            String coverPath = FileUtils.getImageOriginFolder(activity)
                                    + File.separator + coverName;
                            CacheUtils.downloadFile(media.coverUrl, coverPath);
                            media.coverUrl = coverPath;
                        } else {
                            media.coverUrl = media.url;
                        }
                    }
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // do nothing
                }, e -> {
                    e.printStackTrace();
                    activity.hideLoading();
                    activity.showError(R.string.error_download_file);
                }, () -> {
                    activity.hideLoading();
                    MultiEditActivity.startPage(activity, fragment, multiEditType, medias);
                }));
    }

    /**
     * Opens the filter with editing enabled and not as a re-edit.
     */
    public static void toImageOrVideoFilter(@Nonnull BaseActivity activity, @Nullable Fragment fragment, Media media) {
        toImageOrVideoFilter(activity, fragment, media, true);
    }

    public static void toImageOrVideoFilter(@Nonnull BaseActivity activity, @Nullable Fragment fragment, Media media,
                                            boolean isEnabled) {
        toImageOrVideoFilter(activity, fragment, media, isEnabled, false);
    }


    /**
     * Saves the media to the gallery, then opens the image filter for type 1 and the video editor
     * otherwise. With a fragment the editor starts from it, so the result returns to that
     * fragment.
     */
    public static void toImageOrVideoFilter(@Nonnull BaseActivity activity, @Nullable Fragment fragment, Media media,
                                            boolean isEnabled, boolean isReEdit) {
        // Remote media are downloaded into the cache directory on io before the editor opens.
        if (media.url.startsWith("http")) {
            // 先下载大图, 保存到本地
            activity.add(Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(p -> {
                        String fileName = "Evbevik" + System.currentTimeMillis()
                                + media.generateExtensionName();
                        String filePath = FileUtils.getCacheOriginDir(activity) + File.separator + fileName;
                        CacheUtils.downloadFile(media.url, filePath);
                        media.url = filePath;
                        FileUtils.save2Gallery(activity, media);
                        if (media.type == 2) {
                            String coverName = "Evbevik" + System.currentTimeMillis()
                                    + ".jpg";
                            String coverPath = FileUtils.getThumbnailDir(activity)
                                    + File.separator + coverName;
                            CacheUtils.downloadFile(media.coverUrl, coverPath);
                            media.coverUrl = coverPath;
                        } else {
                            // A downloaded image's cover is cleared here, unlike
                            // toMultiEditActivity, which sets it to the file.
                            media.coverUrl = null;
                        }
                        return "";
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // do nothing
                    }, e -> {
                        e.printStackTrace();
                        activity.hideLoading();
                        activity.showError(R.string.error_download_file);
                    }, () -> {
                        activity.hideLoading();
                        if (media.type == 1) {
                            if (fragment != null) {
                                GPUImageActivityKt.filterImage(fragment, media.url, media.mediaExtraData,
                                        false, isEnabled);
                            } else {
                                GPUImageActivityKt.filterImage(activity, media.url, media.mediaExtraData, false,
                                        isEnabled);
                            }
                        } else {
                            if (fragment != null) {
                                GPUVideoActivity1.editVideoShowChangeMedia(fragment, media.url, media.coverUrl,
                                        media.mediaExtraData, isEnabled, isReEdit);
                            } else {
                                GPUVideoActivity1.editVideoShowChangeMedia(activity, media.url, media.coverUrl,
                                        media.mediaExtraData, isEnabled, isReEdit);
                            }
                        }
                    }));
        } else {
            FileUtils.save2Gallery(activity, media);
            if (media.type == 1) {
                if (fragment != null) {
                    GPUImageActivityKt.filterImage(fragment, media.url, media.mediaExtraData, false, isEnabled);
                } else {
                    GPUImageActivityKt.filterImage(activity, media.url, media.mediaExtraData, false, isEnabled);
                }
            } else {
                if (fragment != null) {
                    GPUVideoActivity1.editVideoShowChangeMedia(fragment, media.url, media.coverUrl,
                            media.mediaExtraData, isEnabled, isReEdit);
                } else {
                    GPUVideoActivity1.editVideoShowChangeMedia(activity, media.url, media.coverUrl,
                            media.mediaExtraData, isEnabled, isReEdit);
                }
            }
        }
    }

    /**
     * 从 result intent 中获取 medias
     */
    public static ArrayList<Media> getMediasFromIntent(Intent data) {
        // Reads the four result extras by key and lets Media.createFromPaths combine them into
        // Media objects.
        ArrayList<String> resultPath = data.getStringArrayListExtra("result_data");
        ArrayList<Integer> resultType = data.getIntegerArrayListExtra("result_type");
        ArrayList<String> coverPaths = data.getStringArrayListExtra("cover_path");
        ArrayList<MediaExtraData> mEDs = data.getParcelableArrayListExtra("mediaExtraDatas");
        return Media.createFromPaths(resultPath, coverPaths, resultType, mEDs);
    }

    /**
     * A positive evbevikId deletes through the member endpoint for that account, otherwise as the
     * current user.
     */
    public static void deleteUserContent(BaseActivity activity, int evbevikId, int contentId,
                                         int contentType, BaseFragment.SimpleCallback callback) {
        UserContentApi userContentApi = ApiService.get().retrofit().create(UserContentApi.class);

        Completable completable;
        if (evbevikId > 0) {
            completable = userContentApi.member_deleteUserContent(evbevikId, contentId, contentType);
        } else {
            completable = userContentApi.deleteUserContent(contentId, contentType);
        }
        activity.add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    activity.hideLoading();
                    // A null callback is allowed; success then only hides the loading dialog.
                    if (callback != null) {
                        callback.onBack(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        activity.hideLoading();
                        activity.showError(message.message);
                    }
                }));
    }

    /**
     * Shows a non-cancellable loading dialog while the publisher's caption and comment data is
     * pulled from the server; it is hidden only when the second, default-entry update reports
     * back.
     */
    public static void updateCaptionComment(BaseActivity activity, int publisherId) {
        activity.showLoadingCanNotCancel(null);
        UpdateCCHelper updateCCHelper = new UpdateCCHelper(activity, publisherId,
                false, result -> {
            // 这里更新 template 完成后, 还需要更新 defaultCC
            UpdateCCHelper updateCCHelper1 = new UpdateCCHelper(activity, publisherId, false,
                    result2 -> activity.hideLoading());
            updateCCHelper1.updateDefaultCCFromServer();
        });
        updateCCHelper.updateCCFromServer(UpdateCCHelper.UpdateType.ALL, true);
    }

    /**
     * Lists post drafts (type 1) of a publisher, newest id first, described by the first media of
     * the first task; drafts whose first task has no media are skipped.
     */
    public static List<MediaInfo> getDrafts_post(int publisherId) {
        List<DraftBean> draftBeans = Realm.getDefaultInstance().where(DraftBean.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 1)
                .sort("id", Sort.DESCENDING)
                .findAll();
        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (DraftBean bean : draftBeans) {
            int mediaSize = bean.getDdItems().get(0).getMediaList().size();
            if (mediaSize == 0) {
                continue;
            }
            Media2 media = bean.getDdItems().get(0).getMediaList().get(0);
            // Videos show their cover, images their file.
            String url = media.getMediaType() == 2 ? media.getCoverUrl() :
                    media.getFileUrl();
            // Only a draft with exactly one media that is a video counts as single video and gets
            // its duration.
            boolean isSingleVideo = (mediaSize == 1 && media.getMediaType() == 2);
            MediaInfo info = new MediaInfo(bean.getId(), mediaSize > 1
                    , isSingleVideo, media.getFileUrl(), url,
                    media.getMediaType() == 2 ? "video/*" : "image/*",
                    bean.getDdItems().get(0).hasVideo());
            if (isSingleVideo) {
                info.mImageSize = new ImageSize(0, 0, 0, 0,
                        0, info.mimeType, media.getDuration());
            }
            mediaInfos.add(info);
        }
        return mediaInfos;
    }

    /**
     * Story drafts (type 2), same ordering; the media count is passed instead of flags.
     */
    public static List<MediaInfo> getDrafts_story(int publisherId) {
        List<DraftBean> draftBeans = Realm.getDefaultInstance().where(DraftBean.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 2)
                .sort("id", Sort.DESCENDING)
                .findAll();
        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (DraftBean bean : draftBeans) {
            int mediaSize = bean.getDdItems().get(0).getMediaList().size();
            if (mediaSize == 0) {
                continue;
            }
            Media2 media = bean.getDdItems().get(0).getMediaList().get(0);
            String url = media.getMediaType() == 2 ? media.getCoverUrl() :
                    media.getFileUrl();
            MediaInfo info = new MediaInfo(bean.getId(), mediaSize
                    , media.getFileUrl(), url,
                    media.getMediaType() == 2 ? "video/*" : "image/*", 2);
            mediaInfos.add(info);
        }
        return mediaInfos;
    }

    /**
     * Type 5 drafts are always treated as video and carry the first media's duration.
     */
    public static List<MediaInfo> getDrafts_IGTV(int publisherId) {
        List<DraftBean> draftBeans = Realm.getDefaultInstance().where(DraftBean.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 5)
                .sort("id", Sort.DESCENDING)
                .findAll();
        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (DraftBean bean : draftBeans) {
            int mediaSize = bean.getDdItems().get(0).getMediaList().size();
            if (mediaSize == 0) {
                continue;
            }
            Media2 media = bean.getDdItems().get(0).getMediaList().get(0);
            MediaInfo info = new MediaInfo(bean.getId(), mediaSize
                    , media.getFileUrl(), media.getCoverUrl(),
                    "video/*", 5);
            info.setDraft_isVideo(true);
            info.mImageSize = new ImageSize(0, 0, 0, 0
                    , 0, "video/*", media.getDuration());
            mediaInfos.add(info);
        }
        return mediaInfos;
    }

    /**
     * Drafts of the given type, counted by tasks instead of media; drafts without tasks are
     * skipped.
     */
    public static List<MediaInfo> getDraftsBulk(int publisherId, int type) {
        List<DraftBean> draftBeans = Realm.getDefaultInstance().where(DraftBean.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", type)
                .sort("id", Sort.DESCENDING)
                .findAll();
        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (DraftBean bean : draftBeans) {
            int ddItemCount = bean.getDdItems().size();
            if (ddItemCount == 0) {
                continue;
            }
            Media2 media = bean.getDdItems().get(0).getMediaList().get(0);
            String url = media.getMediaType() == 2 ? media.getCoverUrl() :
                    media.getFileUrl();
            MediaInfo info = new MediaInfo(bean.getId(), ddItemCount
                    , media.getFileUrl(), url,
                    media.getMediaType() == 2 ? "video/*" : "image/*", type);
            mediaInfos.add(info);
        }
        return mediaInfos;
    }

    /**
     * Builds a repost caption from the account's choice: 0 gives only the credit prefix, 1 only
     * the original caption, 2 both, and other values an empty string. The prefix credits the
     * username, else the media id, else is empty.
     */
    public static String generateCaption(Context context, String username, String mediaId, String oriCaption) {
        int postType = AccountHelper.getCurrentPubliship().repostCaptionChoice;
        if (TextUtils.isEmpty(oriCaption)) {
            oriCaption = "";
        }
        String prefix;
        if (!TextUtils.isEmpty(username)) {
            prefix = SU.format(context.getString(R.string.repost_caption), username);
        } else if (!TextUtils.isEmpty(mediaId)) {
            prefix = SU.format(context.getString(R.string.repost_caption2), mediaId);
        } else {
            prefix = "";
        }
        switch (postType) {
            case 0:
                return prefix;
            case 1:
                return oriCaption;
            case 2:
                return prefix + oriCaption;
        }
        return "";
    }

    /**
     * Clears what the account chose not to copy: without bit 1 every media's tags are removed,
     * without bit 2 the location. Options 2 keeps the location and drops the tags.
     */
    public static void checkRemoveTags(Posted repostPosted) {
        int options = AccountHelper.getCurrentPubliship().getRepostTagsOptions();
        if ((options & 1) <= 0) {
            for (Media media : repostPosted.medias) {
                media.userTags = null;
            }
        }
        if ((options & 2) <= 0) {
            repostPosted.location = null;
        }
    }

    /**
     * Returns take distinct indexes in [0, total). Taking all gives them in order; otherwise
     * random draws repeat until enough distinct ones exist, kept in draw order.
     */
    private static int[] randomIndex(int total, int take) {
        if (take > total) {
            throw new IllegalArgumentException("select > total. select=" + take + ", total=" + total);
        }
        if (take == total) {
            int[] ints = new int[take];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = i;
            }
            return ints;
        }
        List<Integer> list = new ArrayList<>();
        while (list.size() < take) {
            int index = (int) (Math.random() * total);
            if (!list.contains(index)) {
                list.add(index);
            }
        }

        int[] indices = new int[take];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = list.get(i);
        }
        return indices;
    }

    /**
     * Builds default tag positions for a page from the account's selected default users, or null
     * when the feature is off, not applied to this page or no user is selected.
     */
    @Nullable
    public static List<UserTag> generateTagPeople(int pageType) {
        Publiship p = AccountHelper.getCurrentPubliship();
        int tagsPerPost = p.default_tag_people_tag_per_post;
        if (!isDefaultTagPeopleOn(p) || tagsPerPost == 0) {
            return null;
        }
        // Bit pageType - 1 of the apply-on mask must be set, as in getDefaultLocation.
        if (((int) Math.pow(2, pageType - 1) & p.default_tag_people_apply_on) <= 0) {
            return null;
        }

        List<UserSearch> dtpUsers = getDTPFromFile(p.id);
        if (isEmpty(dtpUsers)) return null;
        List<UserSearch> userSearches = new ArrayList<>();
        for (UserSearch search : dtpUsers) {
            if (search.is_selected) {
                userSearches.add(search);
            }
        }

        // With fewer selected users than wanted all are used and the count is lowered; with more,
        // a random subset of the wanted size is taken.
        if (userSearches.size() < tagsPerPost) {
            tagsPerPost = userSearches.size();
        } else if (userSearches.size() > tagsPerPost) {
            int[] takes = randomIndex(userSearches.size(), tagsPerPost);
            ArrayList<UserSearch> saves = new ArrayList<>();
            for (int take : takes) {
                saves.add(userSearches.get(take));
            }
            userSearches = saves;
        }
        int dtp_tag_area = p.default_tag_people_tag_area;
        List<UserTag> result = new ArrayList<>();
        // Tags keep a margin of 0.08 on each side, leaving 0.84 of the height for the column.
        double shouldUse = 1 - 0.08 - 0.08;
        // At least 7 slots are assumed, so tags are never spread more than 0.14 apart; 3 tags use
        // 0.14 steps and 10 tags use 0.84 / 9.
        double use = shouldUse / (Math.max(tagsPerPost, 7) - 1);
        for (int i = 0; i < userSearches.size(); i++) {
            UserSearch search = userSearches.get(i);
            UserTag tag = new UserTag();
            tag.username = search.realmGet$userName();
            double y, x = 1 - 0.08;
            // Area 0 is the right column going up from the bottom, 1 the left column going up, 2
            // the right column going down from the top, anything else the left column going down.
            // Area 2 with 3 tags gives y 0.08, 0.22 and 0.36 at x 0.92.
            if (dtp_tag_area == 0) {
                y = 1 - 0.08 - use * i;
            } else if (dtp_tag_area == 1) {
                y = 1 - 0.08 - use * i;
                x = 0.08;
            } else if (dtp_tag_area == 2) {
                y = 0.08 + use * i;
            } else {
                y = 0.08 + use * i;
                x = 0.08;
            }
            tag.x = x;
            tag.y = y;
            result.add(tag);
        }
        return result;
    }

    /**
     * Puts the tags on the first media and clears them from the others; a null tag list leaves
     * every media as it was. medias must not be empty.
     */
    public static void addTagForFirstMedia(List<Media> medias, List<UserTag> tags) {
        if (tags != null) {
            medias.get(0).userTags = tags;
            for (int i = 1; i < medias.size(); i++) {
                medias.get(i).userTags = null;
            }
        }
    }

    /**
     * Same for Media2, converting the tags with the given Realm.
     */
    public static void addTagForFirstMedia2(List<Media2> media2s, List<UserTag> tags, Realm realm) {
        if (tags != null) {
            media2s.get(0).setUserTags(UserTag2.tag1ToTag2(tags, realm));
            for (int i = 1; i < media2s.size(); i++) {
                media2s.get(i).setUserTags(null);
            }
        }
    }

    /**
     * Saves a post on the server; on success its media id joins the shared saved-id set and
     * callback receives the new server id.
     */
    public static void add2Saved(BaseActivity activity, Posted posted, SimpleCallback5 callback) {
        activity.add(ApiService.get().retrofit()
                .create(SavedApi.class).addMedia2Main(posted)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postedFromResult -> {
                    activity.hideLoading();
                    activity.showSuccessToast(R.string.text_saved);
                    // savedExternalIds is the set updateSavedState reads to mark posts as saved.
                    PreSearchRepostPresenter.savedExternalIds.add(postedFromResult.mediaId);
                    callback.onBack(postedFromResult.id);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        activity.hideLoading();
                        activity.showError(message.message);
                    }
                }));
    }

    /**
     * Asks for confirmation, then removes the saved media and drops its id from the shared set;
     * callback gets "0" on success.
     */
    public static void removeSaved(BaseActivity activity, String mediaId, BaseFragment.SimpleCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.content(R.string.unsave_post_message2)
                .positiveText(R.string.text_remove)
                .negativeText(R.string.toolbar_cancel)
                .onPositive((dialog, which) -> {
                    Completable completable = ApiService.get().retrofit()
                            .create(SavedApi.class).removeMediaFromMain(mediaId)
                            .subscribeOn(Schedulers.io());
                    activity.add(completable
                            .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                activity.hideLoading();
                                PreSearchRepostPresenter.savedExternalIds.remove(mediaId);
                                callback.onBack("0");
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    activity.hideLoading();
                                    activity.showError(message.message);
                                }
                            })
                    );
                });
        builder.show();
    }

    /**
     * Returns the empty-home text for the current network; network 1 has its own text, every other
     * code fills the schedule format with a network name.
     */
    public static String getHomeEmptyText(Context context) {
        int type = AccountHelper.currentSocialNetwork();
        if (type == 1) {
            return context.getString(R.string.home_empty_text);
        }
        // Codes not overridden below keep this first name.
        int socialStringId = R.string.twitter;
        if (type == 5) {
            socialStringId = R.string.text_pinterest;
        }
        if (type == 9) {
            socialStringId = R.string.tiktok;
        }
        if (type == 10) {
            socialStringId = R.string.my_business;
        }
        if (type == 12) {
            socialStringId = R.string.threads;
        }

        if (type == 7
                || type == 8) {
            socialStringId = R.string.linkedin;
        }
        if (type == 2) {
            socialStringId = R.string.facebook_page;
        }
        if (type == 3) {
            socialStringId = R.string.facebook_group;
        }
        return SU.format(context.getString(R.string.schedule_4_xx), context.getString(socialStringId));
    }

    /**
     * Public flags; each ss_has method below combines its flag with the current account's network.
     */
    public static boolean s_hasTwitter;
    public static boolean s_hasFacebook;
    public static boolean s_hasLinkedIn;
    public static boolean s_hasMyBusiness;
    public static boolean s_hasPinterest;
    public static SchedulePost s_editingFavoritePost;

    /**
     * True when the flag is set or the current account is of that network.
     */
    public static boolean ss_hasTwitter() {
        return s_hasTwitter || AccountHelper.currentIsTwitter();
    }

    public static boolean ss_hasFacebook() {
        return s_hasFacebook || AccountHelper.currentIsFacebook();
    }

    public static boolean ss_hasLinkedIn() {
        return s_hasLinkedIn || AccountHelper.currentIsLinkedIn();
    }

    public static boolean ss_hasMyBusiness() {
        return s_hasMyBusiness || AccountHelper.currentIsMyBusiness();
    }

    public static boolean ss_hasPinterest() {
        return s_hasPinterest || AccountHelper.currentIsPin();
    }


    /**
     * The three account category labels in fixed order.
     */
    public static String[] getAccountsCategory(Context context) {
        return new String[]{
                context.getString(R.string.unlimited_autopost),
                context.getString(R.string.team_m_of),
                context.getString(R.string.autopost_10)
        };
    }

    /**
     * Returns the next preset slot for a new post when both preset switches of this account and
     * page are on; null otherwise, or when no preset is stored.
     */
    public static Calendar getDefaultTime(int publisherId, int pageType) {
        boolean presetTimeOn = SettingHelper.getInstance().getPresetTime(publisherId, pageType);
        if (!presetTimeOn) return null;
        boolean presetTimeSchedule = SettingHelper.getInstance().getPresetTimeSchedulePage(publisherId, pageType);
        if (!presetTimeSchedule) return null;
        PresetTimeBean presetTimeBean = Realm.getDefaultInstance()
                .where(PresetTimeBean.class)
                .equalTo("pk", publisherId)
                .equalTo("pageType", pageType)
                .findFirst();
        return getAutoFillTime(publisherId, presetTimeBean);
    }

    /**
     * Shows the loading dialog while downloading.
     */
    public static void downloadMedia(BaseActivity activity, Media media, boolean needCover,
                                     SimpleCallback callback) {
        downloadMedia(activity, media, needCover, true, callback);
    }

    /**
     * Gives the callback local paths for the media and, when needCover, its cover. Local media
     * call back at once on the calling thread; remote ones are downloaded and the callback runs on
     * the main thread.
     */
    public static void downloadMedia(BaseActivity activity, Media media, boolean needCover,
                                     boolean needLoading, SimpleCallback callback) {
        if (!media.url.startsWith("http")) {
            // 已经是本地文件
            callback.onBack(media.url, media.coverUrl);
            return;
        }
        activity.add(Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (needLoading) {
                        activity.showLoading(null, disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(p -> {
                    // The file name is the MD5 of the URL plus the extension, so a URL always maps
                    // to the same file and an existing file is reused instead of downloaded again.
                    String fileName = MD5Utils.stringMD5(media.url)
                            + media.generateExtensionName();
                    String filePath = FileUtils.getCacheOriginDir(activity) + File.separator + fileName;
                    if (!new File(filePath).exists()) {
                        CacheUtils.downloadFile(media.url, filePath);
                    }
                    media.url = filePath;
                    // Without needCover the cover URL is left as it was.
                    if (needCover) {
                        String coverName = MD5Utils.stringMD5(media.coverUrl)
                                + "_cover.jpg";
                        String coverPath = FileUtils.getCacheOriginDir(activity)
                                + File.separator + coverName;
                        if (!new File(coverPath).exists()) {
                            CacheUtils.downloadFile(media.coverUrl, coverPath);
                        }
                        media.coverUrl = coverPath;
                    }
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // do nothing
                }, e -> {
                    e.printStackTrace();
                    activity.hideLoading();
                    activity.showError(R.string.error_download_file);
                }, () -> {
                    if (needLoading) {
                        activity.hideLoading();
                    }
                    callback.onBack(media.url, media.coverUrl);
                }));
    }

    /**
     * Launches the app with that package when installed; otherwise shows an install hint.
     */
    public static void openInsApp(BaseActivity activity) {
        if (PackageUtils.isPackageInstalled(activity, "com.instagram.android")) {
            PackageUtils.launcherAppByPackageName(activity, "com.instagram.android");
        } else {
            activity.showErrorTips(activity.getString(R.string.install_instagram));
        }
    }

    /**
     * Same launch-or-hint flow for another package.
     */
    public static void openFacebookApp(BaseActivity activity) {
        if (PackageUtils.isPackageInstalled(activity, "com.facebook.katana")) {
            PackageUtils.launcherAppByPackageName(activity, "com.facebook.katana");
        } else {
            activity.showErrorTips(activity.getString(R.string.install_facebook));
        }
    }

    /**
     * Opens the user's profile page in that app when installed; otherwise shows the install hint.
     */
    public static void openInsProfile(BaseActivity activity, String username) {
        if (PackageUtils.isPackageInstalled(activity, "com.instagram.android")) {
            ShareUtils.launchInstagramProfilePage(activity, username);
        } else {
            activity.showErrorTips(activity.getString(R.string.install_instagram));
        }
    }

    /**
     * Stores a path as muted with the current time; adding the same path twice stores two rows.
     */
    public static void addMutedVideo(String path) {
        MutedVideoPath mutedVideoPath = new MutedVideoPath(System.currentTimeMillis(), path);
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.insert(mutedVideoPath));
    }

    /**
     * Removes every row for the path.
     */
    public static void removeMutedVideo(String path) {
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.where(MutedVideoPath.class)
                        .equalTo("path", path)
                        .findAll()
                        .deleteAllFromRealm());
    }

    /**
     * True when at least one row exists for the path.
     */
    public static boolean isMutedVideo(String path) {
        return null != Realm.getDefaultInstance()
                .where(MutedVideoPath.class)
                .equalTo("path", path)
                .findFirst();
    }

    /**
     * Reads best-time data from its JSON file; an absent or unreadable file gives an empty bean,
     * never null.
     */
    public static BestTimeBean getBestTime(Context context) {
        try {
            String filepath = FileUtils.getBestTimeFilePath(context);
            File file = new File(filepath);
            ObjectMapper histories = new ObjectMapper();
            return histories.readValue(file, BestTimeBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BestTimeBean();
    }

    /**
     * Font and symbol tables loaded once from assets on first use; if loading fails they stay null
     * and the next use tries again.
     */
    private static FontBean[] allFonts;
    private static SymbolBean[] mSymbols;

    private static void initFonts() {
        if (allFonts == null) {
            try {
                InputStream in = App.appContext().getAssets().open("fonts.json");
                ObjectMapper objectMapper = new ObjectMapper();
                allFonts = objectMapper.readValue(in, FontBean[].class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position of the letter in QWERTY order, ignoring case: q is 0, w is 1 and m is 25.
     */
    private static int getKeyboardIndex(char c) {
        String KEYS = "qwertyuiopasdfghjklzxcvbnm";
        return KEYS.indexOf(String.valueOf(c).toLowerCase());
    }

    /**
     * Returns the styled form of a Latin letter in the given font; every other character comes
     * back unchanged.
     */
    public static String getCharForFont(char c, int fontStyle) {
        boolean isLower = c >= 'a' && c <= 'z';
        boolean isUpper = c >= 'A' && c <= 'Z';
        if (!isLower && !isUpper) {
            return String.valueOf(c);
        }
        initFonts();
        // A font holds one list used for both cases, or two with upper case first and lower case
        // second.
        String[] chars = allFonts[fontStyle].chars;
        String KEY = chars[0];
        if (!isUpper && chars.length != 1) {
            KEY = chars[1];
        }
        // Each list is a comma-separated string of entries in keyboard order, so the letter's
        // keyboard position selects an entry.
        int index = getKeyboardIndex(c);
        int yuanSu = 0;
        int lastDot = 0;
        int to = 0;
        // Counting commas finds the entry: it starts after the index-th comma and ends at the next
        // comma or the string end. For "x1,x2,x3" and index 1 the result is "x2"; index 0 starts
        // at the beginning.
        for (int i = 0; i < KEY.length(); i++) {
            char d = KEY.charAt(i);
            if (d == ',') {
                yuanSu++;
                if (yuanSu == index) {
                    lastDot = i + 1;
                } else if (yuanSu == index + 1) {
                    to = i;
                    break;
                }
            } else if (i == KEY.length() - 1) {
                to = i + 1;
            }
        }
        return KEY.substring(lastDot, to);
    }

    /**
     * Font names in the order of fonts.json, matching the fontStyle indexes getCharForFont takes.
     */
    public static List<String> getFontNames() {
        initFonts();
        List<String> list = new ArrayList<>();
        for (FontBean fontBean : allFonts) {
            list.add(fontBean.name);
        }
        return list;
    }

    private static void initSymbols() {
        if (mSymbols == null) {
            try {
                InputStream in = App.appContext().getAssets().open("symbol.json");
                ObjectMapper objectMapper = new ObjectMapper();
                mSymbols = objectMapper.readValue(in, SymbolBean[].class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Symbols in the order of symbol.json.
     */
    public static ArrayList<String> getSymbols() {
        initSymbols();
        ArrayList<String> list = new ArrayList<>();
        for (SymbolBean bean : mSymbols) {
            list.add(bean.ch);
        }
        return list;
    }

    /**
     * 按 IGTV 封面比例居中裁剪, 宽度不足 200 时放大
     */
    public static Bitmap changeRatio2IGTVCover(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float f = 1f * w / h;
        // Ratios within 0.06 of Constant.IGTV_COVER_RATIO are returned as they are. A wider image
        // keeps its height and is cut to a width of height times the ratio; a taller one keeps its
        // width and is cut to a height of width over the ratio.
        if (Math.abs(f - Constant.IGTV_COVER_RATIO) < 0.06f) {
            return bitmap;
        }
        if (f > Constant.IGTV_COVER_RATIO) {
            int to = (int) (h * Constant.IGTV_COVER_RATIO);
            bitmap = Bitmap.createBitmap(bitmap, (w - to) / 2, 0, to, h);
        } else {
            int to = (int) (w / Constant.IGTV_COVER_RATIO);
            bitmap = Bitmap.createBitmap(bitmap, 0, (h - to) / 2, w, to);
        }
        // A result narrower than 200 is scaled to width 200 with the height taken from the ratio.
        if (bitmap.getWidth() < 200) {
            int height2 = (int) (200 / Constant.IGTV_COVER_RATIO);
            bitmap = Bitmap.createScaledBitmap(bitmap, 200, height2, true);
        }
        return bitmap;
    }

    /**
     * Sets a maximum length while keeping other filters: an existing LengthFilter is replaced in
     * place, otherwise one is appended.
     */
    public static void setMaxLength4EditText(EditText editText, int length) {
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(length);
        InputFilter[] filters = editText.getFilters();
        if (filters != null && filters.length > 0) {
            for (int i = 0; i < filters.length; i++) {
                if (filters[i] instanceof InputFilter.LengthFilter) {
                    filters[i] = lengthFilter;
                    editText.setFilters(filters);
                    return;
                }
            }
            InputFilter[] mFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, mFilters, 0, filters.length);
            mFilters[filters.length] = lengthFilter;
            editText.setFilters(mFilters);
        } else {
            editText.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    /**
     * Random seven-digit number from 1,000,000 to 1,999,999.
     */
    public static int randomInt() {
        return (int) (Math.random() * 1000000) + 1000000;
    }

    /**
     * Crops and scales the picked media into the cache directory for a story and, when
     * needAddBackground, centers it over a blurred full-story background. Returns the output path,
     * or null when the extension is unknown, cropping fails, the file is absent or anything
     * throws.
     */
    public static String saveOrigin4Story(BaseActivity activity, MediaInfo info, float ratio) {
        // The random number names the output file, with an image or video extension.
        info.mDisplayName = SU.buildFileName("" + randomInt(), info.isVideo());
        // Fills the crop rectangle in info.mImageSize that cropAndScaleImage reads below.
        BitmapUtils.setCropParametersStory(activity, info, ratio);
        try {
            String extensionName = FileUtils.getFileExtensionName(activity, info.mUri);
            if (extensionName == null) {
                return null;
            }
            String originPath = FileUtils.saveFileFromUri(activity, info.mUri, extensionName);
            String outputPath = FileUtils.getCacheOriginDir(activity) + File.separator + info.mDisplayName;
            ImageProcessor processor = new ImageProcessor();
            ImageSize imageSize = info.mImageSize;
            if (!processor.cropAndScaleImage(activity, originPath, outputPath, imageSize.rotate, imageSize.mCropX,
                    imageSize.mCropY, imageSize.mCropWidth, imageSize.mCropHeight,
                    BuildConfig.MAX_SCREEN_WIDTH).isSuccess()) {
                return null;
            }
            if (info.needAddBackground) {
                int width = BuildConfig.MAX_SCREEN_WIDTH;
                // Height follows the story ratio and is kept even: width 1080 with ratio 0.5625
                // gives 1920, while an odd 1081 becomes 1082.
                int height = (int) ((float) width / ratio);
                if (height % 2 != 0) {
                    height = height + 1;
                }
                Bitmap backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(backBitmap);
                Rect rect = new Rect(0, 0, width, height);
                Bitmap blurImg = createBlurBackground(activity, info.getThumbnail(activity),
                        info.mImageSize.rotate, true);
                canvas.drawBitmap(blurImg, null, rect, null);
                Bitmap cropped = BitmapFactory.decodeFile(outputPath);
                // The crop is scaled to the full width and centered vertically, leaving equal
                // blurred bands above and below; the composite overwrites the output file.
                float scale = (float) width / cropped.getWidth();
                // 居中绘制裁剪后的图片
                int top = (int) ((height - cropped.getHeight() * scale) / 2f);
                canvas.drawBitmap(cropped, null, new Rect(0, top, width, height - top), null);
                FileUtils.saveBitmap(backBitmap, outputPath);
            }
            // Returns a path only when the output file exists.
            if (new File(outputPath).exists()) {
                return outputPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.firebaseLog(e);
        }
        return null;
    }


    /**
     * Small spinning indicator, already started, with a 1 dp stroke and a 20 dp radius.
     */
    public static Drawable createProgressDrawable(Context context) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStrokeWidth(PxUtils.dp2px(context, 1));
        drawable.setColorSchemeColors(context.getColor(R.color.dividerColor2));
        drawable.setCenterRadius(PxUtils.dp2px(context, 20));
        drawable.start();
        return drawable;
    }

    // 如果是视频, 在这里获取宽高和时长;
    public static int extractVideoDuration(String path) {
        // Reads the duration field and parses it as an int; the path must point to readable media
        // that has the field.
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(path);
        String dur = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
        int duration = Integer.parseInt(dur);
        retriever.release();
        return duration;
    }

    /**
     * Returns {width, height}, parsed the same way.
     */
    public static int[] extractVideoSize(String path) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(path);
        String widthStr = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int[] result = new int[]{Integer.parseInt(widthStr), Integer.parseInt(heightStr)};
        retriever.release();
        return result;
    }

    /**
     * Shows a one-time guide suggesting a default social account when posting to two or more
     * accounts, then continues through callback. The callback runs at once when the guide was
     * shown before, fewer than two accounts are chosen or any account already has a default.
     */
    public static void checkDefaultSocialAccountGuide(BaseActivity activity, int[] publisherIds,
                                                      DialogHelper.SingleButtonCallback callback) {
        if (!SettingHelper.getInstance().isFeatureFirstUse("guide_default_social_account")) {
            // guide 已经显示过
            callback.onClick();
            return;
        }
        if (publisherIds == null || publisherIds.length <= 1) {
            // 已选 account 小于 2个, 不启用 default social account
            callback.onClick();
            return;
        }
        // Finding an existing default also marks the guide as shown, so this loop is not run
        // again.
        for (Publiship publiship : AccountHelper.getEvbevikAccount().publiships) {
            if (!TextUtils.isEmpty(UserSettings.getDefaultSocialAccount(activity, publiship.id))) {
                // 有 default social account, 就不再显示
                callback.onClick();

                SettingHelper.getInstance().setFeatureHasUsed("guide_default_social_account");
                return;
            }
        }
        Publiship currentPubliship = activity.getCurrentPubliship();
        // Format f1 is used for exactly two accounts and f2 for more; only the first two are
        // named.
        String form = activity.getString(publisherIds.length == 2 ? R.string.username_f1 : R.string.username_f2);
        String uses = AccountHelper.platformChars(AccountHelper.getSocialNetwork(publisherIds[0]))
                + "@" + getInsUsername(publisherIds[0]);

        String uses2 = AccountHelper.platformChars(AccountHelper.getSocialNetwork(publisherIds[1]))
                + "@" + getInsUsername(publisherIds[1]);

        String using = uses + ", " + uses2;
        String rd = activity.getString(R.string.set_up_default_sa);

        String content = SU.format(form, using, rd);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // Remind later continues without marking the guide shown, so it can appear again; Open
        // setting opens DefaultSocialAccountActivity with request code 201, marks it shown and
        // does not call callback.
        builder.title(R.string.keep_it_simple)
                .content(content)
                .positiveText(R.string.remind_later)
                .negativeText(R.string.open_setting)
                .onPositive((dialog, which) -> callback.onClick())
                .onNegative((dialog, which) -> {
                    DefaultSocialAccountActivity.startPage(activity, 201, currentPubliship.id,
                            currentPubliship.publisher.getSocialUsername(), 0, publisherIds);
                    SettingHelper.getInstance().setFeatureHasUsed("guide_default_social_account");
                });
        builder.show();
    }


    /**
     * Needs plan feature 28, otherwise the pro-only dialog is shown; after confirmation a share
     * link for approval is fetched.
     */
    public static void ensureSendReviewLink(BaseActivity activity, int type,
                                            int evbevikPostId, SimpleCallback callback) {
        if (!Utility.checkPremiumPermission(28)) {
            onlyProCanUse(activity);
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.ask_to_approve_ensure)
                .content(R.string.ask_to_approve_note)
                .positiveText(R.string.send_review_link)
                .negativeText(R.string.toolbar_cancel)
                .onPositive((dialog, which) -> getReviewLink(activity, type, evbevikPostId, callback));
        builder.show();
    }

    /**
     * Fetches the post's share link, tells callback "1", then opens a share sheet with a title
     * naming the account and content kind and the link taken from result under "link".
     */
    private static void getReviewLink(BaseActivity activity, int type, int evbevikPostId,
                                      SimpleCallback callback) {
        activity.add(ApiService.get().retrofit()
                .create(PostsApi.class).getShareLink(evbevikPostId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    activity.hideLoading();
                    callback.onBack("1", null);
                    String socialUsername = AccountHelper.getCurrentPubliship().publisher.getSocialUsername();
                    // Type 1 is a post, 2 a story and any other value the third kind.
                    String name = activity.getString(type == 1 ? R.string.text_post : type == 2 ? R.string.toolbar_story
                            : R.string.igtv);
                    String title = SU.format(activity.getString(R.string.review_title), socialUsername, name);
                    String content = SU.format(activity.getString(R.string.review_content), result.get("link"));
                    String text = title + " " + content;
                    ShareUtils.shareText(activity, text, title);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        activity.hideLoading();
                        activity.showError(message.message);
                    }
                }));
    }

    /**
     * Starts the story card flow from the activity itself.
     */
    public static void storyWithCard(BaseActivity activity, int from, Posted posted, String top, String bottom) {
        storyWithCard(activity, null, from, posted, top, bottom);
    }

    /**
     * Builds a blurred story-sized background from the post's first media, its cover for videos,
     * saves it as a JPEG and opens the story editor with the post as a card.
     */
    public static void storyWithCard(BaseActivity activity, final Fragment fragment,
                                     final int from, Posted posted, String top, String bottom) {
        Media media = posted.medias.get(0);
        activity.add(Observable.just(media.isVideo() ? media.coverUrl : media.url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(filePath -> {
                    int width = BuildConfig.MAX_SCREEN_WIDTH;
                    float ratio = Utility.getStoryWidthHeightRate(activity);
                    // Height follows the screen's aspect ratio and is kept even, as in
                    // saveOrigin4Story.
                    int height = (int) (width / ratio);
                    if (height % 2 != 0) {
                        height = height + 1;
                    }
                    Bitmap backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(backBitmap);
                    // The source is decoded small (size 120), since it is shown only blurred.
                    Bitmap origin = BitmapUtils.decodeSampledBitmapFromFile(filePath, 120, true);
                    Rect rect = new Rect(0, 0, width, height);
                    Bitmap blurImg = Utility.createBlurBackground(activity, origin, 0, true);
                    canvas.drawBitmap(blurImg, null, rect, null);
                    String output = FileUtils.getImageOriginFolder(activity)
                            + File.separator + System.currentTimeMillis()
                            + ".jpg";
                    FileUtils.saveBitmap(backBitmap, output);
                    return output;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    activity.hideLoading();
                    Media media1 = new Media();
                    media1.url = left;
                    media1.coverUrl = left;
                    media1.type = 1;
                    ArrayList<Media> medias = new ArrayList<>();
                    medias.add(media1);
                    String id;
                    Date fireDate = null;
                    // from 4 uses the fixed card text and a video card; 3 uses the post id and a
                    // fire time Constant.TIME_5_MINUTES after the post time; other values use the
                    // media id.
                    boolean cardVideo = from == 4;
                    String caption = posted.isReel() ? posted.title : posted.caption;
                    if (from == 4) {
                        id = activity.getString(R.string.evbevik_format);
                    } else if (from == 3) {
                        id = SU.format(activity.getString(R.string.evbevik_post_id),
                                posted.id);
                        Date parseDate = DateUtils.parseStringToDate(posted.postTime);
                        fireDate = new Date(parseDate.getTime() + Constant.TIME_5_MINUTES);
                    } else {
                        id = SU.format(activity.getString(R.string.instagram_media_id),
                                posted.mediaId);
                    }
                    // 2206 is the request code the editor's result comes back with.
                    StoryEditActivity.startPageWithCard(activity, fragment, 2206,
                            id, medias, media, posted.medias.size() > 1,
                            media.isVideo(), top, bottom, caption,
                            posted.isReel(), fireDate, cardVideo);
                }, e -> {
                    activity.hideLoading();
                    e.printStackTrace();
                    activity.showError(e.getMessage());
                    Utility.firebaseLog(e);
                }));
    }

    /**
     * Writes all groups of the signed-in account, whose id comes from settings, to one JSON file;
     * write errors are printed.
     */
    public static void saveGroup2File(Context context, List<PostGroupBean> beans) {
        try {
            int evbevikId = SettingHelper.getInstance().getEvbevikId();
            File file = new File(context.getFilesDir() + File.separator + "PostGroups_" + evbevikId);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.writeValue(file, beans);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file is absent or unreadable.
     */
    public static ArrayList<PostGroupBean> getGroupFromFile(Context context) {
        try {
            int evbevikId = SettingHelper.getInstance().getEvbevikId();
            File file = new File(context.getFilesDir() + File.separator + "PostGroups_" + evbevikId);
            ObjectMapper om = new ObjectMapper();
            return om.readValue(file, new TypeReference<ArrayList<PostGroupBean>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds a group: with more than one group it goes in at index 1, just below the first,
     * otherwise at the end. [A, B] plus C gives [A, C, B]; [A] plus C gives [A, C].
     */
    public static void addGroup2File(Context context, PostGroupBean bean) {
        ArrayList<PostGroupBean> groupBeans = getGroupFromFile(context);
        if (groupBeans == null) {
            groupBeans = new ArrayList<>();
        }
        if (groupBeans.size() > 1) {
            groupBeans.add(1, bean);
        } else {
            groupBeans.add(bean);
        }
        saveGroup2File(context, groupBeans);
    }

    /**
     * Removes the first group with the id and rewrites the file, even when no group matched.
     */
    public static void removeGroup2File(Context context, int id) {
        ArrayList<PostGroupBean> groupBeans = getGroupFromFile(context);
        if (groupBeans == null) return;
        for (int i = 0; i < groupBeans.size(); i++) {
            if (id == groupBeans.get(i).id) {
                groupBeans.remove(i);
                break;
            }
        }
        saveGroup2File(context, groupBeans);
    }

    /**
     * Sets a cover only for a group that has none, so an existing cover is never replaced.
     */
    public static void checkUpdateGroupCover(Context context, int groupId, String coverUrl) {
        ArrayList<PostGroupBean> groupBeans = getGroupFromFile(context);
        if (groupBeans == null) {
            return;
        }
        for (PostGroupBean groupBean : groupBeans) {
            if (groupBean.id == groupId) {
                if (isEmpty(groupBean.covers)) {
                    groupBean.covers = new ArrayList<>();
                    CoverItem item = new CoverItem(coverUrl, "media", 0);
                    groupBean.covers.add(item);
                    saveGroup2File(context, groupBeans);
                }
                break;
            }
        }
    }

    /**
     * Shows a save-to-group popup near the bottom of the screen: type 1 shows a square image and
     * saves a post by postId, type 2 a round image for groupId. Tapping opens the group sheet and
     * closes the popup.
     */
    public static void showSave2GroupBottomBar(BaseActivity activity, int type, int postId, String coverUrl,
                                               int groupId) {
        PopupWindow window = new PopupWindow(activity);
        window.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_gray_corner3));
        window.setElevation(PxUtils.dp2px(activity, 8));
        int padding = PxUtils.dp2px(activity, 20);

        // The popup is anchored below the content view and shifted up by this height, which is
        // larger on RepostDetailActivity.
        int rd_height = PxUtils.dp2px(activity, activity instanceof RepostDetailActivity ? 110 : 90);
        int x = padding;
        int y = -rd_height;
        window.setWidth(PixelUtils.getScreenWidth(activity) - padding * 2);

        View view = LayoutInflater.from(activity).inflate(R.layout.view_save_2_group, null);
        ImageView imageView = view.findViewById(R.id.rd_save_to_group_iv);
        CircleImageView circleImageView = view.findViewById(R.id.rd_save_to_group_iv2);
        if (type == 2) {
            imageView.setVisibility(View.GONE);
            circleImageView.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(coverUrl)
                .placeholder(R.drawable.shape_image_placeholder)
                .error(R.drawable.shape_image_placeholder)
                .centerCrop().dontAnimate()
                .into(type == 1 ? imageView : circleImageView);
        view.setOnClickListener(v -> {
            Save2GroupHelper helper;
            if (type == 1) {
                helper = new Save2GroupHelper(type, activity, postId, 0);
            } else {
                helper = new Save2GroupHelper(type, activity, 0, groupId);
            }
            helper.setCover(coverUrl);
            helper.showGroupSheet(coverUrl);
            window.dismiss();
        });
        window.setContentView(view);
        View parent = activity.findViewById(android.R.id.content);
        window.showAsDropDown(parent, x, y);
        // Dismissed after 4000 ms even without a tap.
        parent.postDelayed(() -> window.dismiss(), 4000);
    }

    /**
     * Opens the link in whichever app handles it; an empty link or no handler shows an error.
     */
    public static void viewOnSocialNetwork(BaseActivity activity, String webLink) {
        if (TextUtils.isEmpty(webLink)) {
            activity.showError("Web link is null.");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showError(e.getMessage());
        }
    }

    /**
     * 利用切圆改进滑动裁切效果
     *
     * @param f   滑动距离, f <= viewHeight
     * @param box 裁切高度
     */
    public static float getFraction(float f, float box) {
        float s2 = (float) Math.sqrt(2);
        // t is the slide distance at which the result reaches box; for box 100, t is about 164.07.
        float t = 3 * s2 / (4 - s2) * box;
        // Below box / (2√2 − 1), about 54.69 for box 100, the result equals f; past t it stays at
        // box.
        if (f < box / (2 * s2 - 1)) return f;
        if (f > t) return box;

        // Between the two, the result follows a circular arc of radius lf, about 154.69 for box
        // 100, that meets both straight parts without a jump; f 100 gives about 86.1.
        double lf = 4f * box / (4 - s2);
        double rt = t - f;
        double insideMinus = lf * lf - rt * rt;
        double inside = Math.sqrt(insideMinus);
        return (float) (inside - 2f * box / (4 * s2 - 2));
    }

    /**
     * Sets each post's saved flag from the shared saved-id set.
     */
    public static void updateSavedState(ArrayList<Posted> postedList) {
        if (postedList != null) {
            for (Posted p : postedList) {
                p.saved = PreSearchRepostPresenter.savedExternalIds.contains(p.mediaId);
            }
        }
    }

    /**
     * Returns the token and publisher id of the first id for which AccountHelper.isPinterest
     * holds, or (null, 0) when none does.
     */
    public static Pair<String, Integer> findPinToken(int[] publisherIds) {
        String token = null;
        int publisher_id = 0;
        for (int publisherId : publisherIds) {
            if (AccountHelper.isPinterest(publisherId)) {
                token = AccountHelper.getEvbevikAccount()
                        .getPublishipById(publisherId)
                        .publisher
                        .social_user_token;
                publisher_id = AccountHelper.getEvbevikAccount()
                        .getPublishipById(publisherId)
                        .publisher.id;
                break;
            }
        }
        return Pair.create(token, publisher_id);
    }

    /**
     * Copies the primary channel's caption into every other caption field; nothing happens when
     * the primary channel has no field.
     */
    public static void copyCaption2OtherPlatforms(Map<Integer, EditText> captions, int primaryChannel) {
        EditText primaryCaption = captions.get(primaryChannel);
        if (primaryCaption == null) {
            return;
        }
        String caption = primaryCaption.getText().toString();
        for (int secondaryChannel : captions.keySet()) {
            EditText secondaryCaption = captions.get(secondaryChannel);
            // Fields are compared by identity, so an EditText mapped to two channels is not
            // rewritten with its own text.
            if (secondaryCaption != primaryCaption) {
                secondaryCaption.setText(caption);
            }
        }
    }

    public static void markMentionHashtagRed(EditText editText, boolean isPrimaryChannel) {
    }

    /**
     * Disabled switches are drawn at 40% opacity and ignore clicks.
     */
    public static void setSwitchEnabled(SwitchCompat switchCompat, boolean isEnabled) {
        if (isEnabled) {
            switchCompat.setAlpha(1f);
            switchCompat.setClickable(true);
        } else {
            switchCompat.setAlpha(0.4f);
            switchCompat.setClickable(false);
        }
    }

    /**
     * Small platform icon by network code; unknown codes get the link icon.
     */
    public static int getPlatformIconSmall(int network) {
        switch (network) {
            case 2:
                return R.mipmap.fb_small;
            case 3:
                return R.mipmap.fb_group_small;
            case 1:
                return R.mipmap.ins_small;
            case 4:
                return R.mipmap.tw_small;
            case 5:
                return R.mipmap.aaic_pin;
            case 9:
                return R.mipmap.tiktok_small;
            case 10:
                return R.mipmap.my_business_small;
            case 11:
                return R.mipmap.youtube_small;
            case 12:
                return R.mipmap.threads_small;
        }

        return R.mipmap.link_small;
    }

    /**
     * Network codes 2 and 3.
     */
    public static boolean isFacebook(int socialNetwork) {
        return socialNetwork == 2
                || socialNetwork == 3;
    }

    /**
     * Network codes 7 and 8.
     */
    public static boolean isLinkedIn(int socialNetwork) {
        return socialNetwork == 7
                || socialNetwork == 8;
    }

    public static boolean isMyBusiness(int socialNetwork) {
        return socialNetwork == 10;
    }

    public static boolean isThreads(int socialNetwork) {
        return socialNetwork == 12;
    }

    /**
     * Link previews are shown for network codes 2, 3, 7 and 8 only.
     */
    public static boolean showLinkPreview(int socialNetwork) {
        return socialNetwork == 2
                || socialNetwork == 3
                || socialNetwork == 7
                || socialNetwork == 8;
    }
}
