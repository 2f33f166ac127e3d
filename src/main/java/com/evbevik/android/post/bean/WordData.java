/*
 * A word paired with a selection flag; both fields are public and freely changed.
 */
package com.evbevik.android.post.bean;

public class WordData
{
    public WordData()
    {
    }

    public WordData(String word, boolean isSelected)
    {
        this.word = word;
        this.isSelected = isSelected;
    }

    public String word;
    public boolean isSelected;
}
