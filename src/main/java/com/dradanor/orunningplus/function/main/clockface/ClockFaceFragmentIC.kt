/*
 * Shows the device's watch faces in a two-column grid with pull-to-refresh. initView takes the
 * dial list from a ClockFacePresenterImpl, picks a square or round item layout from the first
 * stored ZdDialInfo, and shares that same list with the adapter and both click listeners, so edits
 * made in place reach all of them. The presenter later calls showDialData and showMassiveDialData
 * to attach preview image paths by matching ids. Sticky EventBus messages, received between
 * onStart and onDetach, set the sync flag or replace one refreshed dial in the grid.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.clockface.ClockFacePresenter
import com.dradanor.orunningplus.function.main.clockface.ClockFacePresenterImpl
import com.dradanor.orunningplus.function.main.clockface.ClockFaceView
import com.dradanor.orunningplus.function.dialSelect.DialBean as DialItem
import com.dradanor.orunningplus.function.main.clockface.DialChildClickListener
import com.dradanor.orunningplus.function.main.clockface.DialItemClickListener
import com.dradanor.orunningplus.function.main.clockface.DialRefreshListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeColorHelper as AppUtils
import com.dradanor.orunningplus.utils.DelayTimer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialSelect.DialCustomActivity
import com.dradanor.orunningplus.function.dialSelect.DialSelectAdapter
import com.vicpin.krealmextensions.queryFirst

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_dial_select.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClockFaceFragmentIC : BaseFragment() ,ClockFaceView {

    override fun getLayoutId(): Int = R.layout.activity_dial_select
    /**
     * Assigned only in initView. bindPresenter ignores the presenter it is given, so this field is
     * the only one used.
     */
    lateinit var mPresenter: ClockFacePresenter

    /**
     * Needs initView to have run first: until then mPresenter is not initialised, and reading it
     * throws UninitializedPropertyAccessException.
     */
    override fun initInjector() = mPresenter.start()
    /**
     * Becomes true in initView for any device type other than "DEVICE_OPLAYER", or when a
     * "dial_main_complete_synchronously" event arrives.
     */
    private var isSynchronized: Boolean = false
    private var dialList: MutableList<DialItem>? = null
    private var dialAdapter: DialSelectAdapter? = null
    /**
     * Cached by showMassiveDialData so that a later refresh event can recover a preview path when
     * the presenter returns a dial with an empty one.
     */
    private var localDials: List<LocalDialBean>? = null
    /**
     * Both values are read once, when the fragment is constructed, not each time the view is
     * built.
     */
    private val packageName = AppUtils.getPackageName(OSportApplciation.getContext())
    private val deviceInfo = UserManager.getInstance().getDeviceInfo()

    override fun bindPresenter(presenter: ClockFacePresenter) {

    }

    override fun initView() {
        toolbar_r.visibility = View.GONE
        if(deviceInfo.deviceType != "DEVICE_OPLAYER")
            isSynchronized = true
        this.mPresenter = ClockFacePresenterImpl(this)
        dialList = mPresenter.loadDialList()
        AppLogger.log("获取列表：$dialList")
        dialList?.forEach {
            if (it.checked) {

            }
        }
        // Throws if the presenter returned null. The adapter and both listeners get this same list
        // instance.
        val dials = dialList!!

        // Uses the first stored ZdDialInfo. If none is stored, a new one is made and given an id
        // from incrementaID(), and its screenType then decides the layout.
        val dial = ZdDialInfo().queryFirst() ?: ZdDialInfo().also { it.id = it.incrementaID() }

        // screenType 0 selects the square item layout; any other value selects the round one.
        val select_dail_layout = if(dial.screenType == 0){
            R.layout.item_dial_select
        } else {
            R.layout.item_dial_select_cir
        }

        dialAdapter = DialSelectAdapter(select_dail_layout, dials)
        dialAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        rv_dial_select.setLayoutManager(
            GridLayoutManager(
                OSportApplciation.getContext(),
                2
            )
        )
        dialAdapter?.setOnItemChildClickListener(
            DialChildClickListener(
                dials,
                this
            )
        )

        dialAdapter?.setOnItemClickListener(
            DialItemClickListener(
                dials,
                this
            )
        )
        dialAdapter?.setHasStableIds(true)
        rv_dial_select.adapter = dialAdapter
        // With a zero change duration, notifyItemChanged swaps a dial's preview at once instead of
        // cross-fading it.
        rv_dial_select.itemAnimator?.changeDuration = 0
        srl_dial.setEnableLoadMore(false)
        srl_dial.setOnRefreshListener(DialRefreshListener(
            this
        ))
        // Starts a refresh without user input, with 5000 passed as the delay, which makes
        // DialRefreshListener run.
        srl_dial.autoRefresh(5000)
        val prefix =
            OSportApplciation.getContext().resources.getString(R.string.refresh_last_update)
        // The localized prefix is wrapped in single quotes so SimpleDateFormat prints it
        // literally. It is followed by day-month and hour:minute of the last update.
        srl_header_clock_face.setTimeFormat(
            SimpleDateFormat(
                "'$prefix' dd-MM HH:mm",
                Locale.getDefault()
            )
        )

        // All theming below is skipped when navBackColor1 is empty.
        if(navBackColor1 != ""){
            // Only for this one package name, a theme named "white" gives the description text
            // colorPrimary; every other case uses the global text color.
            if(packageName == ("com.dradanor.silvercrestwatch")){
                val dataColorBean = getThemeColor()
                if(dataColorBean?.themeName == "white"){
                    tv_describe.setTextColor(
                        ContextCompat.getColor(
                            OSportApplciation.getContext(),
                            R.color.colorPrimary
                        )
                    )
                }else{
                    tv_describe.setTextColor(
                        getglobalTextColor1().let {
                            // An empty or null colour string falls back to white. Any other string
                            // goes to Color.parseColor, which throws IllegalArgumentException if
                            // it cannot parse it.
                            if (TextUtils.isEmpty(it))
                                Color.WHITE else Color.parseColor(it)
                        }
                    )
                }
            }else{
                tv_describe.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it))
                            Color.WHITE else Color.parseColor(it)
                    }
                )
            }
            // With exactly two colours, a left-to-right gradient is built from them; with any
            // other count the first entry is used as a solid colour. A null or empty list reaches
            // getOrNull(0) as null and so gives white.
            if(backGroundColorLists?.size == 2){
                val colorList = intArrayOf(
                    backGroundColorLists?.get(0).let {
                        if (TextUtils.isEmpty(it))
                            Color.WHITE else Color.parseColor(it)
                    },
                    backGroundColorLists?.get(1).let {
                        if (TextUtils.isEmpty(it))
                            Color.WHITE else Color.parseColor(it)
                    }
                )
                // The same drawable instance is set as the background of both views.
                val mColorDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorList)
                mColorDrawable.let {
                    llt_dial_bgk.background = mColorDrawable
                    rv_dial_select.background = mColorDrawable
                }
            }else{
                llt_dial_bgk.setBackgroundColor(
                    backGroundColorLists?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it))
                            Color.WHITE else Color.parseColor(it)
                    }
                )
                rv_dial_select.setBackgroundColor(
                    backGroundColorLists?.getOrNull(0).let {
                        if (TextUtils.isEmpty(it))
                            Color.WHITE else Color.parseColor(it)
                    }
                )
            }
        }
    }

    override fun lazyLoadData() {

    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("ClockFaceFragment -> onResume")
    }

    override fun onDetach() {
        super.onDetach()
        unRegisterEventBus(this)
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Because the subscription is sticky, the last MessageEvent posted before registration is
     * delivered when onStart registers. POSTING runs the handler on the thread that posted the
     * event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(event: MessageEvent) {
        event.type.apply {
            // Event types other than the two below are ignored.
            when (event.type) {
                "dial_main_complete_synchronously" -> isSynchronized = true

                "dial_main_fragment_refresh" -> {
                    AppLogger.log(
                        "用户自定义表盘后成功刷新界面！！！"
                    )
                    if (dialList != null) {
                        val findUpdatedDial = mPresenter.findUpdatedDial(dialList!!)
                        if (findUpdatedDial != null && dialList != null) {
                            // Throws if dialPreviewPath is null. A non-empty path replaces the
                            // list entry at the dial's position, and only that cell is redrawn.
                            if (findUpdatedDial.dialPreviewPath!!.isNotEmpty()) {
                                AppLogger.log(
                                    "dialPreviewPath.isNotEmpty()"
                                )
                                // position must be a valid index into dialList, or the set throws
                                // IndexOutOfBoundsException.
                                val index = findUpdatedDial.position
                                dialList!![index] = findUpdatedDial
                                dialAdapter?.notifyItemChanged(index)
                            } else {
                                AppLogger.log(
                                    "dialPreviewPath.isEmpty()"
                                )
                                // Does nothing if showMassiveDialData has not yet cached the local
                                // dials. The loop keeps going after a match, so each duplicate id
                                // repeats the replacement.
                                localDials?.let {
                                    // The dial id is OR'd with TEMPLATE_FLAG and compared as a
                                    // decimal string, as in showMassiveDialData; on a match the
                                    // flagged id is stored back on the dial.
                                    val lid = findUpdatedDial.dialId or DialLists.TEMPLATE_FLAG
                                    for (ld in it) {
                                        if (ld.id == lid.toString()) {
                                            findUpdatedDial.dialPreviewPath = ld.dialPreviewPath
                                            val index = findUpdatedDial.position
                                            findUpdatedDial.dialId = lid
                                            dialList!![index] = findUpdatedDial
                                            dialAdapter?.notifyItemChanged(index)
                                        }
                                    }
                                }
                            }
                        }
                        AppLogger.log("更新列表数据：$dialList")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {

    }

    /**
     * Cancelled in onDestroy, so nothing scheduled on it runs after the fragment is destroyed.
     */
    private val delayTimer = DelayTimer()

    override fun onDestroy() {
        super.onDestroy()
        delayTimer.cancel()
    }

    /**
     * Does nothing when dialDatas is null. Every dial with an id other than -1 is checked against
     * every prefab entry, comparing the id's decimal string with the prefab id and copying the
     * preview path on a match, so a dial whose id is 12 takes the path of the entry with id "12".
     */
    override fun showDialData(dialDatas: List<PrefabDialBean>?) {
        AppLogger.log("showDialData: $dialDatas")
        dialDatas?.let {
            dialList?.let {
                for (dial in it) {
                    for (d in 0 until dialDatas.size) {
                        if (dial.dialId != -1L) {
                            if (dial.dialId.toString() == dialDatas[d].id) {
                                dial.dialPreviewPath = dialDatas[d].dialPreviewPath
                            }
                        }
                    }
                }
            }
            // Gives the adapter the same list back, so the whole grid redraws with the updated
            // paths.
            dialAdapter?.setNewData(dialList)
        }
    }

    /**
     * The cache is replaced even when dialDatas is null, which later turns off the fallback in the
     * refresh event.
     */
    override fun showMassiveDialData(dialDatas: List<LocalDialBean>?) {
        AppLogger.log("showMassiveDialData: $dialDatas")
        localDials = dialDatas
        dialDatas?.let {
            dialList?.let {
                for (dial in it) {
                    // Only dials with editType 1 are matched here. Their ids are OR'd with
                    // TEMPLATE_FLAG before the string comparison, unlike the plain ids used in
                    // showDialData.
                    if (dial.editType == 1) { //is massive dial
                        for (d in 0 until dialDatas.size) {
                            val localDialBean = dialDatas[d]
                            val dialId = dial.dialId
                            if (dialId != -1L) {
                                AppLogger.log("海量表盘ID对比 " + dial.dialId + " ---> " + localDialBean.id)
                                val ld = (DialLists.TEMPLATE_FLAG or dialId.toLong()).toString()
                                if (ld == localDialBean.id) {
                                    dial.dialPreviewPath = localDialBean.dialPreviewPath
                                    AppLogger.log(
                                        "海量表盘ID对比匹配 地址：" + localDialBean.dialPreviewPath
                                    )
                                }
                            }
                        }
                    }
                }
            }
            dialAdapter?.setNewData(dialList)
        }
    }

    /**
     * Only the remote-config value "1" opens DialCustomActivity with the dial id as the "dial_id"
     * extra. Any other value opens ClockFaceActivity without the id.
     */
    fun openCustomDial(dialId: Long) {

        val getCustomWatchfaceStatus =
            OSportApplciation.getRemoteConfig().getString("custom_watchface_status")
        AppLogger.log("getCustomWatchfaceStatus: = $getCustomWatchfaceStatus")

        if (getCustomWatchfaceStatus == "1") {
            startActivity(Intent(OSportApplciation.getContext(), DialCustomActivity::class.java).apply { putExtra("dial_id", dialId) })
        } else {
            startActivity(Intent(OSportApplciation.getContext(), ClockFaceActivity::class.java))
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
