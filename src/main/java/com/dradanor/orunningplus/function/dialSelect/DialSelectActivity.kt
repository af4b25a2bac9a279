/*
 * Shows the watch dials in a two-column grid and restyles the screen from the current theme
 * colours. initView gets the list from the presenter and hands it to the adapter and both click
 * listeners, then starts a pull-to-refresh. showLocalDialData and showPrefabDialData copy preview
 * paths into the items of that list and reset the adapter's data. Sticky EventBus messages either
 * mark the dial sync complete or patch one edited dial in place. openCustomWatchface uses a remote
 * config flag to choose the screen it opens.
 */
package com.dradanor.orunningplus.function.dialSelect

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.main.clockface.ClockFaceActivity
import com.vicpin.krealmextensions.queryFirst
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.dialSelect.DialBean
import com.dradanor.orunningplus.function.main.clockface.DialChildClickListener as DialItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.DialItemClickListener
import com.dradanor.orunningplus.function.main.clockface.DialRefreshListener
import com.dradanor.orunningplus.function.dialSelect.DialSelectPresenter
import com.dradanor.orunningplus.function.dialSelect.DialSelectPresenterImpl
import com.dradanor.orunningplus.function.dialSelect.DialSelectView
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.AppLogger
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_dial_select.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialSelectActivity : BaseActivity(),
    DialSelectView {

    /**
     * Assigned in initView. onGetEvent and the data callbacks work on the list it returned.
     */
    lateinit var mPresenter: DialSelectPresenter

    /**
     * 手表信息
     */
    private val deviceInfo: DeviceInfo = UserManager.getInstance().getDeviceInfo()



    /** 同步表盘状态 */
    private var dialSyncComplete = false

    /**
     * This list is handed to the adapter and both click listeners in initView. The data callbacks
     * and onGetEvent change its items and then refresh the adapter.
     */
    private var dialList:MutableList<DialBean>? = null

    private var adapter : DialSelectAdapter?=null

    override fun getLayoutId(): Int = R.layout.activity_dial_select

    override fun onPresenterData(p: DialSelectPresenter) {

    }

    override fun initView() {
        initToolbar(OSportApplciation.getContext().resources.getString(R.string.main_clock_face),true)
        //非 DEVICE_OPLAYER 设备默认同步完成
        if (deviceInfo.deviceType != "DEVICE_OPLAYER" ){
            dialSyncComplete = true
        }
        mPresenter = DialSelectPresenterImpl(this)
        dialList = mPresenter.getDialList()
        AppLogger.log("获取列表：$dialList")
        dialList?.forEach {
            val dialBean = it
            dialBean.checked
        }
        // The `!!` requires getDialList to return a list. A null list throws here.
        val dialSelectList = dialList!!
        var watch = ZdDialInfo().queryFirst()

        if (watch == null) {//没获取到手表信息手表为方
            watch = ZdDialInfo()
            watch.id = watch.incrementaID()
        }
        // A screenType of 0 picks the square cell layout and any other value the circular one.
        // DialSelectAdapter.convert reads the same stored record to choose the placeholder and the
        // crop, so the two stay in step.
        val layoutId = if (watch.screenType == 0) {
            R.layout.item_dial_select
        } else {
            R.layout.item_dial_select_cir
        }

        adapter = DialSelectAdapter(layoutId,dialSelectList)
        adapter!!.openLoadAnimation(1)
        //创建容器视图
        rv_dial_select.layoutManager = GridLayoutManager(OSportApplciation.getContext(),2)
        adapter?.setOnItemChildClickListener(
            DialItemChildClickListener(dialSelectList,this)
        )
        adapter?.setOnItemClickListener(
            DialItemClickListener(dialSelectList,this)
        )
        rv_dial_select.adapter = adapter
        //关闭条目变化动画
        rv_dial_select.itemAnimator?.changeDuration = 0

        srl_dial.setEnableLoadMore(false)
        srl_dial.setOnRefreshListener(DialRefreshListener(this))
        // Fires the refresh listener without a user pull, with 5000 passed as the delay.
        srl_dial.autoRefresh(5000)
        val dialRefresh = OSportApplciation.getContext().resources.getString(R.string.refresh_last_update)
        // The localized prefix sits in quotes, so it is printed as literal text. It is followed by
        // day-month and 24-hour time.
        srl_header_clock_face.setTimeFormat(SimpleDateFormat("'$dialRefresh' dd-MM HH:mm", Locale.getDefault()))

        //动态化UI
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Custom nav and text colours are applied unless the theme is "white" and light mode is
            // on at the same time.
            if ((getThemeColor()?.themeName != "white")||!isLightMode) {
                toolbar.setBackgroundColor(
                    getThemeColor()?.navBackColor.let {
                        // A null or empty string falls back to white. A malformed colour reaches
                        // Color.parseColor, which throws.
                        if (TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it)
                    }
                )
                toolbar_title.setTextColor(getThemeColor()?.navTextColor.let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) })
                tv_describe.setTextColor(getThemeColor()?.globalTextColor.let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) })
            }
            // Exactly two colours make a left-to-right gradient. Any other count, including a
            // missing list, uses only the first entry. That falls back to white when it is absent
            // or empty.
            if (getBackGroundColorLists()?.size == 2) {
                val bgcolors = IntArray(2)
                bgcolors[0] = getBackGroundColorLists()?.get(0).let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) }
                bgcolors[1] = getBackGroundColorLists()?.get(1).let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) }
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, bgcolors)
                llt_dial_bgk.background = drawable
            } else {
                llt_dial_bgk.setBackgroundColor(getBackGroundColorLists()?.getOrNull(0).let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) })
                getBackGroundColorLists()?.getOrNull(0).toString()
            }
        }

        // Unlike the text colours above, the back icon tint ignores light mode and is skipped only
        // for the "white" theme.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(getThemeColor()?.navImageColor.let { if(TextUtils.isEmpty(it)) resources.getColor(R.color.white) else Color.parseColor(it) })
            }
        }

    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁定时器
        dialHelper.cancel()

        unregisterEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("ClockFaceFragment -> onResume")
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Because the subscription is sticky, the last posted MessageEvent is delivered as soon as the
     * activity registers. POSTING runs this handler on whatever thread posted the event.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    fun onGetEvent(event:MessageEvent) {
        val type = event.type
        if(type == "dial_main_complete_synchronously"){
            dialSyncComplete = true
        }else if (type == "dial_main_fragment_refresh") {
            AppLogger.log( "用户自定义表盘后成功刷新界面！！！")
            if (dialList == null) return
            // The dial returned here carries its own position, which is used as the index into
            // dialList.
            val dialBean = mPresenter.findUpdatedDial(dialList!!)
            if (dialBean != null && dialList != null) {
                // A non-empty preview path replaces the item at that position directly. An empty
                // path means the preview is taken from localDialList. The dialId is OR-ed with
                // 0x80000000L and compared as a decimal string with LocalDialBean.id. For example,
                // dialId 5 becomes 2147483653. On a match the bean also keeps the OR-ed id.
                if(dialBean.dialPreviewPath!!.isNotEmpty()) {
                    AppLogger.log( "dialPreviewPath.isNotEmpty()")
                    val position = dialBean.position
                    dialList!![position] = dialBean
                    adapter?.notifyItemChanged(position)
                }else {
                    AppLogger.log( "dialPreviewPath.isEmpty()")
                    // localDialList stays null until showLocalDialData runs, and until then
                    // nothing is updated.
                    if (localDialList != null){
                        val templateID = dialBean.dialId or 0x80000000L
                        // The loop does not stop at the first hit. Every matching entry rewrites
                        // the path, reassigns the item and notifies the adapter again.
                        localDialList!!.forEach {
                            if (it.id == templateID.toString()){
                                dialBean.dialPreviewPath = it.dialPreviewPath
                                val position = dialBean.position
                                dialBean.dialId = templateID
                                dialList!![position] = dialBean
                                adapter?.notifyItemChanged(position)
                            }

                        }

                    }

                }
            }
            AppLogger.log( "更新列表数据：$dialList")
        }


    }
    /**
     * Kept by showLocalDialData so that onGetEvent can find previews for dials edited later.
     */
    private var localDialList : List<LocalDialBean>? = null
    /**
     * The cache is replaced before the null check, so a null list clears it and leaves the items
     * unchanged. Only dials with editType 1 and a dialId other than -1 take a local preview, using
     * the same OR-ed id match as onGetEvent. Dials without a match keep the path they already had.
     */
    override fun showLocalDialData(data: List<LocalDialBean>?) {
        AppLogger.log( "showMassiveDialData: $data")
        localDialList = data
        if (data != null) {
            if (dialList != null){
                dialList!!.forEach {
                    if (it.editType == 1) {
                        data.forEach {localDialBean->
                            if (it.dialId != -1L){
                                AppLogger.log( "海量表盘ID对比 ${it.dialId} ---> ${localDialBean.id}")
                                val templateID = it.dialId or 0x80000000L
                                if (templateID.toString() == localDialBean.id) {
                                    it.dialPreviewPath = localDialBean.dialPreviewPath
                                    AppLogger.log( "海量表盘ID对比匹配 地址：${localDialBean.dialPreviewPath}")
                                }
                            }

                        }
                    }
                }
            }
            adapter?.setNewData(dialList)
        }
    }



    /**
     * Prefab previews match on the plain dialId as a decimal string, without the OR. They apply to
     * every dial whose id is not -1, whatever its editType. When both callbacks match the same
     * dial, the path from the one that ran last wins.
     */
    override fun showPrefabDialData(data: List<PrefabDialBean>?) {
        AppLogger.log( "showDialData: $data")
        if (data != null){
            dialList?.forEach {
                for (i in data.indices) {
                    if (it.dialId != -1L) {
                        val templateId = it.dialId.toString()
                        if (templateId == data[i].id) {
                            it.dialPreviewPath = data[i].dialPreviewPath
                        }
                    }

                }

            }
            adapter?.setNewData(dialList)
        }

    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onClick(v: View) {

    }

    private val dialHelper = DelayTimer() //定时器类

    /**
     * 打开自定义表盘
     */
    fun openCustomWatchface(dialId: Long) {
        //判断是否开启了自定义表盘，开启后默认跳转进入
        val status = OSportApplciation.getRemoteConfig().getString("custom_watchface_status")
        AppLogger.log("getCustomWatchfaceStatus: = $status")

        // Only the exact string "1" opens DialCustomActivity, with the dial id under "dial_id".
        // Any other value opens ClockFaceActivity and the id is not passed on.
        if (status == "1") {
            val intent = Intent(
                OSportApplciation.getContext(),
                DialCustomActivity::class.java
            )
            intent.putExtra("dial_id", dialId)
            startActivity(intent)
        }else{
            startActivity(Intent(OSportApplciation.getContext(), ClockFaceActivity::class.java))

        }
    }
}
