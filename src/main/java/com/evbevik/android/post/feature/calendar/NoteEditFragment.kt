/*
 * Edits an existing note or drafts a new one, then saves it. onViewCreated fills the title,
 * description, color and date from arguments, or from the calendar's current selection for a new
 * note, and wires the listeners. createOrUpdateNote reads the shared mDate, noteId and adapter
 * selection and sends an update or a create request. On success it returns the saved values as the
 * activity result and finishes the activity.
 */
package com.evbevik.android.post.feature.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.BaseErrorUi
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.calendar.adapter.NoteColorAdapter
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.api.CalendarApi
import com.evbevik.android.post.utils.DateUtils
import com.evbevik.android.post.utils.getNoteColors
import com.evbevik.android.post.utils.tryParseColor
import com.evbevik.android.post.utils.UiUtils
import com.evbevik.android.post.utils.Utility
import com.evbevik.android.post.utils.apiCommon2
import com.evbevik.android.post.utils.setTextChangeListener
import com.evbevik.android.post.widget.DoneToolbar
import com.evbevik.android.post.widget.ItemMoreTextCell

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class NoteEditFragment : BaseFragment() {

    private lateinit var mToolbar : DoneToolbar
    private lateinit var titleEt : EditText
    private lateinit var descEt : EditText
    private lateinit var timeCell : ItemMoreTextCell
    private lateinit var colorRV : RecyclerView
    private lateinit var adapter: NoteColorAdapter

    /**
     * Set once in onViewCreated and replaced by the date picker; createOrUpdateNote formats
     * whatever value it holds at save time.
     */
    private lateinit var mDate : Date
    /**
     * Zero means a new note; a positive id routes the save to updateNote instead of createNote.
     */
    private var noteId = 0

    override fun initView(root: View) {
        mToolbar = root.findViewById(R.id.cn_toolbar)
        titleEt = root.findViewById(R.id.cn_title)
        descEt = root.findViewById(R.id.cn_desc)
        timeCell = root.findViewById(R.id.cn_time)
        colorRV = root.findViewById(R.id.cn_colors)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val colorRes = getNoteColors(mContext)
        val args = arguments

        var notePosition = 0
        // The argument id is stored in noteId before the comparison; a missing bundle or key
        // counts as 0, which is treated as a new note.
        if ((args?.getInt("noteId") ?: 0).also{noteId = it} > 0){
            // Editing requires noteTime and color arguments, because the !! operators throw if
            // either is missing.
            val noteTime = args!!.getString("noteTime")!!
            notePosition = tryParseColor(args.getString("color")!!).let {
                // A color that is not in the palette gives index -1, which maps to null and then
                // to position 0.
                colorRes.indexOfFirst { t -> t == it }.let { p -> if (p < 0) null else p } ?: 0
            }
            val cal = Calendar.getInstance()
            // Year, month and day are read from fixed character positions 0-3, 5-6 and 8-9; for
            // example, characters "03" give month index 2 after the -1, and the time of day stays
            // at the current time.
            cal[Integer.parseInt(noteTime.substring(0, 4)), Integer.parseInt(noteTime.substring(5, 7)) - 1] = Integer.parseInt(noteTime.substring(8, 10))
            mDate = cal.time
        }else{
            // A new note defaults to the day currently selected in CalendarFragment's shared
            // state.
            mDate = CalendarFragment.currentSelect.toDate()
        }

        timeCell.setLeftText(DateUtils.convert5(mDate, null))

        adapter = NoteColorAdapter(mContext, colorRes.toMutableList()).apply { checkedPos = notePosition }
        colorRV.adapter = adapter
        colorRV.setHasFixedSize(true)

        mToolbar.setRightOnClickListener {
            createOrUpdateNote()
        }

        titleEt.setTextChangeListener {
            checkOK()
        }

        descEt.setTextChangeListener {
            checkOK()
        }

        titleEt.setText(args?.getString("title"))
        descEt.setText(args?.getString("content"))

        timeCell.setOnClickListener {

            val c = Calendar.getInstance()
            c.time = mDate

            // The picker opens at mDate, and its callback updates both mDate and the label shown
            // in the cell.
            UiUtils.chooseDateTime(mContext, false, false, c){ d ->
                mDate = d
                timeCell.setLeftText(DateUtils.convert5(d, null))
            }
        }
    }

    private fun checkOK(){
        // Done is enabled when either field has non-whitespace text and disabled when both are
        // blank.
        mToolbar.setRightClickable(!titleEt.text.toString().isBlank() || !descEt.text.toString().isBlank())
    }

    private fun createOrUpdateNote(){
        val tempName = titleEt.text.toString()
        // A blank title is saved as the untitled string resource.
        val name = if (tempName.isBlank()) getString(R.string.untitled) else tempName
        val content = descEt.text.toString()
        val color = Utility.getHexColor(adapter.getSelectedColor())
        val call = DateUtils.convertStandard(mDate, null)
        // Only the first ten characters of the standard format are sent as the note's date and
        // returned as noteTime.
        val date = call.substring(0, 10)
        val timezoneId = TimeZone.getDefault().id

        val api = ApiService.get().retrofit().create(CalendarApi::class.java)
        val requestFunc = if (noteId > 0){
            api.updateNote(noteId, name, content, color, date, timezoneId)
        }else{
            api.createNote(name, content, color, date, timezoneId)
        }
        add(requestFunc.apiCommon2(this as BaseErrorUi) {

            hideLoading()

            showSuccessToast(getString(R.string.text_success))
            val intent = Intent()
            intent.putExtra("title", name)
            intent.putExtra("content", content)
            intent.putExtra("color", color)
            intent.putExtra("noteTime", date)
            // The extra keys match the argument keys read in onViewCreated, so the caller can pass
            // them back for a later edit.
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        })
    }

    override fun getLayout(): Int {
        return R.layout.fragment_create_note
    }

}
