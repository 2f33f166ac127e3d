/*
 * Exposes the host activity and activity launching, with or without a request code, through an
 * interface.
 */
package com.evbevik.android.post.feature.base;

import android.app.Activity;
import android.content.Intent;

public interface BaseUi {

    Activity getActivity();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

}
