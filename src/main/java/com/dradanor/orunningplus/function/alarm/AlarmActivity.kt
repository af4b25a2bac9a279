/*
 * Shows the alarm screen from its layout; every lifecycle hook and the click handler are empty, so
 * it does nothing else.
 */
package com.dradanor.orunningplus.function.alarm

import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

class AlarmActivity : BaseActivity() {
    override fun initData() {
    }

    override fun initInfo() {
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int = R.layout.activity_alarm

    override fun onClick(v: View) {
    }
}
