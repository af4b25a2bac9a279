/*
 * Binds each picked LocalMedia to a grid cell: convert casts the item, loads its path into the
 * image with Glide, and registers the delete icon for the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.help.feedback

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dradanor.gojiactive.R

import com.bumptech.glide.Glide

class SelectImgAdapter(imgList: MutableList<LocalMedia>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_selectimg, imgList) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        val data = item as LocalMedia
       Glide.with(mContext).load(data.path).into(helper.getView<ImageView>(R.id.imageView))
        helper.addOnClickListener(R.id.imageDel)
    }
}
