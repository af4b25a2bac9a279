package com.dradanor.orunningplus.function.main.todaySpecific

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.main.todaySpecific.linChart.HomeLinChartLayout
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.HomePageBPVIew
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Fragment for the today page that implements IcTodayView. refreshThemeColors applies the theme to
 * this fragment's inflated view. Every lookup goes through view?, so before a view exists only the
 * non-null-asserted lookups in the black theme branch can fail.
 */
class TodaySpecificFragment : BaseFragment(), IcTodayView {
    /**
     * Read-only flag that starts false, exposed to Java as a plain field with no getter. When
     * true, it stops the nav image colour from tinting the battery icon, and together with the
     * "white" theme name it stops the toolbar background from being set.
     */
    @JvmField
    val isLightTheme: Boolean = false
    /**
     * Read-only flag that starts false. It enables the cell colouring block, and, when no
     * two-colour gradient is set, it lets the first background list colour replace the navigation
     * back colour on the scroll view.
     */
    @JvmField
    val isCustomTheme: Boolean = false
    /**
     * Read-only flag that starts false. While it is false, refreshThemeColors hides the calories
     * progress circle.
     */
    @JvmField
    val isChartExpanded: Boolean = false
    /**
     * Read-only flag that starts false. When true and no two-colour gradient is set, the first
     * background list colour is applied last, so it wins over the earlier scroll view and header
     * colours.
     */
    @JvmField
    val initialized: Boolean = false
    /**
     * Read-only flag that starts false. It also enables cell colouring, and it sends the scroll
     * view background to the navigation back colour instead of the background list.
     */
    @JvmField
    val useCellColors: Boolean = false

    // Applies the battery icon, theme colours, backgrounds and transparency to the views of the home page.
    fun refreshThemeColors() {
        // The battery level may be null. In that case the battery text and icon are left exactly
        // as they were, and only the colour and visibility steps below run.
        val tv = UserManager.getInstance().getDeviceInfo().battery
        if (tv != null) {
            // The level is shown followed by a space and a percent sign, for example 57 becomes
            // "57 %".
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.text = "$tv %"
            // The when below has an else branch, so t1 is always assigned before it is used.
            var t1: Drawable
            // The ranges are half-open and checked from lowest to highest. So 4 picks battery_0,
            // 19 picks battery_20, 20 picks battery_40, and 80 or anything above picks
            // battery_100. A negative level also picks battery_0.
            when {
                tv < 5 -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_0)!!
                }
                tv < 20 -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_20)!!
                }
                tv < 40 -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_40)!!
                }
                tv < 60 -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_60)!!
                }
                tv < 80 -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_80)!!
                }
                else -> {
                    t1 = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_100)!!
                }
            }
            // The default toolbar icon tint is applied before the drawable is attached. The check
            // further down may tint it again afterwards.
            t1.setTint(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                   com.dradanor.gojiactive.R.color.toolbarIconColor
                )
            )
            // Intrinsic bounds size the icon from the drawable itself. The icon goes on the right
            // of the text, and the left, top and bottom drawables are cleared.
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)
                ?.setCompoundDrawablesWithIntrinsicBounds(null, null, t1, null)
            // The nav image colour replaces the default tint only when it is non-empty, the theme
            // is not named "white", and the light theme flag is off. The drawable is already
            // attached to the text view, so the new tint shows on that same object.
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // colour must be a "#RRGGBB", "#AARRGGBB" or colour-name string.
            if (getnavImageColor1() != "" && themeColor?.themeName != "white" && !isLightTheme) {
                t1.setTint(if (getnavImageColor1() == "" && TextUtils.isEmpty(getnavImageColor1())) R.color.white else Color.parseColor(
                    getnavImageColor1()
                ))
            }
        }
        // This runs whether or not a battery level was available.
        if (!isChartExpanded){
            view?.findViewById<ProgressCircle>(R.id.pc_calories)?.visibility= View.GONE
        }
        // Everything up to the end of the gradient handling depends on a non-empty navigation back
        // colour. This includes toolbar text, cells, date selector, black theme transparency and
        // the scroll view background. With an empty value, only the battery step and the icon
        // tinting at the end have any effect.
        if (getNavBackColor1() != "") {
            // Because the test uses ||, the toolbar background is skipped only when the theme is
            // named "white" and the light theme flag is on.
            if (themeColor?.themeName != "white" || !isLightTheme) {
                view?.findViewById<RelativeLayout>(R.id.rv_toolbar)?.setBackgroundColor(
                    if (getNavBackColor1() == "" && TextUtils.isEmpty(
                            getNavBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getNavBackColor1()
                    )
                )
            }
            // Panels, their charts and the separator views all take the same home cell colour, so
            // the separators blend into the cells. Text inside the cells uses the global text
            // colour for values and titles and the gray text colour for times and units. Every
            // value passed to Color.parseColor here must be parseable.
            if (isCustomTheme||useCellColors){
                view?.findViewById<RelativeLayout>(R.id.rl_specific_hr)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_sleep)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_temp)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bo)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<BarChart>(R.id.bc_specific_bo)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bp)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<HomePageBPVIew>(R.id.av_specific_bp)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<LinearLayout>(R.id.ll_specific_runnings)
                    ?.setBackgroundColor(
                        if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )


                view?.findViewById<RelativeLayout>(R.id.rl_specific_manager)
                    ?.setBackgroundColor(
                        if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )

                view?.findViewById<BarChart>(R.id.bc_specific_pressure)
                    ?.setBackgroundColor(
                        if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )
                view?.findViewById<LineChart>(R.id.lc_specific_weight)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                //分隔线
                view?.findViewById<View>(R.id.v_heart)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<View>(R.id.v_bo)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<View>(R.id.v_temp)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )

                // The refresh header and srl_main use the navigation back colour here. In the
                // custom theme path below, the header can be set again from the background list,
                // and that later call replaces this one.
                view?.findViewById<ClassicsHeader>(R.id.srl_header_today)?.setBackgroundColor(
                    if (getNavBackColor1() == "" && TextUtils.isEmpty(
                            getNavBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getNavBackColor1()
                    )
                )

                view?.findViewById<ThemeTextView>(R.id.tv_manager_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

                view?.findViewById<RelativeLayout>(R.id.rl_specific_pressure)
                    ?.setBackgroundColor(
                        if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )

                view?.findViewById<RelativeLayout>(R.id.rl_specific_weight)?.setBackgroundColor(
                    if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )

                view?.findViewById<LinearLayout>(R.id.ll_female_cycle)
                    ?.setBackgroundColor(
                        if (getHomeCellBackColor1() == "" && TextUtils.isEmpty(getHomeCellBackColor1())) R.color.white else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle_time)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

                // The refresh layout behind the scroll content follows the navigation back colour,
                // not the cell colour.
                view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                    ?.setBackgroundColor(
                        if (getNavBackColor1() == "" && TextUtils.isEmpty(
                                getNavBackColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getNavBackColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_hr_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_heart_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time2)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_sleep_time)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )

                //睡眠
                view?.findViewById<ThemeTextView>(R.id.tv_sleep_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()

                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_min)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_h)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)
                    ?.setTextColor(
                        if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                                getglobalTextColor1()

                            )
                        ) R.color.white else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min)
                    ?.setTextColor(
                        if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                                getglobalTextColor1()

                            )
                        ) R.color.white else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //体温
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_temp_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)
                    ?.setTextColor(
                        if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //压力
                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time2)
                    ?.setTextColor(
                        if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_pressure_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_pressure_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time)
                    ?.setTextColor(
                        if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //体重
                view?.findViewById<ThemeTextView>(R.id.tv_last_weight_time2)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_weight_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_weight_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_weight_time)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                //血氧参数
                view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_po_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                //血压
                view?.findViewById<ThemeTextView>(R.id.tv_unit_bp)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bp_rate)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )

                //运动详情
                view?.findViewById<ThemeTextView>(R.id.tv_sport_distance)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_time)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_hr)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_kcal)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_pace)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_title_sport_time)
                    ?.setTextColor(
                        if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                                getgrayTextColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getgrayTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_distance_unit)
                    ?.setTextColor(
                        if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                                getgrayTextColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getgrayTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_mins)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bpms)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_kacls)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.ttv_pace_unit)?.setTextColor(
                    if (getgrayTextColor1() == "" && TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
            }
            // The toolbar texts are coloured for any theme once the navigation back colour is
            // non-empty, not only for custom or cell colour themes. The battery icon tint is
            // handled separately above.
            view?.findViewById<ToolbarTextView>(R.id.tv_conn)?.setTextColor(
                if (getnavTextColor1() == "" && TextUtils.isEmpty(
                        getnavTextColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getnavTextColor1()
                )
            )
            // This sets only the text colour of tv_battery. The compound drawable keeps the tint
            // chosen above.
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.setTextColor(
                if (getnavTextColor1() == "" && TextUtils.isEmpty(
                        getnavTextColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getnavTextColor1()
                )
            )
            //本周数据容器
            view?.findViewById<RelativeLayout>(R.id.rl_weeklys)?.setBackgroundColor(
                if (getLightWhiteBackColor1() == "" && TextUtils.isEmpty(
                        getLightWhiteBackColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getLightWhiteBackColor1()
                )
            )

            // These lookups search only inside dsv_day, so they reach the date selector's own
            // children even when other parts of the page use the same ids.
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                ?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ThemeTextView>(R.id.tv_date_switch_time)?.setTextColor(
                    if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

            view?.findViewById<DateSelectView>(R.id.dsv_day)?.findViewById<ThemeTextView>(
                R.id.tv_day
            )?.setTextColor(
                if (getglobalTextColor1() == "" && TextUtils.isEmpty(
                        getglobalTextColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getglobalTextColor1()
                )
            )
            // In the black theme, cells and charts are drawn at 70% opacity. The !! assertions
            // throw NullPointerException if the fragment has no view or if any of these ids is
            // missing from the layout, so every listed id must exist whenever the theme is named
            // "black".
            if (themeColor?.themeName == "black") {
                view?.findViewById<RelativeLayout>(R.id.rl_specific_hr)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_hr)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_sleep)!!.alpha = 0.7f
                view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_temp)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_temp)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bo)!!.alpha = 0.7f
                view?.findViewById<BarChart>(R.id.bc_specific_bo)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bp)!!.alpha = 0.7f
                view?.findViewById<HomePageBPVIew>(R.id.av_specific_bp)!!.alpha = 0.7f
                view?.findViewById<LinearLayout>(R.id.ll_specific_runnings)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_manager)!!.alpha = 0.7f
                view?.findViewById<LinearLayout>(R.id.ll_female_cycle)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_pressure)!!.alpha = 0.7f
                view?.findViewById<BarChart>(R.id.bc_specific_pressure)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_weight)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_weight)!!.alpha = 0.7f
            }




            // Exactly two background colours produce a left-to-right gradient from entry 0 to
            // entry 1. Any other count, including one entry, falls through to a solid colour.
            if(backGroundColorLists!=null&&backGroundColorLists!!.size==2){
                // Both entries go through Color.parseColor, so both must be parseable colour
                // strings.
                var c= GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    if (backGroundColorLists?.get(0) == "" && TextUtils.isEmpty(backGroundColorLists?.get(0))) R.color.white else Color.parseColor(
                        backGroundColorLists?.get(0)),
                    if (backGroundColorLists?.get(1) == "" && TextUtils.isEmpty(backGroundColorLists?.get(1))) R.color.white else Color.parseColor(
                        backGroundColorLists?.get(1)))
                )



                // Assigning the drawable replaces any background colour set on the scroll view
                // before.
                view?.findViewById<ScrollView>(R.id.sv_bg)?.background=c
            }else{
                // This branch reads entry 0 of the background list, so the list must hold at least
                // one parseable entry whenever it is taken.
                if (isCustomTheme&&!useCellColors){
                    // For a custom theme without cell colours, the scroll view and the refresh
                    // header both take the first background list colour. This overrides the header
                    // colour set earlier in the cell block.
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (backGroundColorLists?.get(0) == "" && TextUtils.isEmpty(backGroundColorLists?.get(0))) R.color.white else Color.parseColor(
                            backGroundColorLists?.get(0)
                        )
                    )
                    view?.findViewById<ClassicsHeader>(R.id.srl_header_today)
                        ?.setBackgroundColor(
                            if (backGroundColorLists?.get(0) == "" && TextUtils.isEmpty(
                                    backGroundColorLists?.get(0)
                                )
                            ) R.color.white else Color.parseColor(
                                backGroundColorLists?.get(0)
                            )
                        )
                }else {
                    // In every other case, the scroll view takes the navigation back colour, and
                    // the header keeps whatever it was given before.
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (getNavBackColor1() == "" && TextUtils.isEmpty(
                                getNavBackColor1()
                            )
                        ) R.color.white else Color.parseColor(
                            getNavBackColor1()
                        )
                    )
                }
                // This comes after the branch above, so when the flag is set, the first background
                // list colour replaces whichever colour that branch chose. It also needs at least
                // one parseable entry in the list.
                if (initialized){
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (backGroundColorLists?.get(0) == "" && TextUtils.isEmpty(backGroundColorLists?.get(0))) R.color.white else Color.parseColor(
                            backGroundColorLists?.get(0)
                        )
                    )
                    view?.findViewById<ClassicsHeader>(R.id.srl_header_today)?.setBackgroundColor(
                        if (backGroundColorLists?.get(0) == "" && TextUtils.isEmpty(backGroundColorLists?.get(0))) R.color.white else Color.parseColor(
                            backGroundColorLists?.get(0)
                        )
                    )
                }
            }

        }








        // Icon tinting sits outside the navigation back colour check. It runs whenever the nav
        // image colour is non-empty and the theme is not named "white". Unlike the battery tint,
        // it does not look at the light theme flag.
        if (getnavImageColor1() != "" && themeColor?.themeName != "white") {
            // setColorFilter takes a colour int, so the parsed nav image colour tints the whole
            // image.
            view?.findViewById<ImageView>(R.id.iv_weeklys)?.setColorFilter(
                if (getnavImageColor1() == "" && TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getnavImageColor1()
                )
            )
            view?.findViewById<ImageView>(R.id.iv_share)?.setColorFilter(
                if (getnavImageColor1() == "" && TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) R.color.white else Color.parseColor(
                    getnavImageColor1()
                )
            )
            // The date arrows are found inside dsv_day, so only the selector's own arrow images
            // are tinted.
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<CircleImageView>(R.id.img_date_previous)?.setColorFilter(
                    if (getnavImageColor1() == "" && TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getnavImageColor1()
                    )
                )
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<CircleImageView>(R.id.img_date_next)?.setColorFilter(
                    if (getnavImageColor1() == "" && TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) R.color.white else Color.parseColor(
                        getnavImageColor1()
                    )
                )
            // The condition here is written the other way round from the lines above. With a
            // non-empty nav image colour, it still reaches Color.parseColor with the same string.
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ImageView>(R.id.iv_candler)?.setColorFilter(
                    if (getnavImageColor1() != "" || !TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) Color.parseColor(getnavImageColor1()) else R.color.white
                )
        }
    }



}
