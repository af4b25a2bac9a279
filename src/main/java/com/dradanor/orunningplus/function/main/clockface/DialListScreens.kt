package com.dradanor.orunningplus.function.main.clockface

import androidx.fragment.app.Fragment
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.CommonDialog

/**
 * What the listeners of the two dial-list screens (ClockFaceFragment, MassiveDialFragment) ask of
 * their screen: whether a dial is being sent, and the download of a dial file.
 */
internal object DialListScreens {

    fun isSending(fragment: Fragment): Boolean = when (fragment) {
        is ClockFaceFragment -> fragment.isSending
        is MassiveDialFragment -> fragment.isSending
        else -> false
    }

    fun setSending(fragment: Fragment, sending: Boolean) {
        when (fragment) {
            is ClockFaceFragment -> fragment.isSending = sending
            is MassiveDialFragment -> fragment.isSending = sending
        }
    }

    /** Downloads the dial file at url; the screen's download listener sends it to the watch. */
    fun download(fragment: Fragment, url: String?) {
        when (fragment) {
            is ClockFaceFragment -> ClockFaceFragment.startDownload(fragment, url)
            is MassiveDialFragment -> MassiveDialFragment.startDownloadFile(fragment, url)
        }
    }

    /** Asks whether to send the dial to the watch and runs [send] on OK. */
    fun confirm(fragment: BaseFragment, send: () -> Unit) {
        if (isSending(fragment)) {
            fragment.showToast(fragment.getString(R.string.dial_send_ing))
            return
        }
        val dialog = fragment.getDialog(
            fragment.requireContext(),
            fragment.getString(R.string.reminder),
            fragment.getString(R.string.push_watchface_pop_message)
        ).setNegtive(fragment.getString(R.string.picture_cancel)).setPositive(fragment.getString(R.string.ok))
        fragment.setDiologColor(dialog)
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onOkClick() {
                dialog.dismiss()
                setSending(fragment, true)
                send()
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
