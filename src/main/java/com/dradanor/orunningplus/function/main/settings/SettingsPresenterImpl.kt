/*
 * Builds the settings tab's thirteen rows as SettingItems, each with a click action. Twelve rows
 * open one screen through open(), and the last asks before deleting the account. The watch
 * settings and activity-wellness rows pass needConnection, and open() checks DeviceManager's link
 * when the row is tapped, not when the list is built. The view is held only between attachView and
 * detachView.
 */
package com.dradanor.orunningplus.function.main.settings

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.googleDrive.GoogleDirveActivity
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity
import com.dradanor.orunningplus.function.help.HelpActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.HealthSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.LawSettingsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * The default settings list. The fragment relies on its shape: the connection row at index 2 (it
 * swaps connect and disconnect there), the Google Fit, Google Drive and stability rows found by
 * their icons, and five rows after the place where firmware and reset rows go (size - 5).
 */
class SettingsPresenterImpl : SettingsPresenter {
    /**
     * Null while detached; only the withdraw row reads it.
     */
    private var view: SettingsView? = null

    override fun attachView(view: SettingsView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    /**
     * Each call builds a new list and reads the labels from the activity's strings at that moment.
     */
    override fun getSettingItems(activity: Activity): MutableList<SettingItem> {
        // The label is resolved now, while the click lambda captures activity, target and
        // needConnection for the tap.
        fun row(icon: Int, text: Int, target: Class<*>, needConnection: Boolean = false) =
            SettingItem(icon, activity.getString(text)) { open(activity, target, needConnection) }
        // Index 2 must stay the connect row (profile 0, watch 1, connect 2). With 13 rows, size -
        // 5 is 8, so rows inserted there go before Google Drive, leaving Drive, stability, help,
        // legal and withdraw after them. The withdraw row acts only when the attached view is a
        // SettingsFragment, and it hands WithdrawAction to the dialog as the confirm callback.
        return mutableListOf(
            row(R.mipmap.my_profile_name, R.string.settings_profile, UserInfoActivity::class.java),
            row(R.mipmap.settings_smartwatchsettings, R.string.newTypeSetting_smartWatch, WatchSettingsActivity::class.java, true),
            row(R.mipmap.today_connect, R.string.settings_conn, ConnectActivity::class.java),
            row(R.mipmap.settings_activity, R.string.newTypeSetting_activityWellness, HealthSettingsActivity::class.java, true),
            row(R.mipmap.settings_advanced_settings, R.string.newTypeSetting_app, ApplicationSettingsActivity::class.java),
            row(R.mipmap.settings_notification, R.string.settings_notifi, NotifiManagerActivity::class.java),
            row(R.mipmap.settings_weather, R.string.settings_weather, WeatherSelectActivity::class.java),
            row(R.mipmap.settings_googlefit, R.string.settings_googlefit, GoogleFitActivity::class.java),
            row(R.mipmap.settings_drive, R.string.settings_google_drive, GoogleDirveActivity::class.java),
            row(R.mipmap.setting_stable, R.string.settings_stability, RunningSettingActivity::class.java),
            row(R.mipmap.settings_help, R.string.settings_help, HelpActivity::class.java),
            row(R.mipmap.settings_legal, R.string.newTypeSetting_legal, LawSettingsActivity::class.java),
            SettingItem(R.mipmap.settings_withdraw, activity.getString(R.string.settings_withdraw)) {
                (view as? SettingsFragment)?.let { it.showWithdrawDialog(WithdrawAction(it)) }
            }
        )
    }

    private fun open(activity: Activity, target: Class<*>, needConnection: Boolean) {
        // A row that needs the watch shows a short toast instead of opening when there is no link;
        // rows without needConnection always open their screen.
        if (needConnection && !DeviceManager.getInstance().isConnected()) {
            Toast.makeText(activity, R.string.device_state_not_conn, Toast.LENGTH_SHORT).show()
        } else {
            activity.startActivity(Intent(activity, target))
        }
    }
}
