/*
 * Toggles the adapter's edit mode, redraws every row and relabels the tapped text view as OK or
 * Edit.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import android.widget.TextView
import com.dradanor.gojiactive.R

/** Edit: shows or hides the delete buttons of the alarms. */
class EditClickListener(private val fragment: RemindFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = fragment.remindAdapter
        adapter.editMode = !adapter.editMode
        // A full refresh is needed because each row's delete buttons depend on this flag.
        adapter.notifyDataSetChanged()
        (v as? TextView)?.setText(if (adapter.editMode) R.string.ok else R.string.reminders_edit)
    }
}
