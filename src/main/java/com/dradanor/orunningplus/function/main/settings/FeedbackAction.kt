package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity
import com.dradanor.orunningplus.view.CommonDialog

/** The FAQ notice before reporting a problem: OK opens the report form. */
class FeedbackAction(
    private val dialog: CommonDialog,
    private val fragment: SettingsFragment
) : CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.dismiss()
        fragment.startTo(FeedBackActivity::class.java)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
