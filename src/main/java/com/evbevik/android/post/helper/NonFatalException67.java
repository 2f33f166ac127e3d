/*
 * Checked exception with a required message and an optional cause; it has no no-argument
 * constructor.
 */
package com.evbevik.android.post.helper;

public class NonFatalException67 extends Exception{
    public NonFatalException67(String message) {
        super(message);
    }

    public NonFatalException67(String message, Throwable cause) {
        super(message, cause);
    }

}
