/*
 * Runs the AGPS sync screen: a tap on the arrow button either asks the watch which AGPS data it
 * needs and starts a download, or pushes the downloaded file to the watch. Download callbacks
 * arrive through the Aria-registered listener proxy, which reads downloadTaskId, downloadFilePath
 * and subscription from this activity. Push progress and completion come back as MessageEvent
 * posts on the main thread and drive the button's progress and reset. Theme colours are applied
 * once in initView, and each missing value falls back to white.
 */
package com.dradanor.orunningplus.function.agps

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.arialyy.aria.core.Aria
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.ArrowDownloadButton

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_agps.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class AGPSActivity : BaseActivity() {
    /**
     * Holds the reqAgpsParam subscription; the download listener proxy disposes it and sets it to
     * null once the matching download runs or completes.
     */
    var subscription: Disposable? = null
    /**
     * Set to true when a file push starts in arrowClick and cleared when DIAL_SEND_END arrives.
     */
    var isSending =
        false//当前是否正在发送数据给手表


    override fun getLayoutId(): Int = R.layout.activity_agps


    override fun initData() {

    }

    override fun initInfo() {
    }


    override fun initView() {
        // Needed for onGetEvent to receive push progress; it is paired with unregisterEventBus in
        // onDestroy.
        registerEventBus(this)
        initToolbar(getString(R.string.setting_agps), true)
        adb_sync.setOnClickListener { arrowClick() }

        // Without a globalTextColor, the toolbar, description and background keep their layout
        // defaults.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its own colours only when the theme is "white" in light mode.
            if (themeColor?.themeName != "white" || !isLightMode) {
                toolbar
                    .setBackgroundColor(themeColor?.navBackColor.let {
                        // A missing or empty colour falls back to the resolved R.color.white.
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    })
                toolbar_title
                    .setTextColor(themeColor?.navTextColor.let {
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    })
            }
            tv_describe
                .setTextColor(themeColor?.globalTextColor.let {
                    if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                })
            // Two colours give a left-to-right gradient; otherwise only the first is used, and a
            // null or empty list gives white because getOrNull(0) returns null.
            if (backGroundColorLists?.size == 2) {
                val gradientDrawable: GradientDrawable =
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,  //创建drawable
                        intArrayOf(
                            backGroundColorLists?.get(0).let {
                                if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                            },
                            backGroundColorLists?.get(1).let {
                                if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                            }
                        )
                    )
                ll_agps_bgk
                    .setBackground(gradientDrawable)
            } else {
                ll_agps_bgk
                    .setBackgroundColor(backGroundColorLists?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    })
            }
        }
        // The back icon is tinted for every theme except "white", whatever the light or dark mode.
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            iv_back
                .setColorFilter(themeColor?.navImageColor.let {
                    if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                })
        }

        // Registration lets the listener proxy receive this screen's download callbacks; the next
        // two calls stop and remove any leftover tasks so the screen starts with no earlier
        // download.
        Aria.download(this).register()

        Aria.download(this).stopAllTask()
        Aria.download(this).removeAllTask(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        Aria.download(this).unRegister()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent() {

    }

    var downloadTaskId = -1L//记录下载任务id
    var downloadFilePath = ""//下载完成后文件路径
    override fun onClick(v: View) {
    }

    companion object {
        /**
         * Compared against the button's currentState to tell that no download has been requested
         * yet.
         */
        const val INITIAL_STATE = 0x00

    }


    /**
     * 右滑按钮点击事件
     */
    private fun arrowClick() {
        val adbSync = findViewById<ArrowDownloadButton>(R.id.adb_sync)
        // Taps are ignored while in STATE_DOWNLOADING, which also covers a running push because
        // the send branch switches to that state.
        if (adbSync.currentState == ArrowDownloadButton.STATE_DOWNLOADING) {
            return
        }
        // In the initial state a tap asks which AGPS file the watch needs and downloads it; in the
        // normal state it sends the file at downloadFilePath.
        if (adbSync.currentState == INITIAL_STATE) {
            // Kept in the field so the listener proxy can dispose it once the download is under
            // way.
            subscription = DeviceManager.agpsManager().reqAgpsParam().subscribe(AgpsDownloadConsumer(this))
        } else if (adbSync.currentState == ArrowDownloadButton.STATE_NORMAL) {
            adbSync.setProgress(0)
            isSending = true
            adbSync.currentState = ArrowDownloadButton.STATE_DOWNLOADING//设置下载状态
            // Progress and completion of this push come back as DIAL_SEND_PROGRESS and
            // DIAL_SEND_END events handled in onGetEvent.
            DeviceManager.agpsManager().putAsgpsFile(File(downloadFilePath))


        }

    }

    //进度计算
    private fun sendAGPSProgress(progress: Int) {
        AppLogger.log("AGPS推送进度  1 " + progress)
        // Non-negative values are shifted down by 100, so 30 becomes -70 and 100 becomes 0;
        // negative values pass through unchanged.
        var buttonProgress = if (progress >= 0) progress - 100 else progress

        adb_sync.setProgress(buttonProgress);  //更改下载进度
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(messageEvent: MessageEvent) {
        val type = messageEvent.type
        when (type) {
            "DIAL_SEND_PROGRESS" -> {
                // The event data must be an Int, or the cast throws.
                val progress = messageEvent.data as Int
                sendAGPSProgress(progress)
            }
            "DIAL_SEND_END" -> {
                AppLogger.log("AGPS推送成功")
                // Resets the button and clears isSending so the next tap can start again.
                adb_sync.invalidate()
                adb_sync.reset();
                isSending = false
            }
        }
    }
}
