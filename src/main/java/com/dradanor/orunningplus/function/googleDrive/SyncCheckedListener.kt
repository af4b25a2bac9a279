package com.dradanor.orunningplus.function.googleDrive

import com.suke.widget.SwitchButton

/** The daily sync switch: keeps whether BleService backs up on its own. */
class SyncCheckedListener(private val activity: GoogleDirveActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        activity.presenter?.setSyncEnabled(isChecked)
    }
}
