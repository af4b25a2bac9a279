/*
 * A screen that has only a layout and one action. On data init it posts an "UPDATE_TYPE_SPORT"
 * event carrying the current Date on the default EventBus; its other hooks are empty.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import java.util.Date

class SportHistoryActivity : BaseActivity() {
    override fun getLayoutId(): Int {
      return R.layout.activity_sport_history
    }

    override fun initView() {
    }

    override fun initData() {
        // This is a non-sticky post, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_SPORT", Date()));
    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {

    }
}
