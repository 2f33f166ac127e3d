/*
 * Shows a bottom sheet listing prompts. Once the view exists, it binds a PromptAdapter to the list
 * and wires the close icon. It then loads prompts through getCachedPrompts, switches to the main
 * thread, calls hideLoading and hands the list to the adapter. Tapping a prompt publishes its
 * description as a fragment result under key "prompt_sheet", entry "content", and then closes the
 * sheet. A caller must register a result listener for that key to receive the text.
 */
package com.evbevik.android.post.feature.chatgpt

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.PromptBean
import com.evbevik.android.post.feature.base.BaseBottomSheet
import com.evbevik.android.post.feature.chatgpt.adapter.PromptAdapter
import com.evbevik.android.post.network.ErrorAction2
import com.evbevik.android.post.utils.getCachedPrompts
import io.reactivex.android.schedulers.AndroidSchedulers

class PromptBottomSheetFragment : BaseBottomSheet() {

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var promptAdapter: PromptAdapter

    private lateinit var closeIcon: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.prompt_sheet_rv)
        closeIcon = view.findViewById(R.id.prompt_sheet_close)

        // mContext!! throws if no context is set by this point. The adapter starts with null data
        // and is filled later by onRefresh.
        promptAdapter = PromptAdapter(mContext!!, null, ::onPromptItemClick, true)
        mRecyclerView.run {
            adapter = promptAdapter
            setHasFixedSize(true)
        }
        closeIcon.setOnClickListener {
            dismiss()
        }
        // onRefresh must run after promptAdapter is assigned, because its success callback writes
        // to that lateinit field.
        onRefresh()
    }

    override fun onStart() {
        super.onStart()
        // The height is applied in onStart, when the dialog already exists, rather than in
        // onViewCreated.
        setFixedHeight4BottomSheet(dialog, 540)
    }

    private fun onRefresh() {
        add(getCachedPrompts(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // The cast only succeeds for an ArrayList or null. Any other List implementation
                // emitted here would throw ClassCastException.
                promptAdapter.setNewData(it as ArrayList<PromptBean>?)
            }, ErrorAction2(this))
        )
    }

    private fun onPromptItemClick(prompt: PromptBean) {
        setFragmentResult("prompt_sheet", bundleOf("content" to prompt.description))
        dismiss()
    }

    override fun getLayout() = R.layout.fragment_prompt_sheet
}
