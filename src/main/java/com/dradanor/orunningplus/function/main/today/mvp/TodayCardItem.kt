package com.dradanor.orunningplus.function.main.today.mvp

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One card of the today list: its type (0 steps, 1 heart rate, 2 sleep, 3 sport, 5 temperature,
 * 8 blood pressure, 9 blood oxygen, 10 ECG, 15 cycle, 16 stress, 17 weight) and what it shows.
 */
class TodayCardItem(private val type: Int, var data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = type
}
