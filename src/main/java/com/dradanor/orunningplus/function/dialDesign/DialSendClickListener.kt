/*
 * Builds the dial now centred in the square designer's picker into a file at the watch's screen
 * size. It then passes the file's path to DeviceManager to send to the watch.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.main.clockface.DialLists
import com.dradanor.orunningplus.manager.DeviceManager
import java.io.File

/** Push: the square designer's dial is built into a dial file and sent to the watch. */
class DialSendClickListener(private val activity: DialDesignActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens until DialScrolledListener has stored both the centred view and its
        // config.
        val view = activity.dialCustomView ?: return
        val design = activity.currentItem ?: return
        val screen = DialLists.watchDialInfo()
        // Each dial slot gets its own folder under the dial storage's DialDesign folder.
        val dir = DialStorage.dialDir.absolutePath + File.separator + "DialDesign" + File.separator + design.dialId
        val file = SquareDialFileBuilder(view, design, screen.dialWidth, screen.dialHeight).write(dir)
        DeviceManager.getInstance().sendDialFile(file.absolutePath)
    }
}
