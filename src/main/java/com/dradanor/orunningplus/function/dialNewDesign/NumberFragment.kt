/*
 * Builds the digital number-style page of the dial designer. initView styles the title, close icon
 * and two backgrounds from theme values, then sets the title text and makes the close icon finish
 * the activity. onStart builds two lists of DialColorItem, eight colors and five number styles,
 * and binds each to its own RecyclerView through a DialScaleAdapter. Each adapter's click handler
 * keeps at most one item marked by isSelect. onStart calls requireView, so it needs the fragment's
 * view to exist, which is the case by the time a Fragment reaches onStart.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.just.agentweb.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager

class NumberFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }


    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_dial_design_scale
    }

    override fun initView() {
        // Theme styling runs only when getnavImageColor1() is not the empty string. Otherwise the
        // title, icon and backgrounds keep the colors from the layout.
        if (getnavImageColor1() != "") {
            // Title and close icon keep their default color for the white theme when the flag is set
            if (getThemeColor()?.themeName == "white" && ThemeManager.getInstance().isLightMode()) {

            } else {
                // An empty globalTextColor falls back to white. A non-empty value must
                // parse with Color.parseColor, for example "#RRGGBB", or the call throws
                // IllegalArgumentException.
                val globalTextColor = getThemeColor()?.globalTextColor
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
                    .setTextColor(
                        if (TextUtils.isEmpty(
                                globalTextColor
                            )
                        ) {
                            // This passes a resolved color int to
                            // setTextColor.
                            ContextCompat.getColor(requireContext(), R.color.white)
                        } else
                            Color.parseColor(globalTextColor)
                    )
                // The close icon uses the same globalTextColor as the title, so the two always
                // match. setColorFilter with a color int tints the icon in SRC_ATOP mode.
                val closeIconColor = getThemeColor()?.globalTextColor
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setColorFilter(
                    if (TextUtils.isEmpty(
                            closeIconColor
                        )
                    ) {
                        ContextCompat.getColor(requireContext(), R.color.white)
                    } else
                        Color.parseColor(closeIconColor)
                )

            }
            val backGroundColorLists = getBackGroundColorLists()
            // Only a list of exactly two entries gives a gradient. A list of one, three or more
            // entries goes to the solid-color branch, which reads only the first entry.
            if (backGroundColorLists != null && backGroundColorLists.size == 2
            ) {
                //渐变色
                val startColor = getBackGroundColorLists()?.get(0)
                val endColor = getBackGroundColorLists()?.get(1)
                // An empty entry becomes white, so a list of "" and "#000000" fades from white on
                // the left to black on the right.
                val colors =
                    intArrayOf(
                        if (TextUtils.isEmpty(
                                startColor
                            )
                        ) {
                            ContextCompat.getColor(requireContext(), R.color.white)
                        } else
                            Color.parseColor(startColor),
                        if (TextUtils.isEmpty(
                                endColor
                            )
                        ) {
                            ContextCompat.getColor(requireContext(), R.color.white)
                        } else
                            Color.parseColor(endColor)
                    )
                // The page and the scale area each get their own drawable with the same gradient.
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).background =
                    gradientDrawable
                // One Drawable instance holds a single set of bounds and a single callback. Using
                // it as the background of two views with different sizes would make them conflict,
                // so newDrawable makes a second instance that shares the same gradient state.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).background =
                    gradientDrawable.constantState?.newDrawable()

            } else {
                // In this branch a null or empty list gives a null color, which the empty
                // check catches, so white is used instead.
                val scaleBgColor = getBackGroundColorLists()?.getOrNull(0)
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackgroundColor(
                        if (TextUtils.isEmpty(
                                scaleBgColor
                            )
                        ) {
                            ContextCompat.getColor(requireContext(), R.color.white)
                        } else
                            Color.parseColor(scaleBgColor)
                    )
                // This is the same first entry used for the scale area, so the page and the scale
                // area always get the same solid color.
                val pageBgColor = getBackGroundColorLists()?.getOrNull(0)
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackgroundColor(
                        if (TextUtils.isEmpty(
                                pageBgColor
                            )
                        ) {
                            ContextCompat.getColor(requireContext(), R.color.white)
                        } else
                            Color.parseColor(pageBgColor)
                    )

            }
        }
        // The title text is set after the styling and is set whether or not the styling block ran.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
            .setText(com.dradanor.gojiactive.R.string.watchface_digital)

        // Closing finishes the whole hosting activity. If the fragment is no longer attached,
        // activity is null and the tap does nothing.
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setOnClickListener {

            activity?.finish()
        }


    }

    override fun initInjector() {
    }

    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun viewResume() {
    }

    /**
     * The lists and adapters are rebuilt each time onStart runs. A tapped selection therefore
     * returns to its starting state after the fragment stops and starts again.
     */
    override fun onStart() {
        super.onStart()
        // The second argument of each color item runs 0 to 7, matching its position in the list.
        // Only the first item is built with true as its first argument.
        val colorDialItems = arrayListOf(
            DialColorItem(
                true,
                0,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_no,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_no)
            ),
            DialColorItem(
                false,
                1,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_black,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_black)
            ),
            DialColorItem(
                false,
                2,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_red,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_red)
            ),
            DialColorItem(
                false,
                3,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_blue,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_blue)
            ),
            DialColorItem(
                false,
                4,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_gree,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_gree)
            ),
            DialColorItem(
                false,
                5,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_magenta,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_magenta)
            ),
            DialColorItem(
                false,
                6,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_yellow,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_yellow)
            ),
            DialColorItem(
                false,
                7,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_color_navyblue,
                0,
                ResourceHelper.getColor(com.dradanor.gojiactive.R.color.dial_design_navyblue)
            )
        )
        // All five number-style items are built with false and use the five-argument constructor.
        // Their second argument runs 0 to 4, matching their positions.
        val dialScaleItems = arrayListOf(
            DialColorItem(
                false,
                0,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_bg,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_number_type0
            ),
            DialColorItem(
                false,
                1,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_bg,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_number_type1
            ),
            DialColorItem(
                false,
                2,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_bg,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_number_type2
            ),
            DialColorItem(
                false,
                3,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_bg,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_number_type3
            ),
            DialColorItem(
                false,
                4,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_bg,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_scale_item_select,
                com.dradanor.gojiactive.R.mipmap.dial_design_round_number_type4
            )
        )

        // Both adapters use the same item layout; only the item lists differ.
        val colorAdapter =
            DialScaleAdapter(com.dradanor.gojiactive.R.layout.item_dial_design_scale, colorDialItems)
        // The color choices scroll in one horizontal row.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Selection is rebuilt from the tapped position. Tapping position 3 sets isSelect true on
        // item 3 and false on items 0, 1, 2 and 4 to 7, so only one color stays marked.
        colorAdapter.setOnItemClickListener { _, view, position ->
            view.isSelected = true
            if (true) {
                for (index in colorDialItems.indices) {
                    colorDialItems[index].isSelect = index == position
                }
                // Rebinding every row clears the old highlight as well as drawing the new one,
                // since more than one row changes on each tap.
                colorAdapter.notifyDataSetChanged()
            }
        }
        // The adapter is attached after its layout manager and click listener are set, so the
        // first layout already uses both.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).adapter = colorAdapter

        val dialScaleAdapter = DialScaleAdapter(com.dradanor.gojiactive.R.layout.item_dial_design_scale, dialScaleItems)
        // Three columns lay the five number styles out as a row of three and a row of two.
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).layoutManager =
            GridLayoutManager(activity, 3)

        // Same single-selection rule as the color list. Tapping position 0 leaves only item 0 of
        // the five number styles marked.
        dialScaleAdapter.setOnItemClickListener { _, view, position ->
            view.isSelected = true
            if (true) {
                for (index in dialScaleItems.indices) {
                    dialScaleItems[index].isSelect = index == position
                }
                // All five rows are rebound so that the previous choice loses its highlight.
                dialScaleAdapter.notifyDataSetChanged()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter =
            dialScaleAdapter


    }


}
