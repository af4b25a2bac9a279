/*
 * Shows the watch-face background choices in a three-column grid and colours the screen from the
 * current theme. initView reads the saved dial record and picks a square or round presenter from
 * its screen type. It then asks that presenter for the background list and gives that same list to
 * both the grid adapter and the click listener. initData then starts the presenter. The toolbar,
 * back icon and page background take their colours from the theme data, and fall back to white
 * wherever a colour string is empty.
 */
package com.dradanor.orunningplus.function.dialBg

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst
import com.dradanor.orunningplus.function.dialBg.DialBgItemClickListener
import com.dradanor.orunningplus.function.dialBg.DialBgPresenter
import com.dradanor.orunningplus.function.dialBg.DialBgRoundPresenter
import com.dradanor.orunningplus.function.dialBg.DialBgSquarePresenter
import com.dradanor.orunningplus.function.dialBg.DialBgView
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_dial_bg.*

class DialBgActivity : BaseActivity(), DialBgView {
    // Assigned in initView and read by initData, so initView must run first or reading this
    // lateinit property throws.
    lateinit var mPresenter: DialBgPresenter

    // Left empty: the presenter is chosen and stored in initView instead.
    override fun setPresenter(p: DialBgPresenter) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dial_bg
    }

    override fun initData() {
        mPresenter.start()
    }

    override fun initInfo() {
    }

    override fun initView() {
        // Stored dial info, or a new record when none is saved yet
        var dialInfo = ZdDialInfo().queryFirst()
        if (dialInfo == null) {
            dialInfo = ZdDialInfo()
            // Only the screen type of this record is used below, and this method does not save the
            // new record.
            dialInfo.id = dialInfo.incrementaID()
        }
        // The presenter is chosen from the saved screen type: 0 (a square screen, as the dial
        // screens read it) gives the square presenter, any other value the round one.
        mPresenter =
            if (dialInfo.screenType == squareScreenType) DialBgSquarePresenter(
                this
            ) else DialBgRoundPresenter(
                this
            )


        initToolbar(getString(R.string.watchface_mydesign), true)

        // The contents depend on which presenter was picked above.
        val dataList = mPresenter.getDialBgList()
        val adapter = DialBgAdapter(R.layout.item_dial_bg, dataList)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        rv_dial_bg.layoutManager = (GridLayoutManager(this, 3))
        // The listener gets the same list instance as the adapter, so a clicked position indexes
        // the item drawn there.
        adapter.onItemClickListener =
            DialBgItemClickListener(
                this,
                dataList
            )
        rv_dial_bg.adapter = adapter



        // The toolbar is recoloured only when the theme has a global text colour, and even then it
        // is skipped for the white theme in light mode. An empty nav colour falls back to white,
        // while a non-empty malformed one makes Color.parseColor throw.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                val navBackColor = getThemeColor()?.navBackColor
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(navBackColor)) ContextCompat.getColor(this, R.color.white)
                    else Color.parseColor(navBackColor))
                val navTextColor = getThemeColor()?.navTextColor
               toolbar_title.setTextColor(
                   if (TextUtils.isEmpty(navTextColor)) ContextCompat.getColor(this, R.color.white)
                   else Color.parseColor(navTextColor))
            }
        }




        // Unlike the toolbar, the back-icon tint ignores light mode and is skipped for the white
        // theme in either mode.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                val navImageColor = getThemeColor()?.navImageColor
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(this, R.color.white)
                    else Color.parseColor(navImageColor))
            }
        }

        // Exactly two colours give a left-to-right gradient: for example, ["#000000", "#FFFFFF"]
        // fades from black to white. Any other size sets a solid colour below.
        if (backGroundColorLists!=null &&  backGroundColorLists!!.size == 2) {
            val startColor = backGroundColorLists?.get(0)
            val endColor = backGroundColorLists?.get(1)
            val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                if (TextUtils.isEmpty(startColor)) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(startColor),
                if (TextUtils.isEmpty(endColor)) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(endColor)))
            ll_diagnostics_bg_bgk.background = gd
        }else if (backGroundColorLists != null) {
            // Without a theme's colours (no list) the layout's background stays.
            val firstColor = backGroundColorLists?.getOrNull(0)
            ll_diagnostics_bg_bgk.setBackgroundColor(
                if (TextUtils.isEmpty(firstColor)) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(firstColor))
        }
    }

    override fun onClick(v: View) {
    }


    companion object {
        /**
         * Screen type value that selects the square presenter.
         */
        const val squareScreenType = 0
    }
}
