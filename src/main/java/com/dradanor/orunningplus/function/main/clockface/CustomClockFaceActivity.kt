/*
 * Lets the user pick a photo as a custom watch face, previews it, and shows the progress and
 * result of pushing a dial to the device. initView themes the screen and hands the photo and send
 * buttons to listener classes. onActivityResult receives the picked image, keeps its compressed
 * path in compressPath and shows it. onGetEvent receives bus events between initView and
 * onDestroy; it moves the progress bar and closes the screen when the send ends. The sending flag
 * decides whether the back key may close the screen.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ThemeManager

import java.util.Date

import kotlinx.android.synthetic.main.activity_custom_clock_face.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomClockFaceActivity : BaseActivity() {
    /**
     * While true, a back key release is consumed without closing the screen.
     */
    var sending = false
    /**
     * Compressed file path of the last picked photo; it stays empty until a pick that has a
     * compressed path arrives.
     */
    var compressPath = ""
    var selectedIndex = defaultValue
    companion object {
        const val defaultValue = 0
    }

    override fun getLayoutId() = R.layout.activity_custom_clock_face
    override fun onClick(v: View) {}
    override fun initData() {}
    override fun initInfo() {}
    override fun initView() {
        // This registration is paired with unregisterEventBus in onDestroy, so onGetEvent receives
        // send events only while this screen exists.
        registerEventBus(this)
        val title = getString(R.string.custom_clockface)
        initToolbar(title, true)
        // Both click handlers are built with this activity, so they get it as their context rather
        // than capturing views here.
        iv_selectphoto.setOnClickListener(PhotoPickClickListener(this))
        btn_start.setOnClickListener(SendClickListener(this))
        //主题
        val colorDefaultValue = ContextCompat.getColor(this, R.color.white)
        //页面背景
        var ll_customBg = colorDefaultValue
        // Theme colors are applied only when the theme defines a global text color; otherwise the
        // layout's own colors stay.
        if (themeColor?.globalTextColor != null) {
            val isCustomTheme = ThemeManager.getInstance().isLightMode()
            // The toolbar is recolored unless the theme is named white and light mode is on; for
            // example, the white theme outside light mode is still recolored.
            if (themeColor?.themeName != "white" || !isCustomTheme) {
                //toolbar
                val navBackColor = themeColor?.navBackColor
                // An empty or null string falls back to white; a malformed value reaches
                // Color.parseColor and throws.
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            navBackColor
                        )
                    ) colorDefaultValue else Color.parseColor(
                        navBackColor
                    )
                )
                val navTextColor = themeColor?.navTextColor
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(
                            navTextColor
                        )
                    ) colorDefaultValue else Color.parseColor(
                        navTextColor
                    )
                )
            }

            //页面背景颜色
            var bgColorStr = backGroundColorLists
            // Exactly two background colors give a left-to-right gradient; any other count uses
            // only the first entry as a flat color.
            if (bgColorStr != null && bgColorStr.size == 2) {
                val colors = intArrayOf(
                    backGroundColorLists?.get(0).let {
                        if (TextUtils.isEmpty(it)) colorDefaultValue else Color.parseColor(it)
                    },
                    backGroundColorLists?.get(1).let {
                        if (TextUtils.isEmpty(it)) colorDefaultValue else Color.parseColor(it)
                    }
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_custom_bgk.background = gradientDrawable
            } else {
                // A null or empty list yields null here, which falls back to the default
                // background color.
                ll_custom_bgk.setBackgroundColor(
                    backGroundColorLists?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it)) ll_customBg else Color.parseColor(it)
                    }
                )
            }
        }
        //返回键
        if (themeColor?.navImageColor != null) {
            // The back icon is tinted for every theme except the one named white, which keeps the
            // icon's own color.
            if (themeColor?.themeName != "white") {
                val navImageColor = themeColor?.navImageColor
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(
                            navImageColor
                        )
                    ) colorDefaultValue else Color.parseColor(
                        navImageColor
                    )
                )
            }
        }

    }

    /**
     * Only a successful photo pick is handled; cancelled results and other request codes fall
     * through with nothing changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 图片选择结果
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // An empty selection returns without touching the preview or compressPath.
                    val first = selectList.firstOrNull() ?: return
                    // Only the first picked item is used, and only when it has a compressed file;
                    // the uncompressed original is not read here.
                    if (first.compressPath != null) {
                        AppLogger.log("文件选择   ${first.compressPath}")
                        val deviceInfo = UserManager.getInstance().getDeviceInfo()
                        compressPath =
                            if (deviceInfo.deviceType == "DEVICE_CRP") {
                                first.compressPath
                            } else {
                                first.compressPath
                            }
                        Glide.with(this).load(first.compressPath)
                            .into(iv_selectphoto)
                        // On this device type the current hour and minute, for example 09:05, are
                        // overlaid on the preview, and a TimeDirectionListener is attached to that
                        // text.
                        if (deviceInfo.deviceType == "DEVICE_OPLAYER") {
                            val currentTime: String = DateUtils.format(Date(), "HH:mm")
                            tv_custom_clock_text.text = currentTime
                            tv_custom_clock_text.visibility = View.VISIBLE
                            tv_custom_clock_text.setLayout()
                            tv_custom_clock_text.setTimeTextDirectionListener(
                                TimeDirectionListener(
                                    this
                                )
                            )
                        }
                    }
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }
    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "DIAL_SEND_START" -> {
                AppLogger.log("表盘推送开始")
            }
            "DIAL_SEND_END" -> {
                adb_send.visibility = View.GONE
                // The end event carries a Boolean that selects the success or failure toast; in
                // both cases the progress view is hidden and the screen closes.
                if (event.data as Boolean) {
                    showToast(getString(R.string.watchface_update_success))
                } else {
                    showToast(getString(R.string.watchpusherror))
                }
                finish()
            }
            "DIAL_SEND_PROGRESS" -> {
                // Progress events carry an Int that is applied unchanged to the adb_send progress.
                val value = event.data as Int
                AppLogger.log("表盘推送进度  1 $value")
                adb_send.progress =value
            }
            else -> {

            }
        }
    }

    /**
     * A back key release closes the screen unless sending, and is consumed; other keys go on.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        if (!sending) {
            finish()
        }
        return true
    }
}
