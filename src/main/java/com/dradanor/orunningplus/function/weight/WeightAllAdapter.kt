/*
 * Binds each weight record to a list row. For every row it reloads the theme colours and paints
 * the value, gray and background views from them. It shows or hides the delete button according to
 * edit mode, formats the record date by the stored time format, and prints the weight as
 * kilograms, pounds or a stone value. The owning screen sets isEditMode and deleteListener and
 * calls notifyDataSetChanged to rebind, and a tap on the delete button hands the bound record to
 * deleteListener. The weight unit is read from preferences once, when the adapter is built, so a
 * later change only shows up in a new adapter.
 */
package com.dradanor.orunningplus.function.weight

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.util.NumberUtil
import com.dradanor.orunningplus.utils.SpHelper

class WeightAllAdapter(layoutResId: Int, data: MutableList<WeightBean>) :
    com.chad.library.adapter.base.BaseQuickAdapter<WeightBean, com.chad.library.adapter.base.BaseViewHolder>(layoutResId, data) {
    /**
     * Overwritten in convert for every row from the "THEME" preference, so a value set from
     * outside is replaced at the next bind.
     */
    var themeColor: DataColorBean? = null
    /**
     * Replaced in convert before each use whenever a record has a date, so this starting pattern
     * never reaches the formatter there.
     */
    var dateFormat: String = "YYYY-MM-DD,HH:mm"
    /**
     * 0 shows kilograms, 2 shows stones and any other value shows pounds; read once at
     * construction.
     */
    var unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)

    /**
     * Does nothing for a null record. With a null holder every view lookup yields null and each
     * safe call below is skipped.
     */
    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder?, bean: WeightBean?) {
        if (bean != null) {
            val imgListReminderDele = holder?.getView<ImageView>(R.id.img_list_reminder_dele)
            val rlAlarmClock = holder?.getView<RelativeLayout>(R.id.rl_alarm_clock)
            val tvListReminderTime = holder?.getView<ThemeTextView>(R.id.tv_list_reminder_time)
            val tvListReminderRepeat = holder?.getView<com.dradanor.orunningplus.view.them.ThemeTextView>(R.id.tv_list_reminder_repeat)
            val tvTimeDateStart = holder?.getView<com.dradanor.orunningplus.view.them.ThemeTextView>(R.id.tv_time_date_start)
            // Theme id 2 is used when no "THEME" preference is stored.
            val themId = SpHelper.getInt("THEME", 2)
            themeColor = DataColorRepository.getDataColor(themId)
            // Colours are applied only when the theme defines a global text colour; otherwise the
            // views keep their layout colours.
            if (themeColor?.globalTextColor != null) {
                //字体颜色
                val color = ContextCompat.getColor(mContext, com.just.agentweb.R.color.white)
                // An empty or missing colour takes the white fallback, because Color.parseColor
                // would throw on it.
                tvListReminderTime?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.globalTextColor)) color
                    else Color.parseColor(themeColor?.globalTextColor)
                )
                // The repeat and start-date texts both take the gray colour, with white as the
                // fallback.
                tvListReminderRepeat?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.grayTextColor)) color
                    else Color.parseColor(themeColor?.grayTextColor)
                )
                tvTimeDateStart?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.grayTextColor)) color
                    else Color.parseColor(themeColor?.grayTextColor)
                )
                //背景颜色
                if (themeColor?.backGroundColorLists?.size != 2) {
                    // Any list size other than two, including a missing list, gives a flat colour
                    // from the first entry; getOrNull turns an empty list into the white fallback.
                    rlAlarmClock?.setBackgroundColor(
                        if (TextUtils.isEmpty(themeColor?.backGroundColorLists?.getOrNull(0))) color
                        else Color.parseColor(themeColor?.backGroundColorLists?.getOrNull(0))
                    )
                } else {
                    // Exactly two entries form a left-to-right gradient, with the first colour on
                    // the left.
                    val colors = intArrayOf(
                        if (TextUtils.isEmpty(themeColor?.backGroundColorLists?.get(0))) color
                        else Color.parseColor(themeColor?.backGroundColorLists?.get(0)),
                        if (TextUtils.isEmpty(themeColor?.backGroundColorLists?.get(1))) color
                        else Color.parseColor(themeColor?.backGroundColorLists?.get(1))
                    )
                    //int 类型的数组
                    val mGradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    rlAlarmClock?.background = mGradientDrawable
                }
            }
            holder?.getView<ImageView>(R.id.img_item_reminder_switch)
            // The delete button shows only in edit mode; rebinding after the flag changes is the
            // caller's job.
            if (isEditMode) {
                imgListReminderDele?.visibility = View.VISIBLE
            } else {
                imgListReminderDele?.visibility = View.GONE
            }
            // The click passes this row's record, so the listener receives the record that was
            // bound here.
            imgListReminderDele?.setOnClickListener { deleteListener?.onDelete(bean) }

            // A null date leaves the text null, since the let block is skipped.
            tvTimeDateStart?.text =
                bean.date?.let {
                    // time_format 0 is year-month-day, 1 is year-day-month, 2 is month-day-year,
                    // and any other value, including the default 3, is day-month-year; the time
                    // always follows after a comma.
                    dateFormat = if (SpHelper.getInt("time_format", 3) == 0) {
                        "yyyy-MM-dd,HH:mm"
                    } else if (SpHelper.getInt("time_format", 3) == 1) {
                        "yyyy-dd-MM,HH:mm"
                    } else if (SpHelper.getInt("time_format", 3) == 2) {
                        "MM-dd-yyyy,HH:mm"
                    } else {
                        "dd-MM-yyyy,HH:mm"
                    }
                    DateFormatter.date2Str(it, dateFormat)
                }
            // Kilograms are what the record holds, so unit 0 shows the raw value with one decimal.
            if (unitType == 0) {
                tvListReminderTime?.text = "" + NumberUtil.format(
                    bean.weightValue,
                    "0.0"
                )
            } else if (unitType == 2) {
                // Stone mode: the stored kilograms become pounds, and leftoverLb is what remains
                // above whole stones. The integer part of the result is whole stones and the
                // fraction carries the leftover pounds. Example: 70 kg gives about 154.32 lb,
                // eleven stones are 154 lb, so the leftover is 0.32.
                var value = bean.weightValue * 2.2046225f
                val leftoverLb = value % 14
                bean.weightValue
                // A leftover of 9.5 lb or more needs two decimal digits, so it is divided by 100
                // instead of 10.
                if (leftoverLb.toString().toFloat() >= 9.5f || leftoverLb.toString()
                        .toFloat() <= -9.5f
                ) {
                    // Example: 75 kg is about 165.35 lb, leftover 11.35, value 11 + 0.1135, which
                    // is printed with the pattern 0.00 as 11.11.
                    val ss = leftoverLb / 100
                    value = (value - leftoverLb) / 14 + ss
                    // A leftover from 9.5 up to below 11 is written as ".10", so that it
                    // reads as ten pounds rather than a rounded tenth.
                    if (leftoverLb < 11) {
                        tvListReminderTime?.text = value.toInt().toString() + ".10"
                    } else {
                        tvListReminderTime?.text = "" + NumberUtil.format(
                            value,
                            "0.00"
                        )
                    }
                    // Overrides the text just set: above 13 lb the leftover counts as the next
                    // whole stone. For example, 12 stones 13.5 lb gives value 12.135 and prints as
                    // 13.0.
                    if (leftoverLb > 13) {
                        tvListReminderTime?.text = (value.toInt() + 1).toString() + ".0"
                    }
                } else {
                    // Below 9.5 lb the leftover is divided by ten: for 70 kg, 0.32 becomes 0.032,
                    // and 11.032 prints as 11.0.
                    val s = leftoverLb / 10
                    value = (value - leftoverLb) / 14 + s
                    tvListReminderTime?.text = "" + NumberUtil.format(
                        value,
                        "0.0"
                    )
                }
            } else {
                // Pounds are kilograms divided by 0.45359236; for example, 70 kg gives about
                // 154.3.
                val kg = bean.weightValue
                val lb = kg / 0.45359236f
                tvListReminderTime?.text = "" + NumberUtil.format(
                    lb,
                    "0.0"
                )
            }
        }
    }

    /**
     * Set by the owning activity; while it is null, delete taps do nothing.
     */
    var deleteListener: OnDeleteListener? = null
    /**
     * Read on each bind, so changing it needs notifyDataSetChanged before the buttons show or
     * hide.
     */
    var isEditMode = false

    /**
     * Callback through which the adapter hands a row's record back for deletion; the adapter
     * removes nothing itself.
     */
    interface OnDeleteListener {
        fun onDelete(item: WeightBean)
    }
}
