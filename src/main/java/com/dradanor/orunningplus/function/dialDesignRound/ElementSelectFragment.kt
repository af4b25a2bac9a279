/*
 * Shows the picker for a round dial's infograph elements: a row of eight color swatches and a
 * four-column grid of dial elements such as steps, distance and weather. initView tints the header
 * and backgrounds from the theme getters when getnavImageColor1 is non-empty, and wires the close
 * icon to an EventBus post. onStart builds both lists and adapters, giving DialScaleClickListener
 * and ElementItemClickListener this fragment. The grid is pre-marked from the DialConfig held by
 * the hosting DialDesignRoundActivity, capped at that dial's element limit and with one mark per
 * element type.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.orunningplus.function.dialDesign.ElementItemClickListener
import com.dradanor.orunningplus.function.dialDesignRound.DialScaleClickListener
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.dialDesign.DialElementAdapter
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.EventBus

class ElementSelectFragment :
    BaseFragment() {
    /**
     * Evaluated on each access by casting the host activity, so it throws unless the fragment is
     * attached to a DialDesignRoundActivity; buildDialElementList reads dialDesignItem through it.
     */
    val dialDesign get() = activity as DialDesignRoundActivity
    /**
     * Elements taken from the current dial, at most one per DialCustomView.Element type and at
     * most maxElementCount entries; cleared and refilled by each buildDialElementList call.
     */
    private var selectedElements = mutableListOf<DialElementItem>()
    private lateinit var dialDesignInfo: DialConfig
    /**
     * Cap on selectedElements, recomputed from the dial's config on every list build; at 0 no
     * element is pre-marked.
     */
    private var maxElementCount = 0
    private lateinit var dialElementAdapter: DialElementAdapter
    /**
     * Public and lateinit: assigned in onStart, so reading it earlier throws
     * UninitializedPropertyAccessException. The same list object backs dialElementAdapter.
     */
    lateinit var dialElementList: MutableList<DialElementItem>

    companion object {
        // Index given to the first color entry, the only one built with true as its first
        // argument.
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_dial_design_scale
    override fun initInjector() {
    }


    override fun lazyLoadData() {

    }

    override fun viewResume() {

    }

    override fun initView() {
        // Theming applies only when getnavImageColor1 returns something other than the empty
        // string; otherwise the layout's own colors stay.
        if (getnavImageColor1() != "") {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The title and close icon are tinted unless the theme is "white" and light mode is on.
            // In that combination the layout's own colors stay.
            if (!(getThemeColor()?.themeName?.equals("white") == true && isLightMode)) {

                // A non-empty globalTextColor goes through Color.parseColor, which takes forms
                // such as #RRGGBB.
                requireView().findViewById<TextView>(R.id.tv_dial_design_page_title)
                    .setTextColor(getThemeColor()?.globalTextColor.let {
                        // An empty or missing value falls back to white.
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    })
                // The close icon gets the same color as the title, through a color filter.
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                    .setColorFilter(getThemeColor()?.globalTextColor.let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    })
            }
            // Exactly two background colors make a left-to-right gradient; a list of any other
            // size uses its first entry as a solid color, and a missing list or entry falls back
            // to white through getOrNull and isEmpty.
            if (getBackGroundColorLists()?.size == 2) {
                val colos = intArrayOf(
                    getBackGroundColorLists()?.get(0).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    },
                    getBackGroundColorLists()?.get(1).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    }
                )
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colos)


                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackground(drawable)
                // The second view gets its own drawable from the shared constant state, since one
                // Drawable instance keeps a single set of bounds and callback and cannot serve two
                // views.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackground(drawable.constantState?.newDrawable())
            } else {
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackgroundColor(getBackGroundColorLists()?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    })

                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).setBackgroundColor(
                    getBackGroundColorLists()?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    }
                )
            }

        }
        // Runs whatever the theme branch did, so the title text and close action are set even when
        // no theming applies.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
            .setText(R.string.watchface_infograph)
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
            .setOnClickListener {
                // Posts through the default EventBus with two zero arguments; the page reacts only
                // through whichever subscriber handles that event.
                ImageUtils.postEvent(0, 0, EventBus.getDefault())
            }
    }

    /**
     * Runs on every start of the fragment, so both adapters and lists are rebuilt and the element
     * marks are re-read from the dial each time.
     */
    override fun onStart() {
        super.onStart()
        val colorList = mutableListOf<DialColorItem>()
        // Eight swatches with indices 0 to 7; only DEFAULT_INDEX starts with true, and every entry
        // shares the dial_design_color_select image and takes its color through ResourceHelper.
        colorList.add(
            DialColorItem(
                true,
                DEFAULT_INDEX,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_no,
                0,
                ResourceHelper.getColor(R.color.dial_design_no)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                1,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_black,
                0,
                ResourceHelper.getColor(R.color.dial_design_black)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                2,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_red,
                0,
                ResourceHelper.getColor(R.color.dial_design_red)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                3,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_blue,
                0,
                ResourceHelper.getColor(R.color.dial_design_blue)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                4,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_gree,
                0,
                ResourceHelper.getColor(R.color.dial_design_gree)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                5,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_magenta,
                0,
                ResourceHelper.getColor(R.color.dial_design_magenta)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                6,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_yellow,
                0,
                ResourceHelper.getColor(R.color.dial_design_yellow)
            )
        )
        colorList.add(
            DialColorItem(
                false,
                7,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_navyblue,
                0,
                ResourceHelper.getColor(R.color.dial_design_navyblue)
            )
        )
        val color_adapter =
            DialScaleAdapter(
                R.layout.item_dial_design_scale,
                colorList
            )
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color)
            .setLayoutManager(
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
        // The listener receives the same colorList and adapter that the row displays, so both work
        // on the same entries.
        color_adapter.setOnItemClickListener(DialScaleClickListener(colorList, color_adapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color)
            .setAdapter(color_adapter)

        dialElementList = buildDialElementList()

        dialElementAdapter =
            DialElementAdapter(
                R.layout.item_dial_design_element,
                dialElementList
            )
        // Four columns: seven elements fill one row and three cells of the next, six when heart
        // rate is removed.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item)
            .setLayoutManager(GridLayoutManager(activity, 4))
        dialElementAdapter.setOnItemClickListener(ElementItemClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item)
            .setAdapter(dialElementAdapter)
    }

    /**
     * Builds the offered elements in a fixed order (step, heart rate, distance, calories, date,
     * weather, electricity), each unselected, then marks those already on the dial.
     */
    private fun buildDialElementList(): MutableList<DialElementItem> {
        val resource = ResourceHelper
        val dialElementList = mutableListOf<DialElementItem>()

        with(resource) {
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.STEP,
                    getString(R.string.welcome_setmysetp_title)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.HEART_RATE,
                    getString(R.string.manage_hr)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.DISTANCE,
                    getString(R.string.manage_distance)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.CALORIES,
                    getString(R.string.sport_detail_calories)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.DATE,
                    getString(R.string.sport_chart_time)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.WEATHER,
                    getString(R.string.settings_weather)
                )
            )
            dialElementList.add(
                DialElementItem(
                    false,
                    DialCustomView.Element.ELECTRICITY,
                    getString(R.string.watchface_electric_quantity)
                )
            )
        }

        // A missing device_support_hr value counts as false. Index 1 is HEART_RATE only because of
        // the order above; adding or moving an entry before it would remove a different element.
        if (!SpHelper.getBoolean("device_support_hr", false)
        ) {
            dialElementList.removeAt(1)
        }

        // Cleared first because onStart calls this again on each start, and the field would
        // otherwise keep the previous pass's elements.
        selectedElements.clear()
        // The host must have dialDesignItem set before onStart, or the non-null assertion throws
        // NullPointerException.
        dialDesignInfo = dialDesign.dialDesignItem!!
        // A custom dial takes customMaxElements and any other dial defaultMaxElements, as the
        // main page does; the limit sets how many dial elements get pre-selected below.
        maxElementCount = if (!dialDesignInfo.isCustom) dialDesignInfo.defaultMaxElements
        else dialDesignInfo.customMaxElements

        // Take the dial's elements, skipping repeated types, up to the allowed count
        dialDesignInfo.elements.forEach { element ->
            AppLogger.log("getDialElementList $element")
            // Example with maxElementCount 3 and dial elements STEP, STEP, DATE, WEATHER,
            // DISTANCE: the second STEP is skipped as a repeat and DISTANCE is dropped by the cap,
            // leaving STEP, DATE, WEATHER.
            var isAdded = false
            selectedElements.forEach {
                if (it.element == element.element) isAdded = true
            }
            if (!isAdded && selectedElements.size < maxElementCount) {
                selectedElements.add(element)
            }
        }

        // Mark the offered elements whose type is already on the dial
        dialElementList.forEach { element ->
            AppLogger.log("getDialElementList $element")
            // Matching is by element type only, so a fresh grid item of the same type is flagged
            // rather than the stored dial item reused. Marks are only ever set to true, which
            // works because every item was built false above; in the example, STEP, DATE and
            // WEATHER end up marked.
            var isOnDial = false
            selectedElements.forEach {
                if (it.element == element.element) isOnDial = true
            }
            if (isOnDial) {
                element.isSelected = true
            }
        }

        // The caller stores this list in dialElementList and hands it to the grid adapter.
        return dialElementList
    }
}
