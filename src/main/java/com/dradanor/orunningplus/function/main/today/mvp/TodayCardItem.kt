package com.dradanor.orunningplus.function.main.today.mvp

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One card of the today lists: [itemType] picks its layout (0 steps, 1 heart rate, 2 sleep, 3
 * sport, 5 temperature, 8 blood pressure, 9 blood oxygen, 10 ECG, 11 HRV, 15 female cycle, 16
 * stress, 17 weight) and [data] holds what that card shows.
 */
class TodayCardItem(private val itemType: Int, var data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = itemType
}
