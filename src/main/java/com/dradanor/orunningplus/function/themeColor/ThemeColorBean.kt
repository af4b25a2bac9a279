/*
 * Response body for the theme request; data holds the theme rows the activity saves and displays.
 */
package com.dradanor.orunningplus.function.themeColor

import com.dradanor.orunningplus.bean.DataColorBean

open class ThemeColorBean {
    open var data: List<DataColorBean>? = null

    override fun toString(): String {
        return "ThemeColorBean(data=$data)"
    }
}
