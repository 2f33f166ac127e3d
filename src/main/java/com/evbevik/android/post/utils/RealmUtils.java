/*
 * Deletes asynchronously all objects of a class whose named field equals an id, closing the
 * default Realm instance on success or error.
 */
package com.evbevik.android.post.utils;

import io.realm.Realm;
import io.realm.RealmModel;

public class RealmUtils {
    public static <T extends RealmModel> void deleteData(Class<T> clazz, String fieldName, long id) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(r -> r.where(clazz)
                .equalTo(fieldName, id).findAll().deleteAllFromRealm(),
                realm::close, error -> realm.close());
    }
}
