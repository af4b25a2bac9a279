package com.dradanor.orunningplus.function.dialSelect

import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean

/**
 * The dial slots screen: it shows the previews of the watch's preset dials and of the dial
 * templates the customisable slots use.
 */
interface DialSelectView {
    fun onPresenterData(p: DialSelectPresenter)
    fun showLocalDialData(data: List<LocalDialBean>?)
    fun showPrefabDialData(data: List<PrefabDialBean>?)
}
