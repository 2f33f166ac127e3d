/*
 * Checked exception carrying a message and an optional cause; IabHelper logs it through
 * Utility.firebaseLog.
 */
package com.evbevik.android.post.helper;

public class NonFatalException66 extends Exception{
    public NonFatalException66() {
    }

    public NonFatalException66(String message) {
        super(message);
    }

    public NonFatalException66(String message, Throwable cause) {
        super(message, cause);
    }
}
