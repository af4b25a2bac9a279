/*
 * Builds the settings screen, which the code can show in three forms: a RecyclerView list of rows,
 * a "custom" panel (when the stored "customization_ic" flag is true) and a "novel" panel for other
 * packages. Every row and panel entry is backed by the same SettingItem instances, whose click
 * lambdas open screens or dialogs, so list and panels behave alike. initView builds the adapter
 * and theming once. viewResume, and EventBus messages handled in onEvent, then call
 * refreshConnectionState, updateBattery and updateItemVisibility to swap rows and headers as the
 * bind, connection, battery and remote-config state changes. Rows are edited in place by index and
 * matched against those shared item instances.
 */
package com.dradanor.orunningplus.function.main.settings

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.appcompat.app.AlertDialog
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.config.LoginManager
import com.dradanor.orunningplus.config.PermissionConfig
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.settings.GoogleFitManager
import com.dradanor.orunningplus.function.main.settings.DisconnectAction
import com.dradanor.orunningplus.function.main.settings.FeedbackAction
import com.dradanor.orunningplus.function.main.settings.ResetAction
import com.dradanor.orunningplus.function.main.settings.WithdrawAction
import com.dradanor.orunningplus.function.main.settings.SettingsPresenter
import com.dradanor.orunningplus.function.main.settings.SettingsPresenterImpl
import com.dradanor.orunningplus.function.main.settings.SettingsView
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity
import com.dradanor.orunningplus.function.help.HelpActivity
import com.dradanor.orunningplus.function.main.clockface.ClockFaceActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.HealthSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.LawSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.suke.widget.SwitchButton
import io.realm.Realm
import io.realm.RealmList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * Fragment that acts as the SettingsView for SettingsPresenterImpl and as an EventBus subscriber.
 * Its list state lives in settingsAdapter.data, which the refresh methods edit by removing and
 * re-inserting the shared SettingItem fields below at fixed or computed positions.
 */
class SettingsFragment : BaseFragment(), SettingsView {

    companion object {
        /**
         * Fallback parsed value when the remote "cycle_tracking_status" string is empty.
         */
        const val DEFAULT_ZERO = 0
    }

    /**
     * Read once when the fragment is constructed; initView uses it to decide whether battery text
     * is recoloured for the theme.
     */
    private val isDeviceSupportedCustom = ThemeManager.getInstance().isCustomApp()
    private val isCustomBrand = ThemeManager.getInstance().isCustomBrand() //是否自定义的牌子
    /**
     * Only a starting value; updateSyncTime overwrites it from the "time_format" preference before
     * it is ever used for formatting.
     */
    private var timeFormat = "YYYY-MM-DD"
    /**
     * Resolved once at construction and compared against fixed package names to choose between the
     * list layout and the novel panel; updateBattery re-reads it into local variables of the same
     * name.
     */
    private val packageNameValue = ThemeColorHelper.currentPackage(ResourceHelper.getContext()) //获取包名
    lateinit var mPresenter: SettingsPresenter
    lateinit var settingsAdapter: SettingsAdapter
    /**
     * Filled by the presenter only in non-custom mode and handed to the adapter; in custom mode it
     * stays empty until initView clears it and adds rows directly through the adapter.
     */
    var settingItems: MutableList<SettingItem> = ArrayList()
    /**
     * Row shown while a watch is bound; clicking asks for confirmation, and DisconnectAction
     * receives both the dialog and this fragment to carry out the choice.
     */
    private val disconnectItem = SettingItem(
        R.mipmap.today_connect, ResourceHelper.getString(R.string.settings_disconn)
    ) {
        val dialog = getDialog(
            mActivity,
            getString(R.string.setting_disconnected),
            getString(R.string.disconnect_dialog_message)
        )
        setDiologColor(dialog)
        dialog.setOnClickBottomListener(DisconnectAction(dialog, this))
        dialog.show()
    }

    /**
     * Row shown while no watch is bound; the click opens ConnectActivity only when DeviceManager
     * reports no live connection, so a click while connected does nothing.
     */
    private val connectItem =
        SettingItem(R.mipmap.today_connect, ResourceHelper.getString(R.string.settings_conn)) {
            if (!DeviceManager.getInstance().isConnected()) {
                startTo(ConnectActivity::class.java)
            }
        }
    private val womensHealthItem = SettingItem(
        R.mipmap.female_cycle,
        ResourceHelper.getString(R.string.settings_womensHealth)
    ) {
        startTo(PhysiologyGoalsSettingActivity::class.java)
    }
    private val clockFaceItem = SettingItem(
        R.mipmap.today_clockface_selected,
        ResourceHelper.getString(R.string.main_clock_face)
    ) {
        // The stored dial version picks the screen: version 1 opens DialSelectActivity, any other
        // value (including the default 0) opens ClockFaceActivity, and both go through
        // startToNeedConnection.
        if (SpHelper.getInt("oplayer_device_dial_version", 0) == 1) {
            startToNeedConnection(DialSelectActivity::class.java)
        } else {
            startToNeedConnection(ClockFaceActivity::class.java)
        }

    }
    private val profileItem =
        SettingItem(R.mipmap.my_profile_name, ResourceHelper.getString(R.string.settings_profile)) {
            startTo(mActivity, UserInfoActivity::class.java, false)
        }
    /**
     * Unlike connectItem, this opens ConnectActivity with no connection check.
     */
    private val connectActivityItem =
        SettingItem(R.mipmap.today_connect, ResourceHelper.getString(R.string.settings_conn)) {
            startTo(mActivity, ConnectActivity::class.java, false)
        }
    private val smartWatchItem = SettingItem(
        R.mipmap.settings_smartwatchsettings,
        ResourceHelper.getString(R.string.newTypeSetting_smartWatch)
    ) {
        startToNeedConnection(WatchSettingsActivity::class.java)
    }
    private val activityItem = SettingItem(
        R.mipmap.settings_activity,
        ResourceHelper.getString(R.string.newTypeSetting_activityWellness)
    ) {
        startToNeedConnection(HealthSettingsActivity::class.java)
    }
    private val appSettingsItem = SettingItem(
        R.mipmap.settings_advanced_settings,
        ResourceHelper.getString(R.string.newTypeSetting_app)
    ) {
        startTo(ApplicationSettingsActivity::class.java)
    }

    private val notificationItem = SettingItem(
        R.mipmap.settings_notification,
        ResourceHelper.getString(R.string.settings_notifi)
    ) {
        startTo(mActivity, NotifiManagerActivity::class.java, false)
    }
    private val weatherItem = SettingItem(
        R.mipmap.settings_weather,
        ResourceHelper.getString(R.string.settings_weather)
    ) {
        startTo(mActivity, WeatherSelectActivity::class.java, false)
    }

    /**
     * isSwitchOpen is sampled from the "GOOGLE_FIT_IS_OPEN" preference once at construction, so
     * later changes to the preference are not reflected in this instance; updateItemVisibility and
     * onEvent swap in googleFitOpenItem or googleFitClosedItem instead.
     */
    private val googleFitItem = SettingItem(
        R.mipmap.settings_googlefit,
        ResourceHelper.getString(R.string.settings_googlefit),
        isSwitch = false,
        isSwitchOpen = SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", false)
    ) {
        startTo(mActivity, GoogleFitActivity::class.java, false)
    }

    private val helpItem = SettingItem(
        R.mipmap.settings_help,
        ResourceHelper.getString(R.string.settings_help)
    ) {
        startTo(mActivity, HelpActivity::class.java, false)
    }
    private val legalItem = SettingItem(
        R.mipmap.settings_legal,
        ResourceHelper.getString(R.string.newTypeSetting_legal)
    ) {
        startTo(mActivity, LawSettingsActivity::class.java, false)
    }

    /**
     * WithdrawAction is passed where showWithdrawDialog expects a () -> Unit, and it is invoked
     * only after the user confirms.
     */
    private val withdrawItem =
        SettingItem(R.mipmap.settings_withdraw, ResourceHelper.getString(R.string.settings_withdraw)) {
            showWithdrawDialog(WithdrawAction(this))
        }
    private val resetItem = SettingItem(
        R.mipmap.settings_reset,
        ResourceHelper.getString(R.string.settings_reset)
    ) {
        // Reset needs a live connection; without one only a toast appears and no dialog is built.
        if (!DeviceManager.getInstance().isConnected()) {
            showToast(OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn))
        } else {
            val dialog = getDialog(
                mActivity,
                getString(R.string.settings_reset),
                getString(R.string.reset_dialog_message)
            )
            setDiologColor(dialog)
            dialog.setOnClickBottomListener(ResetAction(dialog))
            dialog.show()
        }

    }
    private val firmwareItem = SettingItem(
        R.mipmap.settings_firmware,
        ResourceHelper.getString(R.string.settings_firmware)
    ) {
        // A null default adapter (no Bluetooth hardware) and a disabled adapter both fall to the
        // toast branch.
        if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {
            // When the "kct_device_dfu_state" flag is set, the firmware screen opens with
            // "IsUnfinished" = true and without the connection check used in the normal path.
            if (SpHelper.getBoolean("kct_device_dfu_state", false)) {
                val intent = Intent(activity, FirmwareUpdateActivity::class.java)
                intent.putExtra("IsUnfinished", true)
                startActivity(intent)
            } else {
                startToNeedConnection(FirmwareUpdateActivity::class.java)
            }
        } else {
            showToast(
                OSportApplciation.getContext().resources.getString(R.string.bluetooth_tip)
            )
        }
    }
    private val reportProblemItem = SettingItem(
        R.mipmap.settings_report_problem,
        ResourceHelper.getString(R.string.help_reportproblem)
    ) {
        // setSingle(true) makes this a one-button notice; FeedbackAction gets the dialog and this
        // fragment to act on the press.
        val okDialog = getDialog(
            mActivity,
            getString(R.string.reminder),
            getString(R.string.report_faq_tip)
        )
        setDiologColor(okDialog)
        okDialog.setOnClickBottomListener(FeedbackAction(okDialog, this))
        okDialog.setSingle(true)
        okDialog.show()
    }
    private val userManualItem = SettingItem(
        R.mipmap.device_user_manual,
        ResourceHelper.getString(R.string.settings_manual)
    ) {
        // The manual URL comes from the remote config key "usermanual_url", goes through
        // ColorUtils.formatUrl and is passed under DialStorage.KEY_URL, together with the
        // localized title, to WebViewActivity.
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(
            DialStorage.KEY_URL,
            ColorUtils.formatUrl(OSportApplciation.getRemoteConfig().getString("usermanual_url"))
        )
        val activity_action_title = OSportApplciation.getContext().getResources()
            .getString(R.string.settings_manual)
        intent.putExtra(
            "activity_action_title",
            activity_action_title
        )
        startActivity(intent)
    }

    /**
     * Two distinct instances with the same content; updateItemVisibility and onEvent compare the
     * current row against them by equality to decide whether the Google Fit row needs replacing.
     */
    private val googleFitOpenItem = SettingItem(
        R.mipmap.settings_googlefit,
        ResourceHelper.getString(R.string.settings_googlefit),
        isSwitch = false,
        isSwitchOpen = false
    ) { startTo(mActivity, GoogleFitActivity::class.java, false) }

    private val googleFitClosedItem = SettingItem(
        R.mipmap.settings_googlefit,
        ResourceHelper.getString(R.string.settings_googlefit),
        isSwitch = false,
        isSwitchOpen = false
    ) { startTo(mActivity, GoogleFitActivity::class.java, false) }

    /**
     * Shared confirmation dialog for account withdrawal; clean runs only on OK, and cancel just
     * dismisses.
     */
    override fun showWithdrawDialog(clean: () -> Unit) {
        val signOutDialog = getDialog(
            mActivity,
            getString(R.string.settings_withdraw),
            getString(R.string.withdraw_content)
        )
        setDiologColor(signOutDialog)
        signOutDialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onOkClick() {
                // The dialog is dismissed before clean runs, so a clean callback that leaves the
                // screen does not leave the dialog attached.
                signOutDialog.dismiss()
                clean()
            }

            override fun onCancelClick() {
                signOutDialog.dismiss()
            }
        })
        signOutDialog.show()
    }

    /**
     * 退出账号并回到欢迎页
     */
    fun logout() {
        // Clears the login first, then starts WelcomeActivity.
        LoginManager.getInstance().logout()
        val intent = Intent(activity, WelcomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so Back cannot
        // return to the settings screen after logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * 刷新连接状态数据
     */
    fun refreshConnectionState() {
        // Returns early when either header view cannot be found, for example while the fragment
        // has no view, so it is harmless to call from events that arrive before or after the view
        // exists.
        if (view?.findViewById<RelativeLayout>(R.id.rl_setting_disconn) == null || view?.findViewById<RelativeLayout>(
                R.id.rl_setting_conn
            ) == null
        ) return
        // Same list instance the adapter renders, so the index checks below see each
        // remove/addData change as it is made.
        val mSettingsAdapterData = settingsAdapter.data
        // Keys on the stored bind state, not on the live connection; a bound but disconnected
        // watch still takes this branch and only gets the disconnected icon below.
        if (UserManager.getInstance().getDeviceInfo().isBind) {
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_disconn).visibility =
                View.GONE
            // Custom mode shows the custom connected header; the two listed packages use the plain
            // list header and hide the novel scroll view; other packages show the novel connected
            // row.
            if (SpHelper.getBoolean("customization_ic", false)) {
                requireView().findViewById<LinearLayout>(R.id.ll_setting_conn_ic).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_setting_disconn).visibility =
                    View.GONE
            } else if (packageNameValue == "com.dradanor.silvercrestwatch"
                || packageNameValue == "com.dradanor.gojiactive"
            ) {
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_conn).visibility =
                    View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.sv_settings_novel).visibility =
                    View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_novel).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_novel).visibility =
                    View.GONE
            }
            // Refreshes the battery text and icon, which also re-applies panel visibility and the
            // sync time.
            updateBattery()
            requireView().findViewById<ThemeTextView>(R.id.tv_conn).text =
                UserManager.getInstance().getDeviceInfo().bleName
            requireView().findViewById<ThemeTextView>(R.id.tv_conn_ic).text =
                UserManager.getInstance().getDeviceInfo().bleName
            // Custom mode keeps the connect/disconnect row at index 1 and relies on at least two
            // rows being present; the swap happens only when index 1 currently holds connectItem.
            if (SpHelper.getBoolean(
                    "customization_ic",
                    false
                ) && mSettingsAdapterData[1] != disconnectItem && mSettingsAdapterData[1] == connectItem
            ) {
                settingsAdapter.remove(1)
                settingsAdapter.addData(1, disconnectItem)
                settingsAdapter.notifyItemChanged(1)
            }
            // Non-custom lists keep the connect/disconnect row at index 2; for example a row list
            // of [profile, X, connectItem, …] becomes [profile, X, disconnectItem, …] in place.
            if (mSettingsAdapterData.isNotEmpty() && !SpHelper.getBoolean(
                    "customization_ic",
                    false
                ) && mSettingsAdapterData[2] != disconnectItem
            ) {
                settingsAdapter.remove(2)
                settingsAdapter.addData(2, disconnectItem)
                settingsAdapter.notifyItemChanged(2)
            }
            // The icon follows the live connection: today_connect when connected, today_disconnect
            // otherwise, applied to both the list and custom header texts.
            val img_headset = if (DeviceManager.getInstance().isConnected()) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.today_connect)
            } else {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.today_disconnect)
            }
            requireView().findViewById<ThemeTextView?>(R.id.tv_conn)
                .setCompoundDrawablesWithIntrinsicBounds(img_headset, null, null, null)
            requireView().findViewById<ThemeTextView?>(R.id.tv_conn_ic)
                .setCompoundDrawablesWithIntrinsicBounds(img_headset, null, null, null)
            // These assignments run after the branch above, so when bound the novel panel always
            // ends with the disconnected-style row visible and the connected-style row hidden,
            // whatever the branch chose.
            requireView().findViewById<CardView>(R.id.cv_settings_disconn_ic).visibility =
                View.VISIBLE
            requireView().findViewById<CardView>(R.id.cv_settings_conn_ic).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_novel).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_novel).visibility =
                View.VISIBLE

        } else {
            // Unbound: show the connect entry points and, like the bound branch, leave the novel
            // disconnected row hidden at the end.
            requireView().findViewById<CardView>(R.id.cv_settings_disconn_ic).visibility =
                View.GONE
            requireView().findViewById<CardView>(R.id.cv_settings_conn_ic).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_novel).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_disconn).visibility =
                View.VISIBLE
            if (SpHelper.getBoolean("customization_ic", false)) {
                requireView().findViewById<LinearLayout>(R.id.ll_setting_disconn).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_setting_conn_ic).visibility =
                    View.GONE
            } else if (packageNameValue == "com.dradanor.silvercrestwatch"
                || packageNameValue == "com.dradanor.gojiactive"
            ) {
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_conn).visibility =
                    View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_novel).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_novel).visibility =
                    View.VISIBLE
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_novel).visibility =
                View.GONE
            // Mirrors the bound case: put connectItem back at index 2 in non-custom lists, or at
            // index 1 in custom lists when disconnectItem is there.
            if (mSettingsAdapterData.isNotEmpty() && !SpHelper.getBoolean(
                    "customization_ic",
                    false
                ) && mSettingsAdapterData[2] != connectItem
            ) {
                settingsAdapter.remove(2)
                settingsAdapter.addData(2, connectItem)
                settingsAdapter.notifyItemChanged(2)
            }
            if (mSettingsAdapterData.isNotEmpty() && SpHelper.getBoolean(
                    "customization_ic",
                    false
                ) && mSettingsAdapterData[1] != connectItem && mSettingsAdapterData[1] == disconnectItem
            ) {
                settingsAdapter.remove(1)
                settingsAdapter.addData(1, connectItem)
                settingsAdapter.notifyItemChanged(1)
            }
        }
    }

    /**
     * Updates the battery text and icon, decides which panel is visible and finishes by refreshing
     * the sync time.
     */
    fun updateBattery() {
        val battery = UserManager.getInstance().getDeviceInfo().battery
        val packageNameValue = ThemeColorHelper.currentPackage(ResourceHelper.getContext()) //获取包名
        // For these four package names the custom flag is persisted as true before anything else,
        // so the check below and later reads of "customization_ic" choose the custom layout.
        if (packageNameValue == "com.intercity.lipsysmart" || packageNameValue == "com.intercity.missguidedsmart" || packageNameValue == "com.intercity.benchsmart" || packageNameValue == "com.intercity.benshermansmart") {
            SpHelper.put("customization_ic", true)
        }
        // Without the battery view (no view yet) nothing else runs, including updateSyncTime.
        if (view?.findViewById<ThemeTextView>(R.id.tv_battery) == null) {
            return
        }
        // Custom mode shows the custom panel and re-binds its click listeners each time this runs.
        if (SpHelper.getBoolean("customization_ic", false)) {
            requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                View.VISIBLE
            bindCustomClicks()
        } else {
            if (packageNameValue == "com.dradanor.silvercrestwatch"
                || packageNameValue == "com.dradanor.gojiactive"
            ) {
                requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_settings).visibility =
                    View.VISIBLE
            } else {
                // The parsed status is not used further here; toInt throws on a non-numeric remote
                // value.
                val cycle_tracking_status =
                    OSportApplciation.getRemoteConfig().getString("cycle_tracking_status")
                val statusValue =
                    if (cycle_tracking_status.isNotEmpty()) cycle_tracking_status.toInt() else DEFAULT_ZERO
                bindNovelClicks() // Ensure listeners are bound
                requireView().findViewById<ScrollView>(R.id.sv_settings_novel).visibility =
                    View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_settings).visibility =
                    View.GONE
            }
        }
        // Battery is converted to an Int and shown with a " %" suffix in both the list and custom
        // headers.
        if (battery != null) {
            val intValue = battery.toInt()
            requireView().findViewById<TextView>(R.id.tv_battery)?.text = "$intValue" + " %"
            requireView().findViewById<TextView>(R.id.tv_battery_ic)?.text = "$intValue" + " %"
            // Picks the first threshold the value is below: 3 gives battery_0, 5 gives battery_20,
            // 37 gives battery_40, 79 gives battery_80, and 80 or above gives battery_100.
            val drawableNove: Drawable = when {
                intValue < 5 -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_0)
                intValue < 20 -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_20)
                intValue < 40 -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_40)
                intValue < 60 -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_60)
                intValue < 80 -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_80)
                else -> ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.battery_100)
            }
            // Black is the default tint; the two checks below can override it, and because the
            // same Drawable is set on both views, a tint applied after setCompoundDrawables still
            // changes what is drawn.
            drawableNove.setTint(ResourceHelper.getColor(R.color.black))
            val packageNameValue = ThemeColorHelper.currentPackage(ResourceHelper.getContext())

            val dataColorBean: DataColorBean? = getThemeColor()
            // The theme text colour is used only for one listed package and only when a theme name
            // is present and is not "white".
            if (!dataColorBean?.themeName.isNullOrEmpty() && dataColorBean?.themeName != "white" && packageNameValue == "com.dradanor.gojiactive") {
                drawableNove.setTint(ColorUtils.parseColor(getglobalTextColor1()))
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_battery)
                ?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNove, null)
            requireView().findViewById<AppCompatTextView>(R.id.tv_battery_ic)
                ?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNove, null)

            // When a nav image colour is configured and the theme is not "white", this tint wins
            // over both earlier ones.
            if (getnavImageColor1() != "") {
                val dataColorBean: DataColorBean? = getThemeColor()

                if (dataColorBean?.themeName != "white") {
                    drawableNove.setTint(ColorUtils.parseColor(getnavImageColor1()))
                }
            }
        }
        // The sync line is refreshed here as well, so every battery update also re-renders "last
        // synced" with the current date format.
        updateSyncTime()
        if ("com.intercity.lipsysmart" == this.packageNameValue) {
        }
    }

    /*
    updata item which showing
     */
    fun updateItemVisibility() {
        // Adjusts optional rows from remote config and device type: Google Fit and Google Drive
        // rows, then the dial, firmware and reset rows per device type.
        AppLogger.log(" 定制显示效果  ${UserManager.getInstance().getDeviceInfo()}")
        val items = settingsAdapter.data
        if (items.isNotEmpty()) {
            var indexToShow = -1
            // forEach keeps overwriting, so indexToShow ends as the last row with the Google Fit
            // icon, or -1 if none.
            items.forEach {
                if (it.recuseId == R.mipmap.settings_googlefit) {
                    indexToShow = items.indexOf(it)
                }
            }
            val google_fit_status =
                OSportApplciation.getRemoteConfig().getString("google_fit_status")
            AppLogger.log("getGoogleFitSupportStatus: support = $google_fit_status")
            // Only the exact remote string "1" counts as supported; an empty or any other value
            // removes the row.
            val googleFitSupport = (google_fit_status == "1")
            AppLogger.log("showGoogleFitItem: support = $googleFitSupport, index = $indexToShow")
            if (indexToShow != -1) {
                if (googleFitSupport) {
                    val isOpen = SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                    if (isOpen) {
                        // Only swaps when the row is not already the matching instance, which
                        // avoids a remove and re-add on every resume.
                        if (items[indexToShow] != googleFitOpenItem) {
                            settingsAdapter.remove(indexToShow)
                            settingsAdapter.addData(indexToShow, googleFitOpenItem)
                            settingsAdapter.notifyItemChanged(indexToShow)
                        }
                    } else {
                        if (items[indexToShow] != googleFitClosedItem) {
                            settingsAdapter.remove(indexToShow)
                            settingsAdapter.addData(indexToShow, googleFitClosedItem)
                            settingsAdapter.notifyItemChanged(indexToShow)
                        }
                    }
                } else {
                    // Removing here means a later call finds no Google Fit row (-1) and changes
                    // nothing until the list is rebuilt.
                    settingsAdapter.remove(indexToShow)
                }
            }
        }

        //谷歌硬盘备份
        run {
            val items = settingsAdapter.data
            if (items.isNotEmpty()) {
                var indexToShow = -1
                items.forEach {
                    // Same lookup for the Drive row: it stays when "google_drive_status" is "1"
                    // and is removed otherwise.
                    if (it.recuseId == R.mipmap.settings_drive) {
                        indexToShow = items.indexOf(it)
                    }
                }
                val google_drive_status =
                    OSportApplciation.getRemoteConfig().getString("google_drive_status")
                AppLogger.log("getGoogleFitSupportStatus: support = $google_drive_status")
                val googleDriverSupport = (google_drive_status == "1")
                AppLogger.log("showGoogleDriveItem: support = $googleDriverSupport, index = $indexToShow")
                if (indexToShow != -1) {
                    if (googleDriverSupport) {
                    } else {
                        settingsAdapter.remove(indexToShow)
                        settingsAdapter.notifyItemChanged(indexToShow)
                    }
                }
            }
        }


        // Each known device type adds its rows and returns; a null or unrecognised type falls
        // through to the log line at the end.
        val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
        if (deviceType != null) {
            when (deviceType) {
                "DEVICE_FUNDO" -> {
                    showOTAItem()
                    showResetItem()
                    AppLogger.log("藍牙消息  showOTAItem DEVICE_FUNDO")
                    return
                }

                "DEVICE_OPLAYER" -> {
                    // 拨盘
                    showDialItem()
                    // OTA
                    showOTAItem()
                    // reset
                    showResetItem()
                    return
                }

                "DEVICE_ZH" -> {
                    showResetItem()
                    return
                }

                "DEVICE_FITCLOUD", "DEVICE_CRP" -> {
                    //OTA
                    showOTAItem()
                    //reset
                    showResetItem()
                    return
                }

                "DEVICE_2503" -> {
                    // Looks up the camera row by its localized text in settingItems and removes
                    // the row at that index from the adapter; firstOrNull gives null when absent,
                    // indexOf then gives -1, and nothing is removed.
                    if (settingItems.isNotEmpty()) {
                        val itemToRemove =
                            settingItems.firstOrNull { it.itemText == getString(R.string.settings_camera) }
                        // 获取要移除项在列表中的索引
                        val indexToRemove = settingItems.indexOf(itemToRemove)
                        if (indexToRemove != -1) {
                            // 从 RecyclerView 中移除数据
                            settingsAdapter.remove(indexToRemove)
                            settingsAdapter.notifyItemChanged(indexToRemove)
                        }
                    }
                    return
                }
            }
        }
        // Reached only when deviceType is null or matches none of the cases above.
        AppLogger.log("showCoustomView: 设备类型未知")
    }

    fun showDialItem() {
        // Bit 7 of the stored function mask marks dial support; for example a mask of 128 or 130
        // gives 1, while 127 gives 0. A stored "device_support_dial" flag also enables the row.
        val oplayerFunction = SpHelper.getInt("oplayer_device_function", 0)
        // 第7位表示支持拨盘
        val isDialSupport = (oplayerFunction shr 7 and 1) == 1
        val isDialSupportStored = SpHelper.getBoolean("device_support_dial", false)
        // Neither source reports support, so the row list is left untouched.
        if (!(isDialSupport || isDialSupportStored)) return
        if (settingsAdapter.data.contains(clockFaceItem).not()) {
            if (!SpHelper.getBoolean("customization_ic", false)) {
                // Inserted at index 4 only in non-custom mode and only once, because contains()
                // guards against duplicates; the list needs at least four rows.
                settingsAdapter.addData(4, clockFaceItem)
                settingsAdapter.notifyItemChanged(4)
            }
        }
    }

    fun showOTAItem() {
        if (settingsAdapter.data.contains(firmwareItem).not()) {
            if (!SpHelper.getBoolean("customization_ic", false)) {
                // Places the row before the last five rows: with 12 rows it goes to index 7. Fewer
                // than five rows would give a negative index.
                val index = settingsAdapter.data.size - 5
                settingsAdapter.addData(index, firmwareItem)
                settingsAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Same placement rule as showOTAItem; when both run, the firmware row is inserted first and
     * the reset row then lands after it, still five from the end.
     */
    fun showResetItem() {
        if (settingsAdapter.data.contains(resetItem).not()) {
            if (!SpHelper.getBoolean("customization_ic", false)) {
                val index = settingsAdapter.data.size - 5
                settingsAdapter.addData(index, resetItem)
                settingsAdapter.notifyItemChanged(index)
            }
        }
    }


    /**
     * 权限状态
     * TIPS 蓝牙 、 权限
     *  */
    fun checkPermissions() {
        // Drives the blinking permission hint: it stops only when Bluetooth is on and every
        // condition below holds.
        AppLogger.log("permissionStateTip: 检测权限")
        // 使用 ContextCompat.checkSelfPermission方法来检查权限状态
        val blePermission = PermissionConfig.BLE_PERMISSIONS.toMutableList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //安卓9的前台服务权限
            blePermission.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blePermission.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }

        // 添加Android 12及以上版本的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            blePermission.add(Manifest.permission.BLUETOOTH_SCAN)
            blePermission.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        // True only when every permission in the list is granted; PermissionConfig.BLE_PERMISSIONS
        // plus the version-specific extras are all required.
        val permissionStateTip = blePermission.all {
            ContextCompat.checkSelfPermission(
                mActivity!!, it
            ) == PackageManager.PERMISSION_GRANTED
        }
        // 根据不同的 Android 版本，检查电池优化设置的权限
        val batteryState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and newer the app must be exempt from battery optimization; older
            // versions count as satisfied.
            val packageName = mActivity!!.packageName
            val powerManager =
                mActivity!!.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }
        // 确保我们的应用程序的通知监听权限
        val notifiStateTip = mActivity?.let {
            // Reads the system list of enabled notification listeners and looks for
            // DialStorage.NOTIFICATION_LISTENER_NAME in it; a null list or a null activity counts
            // as not enabled.
            val enabledListeners = Settings.Secure.getString(
                it.contentResolver, "enabled_notification_listeners"
            )
            enabledListeners != null && enabledListeners.contains(DialStorage.NOTIFICATION_LISTENER_NAME)
        } ?: false

        // 如果所有条件都满足，则不显示动画效果
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isBluetoothEnabled = bluetoothAdapter?.isEnabled == true

        // One unmet condition is enough to start the blinking hint.
        if (isBluetoothEnabled && permissionStateTip && batteryState && notifiStateTip) {
            setPermissionTipAnimation(false)
        } else {   // 如果有任何权限未授予，则显示动画效果
            setPermissionTipAnimation(true)
        }
    }

    /**
     * 清除所有的信息
     */
    fun clearAllData() {
        // Wipes local state: disconnects Google Fit, deletes every object from the default Realm,
        // then clears all shared preferences.
        AppLogger.log("执行了清除操作")
        GoogleFitManager.getInstance().disconnect { }
        // The delete runs inside a transaction on the default instance, which is closed
        // afterwards.
        Realm.getDefaultInstance().apply {
            beginTransaction()
            deleteAll()
            commitTransaction()
            close()
        }
        // Runs last, so flags such as "customization_ic" and "GOOGLE_FIT_IS_OPEN" read back as
        // their defaults afterwards.
        SpHelper.getPreferences().edit().clear().apply()
    }


    /**
     * 动画设置
     */
    fun setPermissionTipAnimation(isShow: Boolean) {
        // Both the list and custom hint icons get an animation; only the icon for the current
        // layout mode is made visible or hidden.
        val animationErrorGlow = requireView().findViewById<ImageView>(R.id.img_setting_permission)

        // Fades from fully opaque to transparent over 800 ms and back in reverse, forever, so one
        // blink cycle lasts 1.6 s.
        var animation2: Animation = if (isShow)
            AlphaAnimation(1.0f, 0.0f).also {
                it.duration = 800

                it.interpolator = LinearInterpolator()
                it.repeatCount = Animation.INFINITE//循环
                it.repeatMode = Animation.REVERSE//重新反向循环
            }
        else AnimationSet(true).apply {
            // When not showing, an empty AnimationSet replaces the blinking animation on the view.
            cancel()
            reset()
        }
        animationErrorGlow?.animation = animation2
        val animationErrorGlow_ic = requireView().findViewById<ImageView>(R.id.img_setting_permission_ic)

        var animation2_ic: Animation = if (isShow)
            AlphaAnimation(1.0f, 0.0f).also {
                it.duration = 800

                it.interpolator = LinearInterpolator()
                it.repeatCount = Animation.INFINITE//循环
                it.repeatMode = Animation.REVERSE//重新反向循环
            }
        else AnimationSet(true).apply {
            cancel()
            reset()
        }
        animationErrorGlow_ic?.animation = animation2_ic
        // Visibility follows the custom flag, so the icon of the inactive layout keeps its
        // previous visibility.
        if (isShow) {
            if (SpHelper.getBoolean("customization_ic", false)) {
                requireView().findViewById<ImageView>(R.id.img_setting_permission_ic).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_setting_permission_ic)
                    .setOnClickListener {
                    }
            } else {
                requireView().findViewById<ImageView>(R.id.img_setting_permission).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_setting_permission)
                    .setOnClickListener {
                    }
            }

        } else {
            if (SpHelper.getBoolean("customization_ic", false)) {
                requireView().findViewById<ImageView>(R.id.img_setting_permission_ic).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.img_setting_permission).visibility =
                    View.GONE
            }
        }
    }

    /**
     * One-time setup; the order matters because the presenter must be attached before it supplies
     * rows, and the adapter must exist before any addData or remove calls below.
     */
    override fun initView() {
        registerEventBus(this)
        initToolbar(OSportApplciation.getContext().resources.getString(R.string.main_settings))

        // The list header's disconnected area starts a connection through the same item used by
        // the rows.
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_disconn).setOnClickListener {
            connectItem.onClick()
        }

        mPresenter = SettingsPresenterImpl()
        mPresenter.attachView(this)

        if (!SpHelper.getBoolean("customization_ic", false)) {
            // In custom mode the presenter is not asked for rows; the adapter starts on the empty
            // list and is filled by hand below.
            settingItems = mPresenter.getSettingItems(activity!!)
        }
        // The custom flag also chooses the row layout, item_settings_ic instead of item_settings.
        settingsAdapter = if (!SpHelper.getBoolean(
                "customization_ic",
                false
            )
        )
            SettingsAdapter(R.layout.item_settings, settingItems)
        else
            SettingsAdapter(
                R.layout.item_settings_ic, settingItems
            )

        settingsAdapter.openLoadAnimation(4)
        val settingsRV = requireView().findViewById<RecyclerView>(R.id.rv_settings)
        settingsRV.layoutManager = LinearLayoutManager(mActivity)
        settingsAdapter.setOnItemChildClickListener { _, _, _ -> }
        // Every row click runs the lambda of whichever SettingItem currently sits at that
        // position, so swapping an instance also swaps the behaviour.
        settingsAdapter.setOnItemClickListener { _, _, position ->
            settingsAdapter.data[position].onClick()
        }
        settingsRV.adapter = settingsAdapter

        if (SpHelper.getBoolean("customization_ic", false)
        )
        {
            // Custom mode builds a fixed list of 11 rows, profile at 0 through withdraw at 10,
            // with connectItem at index 1, which refreshConnectionState later swaps.
            settingItems.clear()

            settingsAdapter.removeAllFooterView()
            settingsAdapter.addData(0, profileItem)
            settingsAdapter.notifyItemChanged(0)
            settingsAdapter.addData(1, connectItem)
            settingsAdapter.notifyItemChanged(1)
            settingsAdapter.addData(2, smartWatchItem)
            settingsAdapter.notifyItemChanged(2)
            settingsAdapter.addData(3, activityItem)
            settingsAdapter.notifyItemChanged(3)
            settingsAdapter.addData(4, appSettingsItem)
            settingsAdapter.notifyItemChanged(4)
            settingsAdapter.addData(5, notificationItem)
            settingsAdapter.notifyItemChanged(5)
            settingsAdapter.addData(6, weatherItem)
            settingsAdapter.notifyItemChanged(6)
            settingsAdapter.addData(7, googleFitItem)
            settingsAdapter.notifyItemChanged(7)
            settingsAdapter.addData(8, helpItem)
            settingsAdapter.notifyItemChanged(8)
            settingsAdapter.addData(9, legalItem)
            settingsAdapter.notifyItemChanged(9)
            settingsAdapter.addData(10, withdrawItem)
            settingsAdapter.notifyItemChanged(10)

        }

        // Same panel choice as updateBattery: custom panel, plain list for two listed packages,
        // novel panel for the rest.
        if (SpHelper.getBoolean("customization_ic", false)) {
            requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                View.VISIBLE
            bindCustomClicks()
        } else {
            if (packageNameValue == "com.dradanor.silvercrestwatch"
                || packageNameValue == "com.dradanor.gojiactive"
            ) {
                requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                    View.GONE
                settingsRV.visibility = View.VISIBLE

            } else {
                bindNovelClicks() // Ensure listeners are bound
                requireView().findViewById<ScrollView>(R.id.sv_settings_novel).visibility =
                    View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.sv_settings_ic).visibility =
                    View.GONE
                settingsRV.visibility = View.GONE
            }
        }

        //reportProblemItem
        val support_status = OSportApplciation.getRemoteConfig().getString("support_status")
        // Any value other than "0", including an empty string, enables the report row, placed
        // before the last three rows (with 10 rows it goes to index 7); custom mode never adds it.
        if (support_status != "0" && !settingsAdapter.data.contains(reportProblemItem)) {
            if (!SpHelper.getBoolean("customization_ic", false)) {
                val index = settingsAdapter.data.size - 3
                settingsAdapter.addData(index, reportProblemItem)
                settingsAdapter.notifyItemChanged(index)
            }
        }
        val name = OSportApplciation.getContext().packageName
        // For two listed packages the manual row is inserted before the last three rows, in either
        // layout mode.
        if ((name == "com.dradanor.silvercrestwatch" || name == "com.dradanor.silvercrest") && !settingsAdapter.data.contains(
                userManualItem
            )
        ) {
            val index = settingsAdapter.data.size - 3
            settingsAdapter.addData(index, userManualItem)
            settingsAdapter.notifyItemChanged(index)

        }

        run {
            val items = settingsAdapter.data
            if (items.isNotEmpty()) {
                var indexToShow = -1
                items.forEach {
                    if (it.recuseId == R.mipmap.setting_stable) {
                        indexToShow = items.indexOf(it)
                    }
                }

                val isShow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                AppLogger.log("showStableItem: index = $indexToShow")
                // The row with the setting_stable icon is removed below Android M (API 23); on
                // newer versions it stays.
                if (!isShow && indexToShow != -1) {
                    settingsAdapter.remove(indexToShow)
                    settingsAdapter.notifyItemChanged(indexToShow)
                }
            }
        }

        // Check app permission status
        checkPermissions()


        // 未配置或配置为 1 时显示女性健康
        val cycle_tracking_status =
            OSportApplciation.getRemoteConfig().getString("cycle_tracking_status")
        val statusValue =
            if (cycle_tracking_status.isNotEmpty()) cycle_tracking_status.toInt() else DEFAULT_ZERO
        // The row is added at index 5 when the remote value is empty or equals 1: "" and "1" add
        // it, "0" or "2" do not.
        if (!((cycle_tracking_status.isNotEmpty()) && statusValue != 1)) {
            settingsAdapter.addData(5, womensHealthItem)
            settingsAdapter.notifyItemChanged(5)
        }


        // Theming runs only when a nav image colour is configured; every colour below comes from
        // the same theme accessors.
        if (getnavImageColor1() != "") {
            val v: ImageView = view!!.findViewById(R.id.iv_back)
            v.setColorFilter(ColorUtils.parseColor(getnavImageColor1()))

            requireView().findViewById<RelativeLayout>(R.id.rl_setting_conn)
                .setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            //头部背景图片
            val rl_settings_disconn = requireView().findViewById<LinearLayout>(R.id.ll_setting_disconn_bgk)
            rl_settings_disconn.setBackgroundColor(
                ColorUtils.parseColor(getLightWhiteBackColor1())
            )
            val rl_settings_conn_ic = requireView().findViewById<LinearLayout>(R.id.ll_setting_conn_ic)
            rl_settings_conn_ic.setBackgroundColor(
                ColorUtils.parseColor(getLightWhiteBackColor1())
            )
            var tb = requireView().findViewById<RelativeLayout>(R.id.toolbar)
            tb.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            //顶部背景颜色
            val rl_settings_dis = requireView().findViewById<RelativeLayout>(R.id.rl_setting_disconn)
            rl_settings_dis.setBackgroundColor(
                ColorUtils.parseColor(getNavBackColor1())
            )
            requireView().findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            //TextView的文字颜色
            requireView().findViewById<ThemeTextView>(R.id.tv_conn).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_conn_ic).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_last_sync).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_last_sync_ic).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            if (!isDeviceSupportedCustom || packageNameValue == "com.dradanor.silvercrestwatch"
                || packageNameValue == "com.dradanor.gojiactive"
            ) {
                val dataColorBean: DataColorBean? = getThemeColor()
                if (dataColorBean?.themeName != "white") {
                    requireView().findViewById<ThemeTextView>(R.id.tv_battery)
                        ?.let { it.setTextColor(ColorUtils.parseColor(getglobalTextColor1())) }
                    requireView().findViewById<ThemeTextView>(R.id.tv_battery_ic)
                        ?.let { it.setTextColor(ColorUtils.parseColor(getglobalTextColor1())) }
                }
            }

            //底层背景item
            requireView().findViewById<RelativeLayout>(R.id.rl_item_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_smartWatch_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_activityWellness_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_notification_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_weather_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_googlefit_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_help_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_legal_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_settings_withdraw_ic).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))


            requireView().findViewById<ThemeTextView>(R.id.tv_menstruation_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_name_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_conn_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_smartWatch_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_activityWellness_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_newTypeSetting_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_notification_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_weather_novel_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_googlefit_conn_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_help_name_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_newTypeSetting_legal_name_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_withdraw_name_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_disconn_novel).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_disconn).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_conn).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_smartWatch_ic_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_activityWellness_ic_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_newTypeSetting_ic_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_notification_ic_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_weather_ic_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_googlefit_conn).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_help_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_newTypeSetting_legal_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_settings_withdraw_name).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            var tv_textColor =
                requireView().findViewById<ThemeTextView>(R.id.tv_setting)
            tv_textColor.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            //背景颜色添加
            val backGroundColorList: RealmList<String>? = getBackGroundColorLists()
            // Exactly two colours form a left-to-right gradient; any other count uses only the
            // first colour.
            val isGradient = backGroundColorList?.size == 2
            //渲染颜色
            if (isGradient) {
                val backcolors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val gradient =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backcolors)
                requireView().findViewById<RecyclerView>(R.id.rv_settings)
                    .setBackground(gradient)//RecyclerView
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_ic)
                    .setBackground(gradient)
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_novel)
                    .setBackground(gradient)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_settings)
                    .setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_ic)
                    .apply {
                        val colorString = getBackGroundColorLists()?.getOrNull(0)

                        // An empty or missing colour string falls back to white; otherwise
                        // Color.parseColor reads the string.
                        val backgroundColor = if (colorString == "" || TextUtils.isEmpty(colorString)) {
                            ContextCompat.getColor(requireContext(), R.color.white) // 如果colorString为空字符串或null，则使用白色
                        } else {
                            Color.parseColor(colorString!!)
                        }

                        setBackgroundColor(backgroundColor)
                    }

                requireView().findViewById<RelativeLayout>(R.id.rl_setting_novel)
                    .apply {
                        val colorString = getBackGroundColorLists()?.getOrNull(0)

                        val backgroundColor = if (colorString == "" || TextUtils.isEmpty(colorString)) {
                            ContextCompat.getColor(requireContext(), R.color.white) // 如果colorString为空字符串或null，则使用白色
                        } else {
                            Color.parseColor(colorString!!)
                        }

                        setBackgroundColor(backgroundColor)
                    }
            }

            /// 机体状态背景
            if (!isCustomBrand) {
                // Unless the brand is custom, the list header and novel panel get the first
                // background colour, with the same white fallback.
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_disconn)
                    .apply {
                        val colorString = getBackGroundColorLists()?.getOrNull(0)
                        val backgroundColor = if (colorString == "" || TextUtils.isEmpty(colorString)) {
                            ContextCompat.getColor(requireContext(), R.color.white) // 如果colorString为空字符串或null，则使用白色
                        } else {
                            Color.parseColor(colorString!!)
                        }

                        setBackgroundColor(backgroundColor)
                    }
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_novel)
                    .apply {
                        val colorString = getBackGroundColorLists()?.getOrNull(0)
                        val backgroundColor = if (colorString == "" || TextUtils.isEmpty(colorString)) {
                            ContextCompat.getColor(requireContext(), R.color.white) // 如果colorString为空字符串或null，则使用白色
                        } else {
                            Color.parseColor(colorString!!)
                        }

                        setBackgroundColor(backgroundColor)
                    }
            }
        }


    }


    /***
     * 定制布局的点击事件及谷歌健康同步入口的显示
     */
    fun bindCustomClicks() {
        // 个人信息
        requireView().findViewById<RelativeLayout>(R.id.rl_item_ic).setOnClickListener {
            // Wires the custom panel to the shared items, so each entry runs the same lambda as
            // its list row; it also shows the Google Fit card only when remote "google_fit_status"
            // is "1".
            profileItem.onClick()
        }
        //连接
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_ic)
            .setOnClickListener { connectItem.onClick() }
        //未连接
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_ic).setOnClickListener {
            disconnectItem.onClick()
        }
        //手表设置
        requireView().findViewById<RelativeLayout>(R.id.rl_smartWatch_ic)
            .setOnClickListener { smartWatchItem.onClick() }
        //睡眠与健身
        requireView().findViewById<RelativeLayout>(R.id.rl_activityWellness_ic)
            .setOnClickListener { activityItem.onClick() }
        // 新类型设置
        requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_ic)
            .setOnClickListener { appSettingsItem.onClick() }
        // 通知
        requireView().findViewById<RelativeLayout>(R.id.rl_notification_ic)
            .setOnClickListener { notificationItem.onClick() }
        //天气
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_weather_ic)
            .setOnClickListener { weatherItem.onClick() }

        // 谷歌健康同步
        requireView().findViewById<CardView>(R.id.cv_settings_googlefit_ic)
            .setOnClickListener { googleFitItem.onClick() }

        // The card's visibility is decided only when the adapter has rows; with an empty list both
        // Google Fit entries keep their current visibility.
        run {
            val items = settingsAdapter.data
            if (items.isNotEmpty()) {
                val google_fit_status =
                    OSportApplciation.getRemoteConfig().getString("google_fit_status")
                AppLogger.log("getGoogleFitSupportStatus: support = $google_fit_status")
                val googleFitSupport = (google_fit_status == "1")
                if (googleFitSupport) {
                    var gfisOpen = SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                    requireView().findViewById<SwitchButton>(R.id.sb_settings_googlefit)
                        .setChecked(gfisOpen)
                    requireView().findViewById<CardView>(R.id.cv_settings_googlefit_ic).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.cv_settings_googlefit_novel).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<CardView>(R.id.cv_settings_googlefit_ic).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.cv_settings_googlefit_novel).visibility =
                        View.GONE
                }
            }
        }
        // Any change of the switch, on or off, runs googleFitItem.onClick and opens
        // GoogleFitActivity; the switch itself only mirrors the stored flag.
        requireView().findViewById<SwitchButton>(R.id.sb_settings_googlefit)
            .setOnCheckedChangeListener { _, _ -> googleFitItem.onClick() }
        //帮助
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_help_ic)
            .setOnClickListener { helpItem.onClick() }
        // 免责声明
        requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_legal_ic)
            .setOnClickListener { legalItem.onClick() }

        // 注销账号
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_withdraw_ic)
            .setOnClickListener { withdrawItem.onClick() }
    }

    /***
     * novel 布局的点击事件及谷歌健康同步入口的显示
     */
    fun bindNovelClicks() {
        // 个人信息
        requireView().findViewById<RelativeLayout>(R.id.rl_name_novel)
            .setOnClickListener { profileItem.onClick() }
        //经期设置
        requireView().findViewById<RelativeLayout>(R.id.rl_menstruation_novel)
            .setOnClickListener { womensHealthItem.onClick() }
        //连接
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_conn_novel)
            .setOnClickListener { connectItem.onClick() }
        //未连接
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_disconn_novel)
            .setOnClickListener { disconnectItem.onClick() }
        //手表设置
        requireView().findViewById<RelativeLayout>(R.id.rl_smartWatch_novel)
            .setOnClickListener { smartWatchItem.onClick() }
        //睡眠与健身
        requireView().findViewById<RelativeLayout>(R.id.rl_activityWellness_novel)
            .setOnClickListener {
                activityItem.onClick()
            }
        // 新类型设置
        requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_novel)
            .setOnClickListener { appSettingsItem.onClick() }
        // 通知
        requireView().findViewById<RelativeLayout>(R.id.rl_notification_novel)
            .setOnClickListener { notificationItem.onClick() }
        //天气
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_weather_novel)
            .setOnClickListener { weatherItem.onClick() }
        // 谷歌健康同步
        requireView().findViewById<RelativeLayout>(R.id.cv_settings_googlefit_novel)
            .setOnClickListener { googleFitItem.onClick() }

        // The novel panel uses the same rule: remote "1" shows both Google Fit entries and sets
        // the novel switch from "GOOGLE_FIT_IS_OPEN"; anything else hides them.
        run {
            val items = settingsAdapter.data
            if (items.isNotEmpty()) {
                val google_fit_status =
                    OSportApplciation.getRemoteConfig().getString("google_fit_status")
                AppLogger.log("getGoogleFitSupportStatus: support = $google_fit_status")
                val googleFitSupport = (google_fit_status == "1")
                if (googleFitSupport) {
                    var gfisOpen = SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                    requireView().findViewById<SwitchButton>(R.id.sb_settings_googlefit_novel)
                        .setChecked(gfisOpen)
                    requireView().findViewById<CardView>(R.id.cv_settings_googlefit_ic).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.cv_settings_googlefit_novel).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<CardView>(R.id.cv_settings_googlefit_ic).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.cv_settings_googlefit_novel).visibility =
                        View.GONE
                }
            }
        }
        requireView().findViewById<SwitchButton>(R.id.sb_settings_googlefit_novel)
            .setOnCheckedChangeListener { _, _ -> googleFitItem.onClick() }
        //帮助
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_help_novel)
            .setOnClickListener { helpItem.onClick() }
        // 免责声明
        requireView().findViewById<RelativeLayout>(R.id.rl_newTypeSetting_legal_novel)
            .setOnClickListener { legalItem.onClick() }
        // 注销账号
        requireView().findViewById<RelativeLayout>(R.id.rl_settings_withdraw_novel)
            .setOnClickListener { withdrawItem.onClick() }
    }

    /**
     * 启动页面，需要时先检查设备是否已连接
     * Context mContext
     * Intent intent
     * require 是否需要连接
     */
    fun startActivityIfConnected(mContext: Context, intent: Intent, require: Boolean) {
        // When a connection is not required the activity starts at once; otherwise it starts only
        // when connected.
        if (!require)//未连接情况下可操作
        {
            mContext.startActivity(intent)
        } else {
            if (DeviceManager.getInstance()
                    .isConnected()
            )//已连接情况下可操作
            {
                mContext.startActivity(intent)
            } else {
                // Instead of starting, a "BLUETOOTH_NOT_CONNECT" event is posted; onEvent here
                // answers it with the not-connected toast.
                EventBus.getDefault().post(MessageEvent("BLUETOOTH_NOT_CONNECT"))
            }
        }
    }


    fun updateSyncTime() {
        // The stored mode picks the pattern, with 3 as the default: for example 2 gives
        // "MM-dd-yyyy HH:mm", and the default or any unknown mode gives "dd-MM-yyyy HH:mm".
        val setDataMode = SpHelper.getInt(
            "time_format",
            3
        ) //0 yyyy-mm-dd 1 yyyy-dd-mm 2 mm-dd-yyyy 其他 dd-mm-yyyy
        timeFormat = when (setDataMode) {
            0 -> "yyyy-MM-dd HH:mm"
            1 -> "yyyy-dd-MM HH:mm"
            2 -> "MM-dd-yyyy HH:mm"
            else -> "dd-MM-yyyy HH:mm"
        }
        val lastSyncDate = UserManager.getInstance().getDeviceInfo().syncDate
        // Without a recorded sync date the existing text in both headers is left as it is.
        if (lastSyncDate != null) {
            requireView().findViewById<ThemeTextView>(R.id.tv_last_sync).text =
                resources.getString(R.string.last_synced) + " " + DateFormatter.format(
                    lastSyncDate,
                    timeFormat
                )
            requireView().findViewById<ThemeTextView>(R.id.tv_last_sync_ic).text =
                resources.getString(R.string.last_synced) + " " + DateFormatter.format(
                    lastSyncDate,
                    timeFormat
                )
        }

    }

    override fun initInjector() {
    }

    /** The first show sets the header and rows as each later one does (the watch may have linked before). */
    override fun lazyLoadData() = viewResume()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tv_known =
            activity?.findViewById<TextView>(R.id.iv_known)
        tv_known?.setOnClickListener {
            AppLogger.log("EVENT_CHANGE_UNIT_FORMAT22")
        }

    }

    /**
     * Unregistering here and again in onDetach pairs with the registrations in initView and
     * onStart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)

    }

    override fun onDetach() {
        super.onDetach()
        unRegisterEventBus(this)
        // The presenter is created in initView, so the isInitialized check avoids touching it if
        // that never ran.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    /**
     * The connection refresh runs first so the connect/disconnect rows sit at their indexes before
     * the battery update and the row-visibility pass.
     */
    override fun viewResume() {
        refreshConnectionState()
        updateBattery()
        updateItemVisibility()
    }

    /**
     * Sticky delivery means the latest sticky MessageEvent is handed over again when this fragment
     * registers, so state posted before the screen opened still applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            "DIAL_KCT_SUPPORT", "DIAL_CRP_SUPPORT" -> {
                // 拨盘
                showDialItem()
            }

            "BLUETOOTH_MESSAGE" -> {
                // Every Bluetooth message refreshes the header; only "CONNECTION_SUCCESS" also
                // re-runs the optional-row pass, which may add dial, firmware or reset rows.
                refreshConnectionState()
                val data = event.data
                if (data != null) {
                    when (data as String) {
                        "CONNECTION_SUCCESS" -> {
                            updateItemVisibility()
                        }
                    }
                }
            }

            "UPDATE_TYPE_BATTERY" -> {
                updateBattery()
            }

            "BLUETOOTH_NOT_CONNECT" -> {
                // Answer to the event posted by startActivityIfConnected when a connection is
                // required.
                showToast(getString(R.string.device_state_not_conn))

            }
            "GOOGLEFIT_AUTHORIZE_FAILED", "GOOGLEFIT_AUTHORIZE_SUCCESS" -> {
                // After Google Fit authorization ends either way, the row is replaced
                // unconditionally with the open or closed instance matching the stored flag; as in
                // updateItemVisibility, the last matching row is used.
                val items = settingsAdapter.data
                if (items.isNotEmpty()) {
                    var indexToShow = -1
                    items.forEach {
                        if (it.recuseId == R.mipmap.settings_googlefit) {
                            indexToShow = items.indexOf(it)
                        }
                    }
                    if (indexToShow != -1) {
                        settingsAdapter.remove(indexToShow)
                        var isOpen = SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                        if (isOpen) {
                            settingsAdapter.addData(indexToShow, googleFitOpenItem)
                        } else {
                            settingsAdapter.addData(indexToShow, googleFitClosedItem)
                        }
                        settingsAdapter.notifyItemChanged(indexToShow)
                    }
                }

            }

            /**
             *  授权完成或蓝牙开关变化后重新检查权限状态
             */
            "authorize_complete", "bluetooth_enabled_change" -> {
                // Re-evaluates the hint after authorization finishes or the Bluetooth state
                // changes.
                checkPermissions()
            }

            // Ota Fun
            "FIRMWARE_NEW_VERSION_AVAILABLE", "FIRMWARE_NO_NEW_VERSION" -> {
                // Both firmware outcomes only make sure the firmware row exists; showOTAItem skips
                // it in custom mode or when it is already present.
                showOTAItem()
            }

            "1" -> {
                // Re-renders every row whose text equals the localized firmware label so its bound
                // view picks up new state.
                val data = settingsAdapter.data
                for (x in 0 until data.size) {
                    val mSettingItem: SettingItem = data[x]
                    AppLogger.log("item 标题 -》${mSettingItem.itemText} 下标：$x")
                    if (mSettingItem.itemText == OSportApplciation.getContext().resources.getString(
                            R.string.settings_firmware
                        )
                    ) {
                        settingsAdapter.notifyItemChanged(x)
                    }
                }
            }

            //监听是否更改单位格式
            "event_change_unit_format" -> {
                // A date-format change re-runs updateSyncTime, which rebuilds the pattern from
                // "time_format".
                updateSyncTime()
                AppLogger.log("EVENT_CHANGE_UNIT_FORMAT")
            }

            "sport_push_first_dialog" -> {
                var pushGuideBuilder: AlertDialog.Builder? = null
                val builder = AlertDialog.Builder(requireActivity())
                builder.setCancelable(true)
                builder.setInverseBackgroundForced(true)
                builder.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                    pushGuideBuilder = null
                })
                builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                pushGuideBuilder = builder
                val infoKnownView: LinearLayout? = activity?.findViewById(R.layout.info_known)
                val ll_info_known: TextView? = infoKnownView?.findViewById(R.id.iv_known)
                ll_info_known?.setOnClickListener {
                    AppLogger.log("EVENT_CHANGE_UNIT_FORMAT22")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration also happens here so the fragment receives events again after onStop.
        registerEventBus(this)

    }

    override fun onResume() {
        super.onResume()
    }
}
