/*
 * Binds each DialElementItem of the dial-design element grid to a row. Each row gets an icon
 * chosen by the item's element type and selection state, an optional name label, and a label
 * colour taken from the saved theme. The theme colour is looked up once, when the adapter is
 * built, so a later theme change only shows in adapters created afterwards. convert then runs for
 * each row as BaseQuickAdapter binds it.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

class DialElementAdapter(layoutResId: Int, data: List<DialElementItem>) : BaseQuickAdapter<DialElementItem, BaseViewHolder>(layoutResId, data) {
    /**
     * Theme colours are resolved in init from the saved theme index; if this stays null, convert
     * leaves label colours as the layout set them.
     */
    private var themeColor: DataColorBean? = null
    init {
        if (themeColor == null) {
            // stored theme index, 2 when nothing is saved
            val theme = SpHelper.getInt("THEME", 2)
            themeColor = DataColorRepository.getDataColor(theme)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: DialElementItem?) {
        helper?.run {
            var name = item?.text ?: ""
            val isSelected = item?.isSelected ?: false

            // Starts at the unselected step icon, so STEP only overrides it when selected, and a
            // null item or any unlisted element also shows this icon.
            var resId = R.mipmap.dial_design_steps
            val element = item?.element

            when (element) {
                DialCustomView.Element.STEP -> if (isSelected) resId = R.mipmap.dial_design_steps_select
                DialCustomView.Element.HEART_RATE -> resId = if (isSelected) R.mipmap.dial_design_hr_select else R.mipmap.dial_design_hr
                DialCustomView.Element.DISTANCE -> resId = if (isSelected) R.mipmap.dial_design_distance_select else R.mipmap.dial_design_distance
                DialCustomView.Element.CALORIES -> resId = if (isSelected) R.mipmap.dial_design_calorie_select else R.mipmap.dial_design_calorie
                DialCustomView.Element.DATE -> resId = if (isSelected) R.mipmap.dial_design_date_select else R.mipmap.dial_design_date
                DialCustomView.Element.WEATHER -> resId = if (isSelected) R.mipmap.dial_design_weather_select else R.mipmap.dial_design_weather
                DialCustomView.Element.ELECTRICITY -> resId = if (isSelected) R.mipmap.dial_design_battery_select else R.mipmap.dial_design_battery
                else -> {}
            }

            setImageResource(R.id.img_dial_design_element_icon, resId)

            val imageView = getView<ImageView>(R.id.img_dial_design_element_icon)

            // A null item gives an empty name, which hides the label instead of showing blank
            // text.
            if (TextUtils.isEmpty(name)) {
                setVisible(R.id.tv_dial_design_element_name, false)
            } else {
                setVisible(R.id.tv_dial_design_element_name, true)
                setText(R.id.tv_dial_design_element_name, name)
            }
            // Text colour is applied only when the theme defines one and is not the white theme in
            // light mode; otherwise the label keeps its layout colour.
            if (this@DialElementAdapter.themeColor?.globalTextColor != null){
                val theme = ThemeManager.getInstance()
                val light = theme.isLightMode()
                if (!(this@DialElementAdapter.themeColor?.themeName == "white" && light)){
                    val globalTextColor = this@DialElementAdapter.themeColor?.globalTextColor
                    // With an empty colour string the label is drawn in white; any other string
                    // must parse with Color.parseColor or it throws.
                    setTextColor(R.id.tv_dial_design_element_name,if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(globalTextColor));
                }
            }
        }
    }
}
