/*
 * Shows a fixed note screen whose toolbar hides the back icon and closes the screen when its
 * right-hand text is tapped.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.widget.TextToolbar;

public class FbGroupInstallNoteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fb_group_install);
        TextToolbar toolbar = findViewById(R.id.zd_100073);
        toolbar.hideBackIcon(true);
        toolbar.setRightTextOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Starts the screen with no extras and no request code, so nothing is returned to the caller.
     */
    public static void startPage(Activity activity) {
        activity.startActivity(new Intent(activity, FbGroupInstallNoteActivity.class));
    }
}
