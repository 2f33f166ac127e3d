/*
 * Realm-stored record that keeps a single DDItemBean id.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;

public class SelectSendInsHistory extends RealmObject {
    public long ddItemBeanId;

    public SelectSendInsHistory() {
    }
}
