/*
 * Shows a drop-down of mention or hashtag suggestions under a target view while the user types
 * into an EditText, and splices a picked suggestion back into the text. Each call to
 * checkSuggestion cancels the previous lookup and reads the token ending at the cursor. It then
 * builds the popup on first use, with an adapter that matches the token's prefix, and either
 * serves cached results or starts a delayed network search whose results fill the adapter and the
 * per-key cache. Item clicks close the popup and call replace, which for network code 7 also
 * reports the inserted mention through LinkedInMentionCallback. release stops pending searches and
 * dismisses the popup.
 */
package com.evbevik.android.post.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkedInMention;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.bean.TwitterUser;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapterSmall;
import com.evbevik.android.post.feature.searchrepost.adapter.TagsAdapterSmall;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.LinkedInApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptionSuggestionHelper {
    private Context mContext;
    private EditText mContentEt;
    private PopupWindow mPopupWindow;
    private RecyclerView rv;
    private PeopleAdapterSmall peopleAdapter;
    private TagsAdapterSmall tagsAdapter;
    private ProgressBar progressBar;
    private InstagramApi mInstagramApi;
    private LinkedInApi mLinkedInApi;
    private Disposable mSubscription;
    /**
     * Results per search key, which is the token without its @ or # prefix. Entries are never
     * removed, so repeating a prefix skips the network for the helper's whole lifetime.
     */
    private Map<String, List<UserSearch>> cachedPeople;
    private Map<String, List<Tag>> cachedTags;
    /**
     * Anchor view the popup drops down from.
     */
    private View mTarget;
    private int popupWidth;
    private int popupHeight;
    /**
     * Receives the position and length of each mention inserted by a people pick on network code
     * 7; may stay null.
     */
    private LinkedInMentionCallback linkedInMentionCallback;
    /**
     * Network code that selects which search backend and insertion rules apply.
     */
    private int socialNetwork;
    /**
     * In-flight user search call from the network code 4 branch; cancelled at the start of every
     * checkSuggestion that gets past the network check.
     */
    private Call<List<TwitterUser>> mCall;

    public CaptionSuggestionHelper(Context context, EditText editText, View target, int socialNetwork) {
        mContext = context;
        mContentEt = editText;
        mTarget = target;
        this.socialNetwork = socialNetwork;
        // Both API proxies are created from the shared Retrofit instance up front, whatever the
        // network code.
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        mLinkedInApi = ApiService.get().retrofit().create(LinkedInApi.class);
        cachedPeople = new HashMap<>();
        cachedTags = new HashMap<>();
        // The popup spans the full screen width and a quarter of the screen height, computed once
        // here; a 1080x1920 screen gives 1080x480.
        popupWidth = PixelUtils.getScreenWidth(mContext);
        popupHeight = PixelUtils.getScreenHeight(mContext) / 4;
    }

    /**
     * Dismisses the popup and drops the reference, so the next checkSuggestion inflates a fresh
     * view and picks the adapter again for the new prefix. Returns true only if a visible popup
     * was dismissed.
     */
    public boolean hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread, because it reads the EditText and shows the popup directly.
     */
    public void checkSuggestion() {
        if (socialNetwork == 1 || socialNetwork == 4) {
            // no suggestions for these networks
        } else {
            // Cancel the previous lookup first so a slower, stale response can't overwrite results
            // for the current token. During the search delay, this also stops the request from
            // being sent at all.
            if (mSubscription != null) {
                mSubscription.dispose();
            }

            if (mCall != null) {
                mCall.cancel();
            }
            int cursorPos = mContentEt.getSelectionStart();//selectionStart
            // Utility.getSuggestionText is tried with mode 1, then mode 2. A null from both means
            // no token sits at the cursor, so the popup closes.
            String s = Utility.getSuggestionText(mContentEt.getText().toString(), 1, cursorPos);
            if (s == null) {
                s = Utility.getSuggestionText(mContentEt.getText().toString(), 2, cursorPos);
            }
            if (s == null) {
                hidePopupWindow();
                return;
            } else {
                // Any hashtag token ends the method here unless the network code is 1.
                if (s.startsWith("#") && socialNetwork != 1) {
                    return;
                }

                // The adapter is chosen only when the popup is first built, from the prefix of the
                // token seen at that time; later calls reuse the existing view and adapter.
                if (mPopupWindow == null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_caption_suggest_helper, null);
                    view.setBackground(mContext.getDrawable(R.drawable.shape_gray_stroke));
                    progressBar = view.findViewById(R.id.progress);
                    rv = view.findViewById(R.id.recycler_view);

                    if (s.startsWith("@")) {
                        peopleAdapter = new PeopleAdapterSmall(mContext);
                        // Picking a person closes the popup first, then inserts the user name as
                        // type 1 with the user's id.
                        peopleAdapter.setCallback(user -> {
                            hidePopupWindow();
                            replace(user.realmGet$userName(), 1, user.realmGet$id());
                        });
                        rv.setAdapter(peopleAdapter);
                    } else {
                        tagsAdapter = new TagsAdapterSmall(mContext);
                        tagsAdapter.setCallback(tag -> {
                            hidePopupWindow();
                            replace(tag.realmGet$name(), 2, tag.realmGet$id());
                        });
                        rv.setAdapter(tagsAdapter);
                    }

                    mPopupWindow = new PopupWindow(view, popupWidth, popupHeight);
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                    mPopupWindow.setOutsideTouchable(true);
                } else {
                    // A reused popup hides the old list behind the spinner until the cache or the
                    // new search answers.
                    showProgress(true);
                }
                // Called on every check, placing the popup below mTarget even when it already
                // exists.
                mPopupWindow.showAsDropDown(mTarget);


                // Strip the one-character prefix: "@jo" gives the key "jo", which indexes both the
                // caches and the search calls.
                String key = s.substring(1);
                // A cached list is served only when Utility.isEmpty rejects it, so an empty cached
                // result leads to a fresh search.
                if (s.startsWith("@") && !Utility.isEmpty(cachedPeople.get(key))) {
                    peopleAdapter.setNewData(cachedPeople.get(key));
                    showProgress(false);
                } else if (s.startsWith("#") && !Utility.isEmpty(cachedTags.get(key))) {
                    tagsAdapter.setNewData(cachedTags.get(key));
                    showProgress(false);
                } else {
                    if (s.startsWith("@")) {
                        if (socialNetwork == 1) {
                            mSubscription = mInstagramApi.searchUsers(key)
                                    .subscribeOn(Schedulers.io())
                                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                                    .doOnSubscribe(disposable -> showProgress(true))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ts -> {
                                        peopleAdapter.setNewData(ts);
                                        rv.getLayoutManager().scrollToPosition(0);
                                        showProgress(false);
                                        cachedPeople.put(key, ts);
                                    }, new ErrorAction() {
                                        @Override
                                        public void handle(Message message) {
                                            showProgress(false);
                                        }
                                    });
                        } else if (socialNetwork == 4) {
                            mSubscription = Observable.just(key)
                                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                                    .doOnSubscribe(disposable -> showProgress(true))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(keyword -> {
                                        mCall = ApiService.getTwitterApiClient().getCustomService().searchUser(keyword);
                                        mCall.enqueue(new Callback<List<TwitterUser>>() {
                                            @Override
                                            public void onResponse(Call<List<TwitterUser>> call, Response<List<TwitterUser>> response) {
                                                showProgress(false);
                                                if (response.isSuccessful()) {
                                                    List<TwitterUser> tus = response.body();
                                                    if (tus != null) {
                                                        List<UserSearch> us = new ArrayList<>();
                                                        for (TwitterUser tu : tus) {
                                                            us.add(tu.toUserSearch());
                                                        }
                                                        peopleAdapter.setNewData(us);
                                                        rv.getLayoutManager().scrollToPosition(0);
                                                        showProgress(false);
                                                        cachedPeople.put(key, us);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<List<TwitterUser>> call, Throwable t) {
                                                showProgress(false);
                                            }
                                        });
                                    }, new ErrorAction() {
                                        @Override
                                        public void handle(Message message) {
                                            showProgress(false);
                                        }
                                    });
                        } else if (socialNetwork == 7) {
                            // The typeahead call takes the key and the publisher id from
                            // getFirstLinkedIn. subscribeOn(io) runs the request off the main
                            // thread. delaySubscription holds it back by Constant.SEARCH_DELAY, so
                            // a keystroke arriving sooner disposes it before it is sent.
                            // observeOn(main) delivers the results where the views can be touched.
                            mSubscription = mLinkedInApi.typeahead(key, getFirstLinkedIn())
                                    .subscribeOn(Schedulers.io())
                                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                                    .doOnSubscribe(disposable -> showProgress(true))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(users -> {
                                        // Moves fullName into userName and clears fullName, so the
                                        // list and the later replace call both use the full name.
                                        for (UserSearch user : users) {
                                            user.realmSet$userName(user.realmGet$fullName());
                                            user.realmSet$fullName(null);
                                        }
                                        peopleAdapter.setNewData(users);
                                        rv.getLayoutManager().scrollToPosition(0);
                                        showProgress(false);
                                        // Results are cached only after a successful response; the
                                        // error path just hides the spinner and caches nothing.
                                        cachedPeople.put(key, users);
                                    }, new ErrorAction() {
                                        @Override
                                        public void handle(Message message) {
                                            showProgress(false);
                                        }
                                    });
                        }
                    } else if (s.startsWith("#")) {
                        mSubscription = mInstagramApi.searchTags(key)
                                .subscribeOn(Schedulers.io())
                                .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                                .doOnSubscribe(disposable -> showProgress(true))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(tags -> {
                                    tagsAdapter.setNewData(tags);
                                    rv.getLayoutManager().scrollToPosition(0);
                                    showProgress(false);
                                    cachedTags.put(key, tags);
                                }, new ErrorAction() {
                                    @Override
                                    public void handle(Message message) {
                                        showProgress(false);
                                    }
                                });
                    }
                }
            }
        }
    }

    private void replace(String name, int type, String id) {
        String content = mContentEt.getText().toString();
        int cursorPos = mContentEt.getSelectionStart();//selectionStart
        String prefix = (type == 1) ? "@" : "#";
        // With no prefix before the cursor, lastIndexOf returns -1, so startPos becomes 0, or -1
        // after the network code 7 step; the guard below skips the edit in the -1 case.
        int startPos = content.lastIndexOf(prefix, cursorPos - 1) + 1;
        if (type == 1 && socialNetwork == 7) {
            startPos--;//replace @
        }
        if (startPos >= 0 && cursorPos <= content.length()) {
            mContentEt.getText().replace(startPos, cursorPos, name + " ");
            int selection = mContentEt.getSelectionStart();
            mContentEt.setSelection(0);
            mContentEt.setSelection(selection);
        }

        if (socialNetwork == 7 && type == 1 && linkedInMentionCallback != null) {
            // The mention records where the name starts and its length, not counting the appended
            // space; "John Smith" at startPos 3 gives start 3 and length 10.
            LinkedInMention linkedInMention = new LinkedInMention(id, name, startPos, name.length());
            linkedInMentionCallback.onNewMention(linkedInMention);
        }
    }

    /**
     * Shows either the list or the spinner, never both. It needs the popup views that
     * checkSuggestion inflates.
     */
    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        rv.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Call when the editing screen is torn down: it disposes the pending search and dismisses the
     * popup.
     */
    public void release() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        hidePopupWindow();
    }

    /**
     * Returns the id of the first publisher in the current account's publiships for which
     * isLinkedin is true and status is 1, or 0 when none matches. It is sent with every typeahead
     * request.
     */
    private int getFirstLinkedIn() {
        int publisher = 0;
        for (Publiship publiship : AccountHelper.getEvbevikAccount().publiships) {
            if (publiship.publisher.isLinkedin() && publiship.publisher.status == 1) {
                publisher = publiship.publisher.id;
                break;
            }
        }
        return publisher;
    }

    /**
     * Receives each mention inserted on network code 7, carrying the id, name, start offset and
     * length built in replace.
     */
    public interface LinkedInMentionCallback {
        void onNewMention(LinkedInMention linkedInMention);
    }

    public void setLinkedInMentionCallback(LinkedInMentionCallback linkedInMentionCallback) {
        this.linkedInMentionCallback = linkedInMentionCallback;
    }
}
