/*
 * Builds the dial-design page for picking a scale style. initView first applies optional theme
 * colors to the title, the close icon and two background views. It then reads the stored
 * ZdDialInfo and picks one of three six-item image sets by dial width and height. The chosen list
 * goes both to a DialScaleAdapter shown in a three-column grid and to a ScaleItemClickListener, so
 * both work on the same item objects.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialNewDesign.ScaleCloseClickListener
import com.dradanor.orunningplus.function.dialNewDesign.ScaleItemClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.vicpin.krealmextensions.queryFirst

import kotlinx.android.synthetic.main.fragment_dial_design_scale.*

/**
 * 刻度界面
 */
class ScaleFragment : BaseFragment() {
    private val customDialActivity get() = activity as CustomDialActivity

    companion object {

        const val defaultIndex = 0

    }

    //刻度默认集合
    fun buildDefaultScaleItems(): MutableList<DialColorItem> = arrayListOf(
            DialColorItem(type = 0, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_0),
            DialColorItem(type = 1, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_1),
            DialColorItem(type = 2, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_2),
            DialColorItem(type = 3, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_3),
            DialColorItem(type = 4, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_4),
            DialColorItem(type = 5, select = false, imgBg = R.mipmap.dial_design_scale_item_bg, imageSelect = R.mipmap.dial_design_scale_item_select, img = R.mipmap.dial_design_scale_type1_5)
    )



    // Runs all page setup in one pass: theming, title, close handler, then the item list and its
    // adapter. It reads synthetic view properties, so the fragment's view must already be inflated
    // from fragment_dial_design_scale.
    override fun initView() {

        // Theming runs only when getnavImageColor1() returns something other than the empty
        // string; otherwise nothing here changes the views' colors.
        if (getnavImageColor1() != "") {

            // The flag comes from isLightMode(). Together with a theme named "white", it marks the
            // one case in which the title and close icon are left untinted.
            val isDarkMode = ThemeManager.getInstance().isLightMode()
            if (!(themeColor?.themeName == "white" && isDarkMode)) {
                // A null or empty globalTextColor falls back to the white color resource. Any
                // other value goes through Color.parseColor, so "#FF0000" gives red and an
                // unparsable string throws IllegalArgumentException. The same color is applied as
                // the close icon's color filter.
                tv_dial_design_page_title.setTextColor(
                        if (themeColor?.globalTextColor == "" || TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                )
                img_dial_design_page_close.setColorFilter(
                        if (themeColor?.globalTextColor == "" || TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                )

            }

            // Exactly two entries make a left-to-right gradient from entry 0 to entry 1, so
            // ["#000000", "#FFFFFF"] fades black to white, and an empty entry becomes white. Any
            // other size takes the else branch.
            if (backGroundColorLists?.size == 2) {
                val backgroundColors = intArrayOf(
                        if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(backGroundColorLists?.get(0))) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),
                        if (backGroundColorLists?.get(1) == "" || TextUtils.isEmpty(backGroundColorLists?.get(1))) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(backGroundColorLists?.get(1))
                )

                // One GradientDrawable instance is set as the background of both
                // fragment_dial_design_scale_bg and layout_dial_design_page_bg.
                val backgroundDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backgroundColors)

                fragment_dial_design_scale_bg.background = backgroundDrawable
                layout_dial_design_page_bg.background = backgroundDrawable

            } else {

                // With a null list, get(0) yields null and TextUtils.isEmpty(null) is true, so
                // both views turn white. A non-null list of one or three entries uses only its
                // first color.
                fragment_dial_design_scale_bg.setBackgroundColor(
                        if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(backGroundColorLists?.get(0))) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(backGroundColorLists?.get(0))
                )
                layout_dial_design_page_bg.setBackgroundColor(
                        if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(backGroundColorLists?.get(0))) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else Color.parseColor(backGroundColorLists?.get(0))
                )
            }
        }

        tv_dial_design_page_title.setText(R.string.watchface_dial)

        img_dial_design_page_close.setOnClickListener(
                ScaleCloseClickListener(
                        this@ScaleFragment
                )
        )
        // The color list in the layout stays hidden on this page; only rv_dial_design_item is
        // filled.
        rv_dial_design_color.visibility = View.GONE
        val rvList: MutableList<DialColorItem>
        //根据不同的手表设置选择的集合
        val dialInfo =
                ZdDialInfo().queryFirst() ?: ZdDialInfo().apply { id = incrementaID() }

        // dialInfo is the first stored ZdDialInfo from queryFirst(). When none exists, a new
        // instance with an id from incrementaID() is used, and its default width and height then
        // decide the branch below.
        AppLogger.log("表盘的宽：${dialInfo.dialWidth} 表盘的高：${dialInfo.dialHeight}")
        // Only exact sizes match. 240×280 and 240×286 both get buildDefaultScaleItems(), 172×320
        // gets the _172_320 images, and any other size, such as 454×454, gets the round set. Every
        // set holds six items with types 0 to 5, all with select = false.
        rvList = if (dialInfo.dialWidth == 240 && dialInfo.dialHeight == 280) {
            buildDefaultScaleItems()
        } else if (dialInfo.dialWidth == 240 && dialInfo.dialHeight == 286) {
            buildDefaultScaleItems()

        } else if (dialInfo.dialWidth == 172 && dialInfo.dialHeight == 320) {

            // Uses the same six types as the default set; only the background, selection and
            // preview images are the 172×320 variants.
            arrayListOf(
                    DialColorItem(
                            type = 0,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_0_172_320
                    ),
                    DialColorItem(
                            type = 1,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_1_172_320
                    ),
                    DialColorItem(
                            type = 2,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_2_172_320
                    ),
                    DialColorItem(
                            type = 3,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_3_172_320
                    ),
                    DialColorItem(
                            type = 4,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_4_172_320
                    ),
                    DialColorItem(
                            type = 5,
                            select = false,
                            imgBg = R.mipmap.dial_design_scale_item_bg_172_320,
                            imageSelect = R.mipmap.dial_design_scale_item_select_172_320,
                            img = R.mipmap.dial_design_scale_type1_5_172_320
                    )
            )

        } else {

            // In the round set, type n shows image type2_(n+1), so type 0 uses
            // dial_design_round_scale_type2_1 and type 5 uses type2_6.
            arrayListOf(
                    DialColorItem(
                            type = 0,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_1
                    ),
                    DialColorItem(
                            type = 1,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_2
                    ),
                    DialColorItem(
                            type = 2,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_3
                    ),
                    DialColorItem(
                            type = 3,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_4
                    ),
                    DialColorItem(
                            type = 4,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_5
                    ),
                    DialColorItem(
                            type = 5,
                            select = false,
                            imgBg = R.mipmap.dial_design_round_scale_item_bg,
                            imageSelect = R.mipmap.dial_design_round_scale_item_select,
                            img = R.mipmap.dial_design_round_scale_type2_6
                    )
            )
        }
        //默认选择的集合
        val defaultRvList = rvList
        // defaultRvList is the same list object as rvList, not a copy. The adapter and the click
        // listener therefore share it, and any change the listener makes to these items is in the
        // adapter's data.
        val mAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, defaultRvList)
        // Three columns lay the six items out as two rows of three.
        rv_dial_design_item.layoutManager = GridLayoutManager(activity, 3)
        mAdapter.setOnItemClickListener(
                ScaleItemClickListener(
                        defaultRvList,
                        mAdapter,
                        this
                )
        )
        rv_dial_design_item.adapter = mAdapter
    }

    // Must stay in step with the kotlinx synthetic import above, because view properties such as
    // tv_dial_design_page_title resolve against this layout.
    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_scale
    }

    // These BaseFragment hooks add nothing here beyond onDestroyView calling its super; all setup
    // lives in initView.
    override fun initInjector() {
    }

    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
