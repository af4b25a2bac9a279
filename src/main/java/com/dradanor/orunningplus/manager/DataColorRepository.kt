package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DataColorBean
import com.vicpin.krealmextensions.findAll

/**
 * Look-ups in the stored records behind the screens: the theme colour records (saved in the
 * order the theme list gave them, so a theme's index is its position).
 */
object DataColorRepository {

    /** The colours of theme [index], or null while that theme is not stored. */
    fun getDataColor(index: Int): DataColorBean? = DataColorBean().findAll().getOrNull(index)
}
