/*
 * Shows a sport statistics screen with three pages (week, month, year) switched by a SelectBar,
 * plus a popup grid for picking the sport mode. initView creates and attaches the presenter, takes
 * the model of the last record from getData as the current mode, builds the three page fragments
 * with that mode, wires the clicks and applies theme colours. Tapping the title or the open icon
 * calls showPopupWindow, which sets rvSportModel and asks the presenter to refresh.
 * loadSportModels fills that grid, so it only has an effect once rvSportModel is set. Picking a
 * grid item updates both mode fields and the title, posts a selection event on EventBus and closes
 * the popup.
 */
package com.dradanor.orunningplus.function.sportStatistics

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
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsPresenter
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsPresenterImpl
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsView
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.function.main.sport.SportModeSelectAdapter
import com.dradanor.orunningplus.function.sportStatistics.week.WeekStatisFragment
import com.dradanor.orunningplus.view.NoScrollViewPager
import com.dradanor.orunningplus.view.SelectBar
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.config.EventTypes
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the SportStatisticsView for the presenter and as the single click listener for the
 * toolbar title and icons.
 */
class SportStatisticsActivity : BaseActivity(), SportStatisticsView, View.OnClickListener {

    /**
     * Assigned in initView; onDestroy checks isInitialized so it does not touch it when initView
     * never ran.
     */
    lateinit var presenter: SportStatisticsPresenter
    /**
     * Mode code highlighted in the grid. It starts at 2, which loadSportModels shows as running,
     * and is replaced by the last record's model when data exists.
     */
    var currentModel = 2
    /**
     * Passed to the fragments once in initView; later changes here are not forwarded to them by
     * this class, which posts an EventBus event on selection instead.
     */
    var selectedModel = currentModel
    /**
     * Index in this list equals the pager page and the SelectBar index, so the order of the add
     * calls matters.
     */
    val fragments = mutableListOf<Fragment>()
    /**
     * One popup instance is reused for every opening; only its content view is replaced. It spans
     * the full width and wraps its height.
     */
    val popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Stays null until showPopupWindow first runs, so earlier loadSportModels calls leave the grid
     * untouched through the safe calls.
     */
    var rvSportModel: RecyclerView? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_sport_statistics
    }

    override fun initInfo() {
    }

    override fun initData() {
    }

    override fun initView() {
        presenter = SportStatisticsPresenterImpl()
        // The view is attached before getData so the presenter has its view for the calls that
        // follow.
        presenter.attachView(this)
        val sportData = presenter.getData()
        // Example: records with models [1, 6] make 6 the current mode; with no records it stays 2.
        if (sportData.isNotEmpty()) {
            currentModel = sportData.last().model
        }
        selectedModel = currentModel
        // With no data the title keeps its layout text until loadSportModels sets it to running.
        if (sportData.isNotEmpty()) {
            findViewById<ToolbarTextView>(R.id.tv_sport_mode).text = getString(presenter.getSportModeNameRes())
        }
        findViewById<SelectBar>(R.id.sb_date).setText(R.string.week, R.string.month, R.string.year)
        // SelectBar index 0, 1 or 2 selects the page with the same position in fragments.
        findViewById<SelectBar>(R.id.sb_date).setOnClickListener(object : SelectBar.OnClickListener { override fun onClick(index: Int) {
            findViewById<NoScrollViewPager>(R.id.nvp_detail).currentItem = index
        } })
        intent.getIntExtra("TodayDataType", 0)
        // Pages are added in the SelectBar label order, week, month, year, each with its own first
        // argument 1 to 3 and the same selected mode.
        fragments.add(WeekStatisFragment(1, selectedModel))
        fragments.add(WeekStatisFragment(2, selectedModel))
        fragments.add(WeekStatisFragment(3, selectedModel))
        findViewById<NoScrollViewPager>(R.id.nvp_detail).adapter = ViewPagerAdapter(supportFragmentManager)
        // A limit of 3 covers all three pages, so none is destroyed when switching tabs.
        findViewById<NoScrollViewPager>(R.id.nvp_detail).offscreenPageLimit = 3
        findViewById<ToolbarTextView>(R.id.tv_sport_mode).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // Default icon tint; the navImageColor block below may override it for the back, share and
        // open icons.
        findViewById<ImageView>(R.id.iv_open).setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        findViewById<ImageView>(R.id.iv_share).setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        findViewById<ImageView>(R.id.iv_back).setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        // Theme colours are applied only when the theme defines a global text colour.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar background is left alone only for the white theme in light mode.
            if (themeColor?.themeName != "white" || !isLightMode) {
                // An empty or missing navBackColor falls back to white. Any other value goes to
                // Color.parseColor, which throws on text it cannot read.
                findViewById<RelativeLayout>(R.id.rv_toolbar).setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                } else {
                    Color.parseColor(themeColor?.navBackColor)
                })
            }
            val appPackageName: String = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
            // The toolbar title colour is applied in night mode, and always for this package.
            if (!isLightMode || "com.dradanor.gojiactive" == appPackageName) {
                findViewById<TextView>(R.id.tv_sport_mode).setTextColor(ColorUtils.parseColor(themeColor?.navTextColor))
            }


            // two background colors give a left-to-right gradient
            if (getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                findViewById<LinearLayout>(R.id.ll_sport_bgk).background = drawable
            } else {
                // One colour, or none: the first entry is read with getOrNull, so an empty list
                // passes null to ColorUtils.parseColor.
                findViewById<LinearLayout>(R.id.ll_sport_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }

        }
        // Icon tints change only when the theme defines navImageColor, and never for the white
        // theme.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                // An empty or missing navImageColor falls back to white; the same rule is repeated for each
                // of the three icons.
                findViewById<ImageView>(R.id.iv_share).setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                } else {
                    Color.parseColor(themeColor?.navImageColor)
                })
                findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                } else {
                    Color.parseColor(themeColor?.navImageColor)
                })
                findViewById<ImageView>(R.id.iv_open).setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                } else {
                    Color.parseColor(themeColor?.navImageColor)
                })
            }
        }
    }

    /**
     * Dispatches by view id: back closes the screen, share calls ResourceHelper, and both the
     * title and the open icon show the mode popup under the toolbar.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_share -> ResourceHelper.share(this@SportStatisticsActivity, this@SportStatisticsActivity)
            R.id.tv_sport_mode, R.id.iv_open -> {
                showPopupWindow((findViewById<RelativeLayout>(R.id.rv_toolbar)))
            }
        }
    }

    /**
     * Serves pages from the activity's shared fragments list, so the count is always that list's
     * size.
     */
    inner class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    /**
     * Rebuilds the popup grid from the sport records. A linked set keeps insertion order; whether
     * repeated models collapse depends on SportModelItem equality.
     */
    override fun loadSportModels(models: List<SportBean>) {
        val list = linkedSetOf<SportModelItem>()
        // without any records, running and walking are offered
        if (models.isEmpty()) {
            currentModel = 2
            list += SportModelItem(true, R.mipmap.sport_type_running, R.mipmap.sport_type_running_gray, getString(R.string.sport_type_run), 2)
            list += SportModelItem(currentModel == 1, R.mipmap.sport_type_walking, R.mipmap.sport_type_walking_gray, getString(R.string.sport_type_walk), 1)
            findViewById<TextView>(R.id.tv_sport_mode).text = getString(R.string.sport_type_run)
        }
        // Each record's model is mapped to an item checked when it equals currentModel; unknown
        // codes become null and are filtered out. Example: models [2, 9, 6] with currentModel 6
        // give running unchecked, 9 dropped, cycling checked.
        list += models.map { it.model }.map {
            when (it) {

                1 -> {
                    SportModelItem(currentModel == 1, R.mipmap.sport_type_walking, R.mipmap.sport_type_walking_gray,
                        getString(R.string.sport_type_walk), 1)
                }
                2 -> {
                    SportModelItem(currentModel == 2, R.mipmap.sport_type_running, R.mipmap.sport_type_running_gray,
                        getString(R.string.sport_type_run), 2)
                }
                3 -> {
                    SportModelItem(currentModel == 3, R.mipmap.sport_type_runindoor, R.mipmap.sport_type_runindoor_gray,
                        getString(R.string.sport_type_runindoor), 3)
                }
                4 -> {
                    SportModelItem(currentModel == 4, R.mipmap.sport_type_hiking, R.mipmap.sport_type_hiking_gray,
                        getString(R.string.sport_type_hiking), 4)
                }
                5 -> {
                    SportModelItem(currentModel == 5, R.mipmap.sport_type_running, R.mipmap.sport_type_running_gray,
                        getString(R.string.sport_type_cross_run), 5)
                }
                6 -> {
                    SportModelItem(currentModel == 6, R.mipmap.sport_type_cycling, R.mipmap.sport_type_cycling_gray, getString(R.string.sport_type_cycing),
                        6)
                }

                7 -> {
                    SportModelItem(currentModel == 7, R.mipmap.sport_type_swimming, R.mipmap.sport_type_swimming_gray, getString(R.string.sport_type_swim),
                        7)
                }
                17 -> {
                    SportModelItem(currentModel == 17, R.mipmap.sport_type_rower, R.mipmap.sport_type_rower_unselete, getString(R.string.sport_type_rower),
                        17)
                }
                18 -> {
                    SportModelItem(currentModel == 18, R.mipmap.sport_type_elliptical, R.mipmap.sport_type_elliptical_unselete, getString(R.string.sport_type_elliptical),
                        18)
                }
                19 -> {
                    SportModelItem(currentModel == 19, R.mipmap.sport_type_stair_climber, R.mipmap.sport_type_stair_climber_unselete,
                        getString(R.string.sport_type_stairClimber), 19)
                }
                20 -> {
                    SportModelItem(currentModel == 20, R.mipmap.sport_type_workout, R.mipmap.sport_type_workout_unselete, getString(R.string.sport_type_workout),
                        20)
                }
                21 -> {
                    SportModelItem(currentModel == 21, R.mipmap.sport_type_golf, R.mipmap.sport_type_golf_unselete, getString(R.string.sport_type_golf),
                        21)
                }
                else -> null
            }
        }.filter { it != null }.map { it as SportModelItem }
        // selectedModel follows the last record, while the highlight still follows currentModel,
        // so the two can differ until an item is tapped.
        if (models.isNotEmpty()) {
            selectedModel = models.last().model
        }
        // A new adapter is made each time, replacing whatever the grid held before.
        val adapter = SportModeSelectAdapter(R.layout.item_sport_model, list.toList())
        // The grid shows four modes per row.
        rvSportModel?.layoutManager = GridLayoutManager(this, 4)
        rvSportModel?.adapter = adapter
        // A tap makes the tapped model both current and selected, so the next rebuild highlights
        // it.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as SportModelItem
            currentModel = item.model
            selectedModel = item.model
            findViewById<TextView>(R.id.tv_sport_mode).text = item.getModelTypeStr()
            // Carries the chosen model code to any EventBus subscribers under
            // SPORT_MODEL_SELECTED.
            EventBus.getDefault().post(MessageEvent(EventTypes.SPORT_MODEL_SELECTED, item.model))
            popupWindow.dismiss()
        }
    }


    /**
     * Inflates a fresh popup layout on each call and points rvSportModel at its list before
     * requesting data.
     */
    fun showPopupWindow(view: View) {
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.pop_sport_model, null)
        rvSportModel = layout.findViewById(R.id.rv_sport_model)
        val rangs = layout.findViewById<RelativeLayout>(R.id.rl_bgks)
        // The popup background is themed only when the theme has a name.
        if (themeColor?.themeName != null) {
            if (getBackGroundColorLists()?.size == 2) {
                // With two colours, each empty entry falls back to white and the pair forms a
                // left-to-right gradient; other values go to Color.parseColor, which throws on
                // text it cannot read.
                val colors = intArrayOf(if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0)))
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                else
                    Color.parseColor(getBackGroundColorLists()?.get(0)), if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1)))
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                else
                    Color.parseColor(getBackGroundColorLists()?.get(1)))
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                rangs.background = drawable
            } else {
                // With zero, one or more than two entries, only the first is used; a missing or
                // empty one gives white.
                rangs.setBackgroundColor(if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0)))
                    ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                else
                    Color.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }

        // Runs after rvSportModel points at the new layout, so grid data delivered through
        // loadSportModels lands in this popup.
        presenter.refreshPopupData()

        popupWindow.contentView = layout
        // Outside-touchable together with focusable lets a tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true)
        popupWindow.isFocusable = true
        // Disabling clipping lets the popup extend past the screen edges.
        popupWindow.setClippingEnabled(false)
        // The check keeps a second tap from showing the same popup again while it is open.
        if (!popupWindow.isShowing) {
            popupWindow.showAsDropDown(view)
        }
    }


}
