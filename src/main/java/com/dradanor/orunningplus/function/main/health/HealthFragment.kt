/*
 * Shows a day's ECG recordings in a pull-to-refresh list. An EcgPresenterImpl is attached in
 * initInjector, and lazyLoadData asks it for the recordings of date. Its answer comes back through
 * showEcgs, which ends the refresh and hands the list to ECGAdapter. initView wires the
 * calibration button, the refresh gesture and the date selector to listener objects that receive
 * this fragment, and it colours the views from the navigation theme. onDetach unhooks the
 * presenter.
 */
package com.dradanor.orunningplus.function.main.health

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.orunningplus.function.main.health.CalibrationClickListener
import com.dradanor.orunningplus.function.main.health.DateChangeListener
import com.dradanor.orunningplus.function.main.health.EcgItemClickListener
import com.dradanor.orunningplus.function.main.health.EcgRefreshListener
import com.dradanor.orunningplus.function.main.health.EcgPresenter
import com.dradanor.orunningplus.function.main.health.EcgPresenterImpl
import com.dradanor.orunningplus.function.main.health.EcgView
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ECGBean
import kotlinx.android.synthetic.main.fragment_health.*
import kotlinx.android.synthetic.main.view_date_select.view.*
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class HealthFragment : BaseFragment(), EcgView {
    /**
     * Set in initInjector. The isInitialized checks below cover calls that come before that or
     * after a failed setup.
     */
    lateinit var mPresenter: EcgPresenter
    /**
     * Starts as the current moment and is the day passed to loadEcgs.
     */
    private var date = Date()
    private val ecgList = ArrayList<ECGBean>()
    lateinit var ecgAdapter: ECGAdapter

    /**
     * The presenter must be attached before any load, because its results are delivered through
     * the EcgView methods of this fragment.
     */
    override fun initInjector() {
        mPresenter = EcgPresenterImpl()
        mPresenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health
    }

    /**
     * Setup order: build the adapter over ecgList, attach it to rv_ecg, then configure the refresh
     * layout and date selector that trigger reloads. Load-more is turned off, so only
     * pull-to-refresh and date changes request data.
     */
    override fun initView() {
        btn_calibration.setOnClickListener(CalibrationClickListener(this))


        ecgAdapter = ECGAdapter(R.layout.item_ecg_list, ecgList)
        ecgAdapter.openLoadAnimation(4)
        ecgAdapter.onItemClickListener = EcgItemClickListener

        rv_ecg.layoutManager = LinearLayoutManager(mActivity)
        rv_ecg.adapter = ecgAdapter

        srl_ecg.setPrimaryColorsId(R.color.colorPrimary)
        srl_ecg.setEnableLoadMore(false)
        srl_ecg.setOnRefreshListener(EcgRefreshListener(this))
        // The refresh header is 50 dp high.
        srl_ecg.setHeaderHeight(50f)

        dsv_day.setListener(DateChangeListener(this))

        initToolbar(getString(R.string.ecg).toUpperCase(Locale.ROOT))
        // Theme colours are applied only when a navigation image colour is set. With an empty
        // value every view keeps its layout colours. Text and the calendar icon take the text
        // colour, and the arrow icons take the image colour.
        if(getnavImageColor1()!="") {
            iv_back.setColorFilter(ColorUtils.parseColor(getnavImageColor1()))
            toolbar.setBackgroundColor(ColorUtils.parseColor(navBackColor1))

            ch_ecg.setBackgroundColor(ColorUtils.parseColor(navBackColor1))
            rv_ecg.setBackgroundColor(ColorUtils.parseColor(navBackColor1))

            dsv_day.img_date_previous.setColorFilter(ColorUtils.parseColor(getnavImageColor1()))
            dsv_day.img_date_next.setColorFilter(ColorUtils.parseColor(getnavImageColor1()))
            dsv_day.tv_date_switch_today.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.tv_date_switch_time.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.iv_candler.setColorFilter(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.tv_day.setTextColor(ColorUtils.parseColor(getnavTextColor1()))


            // Exactly two entries give a left-to-right gradient from the first colour to the
            // second. Any other count, including null, falls to the single-colour branch.
            if(backGroundColorLists?.size==2){
                val colors = intArrayOf(
                    ColorUtils.parseColor(backGroundColorLists?.get(0)),
                    ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_ecg.background =gradientDrawable
            }else{
                // With an empty or null colour list, getOrNull(0) yields null, which gives white.
                ll_ecg.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }



        }

    }

    override fun lazyLoadData() {
        // Without this check, a lazy load that comes before initInjector would throw on the unset
        // lateinit property.
        if (this::mPresenter.isInitialized)
            mPresenter.loadEcgs(date)
    }

    /**
     * Ends the refresh spinner before the new rows are shown, so a pull-to-refresh ends even when
     * the list comes back empty.
     */
    override fun showEcgs(ecgs: List<ECGBean>) {
        srl_ecg.finishRefresh()
        ecgAdapter.setNewData(ecgs)
    }

    companion object {
        const val NO_SCROLL_POSITION = 0
    }

    override fun showAlert(message: String, closeEvent: Boolean, emoji: Int, isAlert: Boolean) {
    }

    override fun viewResume() {
    }


    /**
     * Inflates fragment_health without attaching it to container, which leaves the attaching to
     * the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_health, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Detaching here means presenter results that arrive after the fragment leaves its activity
     * are not sent to it.
     */
    override fun onDetach() {
        super.onDetach()
        if (this::mPresenter.isInitialized)
            mPresenter.detachView()

    }
}
