/*
 * Builds the pointer-choice page of the round dial designer. It first tints the header and
 * background from the current theme, then fills two lists: a horizontal row of eight colour
 * swatches and a three-column grid of six pointer styles. The pointer images come from one of two
 * sets, chosen by whether the first stored ZdDialInfo (or a fresh one when none is stored)
 * measures 228x228. Each list's clicks go to a listener that holds that list, its adapter and this
 * fragment; the grid's listener also gets a matching list of hour and second hand images.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesignRound.ColorItemClickListener
import com.dradanor.orunningplus.function.dialDesignRound.DialItemClickListener
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager


import org.greenrobot.eventbus.EventBus

/**
 *  设置指针
 */
class PointerFragment : BaseFragment() {
    /**
     * The getter casts anew on every read. It throws if the host activity is not a
     * DialDesignRoundActivity, or if the fragment is detached, because a null activity cannot be
     * cast to the non-null type.
     */
    val dialDesign get() = activity as DialDesignRoundActivity
    companion object {
        /**
         * Used for both arguments of the event posted when the close icon is tapped.
         */
        const val DEFAULT_VALUE = 0
    }
    /**
     * Calls requireView throughout, so it must run only after the fragment's view exists;
     * otherwise requireView throws IllegalStateException.
     */
    override fun initView() {
        // Theming runs only when getnavImageColor1() does not return an empty string; a null
        // result also passes this test. When it is skipped, the title, icon and backgrounds keep
        // the colours set in the layout.
        if (getnavImageColor1() != "") {
            // The tint is skipped only when light mode is on and the theme is named "white". A
            // null theme has a null themeName, which is not "white", so the tint still applies and
            // falls back to white.
            if (!ThemeManager.getInstance()
                    .isLightMode() || getThemeColor()?.themeName != "white"
            ) {
                // An empty or null globalTextColor gives white. Any other value must be a string
                // that Color.parseColor accepts.
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
                    .setTextColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getThemeColor()?.globalTextColor
                    ))
                // The close icon gets the same colour as the title, applied as a colour filter
                // rather than a text colour.
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                    .setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getThemeColor()?.globalTextColor
                    ))
            }
            // Only a list of exactly two entries gives a gradient. A list of three entries, for
            // example, falls to the solid-colour branch and uses only its first entry.
            if (getBackGroundColorLists()?.size == 2) {
                // An empty entry gives white.
                val colors = intArrayOf(
                    if (TextUtils.isEmpty(
                            getBackGroundColorLists()?.get(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(0)
                    ),
                    if (TextUtils.isEmpty(
                            getBackGroundColorLists()?.get(
                                1
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(1)
                    )
                )
                // LEFT_RIGHT runs from the first colour on the left edge to the second on the
                // right.
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                // The content area and the page header each get their own drawable with the same
                // gradient.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).background = gradientDrawable
                // A Drawable holds one set of bounds and one callback, so a single instance is not
                // shared between two views of different sizes. newDrawable makes a second drawable
                // from the same constant state, giving the header the identical gradient.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).background = gradientDrawable.constantState?.newDrawable()
            } else {
                // A null or empty list gives white.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
                // The header gets the same solid colour as the content area, chosen by the same
                // first-entry rule.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
        }
        // The title is set whether or not theming ran above.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
            .setText(R.string.watchface_pointer)
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
            .setOnClickListener {
                // The fragment does not close itself here; the tap only posts an event through
                // ImageUtils to the default EventBus, with DEFAULT_VALUE, that is 0, for both
                // values.
                ImageUtils.postEvent(DEFAULT_VALUE, DEFAULT_VALUE, EventBus.getDefault())
            }

        // queryFirst returns the first stored ZdDialInfo, or null when none is stored.
        var dataWatchDial = ZdDialInfo().queryFirst()
        if (dataWatchDial == null) {
            dataWatchDial = ZdDialInfo()
            // The fresh object gets an id from incrementaID but is not written anywhere here. Only
            // its dialWidth and dialHeight are read below, so its default sizes decide which image
            // set is used.
            dataWatchDial.id = dataWatchDial.incrementaID()
        }
        // Eight swatches, each with a second argument running 0 to 7 in list order. Only the first
        // entry starts with true, so it is the swatch shown as selected when the page opens.
        val colorList = mutableListOf(
            DialColorItem(
                true, 0, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_no, 0,
                ResourceHelper.getColor(R.color.dial_design_no)
            ),
            DialColorItem(
                false, 1, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_black, 0,
                ResourceHelper.getColor(R.color.dial_design_black)
            ),
            DialColorItem(
                false, 2, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_red, 0,
                ResourceHelper.getColor(R.color.dial_design_red)
            ),
            DialColorItem(
                false, 3, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_blue, 0,
                ResourceHelper.getColor(R.color.dial_design_blue)
            ),
            DialColorItem(
                false, 4, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_gree, 0,
                ResourceHelper.getColor(R.color.dial_design_gree)
            ),
            DialColorItem(
                false, 5, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_magenta, 0,
                ResourceHelper.getColor(R.color.dial_design_magenta)
            ),
            DialColorItem(
                false, 6, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_yellow, 0,
                ResourceHelper.getColor(R.color.dial_design_yellow)
            ),
            DialColorItem(
                false, 7, 0,
                R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_navyblue, 0,
                ResourceHelper.getColor(R.color.dial_design_navyblue)
            )
        )
        // 228x228 dials use their own pointer images
        val hourList = if (dataWatchDial.dialWidth == 228 && dataWatchDial.dialHeight == 228) mutableListOf(
            DialColorItem(
                false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour1_228, R.mipmap.dial_design_pointer_second1_228
            ),
            DialColorItem(
                false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour2_228, R.mipmap.dial_design_pointer_second2_228
            ),
            DialColorItem(
                false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour3_228, R.mipmap.dial_design_pointer_second3_228
            ),
            DialColorItem(
                false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour4_228, R.mipmap.dial_design_pointer_second4_228
            ),
            DialColorItem(
                false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour5_228, R.mipmap.dial_design_pointer_second5_228
            ),
            DialColorItem(
                false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_pointer_hour6_228, R.mipmap.dial_design_pointer_second6_228
            )
        ) else mutableListOf(
            DialColorItem(
                false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour1, R.mipmap.dial_design_round_pointer_second1
            ),
            DialColorItem(
                false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour2, R.mipmap.dial_design_round_pointer_second2
            ),
            DialColorItem(
                false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour3, R.mipmap.dial_design_round_pointer_second3
            ),
            DialColorItem(
                false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour4, R.mipmap.dial_design_round_pointer_second4
            ),
            DialColorItem(
                false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour5, R.mipmap.dial_design_round_pointer_second5
            ),
            DialColorItem(
                false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select,
                R.mipmap.dial_design_round_pointer_hour6, R.mipmap.dial_design_round_pointer_second6
            )
        )
        // Uses the same 228x228 test as hourList, so the two lists always come from the same size
        // set. Entries in both lists are numbered 1 to 6 and none starts selected, so entry n here
        // lines up with entry n of hourList.
        val itemList = if (dataWatchDial.dialWidth == 228 && dataWatchDial.dialHeight == 228) mutableListOf(
            DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer1_228),
            DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer2_228),
            DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer3_228),
            DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer4_228),
            DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer5_228),
            DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer6_228)
        ) else mutableListOf(
            DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_1),
            DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_2),
            DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_3),
            DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_4),
            DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_5),
            DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_6)
        )

        // The colour row and the pointer grid use the same item layout and adapter class,
        // differing only in their lists and layout managers.
        val colorAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, colorList)
        // A horizontal LinearLayoutManager puts all eight swatches in one scrolling row.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The listener is given the very list object and adapter that the row displays, plus this
        // fragment.
        colorAdapter.setOnItemClickListener(ColorItemClickListener(colorList, colorAdapter, this@PointerFragment))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).adapter = colorAdapter
        // The pointer grid uses its own adapter over itemList.
        val itemAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, itemList)
        // Three columns lay out the six pointer items as two rows of three.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).layoutManager =
            GridLayoutManager(activity, 3)
        // This listener also receives hourList, which is not shown in any view here and reaches
        // the rest of the code only through this listener.
        itemAdapter.setOnItemClickListener(DialItemClickListener(itemList, itemAdapter, this@PointerFragment, hourList))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter = itemAdapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The ids that initView looks up, such as fragment_dial_design_scale_bg and
     * rv_dial_design_item, must exist in this layout, or findViewById returns null and the calls
     * on it fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_scale
    }

    /**
     * This hook, lazyLoadData and viewResume do nothing here; all setup happens in initView.
     */
    override fun initInjector() {
    }
    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }
}
