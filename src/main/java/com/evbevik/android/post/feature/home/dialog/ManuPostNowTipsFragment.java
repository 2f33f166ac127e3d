/*
 * Shows a bottom sheet of tips before a manual post, with an image, title and summary chosen for
 * the current account, and records in private shared preferences that the user acknowledged it.
 * onCreateDialog inflates the layout, binds the views, fills them, sets the dialog content and
 * takes the sheet's BottomSheetBehavior from the content's parent. onStart then expands the sheet,
 * and the button listener writes the flag and hides the sheet. The preference file name and key
 * are public so PostReadyActivity can read the same flag when deciding whether to show the sheet
 * again.
 */
package com.evbevik.android.post.feature.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.helper.AccountHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ManuPostNowTipsFragment extends BottomSheetDialogFragment {
    /**
     * Name of the SharedPreferences file; PostReadyActivity.checkFirst opens this same file, so
     * both sides change together if it is renamed.
     */
    public static final String FLAG_REMINDER_SP = "reminder_sp";
    /**
     * Boolean key set to true once the button is tapped; while it is absent the reader treats the
     * tip as unseen.
     */
    public static final String FLAG_REMINDER_KEY = "reminder_key";

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_login_title)
    TextView mTvTitle;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.button_got_it)
    AppCompatButton mButtonGotIt;


    /**
     * Assigned in onCreateDialog and used in onStart and the click listener, so both rely on
     * onCreateDialog having run first.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        // Inflated with a null parent, so the view has no parent until setContentView below places
        // it in the sheet.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_full_screen_reminder_tips, null);
        ButterKnife.bind(this, view);
        // For accounts that are neither Facebook nor Twitter, the image and texts keep whatever
        // the layout declares.
        if (AccountHelper.currentIsFacebook()) {
            mIvImage.setImageResource(R.mipmap.manu_guide_facebook);
            mTvTitle.setText(R.string.full_screen_tips_fb);
            mTvSummary.setText(R.string.full_screen_summary_fb);
        } else if (AccountHelper.currentIsTwitter()) {
            mIvImage.setImageResource(R.mipmap.manu_guide_tw);
            mTvTitle.setText(R.string.full_screen_tips_tw);
            mTvSummary.setText(R.string.full_screen_summary_tw);
        }
        dialog.setContentView(view);
        // Must follow setContentView, because before that the inflated view's parent is null and
        // there is no sheet to get the behavior from.
        mBottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bindClick();
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding on start shows the whole sheet at once rather than stopping at the collapsed
        // height.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void bindClick() {
        mButtonGotIt.setOnClickListener(view -> {
            // apply() writes asynchronously, but later reads of the same preferences in this
            // process see the new value at once.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(FLAG_REMINDER_SP, Context.MODE_PRIVATE).edit();
            editor.putBoolean(FLAG_REMINDER_KEY, true);
            editor.apply();
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });
    }

}
