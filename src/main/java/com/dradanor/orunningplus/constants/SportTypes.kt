package com.dradanor.orunningplus.constants

/**
 * Sport model numbers: 1 walk, 2 and 5 run, 3 indoor run, 4 hike, 6 ride, 7 and 18 swim ...
 */
object SportTypes {
    /** Sports shown with a pace (minutes per km) rather than a speed. */
    val paceModels = listOf(1, 2, 3, 5)
}
