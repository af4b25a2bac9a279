/*
 * Builds one page of the round dial designer, where the user picks a color and one of five number
 * styles. initView paints the page from the inherited theme values, with a left-to-right gradient
 * when backGroundColorLists has exactly two entries and a solid color otherwise. It also sets the
 * title and wires the close icon. Each onStart rebuilds two fixed lists: eight colors and five
 * styles. The style saved on the host activity's dialDesignItem is preselected, and each list is
 * bound to a DialScaleAdapter whose click listener gets that list, that adapter and this fragment.
 */
package com.dradanor.orunningplus.function.dialDesignRound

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
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.function.dialDesignRound.ColorItemClickListener
import com.dradanor.orunningplus.function.dialDesignRound.DialItemClickListener
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import org.greenrobot.eventbus.EventBus

class NumberFragment : BaseFragment() {
    /**
     * Evaluated on every access, not cached. The cast throws if the fragment is detached (activity
     * is null) or hosted by any other activity type.
     */
    val dialDesign get() = activity as DialDesignRoundActivity


    override fun getLayoutId(): Int {
        // Every view id looked up in initView and onStart must exist in this layout. A missing one
        // makes the typed findViewById result null and the call on it fail.
        return R.layout.fragment_dial_design_scale
    }


    override fun lazyLoadData() {

    }


    override fun initView() {
        // A null result also differs from "" and enters the block. Only an exact empty string
        // skips all theme coloring, leaving the layout's own colors while the title text and close
        // listener below are still set.
        if (getnavImageColor1() != "") {
            // With light mode and a theme named "white", the title and close icon keep their
            // layout colors, but the backgrounds below are still painted.
            if (ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white") {
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setTextColor(
                    (themeColor?.globalTextColor).let {
                        // An empty or null globalTextColor falls back to white. Any other string
                        // that is not a valid color makes parseColor throw.
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                            it
                        )
                    }
                )
                // Same fallback rule as the title, applied as a color filter so the close icon is
                // tinted rather than replaced.
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setColorFilter(
                    (themeColor?.globalTextColor).let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                            it
                        )
                    }
                )
            }

            // Exactly two entries give a gradient; for example "#FF0000" and "#0000FF" run red at
            // the left to blue at the right. One entry, or three or more, goes to the else branch,
            // where only the first is used.
            if (backGroundColorLists?.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    //参数一控制方向 参数二颜色集合
                    intArrayOf(
                        (backGroundColorLists?.get(0)).let {
                            // Each gradient stop falls back to white on its own, so one empty
                            // entry gives a white-to-color gradient.
                            if (TextUtils.isEmpty(
                                    it
                                )
                            ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                                it
                            )
                        },
                        (backGroundColorLists?.get(1)).let {
                            if (TextUtils.isEmpty(
                                    it
                                )
                            ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                                it
                            )
                        }
                    )
                ) //颜色数组中的颜色呈线性分布

                // Both page backgrounds receive the same gradient.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackground(drawable)

                // newDrawable gives the second view its own instance built from the same state, so
                // the two views do not share one Drawable object. If constantState were null, the
                // background would be cleared instead.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackground(drawable.constantState?.newDrawable())


            } else {
                // This branch also runs when backGroundColorLists is null or empty. Then getOrNull(0)
                // yields null, which falls back to white.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_scale_bg)
                    .setBackgroundColor(
                        (backGroundColorLists?.getOrNull(0)).let {
                            if (TextUtils.isEmpty(
                                    it
                                )
                            ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                                it
                            )
                        }
                    );

                // The header background gets the same solid color as the fragment body just above.
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackgroundColor(
                        (backGroundColorLists?.getOrNull(0)).let {
                            if (TextUtils.isEmpty(
                                    it
                                )
                            ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                                it
                            )
                        }
                    );

            }


        }







        //设计页面标题
        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setText(R.string.watchface_digital);
        // Closing posts an event with zeros for both numeric arguments, together with EventBus.getDefault().
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
            .setOnClickListener { ImageUtils.postEvent(0, 0, EventBus.getDefault()) }
    }


    override fun initInjector() {

    }

    override fun viewResume() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onStart() {
        // Runs only after the view exists, which requireView in this method needs. Fresh lists and
        // adapters replace any earlier ones on every start, so picks made in a previous start are
        // not carried over.
        super.onStart()
        var noColor = ResourceHelper.getColor(R.color.dial_design_no)
        var blackColor = ResourceHelper.getColor(R.color.dial_design_black)
        var colorRed = ResourceHelper.getColor(R.color.dial_design_red)
        var colorBlue = ResourceHelper.getColor(R.color.dial_design_blue)
        var colorGreen = ResourceHelper.getColor(R.color.dial_design_gree)
        var colorMagenta = ResourceHelper.getColor(R.color.dial_design_magenta)
        var colorYellow = ResourceHelper.getColor(R.color.dial_design_yellow)
        var colorNavyblue = ResourceHelper.getColor(R.color.dial_design_navyblue)

        // The second argument of each item equals its position in the list. Only the index 0
        // entry, the no-color choice, is created with true as its first argument.
        var colorLists = mutableListOf<DialColorItem>(
            DialColorItem(
                true,
                0,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_no,
                color = noColor
            ),
            DialColorItem(
                false,
                1,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_black,
                color = blackColor
            ),
            DialColorItem(
                false,
                2,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_red,
                color = colorRed
            ),
            DialColorItem(
                false,
                3,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_blue,
                color = colorBlue
            ),
            DialColorItem(
                false,
                4,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_gree,
                color = colorGreen
            ),
            DialColorItem(
                false,
                5,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_magenta,
                color = colorMagenta
            ),
            DialColorItem(
                false,
                6,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_yellow,
                color = colorYellow
            ),
            DialColorItem(
                false,
                7,
                selectedIcon = R.mipmap.dial_design_color_select,
                icon = R.mipmap.dial_design_color_navyblue,
                color = colorNavyblue
            )
        )


        // Items here pass a shared background mipmap as the third argument and no color. All five
        // start with false; a selection can only come from the activity's saved design below.
        var scaleLists = mutableListOf<DialColorItem>(
            DialColorItem(
                false,
                0,
                R.mipmap.dial_design_round_scale_item_bg,
                selectedIcon = R.mipmap.dial_design_round_scale_item_select,
                icon = R.mipmap.dial_design_round_number_type0
            ),
            DialColorItem(
                false,
                1,
                R.mipmap.dial_design_round_scale_item_bg,
                selectedIcon = R.mipmap.dial_design_round_scale_item_select,
                icon = R.mipmap.dial_design_round_number_type1
            ),
            DialColorItem(
                false,
                2,
                R.mipmap.dial_design_round_scale_item_bg,
                selectedIcon = R.mipmap.dial_design_round_scale_item_select,
                icon = R.mipmap.dial_design_round_number_type2
            ),
            DialColorItem(
                false,
                3,
                R.mipmap.dial_design_round_scale_item_bg,
                selectedIcon = R.mipmap.dial_design_round_scale_item_select,
                icon = R.mipmap.dial_design_round_number_type3
            ),
            DialColorItem(
                false,
                4,
                R.mipmap.dial_design_round_scale_item_bg,
                selectedIcon = R.mipmap.dial_design_round_scale_item_select,
                icon = R.mipmap.dial_design_round_number_type4
            )
        )



        var dialdesignitem = dialDesign?.dialDesignItem;

        // itemIndex is used directly as a list position. For example, 2 selects number_type2, and
        // any value outside 0..4 throws IndexOutOfBoundsException. A custom design leaves every
        // style unselected.
        if (dialdesignitem != null && !dialdesignitem.isCustom) {
            scaleLists.get(dialdesignitem.itemIndex).isSelected = true;
        }
        // Both adapters reuse one item layout; only their data and layout managers differ.
        var colorAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, colorLists);
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color)
            .layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The listener holds the same list instance the adapter displays, plus this fragment, so
        // both work on one set of items.
        colorAdapter.setOnItemClickListener(ColorItemClickListener(colorLists, colorAdapter ,this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_color).adapter =
            colorAdapter
        var scaleAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, scaleLists);
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item)
            .layoutManager =
            GridLayoutManager(activity, 3)
        scaleAdapter.setOnItemClickListener(DialItemClickListener(scaleLists, scaleAdapter,this))
        requireView().findViewById<RecyclerView>(R.id.rv_dial_design_item).adapter =
            scaleAdapter
    }


    companion object {
        /**
         * Compile-time constant 0 in the companion, readable without a fragment instance.
         */
        const val DEFAULT_INDEX = 0
    }


}
