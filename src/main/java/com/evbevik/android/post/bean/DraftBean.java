/*
 * Persists a post draft as a Realm object. It holds a list of DDItemBean entries, a type code, the
 * publisher it belongs to, time and interval settings, and on/off flags for the default caption,
 * comment, tag-people, location and IGTV title. It also holds a few free strings: a story URL, the
 * send publishers, and a board id and name. Every member is a plain field behind a getter and
 * setter, so nothing is checked or derived here; callers decide what each code and string means.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DraftBean extends RealmObject {
    /**
     * Realm enforces uniqueness of id, so saving a draft whose id already exists either replaces
     * the stored row or fails, depending on which Realm call the caller uses.
     */
    @PrimaryKey
    private long id;
    /**
     * The setter swaps in a whole new list rather than merging entries into the current one.
     */
    private RealmList<DDItemBean> ddItems;
    private int type;
    private int publisherId;
    private boolean defaultTimeOn;
    private boolean bulkTimeOn;
    /**
     * Realm has no time-zone column type, so the zone is kept as its String id; it is null until
     * set.
     */
    private String timeZoneId;
    private int intervalMinutes;
    private boolean defaultCaptionOn;
    private boolean defaultCommentOn;
    private boolean defaultTagPeopleOn;
    private boolean defaultLocationOn;
    private boolean defaultIGTVTitleOn;
    /**
     * String fields here default to null, and nothing in this class checks or parses them before
     * they are saved.
     */
    private String storyURL;
    private String sendPublishers;
    private int deleteTimeMinutesLater;
    /**
     * Both board fields are declared on one line but are independent columns, each set through its
     * own setter.
     */
    private String boardId, boardName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<DDItemBean> getDdItems() {
        return ddItems;
    }

    public void setDdItems(RealmList<DDItemBean> ddItems) {
        this.ddItems = ddItems;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public boolean isDefaultTimeOn() {
        return defaultTimeOn;
    }

    public void setDefaultTimeOn(boolean defaultTimeOn) {
        this.defaultTimeOn = defaultTimeOn;
    }

    public boolean isBulkTimeOn() {
        return bulkTimeOn;
    }

    public void setBulkTimeOn(boolean bulkTimeOn) {
        this.bulkTimeOn = bulkTimeOn;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public void setIntervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    public boolean isDefaultCaptionOn() {
        return defaultCaptionOn;
    }

    public void setDefaultCaptionOn(boolean defaultCaptionOn) {
        this.defaultCaptionOn = defaultCaptionOn;
    }

    public boolean isDefaultCommentOn() {
        return defaultCommentOn;
    }

    public void setDefaultCommentOn(boolean defaultCommentOn) {
        this.defaultCommentOn = defaultCommentOn;
    }

    public boolean isDefaultTagPeopleOn() {
        return defaultTagPeopleOn;
    }

    public void setDefaultTagPeopleOn(boolean defaultTagPeopleOn) {
        this.defaultTagPeopleOn = defaultTagPeopleOn;
    }

    public boolean isDefaultLocationOn() {
        return defaultLocationOn;
    }

    public void setDefaultLocationOn(boolean defaultLocationOn) {
        this.defaultLocationOn = defaultLocationOn;
    }

    public boolean isDefaultIGTVTitleOn() {
        return defaultIGTVTitleOn;
    }

    public void setDefaultIGTVTitleOn(boolean defaultIGTVTitleOn) {
        this.defaultIGTVTitleOn = defaultIGTVTitleOn;
    }

    public String getSendPublishers() {
        return sendPublishers;
    }

    public void setSendPublishers(String sendPublishers) {
        this.sendPublishers = sendPublishers;
    }

    public int getDeleteTimeMinutesLater() {
        return deleteTimeMinutesLater;
    }

    public void setDeleteTimeMinutesLater(int deleteTimeMinutesLater) {
        this.deleteTimeMinutesLater = deleteTimeMinutesLater;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }
}
