package com.dradanor.orunningplus.function.googleDrive

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient

/** What the Google Drive backup screen asks of its presenter. */
interface SettingsPresenter {
    fun login(account: GoogleSignInAccount)
    fun loadGoogleDrive()
    fun startSync()
    fun deleteBackup()
    fun signOut(client: GoogleSignInClient)
    fun setSyncDayType(type: Int)
    fun setSyncEnabled(enabled: Boolean)
    fun detachView()
}
