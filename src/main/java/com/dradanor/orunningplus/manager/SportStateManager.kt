package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.utils.SpHelper

/**
 * Whether a phone-GPS workout is running (0) or has ended (1), kept in "SPORT_STATE".
 */
class SportStateManager private constructor() {
    fun setSportState(state: Int) {
        SpHelper.put("SPORT_STATE", state)
    }

    companion object {
        private val instance = SportStateManager()

        fun getInstance(): SportStateManager = instance
    }
}
