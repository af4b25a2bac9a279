package com.dradanor.orunningplus.function.dataMigration

import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copies the previous version's records into Realm as the first-run wizard does, off the main
 * thread; the view moves on when the copy ends, also when it failed.
 */
class DataMigrationPresenter : MigrationPresenter {
    private var view: MigrationView? = null

    override fun attachView(view: MigrationView) {
        this.view = view
    }

    override fun migrate() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                InitUserInfoActivity.syncLocalData()
            } catch (e: Exception) {
                AppLogger.d("数据迁移失败 ", e)
            }
            withContext(Dispatchers.Main) { view?.navigateNext() }
        }
    }
}
