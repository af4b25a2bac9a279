/*
 * Waiting screen shown while a device sync runs. initView shows the shared loading dialog, tints
 * the background, starts a 20 s timeout handled by SyncTimeoutCallback and then starts
 * DeviceManager's sync. The wait ends with an EventBus message of type update_notifi: the timer is
 * cancelled, the BLE link is dropped and a new task is started. onDestroy undoes the timer, the
 * dialog and the EventBus registration.
 */
package com.dradanor.orunningplus.function.connect

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.just.agentweb.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.pointer.PointerFirstActivity
import com.dradanor.orunningplus.view.LoadingDialog
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.connect.SyncTimeoutCallback
import com.dradanor.orunningplus.function.connect.BleHelper
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SyncLoadingActivity : BaseActivity() {

    val timeoutHelper = DelayTimer()

    override fun getLayoutId(): Int {

        return com.dradanor.gojiactive.R.layout.activity_sync_loading
    }

    override fun initView() {
        // Registered before the sync starts, so an update_notifi event posted during the sync can
        // be delivered.
        registerEventBus(this)
        LoadingDialog.getInstance(this).show()
        if (themeColor?.navBackColor != null) {
            // The background is tinted unless the app is in light mode with the white theme; an
            // empty navBackColor gives white.
            if (!(ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white")) {
                findViewById<LinearLayout>(com.dradanor.gojiactive.R.id.ll_sync_loading).setBackgroundColor(
                        if (TextUtils.isEmpty(themeColor?.navBackColor)) ContextCompat.getColor(this, com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(
                                themeColor?.navBackColor
                        )
                )
            }
        }
        // 20000 ms gives the sync 20 seconds before SyncTimeoutCallback takes over.
        timeoutHelper.start(20000L, SyncTimeoutCallback(this))
        // the sync whose end this screen waits for
        DeviceManager.getInstance().sync()
    }

    override fun initData() {

    }

    override fun initInfo() {
    }

    override fun onDestroy() {
        // Cancelled first so the timeout cannot fire while the activity is being torn down.
        timeoutHelper.cancel()
        super.onDestroy()
        LoadingDialog.getInstance(this).hide()
        LoadingDialog.setInstance(null)
        unregisterEventBus(this)
    }

    override fun onClick(view: View) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "update_notifi") {
            AppLogger.log("收到更新通知")
            // Non-pointer devices go to MainActivity unless POINTER_SUPPORT_NOT is set. Otherwise,
            // a saved address such as AA:… against a current bleAddress of BB:… leads to
            // PointerFirstActivity, and a matching address leads to MainActivity.
            if (UserManager.getInstance().getDeviceInfo().deviceType != "DEVICE_POINTER"
                    && !SpHelper.getBoolean("POINTER_SUPPORT_NOT", false)
            ) {
                timeoutHelper.cancel()
                BleHelper.getInstance().disconnect()
                startToNewTask(MainActivity::class.java)
            } else {
                if (SpHelper.getString("pointer_hand_watch_dever", "") !=
                        UserManager.getInstance().getDeviceInfo().bleAddress
                ) {
                    timeoutHelper.cancel()
                    BleHelper.getInstance().disconnect()
                    startToNewTask(PointerFirstActivity::class.java)
                } else {
                    timeoutHelper.cancel()
                    BleHelper.getInstance().disconnect()
                    startToNewTask(MainActivity::class.java)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
