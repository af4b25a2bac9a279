package com.dradanor.orunningplus.function.main.sport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.view.them.ToolbarTextView

/**
 * A chip of the sport-type popup: filters the list by that type, shows its name in the toolbar
 * and closes the popup.
 */
class SportModeClickListener(private val fragment: SportFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? SportModelItem ?: return
        fragment.sportType = item.model
        fragment.view?.findViewById<ToolbarTextView>(R.id.tv_sport_mode)?.text = item.getModelTypeStr()
        fragment.popupWindow.dismiss()
        fragment.mPresenter.loadSportList(fragment.selectedDate, fragment.sportType)
    }
}
