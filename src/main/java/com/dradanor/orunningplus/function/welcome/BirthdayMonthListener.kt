package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_birthday.*
import java.util.Calendar

/**
 * Month wheel of the birthday page: keeps the month and lets the day wheel offer only the days
 * that month has in the chosen year.
 */
class BirthdayMonthListener(
    private val fragment: BirthdayFragment,
    private val dayList: MutableList<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.birthMonth = index + 1
        val month = Calendar.getInstance().apply {
            clear()
            set(fragment.birthYear, index, 1)
        }
        dayList.clear()
        for (day in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            dayList.add(day.toString())
        }
        fragment.wv_one?.adapter = ArrayWheelAdapter(dayList)
    }
}
