/*
 * City weather screen in a view/presenter split. initData creates a WeatherPresenterImpl, attaches
 * this activity as its WeatherView and asks it to load weather. The presenter answers through
 * showWeather, onWeatherLoaded and onWeatherLoadFailed, which replace the adapter's rows and show
 * alerts. Submitting a query in the search field shows a progress alert and then calls
 * searchWeather. onDestroy detaches the presenter only if it was ever created. Theme colours
 * restyle the toolbar, the back icon and the background, falling back to white for empty colours.
 */
package com.dradanor.orunningplus.function.weather

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.SearchView

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.LocalWeatherBean

import com.dradanor.orunningplus.function.weather.WeatherBackClickListener
import com.dradanor.orunningplus.function.weather.WeatherItemClickListener
import com.dradanor.orunningplus.function.weather.WeatherPresenter
import com.dradanor.orunningplus.function.weather.WeatherPresenterImpl
import com.dradanor.orunningplus.function.weather.WeatherView
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_weather_select.*

class WeatherSelectActivity : BaseActivity(), WeatherView {
    // Set only in initData; onDestroy checks isInitialized so that destroying the activity before
    // then does not throw UninitializedPropertyAccessException.
    lateinit var mPresenter: WeatherPresenter
    // Empty list given to the adapter when it is created; results arrive later through setNewData.
    private var weatherList: MutableList<LocalWeatherBean> = arrayListOf()
    private var weatherAdapter: WeatherAdapter? = null
    private var selectedWeather: LocalWeatherBean? = null


    override fun onClick(v: View) {
    }

    override fun initInfo() {

    }

    override fun getLayoutId(): Int = R.layout.activity_weather_select

    override fun initData() {
        mPresenter = WeatherPresenterImpl()
        mPresenter.attachView(this)
        mPresenter.loadWeather()
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_weather), true)
        rv_weather.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no rows. If the presenter answers while weatherAdapter is still
        // null, the ?. calls below do nothing.
        weatherAdapter = WeatherAdapter(R.layout.item_weather, weatherList)
        weatherAdapter?.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        rv_weather.adapter = weatherAdapter
        weatherAdapter?.setOnItemClickListener(WeatherItemClickListener(this))
        // Expands the search field at once; clearFocus then leaves it without input focus when the
        // screen opens.
        sv_city.onActionViewExpanded()
        sv_city.clearFocus()
        sv_city.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView also run its default submit handling after the
            // alert and the search request.
            override fun onQueryTextSubmit(query: String): Boolean {
                showAlert(
                    OSportApplciation.getContext().resources.getString(R.string.weather_ing), true, R.mipmap.today_settings,false
                )
                mPresenter.searchWeather(query)
                return false
            }

            // Returning false on every change means typing alone starts no search; only submit
            // does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        if (themeColor?.globalTextColor != null) {
            //初始化是否是黑暗模式
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // As on the unit screen, the white theme in light mode keeps the default toolbar
            // colours.
            if (!(isLightMode && themeColor?.themeName.equals("white"))) {
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navTextColor))
            }
            // Exactly two colours give a gradient. An empty or missing colour falls back to white;
            // any other value goes through Color.parseColor.
            if (backGroundColorLists!=null&&backGroundColorLists!!.size==2) {
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,intArrayOf(if (TextUtils.isEmpty(backGroundColorLists?.get(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),if (TextUtils.isEmpty(backGroundColorLists?.get(1))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.get(1))))
                ll_weather_bgk.background = drawable
            }else{
                ll_weather_bgk.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
        if (themeColor?.navImageColor!=null) {
            // The white theme skips the back icon tint in both modes.
            if (!themeColor?.themeName.equals("white")) {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navImageColor))
            }
        }
        iv_back.setOnClickListener(WeatherBackClickListener(this))
    }

    // Replaces the rows without showing any alert, unlike onWeatherLoaded.
    override fun showWeather(list: List<LocalWeatherBean>) {
        weatherAdapter?.setNewData(list)
    }

    override fun onWeatherLoaded(list: List<LocalWeatherBean>) {
        // An empty result shows the search-error alert and returns early, leaving the current rows
        // in place.
        if (list.isEmpty()) return showAlert(getString(R.string.city_search_error), false, R.mipmap.icon_fail, true)
        showAlert(OSportApplciation.getContext().resources.getString(R.string.weather_success),
            false,
            R.mipmap.icon_success, true)
        weatherAdapter?.setNewData(list)
    }

    override fun onWeatherLoadFailed(msg: String?) {
        // msg is not shown; every failure gets the same generic fail alert.
        showAlert(OSportApplciation.getContext().resources.getString(R.string.weather_fail), false, R.mipmap.icon_fail, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
