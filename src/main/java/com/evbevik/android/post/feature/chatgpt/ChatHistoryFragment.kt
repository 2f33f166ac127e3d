/*
 * Shows the ChatGPT conversation history as a paged, pull-to-refresh list, opens a conversation on
 * tap and deletes one after a confirm dialog. onViewCreated builds the HistoryAdapter and at once
 * calls onRefresh, which fetches the first page at offset 0 and replaces the adapter data.
 * onLoadMore then fetches further pages, using the current item count as the offset. Each request
 * runs on the io scheduler, delivers on the main thread and is registered through add. A
 * successful delete sets hasChange, which onBackPressed reads to finish the activity with
 * RESULT_OK.
 */
package com.evbevik.android.post.feature.chatgpt

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.ConversationItem
import com.evbevik.android.post.feature.base.BackPressable
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.base.CommonActivity
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener
import com.evbevik.android.post.feature.chatgpt.adapter.HistoryAdapter
import com.evbevik.android.post.helper.DialogHelper
import com.evbevik.android.post.network.ApiService4ChatGPT
import com.evbevik.android.post.network.ErrorAction2
import com.evbevik.android.post.network.ErrorAction3
import com.evbevik.android.post.network.api.ChatgptApi
import com.evbevik.android.post.utils.Constant
import com.evbevik.android.post.utils.Utility
import com.evbevik.android.post.utils.apiCommon2
import com.evbevik.android.post.widget.TextToolbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener, BackPressable {

    lateinit var adapter: HistoryAdapter

    private lateinit var mToolbar: TextToolbar
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeLayout: SwipeRefreshLayout

    /**
     * Set after a delete succeeds and never cleared, so one deletion is enough to change how back
     * press behaves.
     */
    var hasChange = false

    override fun getLayout(): Int {
        return R.layout.ac_common_list_swipe
    }

    override fun initView(root: View) {
        mToolbar = root.findViewById(R.id.uap_toolbar)
        mRecyclerView = root.findViewById(R.id.uap_rv)
        mSwipeLayout = root.findViewById(R.id.uap_swipe)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setTitle(R.string.history)

        adapter = HistoryAdapter(
            mContext,
            ::onHistoryItemClick,
            ::onConfirmDelete
        )
        adapter.setOnLoadMoreListener(this)
        adapter.setLoadingView(R.layout.view_load_more)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter
        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(*Utility.getSwipeColors())
        // Calling onRefresh directly does not show the SwipeRefreshLayout spinner, so the spinner
        // is turned on by hand for the first load.
        mSwipeLayout.isRefreshing = true
        onRefresh()
    }

    override fun onRefresh() {
        val task = ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java).getHistoryList(Constant.PAGE_COUNT, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                mSwipeLayout.isRefreshing = false
                // A refresh replaces the data rather than appending to it, so later onLoadMore
                // offsets restart from the size of this first page.
                adapter.setNewData(list.results)

                if (!list.hasNext()) {
                    adapter.setLoadMoreData2(null)
                }
            }, ErrorAction3(this, mSwipeLayout))
        add(task)
    }

    override fun onLoadMore(isReload: Boolean) {
        val api = ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java)
        // The offset is the number of items already held; for example, with 40 items loaded the
        // request starts at offset 40, and each deleted row lowers this count by one.
        val task = api.getHistoryList(Constant.PAGE_COUNT, adapter.data.size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.setLoadMoreData2(list.results)
                // This runs after the page has been appended, so the last page's items are added
                // before null is passed.
                if (!list.hasNext()) {
                    adapter.setLoadMoreData2(null)
                }
            }, ErrorAction2(this))
        add(task)
    }

    // open the selected conversation
    fun onHistoryItemClick(bean: ConversationItem, position: Int) {
        val bundle = Bundle().apply {
            // Only the conversation id is passed on to the started page, under the key
            // conversationId.
            putInt("conversationId", bean.id)
        }
        CommonActivity.startPage(this, 0, 71, bundle)
    }

    // ask before deleting a single history item
    fun onConfirmDelete(convId: Int, position: Int) {
        // The delete request is built and sent only inside the confirm action, so cancelling the
        // dialog leaves the list untouched.
        DialogHelper.confirm(
            mContext,
            R.string.text_delete,
            R.string.toolbar_cancel,
            R.string.delete_this_history
        ) {
            val task = apiCommon2(
                ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java).deleteConversation(convId),
                this
            ) {
                hideLoading()
                // Removes the row at the position given to onConfirmDelete once the server call
                // succeeds, and marks the history as changed for back handling.
                adapter.removeWithAnimation(position)
                hasChange = true
            }
            add(task)
        }
    }

    /**
     * Returns true only when a delete has happened, after setting RESULT_OK and finishing the
     * activity; otherwise it returns false and changes nothing.
     */
    override fun onBackPressed(): Boolean {
        // if any item was deleted, report the change and close
        if (hasChange) {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
            return true
        }
        return false
    }

}
