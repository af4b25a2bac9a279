package com.dradanor.orunningplus.function.plan.share

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ItemSelectBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * A background of the share card: the first entry picks a photo from the album (the result comes
 * back to PlanShareActivity.onActivityResult), the others put built-in picture [position - 1] of
 * [backgrounds] behind the card; the chosen entry is the only one marked.
 */
class ShareBgItemClickListener(
    private val items: List<ItemSelectBean>,
    private val activity: PlanShareActivity,
    private val adapter: PlanShareBgAdapter,
    private val backgrounds: List<Int>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        items.forEachIndexed { index, item -> item.selected = index == position }
        adapter.notifyDataSetChanged()
        if (position == 0) {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            backgrounds.getOrNull(position - 1)?.let {
                activity.findViewById<ImageView>(R.id.share_bg_iv).setImageResource(it)
            }
        }
    }
}
