/*
 * Shows the pointer page of the dial designer, using the same layout, colour row and grid adapter
 * as the number page, but sets everything up once in initView rather than in onStart. Its style
 * grid holds six pairs of hour and second hands, and the first pair is preselected. The initial
 * selection is fixed, because the page never reads the host activity's config. Pointer-specific
 * click listeners receive the same lists and adapters the RecyclerViews draw from. Theme colouring
 * runs last, after both adapters are attached.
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
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.PointerColorClickListener
import com.dradanor.orunningplus.function.dialDesign.PointerItemClickListener
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.EventBus

class PointerFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * The cast runs again on each access and throws when the fragment is detached or hosted by a
     * different activity type.
     */
    val dialDesignActivity get() = activity as DialDesignActivity

    override fun getLayoutId() = R.layout.fragment_dial_design_scale

    override fun initView() {
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setText(R.string.watchface_pointer)
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                .setOnClickListener {
                    // The close icon only posts a page event with both arguments 0 on the default
                    // EventBus; subscribers decide the outcome.
                    ImageUtils.postPageEvent(0, 0, EventBus.getDefault())
                }

        //数据
        //颜色
        var list = arrayListOf(
                DialColorItem(true, 0,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_no,
                        color = ResourceHelper.getColor(R.color.dial_design_no)),
                DialColorItem(false, 1,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_black,
                        color = ResourceHelper.getColor(R.color.dial_design_black)),
                DialColorItem(false, 2,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_red,
                        color = ResourceHelper.getColor(R.color.dial_design_red)),
                DialColorItem(false, 3,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_blue,
                        color = ResourceHelper.getColor(R.color.dial_design_blue)),
                DialColorItem(false, 4,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_gree,
                        color = ResourceHelper.getColor(R.color.dial_design_gree)),
                DialColorItem(false, 5,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_magenta,
                        color = ResourceHelper.getColor(R.color.dial_design_magenta)),
                DialColorItem(false, 6,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_yellow,
                        color = ResourceHelper.getColor(R.color.dial_design_yellow)),
                DialColorItem(false, 7,
                        selectedIcon = R.mipmap.dial_design_color_select, icon = R.mipmap.dial_design_color_navyblue,
                        color = ResourceHelper.getColor(R.color.dial_design_navyblue))
        )

        //指针
        val pointer_hour1 = R.mipmap.dial_design_pointer_hour1
        // Each style needs two images, an hour hand and a second hand, and both go into one
        // DialColorItem.
        val pointer_second1 = R.mipmap.dial_design_pointer_second1

        val pointer_hour2 = R.mipmap.dial_design_pointer_hour2
        val pointer_second2 = R.mipmap.dial_design_pointer_second2

        val pointer_hour3 = R.mipmap.dial_design_pointer_hour3
        val pointer_second3 = R.mipmap.dial_design_pointer_second3
        val pointer_hour4 = R.mipmap.dial_design_pointer_hour4
        val pointer_second4 = R.mipmap.dial_design_pointer_second4

        val pointer_hour5 = R.mipmap.dial_design_pointer_hour5
        val pointer_second5 = R.mipmap.dial_design_pointer_second5

        val pointer_hour6 = R.mipmap.dial_design_pointer_hour6
        val pointer_second6 = R.mipmap.dial_design_pointer_second6
        //颜色选中样式
        val select = R.mipmap.dial_design_scale_item_select
        //背景
        val bg = R.mipmap.dial_design_scale_item_bg

        // Ids here run from 1 to 6, one above each item's list index. The first pair is built with
        // true, so the grid opens with pointer style 1 marked.
        val styleList = arrayListOf(
                DialColorItem(true, 1, bg, select, pointer_hour1, pointer_second1),
                DialColorItem(false, 2, bg, select, pointer_hour2, pointer_second2),
                DialColorItem(false, 3, bg, select, pointer_hour3, pointer_second3),
                DialColorItem(false, 4, bg, select, pointer_hour4, pointer_second4),
                DialColorItem(false, 5, bg, select, pointer_hour5, pointer_second5),
                DialColorItem(false, 6, bg, select, pointer_hour6, pointer_second6)
        )

        //更新选中状态
        val colorAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, list)
        // The eight colours, ids 0 to 7 with the preselected "no colour" entry first, scroll as
        // one horizontal row.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // PointerColorClickListener takes the same list and adapter the row draws from, plus this
        // fragment, so changes it makes to the items are what the row shows.
        colorAdapter.setOnItemClickListener(PointerColorClickListener(list, colorAdapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).adapter = colorAdapter


        //更新选中状态
        val itemAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, styleList)
        // Three columns place the six hand pairs in two rows of three.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).layoutManager = GridLayoutManager(activity, 3)
        itemAdapter.setOnItemClickListener(PointerItemClickListener(styleList, itemAdapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter = itemAdapter

        // Recolouring is skipped when getnavImageColor1() returns an empty value, and the layout's
        // own colours remain.
        if (getnavImageColor1() != "") {
            val value =
                    ThemeManager.getInstance().isLightMode()
            // With the theme named "white" in light mode, the title and icon keep their inflated
            // colours. Otherwise globalTextColor paints both, or the white resource does when that
            // value is null or empty.
            if (themeColor?.themeName == "white" && value) {
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
                        .setTextColor(themeColor?.globalTextColor.let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                        .setColorFilter(themeColor?.globalTextColor.let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) })
            }
            // Exactly two background strings give a left-to-right gradient, and each end falls
            // back to white when its string is null or empty. A null list or any other size goes
            // to the solid-colour branch.
            if (backGroundColorLists?.size == 2) {

                val gd = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                                backGroundColorLists?.get(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) },
                                backGroundColorLists?.get(1).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) },
                        )
                )
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                        .setBackground(gd)

                // The header gets a new drawable built from the gradient's constant state. It
                // shows the same colours without sharing the Drawable object set on the page
                // background. A null constant state would clear the header background.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                        .setBackground(gd.constantState?.newDrawable())


            } else {
                // getOrNull(0) returns null for an empty or null list, which gives white. A single
                // colour fills both layouts, and with three or more colours only the first is
                // used.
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
}
