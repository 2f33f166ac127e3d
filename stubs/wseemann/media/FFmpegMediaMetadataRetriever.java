// Stand-in for FFmpegMediaMetadataRetriever (com.github.wseemann:FFmpegMediaMetadataRetriever 1.0.14),
// whose class loads FFmpeg's native libraries: the same keys answered by the platform's
// MediaMetadataRetriever, with the video codec and frame rate read by MediaExtractor (or the frame
// count over the duration). It shadows the served class, which should leave the build.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.Locale;

/**
 * Answers duration, width and height through the platform MediaMetadataRetriever, and reads codec
 * and frame rate from the first video track with a new MediaExtractor on each such call. Any other
 * key gives null here, whereas the library reads many more keys, such as album or artist tags,
 * through FFmpeg.
 */
public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final int OPTION_CLOSEST = MediaMetadataRetriever.OPTION_CLOSEST;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private String path;

    public void setDataSource(String path) throws IllegalArgumentException {
        this.path = path;
        retriever.setDataSource(path);
    }

    /** duration (ms), video_width, video_height, video_codec (e.g. "h264") and framerate; else null. */
    public String extractMetadata(String key) {
        switch (key) {
            case METADATA_KEY_DURATION: return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            case METADATA_KEY_VIDEO_WIDTH: return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            case METADATA_KEY_VIDEO_HEIGHT: return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            case "video_codec": {
                MediaFormat f = videoFormat();
                String mime = f == null ? null : f.getString(MediaFormat.KEY_MIME);
                if (mime == null) return null;
                switch (mime) {
                    case MediaFormat.MIMETYPE_VIDEO_AVC: return "h264";
                    case MediaFormat.MIMETYPE_VIDEO_HEVC: return "hevc";
                    case MediaFormat.MIMETYPE_VIDEO_MPEG4: return "mpeg4";
                    case MediaFormat.MIMETYPE_VIDEO_H263: return "h263";
                    case MediaFormat.MIMETYPE_VIDEO_VP8: return "vp8";
                    case MediaFormat.MIMETYPE_VIDEO_VP9: return "vp9";
                    default: return mime.substring(mime.indexOf('/') + 1);
                }
            }
            case "framerate": {
                MediaFormat f = videoFormat();
                float fps = 0;
                if (f != null && f.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    try { fps = f.getInteger(MediaFormat.KEY_FRAME_RATE); } catch (ClassCastException e) { fps = f.getFloat(MediaFormat.KEY_FRAME_RATE); }
                } else if (Build.VERSION.SDK_INT >= 28) {
                    String frames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
                    String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (frames != null && ms != null && Long.parseLong(ms) > 0) fps = Long.parseLong(frames) * 1000f / Long.parseLong(ms);
                }
                if (fps <= 0) return null;
                return fps == Math.round(fps) ? String.valueOf(Math.round(fps)) : String.format(Locale.US, "%.2f", fps);
            }
            default: return null;
        }
    }

    /** The first video track's format, or null when the extractor cannot read the file. */
    private MediaFormat videoFormat() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) return f;
            }
        } catch (Exception e) {
            // unreadable container: no codec or rate known
        } finally {
            extractor.release();
        }
        return null;
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }
}
