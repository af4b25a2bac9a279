/*
 * Binds the user's saved dial designs, each shown by its preview image with edit and delete
 * actions. The theme is looked up once, when the adapter is built, and then colours each row's
 * background and edit label. A later theme change therefore only shows in a new adapter. Clicks on
 * the two action views are registered as child clicks for the adapter's listener to handle.
 */
package com.dradanor.orunningplus.function.dialBg

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.ZdDialModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class DialBgCustomAdapter(layoutResId: Int, data: List<ZdDialModel>) :
    BaseQuickAdapter<@JvmSuppressWildcards ZdDialModel, BaseViewHolder>(layoutResId, data) {

    var themeColor: DataColorBean?
        init {
            val themeIndex = SpHelper.getInt("THEME", 2)
            themeColor = DataColorRepository.getDataColor(themeIndex)
        }

    override fun convert( helper: BaseViewHolder?, item: ZdDialModel?) {
        helper?.run {
            val imgDialBg = helper.getView<ImageView>(R.id.img_dial_bg_item_custom_icon)
          // Both actions become item child clicks, told apart by view id, not whole-row clicks.
          helper.addOnClickListener(R.id.tv_dial_bg_custom_item_edit)
          helper.addOnClickListener(R.id.tv_dial_bg_custom_item_delete)
            val llBg = helper.getView<LinearLayout>(R.id.ll_dial_bg_item_custom)
            // A missing theme or field falls back to the grey given here; only an empty string
            // turns the row white.
            val lightWhiteBackColor = themeColor?.lightWhiteBackColor ?: "#96a2b0"
            llBg.setBackgroundColor(
                if (TextUtils.isEmpty(lightWhiteBackColor)) OSportApplciation.getContext().resources.getColor(R.color.white)
                else Color.parseColor(lightWhiteBackColor))
            // Only the edit label is tinted; the delete label keeps its layout colour.
            val globalTextColor = themeColor?.globalTextColor
            helper.setTextColor(R.id.tv_dial_bg_custom_item_edit,
                if (TextUtils.isEmpty(globalTextColor)) OSportApplciation.getContext().resources.getColor(R.color.white)
                else Color.parseColor(globalTextColor))
            // Caching is off in both memory and disk, so the file at previewImgPath is read again
            // on each bind. An edited preview saved to the same path therefore shows up.
            Glide.with(OSportApplciation.getContext()).load(item?.previewImgPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.dial_select_icon)
                .into(imgDialBg)

        }

    }



}
