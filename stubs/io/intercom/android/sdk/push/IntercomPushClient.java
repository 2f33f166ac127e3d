// Stand-in for Intercom's push client (io.intercom.android:intercom-sdk-base), whose served artifacts do
// not resolve together with this app's libraries: a plain stand-in; the device token is not sent or
// stored, as there is no Intercom here.
package io.intercom.android.sdk.push;

import android.app.Application;

public class IntercomPushClient {
    public void sendTokenToIntercom(Application application, String token) {
    }
}
