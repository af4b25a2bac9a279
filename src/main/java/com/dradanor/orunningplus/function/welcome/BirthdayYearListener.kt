package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Year wheel of the birthday page: keeps the picked year.
 */
class BirthdayYearListener(
    private val fragment: BirthdayFragment,
    private val yearList: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.birthYear = yearList[index].toInt()
    }
}
