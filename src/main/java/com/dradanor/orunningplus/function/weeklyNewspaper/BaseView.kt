package com.dradanor.orunningplus.function.weeklyNewspaper

/**
 * A screen a presenter of the weekly report shows its results on.
 */
interface BaseView
