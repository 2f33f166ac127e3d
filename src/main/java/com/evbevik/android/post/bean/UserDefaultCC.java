/*
 * Realm-persisted entry holding a publisher id, a type, a content string, a selection flag and a
 * server id. The public getters and setters go through the realmGet$ and realmSet$ accessors
 * rather than the fields. When Realm substitutes its generated proxy subclass for a managed
 * object, those calls therefore reach the stored values, while the plain field bodies here serve
 * unmanaged instances.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserDefaultCC extends RealmObject implements com_evbevik_android_post_bean_UserDefaultCCRealmProxyInterface
{
    private int serverId;

    private int publisherId;
    private int type;
    private String content;
    private boolean isSelected;

    public UserDefaultCC()
    {
        // The instanceof test is true only for a Realm-generated proxy subclass, which needs its
        // object context injected before any accessor runs.
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public UserDefaultCC(String content)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set after the context injection so that a proxy instance writes through its managed
        // accessor.
        realmSet$content(content);
    }

    public UserDefaultCC(int publisherId, int type, String content, boolean isSelected, int serverId)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // No argument is validated: type, publisherId and serverId accept any int, and content may
        // be null.
        realmSet$publisherId(publisherId);
        realmSet$type(type);
        realmSet$content(content);
        realmSet$isSelected(isSelected);
        realmSet$serverId(serverId);
    }

    public int getPublisherId()
    {
        return realmGet$publisherId();
    }

    public int getType()
    {
        return realmGet$type();
    }

    public String getContent()
    {
        return realmGet$content();
    }

    public boolean isSelected()
    {
        return realmGet$isSelected();
    }

    /**
     * Like the other setters, this goes through realmSet$, so changing a managed instance has to
     * happen inside a Realm write transaction.
     */
    public void setSelected(boolean selected)
    {
        realmSet$isSelected(selected);
    }

    public int getServerId()
    {
        return realmGet$serverId();
    }

    public void setServerId(int serverId)
    {
        realmSet$serverId(serverId);
    }

    @Override
    public String realmGet$content()
    {
        return content;
    }

    @Override
    public boolean realmGet$isSelected()
    {
        return isSelected;
    }

    @Override
    public int realmGet$publisherId()
    {
        return publisherId;
    }

    @Override
    public int realmGet$serverId()
    {
        return serverId;
    }

    @Override
    public int realmGet$type()
    {
        return type;
    }

    @Override
    public void realmSet$content(String content)
    {
        this.content = content;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$publisherId(int publisherId)
    {
        this.publisherId = publisherId;
    }

    @Override
    public void realmSet$serverId(int serverId)
    {
        this.serverId = serverId;
    }

    @Override
    public void realmSet$type(int type)
    {
        this.type = type;
    }
}
