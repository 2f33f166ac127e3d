/*
 * Screen that edits three TikTok permission switches: comment, duet and stitch. It reads a
 * TiktokSettings from the "settings" argument, or uses a default one, and sets the switches from
 * it. On back it writes the switch states into the same object. It then returns that object as the
 * "settings" result extra with RESULT_OK and finishes the activity.
 */
package com.evbevik.android.post.feature.bulk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.TiktokSettings
import com.evbevik.android.post.feature.base.BackPressable
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.widget.ItemSwitchTextCell
import com.evbevik.android.post.widget.TextToolbar

class VideoPrivacyFragment : BaseFragment(), BackPressable {

    override fun getLayout() = R.layout.fragment_video_privacy

    private lateinit var tiktokSettings: TiktokSettings
    private lateinit var toolbar: TextToolbar
    private lateinit var allowCommentCell: ItemSwitchTextCell
    private lateinit var allowDuetCell: ItemSwitchTextCell
    private lateinit var allowStitchCell: ItemSwitchTextCell

    /**
     * Binds the toolbar and the three switch cells; onViewCreated and onBackPressed read the
     * cells, so these lookups must have run first.
     */
    override fun initView(view: View) {
        with(view) {
            toolbar = findViewById(R.id.video_privacy_toolbar)
            allowCommentCell = findViewById(R.id.tiktok_allow_comment)
            allowDuetCell = findViewById(R.id.tiktok_allow_duet)
            allowStitchCell = findViewById(R.id.tiktok_allow_stitch)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.getParcelable<TiktokSettings>("settings") ?: TiktokSettings()).also { settings ->
            tiktokSettings = settings
        }

        allowCommentCell.setChecked(tiktokSettings.allowComment)
        allowDuetCell.setChecked(tiktokSettings.allowDuet)
        allowStitchCell.setChecked(tiktokSettings.allowStitch)
    }

    /**
     * Every back press saves and returns RESULT_OK; the whole settings object is sent back, so any
     * fields this screen does not edit travel unchanged. Returning true marks back as handled.
     */
    override fun onBackPressed(): Boolean {
        tiktokSettings.allowComment = allowCommentCell.isChecked()
        tiktokSettings.allowDuet = allowDuetCell.isChecked()
        tiktokSettings.allowStitch = allowStitchCell.isChecked()

        val intent = Intent()
        intent.putExtra("settings", tiktokSettings)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
        return true
    }
}
