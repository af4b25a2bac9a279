package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean

/**
 * The watch's dial slots screen: it shows the previews of the watch's preset dials and of the
 * dial templates the customisable slots use.
 */
interface ClockFaceView {
    fun bindPresenter(presenter: ClockFacePresenter)
    fun showDialData(dialDatas: List<PrefabDialBean>?)
    fun showMassiveDialData(dialDatas: List<LocalDialBean>?)
}
