package com.dradanor.orunningplus.function.dialBg

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** A wallpaper was picked: it goes back to the designer (result 10, its drawable in dial_design_bg). */
class DialBgItemClickListener(private val activity: DialBgActivity, private val list: List<Int>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity.setResult(10, Intent().putExtra("dial_design_bg", list[position]))
        activity.finish()
    }
}
