package com.dradanor.orunningplus.function.breast

import android.view.View
import android.widget.CompoundButton
import com.dradanor.gojiactive.R

/**
 * The reminder switch of the breast detection screen: turns the reminder on or off for the next
 * save and shows its settings only while it is on.
 */
class CheckedChangeListener(private val activity: BreastDetectionActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.reminderEnabled = isChecked
        activity.findViewById<View>(R.id.ll_breast_detection_setting_layout).visibility =
            if (isChecked) View.VISIBLE else View.GONE
    }
}
