package com.dradanor.orunningplus.function.details.sportDetails

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** Fills the pace line down to the bottom of its value axis (paces are below zero). */
class PaceFillFormatter(private val axis: YAxis) : IFillFormatter {
    override fun getFillLinePosition(dataSet: ILineDataSet, dataProvider: LineDataProvider): Float = axis.axisMinimum
}
