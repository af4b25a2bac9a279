/*
 * Serves the same pull-to-refresh gesture on two different screens: each public constructor wraps
 * its screen in a lambda that takes the prefab and local dial lists, and onRefresh hands that work
 * to DialLists.refresh.
 */
package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pulling the dial slots loads their previews from the dial server again.
 */
class DialRefreshListener private constructor(
    private val show: (List<PrefabDialBean>, List<LocalDialBean>) -> Unit
) : OnRefreshListener {

    constructor(fragment: ClockFaceFragmentIC) : this({ prefab, local ->
        fragment.showDialData(prefab)
        fragment.showMassiveDialData(local)
    })

    constructor(activity: DialSelectActivity) : this({ prefab, local ->
        activity.showPrefabDialData(prefab)
        activity.showLocalDialData(local)
    })

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // finishRefresh is called only inside this callback, after both lists are shown, so the
        // spinner stays until DialLists.refresh answers.
        DialLists.refresh { prefab, local ->
            show(prefab, local)
            refreshLayout.finishRefresh()
        }
    }
}
