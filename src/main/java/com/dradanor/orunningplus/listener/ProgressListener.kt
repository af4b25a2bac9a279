package com.dradanor.orunningplus.listener

/**
 * Progress of a data sync: [position] of [length] items done.
 */
interface ProgressListener {
    fun onProgressChanged(position: Int, length: Int)
}
