/*
 * Realm-persisted form of a user tag, with static helpers that convert lists of plain UserTag
 * objects into it and back. Conversion copies only userId, username, x and y. fullName, profileURL
 * and verified stay at their defaults going in and are dropped coming out. Getters and setters go
 * through the realmGet$ and realmSet$ accessors so that managed proxies reach the stored values.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.Utility;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_UserTag2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class UserTag2 extends RealmObject implements com_evbevik_android_post_bean_UserTag2RealmProxyInterface
{
    private String userId;
    private String username;
    private double x;
    private double y;

    public String fullName;
    private String profileURL;
    private boolean verified;

    /**
     * Context injection runs only when this is a Realm proxy subclass.
     */
    public UserTag2()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUserId()
    {
        return realmGet$userId();
    }

    public String getUsername()
    {
        return realmGet$username();
    }

    public double getX()
    {
        return realmGet$x();
    }

    public double getY()
    {
        return realmGet$y();
    }

    public void setUserId(String userId)
    {
        realmSet$userId(userId);
    }

    public void setUsername(String username)
    {
        realmSet$username(username);
    }

    public void setX(double x)
    {
        realmSet$x(x);
    }

    public void setY(double y)
    {
        realmSet$y(y);
    }

    /**
     * With a realm, Realm's createObject is used, which must run inside a write transaction on
     * that realm; the fields are then set through the accessors so a managed object stores them.
     */
    private static UserTag2 tag1ToTag2(UserTag userTag, Realm realm)
    {
        // managed object when a realm is given, unmanaged otherwise
        UserTag2 tag2 = realm != null
                ? realm.createObject(UserTag2.class)
                : new UserTag2();
        tag2.realmSet$userId(userTag.userId);
        tag2.realmSet$username(userTag.username);
        tag2.realmSet$x(userTag.x);
        tag2.realmSet$y(userTag.y);
        return tag2;
    }

    /**
     * Returns null instead of an empty RealmList whenever Utility.isEmpty(list) holds; otherwise
     * each tag becomes one entry, in input order. The list itself is created unmanaged even when
     * realm makes each element managed.
     */
    public static RealmList<UserTag2> tag1ToTag2(List<UserTag> list, Realm realm)
    {
        if (Utility.isEmpty(list))
            return null;
        RealmList<UserTag2> realmList = new RealmList<>();
        for (UserTag tag : list)
            realmList.add(tag1ToTag2(tag, realm));
        return realmList;
    }

    /**
     * Builds a fresh plain UserTag; the source may be managed or not, since every read goes
     * through its accessors.
     */
    private static UserTag tag2ToTag1(UserTag2 tag2)
    {
        UserTag userTag = new UserTag();
        userTag.userId = tag2.realmGet$userId();
        userTag.username = tag2.realmGet$username();
        userTag.x = tag2.realmGet$x();
        userTag.y = tag2.realmGet$y();
        return userTag;
    }

    /**
     * Only null input gives null; an empty list gives an empty ArrayList, unlike the other
     * direction, where empty input also gives null.
     */
    public static List<UserTag> tag2ToTag1(List<UserTag2> list)
    {
        if (list == null)
            return null;
        List<UserTag> realmList = new ArrayList<>();
        for (UserTag2 tag : list)
            realmList.add(tag2ToTag1(tag));
        return realmList;
    }

    @Override
    public String realmGet$fullName()
    {
        return fullName;
    }

    @Override
    public String realmGet$profileURL()
    {
        return profileURL;
    }

    @Override
    public String realmGet$userId()
    {
        return userId;
    }

    @Override
    public String realmGet$username()
    {
        return username;
    }

    @Override
    public boolean realmGet$verified()
    {
        return verified;
    }

    @Override
    public double realmGet$x()
    {
        return x;
    }

    @Override
    public double realmGet$y()
    {
        return y;
    }

    @Override
    public void realmSet$fullName(String fullName)
    {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$profileURL(String profileURL)
    {
        this.profileURL = profileURL;
    }

    @Override
    public void realmSet$userId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public void realmSet$username(String username)
    {
        this.username = username;
    }

    @Override
    public void realmSet$verified(boolean verified)
    {
        this.verified = verified;
    }

    @Override
    public void realmSet$x(double x)
    {
        this.x = x;
    }

    @Override
    public void realmSet$y(double y)
    {
        this.y = y;
    }
}
