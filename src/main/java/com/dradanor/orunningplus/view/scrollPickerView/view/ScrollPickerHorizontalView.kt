package com.dradanor.orunningplus.view.scrollPickerView.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The row a ScrollPickerAdapter fills: its middle item is the one picked. */
class ScrollPickerHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
