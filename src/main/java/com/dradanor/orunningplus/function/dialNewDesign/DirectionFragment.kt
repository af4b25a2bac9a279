/*
 * Builds a dial-design settings panel with a horizontal list of eight color swatches and buttons
 * for vertical, horizontal, minus, plus and close, and colors its text and background from color
 * fields that this class does not declare. initView does all the setup: theming first, then the
 * swatch list and the click listeners, each listener receiving this fragment. A host can set the
 * three nullable callbacks and call the visibility setters to show only the scale, direction or
 * color sections. Those setters touch view references, so they only work once the view exists.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.fragment_dial_design_element_direction.*

class DirectionFragment:BaseFragment() {

   // Built in initView; reading it earlier throws UninitializedPropertyAccessException.
   lateinit var dialAdapter: DialScaleAdapter

    var direction = 0


    override fun initInjector() {

    }


    override fun getLayoutId()= R.layout.fragment_dial_design_element_direction

    override fun lazyLoadData() {

    }

    override fun initView() {
        // Theming runs only when navImageColor1 is not an empty string; otherwise the layout's own
        // colors stay.
        if (navImageColor1!=""){
            val empty = ThemeManager.getInstance().isLightMode()
            // With the theme named "white" in light mode, the text views and the close icon keep
            // their layout colors; any other theme applies globalTextColor to all of them.
            if (themeColor?.themeName == "white"&&empty) {
            }else{
                tv_dial_design_page_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                img_dial_design_page_close.setColorFilter(ColorUtils.parseColor(themeColor?.globalTextColor))
                describe_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                scale_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                direction_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                color_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            }

            // Exactly two background colors give a left-to-right gradient; any other count uses
            // only the first entry as a solid color. A null or empty entry, or a null list (the
            // safe call then yields null), falls back to white, so ["#FF0000", ""] becomes red
            // fading to white.
            if (backGroundColorLists?.size == 2) {
                val gradientColor = intArrayOf(
                    backGroundColorLists?.get(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) },
                    backGroundColorLists?.get(1).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) }
                )
                //第一个参数是线性渐变的方向（左到右，上到下等），第二个参数是渐变颜色的数组
                val bgDrawble =
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        gradientColor
                    )
                dial_design_element_direction.background = bgDrawble
                // The page background gets its own GradientDrawable instance built from the same
                // color array, not the bgDrawble given to the panel.
                layout_dial_design_page_bg.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColor)
            } else {
                dial_design_element_direction.setBackgroundColor(
                    backGroundColorLists?.get(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) }
                )
                layout_dial_design_page_bg.setBackgroundColor(
                    backGroundColorLists?.get(0).let { if (TextUtils.isEmpty(it)) ResourceHelper.getColor(R.color.white) else Color.parseColor(it) }
                )
            }
        }


        // The same list instance goes to both the adapter and the click listener, so both see one
        // set of items.
        var mData:List<DialColorItem> = createColorItems()
        dialAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, mData )
        // Horizontal and not reversed, so the swatches run left to right in list order.
        rv_dial_design_color.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        dialAdapter.setOnItemClickListener(ScaleItemClickListener(mData,this))
        rv_dial_design_color.adapter = dialAdapter

        vertical_img.setOnClickListener(VerticalClickListener(this))

        horizontal_img.setOnClickListener(HorizontalClickListener(this))

        minus_img.setOnClickListener(MinusClickListener(this))

        plus_img.setOnClickListener(PlusClickListener(this))

        img_dial_design_page_close.setOnClickListener(CloseClickListener(this))

    }

    // Returns eight swatches whose first int runs from 0 to 7 and whose second int is 0 in every
    // item. Only the first item starts with true. All share the same select image, while each has
    // its own image and resolved color. A new list is built on every call.
    fun createColorItems():List<DialColorItem> {
        return listOf(
            DialColorItem(
                true,
                0,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_no,
                colorRes = ResourceHelper.getColor(R.color.dial_design_no)
            ),
            DialColorItem(
                false,
                1,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_black,
                colorRes = ResourceHelper.getColor(R.color.dial_design_black)

            ),
            DialColorItem(
                false,
                2,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_red,
                colorRes = ResourceHelper.getColor(R.color.dial_design_red)
            ),
            DialColorItem(
                false,
                3,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_blue,
                colorRes = ResourceHelper.getColor(R.color.dial_design_blue)
            ),
            DialColorItem(
                false,
                4,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_gree,
                colorRes = ResourceHelper.getColor(R.color.dial_design_gree)
            ),
            DialColorItem(
                false,
                5,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_magenta,
                colorRes = ResourceHelper.getColor(R.color.dial_design_magenta)

            ),
            DialColorItem(
                false,
                6,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_yellow,
                colorRes = ResourceHelper.getColor(R.color.dial_design_yellow)
            ),
            DialColorItem(
                false,
                7,
                0,
                R.mipmap.dial_design_color_select,
                R.mipmap.dial_design_color_navyblue,
                colorRes = ResourceHelper.getColor(R.color.dial_design_navyblue)

            )
        )
    }

    override fun viewResume() {

    }

    // Public hooks with no default; nothing in this class assigns them, so they stay null until a
    // host sets them.
    var onPositionSelected: ((Int) -> Unit)? = null
    var onMinusClick: ((Int) -> Unit)? = null
    var onPlusClick: ((Int) -> Unit)? = null


    companion object {
        const val DEFAULT_INDEX = 0
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun setScaleVisible(isVisible: Boolean) {
        // GONE also drops the section from layout, so the rows below it move up instead of leaving
        // a gap.
        ll_scale.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    fun setDirectionVisible(isVisible: Boolean) {
        ll_direction.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    // Hides the swatch list and its label together.
    fun setColorVisible(isVisible: Boolean) {
        rv_dial_design_color.visibility = if(isVisible) View.VISIBLE else View.GONE
        color_tv.visibility = if(isVisible) View.VISIBLE else View.GONE
    }
}
