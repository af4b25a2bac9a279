/*
 * Shows a screen that, when the launching intent carries non-empty CompanyName and CompanyUrl
 * extras, fills a message from the shield_tip string with the name reversed. It then underlines
 * that reversed name and colours it blue, and makes a tap on the message open the URL in
 * WebViewActivity. onCreate sets the layout before calling initView, because every find lookup
 * needs the inflated views. The OK button starts MainActivity whether or not the extras were
 * present.
 */
package com.dradanor.osportplus.function.shield

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dradanor.osportplus.Exception.Slog
import com.dradanor.osportplus.R
import com.dradanor.osportplus.base.BaseActivity
import com.dradanor.osportplus.function.web.WebViewActivity
import com.dradanor.osportplus.main.MainActivity
import com.dradanor.osportplus.utils.Constants
import com.dradanor.osportplus.view.ThemeTextView

import org.jetbrains.anko.find

class ShieldActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shield)

        initView()
    }

    /**
     * Hides the left menu image and blanks the title so only the back icon shows; the toolbar is
     * installed as the support action bar before the navigation icon is set.
     */
    private fun initToobar(){
        val toolbar = find<Toolbar>(R.id.toolbar_main)
        val leftMenuImg = find<ImageView>(R.id.toolbar_main_img_left_menu)
        leftMenuImg.visibility = View.GONE
        toolbar.title = ""
        val titleView = find<TextView>(R.id.toolbar_main_title)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.mipmap.back)
    }

    override fun initView() {
        initToobar()

        val name = intent.getStringExtra("CompanyName")
        val url = intent.getStringExtra("CompanyUrl")
        Slog.d("initView  CompanyName $name  CompanyUrl  $url")
        // If either extra is null or empty, the message keeps its layout text and gets no click
        // listener.
        if (!name.isNullOrEmpty() && !url.isNullOrEmpty()){
            val tip = getString(R.string.shield_tip)
            // For a name of "abc", the value formatted into shield_tip is "cba", and that same
            // reversed value is passed to formartStr so its indexOf search can find it.
            val  string = String.format(tip, name.reversed())
            val tvMessage = find<ThemeTextView>(R.id.tv_message)
            tvMessage.text = formartStr(string, name.reversed())

            // The listener is on the whole TextView, not the span, so a tap anywhere on the
            // message opens the URL.
            find<ThemeTextView>(R.id.tv_message).setOnClickListener {
                Slog.d("点击事件")
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(Constants.Intent_URI, url)
                startActivity(intent)
            }
        }

        find<Button>(R.id.btn_ok).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * 格式化特定字符串
     */
    private fun formartStr(tip: String, url: String): SpannableString {
        // Only the first occurrence is styled, and end is exclusive: for the text "see cba now"
        // and "cba", start is 4 and end is 7.
        val start = tip.indexOf(url)
        val end = start + url.length
        Slog.d("tip $tip   url  $url  start $start  end  $end")
        val span = SpannableString(tip)
        // onClick is empty, so taps are handled only by the TextView listener set in initView.
        val clickSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        span.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        Slog.d("")
        return span
    }
}
