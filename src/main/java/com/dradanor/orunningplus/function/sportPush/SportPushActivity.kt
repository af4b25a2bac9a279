/*
 * Shows the sport push screen, theming the toolbar, texts and background from getThemeColor. It
 * loads a sport bin list for the firmware version stored in SpHelper, and on a tap it hands the
 * adapter's data to DataManageAll to send. Progress and the end of a send arrive as EventBus
 * MessageEvents, which onGetEvan turns into a halved percentage on the progress bar and, at the
 * end, a toast. The sending flag gates repeated taps, the push button's enabled state gates the
 * back key, and onDestroy unregisters the bus and disposes the list request.
 */
package com.dradanor.orunningplus.function.sportPush

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.just.agentweb.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.network.api.SportPushApi
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SportPushActivity : BaseActivity() {
    /**
     * Its data list is what a tap passes to sendDataSportPush; while the adapter is null, null is
     * passed.
     */
    var adapter: SportPushAdapter? = null
    /**
     * Held so onDestroy can dispose the list request and stop its consumers from touching this
     * activity after it is destroyed.
     */
    var subscription: Disposable?=null
    var firmwareVersion: String? = null
    /**
     * Set on tap and cleared on the first progress event or the end event, so repeated taps
     * before then do not start a second send.
     */
    private var sending = false
    private var firmwareTask: DelayTimer? = null
    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.activity_sport_push
    }

    override fun initView() {
        // Paired with unregisterEventBus in onDestroy. Because onGetEvan is a sticky subscriber,
        // registering here also delivers the most recent sticky MessageEvent at once, if one
        // exists.
        registerEventBus(this)

        //设置顶部栏颜色
        if (getThemeColor()?.globalTextColor != null){
            // Each color falls back to the white resource when the theme string is null or empty.
            // A non-empty string that Color.parseColor cannot read throws
            // IllegalArgumentException.
            findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(if (getThemeColor()?.navBackColor !="" && !getThemeColor()?.navBackColor.isNullOrEmpty()) Color.parseColor(
                getThemeColor()?.navBackColor) else resources.getColor(R.color.white))
            findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(if (getThemeColor()?.navTextColor !="" && !getThemeColor()?.navTextColor.isNullOrEmpty()) Color.parseColor(
                getThemeColor()?.navTextColor) else resources.getColor(R.color.white))
            findViewById<ThemeTextView>(R.id.tv_sport_push_hint).setTextColor(if (getThemeColor()?.globalTextColor !="" && !getThemeColor()?.globalTextColor.isNullOrEmpty()) Color.parseColor(
                getThemeColor()?.globalTextColor) else resources.getColor(R.color.white))
            findViewById<ThemeTextView>(R.id.tv_firmware_progress).setTextColor(if (getThemeColor()?.globalTextColor !="" && !getThemeColor()?.globalTextColor.isNullOrEmpty()) Color.parseColor(
                getThemeColor()?.globalTextColor) else resources.getColor(R.color.white))
        }
        //返回键颜色
        if ((getThemeColor()?.navImageColor != null)&&(getThemeColor()?.themeName !="white"))
            // The back icon is tinted only when a nav image color exists and the theme is not
            // named white; otherwise it keeps its own color.
            findViewById<ImageView>(R.id.iv_back).setColorFilter( (if (getThemeColor()?.navImageColor !="" && !getThemeColor()?.navImageColor.isNullOrEmpty()) Color.parseColor(
                getThemeColor()?.navImageColor) else resources.getColor(R.color.white)))
        //设置主题背景色
        if (getThemeColor()?.themeName != null){
            // Exactly two background entries make a left-to-right gradient. Any other count uses
            // the first entry as a solid color, and getOrNull falls back to white when the list is
            // null or empty.
            if (getThemeColor()?.backGroundColorLists != null && getThemeColor()?.backGroundColorLists?.size == 2){
                // 建立数组
                val colors  = intArrayOf((if (backGroundColorLists?.get(0) !="" && !backGroundColorLists?.get(0).isNullOrEmpty()) Color.parseColor(
                    backGroundColorLists?.get(0)) else resources.getColor(R.color.white)),((if (backGroundColorLists?.get(1) !="" && !backGroundColorLists?.get(1).isNullOrEmpty()) Color.parseColor(
                    backGroundColorLists?.get(1)) else resources.getColor(R.color.white))))
                // 生成drawable
                var drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors)
                findViewById<LinearLayout>(R.id.ll_sport_push_bgk).background = drawable
            }else{
                findViewById<LinearLayout>(R.id.ll_sport_push_bgk).setBackgroundColor((if (backGroundColorLists?.getOrNull(0)!="" && !backGroundColorLists?.getOrNull(0).isNullOrEmpty()) Color.parseColor(
                    backGroundColorLists?.getOrNull(0)) else resources.getColor(R.color.white)))
            }
        }

        findViewById<ToolbarTextView>(R.id.toolbar_title).text = OSportApplciation.getContext().resources.getString(com.dradanor.gojiactive.R.string.sports_push)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {onBackPressed() }

        findViewById<ThemeTextView>(R.id.tv_sport_push).setOnClickListener(View.OnClickListener {
            if (sending){

            }else{
                sending = true
                // The sending flag stays true until onGetEvan sees a progress or end event.
                DataManageAll.instant.sendDataSportPush(adapter?.data)
            }
        })
        // load the sport bin list for the stored firmware version
        val version = SpHelper.getString("fit_cloud_raw_version", "")
        // Retrofit requires a base URL that ends in a slash, so one is appended to the
        // remote-config value. The request runs on the io scheduler and is observed on the main
        // thread, so the three callbacks, each given this activity, may update views.
        subscription = ApiClientFactory.getInstance().getRetrofit("${OSportApplciation.getRemoteConfig().getString("hetangsmart_sportbinlist_url").ifEmpty { "" }}/")
                .create(SportPushApi::class.java)
                .getSportBinList(version.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SportBinListConsumer(this),
                        SportBinListErrorConsumer(this),
                        SportBinListCompleteAction(this)
                )
    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops further MessageEvents from reaching the views of a finished screen.
        unregisterEventBus(this)
        subscription?.dispose()
        firmwareTask?.cancel()
    }

    /**
     * The send's progress and end are posted plainly, so this screen hears them while it is open
     * and a screen opened later does not take an earlier send's for its own.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGetEvan(msg: MessageEvent) {
        // The data must be an Int here or the cast throws. It is halved with integer division: 100
        // shows 50% and sets the bar to 0.5, while 99 shows 49% and 0.49.
        if (msg.type == "FIRMWARE_UPDATE_PROGRESS") {
            sending = false

            // Every progress event re-enables the button, which also lets the back key close the
            // screen again.
            findViewById<ThemeTextView>(R.id.tv_sport_push).isEnabled = true
            AppLogger.log("Sport推送进度   ${(msg.data as Int)/2}")
            findViewById<ThemeTextView>(R.id.tv_firmware_progress).setText("${(msg.data as Int)/2}%" )

            findViewById<ProgressBar>(R.id.progress_firmware_data).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress_firmware_data).setPercent((msg.data as Int)/2/100f)
        } else if (msg.type == "FIRMWARE_UPDATE_END") {
            // The data must be a Boolean here or the cast throws.
            val success = msg.data as Boolean
            AppLogger.log("运动推送结束 $success")
            sending = false

            // Both outcomes hide the bar and its container and leave the button enabled and
            // selected; only the toast text differs.
            if (success){
                findViewById<ProgressBar>(R.id.progress_firmware_data).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_sport_push_pb).visibility = View.GONE
                findViewById<ThemeTextView>(R.id.tv_sport_push).isEnabled = true
                findViewById<ThemeTextView>(R.id.tv_sport_push).isSelected = true
                showToast(OSportApplciation.getContext().resources.getString(com.dradanor.gojiactive.R.string.sports_push_success))
            }else{
                findViewById<ProgressBar>(R.id.progress_firmware_data).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_sport_push_pb).visibility = View.GONE
                findViewById<ThemeTextView>(R.id.tv_sport_push).isEnabled = true
                findViewById<ThemeTextView>(R.id.tv_sport_push).isSelected = true
                showToast(OSportApplciation.getContext().resources.getString(com.dradanor.gojiactive.R.string.network_error))
            }
            AppLogger.log("推送完成")
        }
    }


    /**
     * Every back key-up is consumed. The screen closes only while the push button is enabled; otherwise
     * a tip is shown and the activity stays.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys keep the default handling; only the back key is intercepted.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        if (findViewById<ThemeTextView>(R.id.tv_sport_push).isEnabled){

            finish()
        }else{
            showToast(com.dradanor.gojiactive.R.string.firm_send_tip)
        }

        return true
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
