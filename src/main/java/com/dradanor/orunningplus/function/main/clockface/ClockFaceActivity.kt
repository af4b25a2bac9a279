/*
 * A screen shell that shows the clock-face layout and, once its data step runs, announces a dial
 * update on the default EventBus; it handles no clicks or views itself.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.view.View

import com.dradanor.orunningplus.event.MessageEvent

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import org.greenrobot.eventbus.EventBus

class ClockFaceActivity : BaseActivity() {

    init {
        // Instance is created but not kept
        ClockFaceFragment()
    }

    override fun getLayoutId(): Int = R.layout.activity_clock_face

    override fun initInfo() {
    }

    /**
     * The body is empty and never calls super, so the back button does not close this screen.
     */
    override fun onBackPressed() {

    }

    override fun onClick(v: View) {

    }

    override fun initView() {

    }

    override fun initData() {
        // Subscribers to MessageEvent receive the "UPDATE_TYPE_DIAL" type each time this screen
        // initialises its data.
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_DIAL"))

    }
}
