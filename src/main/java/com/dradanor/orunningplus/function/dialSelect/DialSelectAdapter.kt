/*
 * Binds one grid cell per DialBean, made of a fallback icon, a preview image loaded with Glide,
 * and an edit label for editable dials. The screen shape comes from the first stored ZdDialInfo,
 * read again on every bind. Screen type 0 gives square placeholders. Any other value gives
 * circular ones, with the image circle-cropped. Taps on the edit label reach the child-click
 * listener that DialSelectActivity sets.
 */
package com.dradanor.orunningplus.function.dialSelect

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst
import com.dradanor.orunningplus.function.dialSelect.DialBean
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.AppLogger

class DialSelectAdapter(layoutId: Int, data: List<DialBean?>) :
    BaseQuickAdapter<DialBean?, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder?, item: DialBean?) {
        if (helper == null)return
        val itemIcon = helper.getView(R.id.img_dial_select_item_icon) as ImageView
        // A null item or an iconRes of 0 clears the icon, so a recycled cell never shows the
        // previous dial's icon.
        val resourceID: Int = item?.iconRes ?: 0
        if (resourceID != 0)
            helper.setImageResource(R.id.img_dial_select_item_icon, resourceID)
        else
            itemIcon.setImageDrawable(null)

        val theme = SpHelper.getInt("THEME", 2)
        DataColorRepository.getDataColor(theme)

        val dialIV = helper.getView(R.id.dial_design_item_bg) as ImageView

        // When no record is stored, a new ZdDialInfo with an incremented id is built. This is the
        // same rule initView uses to pick the cell layout.
        var watch = ZdDialInfo().queryFirst()
        if (watch == null) {
            watch = ZdDialInfo()
            watch.id = watch.incrementaID()
        }

        val screenType = watch.screenType
        // noSelect is the placeholder while a preview loads and also the image shown when there is
        // no preview.
        var noSelect = if (screenType ==0){ R.mipmap.dial_design_scale_item_bg_gif
        }else{
            R.mipmap.dial_design_round_dial_gray_bg_gif
        }

        // A path counts only when it is non-null and non-empty. The preview then hides the icon
        // and is cached in memory and on disk for later binds.
        val hasPreview = if (item != null) item.dialPreviewPath?.isNotEmpty() == true else false
        if (hasPreview) {
            itemIcon.visibility = View.GONE
            AppLogger.log( "加载的地址：${item!!.dialPreviewPath}")
            if(screenType ==0){
                Glide.with(OSportApplciation.getContext())
                    .load(item.dialPreviewPath)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(noSelect).into(dialIV)
            }else{
                Glide.with(OSportApplciation.getContext())
                    .load(item.dialPreviewPath)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .placeholder(noSelect).into(dialIV)

            }
        } else {
            // Without a preview, the placeholder resource itself is loaded with both caches
            // skipped. The icon is made visible again, which undoes the GONE left by a recycled
            // preview cell.
            if(screenType ==0){
                Glide.with(OSportApplciation.getContext())
                    .load(noSelect)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(noSelect).into(dialIV)
            }else {
                Glide.with(OSportApplciation.getContext())
                    .load(noSelect)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(noSelect).into(dialIV)

            }

            itemIcon.visibility = View.VISIBLE
        }
        val editType = item?.editType
        // Only editType 1 shows the edit label. Other items hide it, so recycled cells do not keep
        // it. addOnClickListener sends taps on it to the adapter's child-click listener.
        if (editType  == 1){
            helper.setVisible(R.id.tv_dial_select_item_edit,true)
            helper.setText(R.id.tv_dial_select_item_edit, R.string.reminders_edit)
            helper.addOnClickListener(R.id.tv_dial_select_item_edit)
        }else{
            helper.setVisible(R.id.tv_dial_select_item_edit, false)
        }


    }
}
