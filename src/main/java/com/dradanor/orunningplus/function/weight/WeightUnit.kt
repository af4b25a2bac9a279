/*
 * Lets the user pick a weight unit from three rows and marks the chosen one with a check icon. The
 * current choice lives in unitIndex, which is read once from SpHelper under "CURR_UNIT_WEIGHT"
 * when the activity is built. refreshUnitSelection turns that index into icon visibility. initView
 * applies theme colours first, then draws the selection, then hands each row, the save text and
 * the back arrow to listener objects that receive this activity.
 */
package com.dradanor.orunningplus.function.weight

import android.view.View
import androidx.core.content.ContextCompat
import com.just.agentweb.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.weight.BackListener
import com.dradanor.orunningplus.function.weight.KgUnitListener
import com.dradanor.orunningplus.function.weight.LbUnitListener
import com.dradanor.orunningplus.function.weight.SaveListener
import com.dradanor.orunningplus.function.weight.StUnitListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.SpHelper
import kotlinx.android.synthetic.main.activity_weight_unit.*

class WeightUnit: BaseActivity(){

    // Read at construction, before initView runs, and falls back to KG_UNIT_INDEX (0) when nothing
    // is stored. It is public and mutable, so code holding the activity can change it and then
    // call refreshUnitSelection.
    var unitIndex = SpHelper.getInt("CURR_UNIT_WEIGHT", KG_UNIT_INDEX)

    companion object
    {
        const val KG_UNIT_INDEX = 0
    }

    override fun getLayoutId(): Int = com.dradanor.gojiactive.R.layout.activity_weight_unit

    override fun initView() {
        // Theme colouring runs only when a global text colour exists; otherwise the layout's own
        // colours stay.
        if(getThemeColor()?.globalTextColor!=null){

            // The nav bar keeps its layout colours only in light mode with the "white" theme. An
            // empty navBackColor or navTextColor falls back to white, while a non-empty but
            // malformed string makes Color.parseColor throw IllegalArgumentException.
            if(!(ThemeManager.getInstance().isLightMode()&&getThemeColor()?.themeName=="white")){
                val navBackColor = getThemeColor()?.navBackColor
                rl_reminders.setBackgroundColor(if (android.text.TextUtils.isEmpty(navBackColor)) ContextCompat.getColor(this, R.color.white) else android.graphics.Color.parseColor(navBackColor))
                val navTextColor = getThemeColor()?.navTextColor
                toolbar_title.setTextColor(if (android.text.TextUtils.isEmpty(navTextColor)) ContextCompat.getColor(this, R.color.white) else android.graphics.Color.parseColor(navTextColor))

            }
            tv_unit_kg.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_unit_lb.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_unit_st.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))

            tv_record_save.setTextColor(ColorUtils.parseColor(getThemeColor()?.navTextColor))



            // Exactly two background colours give a left-to-right gradient. Any other count uses
            // only the first entry, which is null for an empty or missing list.
            if(getBackGroundColorLists()?.size==2){
                val gradientDrawable = android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1))))
                ll_unit_bgk.background = gradientDrawable
            }else{
                ll_unit_bgk.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }

        if(getThemeColor()?.navImageColor!=null){
            // Unlike the nav bar check above, this one ignores light mode, so only the "white"
            // theme skips tinting the back arrow.
            if(getThemeColor()?.themeName!="white"){
                val navImageColor = getThemeColor()?.navImageColor
                iv_back.setColorFilter(if (android.text.TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(this, R.color.white) else android.graphics.Color.parseColor(navImageColor))
            }
        }

        refreshUnitSelection()
        rl_unit_kg.setOnClickListener(KgUnitListener(this))
        rl_unit_lb.setOnClickListener(LbUnitListener(this))
        rl_unit_st.setOnClickListener(StUnitListener(this))
        tv_record_save.setOnClickListener(SaveListener(this))
        iv_back.setOnClickListener(BackListener(this))
    }

    fun refreshUnitSelection() {
        // 0 shows the kg check and 1 the lb check. Any other value, such as 2 or -1, shows the st
        // check, so exactly one icon is ever visible.
        when (unitIndex) {
            0 -> {
                iv_select_kg.visibility = View.VISIBLE
                iv_select_lb.visibility = View.GONE
                iv_select_st.visibility = View.GONE
            }
            1 -> {

                iv_select_kg.visibility = View.GONE
                iv_select_lb.visibility = View.VISIBLE
                iv_select_st.visibility = View.GONE
            }
            else -> {

                iv_select_kg.visibility = View.GONE
                iv_select_lb.visibility = View.GONE
                iv_select_st.visibility = View.VISIBLE
            }
        }
    }

    // Left empty because clicks go to the listener objects set at the end of initView.
    override fun onClick(v: View) {

    }

    override fun initData() {

    }

    override fun initInfo() {

    }

}
