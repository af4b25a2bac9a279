/*
 * Shows the advanced settings list, where each entry opens ReminderSetActivity with a RemindType
 * extra. The presenter is created and attached when the activity object is constructed. initView
 * builds settingsAdapter over an empty list and applies theme colours. initData then asks the
 * presenter to load the base items, which come back through showSettingItems. That callback adds
 * entries based on the device type and, for other types, on stored heart-rate and temperature
 * records, then binds the adapter again. Because settingsAdapter is lateinit, showSettingItems
 * needs initView to have run first.
 */
package com.dradanor.orunningplus.function.advanced

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.advanced.AdvancedSettingContract
import com.dradanor.orunningplus.function.advanced.AdvancedSettingPresenter
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.function.main.settings.SettingsAdapter
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.activity_advanced_setting.*

class AdvancedSettingActivity : BaseActivity(), AdvancedSettingContract.View {

    companion object {
        private const val ZERO = 0
    }

    // Attached to this activity in the init block, at construction and before any lifecycle method
    // runs.
    var presenter: AdvancedSettingContract.Presenter = AdvancedSettingPresenter()

    lateinit var settingsAdapter: SettingsAdapter

    // The six items share one shape: an icon, a title read through ResourceHelper when the
    // activity is constructed, the flag false, and a click lambda. Only the RemindType extra
    // differs between them: 8, 1, 6, 9, 10 and 2 in declaration order.
    private val healthItem = SettingItem(
        R.mipmap.advanced_health,
        ResourceHelper.getString(R.string.setting_healthy),
        false
    ) {

        val intentHealth = Intent(this, ReminderSetActivity::class.java)
        intentHealth.putExtra("RemindType", 8)
        startActivity(intentHealth)
    }

    private val heartRateItem = SettingItem(
        R.mipmap.today_heartrate,
        ResourceHelper.getString(R.string.settings_hr),
        false
    ) {

        val intentHeartRate = Intent(this, ReminderSetActivity::class.java)
        intentHeartRate.putExtra("RemindType", 1)
        startActivity(intentHeartRate)
    }

    private val tempItem = SettingItem(
        R.mipmap.today_temp_title,
        ResourceHelper.getString(R.string.settings_temp),
        false
    ) {

        val intentTemp = Intent(this, ReminderSetActivity::class.java)
        intentTemp.putExtra("RemindType", 6)
        startActivity(intentTemp)
    }

    private val medicineItem = SettingItem(
        R.mipmap.type_medcine_select,
        ResourceHelper.getString(R.string.reminders_medicine),
        false
    ) {

        val intentMedicine = Intent(this, ReminderSetActivity::class.java)
        intentMedicine.putExtra("RemindType", 9)
        startActivity(intentMedicine)
    }

    private val drinkItem = SettingItem(
        R.mipmap.settings_drink,
        ResourceHelper.getString(R.string.settings_drinking),
        false
    ) {

        val intentDrinking = Intent(this, ReminderSetActivity::class.java)
        intentDrinking.putExtra("RemindType", 2)
        startActivity(intentDrinking)
    }

    private val meetingItem = SettingItem(
        R.mipmap.type_meeting_select,
        ResourceHelper.getString(R.string.reminders_meeting),
        false
    ) {

        val intentMeeting = Intent(this, ReminderSetActivity::class.java)
        intentMeeting.putExtra("RemindType", 10)
        startActivity(intentMeeting)
    }

    // Runs at construction, after the item properties above have been built.
    init {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_advanced_setting
    }

    // The incoming list is edited in place and then handed to the adapter. Each device-type branch
    // returns early, so the record-based path below runs only for other device types.
    override fun showSettingItems(list: MutableList<SettingItem>) {
        AppLogger.log("showSettingItem  显示设置页列表 $list")
        when (UserManager.getInstance().getDeviceInfo().deviceType) {
            "DEVICE_CRP" -> {
                // Index 1 places the heart-rate entry right after the first presenter item.
                list.add(1, heartRateItem)
                settingsAdapter.setNewData(list)
                rv_advanced.adapter = settingsAdapter
                return
            }
            "DEVICE_FITCLOUD" -> {
                list.add(1, healthItem)
                list.add(drinkItem)
                settingsAdapter.setNewData(list)
                rv_advanced.adapter = settingsAdapter
                return
            }

            "DEVICE_2503" -> {
                // This device type shows an empty list.
                list.clear()
                settingsAdapter.setNewData(list)
                rv_advanced.adapter = settingsAdapter
                return
            }

            "DEVICE_ZH" -> {
                // This block is skipped when the medicine or meeting item is already present, so a
                // repeat call with the same list adds no duplicates. In that case the adapter is
                // not rebound either.
                if (!list.contains(medicineItem) && !list.contains(meetingItem)) {
                    list.add(1, heartRateItem)
                    list.add(drinkItem)
                    list.add(medicineItem)
                    list.add(meetingItem)
                    settingsAdapter.setNewData(list)
                    rv_advanced.adapter = settingsAdapter
                }
                return
            }
        }
        val address = UserManager.getInstance().getDeviceInfo().bleAddress
        // Heart-rate records stored for the current device's BLE address, queried from Realm
        // through the krealm extension.
        val heatbeles: List<HeartRateBean> =
            HeartRateBean()
                .query { equalTo("macAddress", address) }
        // The infix and evaluates both sides. Heart rate is offered only when records exist and
        // the device_support_hr preference is true.
        if (heatbeles.isNotEmpty() and SpHelper.getBoolean("device_support_hr", false)) {
            list.add(1, heartRateItem)
        }

        val tempbles: List<TempBean> =
            TempBean()
                .query { equalTo("macAddress", address) }
        if (tempbles.isNotEmpty()) {
            // add(2, …) needs at least two items in the list at this point.
            list.add(2, tempItem)
        }
        // add(4, …) needs at least four items at this point, otherwise it throws
        // IndexOutOfBoundsException. Example: three presenter items plus heart rate give four, so
        // the drink item becomes the fifth entry.
        list.add(4, drinkItem)
        settingsAdapter.setNewData(list)
        rv_advanced.adapter = settingsAdapter
    }

    override fun initData() {
        presenter.loadSettingItems(this)
    }

    override fun initView() {
        var title = OSportApplciation.getContext().resources.getString(R.string.settings_advanced)
        initToolbar(title, true)
        val settingData: MutableList<SettingItem> = mutableListOf()

        // The customization_ic preference picks the item layout. The adapter starts over the empty
        // settingData list, which showSettingItems later replaces through setNewData.
        if (!SpHelper.getBoolean("customization_ic", false)) {
            settingsAdapter = SettingsAdapter(R.layout.item_settings, settingData)
        } else {
            settingsAdapter = SettingsAdapter(R.layout.item_settings_ic, settingData)
        }

        settingsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        rv_advanced.layoutManager = LinearLayoutManager(this)
        settingsAdapter.setOnItemChildClickListener { _, _, _ ->

        }
        settingsAdapter.setOnItemClickListener { _, _, _ ->

        }
        // Bound now with no items, so the list view has an adapter before the presenter's data
        // arrives.
        rv_advanced.adapter = settingsAdapter

        val dataColorBean = themeColor
        dataColorBean?.run {
            // Theme colours apply only when theme data with a global text colour exists. The white
            // theme in light mode keeps the default toolbar colours.
            if (globalTextColor != null) {

                var isLightMode: Boolean = ThemeManager.getInstance().isLightMode()
                if (getThemeColor()?.themeName == "white" && isLightMode) {
                } else {
                    toolbar.setBackgroundColor(
                        if (TextUtils.isEmpty(
                                navBackColor
                            )
                        ) {
                            // An empty navBackColor or navTextColor falls back to the white colour
                            // resource.
                            ContextCompat.getColor(this@AdvancedSettingActivity, R.color.white)
                        } else {
                            Color.parseColor(navBackColor)
                        }
                    )
                    toolbar_title.setTextColor(
                        if (TextUtils.isEmpty(
                                navTextColor
                            )
                        ) {
                            ContextCompat.getColor(this@AdvancedSettingActivity, R.color.white)
                        } else {
                            Color.parseColor(navTextColor)
                        }
                    )
                }
                // Two background colours give a left-to-right gradient on the list, with white
                // used for any empty entry. Otherwise the first entry fills the list background,
                // or white when it is empty or missing; TextUtils.isEmpty counts the null from
                // getOrNull as empty.
                if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            if (TextUtils.isEmpty(
                                    getBackGroundColorLists()?.get(
                                        0
                                    )
                                )
                            ) {
                                ContextCompat.getColor(this@AdvancedSettingActivity, R.color.white)
                            } else {
                                Color.parseColor(getBackGroundColorLists()?.get(0))
                            },
                            if (TextUtils.isEmpty(
                                    getBackGroundColorLists()?.get(
                                        1
                                    )
                                )
                            ) {
                                ContextCompat.getColor(this@AdvancedSettingActivity, R.color.white)
                            } else {
                                Color.parseColor(getBackGroundColorLists()?.get(1))
                            }
                        )
                    )
                    rv_advanced.background = gradientDrawable
                } else {
                    rv_advanced.setBackgroundColor(
                        if (TextUtils.isEmpty(
                                getBackGroundColorLists()?.getOrNull(
                                    0
                                )
                            )
                        ) {
                            ContextCompat.getColor(this@AdvancedSettingActivity, R.color.white)
                        } else {
                            Color.parseColor(getBackGroundColorLists()?.getOrNull(0))
                        }
                    )
                }
            }
        }

        // The back arrow is tinted from navImageColor unless the theme is named white. An empty
        // navImageColor gives the white resource.
        if (getThemeColor()
                ?.navImageColor != null && getThemeColor()?.themeName != "white"
        ) {
            iv_back.setColorFilter(
                if ((TextUtils.isEmpty(
                        getThemeColor()
                            ?.navImageColor
                    )).not()
                ) {
                    Color.parseColor(getThemeColor()?.navImageColor)
                } else ContextCompat.getColor(this, R.color.white)
            )
        }

    }

    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }
}
