package com.dradanor.orunningplus.function.welcome

import android.view.View
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Taps on a view as a stream that lets one tap through per second, so a quick double tap acts
 * once. Subscribing takes over the view's click listener; the tap that subscribes comes first.
 */
object RxDoubleClick {
    fun rxDoubleClick(view: View): Observable<View> =
        Observable.create<View> { emitter ->
            view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(it) }
            emitter.setCancellable { view.setOnClickListener(null) }
        }.startWith(view).throttleFirst(1, TimeUnit.SECONDS)
}
