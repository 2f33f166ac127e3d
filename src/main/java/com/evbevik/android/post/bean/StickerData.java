/*
 * A mutable sticker record with public fields and no methods.
 */
package com.evbevik.android.post.bean;

//存储贴图的每个bitmap数据 和位置数据
public class StickerData {
    public String bitmapPath;
    public int w, h, top, left;
    public float radian;//旋转角
    public boolean isGif;
}
