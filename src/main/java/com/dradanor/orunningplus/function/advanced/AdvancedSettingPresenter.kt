package com.dradanor.orunningplus.function.advanced

import android.content.Context
import android.content.Intent
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.RemindSettingsActivity

/**
 * The rows every watch has: sedentary reminder, do-not-disturb, raise-to-wake and alarms. The view
 * adds the rows of the bound watch's kind at fixed places, so this list has at least four rows.
 */
class AdvancedSettingPresenter : AdvancedSettingContract.Presenter {
    private var view: AdvancedSettingContract.View? = null

    override fun attachView(view: AdvancedSettingContract.View) {
        this.view = view
    }

    override fun loadSettingItems(context: Context) {
        fun open(intent: Intent) = context.startActivity(intent)
        fun reminder(type: Int) = Intent(context, ReminderSetActivity::class.java).putExtra("RemindType", type)
        val items = mutableListOf(
            SettingItem(R.mipmap.settings_activity, context.getString(R.string.settings_sedentary)) { open(reminder(0)) },
            SettingItem(R.mipmap.settings_notification, context.getString(R.string.settings_disturb)) { open(reminder(3)) },
            SettingItem(R.mipmap.settings_smartwatchsettings, context.getString(R.string.settings_wake_up)) {
                open(Intent(context, GestureActivity::class.java))
            },
            SettingItem(R.mipmap.reminder_custom_select, context.getString(R.string.newTypeSetting_reminder)) {
                open(Intent(context, RemindSettingsActivity::class.java))
            }
        )
        view?.showSettingItems(items)
    }
}
