/*
 * Stores, per publisher, whether a default title is applied to single posts and to bulk schedules,
 * as a Realm object; checkOn returns one of the two flags based on a post type code.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DefaultTitleApplyOnBean extends RealmObject {
    /**
     * Realm keeps primary keys unique, so there is at most one stored settings row for each
     * publisherId.
     */
    @PrimaryKey
    private int publisherId;
    private boolean singlePostOn;
    private boolean bulkScheduleOn;

    public int getPublisherId() {
        return publisherId;
    }

    public boolean isSinglePostOn() {
        return singlePostOn;
    }

    public boolean isBulkScheduleOn() {
        return bulkScheduleOn;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setSinglePostOn(boolean singlePostOn) {
        this.singlePostOn = singlePostOn;
    }

    public void setBulkScheduleOn(boolean bulkScheduleOn) {
        this.bulkScheduleOn = bulkScheduleOn;
    }

    // 1 is a single post, 4 a bulk schedule; other post types are never on
    public boolean checkOn(int postType) {
        switch (postType) {
            case 1:
                return isSinglePostOn();
            case 4:
                return isBulkScheduleOn();
            default:
                return false;
        }
    }
}
