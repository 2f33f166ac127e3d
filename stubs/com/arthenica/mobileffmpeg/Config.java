// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves: return codes,
// the log callback and the output of the last command run by FFmpeg.execute.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;
    private static final StringBuilder lastOutput = new StringBuilder();

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, getLastCommandOutput());
    }

    public static String getLastCommandOutput() {
        synchronized (lastOutput) {
            return lastOutput.toString();
        }
    }

    static void startCommand() {
        synchronized (lastOutput) {
            lastOutput.setLength(0);
        }
    }

    /** Records a line of the running command's output and hands it to the log callback. */
    static void log(String text) {
        synchronized (lastOutput) {
            lastOutput.append(text).append('\n');
        }
        LogCallback callback = logCallback;
        if (callback != null) callback.apply(new LogMessage(text));
    }
}
