package com.dradanor.orunningplus.event

/**
 * Asks the dial designer to show page [page] (0 is the main page).
 */
open class DialDesignEvent(val page: Int)
