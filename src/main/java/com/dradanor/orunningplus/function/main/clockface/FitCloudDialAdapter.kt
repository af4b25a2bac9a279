/*
 * Binds cloud dial entries to list items: Glide loads each preview from its imgUrl, and clicks on
 * adb_start and card_dial_item go to the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DialFitCloudBean

class  FitCloudDialAdapter  (layoutId: Int, data: MutableList<DialFitCloudBean.DataBean>) :
    BaseQuickAdapter<DialFitCloudBean.DataBean, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder?, item: DialFitCloudBean.DataBean?) {
        val imageView =
            holder!!.getView<ImageView>(R.id.img_watch_face_item_preview)
        holder.addOnClickListener(R.id.adb_start, R.id.card_dial_item);
        // Clicks are registered before this null check, so a null item's views still report taps
        // while keeping their old image.
        if (item!=null){
            var binUrl = item.imgUrl
            if (binUrl.startsWith("https")){
                Glide.with(OSportApplciation.getContext())
                    .load(binUrl)
                    .placeholder(R.mipmap.reminder_delete)
                    .into(imageView)
            }else{
                Glide.with(OSportApplciation.getContext())
                    .load("https${binUrl.subSequence(4,binUrl.length)}")
                    .placeholder(R.mipmap.reminder_delete)
                    .into(imageView)
            }

        }
    }
}
