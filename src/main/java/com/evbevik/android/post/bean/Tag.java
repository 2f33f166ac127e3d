/*
 * Hashtag record that Realm stores keyed by its unique name, Jackson fills from JSON while
 * ignoring unknown keys, and Android passes between components as a Parcelable. Each persisted
 * field goes through the realmGet$/realmSet$ accessors, so the same code serves plain instances
 * and Realm proxy instances. Through the TopChild contract it converts to and from TopBean,
 * carrying id, name, saveTime and the medias count. That count is held as a numeric string and
 * parsed whenever a number or display text is needed.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_TagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag extends RealmObject implements Parcelable, TopChild<Tag>,
        com_evbevik_android_post_bean_TagRealmProxyInterface {
    @PrimaryKey
    public String name;
    @JsonProperty("id")
    public String id;
    public String medias;

    /**
     * Realm does not persist this field, yet it is still written to and read from the parcel,
     * directly through the field because it has no accessor.
     */
    @Ignore
    public String relevance;

    public long saveTime;

    /**
     * When this instance is a Realm proxy, its object context is injected first; every constructor
     * repeats this before setting any field.
     */
    public Tag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Tag(String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, medias, saveTime, relevance must match the read order in
        // Tag(Parcel); swapping two string writes would silently swap their values.
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$medias());
        dest.writeLong(realmGet$saveTime());
        dest.writeString(this.relevance);
    }

    protected Tag(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$medias(in.readString());
        realmSet$saveTime(in.readLong());
        this.relevance = in.readString();
    }

    public String getPostCountShow() {
        // medias must hold a decimal number that fits in a long; a null or non-numeric value makes
        // Long.parseLong throw.
        return SU.numberFormatComma(Long.parseLong(realmGet$medias())) + SU.HASHTAG_N_POSTS;
    }

    @Override
    public TopBean toTopBean() {
        TopBean bean = new TopBean();
        bean.setModel(TopBean.MODEL_TAG);
        bean.setId(realmGet$id());
        bean.setName(realmGet$name());
        bean.setSubName(getPostCountShow());
        bean.setIconUrl(null);
        bean.setVerify(false);
        bean.saveTime = realmGet$saveTime();
        bean.modelData = new TopBean.ModelData();
        // Parsed as an int, so a count above Integer.MAX_VALUE throws here even though
        // getPostCountShow accepts it as a long. Example round trip: medias "42" becomes
        // modelData.medias 42, and fromTopBean writes back "42".
        bean.modelData.medias = Integer.parseInt(realmGet$medias());

        return bean;
    }

    @Override
    public Tag fromTopBean(TopBean bean) {
        realmSet$id(bean.getId());
        realmSet$name(bean.getName());
        realmSet$medias(String.valueOf(bean.modelData.medias));
        realmSet$saveTime(bean.saveTime);

        return this;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$medias() {
        return medias;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$medias(String medias) {
        this.medias = medias;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
