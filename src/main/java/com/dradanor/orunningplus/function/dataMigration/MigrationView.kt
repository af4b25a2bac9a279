package com.dradanor.orunningplus.function.dataMigration

/**
 * The data migration screen as its presenter sees it.
 */
interface MigrationView {
    /** Leaves the screen once the old records have been copied. */
    fun navigateNext()
}
