package com.dradanor.orunningplus.view.navigationtabstrip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tab titles; the chosen tab is drawn in the active colour, the others in the inactive
 * one. Choosing a tab tells the listener (start, then end of the change).
 */
class NavigationTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTabStripSelectedIndexListener {
        fun onStartTabSelected(title: String?, index: Int)
        fun onEndTabSelected(title: String?, index: Int)
    }

    var activeColor: Int = Color.GREEN
        set(value) {
            field = value
            paintTabs()
        }
    private var inactiveColor: Int = Color.GRAY
    private var listener: OnTabStripSelectedIndexListener? = null

    /** The same listener as setOnTabStripSelectedIndexListener, for callers that assign it. */
    var onTabStripSelectedIndexListener: OnTabStripSelectedIndexListener?
        get() = listener
        @JvmName("assignTabStripSelectedIndexListener")
        set(value) {
            listener = value
        }
    var tabIndex = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setTitles(vararg titleResIds: Int) {
        removeAllViews()
        titleResIds.forEachIndexed { index, resId ->
            val tab = TextView(context).apply {
                setText(resId)
                gravity = Gravity.CENTER
                setPadding(0, 16, 0, 16)
                setOnClickListener { setTabIndex(index, false) }
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        if (tabIndex >= childCount) tabIndex = 0
        paintTabs()
    }

    fun setInactiveColor(color: Int) {
        inactiveColor = color
        paintTabs()
    }

    fun setOnTabStripSelectedIndexListener(listener: OnTabStripSelectedIndexListener?) {
        this.listener = listener
    }

    /** Chooses tab [index]; [force] makes it so without telling the listener. */
    fun setTabIndex(index: Int, force: Boolean) {
        if (index < 0 || (childCount > 0 && index >= childCount)) return
        tabIndex = index
        paintTabs()
        if (!force) {
            val title = (getChildAt(index) as? TextView)?.text?.toString()
            listener?.onStartTabSelected(title, index)
            listener?.onEndTabSelected(title, index)
        }
    }

    private fun paintTabs() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.setTextColor(if (i == tabIndex) activeColor else inactiveColor)
        }
    }
}
