/*
 * Binds each ECGBean row of a list to its item layout, drawing the recording's samples in an
 * EcgShowView and putting its formatted date in a text view.
 */
package com.dradanor.orunningplus.function.main.health

import com.dradanor.orunningplus.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.view.ecg.EcgShowView

class ECGAdapter(layoutResId: Int, data: List<ECGBean>) :
        BaseQuickAdapter<ECGBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: ECGBean?) {
        // Null rows are skipped, so their views keep whatever a recycled holder last showed.
        if (item == null) {
            return
        }
        val esvMain = helper?.getView<EcgShowView>(R.id.esv_main)
        esvMain?.setData(item.ecgDataArr, 0)

        helper?.setText(R.id.tv_last_time, DateUtils.dateOps.formatDate(item.date))

    }
}
