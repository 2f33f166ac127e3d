/*
 * A Realm entity for a saved comment, with text, save time, publisher id and server id. It is read
 * through CaptionCommentModel, where getContent returns the text field. It carries no parcel
 * support, only getters and setters.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;

public class CommentSaved extends RealmObject implements CaptionCommentModel {
    private String content;
    private long saveTime;

    private int publisherId;
    private int serverId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    @Override
    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
