package com.dradanor.orunningplus.config

import com.dradanor.orunningplus.utils.SpHelper

/**
 * The local user session. Logging out sends the next start through the privacy page and the
 * profile wizard again; the stored records stay.
 */
class LoginManager private constructor() {

    fun logout() {
        SpHelper.put("IS_FIRST", true)
    }

    companion object {
        private val manager = LoginManager()

        fun getInstance(): LoginManager = manager
    }
}
