/*
 * Binds each reminder row of a list: it paints the row from the saved theme's colours, shows the
 * start time, a type icon and the repeat days, and drives an on/off switch and a delete icon.
 * BaseQuickAdapter calls convert once per bind, so every bind reloads the theme colours and
 * attaches fresh click listeners. The switch writes its new state into the bound RemindBean before
 * calling switchListener. The delete icon only passes the item to deleteListener and leaves
 * removing the row to that listener.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.view.them.ThemeTextView

class RemindAdapter(layoutResId: Int, data: List<RemindBean>) :
    BaseQuickAdapter<RemindBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Read only inside convert, so a change shows up only on rows that are bound again.
     */
    var editMode: Boolean = false
    var switchListener: OnSwitchListener? = null
    var deleteListener: OnDeleteListener? = null
    /**
     * Overwritten on every bind from the theme number, so any value set from outside is replaced
     * at the next bind.
     */
    var colorBean: DataColorBean? = null

    interface OnSwitchListener {
        fun onSwitchChanged(open: Boolean, bean: RemindBean)
    }

    interface OnDeleteListener {
        fun onDelete(bean: RemindBean)
    }

    /**
     * Does nothing for a null item; the views are reached through holder with safe calls.
     */
    override fun convert(holder: BaseViewHolder?, item: RemindBean?) {
        if (item != null) {
            val dele = holder?.getView<ImageView>(R.id.img_list_reminder_dele)
            val alarmLayout = holder?.getView<RelativeLayout>(R.id.rl_alarm_clock)
            val tvTime = holder?.getView<ThemeTextView>(R.id.tv_list_reminder_time)
            val tvRepeat = holder?.getView<ThemeTextView>(R.id.tv_list_reminder_repeat)

            // Theme number 2 is used when no "THEME" value has been saved.
            val themeColor: Int = SpHelper.getInt("THEME", 2)
            colorBean = DataColorRepository.getDataColor(themeColor)
            // The check is on globalTextColor only, yet the block also uses grayTextColor and the
            // background list. Inside it, a null or empty colour string falls back to white, and
            // any other string goes to Color.parseColor, which throws on text it can't parse.
            if (colorBean?.globalTextColor != null) {
                tvTime?.setTextColor(
                    colorBean?.globalTextColor.let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
                    }
                )
                tvRepeat?.setTextColor(
                    colorBean?.grayTextColor.let {
                        if (TextUtils.isEmpty(it)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
                    }
                )

                val colorArrays = colorBean?.backGroundColorLists
                // Exactly two entries give a gradient. Any other count, including a null list,
                // takes the single-colour branch.
                val isGradient = colorArrays?.size == 2

                if (isGradient) {
                    val startColors = intArrayOf(
                        colorBean?.backGroundColorLists?.get(0).let {
                            if (TextUtils.isEmpty(it)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
                        },
                        colorBean?.backGroundColorLists?.get(1).let {
                            if (TextUtils.isEmpty(it)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
                        }
                    )
                    val gradientDrawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, startColors)
                    alarmLayout?.background = gradientDrawable
                } else {
                    // getOrNull returns null for an empty or null list, so those cases paint the
                    // row white instead of failing on an index.
                    alarmLayout?.setBackgroundColor(
                        colorBean?.backGroundColorLists?.getOrNull(0).let {
                            if (TextUtils.isEmpty(it)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
                        }
                    )
                }
            }

            val switch = holder?.getView<ImageView>(R.id.img_item_reminder_switch)
            // Local copy captured by the click listener below; each rebind restarts it from
            // item.open.
            var isOpen = item.open
            switch!!
            if (isOpen) {
                switch.setImageResource(R.mipmap.reminder_switch_selected)
            } else {
                switch.setImageResource(R.mipmap.reminder_switch_default)
            }
            // Flips the icon and item.open on every tap, even when switchListener is null, so the
            // bean always matches what the row shows.
            switch.setOnClickListener {
                isOpen = !isOpen
                if (isOpen) {
                    switch.setImageResource(R.mipmap.reminder_switch_selected)
                } else {
                    switch.setImageResource(R.mipmap.reminder_switch_default)
                }
                item.open = isOpen
                switchListener?.onSwitchChanged(isOpen, item)
            }

            // The delete icon shows only in edit mode, but its click listener is attached in both
            // modes.
            if (editMode) {
                dele?.apply {  visibility = View.VISIBLE}
            }else{
                dele?.apply {  visibility = View.GONE}
            }
            dele?.setOnClickListener {
                deleteListener?.onDelete(item)
            }

            if (holder != null) {
                // Pads both parts to two digits, so startHour 7 and startMinute 5 give "07:05".
                val time =
                    String.format("%02d", item.startHour) + ":" + String.format("%02d", item.startMinute)
                holder.setText(R.id.tv_list_reminder_time, time)
            }
            // Maps 1 wake-up, 2 meeting, 3 sport, 4 eat, 5 medicine and 6 sleep to icons. Any
            // other value sets no image, so a recycled row keeps the icon it had before.
            when (item?.type) {
                4 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_eat_select
                )
                2 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_meeting_select
                )
                5 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_medcine_select
                )
                3 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_sport_select
                )
                6 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_sleep_select
                )
                1 -> holder?.setImageResource(
                    R.id.img_list_reminder_type,
                    R.mipmap.type_wakeup_select
                )
            }

            // repeat holds one "0"/"1" flag per weekday, starting with Sunday
            if (item.repeat?.indexOf("1") == -1) {
                holder?.setText(
                    R.id.tv_list_reminder_repeat,
                    (OSportApplciation.getContext().resources.getString(R.string.reminders_once))
                )
            } else {
                // Each substring reads one flag and needs repeat to be at least seven characters
                // long. For "0100010", only the Monday and Friday labels are appended, each
                // followed by a space, so the text ends with a space.
                val repeatDays = StringBuilder()
                val repeat = item.repeat!!
                if (repeat.substring(0, 1) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_sun)) + " ")
                }
                if (repeat.substring(1, 2) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_mon)) + " ")
                }
                if (repeat.substring(2, 3) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_tue)) + " ")
                }
                if (repeat.substring(3, 4) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_wed)) + " ")
                }
                if (repeat.substring(4, 5) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_thu)) + " ")
                }
                if (repeat.substring(5, 6) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_fri)) + " ")
                }
                if (repeat.substring(6, 7) == "1") {
                    repeatDays.append((OSportApplciation.getContext().resources.getString(R.string.reminders_repeat_sat)) + " ")
                }
                // Reached only when some flag is "1", so at least one label is shown and the text
                // is never empty.
                holder?.setText(R.id.tv_list_reminder_repeat, repeatDays.toString())
            }
        }
    }


}
