/*
 * Immutable holder of a tag count, the first tag's name and an edit flag, all fixed at
 * construction and exposed only through getters.
 */
package com.evbevik.android.post.bean;

public class TagBean {

    private int tagCount;
    private String firstTagName;
    private boolean isEdit;

    public TagBean(int tagCount, String firstTagName, boolean isEdit) {
        this.tagCount = tagCount;
        this.firstTagName = firstTagName;
        this.isEdit = isEdit;
    }

    public int getTagCount() {
        return tagCount;
    }

    public String getFirstTagName() {
        return firstTagName;
    }

    public boolean isEdit() {
        return isEdit;
    }
}
