/*
 * Binds locally stored watch-face entries to list items: Glide loads each item's preview image
 * from its dialPreviewPath, and two child views are registered so the adapter's owner receives
 * their clicks.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.utils.AppLogger

class DialAdapter  (layoutId: Int, data: MutableList<LocalDialBean>) :
    BaseQuickAdapter<LocalDialBean, BaseViewHolder>(layoutId, data) {

    /**
     * A null item leaves the recycled holder showing whatever it bound before.
     */
    override fun convert(holder: BaseViewHolder?, item: LocalDialBean?) {
        if (item != null) {
            val imageView =
                holder!!.getView<ImageView>(R.id.img_watch_face_item_preview)
            val dialPreviewPath = item.dialPreviewPath
            AppLogger.log("DialAdapter $dialPreviewPath")
            Glide.with(OSportApplciation.getContext())
                .load(dialPreviewPath)
                .placeholder(R.mipmap.reminder_delete)
                .into(imageView)
            // Registering adb_start and card_dial_item routes taps on them to the adapter's
            // child-click listener.
            holder.addOnClickListener(R.id.adb_start, R.id.card_dial_item);
        }
    }
}
