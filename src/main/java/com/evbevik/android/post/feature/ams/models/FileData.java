/*
 * Pairs a local file path with a key and a video flag; neither constructor sets the flag, so it
 * starts false.
 */
package com.evbevik.android.post.feature.ams.models;

public class FileData {
    public String filePath;
    public String key;
    public boolean isVideo;

    public FileData(){}

    public FileData(String filePath, String key){
        this.filePath = filePath;
        this.key = key;
    }
}
