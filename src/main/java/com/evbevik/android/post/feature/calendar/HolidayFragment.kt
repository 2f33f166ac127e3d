/*
 * Shows a holiday's name in the toolbar and its hashtag text, both read from fragment arguments,
 * and copies that text to the clipboard when the copy view is tapped. initView binds the views
 * first, and onViewCreated then fills them.
 */
package com.evbevik.android.post.feature.calendar

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.utils.copyText2Clipboard
import com.evbevik.android.post.widget.CancelToolbar

class HolidayFragment : BaseFragment() {
    private lateinit var mToolbar : CancelToolbar
    private lateinit var hashtagTv : TextView
    private lateinit var copyTv : TextView

    override fun initView(root: View) {
        mToolbar = root.findViewById(R.id.hd_toolbar)
        hashtagTv = root.findViewById(R.id.hd_hashtags)
        copyTv = root.findViewById(R.id.hd_copy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setTitle(arguments?.getString("name"))
        // A missing argument bundle or key yields null here, and the click listener below captures
        // this same value.
        val hashtags = arguments?.getString("hashtags")
        hashtagTv.text = hashtags

        copyTv.setOnClickListener {
            copyText2Clipboard(mContext, hashtags)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_holiday
    }

}
