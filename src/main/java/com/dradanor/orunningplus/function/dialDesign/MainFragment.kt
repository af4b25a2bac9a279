/*
 * Drives the main page of the dial design screen hosted by DialDesignActivity. It wires the
 * pointer, number, wallpaper and scale entries, a horizontal strip of eight colour swatches and a
 * four-column grid of dial elements. initView builds both lists and then themes the page
 * background and label colours, while onStart swaps the wallpaper and scale icons by whether the
 * activity's current dial is custom and sets the isCustomDial and hasLoaded flags.
 * buildElementList reads the current DialConfig, keeps its saved elements within a per-dial limit,
 * and returns a fresh element list with chosen and forced entries marked fixed; refreshElementList
 * reruns it and needs initView to have run first.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.orunningplus.function.dialDesign.ColorItemClickListener
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesign.ElementItemClickListener
import com.dradanor.orunningplus.function.dialDesign.ScaleClickListener
import com.dradanor.orunningplus.function.dialDesign.WallpaperClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.DialCustomView
import kotlinx.android.synthetic.main.fragment_dial_design_main.*
import org.greenrobot.eventbus.EventBus

class MainFragment : BaseFragment() {
    /**
     * Casts the host on every access, so the fragment must be attached to a DialDesignActivity;
     * when it is detached or hosted elsewhere the cast throws.
     */
    private val dialDesign get() = activity as DialDesignActivity

    /**
     * 标记各表盘默认可添加元素数量
     */
    private val elementLimits = listOf(0, 1, 0, 1, 2, 3)

    /**
     * Saved elements accepted by the last buildElementList call; it is cleared and refilled on
     * each call and decides which displayed items become fixed.
     */
    private var allElements = mutableListOf<DialElementItem>()

    private lateinit var dialElementList: List<DialElementItem>

    private lateinit var dialConfig: DialConfig

    var hasLoaded = false

    var isCustomDial = false

    /**
     * Set by buildElementList; on default dials a value above 1 also switches on the special
     * handling of DATE and ELECTRICITY.
     */
    var elementLimit = 0

    /**
     * Custom dials use customMaxElements directly as a count, while default dials return
     * defaultMaxElements, which buildElementList treats as an index into elementLimits rather than
     * a count.
     */
    fun getElementLimit(e: DialConfig) = if (e.isCustom) e.customMaxElements else e.defaultMaxElements

    private lateinit var dialElementAdapter: DialElementAdapter

    companion object {

        const val TYPE_NONE = 0

    }

    override fun lazyLoadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_main
    }

    override fun viewResume() {

    }

    override fun initInjector() {
    }


    override fun initView() {

        // Pointer and number are handled by posting a SwitchDialEvent on EventBus, with 3 or 4 as
        // the second argument; wallpaper and scale instead get listener objects that hold this
        // fragment.
        img_dial_design_main_pointer.setOnClickListener { EventBus.getDefault().post(SwitchDialEvent(0, 3)) }

        img_dial_design_main_number.setOnClickListener { EventBus.getDefault().post(SwitchDialEvent(0, 4)) }

        img_dial_design_main_wallpaper.setOnClickListener(WallpaperClickListener(this))

        img_dial_design_main_scale.setOnClickListener(ScaleClickListener(this))

        val dialWhite = ResourceHelper.getColor(R.color.dial_design_no)

        val dialBlack = ResourceHelper.getColor(R.color.dial_design_black)

        val dialRed = ResourceHelper.getColor(R.color.dial_design_red)

        val dialBlue = ResourceHelper.getColor(R.color.dial_design_blue)

        // Eight swatches indexed 0 to 7, with only the first, the "no colour" swatch, starting
        // selected; all share one selected icon and differ in icon and colour.
        val colorList = mutableListOf(
                DialColorItem(true, 0, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_no, color = dialWhite),
                DialColorItem(false, 1, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_black, color = dialBlack),
                DialColorItem(false, 2, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_red, color = dialRed),
                DialColorItem(false, 3, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_blue, color = dialBlue),
                DialColorItem(false, 4, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_gree, color = ResourceHelper.getColor(R.color.dial_design_gree)),
                DialColorItem(false, 5, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_magenta, color = ResourceHelper.getColor(R.color.dial_design_magenta)),
                DialColorItem(false, 6, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_yellow, color = ResourceHelper.getColor(R.color.dial_design_yellow)),
                DialColorItem(false, 7, selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_navyblue, color = ResourceHelper.getColor(R.color.dial_design_navyblue))

        )
        val scaleAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, colorList)

        rv_dial_design_color.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // The listener gets the same list and adapter, so selection changes it makes land on the
        // items the adapter is showing.
        scaleAdapter.onItemClickListener = ColorItemClickListener(colorList, scaleAdapter,this)



        rv_dial_design_color.adapter = scaleAdapter




        // Built before its adapter exists; buildElementList needs the activity's currentItem to be
        // non-null or it throws.
        dialElementList = buildElementList()

        dialElementAdapter = DialElementAdapter(R.layout.item_dial_design_element, dialElementList)

        rv_dial_design_item.layoutManager = GridLayoutManager(activity, 4)

        dialElementAdapter.onItemClickListener = ElementItemClickListener(this)

        rv_dial_design_item.adapter = dialElementAdapter

        // The background is only recoloured when getnavImageColor1() is non-empty; otherwise the
        // layout's own background stays.
        if (!getnavImageColor1().equals("")){
            // Exactly two entries give a left-to-right gradient in which each empty entry becomes
            // white; Color.parseColor throws on a non-empty string it cannot parse.
            if (backGroundColorLists!=null && backGroundColorLists!!.size==2){
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        if (TextUtils.isEmpty(backGroundColorLists?.get(0))) ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),
                        if (TextUtils.isEmpty(backGroundColorLists?.get(1))) ResourceHelper.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(1))
                ))
                fragment_dial_design_main_bg.background = drawable
            }else{
                // A null or empty list, or an empty first entry, falls back to white.
                fragment_dial_design_main_bg.setBackgroundColor(if (backGroundColorLists.isNullOrEmpty() || TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) ResourceHelper.getColor(R.color.white) else Color.parseColor(
                backGroundColorLists?.getOrNull(0)))
            }

        }


        // A null globalTextColor leaves all four labels with their layout colours.
        if (themeColor?.globalTextColor!=null){
            val isLightMode = if (ThemeManager.getInstance().isLightMode())  true else false
            // Skips recolouring the text only for the "white" theme in light mode. Every other
            // combination applies globalTextColor.
            if (themeColor?.themeName != "white" || !isLightMode ){
                // An empty globalTextColor turns the labels white rather than leaving them
                // unchanged.
                tv_pointer.setTextColor(if (TextUtils.isEmpty(
                        themeColor?.globalTextColor)) ResourceHelper.getColor(R.color.white) else Color.parseColor(
                        themeColor?.globalTextColor))
                tv_number.setTextColor(if (TextUtils.isEmpty(
                        themeColor?.globalTextColor)) ResourceHelper.getColor(R.color.white) else Color.parseColor(
                        themeColor?.globalTextColor))
                tv_wallpaper.setTextColor(if (TextUtils.isEmpty(
                        themeColor?.globalTextColor)) ResourceHelper.getColor(R.color.white) else Color.parseColor(
                        themeColor?.globalTextColor))
                tv_scale.setTextColor(if (TextUtils.isEmpty(
                        themeColor?.globalTextColor)) ResourceHelper.getColor(R.color.white) else Color.parseColor(
                        themeColor?.globalTextColor))


            }
        }

    }

    /**
     * 构建表盘元素列表
     * [allElements] 该表盘已选择的元素，根据自定义表盘和自带表盘解析
     */
    fun buildElementList(): MutableList<DialElementItem> {

        /**
         * 生成全部元素
         */
        val elements = mutableListOf(
                DialElementItem(false, element = DialCustomView.Element.STEP, text = ResourceHelper.getString(R.string.welcome_setmysetp_title)),
                DialElementItem(false, element = DialCustomView.Element.HEART_RATE, text = ResourceHelper.getString(R.string.manage_hr)),
                DialElementItem(false, element = DialCustomView.Element.DISTANCE, text = ResourceHelper.getString(R.string.manage_distance)),
                DialElementItem(false, element = DialCustomView.Element.CALORIES, text = ResourceHelper.getString(R.string.sport_detail_calories)),
                DialElementItem(false, element = DialCustomView.Element.DATE, text = ResourceHelper.getString(R.string.sport_chart_time)),
                DialElementItem(false, element = DialCustomView.Element.WEATHER, text = ResourceHelper.getString(R.string.settings_weather)),
                DialElementItem(false, element = DialCustomView.Element.ELECTRICITY, text = ResourceHelper.getString(R.string.watchface_electric_quantity))
        )


        // 心率没就删掉
        if (!SpHelper.getBoolean("device_support_hr", false)) {
            // Index 1 is HEART_RATE in the list above, so without heart-rate support six elements
            // remain.
            elements.removeAt(1)
        }

        allElements.clear()

        // Throws if the activity has no current dial; dialConfig and elementLimit are refreshed
        // from it on every build.
        val e = dialDesign.currentItem!!

        dialConfig = e

        elementLimit = getElementLimit(dialConfig)

        AppLogger.log("getDialElementList ${e.elements}")

        // 先添加收藏的元素
        for (item in e.elements) {
            // Saved elements are scanned in order and one already accepted is skipped, so
            // duplicates in e.elements count once.
            var alreadyAdded=false
          for ( i in  allElements){
              if (i.element == item.element){
                  alreadyAdded=true
              }
          }
            // Custom dials cap at elementLimit itself, while default dials look the cap up, so
            // defaultMaxElements 5 gives 3 and 0 or 2 let nothing through.
            val limit = if (e.isCustom) elementLimit else elementLimits[elementLimit]

            if (!alreadyAdded &&
                    allElements.size < limit
            ) {

                // On default dials with an index above 1, DATE and ELECTRICITY are never accepted
                // and do not use up the cap, since they are dropped after the size check. Example:
                // cap 2 with saved [DATE, STEP, WEATHER, CALORIES] accepts STEP and WEATHER only.
                if (!e.isCustom && elementLimit>1){
                    if (item.element!=DialCustomView.Element.DATE && item.element!=DialCustomView.Element.ELECTRICITY){
                        allElements.add(item)
                    }
                }else{
                    allElements.add(item)
                }


            }

        }


        // 再标记已选择及固定的元素
        for (item in elements) {

            AppLogger.log("getDialElementList $item")

            // An element is fixed when it was accepted above; the items are created fresh on each
            // call, so isFixed only goes from false to true here.
            var selected=false
            for (i in allElements){
              if (i.element==item.element){
                  selected=true
              }
            }

            if (selected) {
                item.isFixed = true
            }

            // On those same default dials DATE and ELECTRICITY are fixed even though they were
            // left out of allElements.
            if (!e.isCustom && elementLimit>1){
                if (item.element == DialCustomView.Element.DATE || item.element == DialCustomView.Element.ELECTRICITY){
                    item.isFixed = true
                }
            }

        }

        // Returns the full display list, not allElements; with heart rate supported it holds seven
        // items.
        return elements
    }


    /**
     * 刷新表盘元素列表
     */
    fun refreshElementList() {
        // Needs initView to have set dialElementAdapter; the field and the adapter's data are both
        // replaced by the rebuilt list.
        dialElementList = buildElementList()
        dialElementAdapter.setNewData(dialElementList)
    }

    override fun onStart() {
        super.onStart()

        // Both flags and both icons are reset first, so with no current dial the flags stay false
        // and the default icons remain.
        isCustomDial = false

        hasLoaded = false

        img_dial_design_main_wallpaper.setImageResource(R.mipmap.dial_design_wallpaper_default)
        img_dial_design_main_scale.setImageResource(R.mipmap.dial_design_scale_default)

        dialDesign.currentItem?.let { e ->
            if (e.isCustom) {
                img_dial_design_main_scale.setImageResource(R.mipmap.dial_design_scale)
                img_dial_design_main_wallpaper.setImageResource(R.mipmap.dial_design_wallpaper)
                isCustomDial = true
                hasLoaded = true
            }else{
                img_dial_design_main_scale.setImageResource(R.mipmap.dial_design_scale_default)
                isCustomDial = false

                img_dial_design_main_wallpaper.setImageResource(R.mipmap.dial_design_wallpaper)
                hasLoaded = true
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
