/*
 * Crops images with FFmpeg in two modes. cropAndScaleImage returns an FFmpegResult for one
 * rectangle, with rotation and scaling folded into a single filter chain. cropImage cuts a grid of
 * tiles from the Bundle given to setExtraData, rotating first when asked and scaling tiles when
 * needed, then reports every tile path through the Callback from setCallback. Non-JPEG sources are
 * first re-encoded to a JPEG copy, and a grid run keeps its progress in instance fields, so one
 * instance handles one grid at a time.
 */
package com.evbevik.android.post.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.evbevik.android.post.bean.FFmpegResult;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageProcessor {

    private static final String TAG = "ImageProcessor2";
    private Callback mCallback;
    private Bundle extraData;

    /**
     * Source for the grid run. backData deletes it once every tile is in, which also removes the
     * caller's own file when it was already JPEG.
     */
    private String originCopy;
    private ArrayList<String> backFilePaths;
    private List<String> scaleList;
    /**
     * Tile count of the current grid, columns times rows; scaleList and backFilePaths are compared
     * against it to detect the last tile.
     */
    private int totalCount;
    /**
     * Extension for tiles and temp files, set by the public cropImage before any of them is named.
     */
    private String end;

    /**
     * Holds FFmpeg's output from the latest failed command; a cancelled command leaves it
     * unchanged, so it can still hold an earlier failure's text or null.
     */
    public String mLastCommandOutput;

    private boolean executeCommand(final String... arguments) {
        // This call is synchronous and blocks the calling thread until FFmpeg exits. Each argument
        // is passed whole, so a path containing a space stays one argument.
        final int rc = FFmpeg.execute(arguments);
        if (rc == Config.RETURN_CODE_SUCCESS) {
            LogUtils.i(Config.TAG, "Command execution completed successfully.");
            return true;
        } else if (rc == Config.RETURN_CODE_CANCEL) {
            LogUtils.i(Config.TAG, "Command execution cancelled by user.");
        } else {
            LogUtils.i(Config.TAG, String.format(Locale.US, "Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
            mLastCommandOutput = Config.getLastCommandOutput();
        }
        return false;
    }

    public FFmpegResult cropAndScaleImage(Context context, String originFilePath, String outputPath, int rotation, int topLeftX, int topLeftY, int height, int width, int maxWidth) {
        // A non-JPEG source is re-encoded to a new JPEG file first; a null path means that
        // conversion failed.
        if (!FileUtils.isJpgFormat(originFilePath)) {
            originFilePath = copyOriginFileChangeFormat(context, originFilePath);
        }
        if (originFilePath == null) {
            return FFmpegResult.error("copy file failed.");
        }
        String filter = "";
        // transpose=1 turns the frame 90 degrees clockwise and transpose=2 turns it 90 degrees
        // counterclockwise, so two of them make 180; 270 and any other non-zero value take the
        // counterclockwise turn.
        if (rotation != 0) {
            String rotateParam;
            switch (rotation) {
                case 90:
                    rotateParam = "transpose=1";
                    break;
                case 180:
                    rotateParam = "transpose=2,transpose=2";
                    break;
                case 270:
                default:
                    rotateParam = "transpose=2";
                    break;
            }
            filter += rotateParam + ",";
        }
        // Rotation runs before the crop, so the offsets refer to the rotated frame. Example:
        // rotation 90, values 600 and 500, x 10, y 20, maxWidth 1080 give
        // "transpose=1,crop=600:500:10:20,scale=800:-2", since 600 is below 800.
        filter = filter + "crop=" + height + ":" + width + ":" + topLeftX + ":" + topLeftY;
        // The -2 lets FFmpeg derive the other side from the aspect ratio, rounded to an even
        // number.
        if (height > maxWidth) {
            filter += ",scale=" + maxWidth + ":-2";
        } else if (height < 800) {
            filter += ",scale=" + 800 + ":-2";
        }
        if (executeCommand("-i", originFilePath, "-vf", filter, outputPath)) {
            return FFmpegResult.resultPath(outputPath);
        } else {
            return FFmpegResult.error(mLastCommandOutput);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setExtraData(Bundle data) {
        this.extraData = data;
    }

    public void cropImage(Context context, String originFilePath, int rotation) {
        if (FileUtils.isJpgFormat(originFilePath)) {
            originCopy = originFilePath;
        } else {
            originCopy = copyOriginFileChangeFormat(context, originFilePath);
        }
        end = ".jpg";
        if (originCopy == null) {
            mCallback.onFailure("cropImage copy file error.");
            return;
        }

        backFilePaths = new ArrayList<>();
        scaleList = new ArrayList<>();
        // A zero rotation crops the source directly; any other value first rotates it in place,
        // and rotateImage then starts the same grid crop. A missing Bundle key reads as 0, and a
        // zero column or row count crops nothing and never calls back.
        if (rotation == 0) {
            int startX = extraData.getInt("startX");
            int startY = extraData.getInt("startY");
            int itemW = extraData.getInt("itemW");
            int itemH = extraData.getInt("itemH");
            int columnCount = extraData.getInt("columnCount");
            int rowCount = extraData.getInt("rowCount");
            startGridCrop(context, originCopy, startX, startY, itemW, itemH, columnCount, rowCount);
        } else {
            rotateImage(context, originCopy, rotation);
        }
    }

    private void rotateImage(Context context, String filePath, int rotation) {
        // FFmpeg reads the temp copy and writes a fresh file under the original path; the copy is
        // removed whether or not the command succeeds.
        String fileCopy = createTempFile(context, filePath);
        if (fileCopy == null) {
            mCallback.onFailure("rotateImage, copy file error.");
            return;
        }
        new File(filePath).delete();
        String rotateParam;
        switch (rotation) {
            case 90:
                rotateParam = "transpose=1";
                break;
            case 180:
                rotateParam = "transpose=2,transpose=2";
                break;
            case 270:
            default:
                rotateParam = "transpose=2";
                break;
        }
        boolean success = executeCommand("-i", fileCopy, "-vf", rotateParam, filePath);
        new File(fileCopy).delete();
        if (success) {
            int startX = extraData.getInt("startX");
            int startY = extraData.getInt("startY");
            int itemW = extraData.getInt("itemW");
            int itemH = extraData.getInt("itemH");
            int columnCount = extraData.getInt("columnCount");
            int rowCount = extraData.getInt("rowCount");
            startGridCrop(context, filePath, startX, startY, itemW, itemH, columnCount, rowCount);
        } else {
            mCallback.onFailure("rotateImage error. " + mLastCommandOutput);
        }
    }

    private void startGridCrop(Context context, String originCopy, int startX, int startY, int itemW, int itemH, int columnCount, int rowCount) {
        totalCount = columnCount * rowCount;
        try {
            String originFolder = FileUtils.getImageOriginFolder(context);
            // All tiles of one run share this prefix, so names differ only in their row and column
            // digits: row 1, column 2 becomes prefix_12.jpg.
            String fileNamePrefixSuffix = System.currentTimeMillis() / 1000 + "CC" + Utility.randomInt();
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                for (int colIndex = 0; colIndex < columnCount; colIndex++) {
                    // In a right-to-left locale columns are read from the right: with 3 columns,
                    // colIndex 0 uses realCol 2 at startX + 2 * itemW, while the file name still
                    // uses colIndex.
                    int realCol = Utility.isRTLLocale() ? (columnCount - 1 - colIndex) : colIndex;
                    int topLeftX = startX + realCol * itemW;
                    int topLeftY = startY + rowIndex * itemH;
                    String outputPath = originFolder + File.separator + fileNamePrefixSuffix + "_" + rowIndex + colIndex + end;
                    // The first failed crop ends the loop; cropImage has already reported the
                    // failure.
                    if (!cropImage(context, originCopy, outputPath, topLeftX, topLeftY, itemW, itemH)) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Other exceptions are only printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    private boolean cropImage(Context context, String originFilePath, String outputPath, int topLeftX, int topLeftY, int height, int width) {
        String[] command = {"-i", originFilePath, "-vf", "crop=" + height + ":" + width + ":" + topLeftX + ":" + topLeftY, outputPath};
        LogUtils.v(TAG, "commandStr-1: " + Arrays.toString(command));
        if (executeCommand(command)) {
            // The size tested here is the same for every tile of a grid, so either all tiles are
            // queued for scaling or none are; sizes from 320 to 1080 go straight to backData.
            if (height < 320) {
                prepareScaleImage(context, outputPath, 320);
            } else if (height > 1080) {
                prepareScaleImage(context, outputPath, 1080);
            } else {
                backData(context, outputPath);
            }
            return true;
        } else {
            mCallback.onFailure("cropImage error. " + mLastCommandOutput);
            return false;
        }
    }

    private void prepareScaleImage(Context context, String path, int scaleTo) {
        scaleList.add(path);
        // Scaling waits until all totalCount tiles are queued, then runs them one after another.
        if (scaleList.size() == totalCount) {
            scaleNextImage(context, scaleTo);
        }
    }

    private void scaleNextImage(Context context, int scaleTo) {
        if (scaleList.size() > 0) {
            // Taking from the front keeps crop order; scaleImage calls back here after each
            // success, so the chain recurses once per tile and stops at the first failure.
            String path = scaleList.remove(0);
            scaleImage(context, path, scaleTo);
        }
    }

    private void scaleImage(Context context, String filePath, int scaleTo) {
        String fileCopy = createTempFile(context, filePath);
        if (fileCopy == null) {
            mCallback.onFailure("scaleImage, copy file error.");
            return;
        }
        new File(filePath).delete();
        String[] command = {"-i", fileCopy, "-vf", "scale=" + scaleTo + ":-2", filePath};
        LogUtils.v(TAG, "commandStr-3: " + Arrays.toString(command));
        boolean success = executeCommand(command);
        new File(fileCopy).delete();
        if (success) {
            backData(context, filePath);
            scaleNextImage(context, scaleTo);
        } else {
            mCallback.onFailure("scaleImage error. " + mLastCommandOutput);
        }
    }

    private void backData(Context context, String path) {
        backFilePaths.add(path);
        if (backFilePaths.size() == totalCount) {
            new File(originCopy).delete();
            if (mCallback != null) {
                Bundle data = new Bundle();
                // Sort then reverse gives descending order, decided by the row and column digits
                // since the prefix is shared: _00, _01, _10 come back as _10, _01, _00.
                Collections.sort(backFilePaths);
                Collections.reverse(backFilePaths);
                for (String item : backFilePaths) {
                    FileUtils.save2Gallery(context, item, item.substring(item.lastIndexOf("/") + 1), "image/jpg");
                }
                data.putStringArrayList("result_data", backFilePaths);
                mCallback.onSuccess(data);
            }
        }
    }


    private String createTempFile(Context context, String filePath) {
        // The name is built from the current milliseconds and end, so end must already be set.
        String outputPath = FileUtils.getTempDir(context) + File.separator + "tem_" + System.currentTimeMillis() + end;
        File originFile = new File(filePath);
        File destFile = new File(outputPath);
        try {
            FileUtils.copyFile(originFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outputPath;
    }

    /**
     * Decodes the file with BitmapFactory and re-encodes it as JPEG at quality 100. Returns null
     * if the file cannot be decoded or on IOException.
     */
    private String copyOriginFileChangeFormat(Context context, String filePath) {
        String fileNameSuffix = System.currentTimeMillis() / 1000 + "DD" + Utility.randomInt() + "CF" + ".jpg";
        String originFolder = FileUtils.getImageOriginFolder(context);
        String originPath = originFolder + File.separator + fileNameSuffix;

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                return null;
            }
            // The stream is closed in finally even when compress throws; the new file sits in the
            // image origin folder.
            FileOutputStream outputStream = new FileOutputStream(originPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.JPG_COMPRESS_QUALITY, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            originPath = null;
        }
        return originPath;
    }

    public interface Callback {
        void onSuccess(Bundle data);

        void onFailure(String msg);
    }
}
