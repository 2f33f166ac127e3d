package com.evbevik.android.post.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands text and media to other apps. Shares aimed at one app open that app when it is installed
 * and otherwise fall back to the system chooser.
 */
public class ShareUtils {
    private static final String INSTAGRAM = "com.instagram.android";
    private static final String TWITTER = "com.twitter.android";
    private static final String PINTEREST = "com.pinterest";

    public static void shareText(Context context, String text) {
        shareText(context, text, null);
    }

    /**
     * The title is the chooser's title and the subject, for apps such as mail that use one.
     */
    public static void shareText(Context context, String text, String title) {
        Intent intent = textIntent(text);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        start(context, Intent.createChooser(intent, title));
    }

    public static void shareText2Twitter(Activity activity, String text) {
        startInPackage(activity, textIntent(text), TWITTER);
    }

    public static void shareMedia2Twitter(Context context, Uri uri, boolean isVideo) {
        startInPackage(context, mediaIntent(uri, isVideo), TWITTER);
    }

    public static void shareMedia2Pin(Context context, Uri uri, boolean isVideo) {
        startInPackage(context, mediaIntent(uri, isVideo), PINTEREST);
    }

    public static void shareSingleImage2Instagram(Activity activity, Uri uri) {
        startInPackage(activity, mediaIntent(uri, false), INSTAGRAM);
    }

    public static void shareSingleVideo2Instagram(Activity activity, Uri uri) {
        startInPackage(activity, mediaIntent(uri, true), INSTAGRAM);
    }

    /**
     * Opens Instagram's story composer with the media as background.
     */
    public static void share2InstagramStory(Context context, Uri uri, boolean isVideo) {
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(uri, isVideo ? "video/*" : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(INSTAGRAM);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            start(context, Intent.createChooser(mediaIntent(uri, isVideo), null));
        }
    }

    public static void shareSingleMedia(Activity activity, Uri uri, boolean isVideo) {
        start(activity, Intent.createChooser(mediaIntent(uri, isVideo), null));
    }

    /**
     * Opens a mail composer. Returns false when no app can send mail.
     */
    public static boolean launchEmailSendPage(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the user's profile in Instagram, or in the browser without it.
     */
    public static void launchInstagramProfilePage(Activity activity, String username) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + username));
        intent.setPackage(INSTAGRAM);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(intent);
        }
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static Intent mediaIntent(Uri uri, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void startInPackage(Context context, Intent intent, String packageName) {
        intent.setPackage(packageName);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            start(context, Intent.createChooser(intent, null));
        }
    }

    private static void start(Context context, Intent intent) {
        // A context that is no activity can only start one in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
