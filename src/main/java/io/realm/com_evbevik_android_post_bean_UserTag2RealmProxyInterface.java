/*
 * Declares accessor pairs for a tagged user: String username, fullName, profileURL and userId, x
 * and y coordinates, and a boolean verified flag.
 */
package io.realm;

public interface com_evbevik_android_post_bean_UserTag2RealmProxyInterface {
    public String realmGet$username();
    public String realmGet$fullName();
    public String realmGet$profileURL();
    public String realmGet$userId();
    /**
     * These coordinates are double, whereas the product-tag interface stores x and y as float.
     */
    public double realmGet$x();
    public double realmGet$y();
    public boolean realmGet$verified();
    public void realmSet$username(String value);
    public void realmSet$fullName(String value);
    public void realmSet$profileURL(String value);
    public void realmSet$userId(String value);
    public void realmSet$x(double value);
    public void realmSet$y(double value);
    public void realmSet$verified(boolean value);
}
