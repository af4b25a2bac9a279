/*
 * Handles the return from a Strava authorization as a VIEW intent: the authorization code is taken
 * from the callback URI's query and exchanged through StravaService for tokens. Those tokens are
 * stored in SpHelper. The screen then shows a success or failure message, and its button leads to
 * MainActivity. The Disposable of the running request is kept so that onDestroy can cancel it.
 * themeColor recolours the toolbar, the body and the back icon from the current theme.
 */
package com.dradanor.orunningplus.function.strava

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.hanks.htextview.typer.TyperTextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.view.them.ToolbarTextView

import com.bumptech.glide.Glide
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StravaResponeActivity : BaseActivity() {

    /**
     * Set in onSubscribe when getToken starts and cleared in onDestroy.
     */
    private var tokenDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_strava_respone
    }

    override fun initInfo() {
    }

    override fun initData() {

        val intent = intent
        val action = intent.action
        val client_id = OSportApplciation.getRemoteConfig().getString("strava_client_id")
        // When the remote config value is empty, the fixed id is used instead. toInt throws
        // NumberFormatException on a non-numeric value.
        val client_id_int = if (client_id.isNotEmpty()) client_id.toInt() else 50404
        var client_secret = OSportApplciation.getRemoteConfig().getString("strava_client_secret")
        if (client_secret.isEmpty())client_secret = " "

        // Intents with any other action show no result at all, so the message keeps its layout
        // text.
        if (Intent.ACTION_VIEW == action) {
            val data = intent.data
            AppLogger.log("授权返回   $data")
            if (data != null) {
                val queryStr: String? = data.query
                // A null query falls through without calling showRespone, so no result is shown.
                if (queryStr != null) {
                    if (queryStr.contains("code")) {
                        var code: String = ""
                        // Example: the query "state=x&code=abc&scope=read" splits into three
                        // pairs, and only "code=abc" matches, so code becomes "abc". If several
                        // pairs contain "code=", the last one wins. If none does, code stays empty
                        // and is still sent.
                        val split: Array<String> = queryStr.split("[&]".toRegex()).toTypedArray()
                        split.forEach {
                            if (it.contains("code=")){
                                code = it.replace("code=", "")
                            }
                        }
                        AppLogger.log("onCreate: code  $code \n  queryStr  $queryStr")
                        // The client id goes back to a string because StravaService takes every
                        // parameter as a String.
                        getToken(client_id_int.toString(), client_secret, code, "authorization_code")
                    } else {
                        showRespone(false)
                    }
                }
            } else {
                showRespone(false)
            }
        }

    }

    /**
     * Builds a Retrofit client for the Strava host and sends the POST on the io scheduler.
     * Callbacks are delivered on the main thread, and the result is reported through showRespone.
     */
    private fun getToken(clientId: String, clientSecret: String, code: String, grantType: String) {
        ApiClientFactory.retrofitBuilder.build("https://www.strava.com")
            .create(StravaService::class.java)
            .getToken(clientId, clientSecret, code, grantType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StravaTokenRespone> {
                override fun onComplete() {
                    AppLogger.log("Strava 授权完成")

                   // Success means the REFRESH_TOKEN just saved in onNext is non-empty. If no item
                   // arrived, the value saved by an earlier authorization decides instead.
                   if (SpHelper.getString("REFRESH_TOKEN","")!=""){
                       showRespone(true)
                   }else {
                       showRespone(false)
                   }
                }

                override fun onSubscribe(d: Disposable) {
                    tokenDisposable = d
                }

                override fun onNext(tokenRespone: StravaTokenRespone) {
                    // Joins the type and the token with one space, so type "Bearer" and token
                    // "abc" become "Bearer abc".
                    val token = tokenRespone.token_type + " " + tokenRespone.access_token
                    SpHelper.put("STRAVA_TOKEN",token)
                    // Overwrites any earlier refresh token, even with an empty one, which
                    // onComplete then reports as a failure.
                    SpHelper.put("REFRESH_TOKEN",tokenRespone.refresh_token)
                    AppLogger.log("获取到授权返回=  1 ${tokenRespone.token_type}")
                    AppLogger.log("获取到授权返回=   2 ${tokenRespone.refresh_token.isNotEmpty()}")
                }

                override fun onError(e: Throwable) {
                    AppLogger.log("onError:   e " + e.toString())
                    AppLogger.log("Strava 授权出错  e ${e.toString()}")
                    // Under the Rx contract onComplete does not follow an error, so this is the
                    // only result shown for a failed request.
                    showRespone(false)
                }
            })
    }

    override fun initView() {
        initToolbar(getString(R.string.strava_title),false)
        // Finishing after the start removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        findViewById<Button>(R.id.btn_check).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        themeColor()
    }

    fun showRespone(isSuccess: Boolean) {
        // runOnUiThread runs the block at once on the main thread, where the Rx callbacks already
        // arrive, and posts it from any other thread.
        runOnUiThread {
            if (isSuccess) {
                findViewById<TyperTextView>(R.id.tv_Respone_message).animateText(getString(R.string.strava_success));
                findViewById<Button>(R.id.btn_check).isEnabled = true
            } else {
                // Only the failure path swaps the image, so on success the image from the layout
                // stays.
                Glide.with(this).load(R.mipmap.strava_failed).into(findViewById<ImageView>(R.id.iv_respone))
                findViewById<TyperTextView>(R.id.tv_Respone_message).animateText(getString(R.string.strava_file));
                findViewById<Button>(R.id.btn_check).isEnabled = true
            }
        }
    }

    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        // Disposing cancels a request that is still running so that no callback touches the
        // destroyed views, and clearing the field drops the reference.
        tokenDisposable?.dispose()
        tokenDisposable = null
        super.onDestroy()
    }


    /**
     * Every colour falls back to white when its theme string is empty. Color.parseColor throws
     * IllegalArgumentException on a malformed non-empty string.
     */
    fun themeColor(){
        // 设置系统主题颜色
        getThemeColor()?.globalTextColor?.let {
            // The toolbar keeps its layout colours only in light mode with the theme named
            // "white". In every other case it takes the nav colours.
            if (!(ThemeManager.getInstance().isLightMode() && getThemeColor()?.themeName == "white")) {
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(if (TextUtils.isEmpty(getThemeColor()?.navTextColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navTextColor))
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(if (TextUtils.isEmpty(getThemeColor()?.navBackColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navBackColor))
            }
            // The body background uses navBackColor, so it matches the toolbar whenever the
            // toolbar is recoloured.
            findViewById<LinearLayout>(R.id.ll_strava_respone_bgk).setBackgroundColor(if (TextUtils.isEmpty(getThemeColor()?.navBackColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navBackColor))
            findViewById<TyperTextView>(R.id.tv_Respone_message).setTextColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor))
            findViewById<Button>(R.id.btn_check).setTextColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor))
        }
        // 'navImageColor' 导航图标颜色
        getThemeColor()?.navImageColor?.let {
            // The back icon is tinted only when a nav image colour exists and the theme is not
            // named "white".
            if (getThemeColor()?.themeName != "white") findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.navImageColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navImageColor))
        }

    }

}
