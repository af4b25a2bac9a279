/*
 * Shows a month of sport records with totals, a horizontal month picker and a pop-up grid for
 * filtering by sport type. initInjector creates SportPresenterImpl, which reports back through the
 * SportView callbacks. buildSportModels fills the filter choices, showSportList swaps the list
 * data and showTotals writes the summary texts. Loads are requested with the shared fields
 * selectedDate and sportType from lazyLoadData, viewResume and a sticky EventBus event, and only
 * once the lateinit presenter exists. initView needs the view to exist because it binds both
 * lists, registers for events and applies theme colours. onDestroyView unregisters from EventBus
 * and onDetach detaches the presenter.
 */
package com.dradanor.orunningplus.function.main.sport

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.bean.SportMonthBean
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.sport.DateSelectClickListener
import com.dradanor.orunningplus.function.main.sport.SportDismissListener
import com.dradanor.orunningplus.function.main.sport.SportItemClickListener
import com.dradanor.orunningplus.function.main.sport.SportModeClickListener
import com.dradanor.orunningplus.function.main.sport.SportPresenterImpl
import com.dradanor.orunningplus.function.main.sport.SportPresenter
import com.dradanor.orunningplus.function.main.sport.SportView
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's SportView and as the single click listener for the toolbar controls.
 * Most methods reach widgets through view!!, so they must only run while the fragment's view
 * exists; otherwise they throw.
 */
class SportFragment : BaseFragment(), SportView, View.OnClickListener {
    /**
     * Both theme flags are read once, when the fragment is constructed. A change in ThemeManager
     * afterwards takes effect only in a new fragment instance.
     */
    private val showCalories = ThemeManager.getInstance().isShowCalories()
    private val showThemeColors = ThemeManager.getInstance().isLightMode()

    companion object {
        const val MAX_SPORT_INDEX = 0
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_sport
    }

    /**
     * Stays null until the presenter calls buildSportModels. Until then, showPopupWindow shows the
     * pop-up without a grid.
     */
    private var sportModels: MutableSet<SportModelItem>? = null

    /**
     * Builds the filter choices for the pop-up. Each item carries a selected flag, two drawables,
     * a label and its type code. An item is flagged selected when its code equals sportType, so
     * the current filter is highlighted when the grid opens.
     */
    override fun buildSportModels(sports: List<SportBean>) {
        val selectedItem: Int = sportType
        // LinkedHashSet keeps insertion order, so the grid shows "All" first and then the sports
        // in the order the records list them.
        val modelSet: MutableSet<SportModelItem> = LinkedHashSet()
        // "All" is always present and uses code 0, the same value sportType starts at. A fresh
        // fragment therefore highlights it.
        modelSet.add(
            SportModelItem(
                selectedItem == 0, R.mipmap.sport_type_all, R.mipmap.sport_type_all_gray,
                getString(R.string.sport_type_all), 0
            )
        )
        // Each record adds the item for its model code. Codes without a branch, such as 24 to 26
        // or anything above 31, add nothing, so those records give no filter choice.
        for (item in sports) {
            when (item.model) {
                1 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 1,
                        R.mipmap.sport_type_walking,
                        R.mipmap.sport_type_walking_gray,
                        getString(R.string.sport_type_walk), 1
                    )
                )

                2 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 2,
                        R.mipmap.sport_type_running,
                        R.mipmap.sport_type_running_gray,
                        getString(R.string.sport_type_run), 2
                    )
                )

                3 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 3,
                        R.mipmap.sport_type_runindoor, R.mipmap.sport_type_runindoor_gray,
                        getString(R.string.sport_type_runindoor), 3
                    )
                )

                4 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 4,
                        R.mipmap.sport_type_hiking,
                        R.mipmap.sport_type_hiking_gray,
                        getString(R.string.sport_type_hiking), 4
                    )
                )

                // Code 5 reuses the running drawables under its own label.
                5 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 5,
                        R.mipmap.sport_type_running,
                        R.mipmap.sport_type_running_gray,
                        getString(R.string.sport_type_cross_run), 5
                    )
                )

                6 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 6,
                        R.mipmap.sport_type_cycling, R.mipmap.sport_type_cycling_gray,
                        getString(R.string.sport_type_cycing),
                        6
                    )
                )

                7 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 7,
                        R.mipmap.sport_type_swimming, R.mipmap.sport_type_swimming_gray,
                        getString(R.string.sport_type_swim), 7
                    )
                )

                8 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 8,
                        R.mipmap.sport_type_badminton, R.mipmap.sport_type_badminton2,
                        getString(R.string.sport_type_badminton), 8
                    )
                )

                9 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 9,
                        R.mipmap.sport_type_baseball, R.mipmap.sport_type_baseball2,
                        getString(R.string.sport_type_baseball), 9
                    )
                )

                10 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 10,
                        R.mipmap.sport_type_basketball, R.mipmap.sport_type_basketball2,
                        getString(R.string.sport_type_basketball), 10
                    )
                )

                11 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 11,
                        R.mipmap.sport_type_football, R.mipmap.sport_type_football2,
                        getString(R.string.sport_type_football), 11
                    )
                )

                12 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 12,
                        R.mipmap.sport_type_skipping, R.mipmap.sport_type_skipping2,
                        getString(R.string.sport_type_skipping), 12
                    )
                )

                13 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 13,
                        R.mipmap.sport_type_tabletennis, R.mipmap.sport_type_tabletennis2,
                        getString(R.string.sport_type_tabletennis), 13
                    )
                )

                14 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 14,
                        R.mipmap.sport_type_volleyball, R.mipmap.sport_type_volleyball2,
                        getString(R.string.sport_type_volleyball), 14
                    )
                )

                15 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 15,
                        R.mipmap.sport_type_yoga, R.mipmap.sport_type_yoga2,
                        getString(R.string.sport_type_yoga), 15
                    )
                )

                16 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 16,
                        R.mipmap.sport_type_tennis, R.mipmap.sport_type_tennis2,
                        getString(R.string.sport_type_tennis), 16
                    )
                )

                17 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 17,
                        R.mipmap.sport_type_rower, R.mipmap.sport_type_rower_unselete,
                        getString(R.string.sport_type_rower), 17
                    )
                )
                18 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 18,
                        R.mipmap.sport_type_elliptical, R.mipmap.sport_type_elliptical_unselete,
                        getString(R.string.sport_type_elliptical), 18
                    )
                )

                19 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 19,
                        R.mipmap.sport_type_stair_climber, R.mipmap.sport_type_stair_climber_unselete,
                        getString(R.string.sport_type_stairClimber), 19
                    )
                )

                20 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 20,
                        R.mipmap.sport_type_workout, R.mipmap.sport_type_workout_unselete,
                        getString(R.string.sport_type_workout), 20
                    )
                )

                21 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 21,
                        R.mipmap.sport_type_golf, R.mipmap.sport_type_golf_unselete,
                        getString(R.string.sport_type_golf), 21
                    )
                )

                22 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 22,
                        R.mipmap.sport_type_gym, R.mipmap.sport_type_gym_unselete,
                        getString(R.string.sport_type_gym), 22
                    )
                )

                27 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 27,
                        R.mipmap.sport_type_spinning, R.mipmap.sport_type_spinning_unselect,
                        getString(R.string.sport_type_spinning), 27
                    )
                )

                28 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 28,
                        R.mipmap.sport_type_pilates, R.mipmap.sport_type_pilates_unselect,
                        getString(R.string.sport_type_pilates), 28
                    )
                )

                29 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 29,
                        R.mipmap.sport_type_aerobic_exercise,
                        R.mipmap.sport_type_aerobic_exercise_unselect,
                        getString(R.string.sport_type_aerobic_exercises), 29
                    )
                )

                30 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 30,
                        R.mipmap.sport_type_boxing, R.mipmap.sport_type_boxing_unselecte,
                        getString(R.string.sport_type_boxing),30
                    )
                )

                31 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 31,
                        R.mipmap.sport_type_skating, R.mipmap.sport_type_skating_unselect,
                        getString(R.string.sport_type_skating), 31
                    )
                )
                // The branch order inside when does not matter because every code is distinct. 23
                // matches here even though it is listed last.
                23 -> modelSet.add(
                    SportModelItem(
                        selectedItem == 23,
                        R.mipmap.sport_type_cricket,
                        R.mipmap.sport_type_cricket_unselect,
                        getString(R.string.sport_type_cricket),
                        23
                    )
                )
            }

        }
        // The old set is replaced as a whole. The next pop-up picks up the new set because
        // showPopupWindow builds a fresh adapter from it every time.
        sportModels = modelSet

    }

    /**
     * Created in initView around sportList. It stays null before then, so showSportList's safe
     * call does nothing if data arrives earlier.
     */
    private var sportAdapter: SportAdapter? = null

    override fun showAlert(message: String, flag: Boolean, delay: Int, canceled: Boolean) {}

    /**
     * Handles an empty result by showing the placeholder image and hiding the list. Any non-empty
     * result does the reverse, so exactly one of the two is visible after each load.
     */
    override fun showSportList(sports: List<SportBean>) {
        AppLogger.log("showSportList ${sports.size} ")
        AppLogger.log("showSportList= $sports ")
        sportList.clear()
        if (sports.isEmpty()) {
            view!!.findViewById<ImageView>(R.id.iv_notsport).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_sport).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_notsport).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_sport).visibility = View.VISIBLE
        }
        // setNewData hands the presenter's list to the adapter as its data, in place of the list
        // it was built with.
        sportAdapter?.setNewData(sports)
    }

    /**
     * Receives already formatted strings and writes them unchanged. Any unit or rounding is
     * decided by the presenter.
     */
    override fun showTotals(
        totalTime: String,
        totalDistance: String,
        totalCount: String,
        totalDays: String,
        totalKcal: String
    ) {
        view!!.findViewById<ThemeTextView>(R.id.tv_total_distance).text = totalTime
        view!!.findViewById<ThemeTextView>(R.id.tv_times).text = totalCount
        view!!.findViewById<ThemeTextView>(R.id.tv_sport_days).text = totalDays
        view!!.findViewById<ThemeTextView>(R.id.tv_total_calories).text = totalKcal
        view!!.findViewById<ThemeTextView>(R.id.tv_sport_total_distance).text = totalDistance
    }

    /**
     * lateinit, so every later use is guarded with isInitialized. Loads requested before
     * initInjector runs are silently skipped.
     */
    lateinit var mPresenter: SportPresenter

    private var sportList: MutableList<SportBean> = mutableListOf<SportBean>()
    /**
     * The month being viewed. It starts at the moment the fragment was created and drives both the
     * title text and each loadSportList call.
     */
    var selectedDate = Date()


    /**
     * Only iv_statistics opens a new screen. Every other registered control (tv_sport_mode and
     * iv_open) opens the type pop-up anchored to the toolbar.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_statistics -> {
                startTo(SportStatisticsActivity::class.java)
            }

            else -> {
                // Uses this.view, the fragment's root, because the parameter named view is the
                // clicked widget.
                showPopupWindow(this.view!!.findViewById<RelativeLayout>(R.id.rv_toolbar))
            }
        }

    }


    /**
     * Creates the presenter, connects it to this fragment and starts it. After this, the
     * isInitialized checks in the load paths succeed.
     */
    override fun initInjector() {
        mPresenter = SportPresenterImpl()
        mPresenter.attachView(this)
        mPresenter.start()
    }

    override fun initView() {
        // Registration happens here because onDestroyView unregisters. Each newly created view
        // registers once and unregisters once.
        registerEventBus(this)
        view!!.findViewById<ToolbarTextView>(R.id.tv_sport_mode).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_statistics).setOnClickListener(this)
        // Label example: a total string "Total" and a unit string "times" give "Total(times)".
        view!!.findViewById<ThemeTextView>(R.id.tv_sport_times).text =
            getString(R.string.sport_total) + "(" + getString(R.string.sport_unit_times) + ")"
        view!!.findViewById<ImageView>(R.id.iv_statistics).setColorFilter(
            ContextCompat.getColor(
                OSportApplciation.getContext(), R.color.toolbarIconColor
            )
        )
        view!!.findViewById<ImageView>(R.id.iv_open).setColorFilter(
            ContextCompat.getColor(
                OSportApplciation.getContext(), R.color.toolbarIconColor
            )
        )
        view!!.findViewById<RecyclerView>(R.id.rv_sport).layoutManager =
            LinearLayoutManager(activity)

        // The adapter starts on the fragment's own empty list. Rows come only from showSportList.
        sportAdapter = SportAdapter(R.layout.item_sport, sportList)
        sportAdapter!!.onItemClickListener =
            SportItemClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.rv_sport).adapter = sportAdapter

        // The last 20 months, newest first; shown oldest first through a reversed view
        val dates: MutableList<SportMonthBean> = ArrayList()
        var monthDate = Date();
        // Runs 20 times. Only the first entry, the current month, is flagged true. Each pass then
        // moves monthDate back one month with Calendar.add.
        for (i in 1..20) {
            val data = if (i == 1) SportMonthBean(
                monthDate, true
            ) else SportMonthBean(monthDate, false)

            dates.add(data)
            val cal: Calendar = Calendar.getInstance()
            cal.time = monthDate
            // Calendar clamps the day when the target month is shorter. For example, 31 March
            // minus one month gives 28 or 29 February, and later steps keep that smaller day. Only
            // the month and year matter for the picker, so the clamping has no visible effect.
            cal.add(Calendar.MONTH, -1)
            monthDate = cal.time

        }

        val reversedDates = dates.asReversed()
        var dateAdapter: DateSelectAdapter = DateSelectAdapter(R.layout.item_layout_date, reversedDates)
        // Indexed from 0 for January to 11 for December.
        var months = arrayOf<String?>(
            ResourceHelper.getString(R.string.shortjanuary),
            ResourceHelper.getString(R.string.shortfebruary),
            ResourceHelper.getString(R.string.shortmarch),
            ResourceHelper.getString(R.string.shortapril),
            ResourceHelper.getString(R.string.longmay),
            ResourceHelper.getString(R.string.shortjune),
            ResourceHelper.getString(R.string.shortjuly),
            ResourceHelper.getString(R.string.shortaugust),
            ResourceHelper.getString(R.string.shortseptember),
            ResourceHelper.getString(R.string.shortoctober),
            ResourceHelper.getString(R.string.shortnovember),
            ResourceHelper.getString(R.string.shortdecember)
        )
        // DateUtils.getMonth must return 1 to 12 here. For example, 3 maps to index 2 and gives
        // the third entry followed by the year. A value outside that range would throw an index
        // error.
        view!!.findViewById<ThemeTextView>(R.id.tv_date_str).text =
            months[DateUtils.getMonth(selectedDate) - 1] + " " + DateUtils.formatYear(
                selectedDate
            )
        // The click listener gets the same reversed list, adapter and month names. It can
        // therefore resolve a tapped position to its SportMonthBean and label it with the same
        // text used for the title.
        dateAdapter!!.setOnItemClickListener(
            DateSelectClickListener(
                this,
                reversedDates, dateAdapter, months
            )
        )
        view!!.findViewById<RecyclerView>(R.id.dsv_sport_date).adapter = dateAdapter
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(
            activity
        )

        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Position size - 1 (19) is the newest month, because the list is reversed. Offset 0
        // scrolls its start to the left edge, so the picker opens on the current month.
        linearLayoutManager.scrollToPositionWithOffset(reversedDates.size - 1, 0)
        view!!.findViewById<RecyclerView>(R.id.dsv_sport_date).setLayoutManager(linearLayoutManager)
        // Hides the divider of the newest month, which is the last item. getViewByPosition can
        // return null when that item has not been bound yet. The safe call then skips the hiding
        // rather than crashing.
        dateAdapter!!.getViewByPosition(
            view!!.findViewById<RecyclerView>(R.id.dsv_sport_date), 19, R.id.view_line
        )?.visibility = View.GONE

        // Custom toolbar colours apply only when the nav image colour is set and either the theme
        // is not named "white" or light mode is off. Color.parseColor throws on a string it cannot
        // parse, so the theme values must be valid colour strings. A null or empty value falls
        // back to the white resource colour.
        if (getnavImageColor1() != "") {
            if (getThemeColor()?.themeName != "white" || !showThemeColors) {
                view!!.findViewById<ImageView>(R.id.iv_statistics).setColorFilter(
                    if (TextUtils.isEmpty(getnavImageColor1()))
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavImageColor1()
                    )
                )
                view!!.findViewById<ImageView>(R.id.iv_open).setColorFilter(
                    if (TextUtils.isEmpty(getnavImageColor1()))
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavImageColor1()
                    )
                )
                view!!.findViewById<ToolbarTextView>(R.id.tv_sport_mode).setTextColor(
                    if (TextUtils.isEmpty(
                            getnavTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavTextColor1()
                    )
                )
            }
        }
        // The toolbar background uses the same theme gate as the icons. The page background below
        // depends only on the background colour list.
        if (getNavBackColor1() != "") {
            if (getThemeColor()?.themeName != "white" || !showThemeColors) {
                (view!!.findViewById<RelativeLayout>(R.id.rv_toolbar).setBackgroundColor(
                    if (TextUtils.isEmpty(getNavBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getNavBackColor1()
                    )
                ))
            }

            // Two background colours give a left-to-right gradient. Any other non-empty list falls
            // back to a solid colour from the first entry.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2) {
                var gradient: GradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))
                        )
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getBackGroundColorLists()?.get(0)
                        ),
                        if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1))
                        )
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getBackGroundColorLists()?.get(1)
                        )
                    )
                )
                // For example, two entries give a gradient that runs from the first colour at the
                // left to the second at the right across ll_bgk.
                view!!.findViewById<LinearLayout>(R.id.ll_bgk).setBackground(gradient)
            } else if (!getBackGroundColorLists().isNullOrEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_bgk).setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))
                    )
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(
                            0
                        )
                    )
                )
            }

        }
        // Value text views take the global text colour and label text views take the gray colour,
        // both through ColorUtils.parseColor. The sport-mode title is recoloured again from the
        // nav text colour only when light mode is off.
        if (getglobalTextColor1() != "") {
            if (!showThemeColors) {
                view!!.findViewById<ToolbarTextView>(R.id.tv_sport_mode).setTextColor(
                    if (TextUtils.isEmpty(
                            getnavTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavTextColor1()
                    )
                )
            }
            view!!.findViewById<ThemeTextView>(R.id.tv_total_distance)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_times)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_sport_days)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_total_calories)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_sport_total_distance)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_date_str)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_str_total)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_str_km)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_sport_times)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_totals)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_caloriess)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
        }
        // Hides the whole calories block rather than just its value, based on the flag read at
        // construction.
        if (!showCalories) {
            view!!.findViewById<LinearLayout>(R.id.ll_sport_calories).visibility = View.GONE
        }
    }

    /**
     * A lazy load requests data only while a device is connected. viewResume below reloads without
     * checking the connection.
     */
    override fun lazyLoadData() {
        if (::mPresenter.isInitialized) {
            if (DeviceManager.getInstance().isConnected())
                mPresenter.loadSportList(selectedDate, sportType)
        }
    }

    override fun viewResume() {
        if (::mPresenter.isInitialized) {
            mPresenter.loadSportList(selectedDate, sportType)
        }
    }

    /**
     * Because the subscription is sticky, the most recent event posted before registration is
     * delivered as soon as initView registers. POSTING runs the handler on the thread that posted
     * it, so a load can be requested from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        // Only the "UPDATE_TYPE_SPORT" type triggers a reload. Other MessageEvent types are
        // ignored.
        if (event.type == "UPDATE_TYPE_SPORT") {
            if (::mPresenter.isInitialized) {
                mPresenter.loadSportList(selectedDate, sportType)
            }
        }
    }

    /**
     * Unregisters in onDestroyView, matching registration in initView, so events stop reaching a
     * fragment without its view and a recreated view registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)

    }


    /**
     * Detaching the presenter here releases its reference to this fragment. After onDetach, the
     * presenter has no view to call back.
     */
    override fun onDetach() {
        super.onDetach()
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }

    }

    /**
     * One window per fragment, reused for every opening. Full width and content height place the
     * grid in a full-width strip under the toolbar.
     */
    var popupWindow: PopupWindow = PopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Inflates a fresh content view on each call, colours it like the page background and fills a
     * four-column grid. For example, "All" plus six sports gives seven items in two rows of four
     * and three.
     */
    fun showPopupWindow(view: View) {

        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.pop_sport_model, null)
        // Uses the same two-colour gradient or single-colour rule as ll_bgk in initView, so the
        // pop-up matches the page behind it. The gate here is only the nav background colour, not
        // the theme name.
        if (getNavBackColor1() != "") {
            if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2) {
                var gradient: GradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))
                        )
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getBackGroundColorLists()?.get(0)
                        ),
                        if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1))
                        )
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getBackGroundColorLists()?.get(1)
                        )
                    )
                )
                inflate.setBackground(gradient)
            } else if (!getBackGroundColorLists().isNullOrEmpty()) {
                inflate.setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))
                    )
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(
                            0
                        )
                    )
                )
            }

        }
        val recyclerView: RecyclerView? = inflate.findViewById(R.id.rv_sport_model)
        // Copied to a local so the null check also covers the later use. toList keeps the
        // LinkedHashSet order, so "All" stays in the first cell.
        val models = sportModels
        if (models != null) {
            val adapter =
                SportModeSelectAdapter(R.layout.item_sport_model, models.toList())
            // The !! assumes pop_sport_model always contains rv_sport_model. It is reached only
            // when sport models exist.
            recyclerView!!.setLayoutManager(GridLayoutManager(activity, 4))
            recyclerView.setAdapter(adapter)
            adapter.onItemClickListener =
                SportModeClickListener(this)
        }
        popupWindow.setContentView(inflate)

        // 设置点击外部区域关闭弹出窗口
        popupWindow.isOutsideTouchable = true
        // Focusable together with outside touch lets a tap outside, or the back key, dismiss the
        // window.
        popupWindow.isFocusable = true
        // With clipping disabled, the window may extend past the screen edges instead of being
        // pushed back inside them.
        popupWindow.setClippingEnabled(false)
        // A second tap while the window is open does not show it again. The new content view set
        // above still replaces the visible one.
        if (!popupWindow.isShowing) {
            popupWindow.showAsDropDown(view)
        }

        // The same shared listener instance is set on every call, so repeated openings do not
        // stack listeners.
        popupWindow.setOnDismissListener(
            SportDismissListener.INSTANCE
        )
    }

    /**
     * The current filter code, where 0 means all types. Each load and each rebuild of the filter
     * choices reads it, and it decides which grid item is flagged selected.
     */
    var sportType: Int = 0;

}
