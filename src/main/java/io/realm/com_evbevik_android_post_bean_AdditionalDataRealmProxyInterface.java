/*
 * Lists the get and set accessors for a stored record's fields: one boolean flag and eight
 * strings. The Realm-style realmGet$ and realmSet$ names let a proxy object route each field
 * access to the database.
 */
package io.realm;

public interface com_evbevik_android_post_bean_AdditionalDataRealmProxyInterface {
    public boolean realmGet$advNotify();
    public String realmGet$note();
    public String realmGet$payment();
    public String realmGet$advEmail();
    public String realmGet$advPaypal();
    public String realmGet$advName();
    public String realmGet$advInstagram();
    public String realmGet$advKik();
    public String realmGet$advSnapchat();
    /**
     * Each setter pairs with the getter of the same name and type above.
     */
    public void realmSet$advNotify(boolean value);
    public void realmSet$note(String value);
    public void realmSet$payment(String value);
    public void realmSet$advEmail(String value);
    public void realmSet$advPaypal(String value);
    public void realmSet$advName(String value);
    public void realmSet$advInstagram(String value);
    public void realmSet$advKik(String value);
    public void realmSet$advSnapchat(String value);
}
