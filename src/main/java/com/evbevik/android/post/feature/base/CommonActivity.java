/*
 * Generic host activity that shows one fragment chosen by the int "type" extra and passes the
 * optional "bundle" extra in as that fragment's arguments. startPage builds this intent and
 * launches it for a result, from either an activity or a fragment. On recreation, the fragment
 * already in the container is kept instead of a second one being added. Back presses go first to a
 * fragment that implements BackPressable.
 */
package com.evbevik.android.post.feature.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.ManageApprovalFragment;
import com.evbevik.android.post.feature.bulk.VideoPrivacyFragment;
import com.evbevik.android.post.feature.calendar.HolidayFragment;
import com.evbevik.android.post.feature.calendar.NoteEditFragment;
import com.evbevik.android.post.feature.calendar.NotePreviewFragment;
import com.evbevik.android.post.feature.calendar.PlannerSettingFragment;
import com.evbevik.android.post.feature.chatgpt.ChatFragment;
import com.evbevik.android.post.feature.chatgpt.ChatHistoryFragment;
import com.evbevik.android.post.feature.home.SeriesTemplateFragment;
import com.evbevik.android.post.feature.home.SeriesWorkflowFragment;
import com.evbevik.android.post.feature.schedulepost.SelectBoardFragment;
import com.evbevik.android.post.feature.schedulepost.TKGuideFragment;
import com.evbevik.android.post.feature.searchrepost.EditGroupFragment;
import com.evbevik.android.post.feature.searchrepost.NewGroupFragment;

public class CommonActivity extends BaseActivity {

    /**
     * Holds the shown fragment. On recreation it is replaced by the restored instance, so
     * onBackPressed reaches the fragment that is actually displayed.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_act);
        // A missing extra gives 0, which matches no case, so it ends in the error branch like any
        // unlisted code.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                fragment = new EditGroupFragment();
                break;
            case 2:
                fragment = new NewGroupFragment();
                break;
            case 3:
                fragment = new ManageApprovalFragment();
                break;
            case 4:
                fragment = new SelectBoardFragment();
                break;
            case 5:
                fragment = new TKGuideFragment();
                break;
            case 6:
                fragment = new SeriesTemplateFragment();
                break;
            case 7:
                fragment = new SeriesWorkflowFragment();
                break;
            case 56:
                fragment = new NotePreviewFragment();
                break;
            case 55:
                fragment = new NoteEditFragment();
                break;
            case 57:
                fragment = new HolidayFragment();
                break;
            case 58:
                fragment = new PlannerSettingFragment();
                break;
            case 71:
                fragment = new ChatFragment();
                break;
            case 72:
                fragment = new ChatHistoryFragment();
                break;
            case 501:
                fragment = new VideoPrivacyFragment();
                break;
        }
        if (fragment != null) {
            // After recreation the fragment manager has already restored a fragment into the
            // container. The new instance is discarded to avoid adding a duplicate.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.common_act_ct);
            if (restored != null) {
                fragment = restored;
                return;
            }
            // Arguments are set only on first creation. A restored fragment keeps the arguments it
            // already has.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.common_act_ct, fragment);
            tx.commit();
        } else {
            // For an unknown type, the error is reported and no fragment is added.
            showError("Invalid type: " + type);
        }
    }

    /**
     * The bundle may be null. onCreate then finds no "bundle" extra and skips setArguments.
     */
    public static void startPage(Activity activity, int requestCode, int type, Bundle bundle) {
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launching through the fragment delivers the result to that fragment's onActivityResult.
     */
    public static void startPage(Fragment fragment, int requestCode, int type, Bundle bundle) {
        Intent intent = new Intent(fragment.getContext(), CommonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BackPressable) {
            // Returning true means the fragment has handled back, and the activity does not close.
            if (((BackPressable) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
