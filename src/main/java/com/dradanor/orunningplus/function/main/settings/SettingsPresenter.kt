package com.dradanor.orunningplus.function.main.settings

import android.app.Activity
import com.dradanor.orunningplus.bean.SettingItem

/** Builds the rows of the settings tab's default list. */
interface SettingsPresenter {
    fun attachView(view: SettingsView)

    fun detachView()

    fun getSettingItems(activity: Activity): MutableList<SettingItem>
}
