/*
 * A bottom sheet that inflates bottom_sheet_items and lists the "items" argument in a RecyclerView
 * through ItemsAdapter, styled by the "darkMode" argument. A tapped position is passed to callback
 * together with the sheet itself.
 */
package com.evbevik.android.post.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemsBottomSheet : BottomSheetDialogFragment() {
    private lateinit var mRecyclerView: RecyclerView

    /**
     * This is read when a row is tapped, not when the adapter is built, so setting it after the
     * view exists still works; while it is null, taps do nothing.
     */
    var callback: ((BottomSheetDialogFragment, Int) -> Unit)? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.bottom_rv)
        // If there are no arguments or no such key, this falls back to false.
        val darkMode = arguments?.getBoolean("darkMode") ?: false

        val items = arguments?.getCharSequenceArrayList("items")
        // Without an "items" argument no adapter is attached, and the list stays empty.
        items?.let {
            val adapter = ItemsAdapter(view.context, it, darkMode) { position ->
                callback?.invoke(this, position)
            }
            mRecyclerView.adapter = adapter
        }
    }
}
