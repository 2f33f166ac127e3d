// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves: receives each
// log line of a command.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
