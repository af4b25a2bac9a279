/*
 * Shows past breast-check days in a list after applying the current theme to the toolbar, the
 * background and the back icon. All of the work happens in initView. It styles the screen from
 * themeColor and backGroundColorLists, then loads every stored BreastHistoryTimeBean from Realm.
 * It keeps only the entries whose day has already begun and hands that list to
 * BreastHistoryAdapter. initInfo, initData and onClick are empty, so nothing on this screen
 * depends on them.
 */
package com.dradanor.orunningplus.function.breast

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BreastHistoryTimeBean
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager
import com.vicpin.krealmextensions.queryAll
import java.util.Calendar

class BreastDetectionHistoryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_breast_detection_history

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    override fun initView() {
        initToolbar(OSportApplciation.getContext().resources.getString(R.string.breast_detection_history), true)
        val toolbar = findViewById<RelativeLayout>(R.id.toolbar)
        // Theming runs only when a theme is loaded and that theme defines globalTextColor;
        // otherwise every view keeps its layout colours.
        themeColor?.takeIf { it.globalTextColor != null }?.let {
            // In light mode with the theme named white, the toolbar and title keep their layout
            // colours. In any other case, an empty nav colour falls back to white instead of being
            // parsed.
            if (ThemeManager.getInstance().isLightMode() && it.themeName == "white") {
                //白夜间模式
            } else {
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(it.navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it.navBackColor))
                findViewById<TextView>(R.id.toolbar_title).setTextColor(if (TextUtils.isEmpty(it.navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it.navTextColor))
            }

            val bgColor = backGroundColorLists
            // Exactly two background colours produce a left-to-right gradient, and an empty entry
            // in either position becomes white.
            if (bgColor != null && bgColor.size == 2) {
                val bgColorsList = intArrayOf(
                    if (TextUtils.isEmpty(bgColor[0])) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor[0]
                    ),
                    if (TextUtils.isEmpty(bgColor[1])) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor[1]
                    )
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, bgColorsList)
                findViewById<LinearLayout>(R.id.breast_detection_history_ll).background =
                    gradientDrawable
            } else {
                // Any other count uses the first colour as a solid fill. It uses white when the
                // list is null, is empty, or has a blank first entry.
                findViewById<LinearLayout>(R.id.breast_detection_history_ll).setBackgroundColor(
                    if (bgColor.isNullOrEmpty() || TextUtils.isEmpty(bgColor[0])) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor[0]
                    )
                )


            }

            if (it.navImageColor != null) {
                // The back arrow is tinted only for themes not named white, and an empty
                // navImageColor means white.
                if (it.themeName != "white") {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(it.navImageColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        it.navImageColor
                    ))
                }
            }
        }

        findViewById<RecyclerView>(R.id.breast_detection_history_rv).layoutManager =
            LinearLayoutManager(this@BreastDetectionHistoryActivity)
        val history = BreastHistoryTimeBean().queryAll()

        AppLogger.log("乳房检测历史：$history")
        val filterData = ArrayList<Any>()
        history.forEach {

            // This builds each entry's day at local midnight. The month is stored 1-based, so one
            // is subtracted to match Calendar's 0-based month.
            val time = Calendar.getInstance().apply {
                set(it.year, it.month - 1, it.day, 0, 0)
            }
            // Entries dated after the current moment are dropped, so a saved upcoming exam day
            // appears only once that day has started. For example, an entry for tomorrow is hidden
            // today and shown from midnight on.
            if (System.currentTimeMillis() >= time.time.time) {
                filterData.add(it)
            }
        }
        AppLogger.log("filterData："+filterData.size)
        val mAdapter = BreastHistoryAdapter(R.layout.item_breast_history_time, filterData)
        findViewById<RecyclerView>(R.id.breast_detection_history_rv).adapter = mAdapter
    }
}
