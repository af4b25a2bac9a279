package com.dradanor.orunningplus.function.dataMigration

interface MigrationPresenter {
    fun attachView(view: MigrationView)

    /** Copies the previous version's records into the new store, then moves the view on. */
    fun migrate()
}
