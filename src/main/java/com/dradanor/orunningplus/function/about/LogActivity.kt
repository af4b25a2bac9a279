package com.dradanor.orunningplus.function.about

import android.view.View
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.LogWriter

/** The app's running log since it started (the hidden screen behind five taps on the logo). */
class LogActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_log

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.app_log), true)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_log).text = LogWriter.recent().joinToString("\n")
    }

    override fun onClick(v: View) {
    }
}
