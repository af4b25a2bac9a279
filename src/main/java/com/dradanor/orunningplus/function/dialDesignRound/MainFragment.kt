/*
 * Builds the main page of the round dial designer. initView colours the background and labels,
 * wires the four buttons, fills a horizontal colour strip and fills a four-column element grid.
 * buildDialElements turns the host activity's dialDesignItem into the element grid's data. It
 * copies that item's elements into chosenElements, up to a limit, and marks the matching grid
 * entries as selected. updateDialElements reruns that build and hands the result to the adapter,
 * so it needs initView to have run first. onStart recomputes the public scaleEnabled and
 * stateReady flags and the button images from the same activity item.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.dialDesign.DialElementAdapter
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.view.DialCustomView

import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesign.ElementItemClickListener
import com.dradanor.orunningplus.function.dialDesignRound.DialScaleClickListener
import com.dradanor.orunningplus.function.dialDesign.ScaleClickListener
import com.dradanor.orunningplus.function.dialDesign.WallpaperClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_dial_design_main.*

import org.greenrobot.eventbus.EventBus

class MainFragment : BaseFragment() {
    /**
     * Re-evaluated on every access, so it works only while the fragment is attached to a
     * DialDesignRoundActivity. With any other host, or with no activity, the cast throws.
     */
    private val dialDesign get() = activity as DialDesignRoundActivity

    override fun initInjector() {

    }

    companion object {

        const val DEFAULT_INDEX = 0

    }

    /**
     * Cleared at every onStart and set to true there only when the activity has a dialDesignItem.
     */
    var stateReady = false
    /**
     * True only for a custom dial; set in onStart.
     */
    var scaleEnabled = false
    /**
     * Upper bound on chosenElements. buildDialElements recomputes it from dialState.
     */
    var elementLimit = 0
    /**
     * Snapshot of the activity's dialDesignItem, retaken on each buildDialElements call.
     */
    var dialState: DialConfig? = null
    /**
     * Assigned in initView. Calling updateDialElements before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialElementAdapter: DialElementAdapter
    lateinit var dialElementList: List<DialElementItem>
    /**
     * Cleared and refilled by every buildDialElements call, so repeated calls do not accumulate
     * entries.
     */
    var chosenElements: MutableList<DialElementItem> = ArrayList()


    override fun getLayoutId(): Int = R.layout.fragment_dial_design_main

    override fun lazyLoadData() {
    }

    override fun viewResume() {

    }

    override fun initView() {

        // The background is painted only when getnavImageColor1 is not the empty string. A null
        // value also passes this check.
        if (getnavImageColor1() != "") {
            // Exactly two colours give a left-to-right gradient. A null list fails the size test
            // and falls to the single-colour branch.
            if (getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(
                    getBackGroundColorLists()?.get(0).let {
                        // An empty or null entry falls back to white. A non-empty string that
                        // Color.parseColor cannot read throws IllegalArgumentException.
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    },
                    getBackGroundColorLists()?.get(1).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                    }
                )
                fragment_dial_design_main_bg.background =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            } else {
                // getOrNull keeps an empty list from throwing. For example, [] or a null list
                // gives white, and ["#FF0000"] gives solid red.
                fragment_dial_design_main_bg.setBackgroundColor(getBackGroundColorLists()?.getOrNull(0).let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
            }
        }

        // The four label colours are left unchanged when there is no globalTextColor.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightTheme = ThemeManager.getInstance().isLightMode()
            // Skipped only when both hold: the theme is named "white" and the app is in light
            // mode. A "white" theme in dark mode still recolours the labels.
            if (getThemeColor()?.themeName != "white" || !isLightTheme) {
                tv_pointer.setTextColor(getThemeColor()?.globalTextColor.let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
                tv_number.setTextColor(getThemeColor()?.globalTextColor.let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
                tv_wallpaper.setTextColor(getThemeColor()?.globalTextColor.let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
                tv_scale.setTextColor(getThemeColor()?.globalTextColor.let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
            }
        }
        // Pointer and number do not change this fragment. They post a ChangeSetting event naming
        // which settings fragment to switch to.
        img_dial_design_main_pointer.setOnClickListener {
            EventBus.getDefault()
                .sendEvent(DialEventBusEvent.ChangeSetting(DialEventBusEvent.ChangeSetting.SettingSwitchFragment.POINTER_In))
        }
        img_dial_design_main_number.setOnClickListener {
            EventBus.getDefault()
                .sendEvent(DialEventBusEvent.ChangeSetting(DialEventBusEvent.ChangeSetting.SettingSwitchFragment.NUMBER_In))
        }
        // Wallpaper and scale clicks are handled by listener objects that receive this fragment,
        // giving them access to its public fields.
        img_dial_design_main_wallpaper
            .setOnClickListener(WallpaperClickListener(this))

        img_dial_design_main_scale.setOnClickListener(
            ScaleClickListener(this)
        )

        //分割线
        val list: MutableList<DialColorItem> = mutableListOf(

            DialColorItem(
                true,
                0,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_no,
                0,
                ResourceHelper.getColor(R.color.dial_design_no),
            ),
            DialColorItem(
                false,
                1,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_black,
                0,
                ResourceHelper.getColor(R.color.dial_design_black),
            ),
            DialColorItem(
                false,
                2,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_red,
                0,
                ResourceHelper.getColor(R.color.dial_design_red),
            ),
            DialColorItem(
                false,
                3,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_blue,
                0,
                ResourceHelper.getColor(R.color.dial_design_blue),
            ),
            DialColorItem(
                false,
                4,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_gree,
                0,
                ResourceHelper.getColor(R.color.dial_design_gree),
            ),
            DialColorItem(
                false,
                5,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_magenta,
                0,
                ResourceHelper.getColor(R.color.dial_design_magenta),
            ),
            DialColorItem(
                false,
                6,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_yellow,
                0,
                ResourceHelper.getColor(R.color.dial_design_yellow),
            ),
            DialColorItem(
                false,
                7,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_navyblue,
                0,
                ResourceHelper.getColor(R.color.dial_design_navyblue),
            ),


            )

        // The colour strip has eight fixed entries. Only the first (the "no colour" swatch) starts
        // selected, and the second constructor argument runs 0 to 7, matching each entry's
        // position.
        val adapter = DialScaleAdapter(R.layout.item_dial_design_scale, list)
        rv_dial_design_color.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }

        // The listener receives the same list instance and adapter, so a selection change it makes
        // acts on the data the adapter shows.
        adapter.setOnItemClickListener(DialScaleClickListener(list, adapter, this))
        rv_dial_design_color
            .setAdapter(adapter)

        //分割线

        //分割线
        dialElementList = buildDialElements()

        // The adapter starts with the list built just above. Later rebuilds replace its data
        // through updateDialElements.
        dialElementAdapter =
            DialElementAdapter(R.layout.item_dial_design_element, dialElementList)



        rv_dial_design_item.apply {
            // Four columns: the seven candidate elements fill 4 + 3 cells, or 4 + 2 without heart
            // rate.
            layoutManager = GridLayoutManager(activity, 4)
        }
        dialElementAdapter.setOnItemClickListener(ElementItemClickListener(this))
        rv_dial_design_item
            .setAdapter(dialElementAdapter)


        //分割线


    }

    /**
     * 获取表盘元素列表，并标记已选中的元素
     */
    fun buildDialElements(): MutableList<DialElementItem> {

        // Fresh items on every call, all unselected. HEART_RATE must stay at index 1 for the
        // removal below.
        val list =
            mutableListOf(

                DialElementItem(
                    false,
                    DialCustomView.Element.STEP,
                    ResourceHelper.getString(R.string.welcome_setmysetp_title)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.HEART_RATE,
                    ResourceHelper.getString(R.string.manage_hr)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.DISTANCE,
                    ResourceHelper.getString(R.string.manage_distance)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.CALORIES,
                    ResourceHelper.getString(R.string.sport_detail_calories)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.DATE,
                    ResourceHelper.getString(R.string.sport_chart_time)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.WEATHER,
                    ResourceHelper.getString(R.string.settings_weather)
                ),
                DialElementItem(
                    false,
                    DialCustomView.Element.ELECTRICITY,
                    ResourceHelper.getString(R.string.watchface_electric_quantity)
                ),
            )
        // removeAt(1) deletes by position, not by element. Reordering the list above would remove
        // a different entry.
        if (!SpHelper.getBoolean("device_support_hr", false)) {
            list.removeAt(1)
        }
        chosenElements.clear()
        // The `!!` below throws NullPointerException if the activity has no dialDesignItem at this
        // point.
        dialState = dialDesign.dialDesignItem


        // A non-custom dial uses defaultMaxElements and a custom dial uses customMaxElements.
        elementLimit = dialState!!.run {
            if (!isCustom) defaultMaxElements else customMaxElements
        }.also {
            AppLogger.log("返回的元素个数：$it")
        }

        // Copies the saved elements in order, skipping duplicates by element and stopping at
        // elementLimit. For example, with limit 3 and saved [STEP, STEP, DATE, WEATHER, DISTANCE],
        // the result is STEP, DATE, WEATHER. The entries added are the saved objects, not the grid
        // items.
        chosenElements.run {
            dialState!!
                .elements
                .also { AppLogger.log("返回的元素：" + it) }
                .forEach {
                    AppLogger.log("getDialElementList $it")
                    if (chosenElements.any { e -> e.element == it.element }.not()
                        && size < elementLimit
                    ) {
                        add(it)
                    }
                }
        }

        // A grid item is marked selected when its element is in chosenElements. A chosen element
        // missing from the grid, such as heart rate after its removal, is simply not shown.
        list.forEach {
            AppLogger.log("getDialElementList $it")

            if (chosenElements.any { e -> e.element == it.element }.not()) {
                // do nothing
            } else {
                it.isSelected = true
            }

        }
        return list
    }

    /**
     * Rebuilds the grid from the activity's current dialDesignItem and pushes it to the adapter
     * created in initView.
     */
    fun updateDialElements() {
        dialElementList = buildDialElements()
        AppLogger.log("MainFragment更新 $dialElementList")
        dialElementAdapter.setNewData(dialElementList)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every start, so the flags and images always reflect the activity's current item
     * rather than an earlier visit.
     */
    override fun onStart() {
        super.onStart()
        scaleEnabled = false
        stateReady = false
        // Defaults first. If dialDesignItem is null, these images stay and both flags remain
        // false.
        img_dial_design_main_wallpaper
            .setImageResource(R.mipmap.dial_design_wallpaper_default)
        img_dial_design_main_scale
            .setImageResource(R.mipmap.dial_design_scale_default)

        dialDesign.dialDesignItem?.let {
            // A custom dial activates both the scale and wallpaper images and enables scale.
            if (it.isCustom) {
                img_dial_design_main_scale
                    .setImageResource(R.mipmap.dial_design_scale)
                img_dial_design_main_wallpaper
                    .setImageResource(R.mipmap.dial_design_wallpaper)
                scaleEnabled = true
                stateReady = true
            } else {
                img_dial_design_main_scale
                    .setImageResource(R.mipmap.dial_design_scale_default)
                scaleEnabled = false
                img_dial_design_main_wallpaper
                    .setImageResource(R.mipmap.dial_design_wallpaper)
                stateReady = true
            }
        }
    }


}
