/*
 * Shows a two-column grid of theme preview tiles fetched from a remote service and lets the user
 * pick and apply one. initView starts requestThemeColor, styles the screen from the current theme
 * and builds the adapter. The network response replaces the cached theme rows in Realm, fills
 * themeNames and data, and hands data to the adapter with the stored THEME index checked. A tile
 * tap rereads the cached rows and rebuilds data with only the tapped index checked, recording it
 * in CheckedPosition. The confirm button writes CheckedPosition to the THEME preference, refreshes
 * ThemeColorHelper and restarts MainActivity.
 */
package com.dradanor.orunningplus.function.themeColor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.function.main.MainActivity
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.findAll
import com.vicpin.krealmextensions.save

import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger


import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_display_set_theme.*

/**
 * 主题设置
 */
class DisplaySetThemeActivity : BaseActivity() {
    private var mLayoutManager: LinearLayoutManager? = null
    var currType = SpHelper.getInt("TODAY_TYPE", 3)
    // Starts at the stored THEME index (default 2), so confirming without tapping a tile writes
    // the same value back.
    var CheckedPosition=SpHelper.getInt("THEME",2)//当前选的样式
    var data: MutableList<DataPathCheckedBean> = ArrayList()//所有的block默认的Checked
    // Index whose check mark the response marks and a tap clears; it is read from the preference
    // once, when the activity is created.
    var lastSeleted=SpHelper.getInt("THEME",2)//上一次选择的
    var themeNames: MutableList<String?> = ArrayList()//后台请求的数据
    var displaySetThemeAdapter: DisplaySetThemeAdapter? = null
    private var themeDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_display_set_theme
    }

    override fun initView() {
        requestThemeColor()
        val displaySetTheme: String = getString(R.string.dispaly_them)
        initToolbar(displaySetTheme,true)
        themeColor()
        tv_display_set_theme_negtive_positive.setOnClickListener { view ->
            SpHelper.put("THEME", CheckedPosition)
            ThemeColorHelper.refresh()
            startToNewTask(MainActivity::class.java)
        }
        setDisplayThemeAdapter()

    }

    override fun initData() {

    }

    private fun setDisplayThemeAdapter() {


        // The response is delivered on the main thread only after initView returns, so this clear
        // runs before requestThemeColor's callback fills data, and the adapter already exists when
        // setNewData is called.
        data.clear()

        displaySetThemeAdapter = DisplaySetThemeAdapter(R.layout.item_theme_color, data)
        displaySetThemeAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        displaySetThemeAdapter?.setOnItemChildClickListener { adapter, view, position ->
            // Read from the database at the tap, after requestThemeColor has saved the server's
            // rows, so indices line up with themeNames.
            val allThemeColor: MutableList<DataColorBean?> = DataColorBean().findAll().toMutableList()
            val size = allThemeColor.size
            val beans = displaySetThemeAdapter?.data
            if (beans != null) {
                val size = beans.size
                val lastSeleted = lastSeleted
                // The bounds check skips clearing when the stored index is outside the current
                // list, for example THEME=2 with only two tiles.
                if (lastSeleted >= 0 && lastSeleted < size) { beans[lastSeleted].isSelete = false }
                beans[position].isSelete = true
                CheckedPosition = position
                data.clear()
                val themeNames = themeNames.toMutableList()
                // Rebuilds every tile from the length of themeNames but takes image paths from
                // allThemeColor, so both lists must line up index for index.
                for (j in themeNames.indices) {
                    // Example: with four themes and a tap on position 1, data becomes false, true,
                    // false, false.
                    if (j == position) {
                        data.add(DataPathCheckedBean(allThemeColor[j]?.imagePath, true))
                    } else {
                        data.add(DataPathCheckedBean(allThemeColor[j]?.imagePath, false))
                    }
                }
                displaySetThemeAdapter?.notifyDataSetChanged()
            }
        }
        // Two tiles per row, with vertical scrolling always allowed.
        val mLayoutManager = object : GridLayoutManager(this@DisplaySetThemeActivity, 2) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        rv_dial.layoutManager = mLayoutManager
        rv_dial.adapter = displaySetThemeAdapter
    }
    private fun requestThemeColor() {
        val url = OSportApplciation.getRemoteConfig().getString("otav2_url")
        // The URL comes from remote config, and any non-empty URL containing "http" passes, which
        // also covers "https"; otherwise no request is made and the grid stays empty.
        if (url.isNotEmpty() && (url.contains("https") or url.contains("http"))) {
            val service: ThemeService = ApiClientFactory.retrofitFor(url).create(ThemeService::class.java)
            val pkgName = ThemeColorHelper.currentPackage(this)
            val apkVer = ThemeColorHelper.getVersionCode(this).toString()
            // Sent as the clientType query parameter.
            val tag: String = "1"
            themeDisposable = service.requestDial(pkgName, apkVer, tag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val list: List<DataColorBean>? = it.data
                        if (list != null) {
                            //删除数据库
                            DataColorBean().deleteAll()
                            val size2 = list.size
                            //把数据存到数据库
                            for (index in 0 until size2) {
                                val theme = list[index]
                                theme.save()
                            }
                            val size = list.size
                            for (index in 0 until size) {
                                // Appends without clearing, so a second response in the same
                                // activity would double themeNames.
                                themeNames.add(list[index].themeName)

                            }
                            val themeNames: MutableList<String?> = themeNames.toMutableList()
                            for (index in themeNames.indices) {
                                // Example: five themes with THEME stored as 2 give five tiles,
                                // with only the third checked.
                                if (index == lastSeleted) {
                                    data.add(DataPathCheckedBean(list[index].imagePath, true))
                                } else {
                                    data.add(DataPathCheckedBean(list[index].imagePath, false))
                                }
                            }
                            displaySetThemeAdapter?.setNewData(data)
                        }
                    }, {
                        // Failures are only logged, so data stays empty and no tiles appear.
                        AppLogger.log("key 测试失败 " + it.message)
                    }, {
                        AppLogger.log("key 测试完成")
                    })
        }
    }

   override fun onClick(v: View) {



    }

   override fun initInfo() {}

    override fun onDestroy() {
        // Disposing stops a late response from touching views after the activity is gone.
        themeDisposable?.dispose()
        themeDisposable = null
        super.onDestroy()
    }

    fun themeColor() {
        //先确定主题是白色还是黑色的
        //设置toolbar 的颜色
        if (getThemeColor()?.globalTextColor!=null){
            val isLightMode: Boolean = ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its layout colors only for the "white" theme in light mode;
            // otherwise it takes navBackColor and navTextColor, defaulting to white.
            if (!(getThemeColor()?.themeName == "white" && isLightMode)) {
                // An empty or missing navBackColor falls back to white.
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(getThemeColor()?.navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        getThemeColor()?.navBackColor)
                )
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(getThemeColor()?.navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        getThemeColor()?.navTextColor)
                )
            }


            //页面的背景特殊处理
            val mGradientDrawable: GradientDrawable
            // Exactly two background colors give a left-to-right gradient; any other count uses
            // the first entry, or white when it is missing or empty.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()!!.size == 2) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // each non-empty entry must be a valid color string.
                val list = intArrayOf(if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getBackGroundColorLists()?.get(0)),
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getBackGroundColorLists()?.get(1)))
                mGradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    list
                )
                ll_display_set_theme_bgk.setBackground(mGradientDrawable)
            } else {
                ll_display_set_theme_bgk.setBackgroundColor(if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }

        if(getThemeColor()?.navImageColor != null){
            // The back icon is tinted only when navImageColor is present and the theme is not
            // "white".
            if (getThemeColor()?.themeName !="white" ){
                //图片色值的调整
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(getThemeColor()?.navImageColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        getThemeColor()?.navImageColor))
            }

        }





    }
}
