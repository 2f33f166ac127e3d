/*
 * Shows a month-paged calendar with a bottom sheet listing the events of the selected day.
 * onViewCreated builds the month list, and ViewPager2 pages through it with MonthAdapter. Each
 * page change fetches that month from CalendarApi into monthEvents, which the month pages read
 * through DayCallback and the bottom sheet reads by day. The selected day lives in the companion
 * field currentSelect and changes through setCurrentSelect or the "today" button. Tapping an event
 * opens a detail screen, and some of their results trigger a refetch of the shown month.
 */
package com.evbevik.android.post.feature.calendar

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.MonthBean
import com.evbevik.android.post.bean.MonthDayBean
import com.evbevik.android.post.bean.cal.CalendarEvent
import com.evbevik.android.post.feature.account.PlanWebViewActivity
import com.evbevik.android.post.feature.base.BackPressable
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.base.CommonActivity
import com.evbevik.android.post.feature.calendar.adapter.EventAdapter
import com.evbevik.android.post.feature.calendar.adapter.MonthAdapter
import com.evbevik.android.post.feature.calendar.adapter.SimpleMonthAdapter
import com.evbevik.android.post.feature.home.HomeActivity
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity
import com.evbevik.android.post.feature.story.StoryScheduleActivity
import com.evbevik.android.post.helper.UserSettings
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.api.CalendarApi
import com.evbevik.android.post.network.api.PostsApi
import com.evbevik.android.post.utils.DateUtils
import com.evbevik.android.post.utils.PixelUtils
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.utils.Utility
import com.evbevik.android.post.utils.apiCommon2
import com.evbevik.android.post.utils.setPageChangeCallback

import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

/**
 * Request codes for the note and post detail screens; onActivityResult uses them to decide whether
 * the shown month must be refetched.
 */
private const val REQ_TO_NOTE_DETAIL = 2785
private const val REQ_TO_POST_DETAIL = 2786

class CalendarFragment : BaseFragment(), DayCallback, EventAdapter.Callback, BackPressable {

    companion object {
        /**
         * Kept in the companion, so it outlives the view and is shared by every instance; it is
         * assigned in onViewCreated before any page can read it.
         */
        lateinit var currentSelect: MonthDayBean

        /**
         * Returns false for any type, so checkGrayMode takes its else branch.
         */
        fun isGrayMode(type: Int): Boolean {
            return false
        }
    }

    private lateinit var currentMonthTv: TextView
    private lateinit var monthArrow: ImageView
    private lateinit var monthBefore: View
    private lateinit var monthAfter: View
    lateinit var viewPager: ViewPager2
    private lateinit var eventRV: RecyclerView
    private lateinit var eventPart: View
    private lateinit var addIcon: View
    private lateinit var closeIcon: View

    private lateinit var adapter: MonthAdapter
    /**
     * Months shown by the pager, one per page. isViewInited tests this property, which guards
     * calls that can arrive before onViewCreated.
     */
    private lateinit var datas: ArrayList<MonthBean>
    private lateinit var eventAdapter: EventAdapter
    private lateinit var weekContainer: LinearLayout
    /**
     * Incremented in onDestroyView. When above zero, pager setup waits 500 ms and the first fetch
     * waits 600 ms.
     */
    private var recreateCount = 0//创建次数,>0为重新创建的

    /**
     * When true, the next accepted fetch also refills the bottom-sheet list for currentSelect,
     * then clears itself; a plain swipe therefore redraws day markers without replacing the list.
     */
    private var updateEventList = true
    /**
     * Last page handled by the page callback. Starting at -1 lets the first callback through, and
     * onDestroyView resets it so a new view fetches again.
     */
    private var currentPos = -1
    /**
     * Height of the event sheet, also used as the translationY that hides it. The default is
     * replaced in onViewCreated.
     */
    private var bottomSheetHeight = 780
    /**
     * Makes onResume fetch only once per view.
     */
    private var firstIn = true

    /**
     * Puts the fields back to their initial values so a recreated view behaves like a first one,
     * and detaches the adapter from the old pager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recreateCount++
        viewPager.adapter = null
        currentPos = -1
        firstIn = true
        updateEventList = true
    }

    /**
     * Events of the one month last fetched, keyed by the string form of a day; showEventList looks
     * days up with the same key. It is cleared and refilled on each accepted fetch.
     */
    private val monthEvents = hashMapOf<String, ArrayList<CalendarEvent>>()
    override fun getLayout() = R.layout.fragment_cal

    override fun initView(root: View) {
        currentMonthTv = root.findViewById(R.id.cal_current_month)
        monthArrow = root.findViewById(R.id.cal_month_arrow)
        monthBefore = root.findViewById(R.id.cal_month_before)
        monthAfter = root.findViewById(R.id.cal_month_after)
        weekContainer = root.findViewById(R.id.cal_week_ct)
        viewPager = root.findViewById(R.id.cal_vp2)
        eventRV = root.findViewById(R.id.cal_events)
        eventPart = root.findViewById(R.id.cal_event_part)
        closeIcon = root.findViewById(R.id.p3_cancel)
        addIcon = root.findViewById(R.id.p3_add)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The sheet fills the screen below 426 dp. For example, a 2400 px screen at density 3
        // loses 1278 px, leaving 1122 px.
        bottomSheetHeight = PixelUtils.getScreenHeight(mContext) - PxUtils.dp2px(mContext, 426)
        eventPart.layoutParams.height = bottomSheetHeight

        initWeek()
        val calendar = Calendar.getInstance()
        val beginYear = calendar.get(Calendar.YEAR)
        val beginMonth = calendar.get(Calendar.MONTH)
        val beginDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        currentSelect = MonthDayBean(beginYear, beginMonth, beginDayOfMonth)

        // The list starts at January 2021. The loop stops once the year passes next year; with
        // today in 2024, December 2025 is the last month added.
        calendar.set(2021, Calendar.JANUARY, 1)
        datas = arrayListOf()
        do {
            datas.add(
                MonthBean(
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                )
            )
            calendar.add(Calendar.MONTH, 1)
        } while (calendar.get(Calendar.YEAR) - beginYear <= 1) //直到明年年底
        // Today must fall inside the list. Otherwise the index is -1 and the next line throws.
        val todayPosition = datas.indexOfFirst {
            it.year == currentSelect.year && it.month == currentSelect.month
        }
        val currentMonth = datas[todayPosition]
        currentMonthTv.text = DateUtils.convert14(currentMonth.toDate(), null)

        // After a recreation, pager setup is posted 500 ms later; otherwise it runs at once.
        if (recreateCount > 0)
            root.postDelayed({
                initViewPager(todayPosition)
            }, 500)
        else
            initViewPager(todayPosition)
        // Both buttons change the page, so the header update and fetch come from the page
        // callback.
        monthBefore.setOnClickListener {
            viewPager.currentItem = viewPager.currentItem - 1
        }
        monthAfter.setOnClickListener {
            viewPager.currentItem = viewPager.currentItem + 1
        }
        // The popup labels use the same format as the header.
        currentMonthTv.setOnClickListener {
            chooseMonth(datas.map { DateUtils.convert14(it.toDate(), null) }, todayPosition)
        }
        monthArrow.setOnClickListener {
            currentMonthTv.callOnClick()
        }


        eventAdapter = EventAdapter(mContext, this)
        // Inflated against the list's parent so it gets layout params, but not attached.
        val emptyView = LayoutInflater.from(mContext)
            .inflate(R.layout.view_cal_empty, eventRV.parent as ViewGroup, false)
        eventAdapter.setEmptyView(emptyView)
        eventRV.adapter = eventAdapter
        eventRV.setHasFixedSize(true)

        // Slides the sheet down by its full height. showEventList brings it back to 0, and
        // onBackPressed treats 0 as open.
        closeIcon.setOnClickListener {
            eventPart.animate().translationY(bottomSheetHeight.toFloat())
                .setDuration(120)
        }
        // Only a HomeActivity host can open the post sheet. The start time is stored first, so it
        // reflects the selected day.
        addIcon.setOnClickListener {
            val act = activity as? HomeActivity
            if (act != null) {
                Utility.s_initTime = getTime4Post()
                act.showBottomSheet(true)
            }
        }
        checkGrayMode()
    }

    private fun isViewInited() = ::datas.isInitialized

    /**
     * The callback ignores a repeat of the current position. Otherwise it updates the header, and
     * it fetches only while resumed, since onResume makes the first fetch. The final non-animated
     * jump fires this callback.
     */
    private fun initViewPager(initPos: Int) {
        adapter = MonthAdapter(mContext, datas, this)
        viewPager.adapter = adapter
        viewPager.setPageTransformer(MarginPageTransformer(PxUtils.dp2px(mContext, 16f)))
        viewPager.setPageChangeCallback {
            if (currentPos == it) return@setPageChangeCallback
            currentPos = it
            val bean = datas[it]
            currentMonthTv.text = DateUtils.convert14(bean.toDate(), null)
            if (isResumed) {
                getMonthEvent(bean)
            }
        }
        viewPager.setCurrentItem(initPos, false)
    }

    /**
     * The first resume fetches the month of the real current date. The delay is 600 ms after
     * recreation, so it lands after the 500 ms pager setup. getMonthEvent drops the result if
     * another page is showing.
     */
    override fun onResume() {
        super.onResume()
        if (firstIn) {
            firstIn = false
            viewPager.postDelayed({
                val calendar = Calendar.getInstance()
                getMonthEvent(MonthBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)))
            }, if (recreateCount > 0) 600 else 10)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun chooseMonth(datas: List<String>, todayPosition: Int) {
        val curMonthWidth = currentMonthTv.width
        val popWidth = PxUtils.dp2px(mContext, 160f)
        val popHeight = PxUtils.dp2px(mContext, 346f)
        val view = LayoutInflater.from(mContext).inflate(R.layout.simple_month_rv, null)
        val rv = view.findViewById<RecyclerView>(R.id.month_rv)
        val todayBtn = view.findViewById<TextView>(R.id.month_top_today)
        val popupWindow = PopupWindow(view, popWidth, popHeight, true)

        // Resets the selection to today. If today's page is already showing, it redraws and shows
        // the list at once. Otherwise it sets updateEventList, so the fetch caused by the page
        // change shows today's list.
        todayBtn.setOnClickListener {
            popupWindow.dismiss()
            val calendar = Calendar.getInstance()
            currentSelect =
                MonthDayBean(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            if (viewPager.currentItem == todayPosition) {
                adapter.notifyItemChanged(todayPosition)
                showEventList(currentSelect)
            } else {
                updateEventList = true
                viewPager.setCurrentItem(todayPosition, false)
                adapter.notifyItemChanged(todayPosition)
            }
        }

        rv.adapter = SimpleMonthAdapter(mContext, datas) { _, position ->
            popupWindow.dismiss()
            viewPager.setCurrentItem(position, false)//会执行viewpage的lisenter回调
        }
        rv.setHasFixedSize(true)

        // Elevation and a solid background give the popup its shadow.
        popupWindow.elevation = PxUtils.dp2px(mContext, 6).toFloat()
        // 设置PopupWindow的进入和退出动画
        popupWindow.animationStyle = R.style.AccountSelectorDialogAnimationStyle
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.showAsDropDown(
            currentMonthTv, -(popWidth - curMonthWidth) / 2, 0
        )
        popupWindow.setOnDismissListener {
            val animator2 = ObjectAnimator.ofFloat(monthArrow, "rotation", 180f, 0f)
            animator2.duration = 200
            animator2.start()
        }
        val animator = ObjectAnimator.ofFloat(monthArrow, "rotation", 0f, 180f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Sets the pager and week-row backgrounds by the gray-mode check; it runs again after a
     * plan-web result.
     */
    private fun checkGrayMode() {
        if (isGrayMode(3)) {
            viewPager.setBackgroundColor(baseGetColor(R.color.grayColor5))
            weekContainer.setBackgroundColor(baseGetColor(R.color.grayColor6))
        } else {
            viewPager.setBackgroundColor(baseGetColor(R.color.transparent))
            weekContainer.setBackgroundColor(baseGetColor(R.color.dividerColor0))
        }
    }

    /**
     * Fills the header cells with convert19 of consecutive days from one fixed date, so cell i
     * gets the label of the day i days after it.
     */
    private fun initWeek() {
        weekContainer.children.forEachIndexed { index, view ->
            val calendar = Calendar.getInstance()
            calendar.set(2022, Calendar.JULY, index + 17)
            (view as TextView).text = DateUtils.convert19(calendar.time, null)
        }
    }

    /**
     * set() replaces only year, month and day, so the current time of day is kept. Selecting 10
     * March at 14:58 gives 10 March 15:03, and close to midnight it rolls into the next day.
     */
    private fun getTime4Post(): String {
        val calendar = Calendar.getInstance()
        calendar.set(currentSelect.year, currentSelect.month, currentSelect.day)

        //加五分钟
        calendar.add(Calendar.MINUTE, 5)
        return DateUtils.formatDateToPost(calendar.time, TimeZone.getDefault())
    }

    /**
     * Types 1 and 2 open CommonActivity pages with the event's fields. Type 1 uses request code 0,
     * so its result never refetches. Type 3 loads the post first, and any other type is ignored.
     */
    override fun onItemClick(data: CalendarEvent, position: Int) {
        when (data.object_type) {
            1 -> {
                val bundle = Bundle().apply {
                    putString("name", data.title)
                    putString("hashtags", data.description)
                }
                CommonActivity.startPage(
                    this,
                    0,
                    57,
                    bundle
                )
            }
            2 -> {
                val bundle = Bundle().apply {
                    putInt("noteId", data.object_id)
                    putString("noteTime", data.starts_on)
                    putString("title", data.title)
                    putString("content", data.description)
                    putString("color", data.color)
                }
                CommonActivity.startPage(
                    this,
                    REQ_TO_NOTE_DETAIL,
                    56,
                    bundle
                )
            }
            3 -> getPostDetail(data.object_id)
        }
    }


    /**
     * Picks the screen by post kind, tested in order: reel, story (mode 2 if posted, else 1),
     * posted, then scheduled. Each uses REQ_TO_POST_DETAIL so deletions can refresh the calendar.
     */
    private fun getPostDetail(postId: Int) {
        val api = ApiService.get().retrofit().create(PostsApi::class.java)
        add(
            apiCommon2(api.getPostDetail(postId), this) {
                hideLoading()
                if (it.isReel()) {
                    IGTVDetailActivity.startPage(
                        this, it, 0,
                        REQ_TO_POST_DETAIL, it.isPosted(), false
                    )
                } else if (it.isStory()) {
                    StoryScheduleActivity.startPageFromPost(
                        this,
                        REQ_TO_POST_DETAIL,
                        it,
                        0,
                        if (it.isPosted()) 2 else 1,
                        false
                    )
                } else if (it.isPosted()) {
                    PostedDetailActivity.postDetail(
                        this,
                        it.toPosted(),
                        0,
                        REQ_TO_POST_DETAIL
                    )
                } else {
                    ScheduleDetailActivity
                        .toDetail(
                            this, it, 0,
                            REQ_TO_POST_DETAIL, false, 0
                        )
                }
            }
        )
    }

    /**
     * True when the selected day lies in the month the pager shows.
     */
    private fun isSelectCurrentMonth(): Boolean {
        val data = datas[viewPager.currentItem]
        return data.year == currentSelect.year && data.month == currentSelect.month
    }

    override fun getCurrentSelect() = currentSelect

    /**
     * When the selection moves to a different month, the old month's page is redrawn so its
     * highlight can clear. The list is then shown from the cached month data.
     */
    override fun setCurrentSelect(bean: MonthDayBean) {
        val old = datas.indexOfFirst {
            it.year == currentSelect.year && it.month == currentSelect.month
        }
        val cur = datas.indexOfFirst {
            it.year == bean.year && it.month == bean.month
        }
        if (old != cur) {
            adapter.notifyItemChanged(old)
        }
        currentSelect = bean
        showEventList(bean)
    }

    /**
     * Returns the live map, not a copy, so the pages see every refill.
     */
    override fun getMonthEvents(): HashMap<String, ArrayList<CalendarEvent>> {
        return monthEvents
    }


    /**
     * Shows the selected day's cached events and slides the sheet up if it is hidden.
     */
    private fun showEventList(bean: MonthDayBean) {
        eventAdapter.setNewData(monthEvents[bean.toString()])
        if (eventPart.translationY > 0) {
            eventPart.animate().translationY(0f).setDuration(150)
        }
    }


    /**
     * Calendar months are zero-based and the API's are one-based: March has month 2 and is sent as
     * 3. When the holiday setting is off, type 1 events are removed before caching.
     */
    private fun getMonthEvent(data: MonthBean) {
        val month = data.month + 1
        val year = data.year
        val api = ApiService.get().retrofit().create(CalendarApi::class.java)
        add(
            apiCommon2(api.getEventList(year, month), this) { map ->
                hideLoading()
                if (!UserSettings.isHolidayTagOn(mContext)) {
                    map.forEach {
                        it.value.removeAll { event -> event.object_type == 1 }
                    }
                }
                // A response for a month no longer shown is dropped, so monthEvents always matches
                // the visible page even when responses arrive out of order.
                val shown = datas[viewPager.currentItem]
                if (shown.year != year || shown.month != data.month) return@apiCommon2
                monthEvents.clear()
                monthEvents.putAll(map)
                adapter.notifyItemChanged(viewPager.currentItem)
                if (updateEventList) {
                    updateEventList = false
                    showEventList(currentSelect)
                }
            }
        )
    }

    /**
     * Refetches the shown month. The list is refreshed too, but only when the selected day is in
     * that month.
     */
    fun updateMonthEvents() {
        if (!isViewInited()) return
        if (isSelectCurrentMonth()) {
            updateEventList = true
        }
        val data = datas[viewPager.currentItem]
        getMonthEvent(data)
    }

    /**
     * Consumes back only to close an open sheet; otherwise it lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        if (!isViewInited()) return false
        if (eventPart.translationY == 0f) {
            closeIcon.callOnClick()
            return true
        }
        return false
    }

    /**
     * Results count only when OK. A note result always refetches, a post result refetches only
     * when remove_item is true, and a plan-web result reapplies colours and redraws the page and
     * list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_TO_NOTE_DETAIL) {
                updateMonthEvents()
            } else if (requestCode == REQ_TO_POST_DETAIL) {
                if (data != null && data.getBooleanExtra("remove_item", false)) {
                    updateMonthEvents()
                }
            } else if (requestCode == PlanWebViewActivity.REQ_PLAN_WEB) {
                checkGrayMode()
                adapter.notifyItemChanged(viewPager.currentItem)
                eventAdapter.notifyDataSetChanged()
            }
        }
    }
}
