/*
 * Shows whether Google Fit access is authorized and lets the user either start authorization or
 * disconnect, then paints the screen in the current theme's colours. initView sets up the toolbar,
 * calls updateAuthorizeState to fill in the label, the status text and the button, and then
 * recolours the views. When GoogleFitHelper's request returns, onActivityResult runs
 * updateAuthorizeState again, so the button's text, background and click listener follow
 * GoogleFitHelper.isAuthorized. The result of the attempt is also saved under the preference key
 * GOOGLE_FIT_IS_OPEN and posted on the default EventBus.
 */
package com.dradanor.orunningplus.function.googleFit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.LogWriter
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView

import org.greenrobot.eventbus.EventBus
import com.dradanor.orunningplus.utils.ColorUtils

class GoogleFitActivity : BaseActivity(){

    override fun onClick(v: View) {

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_google_fit
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_googlefit), true)
        // This runs before theming. It sets only texts, backgrounds and listeners, so the text
        // colours applied below stay in place after this call and after later calls from
        // onActivityResult.
        updateAuthorizeState()
        var pbLoading = findViewById<ProgressBar>(R.id.pb_loading)
        // The loading indicator is hidden at start, and nothing in this class shows it again.
        pbLoading.visibility = View.GONE
        //Theme
        val themeColorData = getThemeColor()
        // The whole recolouring block depends on globalTextColor being set, even though the texts
        // below use grayTextColor rather than globalTextColor.
        if (themeColorData?.globalTextColor != null) {
            var isLightMode = ThemeManager.getInstance().isLightMode()
            // Navigation colours are skipped only when the theme is "white" and light mode is on
            // together.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                if(TextUtils.isEmpty(getThemeColor()?.navTextColor)){
                    resources.getColor(R.color.white)
                }else{
                    Color.parseColor(getThemeColor()?.navTextColor)
                })
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    if(TextUtils.isEmpty(getThemeColor()?.navBackColor)){
                        resources.getColor(R.color.white)}else{
                        Color.parseColor(getThemeColor()?.navBackColor)
                    })
            }
            findViewById<ThemeTextView>(R.id.tv_google_fit).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_fit_state).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            // Exactly two background colours produce a left-to-right gradient; for example,
            // ["#FF0000", "#0000FF"] runs from red at the left edge to blue at the right. Any
            // other count, including a null or empty list, passes the first entry (or null) as a
            // single flat colour.
            if ((getBackGroundColorLists()?.size)==2){
                val colors = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                findViewById<LinearLayout>(R.id.ll_google).background = gradientDrawable
            }else{
                findViewById<LinearLayout>(R.id.ll_google).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.firstOrNull()))
            }
        }
        // The back icon is tinted whenever navImageColor is non-null and the theme is not "white",
        // whatever the light mode or globalTextColor. An empty string tints it white.
        if (getThemeColor()?.navImageColor!=null){
            if (getThemeColor()?.themeName != "white"){
                findViewById<ImageView>(R.id.iv_back).setColorFilter(  if(TextUtils.isEmpty(getThemeColor()?.navImageColor)){
                    resources.getColor(R.color.white)}else{
                    Color.parseColor(getThemeColor()?.navImageColor)
                }
                )
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
    }

    override fun initInfo() {

    }

    override fun initData() {

    }



    /**
     * Picks one of two states from GoogleFitHelper.isAuthorized. When not authorized, it shows the
     * authorize tip and a "not connected" status, with a button wired to AuthorizeClickListener.
     * When authorized, it shows the completed tip and a success status, with a grey disconnect
     * button wired to DisconnectClickListener. Each call replaces the button's previous listener,
     * so calling this again is how the screen resyncs.
     */
    fun updateAuthorizeState() {
        if (!GoogleFitHelper.getInstance().isAuthorized(this)) {
            findViewById<ThemeTextView>(R.id.tv_google_fit).text=OSportApplciation.getContext().resources.getString(R.string.google_fit_authorize_tip)
            var drawable=resources.getDrawable(R.drawable.bg_bt_privacy_quit)
            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).text=
                OSportApplciation.getContext().resources.getString(R.string.settings_googlefit)
            findViewById<ThemeTextView>(R.id.tv_google_fit_state).text=OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).background=drawable
            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).setOnClickListener(AuthorizeClickListener(this))


        } else {
            findViewById<ThemeTextView>(R.id.tv_google_fit).text=OSportApplciation.getContext().resources.getString(R.string.google_fit_authorize_completed_tip)


            var drawable=resources.getDrawable(R.drawable.bg_bt_grey)
            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).text=
                OSportApplciation.getContext().resources.getString(R.string.settings_googlefit_disconnect)
            findViewById<ThemeTextView>(R.id.tv_google_fit_state).text=OSportApplciation.getContext().resources.getString(R.string.device_state_success)

            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).background=drawable
            findViewById<ThemeTextView>(R.id.bt_google_fit_authorize).setOnClickListener(DisconnectClickListener(this))

        }
    }


    /**
     * Returns true only when an active network exists and reports itself as both available and
     * connected. A null applicationContext or no active network gives false.
     */
    fun isNetworkConnected(): Boolean {
        var result =  false
        if (applicationContext!=null) {
            val connectivityManager = applicationContext
                .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager
                .activeNetworkInfo
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.isConnected()) {
                    result = true
                }
            }

        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only GoogleFitHelper's request code is handled here; any other result passes through to
        // the base class untouched.
        if (requestCode == GoogleFitHelper.REQUEST_CODE) {
            // Any result code other than RESULT_OK, including RESULT_CANCELED, counts as a
            // failure.
            val isOpen = resultCode == Activity.RESULT_OK
            LogWriter.log("google fit requestCode " + requestCode + "  resultCode " + resultCode)
            // The flag is written for both outcomes, so a failed attempt overwrites an earlier
            // true with false.
            SpHelper.put("GOOGLE_FIT_IS_OPEN", isOpen)
            if (isOpen) {
                EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_SUCCESS"))
                LogWriter.log("google fit open success ")
                // The button switches to the disconnect state only if GoogleFitHelper now reports
                // authorization, because the refresh follows isAuthorized rather than isOpen.
                updateAuthorizeState()
            } else {
                EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"))
                showToast(getString(R.string.google_fit_failed))
                updateAuthorizeState()
            }
        }
    }
}
