/*
 * Builds the custom watch-face screen: a toolbar, two tappable rows, and a three-column grid of
 * data dials supplied by a presenter, then recolours the screen from the current theme. initView
 * creates the presenter, fills the grid from its dial list and applies theme colours. initData
 * then asks the presenter to load data, so initView must run first or reading the lateinit
 * presenter throws. onRestart re-reads the dial list and swaps it into the same adapter. Theme
 * values come from themeColor and backGroundColorLists, which this class reads but does not
 * declare.
 */
package com.dradanor.orunningplus.function.dialSelect

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ZdDialModel
import com.dradanor.orunningplus.function.dialBg.DialBgCustomAdapter

import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.AppLogger

import kotlinx.android.synthetic.main.activity_dial_custom.*

class DialCustomActivity : BaseActivity(), DialCustomView2 {

    // Holds the grid's adapter; onRestart reuses this instance with setNewData instead of building
    // a new one.
    private var dialAdapter: DialBgCustomAdapter? = null

    // 数据表盘的集合
    lateinit var itemDialList: List<ZdDialModel>
    // Assigned only in initView; initData and onRestart dereference it, so both depend on initView
    // having run.
    lateinit var mPresenter: DialCustomPresenter


    override fun bindPresenter(p: DialCustomPresenter) {
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_dial_custom
    }


    override fun initInfo() {

    }

    override fun initData() {
        mPresenter.loadData()
    }

    override fun initView() {

        // The presenter receives this activity as its view, so it can call back through
        // DialCustomView2.
        mPresenter = DialCustomPresenterImpl(this)
        val title = getString(R.string.custom_clockface)
        initToolbar(title, true)

        ll_dial_custom_design.setOnClickListener(DesignClickListener(this))
        ll_dial_custom_gallery.setOnClickListener(GalleryClickListener(this))


        // ----------------- 数据表盘 -----------------
        itemDialList = mPresenter.getDialList()
        AppLogger.logWriter.log("数据表盘数组： $itemDialList")
        // The adapter is built around the list fetched just above, and that list is shown until
        // onRestart replaces it.
        dialAdapter = DialBgCustomAdapter(R.layout.item_dial_bg_custom, itemDialList)
        for (model in itemDialList) {
            AppLogger.logWriter.log("initRecycleView $model")
        }
        dialAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Three columns per row, so for example seven dials fill rows of 3, 3 and 1.
        rv_dial_custom.layoutManager = GridLayoutManager(this, 3)

        // Child-view clicks and whole-item clicks go to separate listeners; the child listener
        // receives this activity.
        dialAdapter?.setOnItemChildClickListener(DialItemChildClickListener(this))
        dialAdapter?.onItemClickListener = DialItemClickListener
        rv_dial_custom.adapter = dialAdapter


        // Theme recolouring runs only when the theme defines a global text colour; otherwise the
        // layout's own colours and background stay unchanged.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The white theme in light mode keeps the default toolbar and text colours.
            if (themeColor?.themeName == "white" && isLightMode) {

            } else {
                toolbar.setBackgroundColor(
                    ThemeColorHelper.getColor(
                        themeColor?.navBackColor
                    )
                )// 设置背景色
                toolbar_title.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.navTextColor
                    )
                ) // 设置字体颜色
                my_design_title.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
                my_design_content.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
                gallery_title.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
                gallery_content.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
                my_custom_made_title.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
                tv_dial_custom_describe.setTextColor(
                    ThemeColorHelper.getColor(
                        themeColor?.globalTextColor
                    )
                )
            }

            // Exactly two entries give a left-to-right gradient; any other count, including a null
            // or empty list, takes the single-colour branch below.
            if (backGroundColorLists?.size == 2) {//渐变色
                val colors = intArrayOf(
                    backGroundColorLists?.get(0).let {
                        // An empty or missing value falls back to white; any other value must be a
                        // colour string that Color.parseColor accepts.
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }, backGroundColorLists?.get(1).let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                activity_dial_custom_bg.background = gradientDrawable
            } else {//单色
                // Only the first entry is used here. A three-entry list paints its first colour
                // flat, and a null or empty list gives white because getOrNull returns null.
                activity_dial_custom_bg.setBackgroundColor(
                    backGroundColorLists?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
            }
        }


        // The back-arrow tint needs a navImageColor and is skipped for the white theme in any
        // mode, unlike the text colours above, which the white theme skips only in light mode.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(
                    themeColor?.navImageColor.let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(this, R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
            }
        }

    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Assigning the fresh list to itemDialList before calling setNewData keeps the field and the
    // adapter's data pointing at the same list.
    override fun onRestart() {
        super.onRestart()
        // 重新获取数据，方便刷新界面
        mPresenter.getDialList().let { itemDialList = it }
        // 更新表盘数据
        dialAdapter?.setNewData(itemDialList)
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }


}
