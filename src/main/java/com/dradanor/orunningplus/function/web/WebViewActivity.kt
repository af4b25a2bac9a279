/*
 * Shows one web page in an AgentWeb view inside fl_main, taking the address from the
 * DialStorage.KEY_URL extra and the toolbar title from the "activity_action_title" extra. initData
 * builds and tunes the web view, and initView applies the theme colours. A back press first steps
 * back through the page history. When the title is the FAQ string, leaving the screen also opens
 * FeedBackActivity.
 */
package com.dradanor.orunningplus.function.web

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.just.agentweb.AgentWeb
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.LocaleUtils
import kotlinx.android.synthetic.main.activity_web_view.*
import com.dradanor.orunningplus.utils.ThemeColorHelper

class WebViewActivity : BaseActivity() {

    companion object {
        const val LOG_LEVEL = 0
    }

    /**
     * Stays null until initData finds a URL extra, which is why every lifecycle method null-checks
     * it.
     */
    var agentWeb: AgentWeb? = null

    /**
     * Opens FeedBackActivity only when the title extra equals the localized FAQ string; a missing
     * intent or title does nothing. Both exit paths, onBackPressed and the home menu item, call it
     * before the screen closes.
     */
    fun checkFaq() {
        if (intent == null || intent.getStringExtra("activity_action_title") == null) {
        } else if (intent?.getStringExtra("activity_action_title") == OSportApplciation.getContext().resources.getString(R.string.faq)) {

            startTo(FeedBackActivity::class.java)

        }
    }

    override fun onBackPressed() {
        checkFaq()
        super.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun initData() {
        AppLogger.log("initData $intent")
        if (intent != null) {

            // Without this extra no web view is created, so fl_main stays empty and agentWeb stays
            // null.
            var url = intent.getStringExtra(DialStorage.KEY_URL)
            if (url != null) {
                val client = object : WebViewClient() {}
                if (intent != null && intent.getStringExtra("activity_action_title") != null) {//隐私政策逻辑单独拦截
                    if (intent.getStringExtra("activity_action_title") == OSportApplciation.getContext().resources.getString(R.string.settings_privacy_policy)) {
                        val theme = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                        if (theme == "com.dradanor.silvercrestwatch") {//该客户端使用本地多语言隐私政策页面，没有对应语言时用英文
                            val lan = LocaleUtils.current().getLanguage()


                            url = "file:///android_asset/html/%s/privacy_policy.htm".format(lan)

                            val files = OSportApplciation.getContext().assets.list("html")
                            if (!(files != null && files!!.contains(lan))) {
                                url = "file:///android_asset/html/en/privacy_policy.htm"
                            }
                        }
                    }
                }

                // Creates a WebView that fills fl_main, with AgentWeb's default progress indicator
                // and the client above, shows layout_webview_error when the main frame fails, then
                // starts loading url.
                agentWeb =
                    AgentWeb.with(this).setAgentWebParent(fl_main,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    ).useDefaultIndicator().setWebViewClient(client)
                        .setMainFrameErrorView(R.layout.layout_webview_error, -1).createAgentWeb()
                        .ready().go(url)
                AppLogger.log("WebViewActivity 访问  $url")
                //WebView 缓存, 默认 采用 LOAD_DEFAULT 策略
                val settings: WebSettings? = agentWeb?.getWebCreator()?.getWebView()?.getSettings()
                settings?.setCacheMode(WebSettings.LOAD_DEFAULT);
                //自适应屏幕
                settings?.setUseWideViewPort(true);
                settings?.setDisplayZoomControls(false);
                settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings?.setLoadsImagesAutomatically(true);
                settings?.setNeedInitialFocus(true);
                settings?.setUseWideViewPort(true);
                settings?.setJavaScriptEnabled(true);
                settings?.setLoadWithOverviewMode(true);
                settings?.setDomStorageEnabled(true);
                settings?.setBuiltInZoomControls(true)
                settings?.setSupportZoom(true);//支持缩放
                settings?.setAllowFileAccess(true)
                // Scripts in file pages may not read other file URLs or content from other
                // origins.
                settings?.setAllowFileAccessFromFileURLs(false)
                settings?.setAllowUniversalAccessFromFileURLs(false)
                // Consumes the key only on the back key-down and only when agentWeb.back() steps
                // back in the history. Otherwise the key reaches the activity, whose onBackPressed
                // runs the FAQ check.
                agentWeb?.getWebCreator()?.getWebView()?.setOnKeyListener { _, keyCode, event ->
                    //返回键优先回退网页历史
                    keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && agentWeb?.back() == true
                }
            }
        }
    }

    override fun onClick(v: View) {
    }

    override fun initToolbar(title: String, isBack: Boolean) {
        super.initToolbar(title, isBack)

        iv_back.setOnClickListener { onBackPressed() }


    }

    override fun initView() {
        var title = ""
        if (intent != null) {
            title = intent?.getStringExtra("activity_action_title") ?: ""
        }

        initToolbar(title, true)
        // The toolbar is coloured only when the theme defines globalTextColor and it is not the
        // white theme in light mode. An empty nav colour falls back to white, and a malformed
        // colour string makes Color.parseColor throw.
        if (getThemeColor()?.globalTextColor != null) {
            if (!("white" == getThemeColor()?.themeName && ThemeManager.getInstance().isLightMode())) {//如果主题是white并且亮版本不设置颜色
                toolbar_title.setTextColor(if (TextUtils.isEmpty(
                        getThemeColor()?.navTextColor
                    )
                ) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navTextColor))
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(
                        getThemeColor()?.navBackColor
                    )
                ) ContextCompat.getColor(this, com.just.agentweb.R.color.white) else Color.parseColor(getThemeColor()?.navBackColor))
            }
        }

        // The back icon tint is skipped for the white theme in either mode; an empty navImageColor
        // tints it white.
        if (getThemeColor()?.navImageColor != null) {
            if ("white" != getThemeColor()?.themeName) {//如果主题是white不设置颜色
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navImageColor
                        )
                    ) ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                    else Color.parseColor(getThemeColor()?.navImageColor)
                )
            }
        }
    }

    override fun initInfo() {
    }

    /**
     * Pause, resume and destroy are forwarded so the embedded WebView follows the activity
     * lifecycle.
     */
    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * The home button runs the FAQ check and finishes the activity, then passes the item to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                checkFaq()
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
