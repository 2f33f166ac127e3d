/*
 * Declares accessor pairs for a user search entry: String id, itemId, userName, profilePicUrl and
 * fullName, the flags isVerified and isMonitoring, an int fromType and a long saveTime.
 */
package io.realm;

public interface com_evbevik_android_post_bean_UserSearchRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$itemId();
    public String realmGet$userName();
    public String realmGet$profilePicUrl();
    public String realmGet$fullName();
    /**
     * isVerified uses the boxed Boolean, so it can hold null, while the primitive isMonitoring is
     * always true or false.
     */
    public Boolean realmGet$isVerified();
    public boolean realmGet$isMonitoring();
    public int realmGet$fromType();
    public long realmGet$saveTime();
    public void realmSet$id(String value);
    public void realmSet$itemId(String value);
    public void realmSet$userName(String value);
    public void realmSet$profilePicUrl(String value);
    public void realmSet$fullName(String value);
    public void realmSet$isVerified(Boolean value);
    public void realmSet$isMonitoring(boolean value);
    public void realmSet$fromType(int value);
    public void realmSet$saveTime(long value);
}
