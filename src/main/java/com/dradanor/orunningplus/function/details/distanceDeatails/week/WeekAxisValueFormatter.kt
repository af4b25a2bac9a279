package com.dradanor.orunningplus.function.details.distanceDeatails.week

import com.dradanor.orunningplus.function.details.chart.formatter.WeekLabelFormatter

/** The distance week chart names its bars as the other week charts do. */
typealias WeekAxisValueFormatter = WeekLabelFormatter
