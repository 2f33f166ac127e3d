/*
 * Runs a chain of asynchronous FFmpeg jobs that turn a selected video into an output clip plus a
 * JPEG cover, then hands their paths and the displayed size to the editing activity.
 * initializeVideoEditting stores the user's choices in fields and loads the binary. Each job's
 * onFinish starts the next, in the order trim, at most one crop step (square zoom or aspect
 * correction), cover capture, then outputValues. Every step picks its input from the file earlier
 * steps left behind (VideoTemp.mp4, VideoFilter.mp4, VideoOut.mp4 or VideoCut.mp4), using the
 * shared trim, filter, zoom and correction fields, and all steps share one progress counter and
 * dialog.
 */
package com.evbevik.android.post.video.VideoEditting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.evbevik.android.post.video.VideoEdittingActivity;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class VideoEdittingProcessor {

    ProgressDialog progressDialog;
    int selectedFilter;
    /**
     * A time in milliseconds on the untrimmed timeline; getCaptureOfVideo subtracts the trim start
     * before seeking.
     */
    int selectedCover;
    /**
     * Trim points are in milliseconds. A span equal to videoDuration means no trim was chosen, and
     * every step tests that equality to decide whether VideoOut.mp4 was produced.
     */
    long selectedStartTrim;
    long selectedEndTrim;
    long videoDuration;
    /**
     * When true, cutVideo crops the clip to a square, and the aspect correction check is skipped
     * entirely.
     */
    boolean zoomed;
    String outputDirectory = "/sdcard/videoedittingkit/";
    String filterFile = "VideoFilter.mp4";
    String outputFile = "VideoOut.mp4";
    /**
     * Set by the aspect check just before videoCorrection runs. getCaptureOfVideo and outputValues
     * read it to treat VideoCut.mp4 as the latest file and to report the cropped size.
     */
    boolean videoCorrected = false;
    /**
     * A pseudo-percentage shown in the dialog. Each step resets it to 0, raises it per output
     * message, and sets it to 100 in onFinish.
     */
    float progress = 0;
    // Set by a failed job, which dismisses the dialog; its onFinish then ends the chain unreported.
    boolean stepFailed = false;

    /**
     * Removes the output, cover and cut files of an earlier run so a stale file is never mistaken
     * for a new result. A missing file makes delete return false, which is ignored.
     */
    private void deletePreviousFiles()
    {
        File outputVideoFile = new File(outputDirectory + outputFile);
        outputVideoFile.delete();
        File outputCoverFile = new File(outputDirectory + "cover.jpg");
        outputCoverFile.delete();
        File cutVideoFile = new File(outputDirectory + "VideoCut.mp4");
        cutVideoFile.delete();
    }

    /**
     * Stores the choices in fields read by every later step, then starts the chain from the binary
     * loader's callback. It returns before any job finishes; the result reaches the activity
     * through outputValues.
     */
    public FileInfo initializeVideoEditting(final Context context, int selectedCover, int selectedFilter, long selectedStartTrim, long selectedEndTrim, long videoDuration, ProgressDialog progressDialog, boolean zoomed) throws IOException {

        this.selectedCover = selectedCover;
        this.selectedFilter = selectedFilter;
        this.selectedStartTrim = selectedStartTrim;
        this.selectedEndTrim = selectedEndTrim;
        this.videoDuration = videoDuration;
        this.progressDialog = progressDialog;
        this.zoomed = zoomed;

        File outputDirectoryFolder = new File(outputDirectory);
        // mkdirs returns false when the folder already exists, which is ignored; the folder must
        // exist before any job writes into it.
        outputDirectoryFolder.mkdirs();

        deletePreviousFiles();

        FFmpeg ffmpeg = FFmpeg.getInstance(context);

        try {
            // to load FFmpeg binary in the memory
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {}

                @Override
                public void onFailure() {}

                @Override
                public void onSuccess() {}

                // onFinish is the only load callback with work in it, so the whole chain begins
                // here once loading ends.
                @Override
                public void onFinish() {
                    // Trimming comes first when a sub-range was chosen; its own onFinish then
                    // repeats the zoom and aspect decisions below on the trimmed file.
                    if (selectedEndTrim - selectedStartTrim != videoDuration)
                        trimTheVideo(context);
                    else if (zoomed)
                        cutVideo(context);
                    else {

                        // Orientation is worked out from stored width, height and rotation.
                        // Rotation 0 or 180 keeps the stored shape on screen, while 90 or 270
                        // swaps it.
                        boolean rotationOfVideo0 = false;
                        if ((InputVideoUri.videoRotation == 0) || (InputVideoUri.videoRotation == 180))
                            rotationOfVideo0 = true;

                        boolean originalVideoHorizontal = false;
                        if (InputVideoUri.videoWidth > InputVideoUri.videoHeight)
                            originalVideoHorizontal = true;

                        boolean originalVideoPortrait = false;
                        if (InputVideoUri.videoHeight > InputVideoUri.videoWidth)
                            originalVideoPortrait = true;

                        boolean rotationOfVideo90or270 = false;
                        if ((InputVideoUri.videoRotation == 90) || (InputVideoUri.videoRotation == 270))
                            rotationOfVideo90or270 = true;

                        // Both ratios use double division, so a zero dimension yields Infinity or
                        // NaN rather than throwing.
                        double videoHorizontalAspectRatio = (double)InputVideoUri.videoWidth / (double)InputVideoUri.videoHeight;
                        double videoPortraitAspectRatio = (double)InputVideoUri.videoHeight / (double)InputVideoUri.videoWidth;

                        // This branch covers video displayed as landscape: stored wide with
                        // rotation 0 or 180, or stored tall with rotation 90 or 270. A stored
                        // 2560x1080 at rotation 0 has ratio 2.37, above 1.91, so it is corrected,
                        // while 1920x1080 at 1.78 goes straight to cover capture.
                        if (((rotationOfVideo0 == true) && (originalVideoHorizontal == true)) || ((originalVideoPortrait == true) && (rotationOfVideo90or270 == true))) {
                            if ((rotationOfVideo90or270 ? videoPortraitAspectRatio : videoHorizontalAspectRatio) > 1.91) {
                                videoCorrected = true;
                                videoCorrection(context);
                            } else {
                                videoCorrected = false;
                                getCaptureOfVideo(context);
                            }
                        }
                        else{
                            // Any other video is checked against 0.8 instead. A stored 720x1280 at
                            // rotation 0 uses width/height, 0.5625, which is below 0.8, so it is
                            // corrected.
                            if (InputVideoUri.videoRotation != 0) {
                                if (videoPortraitAspectRatio < 0.8) {
                                    videoCorrected = true;
                                    videoCorrection(context);
                                } else {
                                    videoCorrected = false;
                                    getCaptureOfVideo(context);
                                }
                            }
                            else {
                                if (videoHorizontalAspectRatio < 0.8) {
                                    videoCorrected = true;
                                    videoCorrection(context);
                                } else {
                                    videoCorrected = false;
                                    getCaptureOfVideo(context);
                                }
                            }
                        }


                    }
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // When the device cannot run the binary, the dialog is closed and no job is started,
            // so the activity receives no FileInfo.
            progressDialog.dismiss();
        }
        // The result is always null here, because FileInfo is only built once the asynchronous
        // chain completes.
        return null;
    }

    /**
     * Cuts the chosen span into VideoOut.mp4 and then continues the chain with the same zoom and
     * aspect decisions as initializeVideoEditting.
     */
    private void trimTheVideo(final Context context)
    {
        // seconds.milliseconds of the trim points
        String startTime = String.format(Locale.US, "%d.%03d", (int)selectedStartTrim / 1000, selectedStartTrim - ((int)selectedStartTrim / 1000)*1000);
        // The end point uses the same format, for example 65020 ms becomes 65.020. The (int) casts
        // limit both trim points to int range.
        String endTime = String.format(Locale.US, "%d.%03d", (int)selectedEndTrim / 1000, selectedEndTrim - ((int)selectedEndTrim / 1000)*1000);

        Log.d("testing", startTime);
        Log.d("testing", endTime);

        String str = "";
        if (selectedFilter == 0 && !VideoEdittingActivity.needCompression)
            str = Environment.getExternalStorageDirectory().getPath() + "/VideoTemp.mp4";
        else
            str = outputDirectory + filterFile;
        // With no filter and no compression the raw VideoTemp.mp4 is trimmed, otherwise VideoFilter.mp4 is trimmed.
        str = str + " -ss " + startTime + " -to " + endTime + " -threads 5 -preset ultrafast -strict -2 " + outputDirectory + outputFile;
        // The command is split on runs of whitespace into separate arguments, so every path placed
        // in it must itself contain no whitespace.
        String[] strarray = str.split("\\s+");

        // ffmpeg arguments: "-i" followed by the split command line
        String[] complexCommand3 = new String[strarray.length + 1];
        // The input path becomes the first token after this "-i", giving the usual order: input,
        // options, output file.
        complexCommand3[0] = "-i";
        for(int i=1; i<complexCommand3.length; i++)
        {
            complexCommand3[i] = strarray[i-1];
        }

        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        // Stops any process still held by the shared FFmpeg instance, because execute throws
        // FFmpegCommandAlreadyRunningException while one is running.
        ffmpeg.killRunningProcesses();
        try {
            ffmpeg.execute(complexCommand3, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    progress = 0;
                    progressDialog.setMessage("Trimming video : " + String.valueOf(progress) + "%");
                }

                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG_ONPROGRESS", message);
                    // The counter counts output messages, not real encoding progress; it stops at
                    // 100 however many messages arrive.
                    if (progress < 100)
                        progress++;
                    progressDialog.setMessage("Trimming video : " + String.valueOf(progress) + "%");
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEG_ONFAILURE", message);
                    // Recording the failure makes the onFinish that follows return early, so no
                    // later step runs against a missing or partial file.
                    stepFailed = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_ONSUCCESS", message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG_FINISHED", "FINISHED");
                    if (stepFailed) return;
                    progress = 100;
                    progressDialog.setMessage("Trimming video : " + String.valueOf(progress) + "%");

                    // After a trim, cutVideo and videoCorrection both read VideoOut.mp4, since the
                    // span no longer equals videoDuration.
                    if (zoomed)
                        cutVideo(context);
                    else {

                        boolean rotationOfVideo0 = false;
                        if ((InputVideoUri.videoRotation == 0) || (InputVideoUri.videoRotation == 180))
                            rotationOfVideo0 = true;

                        boolean originalVideoHorizontal = false;
                        if (InputVideoUri.videoWidth > InputVideoUri.videoHeight)
                            originalVideoHorizontal = true;

                        boolean originalVideoPortrait = false;
                        if (InputVideoUri.videoHeight > InputVideoUri.videoWidth)
                            originalVideoPortrait = true;

                        boolean rotationOfVideo90or270 = false;
                        if ((InputVideoUri.videoRotation == 90) || (InputVideoUri.videoRotation == 270))
                            rotationOfVideo90or270 = true;

                        double videoHorizontalAspectRatio = (double)InputVideoUri.videoWidth / (double)InputVideoUri.videoHeight;
                        double videoPortraitAspectRatio = (double)InputVideoUri.videoHeight / (double)InputVideoUri.videoWidth;

                        // This is the same landscape test and 1.91 threshold as in
                        // initializeVideoEditting; both copies must be kept in step, or trimmed
                        // and untrimmed clips would be cropped differently.
                        if (((rotationOfVideo0 == true) && (originalVideoHorizontal == true)) || ((originalVideoPortrait == true) && (rotationOfVideo90or270 == true))) {
                            if ((rotationOfVideo90or270 ? videoPortraitAspectRatio : videoHorizontalAspectRatio) > 1.91) {
                                videoCorrected = true;
                                videoCorrection(context);
                            } else {
                                videoCorrected = false;
                                getCaptureOfVideo(context);
                            }
                        }
                        else{
                            // Every case that is not displayed landscape is checked against 0.8,
                            // using height/width when rotated and width/height otherwise.
                            if ((InputVideoUri.videoRotation != 0 ? videoPortraitAspectRatio : videoHorizontalAspectRatio) < 0.8) {
                                videoCorrected = true;
                                videoCorrection(context);
                            } else {
                                videoCorrected = false;
                                getCaptureOfVideo(context);
                            }
                        }


                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }

    /**
     * Crops the clip to the 1.91 or 0.8 target shape and writes VideoCut.mp4, then continues with
     * the cover capture.
     */
    private void videoCorrection(final Context context)
    {

        progress = 0;

        String videoCommand = "";
        // The input is VideoOut.mp4 after a trim, otherwise the same choice trimTheVideo makes
        // between VideoFilter.mp4 and the raw VideoTemp.mp4.
        if (selectedEndTrim - selectedStartTrim != videoDuration)
            videoCommand = outputDirectory + "VideoOut.mp4";
        else {
            if (selectedFilter == 0) {
                if (VideoEdittingActivity.needCompression)
                    videoCommand = outputDirectory + "VideoFilter.mp4";
                else
                    videoCommand = Environment.getExternalStorageDirectory().getPath() + "/VideoTemp.mp4";
            }
            else
                videoCommand = outputDirectory + "VideoFilter.mp4";
        }

        String complexCommand = "";

        boolean rotationOfVideo0 = false;
        if ((InputVideoUri.videoRotation == 0) || (InputVideoUri.videoRotation == 180))
            rotationOfVideo0 = true;

        boolean originalVideoHorizontal = false;
        if (InputVideoUri.videoWidth > InputVideoUri.videoHeight)
            originalVideoHorizontal = true;

        boolean rotationOfVideo90or270 = false;
        if ((InputVideoUri.videoRotation == 90) || (InputVideoUri.videoRotation == 270))
            rotationOfVideo90or270 = true;

        boolean originalVideoPortrait = false;
        if (InputVideoUri.videoHeight > InputVideoUri.videoWidth)
            originalVideoPortrait = true;

        // Landscape video keeps its height and takes a centred width of height*1.91; for 2560x1080
        // that is about 2063 pixels starting near x=249. Any other video keeps its width and takes
        // a centred height of width*1.25, so 720x1280 becomes 720x900 starting at y=190.
        if (((rotationOfVideo0 == true) && (originalVideoHorizontal == true)) || ((originalVideoPortrait == true) && (rotationOfVideo90or270 == true))) {
            complexCommand = videoCommand + " -threads 5 -preset ultrafast -filter:v crop=in_h*1.91:in_h:(in_w-in_h * 1.91)/2:0 " + outputDirectory + "VideoCut.mp4";
        }
        else
            complexCommand = videoCommand + " -threads 5 -preset ultrafast -filter:v crop=in_w:in_w*1.25:0:(in_h-in_w*1.25)/2 " + outputDirectory + "VideoCut.mp4";

        String str = complexCommand;
        String[] strarray = str.split("\\s+");

        // Same argument layout as trimTheVideo: "-i" followed by the split tokens, input path
        // first.
        String[] complexCommand2 = new String[strarray.length + 1];
        complexCommand2[0] = "-i";
        for(int i=1; i<complexCommand2.length; i++)
        {
            complexCommand2[i] = strarray[i-1];
        }

        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        ffmpeg.killRunningProcesses();
        try {
            ffmpeg.execute(complexCommand2, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG_ONPROGRESS", message);
                    if (progress < 100)
                        progress++;
                    progressDialog.setMessage("Correcting video : " + String.valueOf(progress) + "%");
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEG_ONFAILURE", message);
                    stepFailed = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_ONSUCCESS", message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG_FINISHED", "FINISHED");
                    if (stepFailed) return;
                    progress = 100;
                    progressDialog.setMessage("Correcting video : " + String.valueOf(progress) + "%");

                    // Cover capture runs only after the crop, because with videoCorrected set it
                    // reads VideoCut.mp4.
                    getCaptureOfVideo(context);
                }

                @Override
                public void onStart() {}
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }

    /**
     * Crops the clip to a centred square for the zoom option and writes VideoCut.mp4, which
     * getCaptureOfVideo and outputValues then use.
     */
    private void cutVideo(final Context context)
    {

        progress = 0;

        String videoCommand = "";
        if (selectedEndTrim - selectedStartTrim != videoDuration)
            videoCommand = outputDirectory + "VideoOut.mp4";
        else {
            if (selectedFilter == 0) {
                if (VideoEdittingActivity.needCompression)
                    videoCommand = outputDirectory + "VideoFilter.mp4";
                else
                    videoCommand = Environment.getExternalStorageDirectory().getPath() + "/VideoTemp.mp4";
            }
            else
                videoCommand = outputDirectory + "VideoFilter.mp4";
        }

        String complexCommand = "";

        boolean rotationOfVideo0 = false;
        if ((InputVideoUri.videoRotation == 0) || (InputVideoUri.videoRotation == 180))
            rotationOfVideo0 = true;

        boolean originalVideoHorizontal = false;
        if (InputVideoUri.videoWidth > InputVideoUri.videoHeight)
            originalVideoHorizontal = true;

        // Only video stored wide with rotation 0 or 180 crops its width; for 1920x1080 the square
        // is 1080x1080 from x=420. Every other case crops its height, so a stored 720x1280 becomes
        // 720x720 from y=280.
        if (((rotationOfVideo0 == true) && (originalVideoHorizontal == true))) {
            complexCommand = videoCommand + " -threads 5 -preset ultrafast -filter:v crop=in_h:in_h:(in_w-in_h)/2:0 " + outputDirectory + "VideoCut.mp4";
        }
        else {
            complexCommand = videoCommand + " -threads 5 -preset ultrafast -filter:v crop=in_w:in_w:0:(in_h-in_w)/2 " + outputDirectory + "VideoCut.mp4";
        }

        String str = complexCommand;
        String[] strarray = str.split("\\s+");

        String[] complexCommand2 = new String[strarray.length + 1];
        complexCommand2[0] = "-i";
        for(int i=1; i<complexCommand2.length; i++)
        {
            complexCommand2[i] = strarray[i-1];
        }

        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        ffmpeg.killRunningProcesses();
        try {
            ffmpeg.execute(complexCommand2, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG_ONPROGRESS", message);
                    if (progress < 100)
                        progress++;
                    progressDialog.setMessage("Zooming video : " + String.valueOf(progress) + "%");
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEG_ONFAILURE", message);
                    stepFailed = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_ONSUCCESS", message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG_FINISHED", "FINISHED");
                    if (stepFailed) return;
                    progress = 100;
                    progressDialog.setMessage("Zooming video : " + String.valueOf(progress) + "%");
                    getCaptureOfVideo(context);
                }

                @Override
                public void onStart() {}
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }


    /**
     * Grabs a single frame as cover.jpg from the newest video file, then calls outputValues to
     * finish the chain.
     */
    private void getCaptureOfVideo(final Context context)
    {
        String complexCommand = "";
        progress = 0;

        String videoCommand = "";
        // VideoOut.mp4 is the default once any step ran, but zoom or correction replace it below
        // with VideoCut.mp4, so that only a plain trim reads VideoOut.mp4.
        if ((selectedEndTrim - selectedStartTrim != videoDuration) || zoomed || videoCorrected)
            videoCommand = outputDirectory + "VideoOut.mp4";
        else {
            if (selectedFilter == 0) {
                if (VideoEdittingActivity.needCompression)
                    videoCommand = outputDirectory + "VideoFilter.mp4";
                else
                    videoCommand = Environment.getExternalStorageDirectory().getPath() + "/VideoTemp.mp4";
            }
            else
                videoCommand = outputDirectory + "VideoFilter.mp4";
        }

        if (zoomed || videoCorrected)
            videoCommand = outputDirectory + "VideoCut.mp4";


        // The cover time is taken relative to the trim start, because a trimmed input begins
        // there. Negative offsets clamp to 0. With a trim start of 0, a cover at 5250 ms gives
        // 5.250.
        int seconds = (selectedCover - (int)selectedStartTrim);
        if (seconds < 0) seconds = 0;
        seconds = seconds / 1000;
        // The millisecond part reuses the clamped offset, so it stays in 0 to 999. With a trim
        // start of 1000 and a cover at 5250 ms, the offset is 4250, giving 4.250.
        int milliSeconds = Math.max(selectedCover - (int)selectedStartTrim, 0) - seconds*1000;

        String tempResult = String.format(Locale.US, "%d.%03d", seconds, milliSeconds);
        // Placed after the input, -ss seeks within that file; -vframes 1 writes one frame, and
        // -q:v 2 is a high JPEG quality on ffmpeg's scale.
        complexCommand = videoCommand + " -ss " + tempResult + " -vframes 1 -q:v 2 " + outputDirectory + "cover.jpg";

        String str = complexCommand;
        String[] strarray = str.split("\\s+");

        String[] complexCommand2 = new String[strarray.length + 1];
        complexCommand2[0] = "-i";
        for(int i=1; i<complexCommand2.length; i++)
        {
            complexCommand2[i] = strarray[i-1];
        }

        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        ffmpeg.killRunningProcesses();
        try {
            ffmpeg.execute(complexCommand2, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG_ONPROGRESS", message);
                    // The counter rises by five per message here, so from 0 it lands exactly on
                    // 100 and then stops.
                    if (progress < 100)
                        progress += 5;
                    progressDialog.setMessage("Getting cover of video : " + String.valueOf(progress) + "%");
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEG_ONFAILURE", message);
                    stepFailed = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_ONSUCCESS", message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG_FINISHED", "FINISHED");
                    if (stepFailed) return;
                    progress = 100;
                    progressDialog.setMessage("Getting cover of video : " + String.valueOf(progress) + "%");

                    // The chain ends here: cover.jpg now exists, and outputValues builds the
                    // FileInfo.
                    outputValues(context);
                }

                @Override
                public void onStart() {}
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }

    /**
     * Closes the dialog, works out the displayed size and the final video path, and passes them to
     * the activity as a FileInfo.
     */
    private void outputValues(Context context)
    {
        progressDialog.dismiss();

        int videoWidth = InputVideoUri.videoWidth;
        int videoHeight = InputVideoUri.videoHeight;
        // For rotation 90 or 270 the stored size is swapped to give the size as displayed, for
        // example 1920x1080 becomes 1080x1920.
        if ((InputVideoUri.videoRotation == 90) || (InputVideoUri.videoRotation == 270))
        {
            videoWidth = InputVideoUri.videoHeight;
            videoHeight = InputVideoUri.videoWidth;
        }


        // Correction alone narrows the matching side. A displayed 2560x1080 reports width
        // (int)(1080*1.91f) = 2062, and a displayed 720x1280 reports height 900.
        if ((videoCorrected == true) && (zoomed == false)) {
            if (videoWidth > videoHeight)
            {
                videoWidth = (int) (videoHeight * 1.91f);
            }
            else {
                videoHeight = (int) (videoWidth * 1.25f);
            }
        }
        else if ((videoCorrected == false) && (zoomed == true)) {
            // Zoom alone reports a square of the shorter side, so a displayed 1920x1080 becomes
            // 1080x1080. When both flags are set, the size is left unchanged.
            if (videoWidth > videoHeight)
            {
                videoWidth = videoHeight;
            }
            else {
                videoHeight = videoWidth;
            }
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.setCoverPath(outputDirectory + "cover.jpg");
        fileInfo.setHeight(videoHeight);
        fileInfo.setWidth(videoWidth);
        // Rotation is reported as 0, since width and height above are already given in their
        // displayed orientation.
        fileInfo.setRotate(0);

        String videoPath;
        // With no crop, the path is the trimmed VideoOut.mp4, a copy of the source file, or
        // VideoFilter.mp4; the copy is made only when there was no trim, no filter and no
        // compression.
        if ((zoomed == false) && (videoCorrected == false)) {
            if (selectedEndTrim - selectedStartTrim != videoDuration) {
                videoPath = outputDirectory + "VideoOut.mp4";
            } else {
                // When the clip is untouched, the source file is copied into the output directory.
                // A failed copy is logged, and the source file's own path is returned instead.
                if (selectedFilter == 0 && !VideoEdittingActivity.needCompression) {
                    File outputDirectoryFile = new File(outputDirectory);
                    File originalVideoFile = new File(InputVideoUri.videoFilePath);
                    File originalVideoFileDestination = new File(outputDirectoryFile, "OriginalVideo.mp4");
                    videoPath = outputDirectory + "OriginalVideo.mp4";
                    try {
                        VideoEdittingActivity.copy(originalVideoFile, originalVideoFileDestination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        videoPath = InputVideoUri.videoFilePath;
                    }
                } else
                    videoPath = outputDirectory + filterFile;
            }
        }
        else {
            // Zoom and correction both write VideoCut.mp4, so that file is the result whenever
            // either flag is set.
            videoPath = outputDirectory + "VideoCut.mp4";
        }
        // The cast below requires context to be the VideoEdittingActivity instance, which receives
        // the FileInfo through getFileInfo.
        fileInfo.setVideoPath(videoPath);

        ((VideoEdittingActivity)context).getFileInfo(fileInfo);
    }
}
