/*
 * Prepares a picked video for posting by running mobile-ffmpeg commands synchronously on the
 * caller's thread. initializeCutVideo copies the source to VideoTemp.mp4, then each stage calls
 * the next directly: trim to the post type's limit, crop and scale for a post or story/IGTV frame,
 * normalize frame rate, recompress a high bitrate, and save a cover. The stages share
 * outputDirectory, cutVideoName, coverName and mMediaInfo, which only initializeCutVideo sets, so
 * it must start the chain. Each failing step reports once through the stored callback. Other
 * public methods overlay stickers, mute, trim or split a video on their own. executeCommand parses
 * ffmpeg log lines into progress, using resultDuration as the total.
 */
package com.evbevik.android.post.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.StickerData;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SimpleCallback;
import com.evbevik.android.post.helper.SimpleCallback2;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoProcessor {
    /**
     * Smallest allowed short side. Smaller clips are scaled up so their short side becomes 360.
     */
    private static int VIDEO_MIN_SIZE = 360;
    /**
     * Padded with spaces so it can be concatenated between other tokens. It raises ffmpeg's muxing
     * queue limit.
     */
    private static final String MAX_MUXING = " -max_muxing_queue_size 2048 ";
    private VideoProcessCallback mCallback;
    private MediaInfo mMediaInfo;
    private String cutVideoName;
    private String coverName;
    private String outputDirectory;
    /**
     * Set only when a command fails with a code other than 0 or 255, so after a cancel it may
     * still hold an earlier command's output.
     */
    public String mLastErrorOutput;
    /**
     * The previous log line, used to recognise the line that follows a "Duration:" line.
     */
    public String mLastLog;
    private ProgressListener progressListener;
    /**
     * Expected output length in seconds and the progress denominator. Zero means unknown, which
     * makes notifyProgressUpdate try to parse it from the log.
     */
    private float resultDuration;
    /**
     * Bound to the main looper so the progress listener runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isStory;
    private boolean isIGTV;
    private boolean isTikTok;

    /**
     * These flags are read by initializeCutVideo and its stages, so set them before calling it.
     */
    public void setTikTok(boolean tikTok) {
        isTikTok = tikTok;
    }

    public void setStory(boolean story) {
        isStory = story;
    }

    public void setIsIGTV(boolean flag) {
        isIGTV = flag;
    }

    private boolean executeCommand(String cmd) {
        LogUtils.v("------", "command: " + cmd);
        // The log callback is global to mobile-ffmpeg and is registered again on every call, so
        // progress always goes to this instance's fields.
        Config.enableLogCallback(message -> {
            LogUtils.d("mobile-ffmpeg_onProgress", message.getText());
            notifyProgressUpdate(message.getText());
        });
        // Blocks until ffmpeg finishes. Only rc 0 counts as success, and 255 is treated as a
        // cancel whose output is not recorded.
        int rc = FFmpeg.execute(cmd);
        if (rc == 0) {
            LogUtils.i("mobile-ffmpeg", "Command execution completed successfully.");
            return true;
        } else if (rc == 255) {
            LogUtils.i("mobile-ffmpeg", "Command execution cancelled by user.");
        } else {
            LogUtils.i("mobile-ffmpeg", String.format(Locale.US, "Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
            mLastErrorOutput = Config.getLastCommandOutput();
        }
        return false;
    }

    public interface VideoProcessCallback {
        /**
         * outputPath carries a result path, an error message or null, depending on the caller. The
         * cut chain passes null on success and stores its paths in MediaInfo.
         */
        void onVideoProcessFinished(boolean success, String outputPath);
    }

    public void initializeCutVideo(Context context, MediaInfo mediaInfo,
                                   VideoProcessCallback callback) {
        mCallback = callback;
        mMediaInfo = mediaInfo;

        // One timestamp names both the cut video and its cover, so the two files pair up.
        long curMills = System.currentTimeMillis();
        cutVideoName = curMills + ".mp4";
        coverName = curMills + "cover.jpg";

        outputDirectory = FileUtils.getCacheOriginDir(context);

        // A fixed name, so every run overwrites the previous temp copy.
        String tempVideoPath = outputDirectory
                + File.separator + "VideoTemp.mp4";

        String tempSavePath =
                FileUtils.saveFileFromUri0(context, mediaInfo.mUri, tempVideoPath);
        if (tempSavePath == null) {
            // On failure the error text travels in the outputPath argument.
            callback.onVideoProcessFinished(false, "Save uri to file failed.");
            return;
        }

        float maxDuration;
        if (isTikTok) {
            maxDuration = Constant.MAX_DURATION_TIKTOK;
        } else {
            // Story with IGTV maps to 2, plain story to 1, and anything else to 0. isIGTV without
            // isStory therefore gets the post limit.
            int postType = isStory ? (isIGTV ? 2 : 1) : 0;
            maxDuration = getKeepDuration(postType);
        }

        // Durations are stored in ms. For example, a 90000 ms clip with a 60 s limit gives min(60,
        // 90.0) = 60.
        resultDuration = Math.min(maxDuration, mediaInfo.mImageSize.duration / 1000f);

        videoTrim(context, maxDuration, mediaInfo.mImageSize.duration / 1000f);
    }

    private void videoTrim(Context context, float maxDuration, float videoDuration) {
        // A clip within the limit goes straight to cropping. Otherwise the temp file is moved
        // aside so the trimmed copy lands back on the VideoTemp.mp4 path the later stages read.
        if (videoDuration <= maxDuration) {
            cutOrCorrect(context);
        } else {
            String tempVideoPath = outputDirectory + File.separator + "VideoTemp.mp4";
            String tempFile = outputDirectory + File.separator + "VideoTemp_00.mp4";
            new File(tempVideoPath).renameTo(new File(tempFile));
            // Stream copy (-c copy) trims without re-encoding, keeping the first maxDuration
            // seconds.
            boolean result = executeCommand(
                    "-ss 0.0 -i " + tempFile + " -c copy -t "
                            + maxDuration + " "
                            + tempVideoPath);

            // The moved-aside source is deleted whether or not the trim succeeded.
            new File(tempFile).delete();

            if (result) {
                cutOrCorrect(context);
            } else {
                mCallback.onVideoProcessFinished(false, mLastErrorOutput);
            }
        }
    }

    private void cutOrCorrect(Context context) {
        if (isStory) {
            cutVideo4StoryIGTV(context);
        } else {
            cutVideo4Post();
        }
    }

    /**
     * 为Post剪切剪切视频
     */
    private void cutVideo4Post() {
        // Works from the crop rectangle stored in mImageSize rather than the source frame.
        String srcPath = outputDirectory + File.separator + "VideoTemp.mp4";

        ImageSize imageSize = mMediaInfo.mImageSize;

        // Differences of 5 px or less are ignored, so near-full crops skip re-encoding.
        boolean needCrop = Math.abs(imageSize.mWidth - imageSize.mCropWidth) > 5
                || Math.abs(imageSize.mHeight - imageSize.mCropHeight) > 5;
        //360p
        boolean needScale = imageSize.mCropWidth > 720
                || Math.min(imageSize.mCropWidth, imageSize.mCropHeight) < VIDEO_MIN_SIZE;
        LogUtils.v("FFMPEG_videoCorrection", "needCrop:" + needCrop
                + ", needScale:" + needScale);
        String cutPath = outputDirectory + cutVideoName;
        String cmd;
        // With nothing to crop or scale, an H.264 source skips encoding entirely. Any other codec
        // is re-encoded to H.264 at the same size.
        if (!needCrop && !needScale) {
            String videoCodec = getVideoCodec(srcPath);

            if ("h264".equalsIgnoreCase(videoCodec)) {
                checkFrameRate(srcPath);
                return;
            }
            cmd = "-i " + srcPath
                    + MAX_MUXING +
                    " -vcodec libx264 -crf 24 " +
                    cutPath;
        } else {
            // The crop and scale filters are joined by a comma into one -vf chain.
            String vfStr = "-i " + srcPath + " -preset ultrafast -vf ";
            if (needCrop) {
                vfStr += "crop=" + imageSize.mCropWidth + ":" + imageSize.mCropHeight
                        + ":" + imageSize.mCropX + ":" + imageSize.mCropY;
            }
            if (needScale) {
                if (needCrop) {
                    vfStr += ",";
                }
                // A crop of 300x500 has a short side under 360 and is narrower than tall, so it
                // gets scale=360:-2. A 500x300 crop gets scale=-2:360 instead.
                if (Math.min(imageSize.mCropWidth, imageSize.mCropHeight) < VIDEO_MIN_SIZE) {
                    if (imageSize.mCropWidth < imageSize.mCropHeight) {
                        vfStr += "scale=" + VIDEO_MIN_SIZE + ":-2";
                    } else {
                        vfStr += "scale=-2:" + VIDEO_MIN_SIZE;
                    }
                } else {
                    // Reached when the crop is wider than 720, for example 1080x1080 becomes
                    // 720x720.
                    vfStr += "scale=720:-2";//720:1280
                }
            }
            vfStr += MAX_MUXING;
            vfStr += " -vcodec libx264 -crf 24 ";

            cmd = vfStr + cutPath;
        }
        boolean res = executeCommand(cmd);
        if (res) {
            checkFrameRate(cutPath);
        } else {
            mCallback.onVideoProcessFinished(false, null);
        }
    }

    /**
     * 码率过高时重新压缩到4M码率
     *
     * @param inputVideo filePath
     */
    private void checkBitrate(String inputVideo) {
        String cutPath = outputDirectory + cutVideoName;
        // The rate is in kbps, and the threshold is 4.8 * 1024 = 4915.2. For example, a 30 MB, 40
        // s file gives 245760 kbit / 40 = 6144 kbps, which is re-encoded at 4M.
        int bitrate = getVideoBitrate(inputVideo);
        if (bitrate <= 4.8 * 1024) {//4.8MB
            File file = new File(inputVideo);
            // A file under the threshold becomes the final output by renaming. When it is already
            // at cutPath, the rename targets itself.
            file.renameTo(new File(cutPath));
            getVideoCover();
            return;
        }
        String temp = outputDirectory + File.separator + "VideoTemp_br.mp4";
        File tempFile = new File(inputVideo);
        // The input is moved aside so ffmpeg can write the re-encoded result to cutPath.
        tempFile.renameTo(new File(temp));

        // 2M是缓冲控制，对指定码率进行缓冲
        boolean rst = executeCommand("-i " + temp + " -b:v 4M -bufsize 2M " + cutPath);
        if (rst) {
            getVideoCover();
        } else {
            mCallback.onVideoProcessFinished(false, null);
        }
    }

    private void checkFrameRate(String srcPath) {
        String cutPath = outputDirectory + cutVideoName;
        float frameRate = getVideoFrameRate(srcPath);
        // Only whole rates from 25 to 60 pass. For example, 29.97, 24 or a 0 from unreadable
        // metadata all fail and are re-encoded at 30 fps.
        boolean flag = (int) frameRate == frameRate && frameRate <= 60
                && frameRate >= 25;//没法精确到0.1的准确度
        if (!flag) {
            String temp = outputDirectory + File.separator + "VideoTemp_fr.mp4";
            File tempFile = new File(srcPath);
            // As in checkBitrate, the source is moved aside so the output can be written to
            // cutPath, which may be the same path.
            tempFile.renameTo(new File(temp));

            String fpsCmd = "-i " + temp +
                    " -filter:v fps=30 " + MAX_MUXING + cutPath;
            boolean rst = executeCommand(fpsCmd);
            if (rst) {
                checkBitrate(cutPath);
            } else {
                mCallback.onVideoProcessFinished(false, null);
            }
        } else {
            checkBitrate(srcPath);
        }
    }

    /**
     * 为Story、IGTV裁剪视频
     */
    private void cutVideo4StoryIGTV(Context context) {
        String srcPath = outputDirectory + File.separator + "VideoTemp.mp4";

        // widthHeightRate is the target width divided by height.
        float widthHeightRate;
        if (isIGTV) {
            widthHeightRate = Constant.IGTV_RATIO;
        } else {
            widthHeightRate = Utility.getStoryWidthHeightRate(context);
        }
        final int[] videoSize = mMediaInfo.getVideoSize();
        int videoWidth = videoSize[0];
        final int videoHeight = videoSize[1];

        int stdWidth;//standard
        if (mMediaInfo.isHorizontalMode()) {
            stdWidth = 1280;
            // In horizontal mode the target frame is landscape, so the ratio is inverted and the
            // standard width becomes 1280.
            widthHeightRate = 1 / widthHeightRate;//相应调整
        } else {
            stdWidth = 720;
        }

        // A source wider than the target ratio is cropped at the sides. Otherwise it is cropped at
        // the top and bottom. Both crops are centered.
        boolean isWideVideo = 1f * videoWidth / videoHeight > widthHeightRate;
        boolean needCrop;
        boolean needScale;
        String cropStr = null;
        if (mMediaInfo.scaleMode == 1) {
            //story保持原比例，大于720的时候要缩放
            int maxSize = (mMediaInfo.isHorizontalMode() ? videoHeight : videoWidth);
            needCrop = false;
            needScale = maxSize > 720
                    || Math.min(videoWidth, videoHeight) < VIDEO_MIN_SIZE;
        } else if (isWideVideo) {
            // For example, 1920x1080 with ratio 0.5625 gives a width of (int)(1080 * 0.5625) = 607
            // and an xOffset of 1313. That yields crop=607:1080:656:0 with no scaling, since 607
            // <= 720.
            int expectedVideoWidth = (int) (videoHeight * widthHeightRate);
            int xOffset = videoWidth - expectedVideoWidth;
            cropStr = "crop=" + expectedVideoWidth + ':' + videoHeight + ':'
                    + xOffset / 2 + ':' + 0;

            needCrop = Math.abs(xOffset) > 5;
            needScale = expectedVideoWidth > stdWidth;
        } else {
            // For example, 1080x1920 at 0.5625 gives an expected height of 1920 and a yOffset of
            // 0. So there is no crop, but 1080 > 720 adds a scale to 720 wide.
            int expectedVideoHeight = (int) (videoWidth / widthHeightRate);
            int yOffset = videoHeight - expectedVideoHeight;

            cropStr = "crop=" + videoWidth + ':' + expectedVideoHeight + ':'
                    + 0 + ':' + yOffset / 2;

            needCrop = Math.abs(yOffset) > 5;
            needScale = videoWidth > stdWidth;
        }

        LogUtils.v("FFMPEG_cutVideo4StoryIGTV", "needCrop:" + needCrop
                + ", needScale:" + needScale);

        if (!needCrop && !needScale) {
            checkFrameRate(srcPath);
        } else {
            String vfStr = "-i " + srcPath + " -preset ultrafast -vf ";
            if (needCrop) {
                vfStr += cropStr;
            }
            if (needScale) {
                if (needCrop) {
                    vfStr += ",";
                }
                // The short-side check uses the uncropped source size and takes precedence over
                // the standard width.
                if (Math.min(videoWidth, videoHeight) < VIDEO_MIN_SIZE) {
                    if (videoWidth < videoHeight) {
                        vfStr += "scale=" + VIDEO_MIN_SIZE + ":-2";
                    } else {
                        vfStr += "scale=-2:" + VIDEO_MIN_SIZE;
                    }
                } else {
                    // A ratio-preserving landscape video is limited by its height, so its height
                    // is set to 720.
                    if (mMediaInfo.scaleMode == 1 && mMediaInfo.isHorizontalMode()) {
                        vfStr += "scale=-2:720";
                    } else {
                        //-2表示不改变宽高比
                        vfStr += "scale=" + stdWidth + ":-2";
                    }
                }
            }

            vfStr += MAX_MUXING;
            vfStr += " -vcodec libx264 -crf 24 ";
            // The result is written to the final name and then passes through the frame rate and
            // bitrate checks.
            boolean result = executeCommand(vfStr + outputDirectory + cutVideoName);
            if (result) {
                checkFrameRate(outputDirectory + cutVideoName);
            } else {
                mCallback.onVideoProcessFinished(false, null);
            }
        }
    }

    /**
     * 获取视频的封面图
     */
    private void getVideoCover() {
        Bitmap cover = BitmapUtils.generateVideoFrame(outputDirectory + cutVideoName);
        if (cover == null) {
            mCallback.onVideoProcessFinished(false, "getVideoCover failed.");
            return;
        }
        // Both paths are stored on mMediaInfo before the success callback. Its null outputPath
        // means callers read them from there.
        FileUtils.saveBitmap(cover, outputDirectory + coverName);
        mMediaInfo.cutPath = outputDirectory + cutVideoName;
        mMediaInfo.coverPath = outputDirectory + coverName;
        mCallback.onVideoProcessFinished(true, null);
    }

    /**
     * 这里支持加gif、jpg贴纸，原因是gif会被转码为mp4，所以这里都做视频处理。
     *
     * @param videoPath     视频路径
     * @param gifDuration   gif贴纸的原始时长
     * @param coverBeans    贴纸的具体信息
     * @param resultIsVideo true：加了gif贴纸为mp4，false：仅jpg贴纸为jpg
     * @param callback      回调
     */
    public void videoOverlay(Context context, String videoPath, int gifDuration,
                             List<StickerData> coverBeans,
                             boolean resultIsVideo,
                             VideoProcessCallback callback) {
        // A non-mp4 base producing video gets a 5 s duration for progress, the same fallback used
        // for a GIF with no duration.
        boolean isMP4 = videoPath.toLowerCase().endsWith(".mp4");
        if (!isMP4 && resultIsVideo) {
            //由于是gif转的MP4，所以MP4并没有实际时长
            resultDuration = 5f;
        }
        String outputPath = FileUtils.getCacheOriginDir(context) + File.separator
                + "overlay_" + System.currentTimeMillis() + (resultIsVideo ? ".mp4" : ".jpg");

        List<String> cmdList = new ArrayList<>();
        //ffmpeg -i 1111.mp4 -ignore_loop 0 -i 1.gif -filter_complex "overlay=0:300" ./output.mp4
        cmdList.add("-i");
        // The base is input 0, and the stickers become inputs 1..n in list order.
        cmdList.add(videoPath);
        for (StickerData info : coverBeans) {
            if (info.isGif) {//gif贴纸是已读取原始mp4进来，所以需要加上循环
                // -ignore_loop 0 loops the GIF-derived input, and -t caps its length.
                cmdList.add("-ignore_loop");
                cmdList.add("0");
                cmdList.add("-t");
                // Seconds may be fractional: 2500 ms gives 2.5, and 0 falls back to 5.
                cmdList.add("" + (gifDuration == 0 ? 5 : (gifDuration / 1000f)));
            }
            cmdList.add("-i");
            cmdList.add(info.bitmapPath);
        }
        cmdList.add("-filter_complex");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < coverBeans.size(); i++) {
            StickerData bean = coverBeans.get(i);
            // rotate takes radians. rotw/roth enlarge the output box to fit the turned frame, and
            // c=none leaves the corners transparent.
            float radian = bean.radian;
            //rotate=a=30*PI/180:c=none:ow=rotw(30*PI/180):oh=roth(30*PI/180)
            String rotate = "rotate=" + radian +
                    ":c=none:ow=rotw(" + radian + ")" +
                    ":oh=roth(" + radian + ")";

            // Odd labels hold transformed stickers and even labels the composite so far. For
            // example, two stickers give
            // [1]…[v1];[0][v1]overlay…[v2];[2]…[v3];[v2][v3]overlay…[v4]. Scaling is added only
            // when both w and h are positive.
            sb.append("[").append(i + 1).append("]")
                    .append(bean.w > 0 && bean.h > 0 ? ("scale=" + bean.w + ":" + bean.h + ",") : "")
                    .append(rotate).append("[v").append(i * 2 + 1).append("];")
                    .append("[").append((i == 0 ? "0" : ("v" + (i * 2))))
                    .append("][v").append(i * 2 + 1).append("]")
                    .append("overlay=")
                    .append(bean.left)
                    .append(":").append(bean.top)
                    .append(":format=auto,format=yuvj420p")
                    .append("[v").append(i * 2 + 2).append("];");
        }

        // Drops the trailing semicolon. coverBeans must be non-empty, because an empty builder
        // makes substring fail.
        cmdList.add(sb.substring(0, sb.length() - 1));

        cmdList.add("-map");
        // Maps the last composite, [v(2n)], as the output video.
        cmdList.add("[v" + coverBeans.size() * 2 + "]");
        cmdList.add("-map");
        // The trailing ? maps input 0's audio only when it has any.
        cmdList.add("0:a?");

        cmdList.add(outputPath);

        if (executeCommand(command2String(cmdList))) {
            callback.onVideoProcessFinished(true, outputPath);
        } else {
            callback.onVideoProcessFinished(false, mLastErrorOutput);
        }
    }

    public void videoOverlay(Context context, String input, String overlay,
                             int left, int top, VideoProcessCallback callback) {
        String outputPath = FileUtils.getCacheOriginDir(context) + File.separator
                + "overlay" + System.currentTimeMillis() + ".mp4";

        List<String> cmdList = new ArrayList<>();
        //ffmpeg -loop 1 -i tupian.jpeg -i 3.png
        // -filter_complex
        // "overlay=0:0:shortest=1:format=auto,format=yuv420p"
        // -t 10 output.mp4
        cmdList.add("-loop");
        // Loops the still input. shortest=1 ends the output when the overlay input ends.
        cmdList.add("1");
        cmdList.add("-i");
        cmdList.add(input);
        cmdList.add("-i");
        cmdList.add(overlay);

        cmdList.add("-filter_complex");
        cmdList.add("overlay=" + left + ":" + top + ":shortest=1:format=auto,format=yuvj420p");

        cmdList.add(outputPath);

        if (executeCommand(command2String(cmdList))) {
            if (callback != null) {
                callback.onVideoProcessFinished(true, outputPath);
            }
        } else {
            if (callback != null) {
                callback.onVideoProcessFinished(false, null);
            }
        }
    }

    /**
     * 视频静音
     */
    public void videoMute(String originPath, String mutePath, VideoProcessCallback callback) {
        // Stream copy with -an drops audio without re-encoding. Success passes null, so the caller
        // already knows mutePath.
        String cmd = "-i " + originPath + " -c copy -an " + mutePath;
        if (executeCommand(cmd)) {
            if (callback != null) {
                callback.onVideoProcessFinished(true, null);
            }
        } else {
            if (callback != null) {
                callback.onVideoProcessFinished(false, null);
            }
        }
    }

    public void videoTrim2(Context context, String originPath, int postType,
                           SimpleCallback callback) {
        // Within the limit, the original path is returned untouched.
        float maxDuration = getKeepDuration(postType);
        float duration = Utility.extractVideoDuration(originPath) / 1000f;
        if (duration <= maxDuration) {
            callback.onBack(originPath, null);
        } else {
            String dir = FileUtils.getImageOriginFolder(context);
            String outputPath = dir
                    + File.separator + System.currentTimeMillis() + ".mp4";
            // Cuts by stream copy into a new timestamped file in the image folder.
            boolean res = executeCommand(
                    "-ss 0.0 -i " + originPath + " -c copy -t "
                            + maxDuration + " "
                            + outputPath);
            // Failure calls back with a null path.
            if (res) {
                callback.onBack(outputPath, null);
            } else {
                callback.onBack(null, null);
            }
        }
    }

    private float getKeepDuration(int postType) {
        float maxDuration;
        // 0 is a post, with the limit depending on whether the current account is Instagram. 1 is
        // a story at four story lengths, and 2 uses the reel limit. Any other value throws.
        switch (postType) {
            case 0:
                maxDuration = AccountHelper.currentIsInstagram() ?
                        Constant.MAX_VIDEO_DURATION_POST : Constant.MAX_DURATION_FACEBOOK_POST;
                break;
            case 1:
                maxDuration = Constant.MAX_VIDEO_DURATION_STORY * 4;
                break;
            case 2:
                maxDuration = Constant.MAX_DURATION_REEL;
                break;
            default:
                throw new IllegalArgumentException("Invalid postType=" + postType);
        }
        return maxDuration;
    }

    public void videoTrim4StorySegment(Context context, String originPath,
                                       SimpleCallback2 callback) {
        int duration = Utility.extractVideoDuration(originPath);
        // The duration is in ms, so it is compared to the story limit times 1000. A duration of 0
        // falls through to splitting.
        if (duration > 0 && duration < Constant.MAX_VIDEO_DURATION_STORY * 1000f) {
            ArrayList<String> videoPaths = new ArrayList<>();
            videoPaths.add(originPath);
            callback.onBack(videoPaths);
        } else {
            String dir = FileUtils.getImageOriginFolder(context) + File.separator
                    + "VideoTrim3" + File.separator + System.currentTimeMillis();
            new File(dir).mkdirs();

            // %02d gives output_00.mp4, output_01.mp4 and so on in a fresh timestamped folder.
            String targetPath = dir
                    + File.separator + "output_%02d.mp4";
            // Re-encodes and splits into story-length segments. Keyframes are forced every 5 s so
            // the segmenter can cut on them.
            boolean res = executeCommand(
                    "-i " + originPath +
                            " -c:v libx264 -crf 24 -map 0 -segment_time "
                            + Constant.MAX_VIDEO_DURATION_STORY +
                            " -g 250 -sc_threshold 0 -force_key_frames expr:gte(t,n_forced*5) -f segment "
                            + targetPath
            );
            ArrayList<String> videoPaths = null;
            if (res) {
                String[] files = new File(dir).list();
                if (files != null) {
                    videoPaths = new ArrayList<>();
                    for (String f : files) {
                        videoPaths.add(dir + File.separator + f);
                    }
                    // The zero-padded names sort lexically into segment order.
                    Collections.sort(videoPaths);
                }

                // The list is null if the folder cannot be listed.
                callback.onBack(videoPaths);
            } else {
                callback.onBack(null);
            }
        }
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    private void notifyProgressUpdate(String logText) {
        if (TextUtils.isEmpty(logText)) {
            return;
        }

        // When the total is unknown and the previous line contained "Duration:", mm:ss.xx is read
        // after the first "00:" on this line. For example, "00:01:01.06" gives 1 min and 01.06 s,
        // which is 61.06. Only durations under one hour parse this way.
        if (resultDuration == 0f
                && mLastLog != null && mLastLog.contains("Duration:")) {
            //Duration: 00:01:01.06,
            int idx = logText.indexOf("00:");
            if (idx >= 0) {
                try {
                    int min = Integer.parseInt(logText.substring(idx + 3, idx + 5));
                    float sec = Float.parseFloat(logText.substring(idx + 6, idx + 11));
                    resultDuration = min * 60 + sec;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mLastLog = logText;

        if (progressListener != null && resultDuration != 0f && logText.startsWith("frame=")) {
            //frame=   17 fps=0.5 q=-1.0 size=     256kB time=00:00:00.64 bitrate=3270.4kbits/s speed=0.0207x
            int timeStart = logText.indexOf("time=00:");
            // The line starts with "frame=", so a real match is always after index 0.
            if (timeStart > 0) {
                try {
                    int min = Integer.parseInt(logText.substring(timeStart + 8, timeStart + 10));
                    float sec = Float.parseFloat(logText.substring(timeStart + 11, timeStart + 16));
                    float progress = min * 60 + sec;

                    // 切回主线程通知进度
                    if (mHandler != null) {
                        mHandler.post(() -> progressListener.onProgressUpdate(progress / resultDuration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ProgressListener {
        /**
         * progress is elapsed output time divided by resultDuration.
         */
        void onProgressUpdate(float progress);
    }

    private String getVideoCodec(String inputVideo) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(inputVideo);
        // May return null, which fails the case-insensitive h264 check and triggers re-encoding.
        String mime = retriever.extractMetadata("video_codec");
        retriever.release();
        return mime;
    }

    //kbps
    private int getVideoBitrate(String inputVideo) {
        float second = Utility.extractVideoDuration(inputVideo) / 1000f;
        File file = new File(inputVideo);

        // Bytes * 8 / 1024 gives kbit, truncated before dividing by seconds. A zero duration
        // divides to float infinity, which the cast turns into Integer.MAX_VALUE.
        return (int) ((int) (file.length() * 8 / 1024) / second);
    }

    private float getVideoFrameRate(String inputVideo) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(inputVideo);
        String mime = retriever.extractMetadata("framerate");
        retriever.release();
        if (mime != null) {
            try {
                return Float.parseFloat(mime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing or unparsable metadata yields 0, which checkFrameRate treats as needing
        // re-encoding.
        return 0;
    }

    private String command2String(List<String> cmdList) {
        StringBuilder sb = new StringBuilder();
        for (String cmd : cmdList) {
            if (cmd.contains(" ")) {
                sb.append('"').append(cmd).append('"').append(" ");
            } else {
                sb.append(cmd).append(" ");
            }
        }

        // Arguments are joined by single spaces, those containing a space are double-quoted,
        // and trim drops the final one.
        return sb.toString().trim();
    }
}
