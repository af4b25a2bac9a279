/*
 * Binds each watch-face entry in a list to a row: the entry is cast to
 * CRPWatchFaceInfo.WatchFaceBean, its preview is loaded with Glide, and taps on the start button
 * and the card are routed to the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation

class CRPDialAdapter(layoutResId: Int, data: MutableList<out Any?>) :
    BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, data){
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // An unchecked nullable cast: a null item gives a null bean, but a non-null item of
        // another type throws ClassCastException here.
        val bean : CRPWatchFaceInfo.WatchFaceBean? = item as CRPWatchFaceInfo.WatchFaceBean?

        item.let {

            // The holder is asserted non-null, so a null holder throws before any binding is done.
            val view = holder!!.getView<ImageView>(R.id.img_watch_face_item_preview)

            holder.addOnClickListener(R.id.adb_start, R.id.card_dial_item)

            // When the bean is null the click targets are still registered, but nothing is loaded
            // into the preview view.
            bean?.let {
                Glide.with(OSportApplciation.getContext())
                    .load(bean.preview)
                    .placeholder(R.mipmap.reminder_delete)
                    .into(view)
            }
        }
    }
}
