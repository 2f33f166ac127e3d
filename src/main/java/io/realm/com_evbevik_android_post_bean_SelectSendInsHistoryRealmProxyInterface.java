/*
 * Declares the long ddItemBeanId accessors that the proxy helpers call on SelectSendInsHistory
 * objects.
 */
package io.realm;

public interface com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface {

    public long realmGet$ddItemBeanId();

    public void realmSet$ddItemBeanId(long value);

}
