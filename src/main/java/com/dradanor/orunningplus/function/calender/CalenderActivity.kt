/*
 * Lets the user pick today or an earlier day from a month calendar and returns it to the calling
 * screen as a yyyy-MM-dd string. initView sets the toolbar title and registers two listeners: one
 * that only logs month paging, and one that corrects the tapped date, refuses future days with a
 * toast, and otherwise finishes with result code 2. The rest of initView tints the toolbar,
 * arrows, text views and backgrounds from getThemeColor(). That tinting uses two theme flags that
 * are read once, when the activity object is constructed. initData, initInfo and onClick do
 * nothing.
 */
package com.dradanor.orunningplus.function.calender

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.CalendarView.Day
import com.dradanor.orunningplus.view.CalendarView.OneCalendarView
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_calender.*
import java.util.Calendar
import java.util.Date

class CalenderActivity : BaseActivity() {

    /**
     * Computed once at construction, so later theme changes are not seen by this instance.
     * reload() runs first, let discards its result, and then isNightTheme() supplies the value.
     */
    private val customThemeEnabled =
        ThemeManager.getInstance().reload(). let { (ThemeManager.getInstance().isNightTheme()) }
    /**
     * Same pattern, but the flag comes from the stored IS_NIGHT preference, which defaults to
     * false when absent.
     */
    private val isNight =
        ThemeManager.getInstance().reload(). let { SpHelper.getBoolean("IS_NIGHT", false) }

    override fun getLayoutId(): Int {
        return R.layout.activity_calender
    }

    override fun initView() {
        val title = OSportApplciation.getContext().resources.getString(R.string.profile_date_pick)
        initToolbar(title, true)
        intent.getStringExtra("SELECT_DATE")
        ocv_calendar.setOnCalendarChangeListener(CalenderChangeListener())
        ocv_calendar.setOneCalendarClickListener(object : OneCalendarView.OneCalendarClickListener {
            override fun dateOnClick(day: Day?, position: Int) {
                var date = day?.date
                var calendar = Calendar.getInstance()
                calendar.time = date
                // the calendar view delivers dates with the year offset by 1900
                calendar.add(Calendar.YEAR, -1900)
                date = calendar.time
                AppLogger.log("dateOnClick   ${day?.date} ")
                // The intent and its extra are built before the future-date check, so a refused
                // tap simply drops them.
                val selectedDate = DateFormatter.format(date, "yyyy-MM-dd")
                val intent = Intent()
                intent.putExtra("SELECT_DATE", selectedDate)
                // Compares against the current instant, so a date is refused only if it lies after
                // this moment. For example, yesterday passes and is returned. A day next week
                // shows the toast and leaves the picker open with no result set.
                if (Date().before(date)) {
                    showToast(getString(R.string.select_future_date))
                    return
                }
                // The caller has to match result code 2 and read the SELECT_DATE extra. finish()
                // then closes the picker at once.
                setResult(2, intent)
                finish()
            }

            // Long presses are only logged; they neither select a date nor close the screen.
            override fun dateOnLongClick(day: Day?, position: Int) {
                AppLogger.log("dateOnLongClick   ")
            }

        })
        val toolbar = findViewById<RelativeLayout>(R.id.toolbar)
        // Toolbar and page colours are applied only when globalTextColor is present, even though
        // they use the nav colours. An empty navBackColor or navTextColor falls back to
        // R.color.white. A non-empty value goes through Color.parseColor, which throws
        // IllegalArgumentException on a malformed string.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Nav colors are applied unless the theme is "white" in light mode; the
            // page background below is set in both cases.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                val navBackColor = getThemeColor()?.navBackColor
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(navBackColor)) resources.getColor(R.color.white)
                    else Color.parseColor(navBackColor)
                )
                val navTextColor = getThemeColor()?.navTextColor
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(navTextColor)) resources.getColor(R.color.white)
                    else Color.parseColor(navTextColor)
                )
            }
            // The page background reuses navBackColor, so it matches the toolbar whenever the
            // block above ran.
            val backColor = getThemeColor()?.navBackColor
            ll_calender_bgk.setBackgroundColor(
                if (TextUtils.isEmpty(backColor)) resources.getColor(R.color.white)
                else Color.parseColor(backColor)
            )
        }


        // Icon, label and background tinting needs navImageColor. Unlike the nav block above, it
        // skips the "white" theme entirely, whatever the light mode.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                // With neither flag set, the backgrounds take the first entry of
                // backGroundColorLists and ocv_calendar is tinted as well. Otherwise the
                // backgrounds use navBackColor and ocv_calendar keeps its own background.
                if (!customThemeEnabled && !isNight)
                 {
                    iv_back.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    imageButtonDown.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    imageButtonUp.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    // A null or empty list makes getOrNull(0) yield null, which is handed straight to
                    // ColorUtils.parseColor (white).
                    mainContent.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0)))
                    ll_calender.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0)))
                    rl_caliration.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0)))
                    fragment_containers.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0)))
                    ocv_calendar.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0)))
                    // The eight text views share globalTextColor in both branches; only the
                    // backgrounds differ between them.
                    textViewMY.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewD.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewL.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewM.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewX.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewJ.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewV.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewS.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                } else {
                    iv_back.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    imageButtonDown.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    imageButtonUp.setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
                    mainContent.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                    ll_calender.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                    rl_caliration.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                    textViewMY.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewD.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewL.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewM.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewX.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewJ.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewV.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    textViewS.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                    fragment_containers.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                }
            }
        }
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {
    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {

    }

    /**
     * Declared nested rather than inner, so it holds no reference to the activity. Month paging is
     * only logged and changes no state here.
     */
    class CalenderChangeListener : OneCalendarView.OnCalendarChangeListener {
        override fun nextMonth() {
            AppLogger.log("nextMonth ")

        }

        override fun prevMonth() {
            AppLogger.log("prevMonth ")

        }

    }

}
