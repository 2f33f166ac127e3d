package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Which post types a publisher's default captions (or default comments) apply to. id is the
 * primary key built by createId, so Realm holds one row per publisher and kind.
 */
public class ApplyOnConfigBean extends RealmObject {
    @PrimaryKey
    private String id;
    private int publisherId;
    /**
     * true for the caption config, false for the comment config.
     */
    private boolean isCaption;
    private boolean singlePostOn;
    private boolean ddOn;
    private boolean searchRepostOn;
    private boolean bulkScheduleOn;
    private boolean igtvDesOn;

    /**
     * One id per publisher and kind: publisher 12 gives "12_caption" and "12_comment".
     */
    public static String createId(int publisherId, boolean isCaption) {
        return publisherId + (isCaption ? "_caption" : "_comment");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setCaption(boolean caption) {
        isCaption = caption;
    }

    public boolean isSinglePostOn() {
        return singlePostOn;
    }

    public void setSinglePostOn(boolean singlePostOn) {
        this.singlePostOn = singlePostOn;
    }

    public boolean isDdOn() {
        return ddOn;
    }

    public void setDdOn(boolean ddOn) {
        this.ddOn = ddOn;
    }

    public boolean isSearchRepostOn() {
        return searchRepostOn;
    }

    public void setSearchRepostOn(boolean searchRepostOn) {
        this.searchRepostOn = searchRepostOn;
    }

    public boolean isBulkScheduleOn() {
        return bulkScheduleOn;
    }

    public void setBulkScheduleOn(boolean bulkScheduleOn) {
        this.bulkScheduleOn = bulkScheduleOn;
    }

    public boolean isIgtvDesOn() {
        return igtvDesOn;
    }

    public void setIgtvDesOn(boolean igtvDesOn) {
        this.igtvDesOn = igtvDesOn;
    }

    // 1 single post, 2 drag and drop, 3 search repost, 4 bulk schedule, 5 IGTV description;
    // other page types are never on
    public boolean checkOn(int pageType) {
        switch (pageType) {
            case 1:
                return isSinglePostOn();
            case 2:
                return isDdOn();
            case 3:
                return isSearchRepostOn();
            case 4:
                return isBulkScheduleOn();
            case 5:
                return isIgtvDesOn();
            default:
                return false;
        }
    }
}
