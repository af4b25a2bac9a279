/*
 * Eat icon on the add-alarm screen. It clears the other type selections, marks eat, shows its
 * selected image and sets presenter type 4.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Eat icon: the alarm is a meal alarm (type 4). */
class EatClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other selections are cleared first, so only one type icon looks selected.
        activity.resetTypeSelection()
        activity.isEat = true
        activity.img_add_reminders_eat.setImageResource(R.mipmap.type_eat_select)
        activity.mPresenter.setType(4)
    }
}
