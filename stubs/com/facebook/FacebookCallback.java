// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core 13.2.0), left out of the
// build as it reaches only Facebook's hosts: the outcome of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
