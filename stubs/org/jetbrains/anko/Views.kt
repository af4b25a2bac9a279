// Stand-in for Anko commons (org.jetbrains.anko, not served): finding an activity's view by id.
package org.jetbrains.anko

import android.app.Activity
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
