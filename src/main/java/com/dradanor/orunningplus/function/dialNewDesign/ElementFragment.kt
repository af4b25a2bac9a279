/*
 * Shows the twelve dial elements in a four-column grid, marks the ones a saved dial already uses,
 * and undoes an element on the dial when the activity fires its callback. initView reads the saved
 * dial by the activity's dialId, sets the selected flags, builds the adapter and installs a
 * callback on CustomDialActivity. The first three list positions stand for bitmaps drawn by
 * CustomDialView2, namely background, scale and pointers; later positions stand for child views
 * kept in childViews and removed through the activity. selectedPosition and currentElementModel
 * must point at the same item before the callback or toggleSelectedElement runs.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialElementModel
import com.dradanor.orunningplus.bean.ZdDialModel
import com.dradanor.orunningplus.constant.ElementType
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryFirst
import kotlinx.android.synthetic.main.fragment_dial_design_element_select.*

class ElementFragment : BaseFragment() {
    // Casts on every read, so it throws if the fragment is detached or hosted by another activity.
    val customDialActivity get() = activity as CustomDialActivity

    // 缓存选中的位置
    var selectedPosition: Int = DEFAULT_INDEX
    // Flips the flag of the item at selectedPosition and redraws only that cell; before initView
    // has built the adapter it does nothing.
    fun toggleSelectedElement() {
        if (!::adapter.isInitialized)
            return

        val item = elements[selectedPosition]
        val selected = item.selected
        elements[selectedPosition].selected = !selected
        adapter.notifyItemChanged(selectedPosition)
    }

    lateinit var adapter: ElementSelectAdapter
    override fun initInjector() {

    }

    override fun getLayoutId() =R.layout.fragment_dial_design_element_select

    // 按元素类型序号保存的子视图
    val childViews = HashMap<Int, View>()

    override fun lazyLoadData() {

    }

    override fun initView() {
        // The value 1L skips both queries and leaves every element unselected.
        val dialId = customDialActivity.dialId
        if (dialId != 1L) {
            val queryModels =
                ZdDialModel().queryFirst(DialModelQuery(dialId))
            AppLogger.log("queryZdDialModel：$queryModels")
            // Each stored element row marks its item selected, using its type directly as the list
            // index, so a type outside 0 to 11 throws IndexOutOfBoundsException.
            val zdDailelements = ZdDialElementModel().query(DialElementQuery(dialId))
            AppLogger.log("zdDialElementModel：$zdDailelements")
            // A missing dial model leaves the first three flags untouched; each non-empty image
            // path selects wallpaper, dial or pointer by its fixed position.
            queryModels?.let {
                if (!it.backgroundImgPath.isNullOrEmpty())
                    elements[0].selected = true
                if (!it.dialScaleImgPath.isNullOrEmpty())
                    elements[1].selected = true
                if (!it.dialHourPointerImgPath.isNullOrEmpty())
                    elements[2].selected = true

            }
            for (zdDailelement in zdDailelements) {
                elements[zdDailelement.type].selected = true
            }
        }

        // Four columns for twelve items gives three full rows.
        dial_element_rv.layoutManager = GridLayoutManager(context, 4)
        // The adapter holds the same elements list, so flag changes made here or in the callback
        // show after a notify call.
        adapter =
            ElementSelectAdapter(R.layout.item_dial_design_element, elements)
        dial_element_rv.adapter = adapter
        adapter.setOnItemClickListener(ElementClickListener(this))

        // The callback flips currentElementModel but redraws the cell at selectedPosition and
        // branches on selectedPosition, so both must refer to the same item. currentElementModel
        // is lateinit and throws if it is not yet assigned. For example, with position 5 selected,
        // the view stored under that item's type ordinal is removed from the activity, and nothing
        // is removed if no view was stored.
        customDialActivity.callback = {
            currentElementModel.selected = !currentElementModel.selected
            adapter.notifyItemChanged(selectedPosition)
            if (selectedPosition > 2) {
                if (childViews.containsKey(currentElementModel.type.ordinal)) {

                    val getElementView = childViews[currentElementModel.type.ordinal]

                    customDialActivity.removeChildView(getElementView!!)

                }
            } else {
                // For positions 0 to 2 the bitmap is cleared on the drawn view, with invalidate to
                // repaint it, and also on the activity's own field, so the two stay in step.
                when (selectedPosition) {
                    0 -> {
                        val customDialView =
                            customDialActivity.findViewById<CustomDialView2>(R.id.custom_dial_view)
                        customDialView.apply {
                            backgroundBitmap = null
                        }.invalidate()
                        customDialActivity.backgroundBitmap = null
                    }

                    1 -> {
                        val customDialView =
                            customDialActivity.findViewById<CustomDialView2>(R.id.custom_dial_view)
                        customDialView.apply {
                            scaleBitmap = null
                        }.invalidate()
                        customDialActivity.scaleBitmap = null
                    }

                    // Pointers clear two bitmaps on the view, then reset the activity's
                    // pointerSerial to -1 and clear its hour and second pointer bitmaps.
                    2 -> {
                        val customDialView =
                            customDialActivity.findViewById<CustomDialView2>(R.id.custom_dial_view)
                        customDialView.apply {
                            foregroundBitmap = null
                            pointerBitmap = null
                        }.invalidate()
                        customDialActivity.pointerSerial = -1

                        customDialActivity.hourPointerBitmap = null
                        customDialActivity.secondPointerBitmap = null
                    }
                }
            }
        }
    }

    lateinit var currentElementModel: DialElementItem
    // The order matters: initView and the callback treat indices 0, 1 and 2 as wallpaper, dial and
    // pointer, and stored type values index into this list.
    val elements = listOf(
        DialElementItem(
            selected = false,
            type = ElementType.WALLPAPER,
            selectedIcon = R.mipmap.dial_design_wallpaper,
            normalIcon = R.mipmap.dial_design_wallpaper_default,
            name = ResourceHelper.getString(R.string.watchface_wallpaper)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.DIAL,
            selectedIcon = R.mipmap.dial_design_scale,
            normalIcon = R.mipmap.dial_design_scale_default,
            name = ResourceHelper.getString(R.string.watchface_dial)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.POINTER,
            selectedIcon = R.mipmap.dial_design_pointer,
            normalIcon = R.mipmap.dial_design_pointer_default,
            name = ResourceHelper.getString(R.string.watchface_pointer)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.NUMBER,
            selectedIcon = R.mipmap.dial_design_number,
            normalIcon = R.mipmap.dial_design_number_default,
            name = ResourceHelper.getString(R.string.watchface_digital)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.DATE,
            selectedIcon = R.mipmap.dial_design_date,
            normalIcon = R.mipmap.dial_design_date_default,
            name = ResourceHelper.getString(R.string.date)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.STEP,
            selectedIcon = R.mipmap.dial_design_step,
            normalIcon = R.mipmap.dial_design_step_default,
            name = ResourceHelper.getString(R.string.welcome_setmysetp_title)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.HEART_RATE,
            selectedIcon = R.mipmap.dial_design_hr,
            normalIcon = R.mipmap.dial_design_hr_default,
            name = ResourceHelper.getString(R.string.manage_hr)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.DISTANCE,
            selectedIcon = R.mipmap.dial_design_distance,
            normalIcon = R.mipmap.dial_design_distance_default,
            name = ResourceHelper.getString(R.string.manage_distance)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.CALORIES,
            selectedIcon = R.mipmap.dial_design_calories,
            normalIcon = R.mipmap.dial_design_calories_default,
            name = ResourceHelper.getString(R.string.sport_detail_calories)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.WEATHER,
            selectedIcon = R.mipmap.dial_design_weather,
            normalIcon = R.mipmap.dial_design_weather_default,
            name = ResourceHelper.getString(R.string.settings_weather)
        ),
        DialElementItem(
            selected = false,
            type = ElementType.ELECTRICITY,
            selectedIcon = R.mipmap.dial_design_bat,
            normalIcon = R.mipmap.dial_design_bat_default,
            name = ResourceHelper.getString(R.string.watchface_electric_quantity)
        ),

        DialElementItem(
            selected = false,
            type = ElementType.WEEK,
            selectedIcon = R.mipmap.dial_design_week,
            normalIcon = R.mipmap.dial_design_week_default,
            name = ResourceHelper.getString(R.string.week)
        )

    )


    companion object {
        const val DEFAULT_INDEX = 0
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
