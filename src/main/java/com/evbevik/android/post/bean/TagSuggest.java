/*
 * Hashtag suggestion row that Realm stores keyed by name and Jackson fills from JSON, with
 * relevance kept out of Realm. The id doubles as the row kind. The marker ids "-1" and "-2" select
 * header and suggestions rows, and any other id, including null, is a normal item.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSuggest extends RealmObject implements com_evbevik_android_post_bean_TagSuggestRealmProxyInterface {
    @PrimaryKey
    public String name;
    @JsonProperty("id")
    public String id;
    public String medias;

    @Ignore
    public String relevance;

    public long saveTime;

    public TagSuggest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public TagSuggest(String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(name);
    }

    public String getPostCountShow() {
        // medias must hold a decimal number that fits in a long; a null value or other text makes
        // Long.parseLong throw.
        return SU.numberFormatComma(Long.parseLong(realmGet$medias())) + SU.HASHTAG_N_POSTS;
    }

    public boolean isHeader() {
        // The constant is the receiver of equals, so a null id returns false instead of throwing.
        return "-1".equals(realmGet$id());
    }

    public boolean isSuggestions() {
        return "-2".equals(realmGet$id());
    }

    public boolean isNormalItem() {
        return !isHeader() && !isSuggestions();
    }

    /**
     * Realm accessors that read and write the fields directly; the other methods go through them.
     */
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
