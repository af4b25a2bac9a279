/*
 * Shows one day's blood pressure readings. initView reads the day from the launching intent and
 * sets up the date selector, the list and the theme colours. initData creates the presenter,
 * attaches this screen as its view and asks for that day's data. The presenter answers through
 * showBPData, which refills the bpList shared by the list adapter and the av_BP view, and through
 * showBPSummary, which fills the highest and lowest labels. Picking another day in the selector
 * stores that date and asks the presenter again.
 */
package com.dradanor.orunningplus.function.details.bpDeatails

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import de.hdodenhof.circleimageview.CircleImageView
import com.dradanor.orunningplus.function.details.bpDeatails.BPPresenter
import com.dradanor.orunningplus.function.details.bpDeatails.BPPresenterImpl
import com.dradanor.orunningplus.function.details.bpDeatails.BPView
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_b_p_details.*
import java.util.Date

class BPDetailsActivity:BaseActivity(), BPView{

    lateinit var mPresenter: BPPresenter
    /**
     * Starts as the current time; initView replaces it with the intent's day, so initData's first
     * request uses that day only if initView has run before it.
     */
    var date= Date()
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it changes the
     * adapter's data in place.
     */
    private val bpList=ArrayList<BPBean>()
    private var adapter:BPDetailsAdapter?=null

    override fun showBPData(list: List<BPBean>) {
        bpList.clear()
        bpList.addAll(list)
        // The adapter is null until initView creates it; data arriving before that only fills
        // bpList and the av_BP view.
        adapter?.setNewData(bpList)
        av_BP.setBPData(bpList)
    }

    override fun showBPSummary(maxBp: String, maxTime: String, minBp: String, minTime: String) {
        tv_bp_lowest.text=minBp
        tv_bp_lowest_time.text=minTime
        tv_bp_highest.text=maxBp
        tv_bp_highest_time.text=maxTime
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_b_p_details
    }

    override fun initData() {
        mPresenter= BPPresenterImpl()
        mPresenter.attachView(this)
        mPresenter.loadBPData(date)
    }

    override fun initInfo() {

    }

    override fun initView() {
        // Falls back to the current time when the intent has no "TodayDate" extra.
        date= Date(intent.getLongExtra("TodayDate",Date().time))
        dsv_day.setDayTime(date)
        initToolbar(getString(R.string.str_main_bp),true)
        rv_BP.layoutManager= LinearLayoutManager(this)
        adapter= BPDetailsAdapter(R.layout.item_blood_pressure, bpList)
        adapter?.openLoadAnimation(4)
        rv_BP.adapter=adapter
        // Keeps date in step with the selector, so each later load uses the day the user picked.
        dsv_day.setListener(object:DateSelectView.onDateChageListener{
            override fun OnChage(date: Date) {
                this@BPDetailsActivity.date=date
                mPresenter.loadBPData(this@BPDetailsActivity.date)
            }
        })

        val themeColor = getThemeColor()
        // Theme colours are applied only when the theme defines a global text colour; otherwise
        // the layout's own colours stay.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Nav colors are applied unless the theme is "white" while day mode is on; then the
            // toolbar keeps its layout colors.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                toolbar_title.setTextColor(
                    getThemeColor()?.navTextColor.let {
                        // A null or empty value falls back to white; any other value is parsed as
                        // a color string.
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    }
                )
                toolbar.setBackgroundColor(
                    getThemeColor()?.navBackColor.let {
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    }
                )
            }

            // The values use the global text colour, while the captions and times below use the
            // gray text colour.
            tv_bp_lowest.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_bp_highest.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_bp_blood.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_bp_lowests.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_bp_lowest_time.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_bp_highests.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_bp_highest_time.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))

            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))

            // Two background colors form a horizontal gradient, otherwise the first one is used
            if (getBackGroundColorLists()?.size == 2) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_bp_bgk.background = gradientDrawable
            } else {
                // getOrNull keeps an empty list from throwing; with three colours, for example,
                // only the first one is used.
                ll_bp_bgk.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }

        }
        // The back and date-arrow icons are tinted only when navImageColor is set and the theme is
        // not "white". These returns skip only the tints, because all other theming is done above.
        if (getThemeColor()?.navImageColor == null) return
        if (getThemeColor()?.themeName == "white") return

        iv_back.setColorFilter(
            getThemeColor()?.navImageColor.let {
                // Same fallback as for the toolbar: a null or empty value gives white, and any
                // other value is parsed as a colour string.
                if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
            }
        )
        dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
            getThemeColor()?.navImageColor.let {
                if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
            }
        )
        dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
            getThemeColor()?.navImageColor.let {
                if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
            }
        )

    }

    /**
     * Clicks are not handled on this screen.
     */
    override fun onClick(v: View) {

    }

}
