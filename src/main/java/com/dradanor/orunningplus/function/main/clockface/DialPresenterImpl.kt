package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.htsmart.wristband2.WristbandApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Loads the dials that can be installed on the bound watch: the FUNDO and CRP watches report the
 * dials they hold (DIAL_KCT_LIST / DIAL_CRP_LIST events), a FitCloud band's dials come from the
 * FitCloud list for its screen, every other watch's from the dial server.
 */
class DialPresenterImpl : DialPresenter {
    private var view: DialView? = null
    private var request: Disposable? = null

    override fun attachView(view: DialView) {
        this.view = view
    }

    override fun detachView() {
        request?.dispose()
        view = null
    }

    override fun loadDials() {
        when (UserManager.getInstance().getDeviceInfo().deviceType) {
            "DEVICE_FUNDO", "DEVICE_CRP" -> DeviceManager.getInstance().refreshDials()
            "DEVICE_FITCLOUD" -> loadFitCloudDials()
            else -> DialLists.refresh { _, local -> view?.showLocalDials(local) }
        }
    }

    private fun loadFitCloudDials() {
        val api = DialLists.api()
        if (api == null) {
            view?.hideLoading()
            EventBus.getDefault().post(MessageEvent("DIAL_GET_LIST_ERROR"))
            return
        }
        val hardware = UserManager.getInstance().getDeviceInfo().version ?: ""
        request = WristbandApplication.getWristbandManager().requestDialBinInfo()
            .map { DialLists.body(api.getFitCloudDialList(hardware, it.lcd, it.toolVersion)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.data != null) view?.showFitCloudDials(it) else view?.hideLoading()
            }, {
                AppLogger.log("FitCloud dials: $it")
                view?.hideLoading()
                EventBus.getDefault().post(MessageEvent("DIAL_GET_LIST_ERROR"))
            })
    }
}
