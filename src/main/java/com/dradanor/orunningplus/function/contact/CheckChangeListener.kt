package com.dradanor.orunningplus.function.contact

import android.widget.CompoundButton

/** Keeps each row's tick by position (the box's tag), so a reused row shows its own. */
class CheckChangeListener(private val adapter: ContactActivity.ContactAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val position = buttonView?.tag as? Int ?: return
        adapter.checkedStates.put(position, isChecked)
    }
}
