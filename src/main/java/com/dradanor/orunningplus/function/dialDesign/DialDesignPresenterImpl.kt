package com.dradanor.orunningplus.function.dialDesign

import android.graphics.BitmapFactory
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.view.DialCustomView.Element
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort

class DialDesignPresenterImpl(view: DialDesignView, private val dialId: Long) : DialDesignPresenter {
    private val dials = mutableListOf<DialConfig>()

    init {
        view.attachPresenter(this)
    }

    override fun loadData() {
        if (dials.isEmpty()) dials.addAll(designedDials(dialId))
    }

    override fun getDialItems(): List<DialConfig> = getItemData()

    override fun getItemData(): List<DialConfig> {
        loadData()
        return dials
    }
}

/** The elements in the order a saved design numbers them (the designers' ALL_ELEMENTS). */
private val ELEMENTS = listOf(
    Element.STEP to R.string.welcome_setmysetp_title, Element.HEART_RATE to R.string.manage_hr,
    Element.DISTANCE to R.string.manage_distance, Element.CALORIES to R.string.sport_detail_calories,
    Element.DATE to R.string.sport_chart_time, Element.WEATHER to R.string.settings_weather,
    Element.ELECTRICITY to R.string.watchface_electric_quantity, Element.EXERCISE_TIME to R.string.watchface_sport_time
)

/**
 * The dial layouts a designer offers for the watch's dial slot [dialId], with room for 4 down to
 * 0 elements, each with the design last saved for the slot (its layout first); a new design is a
 * pointer dial. Each gets a new record id, so the design saved next is the newest.
 */
fun designedDials(dialId: Long): List<DialConfig> {
    val saved = ZdDialCustomEntity().querySorted("id", Sort.DESCENDING) { equalTo("dialId", dialId) }.firstOrNull()
    val recordId = ZdDialCustomEntity().incrementaID()
    val background = saved?.dialBgImg?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeFile(it) }
    return (4 downTo 0).sortedBy { it != saved?.dialElementsCount }.map { count ->
        DialConfig(recordId, saved?.isPointer ?: true, count, count, saved?.dialElementsTextColor ?: 0).apply {
            this.dialId = dialId
            saved?.dialElements?.forEach { elements.add(DialElementItem(true, ELEMENTS[it].first, ResourceHelper.getString(ELEMENTS[it].second))) }
            bgBitmap = background
            scaleSerialImg = saved?.dialScaleSerialImg ?: -1
            pointerSerialImg = saved?.dialPointerSerialImg?.takeIf { it > 0 } ?: 1
            pointerSecondColor = saved?.dialPointerSecondColor ?: 0
            numberColor = saved?.dialNumberColor ?: 0
        }
    }
}
