/*
 * Unchecked exception, needing no throws clause, built bare or with a detail message.
 */
package com.evbevik.android.post.helper.exception;

public class FFmpegException extends RuntimeException {

    public FFmpegException() {
    }

    public FFmpegException(String message) {
        super(message);
    }
}
