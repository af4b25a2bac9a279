/*
 * Builder collects items, starting indices, labels, style and callbacks, and build passes it to
 * the private constructor. show then turns it into two NumberPicker wheels, each followed by its
 * label, inside an AlertDialog with OK and Cancel. The picker keeps the builder itself and reads
 * it when show runs, so setter calls made after build still take effect. Each call to show creates
 * new wheels, and no state outlives the dialog.
 */
package com.dradanor.orunningplus.function.plan

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.dradanor.orunningplus.manager.AppManager

/**
 * A two-wheel picker (such as hours and minutes) shown over the screen on top. The option change
 * listener hears (wheel, first index, second index) on every turn; submit hears nothing, as the
 * screen keeps the last reported indices itself.
 */
class CustomMultitermOptionsPicker private constructor(private val builder: Builder) {

    fun show() {
        // With no current activity, nothing is shown and no callback ever fires.
        val activity = AppManager.getAppManager().currentActivity() ?: return
        val row = LinearLayout(activity).apply { gravity = Gravity.CENTER }
        val first = wheel(activity, builder.firstItems, builder.firstSelected, builder.firstCyclic)
        val second = wheel(activity, builder.secondItems, builder.secondSelected, builder.secondCyclic)
        // Each listener reads the other wheel's value at the moment of the turn. For example,
        // turning the first wheel from 3 to 4 while the second sits at 2 reports (0, 4, 2).
        first.setOnValueChangedListener { _, _, value -> builder.changeListener?.invoke(0, value, second.value) }
        second.setOnValueChangedListener { _, _, value -> builder.changeListener?.invoke(1, first.value, value) }
        // The LinearLayout's default horizontal orientation lays out wheel, label, wheel, label
        // from left to right.
        row.addView(first)
        row.addView(label(activity, builder.firstLabel))
        row.addView(second)
        row.addView(label(activity, builder.secondLabel))
        // OK calls submitListener only. Cancel or a back press closes the dialog with no callback,
        // and turns already reported stay reported.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(builder.title)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ -> builder.submitListener?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // outSideCancelable defaults to true, so a tap outside the dialog closes it the same way
        // Cancel does.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable)
        dialog.show()
    }

    private fun wheel(context: android.content.Context, items: List<String>, selected: Int, cyclic: Boolean) =
        NumberPicker(context).apply {
            minValue = 0
            // With an empty list, maxValue stays 0, so the wheel holds only index 0 and shows that
            // number.
            maxValue = (items.size - 1).coerceAtLeast(0)
            // displayedValues is set after maxValue so the array length matches the index range;
            // three items give 0..2.
            if (items.isNotEmpty()) displayedValues = items.toTypedArray()
            // An out-of-range starting index is clamped; 9 on a five-item wheel starts at index 4.
            value = selected.coerceIn(0, maxValue)
            wrapSelectorWheel = cyclic
        }

    private fun label(context: android.content.Context, text: String) = TextView(context).apply {
        this.text = text
        textSize = builder.labelTextSize.toFloat()
        setTextColor(builder.textColorCenter)
        // Keeps the TextView's current typeface and applies only the builder's style, such as
        // bold.
        setTypeface(typeface, builder.typefaceStyle)
    }

    class Builder {
        /**
         * Both item lists start empty, giving single-index wheels until setSelectedOption or
         * setTypeface supplies items.
         */
        internal var firstItems: List<String> = emptyList()
        internal var secondItems: List<String> = emptyList()
        internal var firstSelected = 0
        internal var secondSelected = 0
        internal var firstCyclic = false
        internal var secondCyclic = false
        internal var firstLabel = ""
        internal var secondLabel = ""
        internal var title = ""
        internal var labelTextSize = 14
        internal var typefaceStyle = Typeface.NORMAL
        internal var textColorCenter = Color.BLACK
        internal var outSideCancelable = true
        internal var changeListener: ((Int, Int, Int) -> Unit)? = null
        internal var submitListener: (() -> Unit)? = null
        private var dividerColor = 0
        private var dividerRatio = 0f
        private var contentTextSize = 0
        private var titleBgColor = 0
        private var submitColor = 0
        private var cancelColor = 0
        private var visibleCount = 0
        private var restoreItem = false

        /**
         * provinceCyclic and provinceLabel configure the first wheel; cityCyclic and cityLabel
         * configure the second.
         */
        fun provinceCyclic(cyclic: Boolean) = apply { firstCyclic = cyclic }
        fun cityCyclic(cyclic: Boolean) = apply { secondCyclic = cyclic }
        fun provinceLabel(label: String) = apply { firstLabel = label }
        fun cityLabel(label: String) = apply { secondLabel = label }

        /**
         * The indices are stored unchecked; show clamps them to each list's range.
         */
        fun setSelectedOption(first: List<String>, second: List<String>, firstIndex: Int, secondIndex: Int) = apply {
            firstItems = first; secondItems = second; firstSelected = firstIndex; secondSelected = secondIndex
        }

        /**
         * Besides the style, this replaces both item lists but keeps any selected indices already
         * set.
         */
        fun setTypeface(first: List<String>, second: List<String>, style: Int) = apply {
            firstItems = first; secondItems = second; typefaceStyle = style
        }

        fun setDefaultTypeface(style: Int) = apply { typefaceStyle = style }
        fun setTextColorCenter(color: Int) = apply { textColorCenter = color }
        fun setDividerRatio(ratio: Float) = apply { dividerRatio = ratio }
        fun setDividerColor(color: Int) = apply { dividerColor = color }
        fun setContentTextSize(size: Int) = apply { contentTextSize = size }
        fun setLabelTextSize(size: Int) = apply { labelTextSize = size }
        fun setTitleBgColor(color: Int) = apply { titleBgColor = color }
        fun setSubmitColor(color: Int) = apply { submitColor = color }
        fun setCancelColor(color: Int) = apply { cancelColor = color }
        fun setTitleText(text: String) = apply { title = text }
        fun setItemVisibleCount(count: Int) = apply { visibleCount = count }
        fun setOptionsSelectChangeListener(listener: (Int, Int, Int) -> Unit) = apply { changeListener = listener }
        fun setSubmitListener(listener: () -> Unit) = apply { submitListener = listener }
        fun isRestoreItem(restore: Boolean) = apply { restoreItem = restore }
        fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }
        fun build() = CustomMultitermOptionsPicker(this)
    }

    companion object {
        /**
         * builder() is the way to start, since the constructor is private.
         */
        fun builder() = Builder()
    }
}
