/*
 * Keeps one map from card type to card data, fills it from the presenter's view callbacks, and
 * turns the map into the adapter's list. The presenter sends each card's data first and its
 * visibility after. The visibility callback and the ECG callback rebuild the list, so the page is
 * redrawn once per card during a load. Because the map is a TreeMap, the cards come out in
 * ascending type order, and entries whose data is null are left out.
 */
package com.dradanor.orunningplus.function.main.today

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardAdapter
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_today_list.*
import java.util.Date
import java.util.TreeMap

/**
 * Home page of TODAY_TYPE 0 and 2: the day's records as a list of cards (TodayCardAdapter), read
 * from the store by IcTodayPresenterImpl. Pull-to-refresh asks the bound watch for its new records
 * and reads the day again.
 */
class TodayFragment : BaseFragment(), IcTodayView {

    private val presenter = IcTodayPresenterImpl()
    /**
     * Set when the fragment is built; every load, every refresh and the sleep card's own query use
     * this day.
     */
    private var selectedDate = Date()

    /** Card type to what its card shows, in the shape TodayCardAdapter reads it. */
    private val cards = TreeMap<Int, Any?>()
    /**
     * Created in initView; showCards does nothing before that.
     */
    private var adapter: TodayCardAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_list
    }

    override fun initInjector() {
        presenter.attachView(this)
    }

    override fun initView() {
        adapter = TodayCardAdapter(mutableListOf())
        rv_today.layoutManager = LinearLayoutManager(context)
        rv_today.adapter = adapter
        // The sync is only requested here and loadAllData reads the store at once, so it shows
        // what was stored before the watch answered; the next load picks up the rest.
        srl_main.setOnRefreshListener {
            DeviceManager.getInstance().sync()
            presenter.loadAllData(selectedDate)
            // records the watch sends arrive while the header shows
            Handler(Looper.getMainLooper()).postDelayed({ it.finishRefresh() }, 1500)
        }
    }

    override fun lazyLoadData() {
        presenter.loadAllData(selectedDate)
    }

    override fun viewResume() {
        presenter.loadAllData(selectedDate)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onStepUpdated(step: StepBean?) {
        cards[0] = step
    }

    /** The day's heart rates, latest first as the card reads them. */
    override fun showHistory(items: List<TodayCardItem>) {
        // The presenter sends readings oldest first, so 08:00, 12:00, 16:00 reach the card as
        // 16:00, 12:00, 08:00.
        cards[1] = items.map { it.data }.reversed()
    }

    override fun updateSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {
        // The minute figures passed in are not used because the card needs the rows themselves.
        // The day is queried again: its last summary row becomes totalSleep, and every subsection
        // row goes into sleepList.
        val records = SleepBean().querySorted("date", Sort.ASCENDING, DayQuery(selectedDate))
        val night = records.lastOrNull { !it.subsection }
        cards[2] = if (night == null) null else hashMapOf<String, Any>("totalSleep" to night, "sleepList" to records.filter { it.subsection })
    }

    override fun onTempUpdated(temp: TempBean?, min: Float, max: Float) {
        cards[5] = listOf(temp, min, max)
    }

    override fun onBpUpdated(bp: BPBean, systolic: Int, diastolic: Int) {
        // Only the reading is stored; the systolic and diastolic values passed in are dropped.
        cards[8] = listOf(bp)
    }

    override fun showBO(bo: BOBean, current: Int, average: Int) {
        cards[9] = listOf(bo, current, average)
    }

    override fun onPressureListUpdated(items: MutableList<TodayCardItem>) {
        cards[16] = items.map { it.data }.reversed()
    }

    override fun onWeightUpdated(weight: WeightBean, current: Float) {
        cards[17] = listOf(weight)
    }

    override fun onSportUpdated(sport: SportBean?) {
        cards[3] = sport
    }

    /** The presenter tells no visibility for ECG: the card shows when the day has a record. */
    override fun onEcgUpdated(ecg: ECGBean?) {
        if (ecg == null) cards.remove(10) else cards[10] = ecg
        showCards()
    }

    override fun onItemChanged(card: Int, visible: Boolean) {
        // A true value only keeps what the card's callback already stored, so a type with no entry
        // in the map is not listed.
        if (!visible) cards.remove(card)
        showCards()
    }

    private fun showCards() {
        // Builds a fresh list each time; for example, entries {0: steps, 1: null, 3: sport} give
        // two items, of types 0 and 3.
        adapter?.setNewData(cards.entries.filter { it.value != null }.map { TodayCardItem(it.key, it.value) })
    }
}
