/*
 * Builds the dial-scale page in initView: it first tints the title, close icon and backgrounds
 * from the theme values BaseFragment provides, then fills a three-column grid with six scale
 * previews. A tap marks the tapped item selected, redraws the grid and sends a 1-based scale
 * number to the host DialDesignRoundActivity through dialDesign. The close icon posts to the
 * default EventBus instead of calling the activity. The other lifecycle overrides add nothing, so
 * all page state lives in the local item list and adapter built in initView.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.them.ThemeTextView

import org.greenrobot.eventbus.EventBus

/**
 * Hosts the dial-scale picker page. It passes the chosen scale type to the activity it is attached
 * to.
 */
class ScaleFragment : BaseFragment() {
    /**
     * A getter, so each read casts the current activity afresh; reading it while the fragment is
     * detached, or hosted by another activity type, makes the cast throw.
     */
    val dialDesign get() = activity as DialDesignRoundActivity
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
        // Theming runs only when getnavImageColor1() is not the empty string; otherwise the layout
        // keeps its own colours and only the title, close action and grid below are set.
        if (getnavImageColor1() != "") {
            if (!(ThemeManager.getInstance()
                    .isLightMode() && themeColor?.themeName == "white")
            ) {//假如当前是白天模式，并且是白色模板，那么导航栏颜色不变，否则泽随着模板颜色变化

                // let runs even when themeColor is null and then receives null; TextUtils.isEmpty
                // treats null and empty alike and both give white, while a value such as "#FF3366"
                // goes through Color.parseColor.
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setTextColor(
                    themeColor?.globalTextColor.let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }
                )
                // The close icon gets the same colour as the title, resolved the same way.
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                    .setColorFilter(themeColor?.globalTextColor.let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    })
            }
            // Exactly two background colours give a left-to-right gradient. Any other count uses
            // only the first colour. A null or empty list falls back to white.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    backGroundColorLists?.get(0).let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }, backGroundColorLists?.get(1).let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }
                )
                // With colours [#000000, #FFFFFF] this runs from black at the left edge to white
                // at the right.
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).background =
                    drawable
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).background =
                    drawable

            } else {
                // getOrNull is needed because this branch also runs for an empty list, where
                // get(0) would throw; the null then falls through to white.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackgroundColor(
                        backGroundColorLists?.getOrNull(0)
                            .let {
                                if ("" == it || TextUtils.isEmpty(it))
                                    resources.getColor(R.color.white)
                                else
                                    Color.parseColor(it)
                            }
                    )
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackgroundColor(backGroundColorLists?.getOrNull(0)
                        .let {
                            if ("" == it || TextUtils.isEmpty(it))
                                resources.getColor(R.color.white)
                            else
                                Color.parseColor(it)
                        })
            }

        }
        // The title and close action are set whether or not theming ran above.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
            .setText(R.string.watchface_dial)
        // Closing only posts ImageUtils.postEvent with 0 and 0 to the default EventBus; whichever
        // subscriber receives it decides what happens.
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setOnClickListener {
            ImageUtils.postEvent(0, 0, EventBus.getDefault())
        }
        // This layout also holds a colour list, which this page hides so only the scale grid is
        // shown.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).visibility = View.GONE


        // One preview per scale type; the second argument runs 0 to 5 in step with list position,
        // and only the last image differs between entries.
        val list = listOf(
            DialColorItem(
                false,
                0,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_1
            ),
            DialColorItem(
                false,
                1,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_2
            ),
            DialColorItem(
                false,
                2,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_3
            ),
            DialColorItem(
                false,
                3,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_4
            ),
            DialColorItem(
                false,
                4,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_5
            ),
            DialColorItem(
                false,
                5,
                R.mipmap.dial_design_round_scale_item_bg,
                R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_scale_type2_6
            )
        )

        val adapter = DialScaleAdapter(R.layout.item_dial_design_scale, list)
        // Three spans lay the six items out as two rows of three.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).layoutManager =
            GridLayoutManager(activity, 3)

        // onEach clears every item and returns the same list, so the [position] index then marks
        // just the tapped item; notifyDataSetChanged redraws all cells because both the old and
        // the new selection change.
        adapter.setOnItemClickListener { _, _, position ->
            list.onEach { v -> v.isSelected = false }[position].isSelected = true
            adapter.notifyDataSetChanged()

            // Positions are 0-based but the activity gets 1-based scale types: tapping the third
            // cell (position 2) sends 3, so values run 1 to 6.
            dialDesign.setDialScaleTypes(position + 1)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter = adapter
    }

    override fun initInjector() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Every requireView().findViewById in initView looks up ids in this layout, so each of those
     * ids must exist in it.
     */
    override fun getLayoutId(): Int = R.layout.fragment_dial_design_scale

    /**
     * Nothing is loaded lazily; the item list is fixed and built in initView.
     */
    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }

}
