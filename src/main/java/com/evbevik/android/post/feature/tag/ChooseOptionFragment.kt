/*
 * Shows a bottom sheet where the user picks one option value per variant, then hands the first
 * product that fits all picks back to the parent fragment manager under "key_select_product".
 * onViewCreated reads the variants and products from the arguments and builds one row per variant,
 * each with one tagged view per option value. Clicking an option updates the shared selection map.
 * It then re-checks which values in the other rows can still match some product, according to
 * matchOption. Finally it enables the done icon only once every variant has a value.
 */
package com.evbevik.android.post.feature.tag

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.fb.Product
import com.evbevik.android.post.bean.fb.Variant
import com.evbevik.android.post.utils.capitalizeFirstChar
import com.evbevik.android.post.utils.matchOption
import com.evbevik.android.post.utils.PxUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ChooseOptionFragment : BottomSheetDialogFragment() {
    /**
     * Created on the first add and disposed in onDestroy, so subscriptions handed to add end with
     * the fragment.
     */
    private var taskList: CompositeDisposable? = null

    fun add(task: Disposable) {
        if (taskList == null) {
            taskList = CompositeDisposable()
        }
        taskList!!.add(task)
    }

    override fun onDestroy() {
        super.onDestroy()
        taskList?.dispose()
    }

    /**
     * The height arrives in dp and is converted to pixels for the sheet view. The large
     * peekHeight, the expanded state and turning dragging off keep the sheet fully open, so the
     * user cannot drag it down.
     */
    private fun setFixedHeight4BottomSheet(dialog: Dialog?, height: Int) {
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let { it ->
            val layoutParams = it.layoutParams
            layoutParams.height =
                PxUtils.dp2px(bottomSheet.context,height.toFloat())
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.peekHeight = 3000
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isDraggable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.RoundedBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_option, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its bottom sheet view exist by then, unlike in
        // onCreateView.
        setFixedHeight4BottomSheet(dialog, 360)
    }

    private lateinit var optionContainer: LinearLayout
    private lateinit var backIcon: ImageView
    private lateinit var doneIcon: ImageView
    private lateinit var mContext: Context
    private lateinit var variantList: ArrayList<Variant>
    private lateinit var products: ArrayList<Product>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionContainer = view.findViewById(R.id.choose_option_ct)
        backIcon = view.findViewById(R.id.choose_option_back)
        doneIcon = view.findViewById(R.id.choose_option_done)
        // The !! throws if the "variants" or "products" argument is missing, so callers must put
        // both lists in the arguments.
        variantList = arguments?.getParcelableArrayList<Variant>("variants")!!
        products = arguments?.getParcelableArrayList<Product>("products")!!
        mContext = view.context
        showOptions()
        backIcon.setOnClickListener {
            dismiss()
        }
        doneIcon.setOnClickListener {
            // If no product fits the current picks, no result is set, but the sheet is still
            // dismissed.
            val items = products.filter {
                matchOption(it, map)
            }
            if (items.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putParcelable("product", items[0])
                parentFragmentManager.setFragmentResult("key_select_product", bundle)
            }
            dismiss()
        }
        // Done starts disabled and is only re-checked after an option click, so with an empty
        // variant list it never turns on.
        setDoneEnabled(false)
    }

    private fun setDoneEnabled(enable: Boolean) {
        if (enable) {
            // Colour 0 is fully transparent, so this filter leaves the icon as drawn, while the
            // else branch greys it out.
            doneIcon.setColorFilter(0)
        } else {
            doneIcon.setColorFilter(mContext.getColor(R.color.dialogRateBgColor))
        }
        doneIcon.isEnabled = enable
    }

    // Selected option value per variant name
    private val map = HashMap<String, String>()

    private fun showOptions() {
        optionContainer.removeAllViews()
        variantList.forEachIndexed { index, variant ->
            optionContainer.addView(createOptionItem(index, variant))
        }
    }

    /**
     * index is the row's position in optionContainer; checkOptionItemEnable uses it to skip the
     * row that was clicked.
     */
    private fun createOptionItem(index: Int, bean: Variant): View {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.option_container, optionContainer, false)
        val optionName = itemView.findViewById<TextView>(R.id.choose_option_name)
        val flexboxLayout = itemView.findViewById<FlexboxLayout>(R.id.choose_option_flexbox)
        optionName.text = bean.name.capitalizeFirstChar()
        bean.options.forEach {
            val optionItem = LayoutInflater.from(mContext).inflate(R.layout.option_item, flexboxLayout, false) as TextView
            optionItem.text = it
            // The variant name and value travel as view tags, so the click listener and
            // checkOptionItemEnable read them back from any option view.
            optionItem.setTag(R.id.option_key, bean.name)
            optionItem.setTag(R.id.option_value, it)
            optionItem.setOnClickListener { view ->
                val key = view.getTag(R.id.option_key) as String
                val value = view.getTag(R.id.option_value) as String
                val selected = view.isSelected
                // Clicking a selected value clears the pick for that variant. Any other click
                // makes this view the only selected one in its row. For example, with Red picked
                // under Color, clicking Blue deselects Red and sets map["Color"] = "Blue".
                if (selected) {
                    view.isSelected = false
                    map.remove(key)
                } else {
                    for (i in 0 until flexboxLayout.childCount) {
                        flexboxLayout.getChildAt(i).isSelected = flexboxLayout.getChildAt(i) === view
                    }
                    map[key] = value
                }
                checkOptionItemEnable(index)
                checkDoneOK()
            }
            flexboxLayout.addView(optionItem)
        }
        return itemView
    }

    // Enables only the options in other groups that still lead to an existing product
    private fun checkOptionItemEnable(currentIndex: Int) {
        // The clicked row is left alone so its other values stay pickable. Disabling a view here
        // does not clear a value that is already selected in it.
        for (index in 0 until optionContainer.childCount) {
            val childView = optionContainer.getChildAt(index)
            if (index != currentIndex) {
                val flexbox = childView.findViewById<FlexboxLayout>(R.id.choose_option_flexbox)
                for (i in 0 until flexbox.childCount) {
                    val itemView = flexbox.getChildAt(i)
                    val key = itemView.getTag(R.id.option_key) as String
                    val value = itemView.getTag(R.id.option_value) as String
                    itemView.isEnabled = isItemEnable(key, value)
                }
            }
        }
    }

    private fun isItemEnable(key: String, value: String): Boolean {
        // The check works on a copy, so testing a candidate never changes the real selection. For
        // example, with map {Color=Red}, checking Size=L tests {Color=Red, Size=L}; a key that is
        // already present is replaced.
        val option = HashMap<String, String>()
        option.putAll(map)
        option[key] = value
        return products.any { matchOption(it, option) }
    }

    private fun checkDoneOK() {
        // True only when every variant name has an entry in map, which is when done becomes
        // enabled.
        val result = variantList.none {
            map[it.name]==null
        }
        setDoneEnabled(result)
    }
}
