package com.dradanor.orunningplus.utils

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.DialDesignEvent
import com.dradanor.orunningplus.manager.UserManager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import io.realm.RealmQuery
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/**
 * Steps shared by the chart, dial and goal screens: chart axes and bar colours, the bound
 * watch's records in a query, page events of the dial designer, and value texts. A trailing
 * text argument only names the call.
 */
object ImageUtils {

    /** The bound watch's address, which its records are stored under. */
    fun getDeviceAddress(): String = UserManager.getInstance().getDeviceInfo().bleAddress

    fun getQueryKey(): String = getDeviceAddress()

    fun equalMacAddress(query: RealmQuery<*>, field: String) {
        UserManager.isMine(query, field)
    }

    fun equalYear(dateUtils: DateUtils.Companion, date: Date, query: RealmQuery<*>, field: String) {
        query.equalTo(field, dateUtils.getYear(date))
    }

    fun equalMonth(dateUtils: DateUtils.Companion, date: Date, query: RealmQuery<*>, field: String) {
        query.equalTo(field, dateUtils.getMonth(date))
    }

    fun equalDay(dateUtils: DateUtils.Companion, date: Date, query: RealmQuery<*>, field: String) {
        query.equalTo(field, dateUtils.getDay(date))
    }

    /** Adds colour resource [colorId] to a chart's bar colours. */
    fun addColor(app: OSportApplciation.Companion, colorId: Int, colors: MutableList<Int>) {
        colors.add(ContextCompat.getColor(app.getContext(), colorId))
    }

    @JvmStatic
    fun loadDrawable(app: OSportApplciation.Companion, label: String, drawableId: Int): Drawable? =
        ContextCompat.getDrawable(app.getContext(), drawableId)

    /** Gives [view] the theme's text colour of [fragment]. */
    fun applyTextColor(fragment: BaseFragment, colors: ColorUtils, view: TextView) {
        view.setTextColor(colors.parseColor(fragment.getglobalTextColor1()))
    }

    fun createBarData(dataSets: List<IBarDataSet>, textSize: Float): BarData =
        BarData(dataSets).apply { setValueTextSize(textSize) }

    /** The chart's x axis with [count] labels (forced or not) and grid lines drawn or not. */
    fun setUpXAxis(chart: BarChart, count: Int, force: Boolean, drawGrid: Boolean, label: String): XAxis {
        val axis = chart.xAxis
        axis.setLabelCount(count, force)
        axis.setDrawGridLines(drawGrid)
        return axis
    }

    fun setupXAxis(chart: BarChart, count: Int, force: Boolean, drawGrid: Boolean, label: String): XAxis =
        setUpXAxis(chart, count, force, drawGrid, label)

    /** The chart's left axis with [count] labels. */
    fun setUpAxisLeft(chart: BarChart, label: String, count: Int): YAxis {
        val axis = chart.axisLeft
        axis.setLabelCount(count)
        return axis
    }

    fun setupAxisLeft(chart: BarChart, label: String, count: Int): YAxis = setUpAxisLeft(chart, label, count)

    /** Asks the dial designer to show page [page]; [item] is the page's item, none for 0. */
    fun postEvent(page: Int, item: Int, bus: EventBus) {
        bus.post(DialDesignEvent(page))
    }

    fun postPageEvent(page: Int, item: Int, bus: EventBus) {
        postEvent(page, item, bus)
    }

    fun scaleMatrix(scaleX: Float, scaleY: Float): Matrix = Matrix().apply { postScale(scaleX, scaleY) }

    fun newBuilder(prefix: String): StringBuilder = StringBuilder(prefix)

    fun logWithDate(builder: StringBuilder, date: Date?, logger: AppLogger.Companion) {
        logger.log(builder.append(date).toString())
    }

    /** Shows [value] followed by [unit] in [view]. */
    fun setValueWithUnit(value: StringBuilder, unit: String?, view: TextView) {
        view.text = value.append(unit).toString()
    }

    fun decimalFormat(pattern: String, label: String, fallback: String): DecimalFormat = DecimalFormat(pattern)

    /** [value] in [format], with [separator] as decimal separator of [locale]. */
    fun formatWithSymbols(locale: Locale, separator: Char, format: DecimalFormat, value: Float, label: String): String {
        val symbols = DecimalFormatSymbols(locale)
        symbols.decimalSeparator = separator
        format.decimalFormatSymbols = symbols
        return format.format(value)
    }

    /** Builds the picker of [builder] over [items] with [color] dividers and shows it. */
    fun showPicker(builder: OptionsPickerBuilder, color: Int, items: List<String>?, items2: List<String>?, items3: List<String>?) {
        val picker = builder.setDividerColor(color).build<String>()
        picker.setPicker(items)
        picker.show()
    }
}
