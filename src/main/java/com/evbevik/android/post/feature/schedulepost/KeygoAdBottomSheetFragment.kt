/*
 * Shows a bottom sheet promoting another app. The install button opens its store listing through
 * an ACTION_VIEW intent and closes the sheet. The close icon records the choice in SettingHelper
 * before closing.
 */
package com.evbevik.android.post.feature.schedulepost

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.BaseBottomSheet
import com.evbevik.android.post.helper.SettingHelper

class KeygoAdBottomSheetFragment: BaseBottomSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_install).setOnClickListener {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=app.keygo.android")
            val result = Intent(Intent.ACTION_VIEW, uri)
            // If mContext is null nothing is launched, yet the sheet still closes; this path never
            // records the flag that the close icon sets.
            mContext?.startActivity(result)
            dismiss()
        }
        view.findViewById<View>(R.id.icon_close).setOnClickListener {
            SettingHelper.getInstance().setHasInstallKeygo()
            dismiss()
        }
    }

    override fun getLayout() = R.layout.view_keygo_adds

    override fun onStart() {
        super.onStart()
        setFixedHeight4BottomSheet(dialog, 540)
    }
}
