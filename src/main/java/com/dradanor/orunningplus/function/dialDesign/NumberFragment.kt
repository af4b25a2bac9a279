/*
 * Shows the digital-number page of the dial designer: a horizontal row of eight colour choices and
 * a three-column grid of six number styles, both drawn by DialScaleAdapter. initView sets only the
 * title, the close action and the theme colours. Both lists are built in onStart, so every restart
 * of the page rebuilds them from their default flags. Each click listener receives the same list
 * and adapter as its RecyclerView, and this is how a click reaches what is drawn.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.orunningplus.function.dialDesign.DialColorClickListener
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialItemClickListener
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.EventBus

/**
 * Number-style page of the dial designer. It works on the DialDesignActivity it is attached to, so
 * the page reads the activity's current dial config when it starts.
 */
class NumberFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * The cast runs again on each access and throws when the fragment is detached (activity is
     * null) or hosted by another activity type, so it must only be read while the fragment is
     * attached.
     */
    val dialDesignActivity get() = activity as DialDesignActivity

    override fun getLayoutId() = R.layout.fragment_dial_design_scale

    override fun initView() {
        // Both pages in this document inflate fragment_dial_design_scale, and this title string is
        // what tells them apart.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setText(R.string.watchface_digital)
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                .setOnClickListener {
                    // The close icon does nothing locally; it only posts a page event with both
                    // arguments 0 on the default EventBus, and the subscribers decide what
                    // happens.
                    ImageUtils.postPageEvent(0, 0, EventBus.getDefault())
                }

        // Theme recolouring runs only when getnavImageColor1() returns a non-empty value;
        // otherwise the title, the icon and both backgrounds keep their layout colours.
        if (getnavImageColor1() != "") {
            val value =
                ThemeManager.getInstance().isLightMode()
            // When the theme is named "white" and light mode is on, the empty branch leaves the
            // title and the close icon as inflated. Every other case paints both with
            // globalTextColor, or with the white resource when that value is null or empty.
            if (themeColor?.themeName == "white" && value) {
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
                        .setTextColor(themeColor?.globalTextColor.let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                        .setColorFilter(themeColor?.globalTextColor.let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })
            }
            // A list of exactly two colour strings becomes a left-to-right gradient, e.g.
            // ["#FF0000", "#0000FF"] fades from red to blue. A null list or any other size takes
            // the solid-colour branch.
            if (backGroundColorLists?.size == 2) {


                // Each end falls back to the white resource when its string is null or empty. A
                // non-empty string that Color.parseColor cannot read throws
                // IllegalArgumentException.
                val gd = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                                backGroundColorLists?.get(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) },
                                backGroundColorLists?.get(1).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) },
                        )
                )
                // One GradientDrawable instance is set on both the header layout and the page
                // background.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                        .setBackground(gd)
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                        .setBackground(gd)


            } else {
                // getOrNull(0) yields null for an empty or null list, which falls back to white.
                // With one colour, both layouts use it as a solid fill; with three or more, only
                // the first is used.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                        .setBackgroundColor(backGroundColorLists?.getOrNull(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                        .setBackgroundColor(backGroundColorLists?.getOrNull(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })

            }
        }


    }

    override fun lazyLoadData() {
    }

    override fun initInjector() {
    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun onStart() {
        // The eight colour entries carry ids 0 to 7 in the order shown. Only the first, the "no
        // colour" entry, is built with true.
        super.onStart()
        //数据
        //颜色
        var list = arrayListOf(
                DialColorItem(
                        true,
                        0,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_no,
                        color = ResourceHelper.getColor(R.color.dial_design_no)
                ),
                DialColorItem(
                        false,
                        1,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_black,
                        color = ResourceHelper.getColor(R.color.dial_design_black)
                ),
                DialColorItem(
                        false, 2, selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_red, color = ResourceHelper.getColor(R.color.dial_design_red)
                ),
                DialColorItem(
                        false,
                        3,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_blue,
                        color = ResourceHelper.getColor(R.color.dial_design_blue)
                ),
                DialColorItem(
                        false,
                        4,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_gree,
                        color = ResourceHelper.getColor(R.color.dial_design_gree)
                ),
                DialColorItem(
                        false,
                        5,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_magenta,
                        color = ResourceHelper.getColor(R.color.dial_design_magenta)
                ),
                DialColorItem(
                        false,
                        6,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_yellow,
                        color = ResourceHelper.getColor(R.color.dial_design_yellow)
                ),
                DialColorItem(
                        false,
                        7,
                        selectedIcon = R.mipmap.dial_design_color_select,
                        icon = R.mipmap.dial_design_color_navyblue,
                        color = ResourceHelper.getColor(R.color.dial_design_navyblue)
                )
        )

        //表盘选项
        val type_0 = R.mipmap.dial_design_number_type0
        val type_1 = R.mipmap.dial_design_number_type1
        val type_2 = R.mipmap.dial_design_number_type2
        val type_3 = R.mipmap.dial_design_number_type3
        val type_4 = R.mipmap.dial_design_number_type4
        val type_5 = R.mipmap.dial_design_number_type5
        //颜色选中样式
        val select = R.mipmap.dial_design_scale_item_select
        //背景
        val bg = R.mipmap.dial_design_scale_item_bg

        // All six styles start as false, and their ids 0 to 5 equal their list index. So at most
        // the one picked from dialConfig below is marked, and none is marked when there is no
        // config or the config is isNone.
        val styleList = arrayListOf(
                DialColorItem(false, 0, bg, select, type_0),
                DialColorItem(false, 1, bg, select, type_1),
                DialColorItem(false, 2, bg, select, type_2),
                DialColorItem(false, 3, bg, select, type_3),
                DialColorItem(false, 4, bg, select, type_4),
                DialColorItem(false, 5, bg, select, type_5)
        )

        //初始化数据
        val dialConfig: DialConfig? =
            dialDesignActivity.currentItem
        //填充类型选中状态
        if (dialConfig != null && !dialConfig.isNone) {
            // itemIndex indexes styleList directly, so it must lie in 0..5; any other value throws
            // IndexOutOfBoundsException.
            styleList[dialConfig.itemIndex].isSelected = true
        }
        //更新选中状态
        val colorAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, list)
        // The colour choices scroll as one horizontal row.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // DialColorClickListener gets the very list and adapter behind this row, plus this
        // fragment, so any change it makes to the items is what the row redraws.
        colorAdapter.setOnItemClickListener(DialColorClickListener(list, colorAdapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).adapter = colorAdapter
        val itemAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, styleList)
        // Three columns lay out the six styles as two rows of three.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).layoutManager = GridLayoutManager(activity, 3)
        // The type listener also shares styleList with its adapter, so a selection it makes shows up
        // in the grid.
        itemAdapter.setOnItemClickListener(DialItemClickListener(styleList, itemAdapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter = itemAdapter
    }

}
