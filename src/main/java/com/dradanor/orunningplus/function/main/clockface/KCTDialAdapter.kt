/*
 * Binds custom clock dial items to list items. BitmapSubscriber produces each preview bitmap on an
 * IO thread, and the bitmap is set on the image view on the main thread. The running load is kept
 * in the image view's tag so that the next bind of a recycled view can cancel it.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbelia.bluetooth.bean.CustomClockDialItem
import com.dradanor.gojiactive.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KCTDialAdapter  (layoutId: Int, data: List<CustomClockDialItem>) :
    BaseQuickAdapter<CustomClockDialItem, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder?, item: CustomClockDialItem?) {
        val imageView =
            holder!!.getView<ImageView>(R.id.img_watch_face_item_preview)
        holder.addOnClickListener(R.id.adb_start, R.id.card_dial_item);
        (imageView.getTag(R.id.img_watch_face_item_preview) as? Disposable)?.dispose()
        // For a null item the earlier load is still disposed, but the view keeps its old bitmap.
        if (item!=null){
            // Each bind disposes the view's earlier load before starting a new one.
            val load = Observable.create(BitmapSubscriber(this, item)) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { imageView.setImageBitmap(it) }
            // The tag key is the image view's own id, and only the latest load is kept, so a late
            // bitmap from an earlier item cannot replace the current one.
            imageView.setTag(R.id.img_watch_face_item_preview, load)
        }
    }
}
