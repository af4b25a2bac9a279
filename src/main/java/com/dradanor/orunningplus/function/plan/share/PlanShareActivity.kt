/*
 * Builds a training-plan share card. initView themes the toolbar and option labels, fills in the
 * user's avatar and name, and picks the plan text from the stored level. It then shows the day
 * count and sums the SportBean records returned by the ShareDateFilter query into distance, time
 * and calorie totals. Two five-column grids offer background and data-colour choices, each driven
 * by an ItemSelectBean list whose selected flags mark the current choice, with clicks passed to
 * separate listener classes. An album image returns through onActivityResult and replaces the
 * card's background. The totals accumulate into fields starting at zero, so each initView call
 * adds to them again.
 */
package com.dradanor.orunningplus.function.plan.share

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.plan.share.ShareBgItemClickListener
import com.dradanor.orunningplus.function.plan.share.ShareCameraClickListener
import com.dradanor.orunningplus.function.plan.share.ShareDataColorItemClickListener
import com.dradanor.orunningplus.function.plan.share.ShareDateFilter
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ItemSelectBean
import com.dradanor.orunningplus.bean.SportBean
import com.vicpin.krealmextensions.query
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import kotlinx.android.synthetic.main.activity_plan_share.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.dradanor.orunningplus.utils.ColorUtils

class PlanShareActivity : BaseActivity() {
    /**
     * Position in colorList that is marked selected when the grid is built; 0 is its first entry.
     */
    private var selectedDataColorIndex: Int = 0
    /**
     * Sum of each record's sportTime cut to Int; it is shown divided by 60.
     */
    private var totalTime: Int = 0//总时间
    /**
     * Sum of record distances, scaled by the miles-per-kilometre factor when distanceUnit is 1.
     */
    private var totalDistance: Float = 0f//总距离
    private var totalCalories: Float = 0f//总卡路里
    /**
     * Position in backGroundList, where 0 is the album entry, so the default 1 marks the first
     * bundled background.
     */
    private var selectedBgIndex = 1//背景图index
    /**
     * Fetched when the activity object is created, before initView reads iconPath and name from
     * it.
     */
    private var userInfo = UserManager.getInstance().getUserInfo()//用户信息
    /**
     * Only a starting value; initView always replaces it with a text chosen by the stored plan
     * level.
     */
    private var planContent: String = OSportApplciation.getContext2().resources.getString(R.string.plan_beginner_content)
    /**
     * Read once at construction; only the value 1 changes the distance shown.
     */
    private val distanceUnit = SpHelper.getInt("CURR_UNIT", 0)

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_share
    }

    /**
     * Both hooks are empty; all setup runs in initView.
     */
    override fun initData() {}
    override fun initInfo() {}
    override fun initView() {
        val title = OSportApplciation.getContext2().resources.getString(R.string.today_str_share)
        initToolbar(title, true)

        // The card's own texts are always white, whatever the theme; only the toolbar, the option
        // labels and the card background follow the theme.
        user_name_tv.setTextColor(Color.WHITE)
        tv_plan_content.setTextColor(Color.WHITE)
        tv_plan_share_date.setTextColor(Color.WHITE)
        tv_plan_share_date_string.setTextColor(Color.WHITE)

        // 当前数据
        distance_tv.setTextColor(Color.WHITE)
        distance_num_tv.setTextColor(Color.WHITE)

        calorie_tv.setTextColor(Color.WHITE)
        calorie_num_tv.setTextColor(Color.WHITE)

        total_time_tv.setTextColor(Color.WHITE)
        total_time_num_tv.setTextColor(Color.WHITE)

        // The theme colouring below runs only when globalTextColor is non-null; otherwise the
        // toolbar and card background stay as the layout sets them.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The navigation bar is coloured for every non-white theme, and for the white theme
            // only in night mode.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                // Each navigation colour falls back to the white resource when the theme leaves
                // that field empty.
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(getThemeColor()?.navBackColor)) ContextCompat.getColor(this, R.color.white)
                    else Color.parseColor(getThemeColor()?.navBackColor)
                )
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(getThemeColor()?.navTextColor))
                        ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navTextColor)
                )
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(getThemeColor()?.navImageColor))
                        ContextCompat.getColor(this, R.color.white)
                    else Color.parseColor(getThemeColor()?.navImageColor)
                )

                iv_right.setColorFilter(
                    if (TextUtils.isEmpty(getThemeColor()?.navImageColor))
                        ContextCompat.getColor(this, R.color.white)
                    else Color.parseColor(getThemeColor()?.navImageColor)
                )

            }
            // These labels sit outside the card, over the option grids, so they take the theme's
            // text colour.
            tv_bg_string.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_data_color_string.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Exactly two background colours give a left-to-right gradient; any other count can
            // only set one flat colour.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()!!.size == 2) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                ll_plan_share.background = gradientDrawable
            } else {
                // This branch calls get(0), so it is skipped for an empty background colour list and
                // when globalTextColor is empty.
                if (getThemeColor()?.globalTextColor != "" && !getBackGroundColorLists().isNullOrEmpty()) {
                    ll_plan_share.setBackgroundColor(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                    )
                }
            }
        }

        // This still tints the back icon for any non-white theme with a non-null navImageColor,
        // even when the block above was skipped because globalTextColor was null.
        if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white") {
            iv_back.setColorFilter(
                if (TextUtils.isEmpty(getThemeColor()?.navImageColor))
                    ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navImageColor)
            )
        }

        // The avatar is loaded only when a path is set; otherwise the layout's placeholder image
        // stays.
        userInfo.iconPath?.let {
            Glide.with(this).load(userInfo.iconPath).into(sport_user_image)
        }
        userInfo.name?.let {
            user_name_tv.text = userInfo.name
        }

        // Values 0 and 1 pick the two beginner texts; every other value, negatives included, picks
        // the competitive text.
        val planLevel = SpHelper.getInt("select_weeks_km_goals", 0)
        planContent = when (planLevel) {
            0 -> OSportApplciation.getContext2().resources.getString(R.string.plan_beginner_content1)
            1 -> OSportApplciation.getContext2().resources.getString(R.string.plan_beginner_content2)
            else -> OSportApplciation.getContext2().resources.getString(R.string.plan_competitive_content1)
        }
        tv_plan_content.text = planContent

        //计算日期
        val startTimeDate = DateUtils.longToDate(SpHelper.getLong("training_start_time", 0L))
        // If training_start_time was never stored, the start falls back to 0L, and days is
        // range-checked below.
        val days = DateUtils.setStartDate(startTimeDate, Date())
        val calendar2 = Calendar.getInstance()
        calendar2.time = DateUtils.longToDate(SpHelper.getLong("training_start_time", 0L))
        calendar2.firstDayOfWeek = Calendar.MONDAY
        // As the Start tab counts: days since the start (shown as 1 outside 0 to 100) over the
        // plan's days, 28 minus the start's day of its Monday week (Monday 0 ... Sunday 6); a
        // Wednesday start has 26.
        val startDayIndex = (calendar2.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val lastTime = 28 - startDayIndex
        tv_plan_share_date.text = "${if (days > 100 || days < 0) 1L else days}" + "/" + lastTime


        // The right toolbar icon is hidden by default and is shown only on this screen; its clicks
        // go to ShareCameraClickListener with this activity.
        iv_right.apply {
            visibility = View.VISIBLE
            var fileDirImages: Any? = null
            setOnClickListener(ShareCameraClickListener(fileDirImages, this@PlanShareActivity))
        }

        /**
         * 背景图
         */
        val backGroundList = mutableListOf(
            ItemSelectBean(R.mipmap.share_camera_album, false),
            ItemSelectBean(R.mipmap.share_bg1_smoll, false),
            ItemSelectBean(R.mipmap.share_bg2_smoll, false),
            ItemSelectBean(R.mipmap.share_bg3_smoll, false),
            ItemSelectBean(R.mipmap.share_bg4_smoll, false),
            ItemSelectBean(R.mipmap.share_bg5_smoll, false),
            ItemSelectBean(R.mipmap.share_bg6_smoll, false),
            ItemSelectBean(R.mipmap.share_bg7_smoll, false),
            ItemSelectBean(R.mipmap.share_bg8_smoll, false),
            ItemSelectBean(R.mipmap.share_bg9_smoll, false)
        )
        // Full-size images for the nine bundled backgrounds; backGroundList holds one more entry,
        // with the album entry at position 0 ahead of the nine thumbnails.
        val resBgList = listOf(
            R.mipmap.share_bg1, R.mipmap.share_bg2, R.mipmap.share_bg3,
            R.mipmap.share_bg4, R.mipmap.share_bg5, R.mipmap.share_bg6,
            R.mipmap.share_bg7, R.mipmap.share_bg8, R.mipmap.share_bg9
        )
        // With the default index 1, the first bundled background shows the selection mark.
        if (selectedBgIndex == 0) backGroundList[selectedBgIndex].selected = true
        else backGroundList[selectedBgIndex].selected = true
        val backGroundAdapter = PlanShareBgAdapter(R.layout.item_plan_share_bg, backGroundList)
        // Five columns fit the ten entries in two rows.
        rv_share_bg_select.layoutManager = GridLayoutManager(this, 5)
        rv_share_bg_select.adapter = backGroundAdapter
        backGroundAdapter.setOnItemClickListener(
            ShareBgItemClickListener(
                backGroundList,
                this,
                backGroundAdapter,
                resBgList
            )
        )

        /**
         * 颜色
         */
        val colorList = mutableListOf(
            ItemSelectBean(R.mipmap.share_blackdata, false),
            ItemSelectBean(R.mipmap.share_whitedata, false)
        )
        // With only two entries, the index must be 0 or 1 here, or this throws.
        if (selectedDataColorIndex >= 0) colorList[selectedDataColorIndex].selected = true
        val dataColorAdapter = ShareDataColorAdapter(R.layout.item_plan_share_bg, colorList)
        rv_data_color_select.layoutManager = GridLayoutManager(this, 5)
        rv_data_color_select.adapter = dataColorAdapter
        dataColorAdapter.setOnItemClickListener(
            ShareDataColorItemClickListener(
                colorList,
                this,
                dataColorAdapter
            )
        )

        //距离单位
        val distance = OSportApplciation.getContext2().resources.getString(R.string.kmdistanceunit)
        val imDistanceUnit = OSportApplciation.getContext2().resources.getString(R.string.imdistanceunit)

        //信息
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.longToDate(SpHelper.getLong("training_start_time", 0L))
        calendar.firstDayOfWeek = Calendar.MONDAY
        // DAY_OF_WEEK is Sunday 1 to Saturday 7 whatever firstDayOfWeek is set to, which is why
        // the offset below is needed.
        val currentIndex = calendar.get(Calendar.DAY_OF_WEEK)
        // Moves back to Monday of the start week using the Monday-first offset; a Sunday start
        // (currentIndex 1) moves back six days, to the previous Monday.
        calendar.add(Calendar.DATE, -((currentIndex + 5) % 7))
        // Twenty-one days past the start week's Monday is the Monday of the plan's fourth week.
        // For a Wednesday start (currentIndex 4), the calendar goes back 2 days and forward 21,
        // landing 19 days after the start. Only that date is passed to ShareDateFilter.
        calendar.add(Calendar.DATE, 21)
        val weekSport = SportBean().query(ShareDateFilter(calendar.time))
        for (weeksports in weekSport) {
            // toInt drops each record's fraction before summing, so a sportTime of 59.9 adds 59.
            totalTime += weeksports.sportTime.toInt()
            totalDistance += weeksports.distance
            totalCalories += weeksports.calories
            AppLogger.log("视图数据weeksports= $weeksports +${weeksports.sportTime.toInt()} ")
        }
        if (distanceUnit == 1) {
            // The factor 0.6213712 turns a kilometre figure into miles; for example, 10 becomes
            // about 6.21.
            totalDistance *= 0.6213712f
        }
        // The US symbols keep '.' as the separator on every device locale; a total of 3.456 shows
        // as 3.46.
        val df = DecimalFormat("0.00")
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        distance_num_tv.text = df.format(totalDistance)
        // Integer division drops the remainder: a total of 3725 shows as 62.
        total_time_num_tv.text = "${totalTime / 60}"
        // Calories use Float.toString with no fixed decimals, so 120.5 shows as 120.5 and 120 as
        // 120.0.
        calorie_num_tv.text = totalCalories.toString()//calories
    }

    companion object {
        private const val ZERO = 0
    }

    /**
     * Clicks on this screen are handled by the listeners set in initView.
     */
    override fun onClick(v: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The album pick's request code is the one whose result is read as a picked image;
                // other codes are ignored.
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // A null or empty result leaves the current background as it is.
                    if (!selectList.isNullOrEmpty()) {
                        selectList.first()?.apply {
                            // Only the first picked image is used; BitmapFactory returns null for
                            // a file it cannot decode, which clears the image view.
                            val bitmap = BitmapFactory.decodeFile(path)
                            share_bg_iv.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        }
    }

}
