/*
 * Binds each theme tile for the selection grid in DisplaySetThemeActivity. convert loads the
 * tile's preview image with Glide and shows the check mark only when the bean is marked selected.
 * It registers the check mark and tile container as child-click views, so taps on them reach the
 * activity's item child click listener. ColorData separately loads the DataColorBean for the
 * stored THEME index into themeColor.
 */
package com.dradanor.orunningplus.function.themeColor

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class DisplaySetThemeAdapter(layoutResId: Int, data: List<DataPathCheckedBean>) :
    BaseQuickAdapter<DataPathCheckedBean, BaseViewHolder>(layoutResId, data) {
    var themeColor: DataColorBean? = null

    fun ColorData() {
        val lastTheme = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(lastTheme)
    }

    override fun convert(holder: BaseViewHolder?, bean: DataPathCheckedBean?) {
        val imageView = holder!!.getView<ImageView>(R.id.iv_img_theme_color)
        val iv_img_theme_color_checked = holder.getView<ImageView>(R.id.img_theme_color_checked)
        // A null bean or null flag counts as unselected.
        val isSelete: Boolean = bean?.isSelete ?: false
        if (isSelete) {
            holder.setVisible(R.id.img_theme_color_checked, true)
        } else {
            holder.setVisible(R.id.img_theme_color_checked, false)
        }
        bean?.let {
            // The application context is used for loading, and the placeholder shows until the
            // image arrives; DiskCacheStrategy.ALL caches both the source and the resized result.
            Glide.with(OSportApplciation.getContext())
                .load(bean.imagePath)
                .placeholder(R.mipmap.connect_searching)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
            // Both ids must be registered here, or taps on them would not reach the activity's
            // setOnItemChildClickListener.
            holder.addOnClickListener(R.id.img_theme_color_checked,R.id.rl_clocks)
        }

    }
}
