/*
 * Shows one calendar note read-only from the fragment arguments "noteTime", "title" and "content",
 * with a toolbar menu to edit or delete it. Edit opens another page with the same arguments under
 * REQ_EDIT, and an OK reply merges the returned extras back into the arguments, redraws the view
 * and sets hasChange. Delete asks for confirmation, calls the calendar API and finishes the
 * activity with RESULT_OK. Back press reports RESULT_OK only after an edit came back.
 */
package com.evbevik.android.post.feature.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.BackPressable
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.base.CommonActivity
import com.evbevik.android.post.helper.DialogHelper
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.api.CalendarApi
import com.evbevik.android.post.utils.DateUtils
import com.evbevik.android.post.utils.DialogK
import com.evbevik.android.post.utils.apiCommon2
import com.evbevik.android.post.widget.DoneToolbar
import com.evbevik.android.post.widget.ItemMoreTextCell
import java.util.Calendar

class NotePreviewFragment : BaseFragment(), BackPressable {

    private lateinit var mToolbar: DoneToolbar
    private lateinit var titleEt: EditText
    private lateinit var descEt: EditText
    private lateinit var timeCell: ItemMoreTextCell

    private var hasChange = false

    override fun initView(root: View) {
        mToolbar = root.findViewById(R.id.cn_toolbar)
        titleEt = root.findViewById(R.id.cn_title)
        descEt = root.findViewById(R.id.cn_desc)
        timeCell = root.findViewById(R.id.cn_time)
        mToolbar.showMoreIcon(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws only when arguments is null; a missing "noteId" key gives 0 from getInt.
        val noteId = arguments?.getInt("noteId")!!
        showContent()
        mToolbar.setMoreOnClickListener { view ->
            val mItems = arrayListOf(getString(R.string.text_edit),
                    getString(R.string.text_delete))
            DialogK.showPopupMenu(mContext, view, mItems) { index ->
                if (index == 0) {
                    // The current arguments go to the edit page so it starts from the shown
                    // values, and its reply comes back in onActivityResult.
                    CommonActivity.startPage(this, REQ_EDIT,
                            55, arguments)
                } else if (index == 1) {
                    DialogHelper.confirm(mActivity as Context, R.string.text_delete,
                            R.string.toolbar_cancel, R.string.delete_note_ensure) { deleteNote(noteId) }

                }
            }
        }
        // The layout is shared with note creation, so the fields and time cell are locked here to
        // make the page view-only.
        titleEt.isFocusable = false
        descEt.isFocusable = false
        timeCell.showArrow(false)
        timeCell.isClickable = false
    }

    private fun showContent() {
        val noteTime = arguments?.getString("noteTime")!!
        val calendar = Calendar.getInstance()
        // The date is cut by fixed positions: characters 0–3 are the year, 5–6 the month and 8–9
        // the day, so "03" as a month becomes 2 because Calendar months start at 0. A string
        // shorter than 10 characters throws.
        calendar.set(noteTime.substring(0, 4).toInt(),
                noteTime.substring(5, 7).toInt() - 1,
                noteTime.substring(8, 10).toInt())
        timeCell.setLeftText(DateUtils.convert5(calendar.time, null))

        titleEt.setText(arguments?.getString("title"))
        descEt.setText(arguments?.getString("content"))
    }


    internal fun deleteNote(noteId: Int) {
        add(ApiService.get().retrofit().create(CalendarApi::class.java)
                .deleteNote(noteId)
                .apiCommon2(this, {
                    hideLoading()
                    mActivity.setResult(Activity.RESULT_OK)
                    mActivity.finish()
                }))
    }


    override fun getLayout(): Int {
        return R.layout.fragment_create_note
    }

    override fun onBackPressed(): Boolean {
        // Without a completed edit, false lets the back press take its normal path with no result
        // set.
        if (hasChange) {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_EDIT) {
            // A null reply leaves the note and hasChange as they were.
            data?.let {
                hasChange = true
                // Keys the edit page returns overwrite the old values, and all other keys, such as
                // "noteId", are kept.
                arguments?.putAll(data.extras)
                showContent()
            }
        }
    }
}

private const val REQ_EDIT = 601
