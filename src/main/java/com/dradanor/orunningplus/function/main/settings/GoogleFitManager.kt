package com.dradanor.orunningplus.function.main.settings

/** SettingsFragment's name for the app's link to Google Fit. */
typealias GoogleFitManager = com.dradanor.orunningplus.function.googleFit.GoogleFitHelper
