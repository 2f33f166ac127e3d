/*
 * A chat screen that either loads an existing conversation's history or starts a new one, sends
 * the typed text as a form POST and streams the reply back as server-sent events. messageList,
 * shared with ChatAdapter, holds messages newest first and is shown by a reversed layout, so index
 * 0 sits at the bottom. Stream callbacks pass each event to onReceiveSSEMessage, which posts list
 * changes to the view thread, spaced apart by checkDelayTime. A countdown timer animates an empty
 * assistant bubble until the first answer chunk arrives. Input stays locked from send until the
 * stream closes or fails, and hasChange makes back finish the activity with RESULT_OK.
 */
package com.evbevik.android.post.feature.chatgpt

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.ConversationItem
import com.evbevik.android.post.bean.chatgpt.MessageItem
import com.evbevik.android.post.bean.chatgpt.SSEMessage
import com.evbevik.android.post.feature.base.BackPressable
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.chatgpt.adapter.ChatAdapter
import com.evbevik.android.post.network.ApiService4ChatGPT
import com.evbevik.android.post.network.api.ChatgptApi
import com.evbevik.android.post.utils.LogUtils
import com.evbevik.android.post.utils.SU
import com.evbevik.android.post.utils.parseErrorFromResponse
import com.evbevik.android.post.utils.parseErrorFromString
import com.evbevik.android.post.utils.UiUtils
import com.evbevik.android.post.utils.apiCommon2
import com.evbevik.android.post.utils.setTextChangeListener
import java.util.regex.Pattern
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class ChatFragment : BaseFragment(), BackPressable {
    /**
     * Shared with the adapter; index 0 is always the newest message.
     */
    private val messageList: ArrayList<MessageItem> = ArrayList()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var contentEt: EditText
    private lateinit var inspireIcon: ImageView
    private lateinit var sendIcon: ImageView
    private lateinit var adapter: ChatAdapter

    /**
     * Zero means no existing conversation, so the screen starts a fresh one.
     */
    private var conversationId = 0
    private var conversationItem: ConversationItem? = null

    /**
     * Prompt template text; send stays disabled while the field still equals it.
     */
    private var initContent: CharSequence? = null
    private var hasChange = false

    private var curEventSource: RealEventSource? = null

    /**
     * Tick counter driving the number of dots in the waiting text; reset by stopTimer.
     */
    private var number = 0

    private var mTimer: CountDownTimer? = null
    private val interval = 100L

    /**
     * Time at which the most recently scheduled insert will run, used by checkDelayTime.
     */
    private var updateTime = 0L

    // The assistant message that streamed answer chunks belong to.
    private var answerItem: MessageItem? = null

    override fun getLayout(): Int = R.layout.fragment_chat

    override fun initView(root: View) {
        mRecyclerView = root.findViewById(R.id.chat_rv)
        contentEt = root.findViewById(R.id.chat_et)
        inspireIcon = root.findViewById(R.id.chat_inspiration)
        sendIcon = root.findViewById(R.id.chat_send)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        conversationId = arguments?.getInt("conversationId") ?: 0
        initContent = addMarker(arguments?.getString("content"))

        adapter = ChatAdapter(mContext, messageList)
        // reverseLayout is true, so adapter position 0 is drawn at the bottom and new messages are
        // inserted at index 0.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, true)
        mRecyclerView.adapter = adapter
        mRecyclerView.setHasFixedSize(true)

        // Input is locked here and unlocked again in onClosed or onFailure.
        sendIcon.setOnClickListener {
            sendMessage(contentEt.text.toString())
            updateInputEtStatus(false)
            contentEt.setText("")
        }

        contentEt.setTextChangeListener {
            val content = it.toString().trim()
            // Enabled only for non-blank text that differs from the template; a null template
            // compares against the string "null".
            updateSendButtonStatus(!TextUtils.isEmpty(content) && content != initContent.toString())
        }
        // Setting the template fires the listener above, so send normally stays disabled until the
        // user edits it.
        contentEt.setText(initContent)

        inspireIcon.setOnClickListener {
            PromptBottomSheetFragment().show(childFragmentManager, "prompt_sheet")
        }

        // A prompt picked in the bottom sheet replaces the template and the field text.
        childFragmentManager.setFragmentResultListener("prompt_sheet", this) { _, bundle ->
            initContent = addMarker(bundle.getString("content"))
            contentEt.setText(initContent)
        }

        // Existing conversations load their history; new ones focus the field and open the
        // keyboard after a short delay.
        if (conversationId > 0) {
            getMessageList(conversationId)
        } else {
            contentEt.postDelayed({
                contentEt.requestFocus()
                UiUtils.toggleKeyboard(mActivity)
            }, 180)
        }
    }

    private fun getMessageList(id: Int) {
        add(
            apiCommon2(
                ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java)
                    .getConversationDetail(id), this
            ) {
                hideLoading()
                conversationItem = it
                // Server order is reversed to match the newest-first list.
                adapter.setNewData(it.messages.reversed())
            }
        )
    }

    // Turns each {{placeholder}} into a highlighted <placeholder>
    private fun addMarker(contentStr: String?): CharSequence? {
        // A null input returns null without touching the pattern.
        var content: CharSequence? = contentStr ?: return null

        // Non-greedy, so "{{a}} and {{b}}" yields two matches rather than one spanning both.
        val pattern = Pattern.compile("\\{\\{.+?\\}\\}")
        val matcher = pattern.matcher(content!!)
        val sb = StringBuilder()
        val list = ArrayList<Pair<Int, Int>>()
        var lastEnd = 0
        while (matcher.find()) {
            val matchStr = matcher.group()
            sb.append(content, lastEnd, matcher.start())
            val start = sb.length
            // Example: "Hi {{ name }}!" becomes "Hi <name>!", recording the span 3 to 9 over
            // "<name>".
            sb.append("<").append(matchStr.substring(2, matchStr.length - 2).trim()).append(">")
            val end = sb.length
            list.add(start to end)
            lastEnd = matcher.end()
        }
        // contentStr has the same length as content, so this copies the tail after the last match.
        sb.append(content, lastEnd, contentStr!!.length)

        // Without placeholders the original string is returned unstyled.
        if (list.isNotEmpty()) {
            val color = baseGetColor(R.color.menuRedColor)

            content = SpannableString(sb.toString())
            list.forEach {
                content.setSpan(
                    ForegroundColorSpan(color),
                    it.first,
                    it.second,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return content
    }

    private fun sendMessage(content: String) {
        val formBodyBuilder = FormBody.Builder()
        val url: String
        val conversationIt = conversationItem
        // With no conversation the POST creates one; afterwards the text is posted to that
        // conversation's messages.
        if (conversationIt == null) {
            url = "https://ai-api.chat-service.example/conversations"
            formBodyBuilder.add("message_text", content)
            formBodyBuilder.add("language", "en")
            formBodyBuilder.add("resource_type", "2")
        } else {
            url = "https://ai-api.chat-service.example/conversations/${conversationIt.id}/messages"
            formBodyBuilder.add("text", content)
        }
        val formBody = formBodyBuilder.build()

        val request = Request.Builder()
            .url(url)
            .post(formBody)
            .build()

        // Loading stays up until the first event or a failure hides it.
        showLoading(null) { }
        // Any earlier stream is cancelled so only one reply streams at a time.
        curEventSource?.cancel()

        val realEvent = RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                LogUtils.v("SSE onOpen...")
                // Any opened stream counts as a change reported back to the calling activity.
                hasChange = true
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                LogUtils.v("SSE type: $type")
                LogUtils.v("SSE onEvent: $data")
                hideLoading()
                onReceiveSSEMessage(SSEMessage(type, data))
            }

            override fun onClosed(eventSource: EventSource) {
                LogUtils.v("SSE onClosed...")
                updateInputEtStatus(true)
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                LogUtils.v("SSE onFailure... httpCode=${response?.code}")
                t?.printStackTrace()

                hideLoading()
                updateInputEtStatus(true)

                val error = parseErrorFromResponse(response)
                // OkHttp delivers stream callbacks off the main thread, so the error is posted to
                // the view.
                mRecyclerView.post {
                    showError(error.message)
                }
            }
        })
        realEvent.connect(ApiService4ChatGPT.get().okHttpClient4SSE)
        // Kept so a later send or onDestroy can cancel it.
        curEventSource = realEvent
    }

    private fun onReceiveSSEMessage(sseMessage: SSEMessage) {
        val content = sseMessage.content
        when (sseMessage.type) {
            "conversation_created", "conversation_closed" -> {
                // Once set, later sends go to the messages endpoint of this conversation.
                conversationItem = SU.jsonToObject(content, ConversationItem::class.java)
            }

            "assistant_message_created" -> {
                val item = SU.jsonToObject(content, MessageItem::class.java)
                // Set at once while the insert waits, so chunks that arrive early still accumulate
                // on the right item.
                answerItem = item
                mRecyclerView.postDelayed({
                    messageList.add(0, item)
                    adapter.notifyItemInserted(0)
                    checkScrollToPosition0()
                    // Dots are shown only when the assistant message starts with no text.
                    if (TextUtils.isEmpty(item.text)) startTimer()
                }, checkDelayTime())
            }

            "answering_question" -> {
                mRecyclerView.post {
                    // The first chunk ends the waiting animation.
                    stopTimer()
                    // Chunks accumulate on the assistant item; only its bound view is re-rendered,
                    // not the whole adapter.
                    val item = answerItem ?: return@post
                    // A null chunk appends nothing.
                    item.text += content ?: ""
                    val holder =
                        mRecyclerView.findViewHolderForAdapterPosition(0) as? ChatAdapter.ItemViewHolder
                    // Re-renders only when position 0 holds this item; otherwise the text appears
                    // when the adapter binds it.
                    if (holder != null && messageList.firstOrNull() === item) {
                        val adapter = mRecyclerView.adapter as? ChatAdapter
                        adapter?.setMarkdownText(holder.contentTv, item.text)
                    }
                }
            }

            "user_message_created" -> {
                val item = SU.jsonToObject(content, MessageItem::class.java)
                mRecyclerView.postDelayed({
                    messageList.add(0, item)
                    adapter.notifyItemInserted(0)
                    checkScrollToPosition0()
                }, checkDelayTime())
            }

            "error" -> {
                sendIcon.post {
                    showError(parseErrorFromString(content).message)
                }
            }

        }
    }


    // Keeps successive message inserts at least `interval` ms apart
    private fun checkDelayTime(): Long {
        val time = System.currentTimeMillis()
        // Example: last updateTime 1100, now 1040 gives delay 160 and updateTime 1200; if now is
        // 1500 the delay clamps to 0.
        val delayValue = (interval - (time - updateTime)).coerceAtLeast(0)
        updateTime = time + delayValue
        return delayValue
    }

    private fun checkScrollToPosition0() {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // Auto-scrolls only when the newest message is already visible, so reading older
            // messages isn't interrupted.
            if (firstVisiblePosition == 0) {
                smoothScrollToPosition0()
            }
        }
    }

    private fun smoothScrollToPosition0() {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(mRecyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // 100 ms per inch of scroll, slower than LinearSmoothScroller's default of 25.
                    return 100f / displayMetrics.densityDpi
                }
            }
        smoothScroller.targetPosition = 0
        mRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }


    private fun startTimer() {
        stopTimer()
        // Runs at most 100 seconds with a tick every 500 ms; onFinish does nothing, so the dots
        // simply stop.
        mTimer = object : CountDownTimer(100000, 500) {
            override fun onTick(time: Long) {
                number += 1
                val holder =
                    mRecyclerView.findViewHolderForAdapterPosition(0) as? ChatAdapter.ItemViewHolder
                if (holder != null) {
                    // number goes 1, 2, 3, … giving 2, 3, 1 dots and repeating.
                    holder.contentTv.text = String.format(
                        "%s%s",
                        mContext.getString(R.string.hang_on),
                        ".".repeat(number % 3 + 1)
                    )
                }
            }

            override fun onFinish() {
            }
        }
        mTimer?.start()
    }

    private fun stopTimer() {
        mTimer?.cancel()
        number = 0
    }

    private fun updateInputEtStatus(status: Boolean) {
        // Called from stream callbacks, so changes are posted to the view thread.
        contentEt.post {
            if (status) {
                contentEt.isFocusable = true
                contentEt.isFocusableInTouchMode = true
                contentEt.inputType =
                    EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE
                contentEt.requestFocus()
            } else {
                contentEt.isFocusable = false
                // TYPE_NULL blocks typing while a reply is streaming.
                contentEt.inputType = EditorInfo.TYPE_NULL
            }
        }
    }

    private fun updateSendButtonStatus(enable: Boolean) {
        contentEt.post {
            if (enable) {
                sendIcon.isEnabled = true
                sendIcon.setColorFilter(baseGetColor(R.color.text_black))
            } else {
                sendIcon.isEnabled = false
                sendIcon.setColorFilter(baseGetColor(R.color.hex_be))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press; false leaves it to the default handling.
        if (hasChange) {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()

            return true
        }
        return false
    }

    override fun onDestroy() {
        // Stops the stream and timer so their callbacks no longer update this fragment's views.
        curEventSource?.cancel()
        stopTimer()
        super.onDestroy()
    }

}
