package com.dradanor.orunningplus.function.googleDrive

/** The Google Drive backup screen as its presenter sees it. */
interface GoogleDriveView {
    fun setPresenter(p: SettingsPresenter)
    fun showLoggedOut()
    fun showLoggedIn()
    fun setGmail(str: String)
    fun setLastSyncTime(str: String)
    fun setEveryDayTime(str: String)
    fun setEverySyncChecked(boolean: Boolean)
    fun showToast(message: String)
}
