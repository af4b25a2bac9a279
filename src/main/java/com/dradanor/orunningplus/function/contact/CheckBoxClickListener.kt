package com.dradanor.orunningplus.function.contact

import android.view.View
import android.widget.CheckBox
import com.dradanor.orunningplus.bean.ContactBean

/** A row's tick box (the rows that have one instead of a bin): ticking takes the contact off the list. */
class CheckBoxClickListener(
    private val adapter: ContactActivity.ContactAdapter,
    private val item: ContactBean,
    private val checkBox: CheckBox
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (checkBox.isChecked) adapter.deleteListener?.onDelete(item)
    }
}
