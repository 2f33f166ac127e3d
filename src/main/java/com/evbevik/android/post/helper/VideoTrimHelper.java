/*
 * Turns a list of picked files into Media items for a story, splitting each video into segments
 * and passing pictures through as they are. Files are handled one at a time, in input order, on a
 * computation thread while a loading dialog shows on the activity. The shared groupIndex field
 * ties each output item to its input position, to its type in pictureTypeList and, optionally, to
 * its MediaExtraData. The callback receives all items on the main thread, or null if any step
 * throws.
 */
package com.evbevik.android.post.helper;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class VideoTrimHelper {

    public void trimVideoToSegments(BaseActivity activity,
                                    ArrayList<String> videoPathList,
                                    ArrayList<Integer> pictureTypeList,
                                    ArrayList<MediaExtraData> mediaExtraDataList,
                                    TrimCallback callback) {
        VideoProcessor videoProcessor = new VideoProcessor();
        // Reset on each call and advanced once per input file; concatMap handles one file at a
        // time, so within a call it matches the file in hand.
        groupIndex = 0;
        ArrayList<Media> outsideMedias = new ArrayList<>();
        // Extra data is attached only when there is exactly one entry per input path; otherwise it
        // is ignored entirely.
        boolean hasExtraData = mediaExtraDataList != null && mediaExtraDataList.size() == videoPathList.size();
        activity.add(Observable.fromIterable(videoPathList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> activity.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .concatMap((videoPath) -> {
                    ArrayList<Media> mediaList = new ArrayList<>();
                    // 2 = video, 1 = picture
                    if (pictureTypeList.get(groupIndex) == 2) {
                        activity.runOnUiThread(() -> activity.updateLoadingMessage(R.string.trim_video));
                        // A one-element array so the callback lambda can change it, because
                        // captured locals must be effectively final.
                        final int[] resultCode = new int[]{0};
                        videoProcessor.videoTrim4StorySegment(activity, videoPath, videoSegmentList -> {
                            if (videoSegmentList != null) {
                                for (int i = 0; i < videoSegmentList.size(); i++) {
                                    String segmentPath = videoSegmentList.get(i);
                                    // A final segment shorter than 3000 ms is dropped unless it is
                                    // the only one. For example, segments of 15, 15 and 2.5
                                    // seconds yield two items, while a single 2-second segment is
                                    // kept.
                                    if (i > 0 && i == videoSegmentList.size() - 1 && Utility.extractVideoDuration(segmentPath) < 3000) {
                                        break;
                                    }
                                    // Each segment gets a jpg of one of its frames, saved under
                                    // the image origin folder and named by the current
                                    // millisecond.
                                    String thumbPath = FileUtils.getImageOriginFolder(activity) + File.separator + "vc_" + System.currentTimeMillis() + ".jpg";
                                    Bitmap bitmap = BitmapUtils.generateVideoFrame(segmentPath);
                                    FileUtils.saveBitmap(bitmap, thumbPath);
                                    Media media = new Media(segmentPath, thumbPath, 2);
                                    mediaList.add(media);
                                }
                            }
                            resultCode[0] = 1;
                        });
                        // wait until the trim callback has finished
                        while (resultCode[0] == 0) {
                            // Blocks this computation thread in 50 ms steps. resultCode is set
                            // even when the segment list is null, and that case yields no items
                            // for this file.
                            SystemClock.sleep(50);
                        }
                    } else {
                        // A picture uses its own path as both file and thumbnail.
                        Media media = new Media(videoPath, videoPath, 1);
                        mediaList.add(media);
                    }

                    for (Media media : mediaList) {
                        // Example: inputs of a video and then a picture give the video's segments
                        // group 0 and the picture group 1.
                        media.groupIndex = groupIndex;
                        if (hasExtraData) {
                            media.mediaExtraData = mediaExtraDataList.get(groupIndex);
                        }
                    }

                    outsideMedias.addAll(mediaList);
                    groupIndex++;

                    return Observable.just(0);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((i) -> {
                }, (throwable) -> {
                    // Any error, including an index past the end of pictureTypeList, ends the run
                    // and reports null instead of partial results.
                    throwable.printStackTrace();
                    callback.onComplete(null);
                }, () -> callback.onComplete(outsideMedias)));
    }

    private int groupIndex = 0;

    public interface TrimCallback {
        void onComplete(ArrayList<Media> resultMedia);
    }
}
