/*
 * Entry screen that creates the notification channel, logs a screen-width bucket event, refreshes
 * cached UI data, and then hands control to SplashPresenter. The presenter decides where to go
 * next and calls back into this view to open login, open the account-check page, or show a
 * blocking dialog. Each navigation method finishes this activity. When started with the "toLogin"
 * extra, it skips the presenter and opens login after one second.
 */
package com.evbevik.android.post.feature.splash;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Setting;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashContract.Presenter mPresenter;
    /**
     * Used only for the delayed login jump. onDestroy clears it so that jump can't fire after the
     * activity is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNotificationChannel();
        // The event name carries the width bucket from getScreenData, for example "screen_1080".
        Utility.firebaseEventUseCount("screen_" + getScreenData());

        UiK.refreshAllCache();
        initialize();
    }

    private void initialize() {
        // A caller asking for login skips settings and account checks entirely. The early return
        // also leaves mPresenter null, which onDestroy allows for.
        if (getIntent().getBooleanExtra("toLogin", false)) {
            mHandler.postDelayed(this::toEvbevikStartPage, 1000);
            return;
        }

        mPresenter = new SplashPresenter(this);
        mPresenter.start();

        // Runs these two initializations on a plain background thread so they stay off the main
        // thread during startup.
        new Thread(() -> {
            Utility.initGAID(getActivity());
            Utility.initAppsFlyerId(getActivity());
        }).start();
    }

    /**
     * start login activity
     */
    @Override
    public void toEvbevikStartPage() {
        EvbevikStartActivity.startPage(this, null);
        finish();
    }

    @Override
    public void showUpdateDialog(final Setting setting) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(setting.updateTitle);
        builder.content(setting.updateBody);
        builder.positiveText(setting.updateButton);
        builder.cancelable(false);
        // The dialog can't be cancelled, so the user's only way forward is the button that opens
        // setting.appUrl in a viewer.
        builder.onPositive((dialog, which) -> {
            Uri uri = Uri.parse(setting.appUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        // Both dialogs are skipped if the activity is already finishing, since a finishing
        // activity can't host a new window.
        if (!isFinishing()) {
            final MaterialDialog dialog = builder.build();
            dialog.show();
        }
    }

    @Override
    public void showServerError(String msg) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.dialog_error_title));
        builder.content(msg);
        builder.positiveText(getString(R.string.text_ok));
        builder.cancelable(false);
        if (!isFinishing()) {
            final MaterialDialog dialog = builder.build();
            dialog.show();
        }
    }

    @Override
    public void toCheckAccountPage() {
        CheckAllAccountStatusActivity.toCheckAccountPage(SplashActivity.this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, not just one, before the presenter releases its work.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // doesn't add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String name = getString(R.string.notification_chan1_name);
            NotificationChannel channel = new NotificationChannel("evbevik-notification-chan1", name, importance);
            channel.setDescription(getString(R.string.notification_chan1_desc));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Buckets the screen width in pixels. For example, 600 gives "720-", 900 gives "720+", 1080
     * gives "1080", and 1440 gives "1080+".
     */
    private String getScreenData() {
        int width = PixelUtils.getScreenWidth(this);
        String ret;
        if (width < 720) {
            ret = "720-";
        } else if (width == 720) {
            ret = "720";
        } else if (width < 1080) {
            ret = "720+";
        } else if (width == 1080) {
            ret = "1080";
        } else {
            ret = "1080+";
        }
        return ret;
    }

}
