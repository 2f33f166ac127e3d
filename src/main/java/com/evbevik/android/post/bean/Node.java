/*
 * Shared int codes for the kinds of object a node can be, numbered 1 through 13 with no repeats;
 * implementing classes see them as their own constants.
 */
package com.evbevik.android.post.bean;

public interface Node {
    int OBJECT_TYPE_RULE = 1;
    int OBJECT_TYPE_RULE_WITH_FORM = 2;
    int OBJECT_TYPE_MESSAGE_EMAIL = 3;
    int OBJECT_TYPE_ACTION_WAIT = 4;
    int OBJECT_TYPE_ACTION_SNIPPET = 5;
    int OBJECT_TYPE_EMAIL_COLLECTION = 6;
    int OBJECT_TYPE_IG_COMMENT = 7;
    int OBJECT_TYPE_IG_DM = 8;
    int OBJECT_TYPE_FB_COMMENT = 9;
    int OBJECT_TYPE_FB_DM = 10;
    int OBJECT_TYPE_SMS = 11;
    int OBJECT_TYPE_POST_INSTAGRAM = 12;
    int OBJECT_TYPE_POST_FACEBOOK = 13;
}
