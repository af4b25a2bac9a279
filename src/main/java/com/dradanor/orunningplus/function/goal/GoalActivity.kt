/*
 * Shows the user's daily goals for steps, distance, calories and sleep, and opens an option picker
 * to change one of them. The unit strings and the unit setting are read once, when the activity is
 * constructed. initView fills the four value fields from UserManager's UserInfo, hides the
 * calories row when ThemeManager disables calories, attaches one click listener per goal row and
 * applies theme colors. initView also turns primaryColor and textColor into resolved color values,
 * which showGoalPicker uses, so the picker relies on initView having run. showGoalPicker maps a
 * type code to a label and icon, converts distance options to the current unit and gives the raw
 * options to GoalPickerListener.
 */
package com.dradanor.orunningplus.function.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.UserInfo
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.goal.CaloriesClickListener
import com.dradanor.orunningplus.function.goal.DistanceClickListener
import com.dradanor.orunningplus.function.goal.GoalPickerListener
import com.dradanor.orunningplus.function.goal.SleepClickListener
import com.dradanor.orunningplus.function.goal.StepsClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import java.util.Locale

class GoalActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_goal

    /**
     * A unit preference of 0 selects the km distance string and any other value selects the
     * alternate one. It is read once at construction, so a change made while this activity is
     * alive is not reflected in these unit fields.
     */
    val unitType = SpHelper.getInt("CURR_UNIT", 0)
    val stepsUnit =
        ResourceHelper.getString(R.string.steps_unit)
    val distanceUnit =
        if (unitType == 0) ResourceHelper.getString(R.string.kmdistanceunit)
    else ResourceHelper.getString(R.string.imdistanceunit)
    val caloriesUnit =
        if (unitType == 0) ResourceHelper.getString(R.string.caloriesunit)
    else ResourceHelper.getString(R.string.caloriesunit)
    val hourUnit = ResourceHelper.getString(R.string.str_main_hour)
    /**
     * These are the type codes for showGoalPicker. Steps uses the literal 0, while these three are
     * compared by value in its when branches.
     */
    var distanceType = 1
    var caloriesType = 2
    var sleepType = 3

    /**
     * Both fields start as color resource IDs, not color values. initView overwrites them with
     * resolved ARGB ints before the picker uses them.
     */
    var primaryColor = R.color.colorPrimary

    var textColor = R.color.white_date_text_color

    val calorieEnabled = ThemeManager.getInstance().isShowCalories()

    /**
     * Captured when the activity is constructed, so the displayed goals are those held at that
     * moment.
     */
    var userInfo: UserInfo = UserManager.getInstance().getUserInfo()

    override fun initView() {
        (findViewById<ThemeTextView>(R.id.tv_goal_set_steps_value))?.let {
            ImageUtils.setValueWithUnit(StringBuilder().append(userInfo.stepGoal).append(' '), stepsUnit, it)
        }
        (findViewById<ThemeTextView>(R.id.tv_goal_set_distance_value))?.let {
            // The distance goal goes through formatDistance, so with a non-zero unit setting it
            // appears converted to miles next to distanceUnit.
            ImageUtils.setValueWithUnit(StringBuilder().append(formatDistance(userInfo.distanceGoal)).append(' '), distanceUnit, it)
        }
        (findViewById<ThemeTextView>(R.id.tv_goal_set_calories_value))?.let {
            ImageUtils.setValueWithUnit(StringBuilder().append(userInfo.caloriesGoal).append(' '), caloriesUnit, it)
        }
        (findViewById<ThemeTextView>(R.id.tv_goal_set_sleep_value))?.let {
            // The stored sleep goal divided by 60 is what appears beside the hour label; for
            // example, 480 shows as 8.
            ImageUtils.setValueWithUnit(StringBuilder().append(userInfo.sleepGoal / 60).append(' '), hourUnit, it)
        }

        initToolbar(OSportApplciation.getContext().resources.getString(R.string.dailygoal) ,true)

        if (!calorieEnabled) {
            (findViewById<View>(R.id.rl_goal_set_calories) as RelativeLayout).visibility = View.GONE
        }

        (findViewById<View>(R.id.ll_goal_set_steps) as LinearLayout)
            .setOnClickListener(StepsClickListener(this))
        (findViewById<View>(R.id.ll_goal_set_distance) as LinearLayout)
            .setOnClickListener(DistanceClickListener(this))
        (findViewById<View>(R.id.ll_goal_set_calories) as LinearLayout)
            .setOnClickListener(CaloriesClickListener(this))
        (findViewById<View>(R.id.ll_goal_set_sleep) as LinearLayout)
            .setOnClickListener(SleepClickListener(this))

        // Theme overrides apply only when the theme defines globalTextColor. Otherwise the
        // layout's own colors stay in place.
        if (getThemeColor()?.globalTextColor!=null){


            // The toolbar is recoloured unless the theme is named "white" and light mode is on. An
            // empty or null nav color falls back to white.
            if(getThemeColor()?.themeName!="white" || !ThemeManager.getInstance().isLightMode()){
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    getThemeColor()?.navBackColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) }
                )
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    getThemeColor()?.navTextColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) }
                )
            }

            findViewById<ThemeTextView>(R.id.tv_goal).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal2).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal3).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal4).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal_set_steps_value).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal_set_distance_value).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal_set_calories_value).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<ThemeTextView>(R.id.tv_goal_set_sleep_value).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))

            // Exactly two background colors give a left-to-right gradient from the first color to
            // the second. Any other count uses only the first color, or null when the list is
            // empty or absent.
            if (getBackGroundColorLists()?.size==2){
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),ColorUtils.parseColor(
                            getBackGroundColorLists()?.get(1)
                        )
                    )
                )
                findViewById<LinearLayout>(R.id.ll_goal_bgk).background = gradientDrawable
            }else{
                findViewById<LinearLayout>(R.id.ll_goal_bgk).setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.firstOrNull()
                    )
                )
            }
        }

        if (getThemeColor()?.navImageColor!=null) {
            // The back-arrow tint is skipped for the "white" theme even when navImageColor is set,
            // and an empty value falls back to white.
            if (getThemeColor()?.themeName != "white") {
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    getThemeColor()?.navImageColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) }
                )

            }
        }

        // These values are resolved for showGoalPicker: homeCellBackColor colors the picker title
        // bar and globalTextColor colors its title, each defaulting to white when empty. Without a
        // theme, they come from colorPrimary and white_date_text_color.
        if (getThemeColor()?.globalTextColor!=null){
            primaryColor = getThemeColor()?.homeCellBackColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) }
            textColor = getThemeColor()?.globalTextColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) }
        }else{
            primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            textColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {

    }

    override fun initData() {

    }

    override fun initInfo() {

    }


    /**
     * titleText becomes the picker title, type picks the label and icon, options holds the values
     * as strings, and curValue is the index selected when the picker opens.
     */
    fun showGoalPicker(titleText:String?,type:Int, options:List<String>?, distanceList:List<String>?, kalList:List<String>?,curValue:Int){
        var labels = ""
        // Any type code other than 0 to 3 gets the steps icon and an empty label.
        val iconId = when(type){
            0->{labels = stepsUnit


                R.mipmap.information_goal_steps_selected
            }
            distanceType->{labels = distanceUnit

                R.mipmap.information_goal_distance_selected
            }
            caloriesType->{labels = caloriesUnit

                R.mipmap.information_goal_calories_selected
            }
            sleepType->{labels = hourUnit


                R.mipmap.information_goal_sleep_selected
            }
            else->{
                R.mipmap.information_goal_steps_selected
            }
        }

        // distance values are shown in the current unit
        val newList = arrayListOf<String>()
        // Only distance options are reformatted; options must be non-null here and each entry
        // must parse as a float.
        if (type==distanceType){
            options!!.forEach {
                newList.add(formatDistance(it.toFloat()))
            }
        }
        // Every type except distance shows options as given; distance shows the unit-converted
        // copy.
        val list = when(type){
            0-> options
            distanceType->{
                newList
            }
            caloriesType->{
                options
            }
            sleepType->{
                options
            }
            else->{
                options
            }
        }





        // The listener gets the raw options, not the converted copy, so a selection maps back to
        // the unconverted value at the same index.
        val pickerBuilder = OptionsPickerBuilder(this, GoalPickerListener(type,this,options,labels))
            .setTitleColor(textColor)
            .setSubmitColor(iconColor)
            .setCancelColor(iconColor)
            .setTitleText(titleText)
            .setSelectOptions(curValue)
            .setDecorView(window.decorView.findViewById(android.R.id.content))
            .setLabels(labels.lowercase(), null, null)
            .setIcon(iconId)
            .isCenterLabel(true)
            .setSubmitText(getString(R.string.ok))
            .setCancelText(getString(R.string.button_cancel))
            .setTitleBgColor(primaryColor)
        // Shows a single-column picker, since the second and third option lists are null, filled
        // with the display list and using primaryColor.
        ImageUtils.showPicker(pickerBuilder, primaryColor, list, null, null)
    }

    fun formatDistance(number: Float): String {
        // The setting is read again on each call rather than taken from unitType, so it can differ
        // from the unit chosen for distanceUnit at construction.
        val type = SpHelper.getInt("CURR_UNIT", 0)

        // 0 keeps kilometres, any other unit converts to miles
        if (type == 0) {
            // Float.toString keeps the value as is; for example, 5 becomes "5.0".
            return number.toString()
        } else {
            val df = ImageUtils.decimalFormat("0.0","formart","0.0")
            // The value is multiplied by 0.6213712, so 5 becomes about 3.107 before ImageUtils
            // formats it with the "0.0" pattern, the US locale and a '.' separator.
            return ImageUtils.formatWithSymbols(Locale.US, '.', df, number * 0.62137120f, "df.format(number)")
        }
    }

}
