/*
 * Lets the user pick how early a reminder fires, and keeps that choice in SpHelper under the key
 * "REMINDTIMEDAY". initView themes the toolbar, the four option labels and the background. It then
 * gives each label a click handler that shows one check mark and writes a code at once. Last, it
 * reads the stored code to show the mark for the earlier choice. That stored code is the only
 * shared state: the handlers write it, and the restore step reads it with 0 as the default when
 * nothing is saved.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity

import kotlinx.android.synthetic.main.activity_message_remind_cycle.*

import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper

class MessageRemindActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_remind_cycle
    }

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun initView() {
        if (themeColor?.globalTextColor != null) {
            tv_none.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_day_before.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_days_before.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_weeks_before.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // Unlike the two information screens, the toolbar title here takes navTextColor rather
            // than globalTextColor.
            toolbar_title.setTextColor(ColorUtils.parseColor(themeColor?.navTextColor))
            toolbar.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))

            if (themeColor?.themeName != null) {
                if (themeColor?.backGroundColorLists?.size == 2) {
                    val colors =
                        intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1)))
                    val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    rl_message_remind_bgk.background = gd
                } else {
                    rl_message_remind_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
                }
            }
        }

        if(themeColor?.navImageColor != null){
            if(themeColor?.themeName != "white"){
                iv_back.setColorFilter(if(TextUtils.isEmpty(themeColor?.navImageColor)) Color.WHITE else Color .parseColor(themeColor?.navImageColor));
            }
        }

        toolbar_title.text =
            OSportApplciation.getContext().resources.getString(R.string.newTypeSetting_reminder)
        iv_back.setOnClickListener {
            this.finish()
        }
        // Each option handler hides the other three marks, so exactly one mark is visible, and it
        // saves on the tap itself. There is no confirm step, so leaving by the back icon keeps the
        // last option tapped.
        tv_none.setOnClickListener {

            iv_select_1.visibility = View.VISIBLE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
            SpHelper.put("REMINDTIMEDAY", 0)

        }
        tv_day_before.setOnClickListener {

            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.VISIBLE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
            SpHelper.put("REMINDTIMEDAY", 1)


        }
        // The codes do not follow the order of the handlers: this option stores 3 and shows
        // iv_select_4, while tv_weeks_before stores 2 and shows iv_select_3. The restore step
        // below uses the same pairs.
        tv_days_before.setOnClickListener {

            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.VISIBLE
            SpHelper.put("REMINDTIMEDAY", 3)

        }
        tv_weeks_before.setOnClickListener {

            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.VISIBLE
            iv_select_4.visibility = View.GONE
            SpHelper.put("REMINDTIMEDAY", 2)

        }
        /**
         * 初始化选择下之前选择的提醒时间
         */
        if(SpHelper.getInt("REMINDTIMEDAY",0) == 0){
            // Code 0, which is also the result when the key is missing, shows iv_select_1. Code 1
            // shows iv_select_2 and code 2 shows iv_select_3. Any other value, 3 included, falls
            // through to iv_select_4. SpHelper is read again for each test.
            iv_select_1.visibility = View.VISIBLE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
        }else if(SpHelper.getInt("REMINDTIMEDAY",0) == 1){
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.VISIBLE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
        }else if(SpHelper.getInt("REMINDTIMEDAY",0) == 2){
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.VISIBLE
            iv_select_4.visibility = View.GONE
        }else{
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.VISIBLE
        }

    }

    /**
     * Clicks are handled by the lambdas set up in initView, so this override does nothing.
     */
    override fun onClick(v: View) {

    }
}
