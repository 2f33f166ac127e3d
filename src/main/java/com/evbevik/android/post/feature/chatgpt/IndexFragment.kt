/*
 * Shows a ChatGPT landing list that puts conversation history above prompt suggestions in one
 * RecyclerView. Each refresh combines the cached prompts with the first page of history and fills
 * both adapters on the main thread. Taps on items open pages through CommonActivity. When a chat
 * or history page returns RESULT_OK, the list is reloaded.
 */
package com.evbevik.android.post.feature.chatgpt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.ConversationItem
import com.evbevik.android.post.bean.chatgpt.PromptBean
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.base.CommonActivity
import com.evbevik.android.post.feature.chatgpt.adapter.HistoryAdapter
import com.evbevik.android.post.feature.chatgpt.adapter.PromptAdapter
import com.evbevik.android.post.helper.DialogHelper
import com.evbevik.android.post.network.ApiService4ChatGPT
import com.evbevik.android.post.network.ErrorAction3
import com.evbevik.android.post.network.api.ChatgptApi
import com.evbevik.android.post.utils.getCachedPrompts
import com.evbevik.android.post.utils.Utility
import com.evbevik.android.post.utils.apiCommon2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * These request codes are the only ones that onActivityResult reacts to. Opening an existing
 * conversation uses code 0, so coming back from it does not reload the list.
 */
private const val TO_CHAT = 2301
private const val TO_CHAT_HISTORY = 2302

class IndexFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener{
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeLayout: SwipeRefreshLayout
    private lateinit var promptAdapter: PromptAdapter
    lateinit var historyAdapter: HistoryAdapter
    override fun getLayout(): Int = R.layout.fragment_chatgpt_index
    override fun initView(root: View) {
        mRecyclerView = root.findViewById(R.id.chatgpt_index_rv)
        mSwipeLayout = root.findViewById(R.id.chatgpt_index_swipe)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        promptAdapter = PromptAdapter(mContext, ::onAskGPTButtonClick, ::onInspirationItemClick)
        historyAdapter = HistoryAdapter(
            mContext,
            ::onHistoryItemClick,
            ::onConfirmDelete,
            ::onMoreClick,
            ::onAskGPTButtonClick
        )
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(true)
            .build()
        // Isolated view types stop the two adapters' view type ids from colliding. History comes
        // first, so its rows sit above the prompts.
        mRecyclerView.adapter = ConcatAdapter(config, historyAdapter, promptAdapter)
        mRecyclerView.setHasFixedSize(true)
        mSwipeLayout.setColorSchemeResources(*Utility.getSwipeColors())
        mSwipeLayout.setOnRefreshListener(this)
        // The spinner is turned on here because onRefresh never turns it on itself. Every caller
        // sets it before calling onRefresh.
        mSwipeLayout.isRefreshing = true
        onRefresh()
    }

    override fun onRefresh() {
        // zipWith waits for both the prompts and the history page. If either one fails,
        // ErrorAction3 gets the error together with the swipe layout.
        val api = ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java)
        getCachedPrompts(this@IndexFragment, false)
            .zipWith(api.getHistoryList(10, 0))
            { p1, p2 ->
                val results = p2.results
                // A non-empty page gets an item with id -2 at the front. When more pages exist, an
                // item with id -1 is also added at the end. For example, 3 conversations with
                // hasNext give 5 rows: -2, the three conversations, then -1.
                if (results.isNotEmpty()) {
                    //占位item
                    val bean = ConversationItem()
                    bean.id = -2
                    results.add(0, bean)
                    if (p2.hasNext()) {
                        val next = ConversationItem()
                        next.id = -1
                        results.add(next)
                    }
                }
                // Empty history means no placeholders were added. Instead, a PromptBean whose
                // summary is "-1" goes at the front of the prompt list.
                if(results.isEmpty()){
                    //没有历史记录时，先加一个提示item
                    p1.add(0, PromptBean().apply {
                        summary = "-1"
                    })
                }
                return@zipWith p1 to results
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This branch only runs after both sources have succeeded, so both adapters are
                // replaced together.
                mSwipeLayout.isRefreshing = false
                promptAdapter.setNewData(it.first)
                historyAdapter.setNewData(it.second)
            }, ErrorAction3(this@IndexFragment, mSwipeLayout))
            .also(::add)
    }

    /**
     * 各种点击事件
     */
    private fun onHistoryItemClick(bean: ConversationItem, position: Int) {
        val bundle = Bundle()
        bundle.putInt("conversationId", bean.id)
        // Passing request code 0 means no refresh happens when this page closes.
        CommonActivity.startPage(this, 0, 71, bundle)
    }

    private fun onMoreClick() {
        CommonActivity.startPage(this, TO_CHAT_HISTORY, 72, null)
    }

    private fun onAskGPTButtonClick() {
        CommonActivity.startPage(this, TO_CHAT, 71, null)
    }

    private fun onInspirationItemClick(bean: PromptBean) {
        val bundle = Bundle()
        bundle.putString("content", bean.description)
        CommonActivity.startPage(this, TO_CHAT, 71, bundle)
    }

    /**
     * The network delete runs only after the dialog is confirmed. The row at position is removed
     * only after the call succeeds, so position must still match the adapter's index for that
     * conversation at that moment.
     */
    fun onConfirmDelete(convId: Int, position: Int) {
        DialogHelper.confirm(
            mContext,
            R.string.text_delete,
            R.string.toolbar_cancel,
            R.string.delete_this_history
        ) {
            ApiService4ChatGPT.get().retrofit()
                .create(ChatgptApi::class.java)
                .deleteConversation(convId)
                .apiCommon2(this) {
                    hideLoading()
                    historyAdapter.removeWithAnimation(position)
                }
                .also(::add)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code are checked, so a page that is cancelled or
        // unrelated leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == TO_CHAT || requestCode == TO_CHAT_HISTORY)) {
            mSwipeLayout.isRefreshing = true
            onRefresh()
        }
    }
}
