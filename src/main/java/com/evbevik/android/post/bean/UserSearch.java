/*
 * User search result that is at once a Jackson-bound JSON record, a Realm-persisted object keyed
 * by itemId, and a Parcelable. Fields marked @Ignore live only in memory and in JSON, not in
 * Realm. Methods read and write persisted state through the realmGet$ and realmSet$ accessors,
 * which a Realm proxy subclass replaces for managed instances. toTopBean and fromTopBean convert
 * to and from TopBean under the TopChild contract, and writeToParcel pairs with the Parcel
 * constructor field by field.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_UserSearchRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Listing realm, loaded, managed and valid keeps Jackson from treating those names as properties
 * of this RealmObject subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class UserSearch extends RealmObject implements Parcelable, TopChild<UserSearch>,
        com_evbevik_android_post_bean_UserSearchRealmProxyInterface
{
    // Realm primary key for stored rows; no constructor or conversion here sets it, only setItemId
    // does.
    @PrimaryKey
    private String itemId;

    @JsonProperty ("id")
    public String id;
    @Ignore
    public int publishipId;

    @JsonProperty ("uid")
    @Ignore
    public String socialUid;

    @JsonProperty ("username")
    public String userName;
    @JsonProperty ("full_name")
    public String fullName;

    @Ignore
    public boolean is_private;
    @JsonProperty("latest_story")
    @Ignore
    public String latestStory;

    @JsonProperty ("profile_pic_url")
    public String profilePicUrl;

    // Boxed, so a missing value stays null; isVerified reads null as false.
    @JsonProperty("is_verified")
    private Boolean isVerified;
    @Ignore
    public boolean is_selected;
    @JsonProperty("is_monitoring")
    private boolean isMonitoring;
    public long saveTime;
    private int fromType;
    @Ignore
    public int status;
    // Kept out of both Realm and JSON.
    @Ignore
    @JsonIgnore
    public int dataId;
    @Ignore
    public int publisherId;
    @Ignore
    public int socialNetwork;

    public int getFromType()
    {
        return realmGet$fromType();
    }

    public void setFromType(int fromType)
    {
        realmSet$fromType(fromType);
    }

    public void setItemId(String itemId)
    {
        realmSet$itemId(itemId);
    }

    // No-arg form that Realm and Jackson use to create instances.
    @SuppressWarnings("unused")
    public UserSearch()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public UserSearch(String id)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
    }

    public UserSearch(String id, String userName, String fullName)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$userName(userName);
        realmSet$fullName(fullName);
    }

    public boolean isVerified()
    {
        // Reads the getter twice: the first read guards against null so the second can unbox, so
        // null gives false and TRUE gives true.
        return realmGet$isVerified() != null && realmGet$isVerified();
    }

    public void setVerified(boolean verified)
    {
        realmSet$isVerified(verified);
    }

    public boolean isMonitoring()
    {
        return realmGet$isMonitoring();
    }

    public void setMonitoring(boolean monitoring)
    {
        realmSet$isMonitoring(monitoring);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // Writes seven values in a fixed order that the Parcel constructor reads back in the same
    // order, so adding a field means changing both. itemId, fromType, isMonitoring and the other
    // ignored fields are not written and come back at their defaults.
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$userName());
        dest.writeString(realmGet$fullName());
        dest.writeString(realmGet$profilePicUrl());
        // Booleans travel as ints, 1 for true and 0 for false; a null verification flag is written
        // as 0.
        dest.writeInt(this.isVerified() ? 1 : 0);
        dest.writeLong(realmGet$saveTime());
        dest.writeInt(this.is_selected ? 1 : 0);
    }

    // Context injection comes first, then each value is read in the order writeToParcel wrote it;
    // any mismatch shifts every later read.
    protected UserSearch(Parcel in)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$userName(in.readString());
        realmSet$fullName(in.readString());
        realmSet$profilePicUrl(in.readString());
        // Any int other than 1 becomes false, so the flag is never restored as null.
        realmSet$isVerified(in.readInt() == 1);
        realmSet$saveTime(in.readLong());
        // is_selected is an @Ignore field, so it is set directly rather than through a Realm
        // accessor.
        this.is_selected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<UserSearch> CREATOR = new Parcelable.Creator<UserSearch>()
    {
        @Override
        public UserSearch createFromParcel(Parcel source)
        {
            return new UserSearch(source);
        }

        @Override
        public UserSearch[] newArray(int size)
        {
            return new UserSearch[size];
        }
    };

    // Builds a fresh TopBean tagged with the model name InstagramUser; the username becomes the
    // name and the full name becomes the sub-name.
    @Override
    public TopBean toTopBean()
    {
        TopBean bean = new TopBean();
        bean.setModel("InstagramUser");
        bean.setId(realmGet$id());
        bean.setName(realmGet$userName());
        bean.setSubName(realmGet$fullName());
        bean.setIconUrl(realmGet$profilePicUrl());
        // Goes through isVerified so a null flag becomes false.
        bean.setVerify(isVerified());
        bean.saveTime = realmGet$saveTime();
        bean.setMonitoring(realmGet$isMonitoring());
        return bean;
    }

    // Overwrites this object in place and returns it, so calls can be chained; itemId and fromType
    // are left as they were.
    @Override
    public UserSearch fromTopBean(TopBean bean)
    {
        realmSet$id(bean.getId());
        realmSet$userName(bean.getName());
        realmSet$fullName(bean.getSubName());
        realmSet$profilePicUrl(bean.getIconUrl());
        realmSet$isVerified(bean.isVerify());
        realmSet$saveTime(bean.saveTime);
        realmSet$isMonitoring(bean.isMonitoring());
        // is_private is not persisted, so only this in-memory copy keeps it.
        this.is_private = bean.isPrivate();
        return this;
    }

    @Override
    public int realmGet$fromType()
    {
        return fromType;
    }

    @Override
    public String realmGet$fullName()
    {
        return fullName;
    }

    @Override
    public String realmGet$id()
    {
        return id;
    }

    @Override
    public boolean realmGet$isMonitoring()
    {
        return isMonitoring;
    }

    @Override
    public Boolean realmGet$isVerified()
    {
        return isVerified;
    }

    @Override
    public String realmGet$itemId()
    {
        return itemId;
    }

    @Override
    public String realmGet$profilePicUrl()
    {
        return profilePicUrl;
    }

    @Override
    public long realmGet$saveTime()
    {
        return saveTime;
    }

    @Override
    public String realmGet$userName()
    {
        return userName;
    }

    @Override
    public void realmSet$fromType(int fromType)
    {
        this.fromType = fromType;
    }

    @Override
    public void realmSet$fullName(String fullName)
    {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$id(String id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$isMonitoring(boolean isMonitoring)
    {
        this.isMonitoring = isMonitoring;
    }

    @Override
    public void realmSet$isVerified(Boolean isVerified)
    {
        this.isVerified = isVerified;
    }

    @Override
    public void realmSet$itemId(String itemId)
    {
        this.itemId = itemId;
    }

    @Override
    public void realmSet$profilePicUrl(String profilePicUrl)
    {
        this.profilePicUrl = profilePicUrl;
    }

    @Override
    public void realmSet$saveTime(long saveTime)
    {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$userName(String userName)
    {
        this.userName = userName;
    }
}
