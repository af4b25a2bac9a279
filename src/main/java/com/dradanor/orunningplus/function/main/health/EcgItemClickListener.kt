package com.dradanor.orunningplus.function.main.health

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.ecg.EcgDetailsActivity
import org.greenrobot.eventbus.EventBus

/** A tapped ECG record opens its details; the record goes there as the sticky detail event. */
object EcgItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val ecg = adapter.getItem(position) as? ECGBean ?: return
        EventBus.getDefault().postSticky(MessageEvent("ECG_DETAIL_DATA", ecg))
        view.context.startActivity(Intent(view.context, EcgDetailsActivity::class.java))
    }
}
