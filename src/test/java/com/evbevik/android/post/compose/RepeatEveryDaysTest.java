package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.CustomRepeatActivity;
import com.evbevik.android.post.utils.SU;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A custom repeat: "every" opens the day wheel; the number picked on it is the repeat's interval. */
public class RepeatEveryDaysTest extends AppTestBase {

    @Test
    public void intervalPickedOnTheWheelIsShown() throws Exception {
        instagramUser("every@example.org");
        HomeActivity home = launch(HomeActivity.class);
        // The repeat screen's "custom" row opens it so (no custom repeat yet):
        CustomRepeatActivity.startPage(home, (CustomRepeatBean) null, 1);
        CustomRepeatActivity custom = follow(home, CustomRepeatActivity.class);
        tap(custom.findViewById(R.id.custom_repeat_every));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View wheel = shown(dialog.findViewById(R.id.day_wheel));
        // A finger on the row two below the middle one (a wheel row is 1.8 text heights).
        float y = wheel.getHeight() / 2f + 2 * 1.8f * custom.getResources().getDisplayMetrics().scaledDensity * 22;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(SU.format(custom.getString(R.string.n_days), 3), textOf(custom.findViewById(R.id.custom_repeat_every_right)));
    }
}
