/*
 * Shows the watch faces for the connected device in a two-column grid and handles pushing a chosen
 * face to the watch. initView themes the screen, registers with EventBus and Aria, and picks one
 * adapter by device type. Lists arrive through two routes: DialView callbacks (local and FitCloud
 * lists) from the presenter that lazyLoadData creates, and EventBus messages (KCT and CRP lists).
 * A push starts in startDownloadFile, whose Aria task is matched by downloadTaskId in the listener
 * proxy. The proxy hands the file to DeviceManager, and progress and end messages come back
 * through onGetEvent to drive downloadButton and isSending.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.arialyy.aria.core.Aria
import com.chad.library.adapter.base.BaseQuickAdapter
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo
import com.valbelia.bluetooth.bean.CustomClockDialItem
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.DialFitCloudBean
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.view.ArrowDownloadButton
import com.dradanor.orunningplus.view.CommonDialog

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.main.clockface.BackClickListener
import com.dradanor.orunningplus.function.main.clockface.CRPItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.CustomClickListener
import com.dradanor.orunningplus.function.main.clockface.DialItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.FirmwareClickListener
import com.dradanor.orunningplus.function.main.clockface.FitCloudItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.KCTItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.LoadMoreListener
import com.dradanor.orunningplus.function.main.clockface.RefreshListener
import com.dradanor.orunningplus.function.main.clockface.DialPresenterImpl
import com.dradanor.orunningplus.function.main.clockface.DialPresenter
import com.dradanor.orunningplus.function.main.clockface.DialView
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.FileHelper as FileUtils
import com.dradanor.orunningplus.utils.SpHelper

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_clock_face.*

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

class MassiveDialFragment : BaseFragment(), DialView {

    /**
     * Read once when the fragment is built; initView compares it against one package name to
     * choose the title colour.
     */
    private val packageName: String = ThemeColorHelper.currentPackage(OSportApplciation.getContext())

    private val localDials = mutableListOf<LocalDialBean>()
    private var kctDials: MutableList<CustomClockDialItem> = mutableListOf()
    private val crpDials = mutableListOf<CRPWatchFaceInfo.WatchFaceBean>()
    private val fitCloudDials = mutableListOf<DialFitCloudBean.DataBean>()
    private var pendingIndex = -1
    /**
     * Aria task id of the current dial download, or -1 before any; the listener proxy ignores
     * callbacks whose entity id differs, so tasks left from earlier downloads cannot trigger a
     * send.
     */
    var downloadTaskId = -1L

    private val filePickRequestCode = 1

    /**
     * While true the grid refuses vertical scrolling; DIAL_SEND_END and bluetooth_enabled_change
     * reset it to false.
     */
    var isSending = false
    private lateinit var mPresenter: DialPresenter
    private var downloadButton: ArrowDownloadButton? = null
    private var bottomView: View? = null
    private var dialAdapter: DialAdapter? = null
    private var kctDialAdapter: KCTDialAdapter? = null
    private var crpDialAdapter: CRPDialAdapter? = null
    private var fitCloudDialAdapter: FitCloudDialAdapter? = null
    private var confirmDialog: CommonDialog? = null


    /**
     * Held here so the listener proxy can dispose it and null it as soon as the matching download
     * starts running or completes.
     */
    var timeoutSubscription: Disposable? = null


    companion object {
        const val DEFAULT_ZERO = 0
        @JvmStatic
        fun startDownloadFile(self: MassiveDialFragment, filePath: String?) {
            AppLogger.logWriter.log("downloadFile  $filePath")
            if (filePath != null) {
                Aria.download(self).stopAllTask()
                Aria.download(self).removeAllTask(true)

                // Keeps the last four characters of the URL as the extension, so a path ending in
                // "face.bin" saves as the current millisecond count followed by ".bin"; a path
                // shorter than four characters makes substring throw.
                val fileName = DateUtils.run { System.currentTimeMillis().toString() } + filePath.substring(filePath.length - 4)
                var dialDir = DialStorage.dialDir
                // Creates the dial folder on first use so Aria has somewhere to write.
                if (!dialDir.exists()) {
                    dialDir.mkdirs()
                }
                val savePath = "$dialDir/$fileName"
                self.downloadTaskId = Aria.download(self).load(filePath).setFilePath(savePath).create()
                // Ten-second timer with empty handlers; its Disposable is stored for the proxy to
                // cancel.
                self.timeoutSubscription = Observable.timer(10, TimeUnit.SECONDS)
                        .subscribe({ }, { }, { })
            }
        }
    }

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    /**
     * Ends the pull-to-refresh and the spinner even when data is null; in that case the current
     * list stays as it is.
     */
    override fun showLocalDials(data: List<LocalDialBean>?) {
        srl_dial.finishRefresh()
        setLoadingVisible(false)
        showCustomButtonIfSupported()
        data?.let {
            localDials.clear()
            localDials.addAll(it)
            AppLogger.logWriter.log("dialAdapter is null ${dialAdapter == null }  $it")
            // dialAdapter exists only on the default device branch of initView, so on other
            // devices this call does nothing.
            dialAdapter?.setNewData(localDials)
        }
    }

    /**
     * Replaces the whole FitCloud list; the adapter is non-null only when the device type is
     * DEVICE_FITCLOUD.
     */
    override fun showFitCloudDials(dialData: DialFitCloudBean) {
        srl_dial.finishRefresh()
        setLoadingVisible(false)
        showCustomButtonIfSupported()
        fitCloudDials.clear()
        fitCloudDials.addAll(dialData.data)
        fitCloudDialAdapter?.setNewData(fitCloudDials)
    }

    /**
     * Only ever makes btn_custom visible and never hides it, so it stays shown after a disconnect
     * until the view is rebuilt.
     */
    fun showCustomButtonIfSupported() {
        if (DeviceManager.getInstance().isConnected()) {
            val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
            val device_support_bg_switch = SpHelper.getBoolean("device_support_bg_switch", false)
            // DEVICE_OPLAYER needs the stored device_support_bg_switch flag as well; the other
            // three listed types need only the connection.
            if (deviceType == "DEVICE_FUNDO" || (deviceType == "DEVICE_OPLAYER" && device_support_bg_switch) || deviceType == "DEVICE_FITCLOUD" || deviceType == "DEVICE_CRP") {
                btn_custom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the progress button to its start state and hides it along with the bottom bar; this
     * runs after each push ends, whether it succeeded or failed.
     */
    fun resetDownloadState() {
        downloadButton?.run {
            invalidate()
            reset()
            visibility = View.GONE
        }
        bottomView?.visibility = View.GONE
    }

    /**
     * Shows either the spinner or the refresh layout, never both.
     */
    fun setLoadingVisible(visible : Boolean){
        if(visible){
            avi_loading.visibility = View.VISIBLE
            srl_dial.visibility = View.GONE
        }else{
            avi_loading.visibility = View.GONE
            srl_dial.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        var toolbarViwe: View = toolbar
        var bg_mine: View = rl_clock
        toolbarViwe.visibility = View.GONE
        // Tints the back arrow only outside the white theme; a null colour passes the empty-string
        // check and then falls back to white through isEmpty.
        if (getnavImageColor1() !=""&& getThemeColor()?.themeName != "white") {
            val navImageColor = getnavImageColor1()
            iv_back.setColorFilter(if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(navImageColor))
        }
        // Every colour setting below depends on a non-empty nav background colour; without one the
        // layout keeps its XML colours.
        if (getNavBackColor1() != "") {
            srl_header_clock_face.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            if (getThemeColor()?.themeName != "white") {
                toolbarViwe.setBackgroundColor(ColorUtils.parseColor((getNavBackColor1())))
            }
            bg_mine.setBackgroundColor(ColorUtils.parseColor((getNavBackColor1())))

            if(packageName =="com.dradanor.silvercrestwatch"){
                if (getThemeColor()?.themeName == "white") {
                    toolbar_title.setTextColor(
                        ContextCompat.getColor(
                            OSportApplciation.getContext(), R.color.colorPrimary
                        )
                    )
                } else {
                    toolbar_title.setTextColor(ColorUtils.parseColor((getnavTextColor1())))
                }
            }else {
                toolbar_title.setTextColor(ColorUtils.parseColor((getnavTextColor1())))
            }

            // Exactly two colours make a left-to-right gradient; any other count uses the first
            // colour, or passes null to ColorUtils when the list is empty or missing.
            if (getBackGroundColorLists()?.size == 2) {
                val mGradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor((getBackGroundColorLists()?.get(0))),
                        ColorUtils.parseColor((getBackGroundColorLists()?.get(1))))
                )
                rv_dial.background = mGradientDrawable
            } else {
                rv_dial.setBackgroundColor(ColorUtils.parseColor((getBackGroundColorLists()?.getOrNull(0))))
            }
        }

        registerEventBus(this)

        srl_dial.setEnableLoadMore(false)
        srl_dial.setOnRefreshListener(RefreshListener(this@MassiveDialFragment))
        // Starts an automatic refresh, which goes through RefreshListener rather than
        // lazyLoadData.
        srl_dial.autoRefresh(5000)

        var lastUpdateStr: String = OSportApplciation.getContext().resources.getString(R.string.refresh_last_update)
        // The localized label is quoted so SimpleDateFormat prints it literally, followed by
        // day-month and hour:minute.
        val format =
            SimpleDateFormat("'${lastUpdateStr}' dd-MM HH:mm", Locale.getDefault())
        srl_header_clock_face.setTimeFormat(format)


        // The confirmation shown before a push is built once here so that the click listeners can
        // reuse it.
        confirmDialog = getDialog(requireContext(), OSportApplciation.getContext().resources.getString(R.string.reminder), OSportApplciation.getContext().resources.getString(R.string.push_watchface_pop_message))
                .setNegtive(OSportApplciation.getContext().resources.getString(R.string.picture_cancel))
                .setPositive(OSportApplciation.getContext().resources.getString(R.string.ok))
        // Shows the back arrow only when the host's simple class name matches ClockFaceActivity.
        if (activity?.let { it::class.simpleName.equals(ClockFaceActivity::class.simpleName) } == true) {
            iv_back.visibility = View.VISIBLE
        }

        showCustomButtonIfSupported()

        toolbar_title.text = getString(R.string.main_clock_face)

        // Registering lets Aria deliver task callbacks through the download listener proxy;
        // leftover tasks are cleared so no old download can finish during this screen.
        Aria.download(this).register()
        Aria.download(this).stopAllTask()
        Aria.download(this).removeAllTask(true)

        iv_select_file.setOnClickListener {
        }

        iv_back.setOnClickListener( BackClickListener(this@MassiveDialFragment))
        btn_custom.setOnClickListener(CustomClickListener(this@MassiveDialFragment))

        // no scrolling while a dial is being sent
        rv_dial.layoutManager = object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically() = !isSending
        }

        val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
        // Exactly one adapter is created, so the lists that belong to other device types are never
        // displayed.
        when (deviceType) {
            "DEVICE_FUNDO" -> {
                kctDialAdapter = KCTDialAdapter(R.layout.item_watch_dial, kctDials).apply { openLoadAnimation(BaseQuickAdapter.ALPHAIN) }.apply {
                    onItemChildClickListener = KCTItemChildClickListener(this@MassiveDialFragment)
                }
                rv_dial.adapter = kctDialAdapter
            }
            "DEVICE_CRP" -> {
                crpDialAdapter = CRPDialAdapter(R.layout.item_watch_dial, crpDials).apply { openLoadAnimation(BaseQuickAdapter.ALPHAIN) }
                crpDialAdapter?.setEnableLoadMore(true)
                // Only CRP lists page; each page arrives as DIAL_CRP_LIST and is appended.
                crpDialAdapter?.setOnLoadMoreListener(LoadMoreListener(this@MassiveDialFragment), rv_dial)
                crpDialAdapter?.onItemChildClickListener = CRPItemChildClickListener(this@MassiveDialFragment)
                rv_dial.adapter = crpDialAdapter
            }
            "DEVICE_FITCLOUD" -> {
                fitCloudDialAdapter = FitCloudDialAdapter(R.layout.item_watch_dial, fitCloudDials).apply { openLoadAnimation(BaseQuickAdapter.ALPHAIN) }.apply {
                    onItemChildClickListener = FitCloudItemChildClickListener(this@MassiveDialFragment)
                }
                rv_dial.adapter = fitCloudDialAdapter
            }
            else -> {
                dialAdapter = DialAdapter(R.layout.item_watch_dial, localDials).apply { openLoadAnimation(BaseQuickAdapter.ALPHAIN) }
                dialAdapter?.onItemChildClickListener = DialItemChildClickListener(this@MassiveDialFragment)
                rv_dial.adapter = dialAdapter
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_clock_face

    override fun initInjector() {}

    /**
     * Builds the presenter and loads dials at most once and only while connected; if not
     * connected, a later UPDATE_TYPE_DIAL event calls this again.
     */
    override fun lazyLoadData() {
        if (!this::mPresenter.isInitialized)
            if (DeviceManager.getInstance().isConnected()) {
                mPresenter = DialPresenterImpl()
                mPresenter.attachView(this)
                mPresenter.loadDials()
            }
    }

    override fun viewResume() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only .zip and .bin files reach the firmware dialog; any other path shows an alert, and a
        // path that cannot be resolved is ignored.
        if (requestCode == filePickRequestCode && resultCode == android.app.Activity.RESULT_OK) {
            val uri = data?.data
            if (uri != null) {
                val filePath = FileUtils.getFilePath(OSportApplciation.getContext(), uri)
                AppLogger.logWriter.log("filepath  $filePath")
                if (filePath != null) {
                    if (filePath.endsWith(".zip") || filePath.endsWith(".bin")) {
                        getDialog(requireActivity(), getString(R.string.settings_firmware), getString(R.string.firmware_find_new_version))
                                .run {
                                    setDiologColor(this)
                                    setOnClickBottomListener(FirmwareClickListener(this, filePath))
                                    show()
                                }
                    } else {
                        showAlert(getString(R.string.select_file_file), false, R.mipmap.settings_firmware, true)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }

    /**
     * Aria tasks are resumed and its callbacks unregistered here, while EventBus is released
     * earlier in onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        Aria.download(this).resumeAllTask()
        Aria.download(this).unRegister()
        if(this::mPresenter.isInitialized)
            mPresenter.detachView()
    }

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "UPDATE_TYPE_DIAL" -> {
                lazyLoadData()
            }
            "DIAL_SEND_START" -> {
                AppLogger.logWriter.log("表盘推送开始")
            }
            "DIAL_SEND_END" -> {
                isSending = false
                AppLogger.logWriter.log("表盘推送结束 ${event.data}")
                // Expects a Boolean payload; any other type makes the cast throw.
                if (event.data as Boolean) {
                    showToast(getString(R.string.watchface_update_success))
                } else {

                    showToast(getString(R.string.watchpusherror))
                }
                resetDownloadState()
                // The dial version is synced only after a nonzero version has been stored.
                val dialVersion = SpHelper.getInt("oplayer_device_dial_version", DEFAULT_ZERO)
                if (dialVersion != DEFAULT_ZERO) {
                    DeviceManager.getInstance().syncDialVersion()
                }
                EventBus.getDefault().post("dial_fixed_dial_update")
            }
            "DIAL_SEND_PROGRESS" -> {
                var percent = event.data as Int
                AppLogger.logWriter.log("表盘推送进度  1 $percent")
                // Values of 100 or more are shifted down by 100, so 130 becomes 30 and 100 becomes
                // 0 before reaching the button.
                if (percent >= 100) percent -= 100
                AppLogger.logWriter.log("表盘推送进度 $percent")
                AppLogger.logWriter.log("表盘推送进度 updateBtn $percent")

                downloadButton?.setProgress(percent)
            }
            "DIAL_KCT_LIST" -> {
                setLoadingVisible(false)
                showCustomButtonIfSupported()
                // Replaces the list reference, so the adapter is handed the new list instead of
                // the one it was created with.
                kctDials = (event.data as List<CustomClockDialItem>).toMutableList()
                kctDialAdapter?.setNewData(kctDials)
                AppLogger.logWriter.log("kct 表盘接收 ${kctDialAdapter?.data?.size}")
            }
            "DIAL_CRP_LIST" -> {
                setLoadingVisible(false)
                showCustomButtonIfSupported()
                val crpWatchFaceInfo = event.data as CRPWatchFaceInfo
                // Appends rather than replaces, so CRP pages build up one after another; nothing
                // in this class clears crpDials.
                crpDials.addAll(crpWatchFaceInfo.list.toMutableList())
                crpDialAdapter?.setNewData(crpDials)
                AppLogger.logWriter.log("crp 表盘接收 ${crpDialAdapter?.data?.size}")
            }
            "DIAL_GET_LIST_ERROR" -> {
                srl_dial.finishRefresh()
            }
            "CONNECTION_SUCCESS" -> {
                AppLogger.logWriter.log("连接成功  ${UserManager.getInstance().getDeviceInfo()} ")
                // Reloads only after lazyLoadData has created the presenter; before that, a
                // connection alone loads nothing here.
                if (this::mPresenter.isInitialized)
                    mPresenter.loadDials()
            }
            "CONNECTION_FAILED", "CONNECTION_FAILED_RECONNECT" -> {
                // Only the default-branch list is emptied; KCT, CRP and FitCloud lists stay on
                // screen.
                localDials.clear()
                dialAdapter?.notifyDataSetChanged()
            }
            "bluetooth_enabled_change" -> {
                // Treats a Bluetooth state change during a push as a failed push.
                isSending = false
                showToast(getString(R.string.watchpusherror))
                resetDownloadState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logWriter.log("Aria unRegister")
    }

}
