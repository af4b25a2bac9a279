package com.dradanor.orunningplus.function.advanced

import android.content.Context
import com.dradanor.orunningplus.bean.SettingItem

/** The advanced watch settings list and the presenter that fills it. */
interface AdvancedSettingContract {
    interface View {
        fun showSettingItems(list: MutableList<SettingItem>)
    }

    interface Presenter {
        fun attachView(view: View)

        /** Builds the rows every watch has and hands them to the view. */
        fun loadSettingItems(context: Context)
    }
}
