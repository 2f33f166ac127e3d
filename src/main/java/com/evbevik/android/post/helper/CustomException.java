/*
 * Checked exception pairing a message with a separate public detail string.
 */
package com.evbevik.android.post.helper;

public class CustomException extends Exception {
    public String detailMessage;

    public CustomException(String msg, String detail) {
        super(msg);
        detailMessage = detail;
    }
}
