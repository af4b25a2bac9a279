/*
 * Shows the day, week and month pages for one kind of health data, chosen by the integer
 * "TodayDataType" intent extra. initView fills the fragments list in day, week, month order, and
 * the inner ViewPagerAdapter reads that list for its page count and pages. A three-title tab strip
 * sits above the pager, and its selections go to a TabStripListener built with this activity.
 * Colour strings from getThemeColor and getBackGroundColorLists then tint the navigation
 * background, tab text, content background and icons, and a null or empty string falls back to
 * white. onDestroy empties the list.
 */
package com.dradanor.orunningplus.function.details

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dradanor.orunningplus.function.details.TabStripListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.details.caloriesDeatails.day.CaloriesDetailDayFragment
import com.dradanor.orunningplus.function.details.caloriesDeatails.month.CaloriesDetailMonthFragment
import com.dradanor.orunningplus.function.details.caloriesDeatails.week.CaloriesDetailWeekFragment
import com.dradanor.orunningplus.function.details.distanceDeatails.day.DistanceDetailDayFragment
import com.dradanor.orunningplus.function.details.distanceDeatails.month.DistanceDetailMonthFragment
import com.dradanor.orunningplus.function.details.distanceDeatails.week.DistanceDetailWeekFragment
import com.dradanor.orunningplus.function.details.heartDetails.HeartDetailFragment
import com.dradanor.orunningplus.function.details.pecificDetails.day.PressureDetailDayFragment
import com.dradanor.orunningplus.function.details.pecificDetails.month.PressureDetailMonthFragment
import com.dradanor.orunningplus.function.details.pecificDetails.week.PressureDetailWeekFragment
import com.dradanor.orunningplus.function.details.sleepDetails.day.SleepDetailDayFragment
import com.dradanor.orunningplus.function.details.sleepDetails.month.SleepDetailMonthFragment
import com.dradanor.orunningplus.function.details.sleepDetails.week.SleepDetailWeekFragment
import com.dradanor.orunningplus.function.details.stepDeatails.day.StepDetailDayFragment
import com.dradanor.orunningplus.function.details.stepDeatails.month.StepDetailMonthFragment
import com.dradanor.orunningplus.function.details.stepDeatails.week.StepDetailWeekFragment
import com.dradanor.orunningplus.function.details.weightDetails.day.WeightDetailDayFragment
import com.dradanor.orunningplus.function.details.weightDetails.month.WeightDetailMonthFragment
import com.dradanor.orunningplus.function.details.weightDetails.week.WeightDetailWeekFragment
import kotlinx.android.synthetic.main.activity_details.*

class DetailsActivity : BaseActivity() {
    // The list index is the page index (0 day, 1 week, 2 month), matching the tab titles. It must
    // be filled before the adapter is set, because the adapter reads it live on every call.
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_details
    }

    override fun initView() {
        nts_date.setTitles(R.string.day, R.string.week, R.string.month)
        nts_date.setTabIndex(0, true)
        nts_date.onTabStripSelectedIndexListener = TabStripListener(this)
        // Back clicks go to onClick below, which finishes the activity.
        iv_back.setOnClickListener(this)
        // This default tint is overridden further down only when the theme gives a navImageColor
        // and is not named "white".
        iv_back.setColorFilter(
            ContextCompat.getColor(
                OSportApplciation.getContext(),
                R.color.toolbarIconColor
            )
        )

        // A missing extra gives 0, which shows the step pages. A value with no branch below (for
        // example 3) leaves the list empty, so the pager has zero pages.
        val todaydataType = intent.getIntExtra("TodayDataType", 0)
        AppLogger.log("initViewPager  $todaydataType")

        when (todaydataType) {
            0 -> {
                fragments.add(StepDetailDayFragment())
                fragments.add(StepDetailWeekFragment())
                fragments.add(StepDetailMonthFragment())

            }
            2 -> {
                fragments.add(SleepDetailDayFragment())
                fragments.add(SleepDetailWeekFragment())
                fragments.add(SleepDetailMonthFragment())
            }
            1 -> {
                // The same fragment class is built three times, with arguments 0, 1 and 2 placed
                // at the day, week and month positions.
                fragments.add(HeartDetailFragment(0))
                fragments.add(HeartDetailFragment(1))
                fragments.add(HeartDetailFragment(2))
            }
            16 -> {
                //压力
                fragments.add(PressureDetailDayFragment())
                fragments.add(PressureDetailWeekFragment())
                fragments.add(PressureDetailMonthFragment())
            }
            6 -> {
                fragments.add(DistanceDetailDayFragment())
                fragments.add(DistanceDetailWeekFragment())
                fragments.add(DistanceDetailMonthFragment())
            }
            7 -> {
                fragments.add(CaloriesDetailDayFragment())
                fragments.add(CaloriesDetailWeekFragment())
                fragments.add(CaloriesDetailMonthFragment())
            }

            17 -> {
                fragments.add(WeightDetailDayFragment())
                fragments.add(WeightDetailWeekFragment())
                fragments.add(WeightDetailMonthFragment())
            }
        }

        nvp_detail.adapter = ViewPagerAdapter(supportFragmentManager)
        // With only three pages, a limit of 3 keeps every page alive after it is created, so
        // switching tabs does not rebuild any fragment.
        nvp_detail.offscreenPageLimit = 3
        // All of the nav and background theming below runs only when globalTextColor is set.
        // Otherwise the layout's own colours stay.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // A white theme in light mode keeps the layout's navigation background.
            if (getThemeColor()?.themeName == "white" && isLightMode) {
            } else {
                val navBackColor = getThemeColor()?.navBackColor
                // TextUtils.isEmpty is true for both null and "", so either gives white. Any other
                // value must be a colour string that Color.parseColor accepts, such as "#1A2B3C".
                rl_details.setBackgroundColor(if (TextUtils.isEmpty(
                        navBackColor
                    )
                ) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(navBackColor)
                })
            }


            val navTextColor = getThemeColor()?.navTextColor
            // The unselected tab text takes navTextColor. This runs even for the white light theme
            // that skipped the background change above.
            nts_date.setInactiveColor(if (TextUtils.isEmpty(
                    navTextColor
                )
            ) {
                ContextCompat.getColor(this, R.color.white)
            } else {
                Color.parseColor(navTextColor)
            })

            // Exactly two entries give a left-to-right gradient; for example, ["#FF0000",
            // "#0000FF"] runs red to blue. Any other size, such as 3, falls to the else branch,
            // which uses only the first entry.
            if (getBackGroundColorLists()?.size == 2) {
                val startColor = getBackGroundColorLists()?.get(0)
                val endColor = getBackGroundColorLists()?.get(1)
                var gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        if (TextUtils.isEmpty(
                                startColor
                            )
                        ) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(startColor)
                        },
                        if (TextUtils.isEmpty(
                                endColor
                            )
                        ) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(endColor)
                        }
                    )
                )
                ll_details_bgk.background = gradientDrawable
            } else {
                // getOrNull returns null for an empty list, and a null list also yields null, so
                // both cases paint the background white.
                val backGroundColor = getBackGroundColorLists()?.getOrNull(0)
                ll_details_bgk.setBackgroundColor(if (TextUtils.isEmpty(
                        backGroundColor
                    )
                ) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(backGroundColor)
                })
            }

        }
        //色值不为空
        if (getThemeColor()?.navImageColor != null) {
            //非白色主题
            if (getThemeColor()?.themeName != "white") {
                // This recolours the back icon, replacing the toolbarIconColor tint set earlier in
                // initView.
                val navImageColor = getThemeColor()?.navImageColor
                iv_back.setColorFilter(if (TextUtils.isEmpty(
                        navImageColor
                    )
                ) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(navImageColor)
                })
                // The share icon reads the same navImageColor as the back icon, so both always end
                // up with the same tint.
                val shareImageColor = getThemeColor()?.navImageColor
                iv_share.setColorFilter(if (TextUtils.isEmpty(
                        shareImageColor
                    )
                ) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(shareImageColor)
                })
            }
        }
    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    // As an inner class it reads the activity's fragments list directly rather than keeping a
    // copy.
    inner class ViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is emptied after super.onDestroy so that the destroyed activity stops holding
        // references to its page fragments.
        fragments.clear()
    }
}
