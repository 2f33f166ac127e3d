/*
 * Keeps the signed-in account in one static field, loaded lazily from file or replaced wholesale
 * by updateAccount. updateAccount also sorts the account's publiships, saves the bean, and pushes
 * each publiship's default posting times and caption, comment and title settings into Realm and
 * SettingHelper. The currentIs… checks turn the publisher id selected in SettingHelper into a
 * publiship and compare its social network code. The isX(publisherId) checks do the same for a
 * given id and treat an unknown id as code 1. The has… helpers and checkAutoPostCount scan arrays
 * of publisher ids against the cached account, so the account must be on file or cached before
 * they run.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.App;
import com.evbevik.android.post.bean.ApplyOnConfigBean;
import com.evbevik.android.post.bean.DefaultTitleApplyOnBean;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.utils.Utility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class AccountHelper {
    /**
     * Lazily created singleton. The only instance method is getCurrentUserPk; every other member
     * is static and does not need this object.
     */
    private static AccountHelper sAccountHelper;
    /**
     * Shared account cache read by every lookup here. It is set by updateAccount or by the first
     * file read that returns non-null, and nothing in this class clears it.
     */
    private static EvbevikAccountBean mEvbevikAccount;

    //=============================================== init ================================================
    public static AccountHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (sAccountHelper == null) {
            synchronized (AccountHelper.class) {
                if (sAccountHelper == null) {
                    sAccountHelper = new AccountHelper();
                }
            }
        }

        return sAccountHelper;
    }

    private AccountHelper() {
    }

    //================================= Get Evbevik Account ==============================================

    public int getCurrentUserPk() {
        // Returns the publisher id selected in SettingHelper, not an id taken from the account
        // bean.
        return getCurrentPublisherId();
    }

    /**
     * Reads the account from file on first use, keyed by the stored evbevik id, and caches it in the
     * static field. If the read yields null the field stays null, so the next call reads the file
     * again.
     */
    public static EvbevikAccountBean getEvbevikAccount() {
        if (mEvbevikAccount == null) {
            mEvbevikAccount = Utility.getEvbevikAccountFromFile(App.appContext(), SettingHelper.getInstance().getEvbevikId());
        }
        return getEvbevikAccountFromCache();
    }
    /**
     * Never touches the file, so this is null until getEvbevikAccount or updateAccount has run.
     */
    public static EvbevikAccountBean getEvbevikAccountFromCache() {
        return mEvbevikAccount;
    }

    public static void updateAccount(EvbevikAccountBean evbevikAccountBean, boolean updateTokenId) {
        // When false, the stored id and token keep their old values and only the bean, the file
        // and the derived defaults are refreshed.
        if (updateTokenId) {
            SettingHelper.getInstance().setEvbevikId(evbevikAccountBean.id);
            SettingHelper.getInstance().setEvbevikToken(evbevikAccountBean.auth);
        }
        // Sorts in place before caching and saving, so the cache, the file and the fallback in
        // getCurrentPubliship all see the list in Publiship's natural order.
        Collections.sort(evbevikAccountBean.publiships);
        mEvbevikAccount = evbevikAccountBean;
        Utility.saveEvbevikAccountToFile(App.appContext(), evbevikAccountBean);

        // The defaults are derived after the bean is cached and saved. The time presets are
        // written in an async Realm transaction, while the caption, comment and title scopes
        // commit synchronously on the calling thread.
        saveDefaultTimeToLocal(evbevikAccountBean.publiships);
        saveDefaultCC(evbevikAccountBean.publiships);
    }

    @Nonnull
    public static Publiship getCurrentPubliship() {
        // If the selected id is not in the account, this falls back to the first entry of the
        // sorted list. The result is therefore non-null only while the list has at least one
        // entry.
        Publiship publiship = AccountHelper.getEvbevikAccount().getPublishipById(AccountHelper.getCurrentPublisherId());
        if (publiship == null) {
            return AccountHelper.getEvbevikAccount().publiships.get(0);
        }
        return publiship;
    }

    public static int getCurrentPublisherId() {
        return SettingHelper.getInstance().getPublisherId();
    }

    public static boolean currentIsFacebook() {
        return currentIsFacebookPage() || currentIsFacebookGroup();
    }

    public static boolean currentIsFacebookPage() {
        return currentSocialNetwork() == 2;
    }

    public static boolean currentIsFacebookGroup() {
        return currentSocialNetwork() == 3;
    }

    public static boolean currentIsInstagram() {
        return currentSocialNetwork() == 1;
    }

    public static boolean currentIsTwitter() {
        return currentSocialNetwork() == 4;
    }

    public static boolean currentIsPin() {
        return currentSocialNetwork() == 5;
    }

    /**
     * Each currentSocialNetwork call is a fresh lookup through SettingHelper and the publiship
     * list, so this check may do that work twice; either code 7 or 8 matches.
     */
    public static boolean currentIsLinkedIn() {
        return currentSocialNetwork() == 7 || currentSocialNetwork() == 8;
    }

    public static boolean currentIsTikTok() {
        return currentSocialNetwork() == 9;
    }

    public static boolean currentIsMyBusiness() {
        return currentSocialNetwork() == 10;
    }

    public static boolean currentIsThreads() {
        return currentSocialNetwork() == 12;
    }

    /**
     * Goes through getCurrentPubliship, so an unknown selected id yields the network of the first
     * publiship rather than failing.
     */
    public static int currentSocialNetwork() {
        return getCurrentPubliship().publisher.getSocialNetwork();
    }

    private static void saveDefaultTimeToLocal(List<Publiship> publiships) {
        // Collects up to three presets per publiship, one per page type; when fromDefaultTimeBean
        // returns null, that page type is skipped.
        final List<PresetTimeBean> presets = new ArrayList<>();
        for (Publiship publiship : publiships) {
            // page types: 0 = post, 1 = story, 2 = igtv
            PresetTimeBean preOfIG = PresetTimeBean.fromDefaultTimeBean(publiship.postDefaultTime, publiship.publisher.id, 0);
            if (preOfIG != null) {
                presets.add(preOfIG);
            }
            PresetTimeBean preOfStory = PresetTimeBean.fromDefaultTimeBean(publiship.storyDefaultTime, publiship.publisher.id, 1);
            if (preOfStory != null) {
                presets.add(preOfStory);
            }

            PresetTimeBean preOfIgtv = PresetTimeBean.fromDefaultTimeBean(publiship.igtvDefaultTime, publiship.publisher.id, 2);
            if (preOfIgtv != null) {
                presets.add(preOfIgtv);
            }
        }
        // With no presets, no Realm instance is opened, so nothing needs closing.
        if (presets.size() == 0) {
            return;
        }
        // This instance is closed in both the success and the error callback, because the async
        // transaction still uses it after this method returns.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(realm1 -> {
            for (PresetTimeBean preset : presets) {
                // Deleting every row with the same pk and page type before inserting keeps at most
                // one row per pair. For example, a new preset for pk 42 with page type 1 replaces
                // the old (42, 1) row and leaves (42, 0) untouched.
                realm1.where(PresetTimeBean.class).equalTo("pk", preset.getPk()).equalTo("pageType", preset.getPageType()).findAll().deleteAllFromRealm();
                realm1.insert(preset);
            }
        }, realm::close, error -> {
            error.printStackTrace();
            realm.close();
        });
    }

    private static void saveDefaultCC(List<Publiship> publiships) {
        for (Publiship publiship : publiships) {
            // The last argument selects the caption switch (true) or the comment switch (false)
            // for the same publisher.
            SettingHelper.getInstance().setDefaultCCSwitch(publiship.publisher.id, publiship.defaultCaptionOn, true);
            SettingHelper.getInstance().setDefaultCCSwitch(publiship.publisher.id, publiship.defaultCommentOn, false);
            SettingHelper.getInstance().setDefaultIGTVTitleSwitch(publiship.publisher.id, publiship.is_default_title_on);
            // apply-on flags: 1 = single post, 2 = dd, 4 = search repost, 8 = bulk schedule, 0x20 = igtv description
            if (publiship.captionApplyOn != null) {
                // Text that is not an integer parses to -1, so no write happens and any stored
                // scope stays as it was. For example, "13" turns on single post, search repost and
                // bulk schedule (1 + 4 + 8) and leaves dd and igtv description off.
                int defaultCaptionApplyOn = safeParse(publiship.captionApplyOn);
                if (defaultCaptionApplyOn >= 0) {
                    ApplyOnConfigBean captionScope = new ApplyOnConfigBean();
                    captionScope.setId(ApplyOnConfigBean.createId(publiship.publisher.id, true));
                    captionScope.setPublisherId(publiship.publisher.id);
                    captionScope.setCaption(true);
                    captionScope.setSinglePostOn((defaultCaptionApplyOn & 1) > 0);
                    captionScope.setDdOn((defaultCaptionApplyOn & 2) > 0);
                    captionScope.setSearchRepostOn((defaultCaptionApplyOn & 4) > 0);
                    captionScope.setBulkScheduleOn((defaultCaptionApplyOn & 8) > 0);
                    captionScope.setIgtvDesOn((defaultCaptionApplyOn & 0x20) > 0);
                    // Each scope write opens its own Realm and commits synchronously;
                    // try-with-resources closes it even if the transaction throws.
                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                        defaultRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(captionScope));
                    }
                }
            }
            if (publiship.commentApplyOn != null) {
                // Uses the same bit layout and the same skip on -1 as the caption scope, but is
                // stored with caption set to false.
                int defaultCommentApplyOn = safeParse(publiship.commentApplyOn);
                if (defaultCommentApplyOn >= 0) {
                    ApplyOnConfigBean commentScope = new ApplyOnConfigBean();
                    commentScope.setId(ApplyOnConfigBean.createId(publiship.publisher.id, false));
                    commentScope.setPublisherId(publiship.publisher.id);
                    commentScope.setCaption(false);
                    commentScope.setSinglePostOn((defaultCommentApplyOn & 1) > 0);
                    commentScope.setDdOn((defaultCommentApplyOn & 2) > 0);
                    commentScope.setSearchRepostOn((defaultCommentApplyOn & 4) > 0);
                    commentScope.setBulkScheduleOn((defaultCommentApplyOn & 8) > 0);
                    commentScope.setIgtvDesOn((defaultCommentApplyOn & 0x20) > 0);

                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                        defaultRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(commentScope));
                    }
                }
            }
            if (publiship.default_title_apply_on != null) {
                int defaultTitleApplyOn = safeParse(publiship.default_title_apply_on);
                if (defaultTitleApplyOn >= 0) {
                    // The title scope reads only bits 1 and 8 and ignores the others. For example,
                    // 0x2F turns on both single post and bulk schedule and nothing else.
                    DefaultTitleApplyOnBean titleScope = new DefaultTitleApplyOnBean();
                    titleScope.setPublisherId(publiship.publisher.id);
                    titleScope.setSinglePostOn((defaultTitleApplyOn & 1) > 0);
                    titleScope.setBulkScheduleOn((defaultTitleApplyOn & 8) > 0);

                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                        defaultRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(titleScope));
                    }
                }
            }
        }
    }

    /**
     * Any parse failure, including null or non-numeric text, returns -1. A parsed negative number
     * is also below zero, so callers skip it the same way.
     */
    private static int safeParse(String integer) {
        try {
            return Integer.parseInt(integer);
        } catch (Exception e) {
            return -1;
        }
    }

    //=============================================== check social network type  =======================================
    public static boolean isFacebook(int publisherId) {
        return isFacebookPage(publisherId) || isFacebookGroup(publisherId);
    }

    private static boolean isFacebookPage(int publisherId) {
        return getSocialNetwork(publisherId) == 2;
    }

    static boolean isFacebookGroup(int publisherId) {
        return getSocialNetwork(publisherId) == 3;
    }

    public static boolean isInstagram(int publisherId) {
        return getSocialNetwork(publisherId) == 1;
    }

    public static boolean isTwitter(int publisherId) {
        return getSocialNetwork(publisherId) == 4;
    }

    public static boolean isMyBusiness(int publisherId) {
        return getSocialNetwork(publisherId) == 10;
    }

    public static boolean isThreads(int publisherId) {
        return getSocialNetwork(publisherId) == 12;
    }

    public static boolean isPinterest(int publisherId) {
        return getSocialNetwork(publisherId) == 5;
    }

    public static boolean isTikTok(int publisherId) {
        return getSocialNetwork(publisherId) == 9;
    }

    public static boolean isLinkedin(int publisherId) {
        return getSocialNetwork(publisherId) == 7 || getSocialNetwork(publisherId) == 8;
    }

    /**
     * An id not found in the account reports code 1, so isInstagram returns true for it and the
     * other isX checks return false.
     */
    public static int getSocialNetwork(int publisherId) {
        Publiship publiship = getEvbevikAccount().getPublishipById(publisherId);
        if (publiship == null) {
            return 1;
        }
        return publiship.publisher.getSocialNetwork();
    }

    /**
     * Returns true at the first id whose code is not 3, including unknown ids, which report 1; an
     * empty array returns false.
     */
    public static boolean hasNonFacebookGroupAccount(int[] publisherIds) {
        for (int id : publisherIds) {
            if (getSocialNetwork(id) != 3) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFacebookPageAccount(int[] publisherIds) {
        for (int id : publisherIds) {
            if (getSocialNetwork(id) == 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLinkedInAccount(int[] publisherIds) {
        for (int id : publisherIds) {
            if (getSocialNetwork(id) == 7 || getSocialNetwork(id) == 8) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasThreadsAccount(int[] publisherIds) {
        for (int id : publisherIds) {
            if (getSocialNetwork(id) == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes 2 and 3 share premium_facebook_remaining. Every code other than 1 to 4 falls through
     * to premium_linkedin_remaining.
     */
    public static boolean hasUapAccountRemain(int socialNetwork) {
        boolean hasAccountRemain;
        EvbevikAccountBean evbevikAccount = AccountHelper.getEvbevikAccount();
        if (socialNetwork == 1) {
            hasAccountRemain = evbevikAccount.premium_instagram_remaining > 0;
        } else if (socialNetwork == 3 || socialNetwork == 2) {
            hasAccountRemain = evbevikAccount.premium_facebook_remaining > 0;
        } else if (socialNetwork == 4) {
            hasAccountRemain = evbevikAccount.premium_twitter_remaining > 0;
        } else {
            hasAccountRemain = evbevikAccount.premium_linkedin_remaining > 0;
        }

        return hasAccountRemain;
    }

    /**
     * Returns null when the auto posts may go ahead. Otherwise it returns the non-premium accounts
     * whose autopostRemain is below autoPostCount, each as platform letters, "@" and username. For
     * example, two failing accounts give "X@a, Y@b". A zero count, a null array and review mode
     * all return null.
     */
    public static String checkAutoPostCount(int[] publisherIds, int autoPostCount) {
        if (autoPostCount != 0 && publisherIds != null) {
            if (SettingHelper.getInstance().isReviewMode()) {
                return null;
            }

            EvbevikAccountBean evbevikAccount = AccountHelper.getEvbevikAccount();
            // A single selected account passes whenever its network still has premium slots left,
            // without checking that account's own autopostRemain.
            if (publisherIds.length == 1 && AccountHelper.hasUapAccountRemain(AccountHelper.getSocialNetwork(publisherIds[0]))) {
                return null;
            }

            StringBuilder invalidAutoPostAccounts = new StringBuilder();
            for (int publisherId : publisherIds) {
                Publiship publiship = evbevikAccount.getPublishipById(publisherId);
                // Ids missing from the account are skipped, so they never appear in the returned
                // text.
                if (publiship != null && !publiship.isPremium && publiship.autopostRemain < autoPostCount) {
                    invalidAutoPostAccounts.append(platformChars(publiship.publisher.getSocialNetwork())).append("@").append(publiship.publisher.getSocialUsername()).append(", ");
                }
            }
            if (invalidAutoPostAccounts.length() == 0) {
                return null;
            }

            // Cuts off the trailing ", " left by the last append.
            return invalidAutoPostAccounts.substring(0, invalidAutoPostAccounts.length() - 2);
        }
        return null;
    }

    /**
     * Utility.isLinkedIn is checked first. Any other code except 1 and 4 maps to str_fb.
     */
    public static String platformChars(int socialNetwork) {
        return App.appContext().getString(Utility.isLinkedIn(socialNetwork) ? R.string.str_lk :
                socialNetwork == 1 ? R.string.str_ig :
                        socialNetwork == 4 ? R.string.str_t : R.string.str_fb);
    }

    /**
     * Stops at the second match; null or empty input returns false. Unknown ids count as Instagram
     * through getSocialNetwork.
     */
    public static boolean hasMultipleIns(int[] publishIds) {
        if (publishIds == null) {
            return false;
        }
        int count = 0;
        for (int id : publishIds) {
            if (AccountHelper.isInstagram(id)) {
                if (++count > 1) {
                    //has multiple instagram
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasMultiplePinterest(List<Publiship> publiships) {
        if (publiships == null) {
            return false;
        }
        int count = 0;
        for (Publiship publiship : publiships) {
            if (publiship.publisher.isPinterest()) {
                if (++count > 1) {
                    //1 more pinterest
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the array overload, this asks each publisher object directly and never consults the
     * cached account.
     */
    public static boolean hasMultipleIns(List<Publiship> publiships) {
        if (publiships == null) {
            return false;
        }
        int count = 0;
        for (Publiship publiship : publiships) {
            if (publiship.publisher.isInstagram()) {
                if (++count > 1) {
                    //has multiple instagram
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 for null input or when nothing matches, so callers read 0 as "none found".
     */
    public static int findFirstIns(int[] publishIds) {
        if (publishIds == null) {
            return 0;
        }
        for (int id : publishIds) {
            if (AccountHelper.isInstagram(id)) {
                return id;
            }
        }
        return 0;
    }
}
