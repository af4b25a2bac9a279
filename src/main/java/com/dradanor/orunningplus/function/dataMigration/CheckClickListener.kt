package com.dradanor.orunningplus.function.dataMigration

import android.view.View

/**
 * The check button of the data migration screen: starts the copy of the old records.
 */
class CheckClickListener(private val activity: DataMigrationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isEnabled = false
        activity.presenter.migrate()
    }
}
