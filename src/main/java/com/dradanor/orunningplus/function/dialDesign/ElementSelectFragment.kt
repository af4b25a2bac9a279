/*
 * Drives the element-and-colour page of the dial designer hosted by DialDesignActivity. initView
 * tints the header and background from the fragment's theme data. onStart rebuilds both lists from
 * scratch each time the fragment starts: eight colour swatches and the measurement elements, whose
 * selection is derived from the activity's current dial and capped by its element limit, with DATE
 * and ELECTRICITY pre-marked on non-custom dials. The two RecyclerViews then get their adapters
 * and click listeners, which receive this fragment and the colour list to act on.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.dialDesign.ColorItemClickListener
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesign.ElementItemClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.fragment_dial_design_scale.*
import org.greenrobot.eventbus.EventBus

class ElementSelectFragment : BaseFragment() {
    /**
     * The cast runs on every access, so the fragment must be attached to a DialDesignActivity or
     * this throws.
     */
    private val dialDesign get() = activity as DialDesignActivity

    companion object {
        const val defaultIndex = 0
    }

    /**
     * These three fields are assigned only in onStart; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialElementAdapter: DialElementAdapter
    private lateinit var dialElementList: List<DialElementItem>
    private lateinit var dialInfo: DialConfig
    private var maxElements = 0

    // element limit of a non-custom dial, indexed by its element count
    private val elementLimits = listOf(0, 1, 0, 1, 2, 3)

    /**
     * Picks defaultMaxElements for a non-custom dial and customMaxElements for a custom one;
     * nothing clamps the value.
     */
    private fun getMaxElementCount(dialInfo: DialConfig): Int {
        return if (!dialInfo.isCustom) {
            dialInfo.defaultMaxElements
        } else {
            dialInfo.customMaxElements
        }
    }

    /**
     * Holds element items taken from the dial's config, matched to grid items by element type
     * only; it is cleared and refilled on each onStart.
     */
    private val selectedElements: MutableList<DialElementItem> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_scale
    }

    override fun initInjector() {

    }

    override fun lazyLoadData() {


    }

    override fun initView() {

        // Theme tinting is skipped entirely when getnavImageColor1() returns an empty string,
        // leaving the layout's own colours.
        if (getnavImageColor1() != "") {
            val light = ThemeManager.getInstance().isLightMode()
            // The white theme in light mode keeps the default title and close-icon colours; other
            // themes use globalTextColor for both.
            if (!(themeColor?.themeName == "white" && light)){
                // An empty or missing colour string uses the R.color.white colour value, and any
                // other string must parse.
                tv_dial_design_page_title.setTextColor(if (TextUtils.isEmpty(themeColor?.globalTextColor))  ResourceHelper.getColor(R.color.white) else Color.parseColor(themeColor?.globalTextColor))
                img_dial_design_page_close.setColorFilter(if (TextUtils.isEmpty(themeColor?.globalTextColor))  ResourceHelper.getColor(R.color.white) else Color.parseColor(themeColor?.globalTextColor))

            }
            val backGroundColorLists =  backGroundColorLists
            // Two colours give a left-to-right gradient; any other size uses only the first entry,
            // so a null or empty list gives white.
            if (backGroundColorLists?.size == 2){
                val colors = IntArray(2)
                colors[0] =  if (TextUtils.isEmpty(backGroundColorLists?.get(0)))  ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(0))
                colors[1] =  if (TextUtils.isEmpty(backGroundColorLists?.get(1)))  ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(1))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                fragment_dial_design_scale_bg.background = gradientDrawable
                layout_dial_design_page_bg.background = gradientDrawable

            }else{
                fragment_dial_design_scale_bg.setBackgroundColor(  if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))   ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))
                layout_dial_design_page_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))  ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))

            }

        }

        tv_dial_design_page_title.setText(R.string.watchface_infograph)
        // The close button only posts an event through ImageUtils.postEvent on the default
        // EventBus; nothing is closed here directly.
        img_dial_design_page_close.setOnClickListener {
            ImageUtils.postEvent(0, 0, EventBus.getDefault())
        }
    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Because the lists are built in onStart, each return to the page discards prior list state
     * and rereads the activity's current dial.
     */
    override fun onStart() {
        super.onStart()

        val noColor = ResourceHelper.getColor(R.color.dial_design_no)
        val blackColor = ResourceHelper.getColor(R.color.dial_design_black)
        val redColor = ResourceHelper.getColor(R.color.dial_design_red)
        val blueColor = ResourceHelper.getColor(R.color.dial_design_blue)
        val greenColor = ResourceHelper.getColor(R.color.dial_design_gree)
        val magentaColor = ResourceHelper.getColor(R.color.dial_design_magenta)
        val yellowColor = ResourceHelper.getColor(R.color.dial_design_yellow)
        val navyblueColor = ResourceHelper.getColor(R.color.dial_design_navyblue)

        // Swatch ids run 0 to 7 in list order, and the first swatch, with the dial_design_no
        // colour, starts selected on every start.
        val colorList = mutableListOf(
            DialColorItem(true, 0, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_no, color = noColor),
            DialColorItem(false, 1, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_black, color = blackColor),
            DialColorItem(false, 2, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_red, color = redColor),
            DialColorItem(false, 3, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_blue, color = blueColor),
            DialColorItem(false, 4, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_gree, color = greenColor),
            DialColorItem(false, 5, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_magenta, color = magentaColor),
            DialColorItem(false, 6, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_yellow, color = yellowColor),
            DialColorItem(false, 7, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_navyblue, color = navyblueColor)
        )




        val stepName = ResourceHelper.getString(R.string.welcome_setmysetp_title)
        val heartRateName = ResourceHelper.getString(R.string.manage_hr)
        val distanceName = ResourceHelper.getString(R.string.manage_distance)
        val caloriesName = ResourceHelper.getString(R.string.sport_detail_calories)
        val dateName = ResourceHelper.getString(R.string.sport_chart_time)
        val weatherName = ResourceHelper.getString(R.string.settings_weather)
        val batteryName = ResourceHelper.getString(R.string.watchface_electric_quantity)
        // Grid order is fixed here; the heart-rate removal below depends on HEART_RATE being at
        // index 1.
        val dialElementList = mutableListOf(
            DialElementItem(false, DialCustomView.Element.STEP, stepName),
            DialElementItem(false, DialCustomView.Element.HEART_RATE, heartRateName),
            DialElementItem(false, DialCustomView.Element.DISTANCE, distanceName),
            DialElementItem(false, DialCustomView.Element.CALORIES, caloriesName),
            DialElementItem(false, DialCustomView.Element.DATE, dateName),
            DialElementItem(false, DialCustomView.Element.WEATHER, weatherName),
            DialElementItem(false, DialCustomView.Element.ELECTRICITY, batteryName)
        )

        // Without the saved heart-rate support flag the HR tile is dropped. A HEART_RATE element
        // from the dial config can still enter selectedElements, since that loop does not consult
        // this list.
        if (!SpHelper.getBoolean("device_support_hr", false)){
            dialElementList.removeAt(1)

        }

        // 清除现有已选项
        selectedElements.clear()

        // currentItem must be non-null by the time the fragment starts, or !! throws.
        dialInfo = dialDesign.currentItem!!
        maxElements = getMaxElementCount(dialInfo)

        // 填充已选项
        val dialElements = dialInfo.elements
        AppLogger.log("getDialElementList "+dialElements)
        // Dial elements are visited in config order, so when the limit cuts the list the earliest
        // entries win; the inner loop drops repeats of an element type.
        for (element in dialElements) {
            var contains = false
            for (ele in selectedElements) {
                if (ele.element == element.element) {
                    contains = true
                }
            }

            // For a non-custom dial with limit 4, elementLimits[4] = 2, so two elements other than
            // DATE and ELECTRICITY are kept, and the marking loop adds DATE and ELECTRICITY for 4
            // in all. Limit 2 keeps none and relies on those two alone. A limit above 5 is outside
            // elementLimits and throws.
            val maxAllowed = if (dialInfo.isCustom) maxElements else elementLimits[maxElements]

            if (!contains && selectedElements.size < maxAllowed) {
                // Custom dials and limits of 0 or 1 accept any element type. Larger non-custom
                // limits keep DATE and ELECTRICITY out of the count, since the loop below marks
                // them anyway.
                if (dialInfo.isCustom || maxElements <= 1) {
                    selectedElements.add(element)
                } else {
                    if (element.element != DialCustomView.Element.DATE && element.element != DialCustomView.Element.ELECTRICITY) {
                        selectedElements.add(element)
                    }
                }
            }
        }

        // 描边状态
        for (dial in dialElementList) {
            AppLogger.log("getDialElementList "+dial)
            var contains = false
            for (element in selectedElements) {
                if (element.element == dial.element) {
                    if (dial.element != DialCustomView.Element.ELECTRICITY && dial.element != DialCustomView.Element.DATE) {
                        contains = true
                    } else {
                        contains = true
                    }
                }
            }
            // A grid item is marked when any selected element shares its type. Items are only ever
            // set to true here, each being freshly built on this onStart.
            if (contains) {
                dial.isSelected = true
            }

            // 非自定义表盘 日期和电量默认已选
            if (!dialInfo.isCustom && maxElements > 1) {
                // DATE and ELECTRICITY are marked even when absent from the dial's config, on
                // non-custom dials with a limit above 1.
                if (dial.element == DialCustomView.Element.DATE) {
                    dial.isSelected = true
                }
                if (dial.element == DialCustomView.Element.ELECTRICITY) {
                    dial.isSelected = true
                }
            }
        }

        // The local list shadows the field, so the explicit this@ qualifier is what stores it.
        this@ElementSelectFragment.dialElementList = dialElementList

        val mScaleAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, colorList)
        rv_dial_design_color.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The listener gets the same colorList instance the adapter shows, plus this fragment.
        mScaleAdapter.onItemClickListener = ColorItemClickListener(colorList, mScaleAdapter, this@ElementSelectFragment)
        rv_dial_design_color.adapter = mScaleAdapter

        dialElementAdapter = DialElementAdapter(R.layout.item_dial_design_element, dialElementList)
        rv_dial_design_item.layoutManager = GridLayoutManager(activity, 4)
        // Element clicks go to ElementItemClickListener, with this fragment as its only input.
        dialElementAdapter.onItemClickListener = ElementItemClickListener(this@ElementSelectFragment)
        rv_dial_design_item.adapter = dialElementAdapter
    }

}
