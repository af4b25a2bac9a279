package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.view.ArrowDownloadButton

/**
 * A dial of the dial server's list was chosen: after the user agrees, its file is downloaded and
 * then sent to the watch (by the screen's download listener); the row's button shows the send.
 */
class DialItemChildClickListener(private val fragment: BaseFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dial = adapter?.getItem(position) as? LocalDialBean ?: return
        DialListScreens.confirm(fragment) {
            val button = (view?.parent as? View)?.findViewById<ArrowDownloadButton>(R.id.adb_start)
            if (fragment is ClockFaceFragment) fragment.downloadButton = button
            button?.visibility = View.VISIBLE
            button?.currentState = ArrowDownloadButton.STATE_DOWNLOADING
            button?.setProgress(0)
            DialListScreens.download(fragment, dial.filePath)
        }
    }
}
