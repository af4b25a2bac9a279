/*
 * Binds each SportPushBean row in a BaseQuickAdapter list. The marker image is shown only when the
 * item's openSwitch is on, and the icon is loaded from iconUrl with Glide, falling back to the
 * reminder_delete image on error.
 */
package com.dradanor.orunningplus.function.sportPush

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SportPushBean

class SportPushAdapter(layoutResId: Int, data: MutableList<SportPushBean?>) :
        BaseQuickAdapter<SportPushBean?, BaseViewHolder?>(layoutResId, data){

    override fun convert(helper: BaseViewHolder?, item: SportPushBean?) {
        val img = helper?.getView<ImageView>(R.id.iv_img_sport_push)
        val ivSportPush = helper?.getView<ImageView>(R.id.iv_sport_push)


        // A null item hides the marker, the same as a switched-off one.
        if (item != null && item.openSwitch) {
            ivSportPush?.visibility = View.VISIBLE
        } else {
            ivSportPush?.visibility = View.GONE
        }

        img?.let {
            Glide.with(OSportApplciation.getContext()).load(item?.iconUrl).error(R.mipmap.reminder_delete).into(it)
        }
    }

}
