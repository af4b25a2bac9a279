/*
 * Binds each row of a sport-type picker list. It casts the item to SportTypeBean and picks the
 * row's look from its isSelect flag. A selected row shows its underline in the fixed selected
 * color. Any other row hides the underline and takes its text color from the saved theme. It then
 * sets the label text from the numeric type code.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.manager.DataColorRepository as ThemeColorManager
import com.dradanor.orunningplus.utils.ColorUtils as CommonUtil
import com.dradanor.orunningplus.utils.SpHelper as PreferenceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SportTypeBean
import com.dradanor.orunningplus.view.them.ThemeTextView

class SelectSportAdapter(layoutResId: Int, data: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every item must be a SportTypeBean; any other object throws ClassCastException here.
        val sportType = item as SportTypeBean
        val line = helper.getView<View>(R.id.view_line)
        val tSportType =
            helper.getView<ThemeTextView>(R.id.tv_select_type)
        if (sportType.isSelect) {
            line.visibility = View.VISIBLE
            tSportType.setTextColor(
                ContextCompat.getColor(
                    OSportApplciation.getContext(), R.color.toolbarTabSelected
                )
            )
        } else {
            line.visibility = View.GONE
            // The theme index is stored under "THEME" and defaults to 2 when it was never saved;
            // it picks the color bean for unselected rows.
            val themeIndex = PreferenceUtil.getInt("THEME", 2)
            val mTheme = ThemeColorManager.getColorBean(themeIndex)
            // With no theme bean or no globalTextColor, the text color is not set in this branch.
            if (mTheme?.globalTextColor != null) {
                // For that one package name the color ignores the theme and follows the "IS_NIGHT"
                // flag: toolbarBg at night, toolbarTextTitle otherwise.
                if(CommonUtil.getAppPackageName(OSportApplciation.getContext()) == "com.dradanor.avonsmart"){
                    //字体颜色固定了
                    tSportType.setTextColor(OSportApplciation.getContext().resources.getColor(if (PreferenceUtil.getBoolean("IS_NIGHT", false)) R.color.toolbarBg else R.color.toolbarTextTitle))
                }else {
                    tSportType.setTextColor(CommonUtil.parseColor(mTheme?.globalTextColor));
                }
            }
        }
        // Type codes map to label strings; for example, 2 shows the run label and 100 the
        // activity-plan label. A code with no branch, such as 3, leaves the text unchanged.
        when (sportType.type) {
            100 -> {
                helper.setText(R.id.tv_select_type, R.string.activity_plan)
            }
            1 -> {
                helper.setText(R.id.tv_select_type, R.string.sport_type_walk)
            }
            2 -> {
                helper.setText(R.id.tv_select_type, R.string.sport_type_run)
            }
            4 -> {
                helper.setText(R.id.tv_select_type, R.string.sport_type_hiking)
            }
            5 -> {
                helper.setText(R.id.tv_select_type, R.string.sport_type_cross_run)
            }
            6 -> {
                helper.setText(R.id.tv_select_type, R.string.sport_type_cycing)
            }
        }
    }
}
