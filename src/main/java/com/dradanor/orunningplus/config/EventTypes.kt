package com.dradanor.orunningplus.config

/**
 * Event types shared by the sport screens.
 */
object EventTypes {
    /** A sport type was picked as the statistics filter, data its model number. */
    const val SPORT_MODEL_SELECTED = "SPORT_MODEL_SELECTED"
}
