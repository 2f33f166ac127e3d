/*
 * Gathers app-wide values as static fields: user-facing message text, folder names, authority and
 * action strings, time spans in milliseconds, and per-platform limits on video length, aspect
 * ratio, tag counts and caption length. Most are final, but the error message and the duration and
 * ratio floats are plain static fields that any code may reassign at runtime. The nested Feature
 * and AnaFeature classes hold further string keys, and code sees their values, not their field
 * names.
 */
package com.evbevik.android.post.utils;

public class Constant {

    public static final String Firebase_Version = "17.2.1";
    public static final String HTTP_BAD_GATEWAY_MESSAGE = "Postora is under system maintenance. All data are saved. We will be back soon. Thanks.";
    /**
     * Not final, so an assignment anywhere changes this text for every later reader.
     */
    public static String INNER_ERROR = "Cannot connect to server. Please try it again later.";

    public static final int PAGE_COUNT = 20;
    /**
     * 100 is the top of the 0–100 quality range that Bitmap.compress takes.
     */
    public static final int JPG_COMPRESS_QUALITY = 100;
    /**
     * media默认图片壁纸
     */
    public static final String DEFAULT_FOLDER_PATH = "Path90f5g8hl90rs17pb";
    /**
     * 存放保存到相册和快速设置的图片
     */
    public static final String SAVED_FOLDER_PATH = "Path8saved99ac5fk8sp";
    /**
     * These folder names are opaque tokens, so editing one makes any code that builds directories
     * from it look in a new place, where files written under the old name are not found.
     */
    public static final String TK_SAVED_FOLDER_PATH = "Path3f1457b505d920a0dcvb";
    /**
     * 分享界面拷贝文件
     */
    public static final String SHARED_FILES_PATH = "SharedFiles";

    /**
     * When used as a FileProvider authority, this string must equal an authority declared for a
     * provider in the app manifest, or getUriForFile cannot resolve it.
     */
    public static final String SHARED_AUTHORITY = "com.evbevik.android.post.n.fileprovider";

    public static final String EVBEVIK_LIB_FOLDER_PATH = "Path00ac26pks92h8im";
    //推荐视频下载文件夹
    public static final String FAVORITE_SCHEDULE_FOLDER_PATH = "Path8926km25fg9i06x";

    public static final String KEY_PUSH_PUBLISHER_ID = "push_publisher_id";

    /**
     * Written in the custom "GMT+hh:mm" ID form that TimeZone.getTimeZone accepts, giving a zero
     * offset.
     */
    public static final String GMT_0 = "GMT+00:00";
    public static final String LINK_HOW_TO_CHANGE_TO_BUSINESS =
            "https://faq.example/en/articles/how-to-change-an-instagram-creator-personal-account-to-a-business-account";
    public static final String LINK_HELP = "https://forms.example/forms/help/";
    public static final String LINKEDIN_REDIRECT_URI = "https://localhost/linkedin_auth_code";
    public static final String PIN_REDIRECT_URI = "https://localhost/pinterest_auth_code";
    public static final String THREADS_REDIRECT_URI = "https://localhost/threads_auth_code";

    public static final String ACTION_INSTAGRAM_MONITOR_UPDATE = "com.evbevik.action_instagram_monitor_update";
    /**
     * Holds 15 codes; region variants use an underscore (zh_CN, in_ID), while AppInfoUtils builds
     * hyphenated forms such as "zh-CN", so direct string comparison between the two does not
     * match.
     */
    public static final String[] LANGUAGE_CODES = {"en", "fr", "de", "es", "pt", "ja", "ko", "zh_CN", "zh_TW", "ru", "th", "ms",
            "it", "in_ID", "ar"
    };

    /**
     * The product is computed in int arithmetic, 5*60*1000 = 300000, well within range before
     * widening to long.
     */
    public static final long TIME_5_MINUTES = 5 * 60 * 1000;
    public static final long TIME_4_MINUTES = 4 * 60 * 1000;

    /**
     * The L suffix makes the product 86,400,000 a long calculation.
     */
    public static final long TIME_24_HOURS = 24 * 60 * 60 * 1000L;

    public static final int SEARCH_DELAY = 500;

    /**
     * A positive hex literal, so it cannot equal RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_CODE_FINISH_ACTIVITY = 0xfea4;

    public static final String NOTIFICATION_CHANNEL_1 = "evbevik-notification-chan1";

    /**
     * These limits are mutable statics, and their fractional values (59.8, 59.6, 480.5, 3.2) are
     * part of the limit, so rounding them changes which lengths fall inside a check against them.
     */
    public static float MAX_VIDEO_DURATION_POST = 59.8f;
    public static float MAX_VIDEO_DURATION_STORY = 59.6f;
    public static float MAX_VIDEO_DURATION_IGTV = 480.5f;
    public static float MIN_DURATION_REEL = 3.2f;
    public static float MAX_DURATION_REEL = 480f;
    public static float MAX_DURATION_FACEBOOK_POST = 480f;

    public static float MIN_DURATION_TIKTOK = 3.1f;
    public static float MAX_DURATION_TIKTOK = 480f;

    public static float MAX_DURATION_TWITTER_POST = 139.8f;

    public static float IG_RATIO_MIN = 0.73f;
    public static float IG_RATIO_MAX = 1.91f;

    /**
     * A tag limit of 20 for single media drops to 15 for multiple media.
     */
    public static final int MAX_TAG_PEOPLE_SINGLE_MEDIA = 20;
    public static final int MAX_TAG_PEOPLE_MULTIPLE_MEDIA = 15;

    public static final int INS_ALBUM_MAX_COUNT = 10;

    /**
     * Caption limits differ per platform, from 280 up to 3000 characters.
     */
    public static final int Linkedin_Caption_MaxCharCount = 3000;
    public static final int MyBusiness_Caption_MaxCharCount = 1000;
    public static final int TikTok_Caption_MaxCharCount = 2200;
    public static final int Threads_Caption_MaxCharCount = 500;
    public static final int Twitter_Caption_MaxCharCount = 280;
    public static final int Pin_Title_MaxCharCount = 100;
    public static final int Pin_Caption_MaxCharCount = 800;
    public static final int Twitter_maxCount = 4;
    public static final int LinkedIn_maxCount = 9;

    /**
     * This range, 0.82 to 1.89, lies inside the IG_RATIO range of 0.73 to 1.91.
     */
    public static float INS_WH_RATIO_MIN = 0.82f;
    public static float INS_WH_RATIO_MAX = 1.89f;

    /**
     * Float literals keep the division fractional, giving 0.75 and 0.5625, where int operands
     * would give 0.
     */
    public static float IG_GRID_RATIO = 3.0f / 4.0f;
    public static float IGTV_RATIO = 9.0f / 16.0f;
    public static float IGTV_COVER_RATIO = 0.64516133f;


    /**
     * Two lines, each a zero-width space (U+200B) followed by a newline; they look empty, but
     * String.trim does not remove U+200B.
     */
    public static final String CAPTION_SUFFIX_DIV = "\u200b\n\u200b\n";

    /**
     * Comma-separated field names, in which braces select sub-fields of each child item.
     */
    public static final String IG_MEDIA_FIELD = "id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}";


    public static final String KEYGO_PACKAGE_NAME = "app.keygo.android";
    public static final String KEYGO_APP_URL = "https://play.google.com/store/apps/details?id=app.keygo.android";

    /**
     * Most values are the lowercase field name, but some differ, e.g. BUBBLE_GP_SAVED is
     * "bubble_gallery_saved" and SEARCH_REPOST_SAVED carries an "f_" prefix, so renaming a field
     * leaves its key unchanged while editing a value changes it.
     */
    public static class Feature {

        public static final String BUBBLE_SR_SAVED = "bubble_sr_saved";
        public static final String BUBBLE_GP_SAVED = "bubble_gallery_saved";
        public static final String BUBBLE_SET_APPROVE = "bubble_set_approve_4_member";

        public static final String BULK_SCHEDULE = "bulk_schedule";
        public static final String PRESET_TIME = "preset_time";
        public static final String SCHEDULE_PRIVACY = "schedule_privacy";

        public static final String TIKTOK_SHAKE = "tiktok_shake";
        public static final String POST_MULTI_ACCOUNT = "post_multi_account";

        public static final String BANNER_REPOST_FROM_TK = "banner_repost_from_tk";
        public static final String APP_FIRST_OPEN = "app_first_open";

        public static final String EDIT_SCHEDULE_4_FB = "edit_schedule_4_fb";
        public static final String GUIDE_DEFAULT_SOCIAL_ACCOUNT = "guide_default_social_account";
        public static final String DATA_ANALYTICS = "data_analytics";
        public static final String HOME_CHAT_GPT = "bubble_home_chatgpt";

        public static final String SET_DELETE_TIME = "set_delete_time";

        public static final String STORY_TAG = "story_tag";
        public static final String GUIDE_USE_COUNT = "guide_use_count";

        public static final String DD_WHITE_TIME_VIEW = "dd_white_time_view";
        public static final String DD_ADD_BULK_TIME = "dd_add_bulk_time";
        public static final String GOOGLE_PLAY_IAP = "google_play_iap";

        public static final String DD_UPLOAD = "dd_upload";
        public static final String DD_GALLERY_CROP = "dd_gallery_crop";
        public static final String DD_ADD_MEDIA = "dd_add_media";
        public static final String DD_DRAG_DROP = "dd_drag_drop";
        public static final String DD_SWAP_DRAG = "dd_swap_drag";
        public static final String DD_BLANK_GRID = "dd_blank_grid";
        public static final String DD_GRID_CROP_TIME_BUBBLE = "dd_grid_crop_time_bubble";
        public static final String DD_SCHEDULE_DIALOG_BUBBLE = "dd_schedule_dialog_bubble";
        public static final String DD_SCHEDULE_DIALOG_BUBBLE_4_BULK = "dd_schedule_dialog_bubble_4_bulk";

        public static final String HOME_CALENDAR_NEW = "home_calendar_new";

        public static final String SEARCH_REPOST = "search_repost";
        public static final String SEARCH_REPOST_PRE = "search_repost_pre";
        public static final String SEARCH_REPOST_SAVED = "f_search_repost_saved";
        public static final String SEARCH_REPOST_CAPTION_SETTING = "search_repost_caption_setting";

    }

    /**
     * Field names equal their values here, and search_repost has the same string as
     * Feature.SEARCH_REPOST.
     */
    public static class AnaFeature {
        /**
         * 统计最佳发布时间按钮的使用情况
         */
        public static final String best_time = "best_time";

        public static final String repeating_schedule = "repeating_schedule";

        public static final String bulk_schedule_post = "bulk_schedule_post";
        public static final String bulk_schedule_story = "bulk_schedule_story";
        public static final String bulk_schedule_igtv = "bulk_schedule_igtv";

        public static final String search_repost = "search_repost";
    }
}
