/*
 * Carries either an output path or an error message and is built only through the two static
 * factories.
 */
package com.evbevik.android.post.bean;

public class FFmpegResult {
    public String resultPath;
    public String error;

    private FFmpegResult(String error, String resultPath) {
        this.error = error;
        this.resultPath = resultPath;
    }

    public static FFmpegResult error(String msg) {
        return new FFmpegResult(msg, null);
    }

    public static FFmpegResult resultPath(String resultPath) {
        return new FFmpegResult(null, resultPath);
    }

    /**
     * Success depends only on resultPath, so resultPath(null) counts as a failure with no message.
     */
    public boolean isSuccess() {
        return resultPath != null;
    }

}
