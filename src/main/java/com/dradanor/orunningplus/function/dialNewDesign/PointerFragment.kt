/*
 * Builds the watch-face pointer page, where a user picks a hand or pointer style and a color for
 * it. initView() works in a fixed order. It applies optional theme colors to the title, close icon
 * and backgrounds, then labels the page and wires the close button. Next it reads the stored dial
 * info and chooses an image set from the dial's width and height. Last, it fills a horizontal
 * color strip and a three-column style grid, each with its own DialScaleAdapter and click
 * listener. The list properties build a new list on every read, so callers never share item
 * instances through them.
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

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.queryFirst

/**
 * Fragment for picking the watch-face pointer style and its color. It reads the hosting
 * CustomDialActivity from the activity it is attached to.
 */
class PointerFragment : BaseFragment() {

    /**
     * Casts the hosting activity on each read. requireActivity() throws IllegalStateException when
     * the fragment is detached, and the `as` cast throws ClassCastException when the host is any
     * other activity type.
     */
    private val activity: CustomDialActivity get() = requireActivity() as CustomDialActivity

    /**
     * Six unselected pointer-only styles with ids 1 to 6. Each item carries a single pointer image
     * after the round background and selection frames. initView() uses this list for 312x312 dials
     * and for any unmatched size.
     */
    val pointerOnlyItems: List<DialColorItem>
        get() = listOf(DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_1), DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_2), DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_3), DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_4), DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_5), DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_6))

    /**
     * Round-frame styles with ids 1 to 6. Unlike pointerOnlyItems, each item carries two images,
     * an hour hand and a second hand, after the frames.
     */
    val roundHandItems: List<DialColorItem>
        get() = listOf(DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour1, R.mipmap.dial_design_round_pointer_second1), DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour2, R.mipmap.dial_design_round_pointer_second2), DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour3, R.mipmap.dial_design_round_pointer_second3), DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour4, R.mipmap.dial_design_round_pointer_second4), DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour5, R.mipmap.dial_design_round_pointer_second5), DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_round_pointer_hour6, R.mipmap.dial_design_round_pointer_second6))

    /**
     * The same six styles with 172_320 frame and hand images. initView() uses this list for both
     * the grid and the hand list when the dial is 172x320.
     */
    val smallScreenHandItems: List<DialColorItem>
        get() = listOf(DialColorItem(false, 1, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour1_172_320, R.mipmap.dial_design_pointer_second1_172_320), DialColorItem(false, 2, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour2_172_320, R.mipmap.dial_design_pointer_second2_172_320), DialColorItem(false, 3, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour3_172_320, R.mipmap.dial_design_pointer_second3_172_320), DialColorItem(false, 4, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour4_172_320, R.mipmap.dial_design_pointer_second4_172_320), DialColorItem(false, 5, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour5_172_320, R.mipmap.dial_design_pointer_second5_172_320), DialColorItem(false, 6, R.mipmap.dial_design_scale_item_bg_172_320, R.mipmap.dial_design_scale_item_select_172_320, R.mipmap.dial_design_pointer_hour6_172_320, R.mipmap.dial_design_pointer_second6_172_320))

    /**
     * Rectangular-frame hand styles, ids 1 to 6, each with hour and second images. initView()
     * declares a local variable of the same name, so it must read this property as this.handItems.
     */
    val handItems: List<DialColorItem>
        get() = listOf(DialColorItem(false, 1, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour1, R.mipmap.dial_design_pointer_second1), DialColorItem(false, 2, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour2, R.mipmap.dial_design_pointer_second2), DialColorItem(false, 3, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour3, R.mipmap.dial_design_pointer_second3), DialColorItem(false, 4, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour4, R.mipmap.dial_design_pointer_second4), DialColorItem(false, 5, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour5, R.mipmap.dial_design_pointer_second5), DialColorItem(false, 6, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_pointer_hour6, R.mipmap.dial_design_pointer_second6))


    override fun viewResume() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initInjector() {

    }

    /**
     * Reuses the scale page layout. initView() replaces its title text with the pointer string, so
     * both pages can share the same view ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_scale
    }

    /**
     * Expects the view to exist already, because every step calls requireView(), which throws
     * before onCreateView has returned a view.
     */
    override fun initView() {
        // Theming runs only when getnavImageColor1() differs from the empty string. Otherwise the
        // title, close icon and both backgrounds keep the colors set in the layout.
        if (getnavImageColor1()!=""){
            // Holds the result of isLightMode(), whatever the variable name says. With the "white"
            // theme and this flag true, the title and close icon keep their layout colors, and
            // only the backgrounds below are recolored.
            var isDarkTheme = ThemeManager.getInstance().isLightMode();
            if (getThemeColor()?.themeName=="white"&&isDarkTheme){//white

            }else{
                // A null or empty globalTextColor falls back to the white resource. Any other
                // value goes through Color.parseColor, which throws IllegalArgumentException for a
                // string it cannot parse, such as "white1".
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setTextColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor))
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor))
            }
            // Exactly two background colors give a left-to-right gradient. Both containers get
            // equal drawables, one instance each. Any other list size falls back to a solid fill from the
            // first entry.
            if (getBackGroundColorLists() !=null&&getBackGroundColorLists()!!.size==2){
                // Each entry falls back to white on its own. For example, ["#FF0000", ""] gives a
                // gradient from red on the left to white on the right.
                var colorInt = intArrayOf(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getBackGroundColorLists()?.get(0)),
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1))) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getBackGroundColorLists()?.get(1)))
                var gradientDrawable =  GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT,colorInt)
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).background =gradientDrawable
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).background =GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT,colorInt)
            }else{
                // This branch is also reached when the list is null. A null or empty list yields a null
                // argument to the emptiness check, which then falls back to white.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg).setBackgroundColor(if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) ContextCompat.getColor(requireContext(), R.color.white)  else Color.parseColor(getBackGroundColorLists()?.get(0)))
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).setBackgroundColor(if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getBackGroundColorLists()?.get(0)))
            }
        }
        // Set after the theming block, so the pointer title appears whether or not theme colors
        // were applied.
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setText(R.string.watchface_pointer)
        // The listener receives this fragment rather than the activity.
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setOnClickListener(CloseClickListener(this))

        // Loads the stored dial info through queryFirst(). If none is stored, a fresh ZdDialInfo gets a new
        // id so the size checks below still have an object to read.
        var dialInfo = ZdDialInfo().queryFirst()
        if (dialInfo == null) {
            dialInfo = ZdDialInfo()
            // The fresh object's dialWidth and dialHeight are whatever ZdDialInfo starts with.
            // Unless those match one of the sizes checked below, the page falls through to the
            // round lists in the final else branch.
            dialInfo.id = dialInfo.incrementaID()
        }


        // Eight color choices with ids 0 to 7, and only id 0 starts selected. Each item passes its
        // swatch image and a color int read through ResourceHelper, with 0 in the background and
        // sixth slots.
        val colorItems = listOf(DialColorItem(true, 0, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_no, 0,
                ResourceHelper.getColor(R.color.dial_design_no)),
                DialColorItem(false, 1, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_black, 0,
                        ResourceHelper.getColor(R.color.dial_design_black)),
                DialColorItem(false, 2, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_red, 0,
                        ResourceHelper.getColor(R.color.dial_design_red)),
                DialColorItem(false, 3, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_blue, 0,
                        ResourceHelper.getColor(R.color.dial_design_blue)),
                DialColorItem(false, 4, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_gree, 0,
                        ResourceHelper.getColor(R.color.dial_design_gree)),
                DialColorItem(false, 5, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_magenta, 0,
                        ResourceHelper.getColor(R.color.dial_design_magenta)),

                DialColorItem(false, 6, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_yellow, 0,
                        ResourceHelper.getColor(R.color.dial_design_yellow)),
                DialColorItem(false, 7, 0, R.mipmap.dial_design_color_select, R.mipmap.dial_design_color_navyblue, 0,
                        ResourceHelper.getColor(R.color.dial_design_navyblue)))


        // Declared without initial values, so every branch below must assign both variables before
        // the adapters read them.
        var handItems: List<DialColorItem>
        val pointerItems: List<DialColorItem>

        // the offered hand and pointer images depend on the dial's screen size
        if (dialInfo.dialWidth == 228 && dialInfo.dialHeight == 228) {
            // Only 228x228 dials build their lists inline, pairing the round frames with the _228
            // hour and second images.
            handItems = listOf(
                    DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour1_228, R.mipmap.dial_design_pointer_second1_228),
                    DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour2_228, R.mipmap.dial_design_pointer_second2_228),
                    DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour3_228, R.mipmap.dial_design_pointer_second3_228),
                    DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour4_228, R.mipmap.dial_design_pointer_second4_228),
                    DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour5_228, R.mipmap.dial_design_pointer_second5_228),
                    DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer_hour6_228, R.mipmap.dial_design_pointer_second6_228))
            // The _228 pointer-only images, in the same id order 1 to 6 as the hand list above.
            pointerItems = listOf(
                    DialColorItem(false, 1, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer1_228),
                    DialColorItem(false, 2, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer2_228),
                    DialColorItem(false, 3, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer3_228),
                    DialColorItem(false, 4, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer4_228),
                    DialColorItem(false, 5, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer5_228),
                    DialColorItem(false, 6, R.mipmap.dial_design_round_scale_item_bg, R.mipmap.dial_design_round_scale_item_select, R.mipmap.dial_design_pointer6_228))
        } else if (dialInfo.dialWidth == 312 && dialInfo.dialHeight == 312) {
            // Gives the same result as the final else branch. A 312x312 dial and an unknown size
            // both get the round hand list and the pointer-only grid.
            handItems = this.roundHandItems
            pointerItems = pointerOnlyItems

        } else if (dialInfo.dialWidth == 240 && dialInfo.dialHeight == 280) {
            // For 240x280 and 240x286 dials, the grid shows the hour and second hand items
            // themselves, not pointer-only images.
            handItems = this.handItems

            // Each read of the property getter builds a new list, so pointerItems and handItems
            // hold equal contents but are separate list and item instances.
            pointerItems = this.handItems
        } else if (dialInfo.dialWidth == 240 && dialInfo.dialHeight == 286) {
            handItems = this.handItems
            pointerItems = this.handItems
        } else if (dialInfo.dialWidth == 172 && dialInfo.dialHeight == 320) {
            // The same as the 240-wide cases: both variables read the 172_320 getter, which yields
            // two separate lists with equal contents.
            handItems = this.smallScreenHandItems
            pointerItems = this.smallScreenHandItems
        } else {
            // Reached by any size not matched above, including a fresh ZdDialInfo whose dimensions
            // fit none of the checks.
            handItems = this.roundHandItems
            pointerItems = pointerOnlyItems
        }

        // A horizontal strip of the eight colors, all eight drawn with the same item layout as the
        // style grid.
        val colorScaleAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, colorItems)
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).setLayoutManager(LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false))
        // The listener receives the same list and adapter instance that the RecyclerView displays.
        colorScaleAdapter.setOnItemClickListener(ColorItemClickListener(colorItems, colorScaleAdapter, this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).setAdapter(colorScaleAdapter)

        // The grid shows pointerItems, and with three columns the six styles form two rows of
        // three.
        val handAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, pointerItems)
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).setLayoutManager(GridLayoutManager(getActivity(), 3))
        // Both lists hold ids 1 to 6 in the same order, so position p in the grid matches
        // handItems[p]. For example, tapping the fourth cell (p = 3) lines up with the hand item
        // whose id is 4.
        handAdapter.setOnItemClickListener(DialItemClickListener(pointerItems, handAdapter, this, handItems))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).setAdapter(handAdapter)
    }

    override fun lazyLoadData() {

    }

    companion object {
        /**
         * A compile-time constant on the companion, read as PointerFragment.DEFAULT_VALUE without
         * a fragment instance.
         */
        const val DEFAULT_VALUE = 0
    }
}
