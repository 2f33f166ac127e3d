/*
 * Static fields hold the input video's path, URI, size, rotation and bit rate; GetCocoShader reads
 * videoRotation.
 */
package com.evbevik.android.post.video.VideoEditting;

import android.net.Uri;

/**
 * Record input video info
 */
public class InputVideoUri {
    public static String videoFilePath;
    public static Uri videoUri;
    public static int videoWidth;
    public static int videoHeight;
    public static int videoRotation;
    public static int videoBitRate;
}
