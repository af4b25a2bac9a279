package com.dradanor.orunningplus.bean

/*
 * The colour fields of DataColorBean in the getter form some screens read them in.
 */

fun DataColorBean.getGlobalTextColor(): String? = globalTextColor

fun DataColorBean.getNavBackColor(): String? = navBackColor

fun DataColorBean.getNavTextColor(): String? = navTextColor

fun DataColorBean.getNavImageColor(): String? = navImageColor

fun DataColorBean.getThemeName(): String? = themeName

fun DataColorBean.getHomeCellBackColor(): String? = homeCellBackColor
