package com.dradanor.orunningplus.function.contact

import android.view.View
import com.dradanor.orunningplus.bean.ContactBean

/** A row's bin: takes the contact off the list (saving makes it final). */
class RubbishClickListener(private val adapter: ContactActivity.ContactAdapter, private val item: ContactBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.deleteListener?.onDelete(item)
    }
}
