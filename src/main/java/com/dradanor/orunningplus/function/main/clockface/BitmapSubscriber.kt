package com.dradanor.orunningplus.function.main.clockface

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valbelia.bluetooth.bean.CustomClockDialItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Decodes the preview image of a dial the watch holds; a dial without a readable preview gives
 * none (the row keeps its placeholder).
 */
class BitmapSubscriber(adapter: KCTDialAdapter, private val item: CustomClockDialItem) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val bitmap = item.preview?.let { BitmapFactory.decodeFile(it) }
        if (bitmap != null) emitter.onNext(bitmap)
        emitter.onComplete()
    }
}
