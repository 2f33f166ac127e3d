/*
 * Mutable pair of start and end int positions set by the constructor.
 */
package com.evbevik.android.post.bean;

public class TextPosition {
    public int start;
    public int end;

    public TextPosition(int start,int end){
        this.start = start;
        this.end = end;
    }
}
