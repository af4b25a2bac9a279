package com.dradanor.orunningplus.function.main.clockface

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment

/**
 * The CRP watch reports all its watch faces in one list, so there is no further page: the list
 * stops asking for more.
 */
class LoadMoreListener(private val fragment: BaseFragment) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.rv_dial)
        (list?.adapter as? BaseQuickAdapter<*, *>)?.loadMoreEnd()
    }
}
