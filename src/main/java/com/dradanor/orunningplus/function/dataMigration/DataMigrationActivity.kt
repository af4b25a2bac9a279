/*
 * Builds a DataMigrationPresenter, attaches this screen to it as its MigrationView, and hands the
 * check button to a CheckClickListener built with this activity. When navigateNext is called, it
 * opens the privacy policy screen or the main screen depending on the stored IS_FIRST flag.
 */
package com.dradanor.orunningplus.function.dataMigration

import android.view.View
import com.dradanor.orunningplus.function.dataMigration.CheckClickListener
import com.dradanor.orunningplus.function.dataMigration.DataMigrationPresenter
import com.dradanor.orunningplus.function.dataMigration.MigrationPresenter
import com.dradanor.orunningplus.function.dataMigration.MigrationView
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity
import kotlinx.android.synthetic.main.activity_data_migration.*

class DataMigrationActivity : BaseActivity(), MigrationView {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var presenter: MigrationPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_data_migration
    }

    override fun initView() {
        presenter = DataMigrationPresenter()
        // Inside apply the receiver is the presenter, so the labelled this@DataMigrationActivity
        // is needed to pass the activity rather than the presenter itself.
        presenter.apply { attachView(this@DataMigrationActivity) }

        btn_check.setOnClickListener(
            CheckClickListener(
                this
            )
        )
    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }

    /**
     * 跳转到下个页面
     */
    override fun navigateNext() {
        // The default of true means an install that never stored IS_FIRST is treated as a first
        // run and goes to the privacy policy screen.
        if (SpHelper.getBoolean("IS_FIRST", true)) {
            startToNewTask(PrivacyPolicyActivity::class.java)
        } else {
            startToNewTask(MainActivity::class.java)
        }
    }

}
