package com.evbevik.android.post.utils

import android.content.Context
import android.view.View
import android.widget.PopupMenu

object DialogK {

    /**
     * Shows [items] in a popup menu anchored to [anchorView]; [callback] gets the index of the
     * chosen item. Dismissing the menu without a choice calls nothing.
     */
    fun showPopupMenu(context: Context, anchorView: View, items: List<String>, callback: (index: Int) -> Unit) {
        val popup = PopupMenu(context, anchorView)
        // The item id is the index in items, so the click hands it back unchanged.
        items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item) }
        popup.setOnMenuItemClickListener {
            callback.invoke(it.itemId)
            true
        }
        popup.show()
    }
}
