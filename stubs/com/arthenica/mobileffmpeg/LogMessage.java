// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves: one log line.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final String text;

    LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
