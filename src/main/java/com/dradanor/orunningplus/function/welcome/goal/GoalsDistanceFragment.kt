/*
 * Shows the distance step of the welcome goals flow: a wheel of distances from 1.0 to 30.0, a
 * wheel of units, and previous and next buttons. initView builds the label lists and attaches them
 * to the wheels. It hands this fragment and the same distance list to the listeners, so they can
 * work with defaultDistance and userInfo. When navBackColor1 is non-empty it then recolors the
 * page, applying the global text color block last so that it wins over the dark-theme colors.
 */
package com.dradanor.orunningplus.function.welcome.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.dradanor.orunningplus.function.welcome.goal.DistanceWheelListener
import com.dradanor.orunningplus.function.welcome.goal.DistanceUnitWheelListener
import com.dradanor.orunningplus.function.welcome.goal.DistanceNextClickListener
import com.dradanor.orunningplus.function.welcome.goal.DistancePreviousClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.fragment_distance.*

class GoalsDistanceFragment : BaseFragment() {

    override fun lazyLoadData() {}

    companion object {
        private const val defaultIndex: Int = 0

    }

    // Read once at construction, so a theme change after the fragment exists does not change which
    // branch initView takes.
    private val isLightTheme: Boolean
    // Starts at 5, the value the distance wheel first shows; it is a public var, so the listeners
    // given this fragment can read or replace it.
    var defaultDistance: Float
    // Fetched from UserManager when the fragment is constructed, before initView runs.
    var userInfo: UserInfo


    init {
        isLightTheme = ThemeManager.getInstance().isLightMode()
        defaultDistance = 5f
        userInfo = UserManager.getInstance().getUserInfo()
    }

    override fun initView() {

        // Uses the same progress image as GoalsFragment, so both goal pages show the same step.
        iv_progress.setImageResource(R.mipmap.progress_2_select)
        // Highlights the goals step and grays the personal and device steps; the skin block below
        // may override all three.
        tv_welcome_goals.setTextColor(textColor)
        tv_welcome_personal.setTextColor(bgGrayColor)
        tv_welcome_device.setTextColor(bgGrayColor)
        AppLogger.log("-------------------------   distance")


        // Both click listeners receive the fragment itself rather than a callback, so they can
        // reach its public fields.
        iv_previous.setOnClickListener(DistancePreviousClickListener(this))
        iv_next.setOnClickListener(DistanceNextClickListener(this))

        val distances = mutableListOf<String>()

        // Counts 10, 15, …, 300 and divides by 10, giving 59 labels: "1.0", "1.5", …, "30.0", each
        // 0.5 apart.
        for (i in 10..300 step 5) {
            distances.add((i / 10f).toString())
        }

        // The list order fixes the mapping: index 0 is the kmdistanceunit label and index 1 the
        // imdistanceunit label.
        val units = listOf(
            OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
            OSportApplciation.getContext().resources.getString(R.string.imdistanceunit),
        )
        // Both wheels get the same offset, spacing, full-width divider and center color so they
        // look like one picker.
        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2.0f)
        wv_one.dividerType = WheelView.DividerType.FILL
        wv_one.setTextColorCenter(iconColor)
        // Index 8 in distances is "5.0", which matches defaultDistance. It is set before the adapter
        // is attached, so check that the wheel keeps this index when the adapter changes.
        wv_one.currentItem = 8
        wv_one.adapter = ArrayWheelAdapter(distances)
        // The listener gets the same distances list the wheel shows. Adding, removing or
        // reordering labels changes which value each index maps to.
        wv_one.setOnItemSelectedListener(DistanceWheelListener(this, distances))
        wv_two.setTextXOffset(10)
        wv_two.setLineSpacingMultiplier(2.0f)
        wv_two.dividerType = WheelView.DividerType.FILL
        wv_two.setTextColorCenter(iconColor)
        // Only the unit wheel is set to non-cyclic; the distance wheel keeps whatever default
        // WheelView has.
        wv_two.isCyclic = false
        wv_two.adapter = ArrayWheelAdapter(units)
        // The unit wheel also receives distances, so the listener for the unit change can read the
        // distance labels.
        wv_two.setOnItemSelectedListener(
            DistanceUnitWheelListener(
                distances,
                this
            )
        )

        //设置自定义皮肤的背景色

        if (navBackColor1 != "") {
            // Dark theme: background from the first skin color, and all header texts forced to
            // white.
            if (!isLightTheme) {

                // If the first background entry is empty or missing, white is used. Otherwise
                // Color.parseColor runs, and it throws on a malformed string.
                fl_manage_distance.setBackgroundColor(
                if(TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))
                {
                    OSportApplciation.getContext().resources.getColor(R.color.white)
                }
                else
                {
                    Color.parseColor(backGroundColorLists?.getOrNull(0))
                })

                // White text is used so it stays readable on a dark or custom background.
                tv_manage_distance.setTextColor(
                    OSportApplciation.getContext().resources.getColor(R.color.white))
                tv_welcome_personal.setTextColor(
                    OSportApplciation.getContext().resources.getColor(R.color.white))
                tv_welcome_goals.setTextColor(
                    OSportApplciation.getContext().resources.getColor(R.color.white))
                tv_welcome_device.setTextColor(
                    OSportApplciation.getContext().resources.getColor(R.color.white))
            }

            // Runs after the dark-theme block, so a non-empty global text color replaces the white
            // set above.
            if (getglobalTextColor1() != "") {
                tv_manage_distance.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_personal.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

                // Exactly two entries give a left-to-right gradient. A null list compares as null,
                // not 2, and goes to the else branch.
                if (backGroundColorLists?.size == 2) {
                    val linearGradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor( backGroundColorLists?.get(0)),
                        ColorUtils.parseColor( backGroundColorLists?.get(1))))
                    fl_manage_distance.background = linearGradient
                } else {
                    // With one entry or three or more, only the first color is used as a solid
                    // background.
                    fl_manage_distance.setBackgroundColor(ColorUtils.parseColor( backGroundColorLists?.getOrNull(0)))
                }
            }
        }
    }

    // Layout whose views the synthetic imports above bind by id.
    override fun getLayoutId(): Int = R.layout.fragment_distance

    override fun initInjector() {
    }

    // Adds nothing beyond the base class behavior.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {
    }


}
