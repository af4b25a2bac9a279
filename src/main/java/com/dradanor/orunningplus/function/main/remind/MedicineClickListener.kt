/*
 * Medicine icon on the add-alarm screen. It clears the other type selections, marks medicine,
 * shows its selected image and sets presenter type 5.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Medicine icon: the alarm is a medicine alarm (type 5). */
class MedicineClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other selections are cleared first, so only one type icon looks selected.
        activity.resetTypeSelection()
        activity.isMedicine = true
        activity.img_add_reminders_medicine.setImageResource(R.mipmap.type_medcine_select)
        activity.mPresenter.setType(5)
    }
}
