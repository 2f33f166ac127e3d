/*
 * Minimal Realm entity keyed by a unique name, with a saveTime long. Its realmGet$/realmSet$
 * accessors touch the fields directly. When an instance is a Realm proxy, the constructor injects
 * its object context first.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TagSuggestCombined extends RealmObject
        implements com_evbevik_android_post_bean_TagSuggestCombinedRealmProxyInterface {
    @PrimaryKey public String name;

    public long saveTime;

    public TagSuggestCombined() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
