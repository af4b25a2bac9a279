/*
 * Lists watch dials for the connected device and pushes a chosen dial to it. When the view is set
 * up it themes the header, picks one of four adapters by the stored device type and starts a
 * pull-to-refresh. The presenter built in lazyLoadData is asked to load dials. Lists come back
 * through the DialView methods or as EventBus messages handled in onGetEvent. startDownload
 * fetches a dial file with Aria and starts a ten-second timer. The download listener proxy reads
 * downloadTaskId and timerDisposable to follow that task, and push progress and end events drive
 * the download button and resetUploadState.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.app.Activity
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
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.clockface.BackClickListener
import com.dradanor.orunningplus.function.main.clockface.CRPItemChildClickListener as CrpItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.CustomClickListener as CustomButtonClickListener
import com.dradanor.orunningplus.function.main.clockface.DialItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.LoadMoreListener as DialLoadMoreListener
import com.dradanor.orunningplus.function.main.clockface.RefreshListener
import com.dradanor.orunningplus.function.main.clockface.FirmwareClickListener as DownloadDialogClickListener
import com.dradanor.orunningplus.function.main.clockface.DownloadTimeoutOnComplete
import com.dradanor.orunningplus.function.main.clockface.DownloadTimeoutOnError
import com.dradanor.orunningplus.function.main.clockface.DownloadTimeoutOnNext
import com.dradanor.orunningplus.function.main.clockface.FitCloudItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.KCTItemChildClickListener as KctItemChildClickListener
import com.dradanor.orunningplus.function.main.clockface.DialPresenterImpl
import com.dradanor.orunningplus.function.main.clockface.DialPresenter
import com.dradanor.orunningplus.function.main.clockface.DialView
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.FileHelper as FileUtils
import com.dradanor.orunningplus.utils.SpHelper
import kotlinx.android.synthetic.main.fragment_clock_face.*
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

class ClockFaceFragment : BaseFragment(), DialView {

    /**
     * Read once when the fragment is built. initView compares it with one package name to pick the
     * title colour.
     */
    private val packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())

    /**
     * One backing list per adapter. Each adapter is given its list instance in initView, so later
     * changes to these lists reach the adapter through setNewData or notifyDataSetChanged.
     */
    private val localDials = ArrayList<LocalDialBean>()
    /**
     * A var, unlike the other three lists: a DIAL_KCT_LIST event replaces it with a new list and
     * hands that list to the adapter.
     */
    private var kctDials: List<CustomClockDialItem> = ArrayList()
    private val crpDials = ArrayList<CRPWatchFaceInfo.WatchFaceBean>()
    private val fitCloudDials = ArrayList<DialFitCloudBean.DataBean>()

    private var pendingIndex: Int = -1

    /**
     * Public and nullable. Progress events and resetUploadState act on these views only when they
     * are set, so nothing happens while they are null.
     */
    var downloadButton: ArrowDownloadButton? = null
    var secondaryView: View? = null

    private var dialAdapter: DialAdapter? = null
    private var kctDialAdapter: KCTDialAdapter? = null
    private var crpDialAdapter: CRPDialAdapter? = null
    private var fitCloudDialAdapter: FitCloudDialAdapter? = null


    /**
     * Built only in lazyLoadData and only while a device is connected. Each use in this class
     * checks isInitialized first.
     */
    lateinit var mPresenter: DialPresenter


    private var commonDialog: CommonDialog? = null

    /**
     * onActivityResult acts only on results that carry this request code and RESULT_OK.
     */
    private val filePickRequestCode = 1

    // 表盘推送中时禁止列表滚动
    var isSending = false
    /**
     * Holds the ten-second timer started by startDownload. The listener proxy disposes it and sets
     * it to null once the task reports running, failing or complete.
     */
    var timerDisposable: Disposable? = null
    /**
     * Aria id of the current dial download, or -1 when there is none. The listener proxy ignores
     * callbacks for any other id.
     */
    var downloadTaskId = -1L

    override fun getLayoutId(): Int = R.layout.fragment_clock_face


    override fun hideLoading() {
        showLoading(false)
    }

    override fun initInjector() {
    }

    /**
     * Ends the refresh and the spinner, then replaces the list contents in place. The adapter
     * exists only for DEVICE_FITCLOUD, so for other device types only the list changes.
     */
    override fun showFitCloudDials(dialData: DialFitCloudBean) {

        srl_dial.finishRefresh()
        showLoading(false)
        updateCustomButton()

        fitCloudDials.clear()
        fitCloudDials.addAll(dialData.data)

        if (null != fitCloudDialAdapter) {
            fitCloudDialAdapter!!.setNewData(fitCloudDials)
        }

    }

    /**
     * A null list still ends the refresh and the spinner, but it keeps the dials already shown. A
     * non-null list, even an empty one, replaces them.
     */
    override fun showLocalDials(list: List<LocalDialBean>?) {
        srl_dial.finishRefresh()
        showLoading(false)
        updateCustomButton()

        if (list != null) {
            with(localDials) {
                clear()
                addAll(list)
            }

            AppLogger.log("dialAdapter is null ${dialAdapter == null}  $list")
            if (null != dialAdapter) {
                dialAdapter!!.setNewData(localDials)
            }
        }
    }

    override fun viewResume() {

    }

    /**
     * Each theme step runs only when its colour getter does not return an empty string. The
     * adapter and the listeners are set up whatever the theme.
     */
    override fun initView() {
        // 导航条
        if (getnavImageColor1() != "") {
            // A null colour gets past the empty-string check above, and TextUtils.isEmpty then
            // tints the icon with the white resource.
            if (getThemeColor()?.themeName != "white") {
                val navImageColor = getnavImageColor1()
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
                    else Color.parseColor(navImageColor)
                )
            }
        }
        if (getNavBackColor1() != "") {
            srl_header_clock_face.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            if (getThemeColor()?.themeName != "white") {
                toolbar.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            }
            rl_clock.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            // Under the white theme this one package uses colorPrimary for the title, where every
            // other case uses the nav text colour.
            if(packageName=="com.dradanor.silvercrestwatch" ){
                if (getThemeColor()?.themeName == "white") {
                    toolbar_title.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.colorPrimary))
                }else{
                    toolbar_title.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
                }
            }else{
                toolbar_title.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            }

            // Exactly two colours give a left-to-right gradient. Any other count uses the first
            // entry alone, and getOrNull passes null when the list is missing or empty.
            if (getBackGroundColorLists()?.size == 2) {
                var colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val bg = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                rv_dial.background = bg
            } else {
                rv_dial.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))

            }
        }

        // Paired with unRegisterEventBus in onDestroyView. Events that touch views therefore
        // arrive only while the view exists.
        registerEventBus(this)
        srl_dial.setEnableLoadMore(false)
        srl_dial.setOnRefreshListener(RefreshListener(this))
        // Runs RefreshListener after a 5000 ms delay. Load more on the refresh layout is turned
        // off; paging, where used, goes through the CRP adapter.
        srl_dial.autoRefresh(5000)

        // The resource text is wrapped in single quotes so SimpleDateFormat prints it as literal
        // text and does not read its letters as pattern fields.
        var dataStr =
            "'${OSportApplciation.getContext().resources.getString(R.string.refresh_last_update)}' dd-MM HH:mm"
        srl_header_clock_face.setTimeFormat(SimpleDateFormat(dataStr, Locale.getDefault()))
        commonDialog =
            getDialog(requireContext(), this.getString
                    (R.string.reminder),
                OSportApplciation.getContext().resources.getString(R.string.push_watchface_pop_message))
                .setNegtive(OSportApplciation.getContext().resources.getString(R.string.picture_cancel))
                .setPositive(OSportApplciation.getContext().resources.getString(R.string.ok))

        // The back arrow appears only when the host activity's simple class name matches
        // ClockFaceActivity.
        if (activity?.let { it::class.simpleName.equals(ClockFaceActivity::class.simpleName) } == true) {
            iv_back.visibility = View.VISIBLE
        }
        updateCustomButton()

        toolbar_title.text = getString(R.string.main_clock_face)

        //注册下载监听
        Aria.download(this).register()
        // 清除之前的下载任务
        Aria.download(this).stopAllTask()
        // Passing true also deletes the files of the removed tasks.
        Aria.download(this).removeAllTask(true)


        iv_select_file.setOnClickListener {
        }

        iv_back.setOnClickListener(BackClickListener(this))

        btn_custom.setOnClickListener(CustomButtonClickListener(this@ClockFaceFragment))

        // -- GridLayoutManager ---------------------------------------------------------------------

        val layoutManager = object : GridLayoutManager(activity, 2) {
            // The grid reads isSending on every scroll attempt, so changing the flag takes effect
            // without a new layout manager.
            override fun canScrollVertically(): Boolean {
                return !isSending
            }
        }

        rv_dial.layoutManager = layoutManager

        // The adapter is chosen once per view. Device types not named here, DEVICE_OPLAYER among
        // them, get DialAdapter backed by localDials.
        when (UserManager.getInstance().getDeviceInfo().deviceType) {
            "DEVICE_FUNDO" -> {
                kctDialAdapter = KCTDialAdapter(R.layout.item_watch_dial, kctDials)
                kctDialAdapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                kctDialAdapter?.onItemChildClickListener = KctItemChildClickListener(this)
                rv_dial.adapter = kctDialAdapter

            }
            "DEVICE_CRP" -> {
                crpDialAdapter = CRPDialAdapter(R.layout.item_watch_dial, crpDials)
                crpDialAdapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                // Only the CRP adapter pages. The DIAL_CRP_LIST handler appends each page to
                // crpDials instead of replacing it.
                crpDialAdapter?.setEnableLoadMore(true)
                crpDialAdapter?.setOnLoadMoreListener(
                    DialLoadMoreListener(this),
                    rv_dial
                )

                crpDialAdapter?.onItemChildClickListener = CrpItemChildClickListener(this)
                rv_dial.adapter = crpDialAdapter
            }
            "DEVICE_FITCLOUD" -> {
                fitCloudDialAdapter = FitCloudDialAdapter(R.layout.item_watch_dial, fitCloudDials)
                fitCloudDialAdapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                fitCloudDialAdapter?.onItemChildClickListener = FitCloudItemChildClickListener(this)
                rv_dial.adapter = fitCloudDialAdapter
            }
            else -> {
                dialAdapter = DialAdapter(R.layout.item_watch_dial, localDials)
                dialAdapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                dialAdapter?.onItemChildClickListener = DialItemChildClickListener(this@ClockFaceFragment)
                rv_dial.adapter = dialAdapter
            }
        }

    }


    /**
     * Does nothing once the presenter exists or while no device is connected. After a first call
     * made while disconnected, the presenter can only come from a later call, such as the one on
     * UPDATE_TYPE_DIAL, because CONNECTION_SUCCESS reloads only an existing presenter.
     */
    override fun lazyLoadData() {
        if (!this::mPresenter.isInitialized) {
            if (DeviceManager.getInstance().isConnected()) {
                mPresenter = DialPresenterImpl()
                mPresenter.attachView(this)
                mPresenter.loadDials()
            }
        }
    }

    /**
     * A path ending in .zip or .bin opens a confirm dialog whose bottom button listener gets that
     * path. Any other path shows an alert, for example dial.png. A missing Uri or an unresolved
     * path does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == filePickRequestCode && resultCode == Activity.RESULT_OK) {
            val selectedFile = data?.data //The uri with the location of the file
            if (selectedFile != null) {
                val filepath: String? =
                    FileUtils.getPath(OSportApplciation.getContext(), selectedFile)
                AppLogger.log("filepath  $filepath")
                if (filepath != null) {
                    if (filepath.endsWith(".zip") || filepath.endsWith(".bin")) {
                        val dialog = getDialog(
                            requireActivity(),
                            getString(R.string.settings_firmware),
                            getString(R.string.firmware_find_new_version)
                        )

                        dialog.apply { setDiologColor(this) }
                            .setOnClickBottomListener(DownloadDialogClickListener(dialog, filepath))
                        dialog.show()
                    } else {
                        showAlert(
                            getString(R.string.select_file_file),
                            false,
                            R.mipmap.settings_firmware,
                            true
                        )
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
     * The download listener stays registered through onStop and is released here, before the
     * presenter lets go of the view.
     */
    override fun onDetach() {
        super.onDetach()
        Aria.download(this).resumeAllTask()
        Aria.download(this).unRegister()
        if (this::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }


    /**
     * 接收事件的处理要定义成公有类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Dispatches on the event type string. Types not listed here are ignored.
        when (event.type) {
            "DIAL_KCT_LIST" -> {

                showLoading(false)
                updateCustomButton()

                // The KCT list arrives whole. It is copied into a new mutable list that replaces
                // kctDials.
                val list = event.data as List<CustomClockDialItem>
                kctDials = list.toMutableList()
                kctDialAdapter?.setNewData(kctDials)
                AppLogger.log("kct 表盘接收 ${kctDialAdapter?.data?.size}")

            }
            "DIAL_CRP_LIST" -> {
                showLoading(false)
                updateCustomButton()
                val list = (event.data as CRPWatchFaceInfo).list


                // Appends, so repeated CRP pages pile up. For example, pages of 10 and then 8
                // dials leave 18 in the adapter.
                crpDials.addAll(list.toMutableList())

                crpDialAdapter?.setNewData(crpDials)
                AppLogger.log("crp 表盘接收 ${crpDialAdapter?.data?.size}")
            }

            "DIAL_GET_LIST_ERROR" -> {
                // Stops only the refresh animation. The spinner and the current dials are left as
                // they are.
                srl_dial.finishRefresh()
            }
            "UPDATE_TYPE_DIAL" -> {
                lazyLoadData()
            }
            "DIAL_SEND_START" -> {
                AppLogger.log("表盘推送开始")
            }
            "DIAL_SEND_END" -> {
                // Reached both after a push and after a failed dial download, which the listener
                // proxy reports as false. It clears isSending so the grid scrolls again, then
                // resets the button and the task.
                isSending = false
                AppLogger.log("表盘推送结束 ${event.data}")
                val value = event.data as Boolean
                if (value) {
                    showToast(getString(R.string.watchface_update_success))
                } else {
                    showToast(getString(R.string.watchpusherror))
                }

                resetUploadState()
                var dialVersion = SpHelper.getInt("oplayer_device_dial_version", DEFAULT_INT)
                // The stored dial version falls back to DEFAULT_INT (0) when the key is missing,
                // and a zero value skips the sync.
                if (dialVersion != 0) {
                    DeviceManager.getInstance().syncDialVersion()
                }
            }
            "DIAL_SEND_PROGRESS" -> {
                var value = event.data as Int
                AppLogger.log("表盘推送进度  1 $value")
                // Values of 100 or more are shifted down by 100, so 130 shows as 30 and 100 as 0.
                // Values below 100 pass through unchanged.
                if (value >= 100) {
                    value -= 100
                }
                AppLogger.log("表盘推送进度 $value")
                AppLogger.log("表盘推送进度 updateBtn $value")
                downloadButton?.setProgress(value)
            }
            "CONNECTION_SUCCESS" -> {
                AppLogger.log("连接成功  ${UserManager.getInstance().getDeviceInfo()} ")
                if (this@ClockFaceFragment::mPresenter.isInitialized) {
                    mPresenter.loadDials()
                }
            }
            "CONNECTION_FAILED", "CONNECTION_FAILED_RECONNECT" -> {
                // Only localDials is cleared and only dialAdapter is refreshed. The other adapters
                // keep their data.
                localDials.clear()
                dialAdapter?.notifyDataSetChanged()
            }

            "bluetooth_enabled_change" -> {
                // A Bluetooth state change during a push is handled as a failed push: the same
                // error toast and the same reset.
                isSending = false
                showToast(getString(R.string.watchpusherror))
                resetUploadState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("Aria unRegister")
    }

    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun startDownload(clockFaceFragment: ClockFaceFragment, url: String?) {
            AppLogger.log("downloadFile  $url")
            if (url != null) {
                // Only one dial download runs at a time: a task still running (the id is -1 once a
                // push has ended, see resetUploadState) is stopped and removed with its file.
                if (clockFaceFragment.downloadTaskId != -1L) {
                    Aria.download(clockFaceFragment).load(clockFaceFragment.downloadTaskId).cancel(true)
                }

                val dir = DialStorage.dialDir
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The file name is the current nowLong value plus the last four characters of the
                // URL. A URL ending in dial.bin gives dialDir/<nowLong>.bin.
                val path = "${dir.toString()}/${DateUtils.nowLong()}${url.substring(url.length - 4)}"

                val downloadTaskId = Aria.download(clockFaceFragment)
                    .load(url)
                    .setFilePath(path)
                    .create()

                clockFaceFragment.downloadTaskId = downloadTaskId
                // The timer's callbacks are shared single instances. The proxy disposes this timer
                // on the first running, fail or complete report.
                clockFaceFragment.timerDisposable =
                    Observable.timer(
                        10,
                        TimeUnit.SECONDS
                    ).subscribe(
                        DownloadTimeoutOnNext.instance,
                        DownloadTimeoutOnError.instance,
                        DownloadTimeoutOnComplete.instance
                    )
            }
        }
    }

    /**
     * Only ever shows the custom button, never hides it. Nothing changes while the device is
     * disconnected, and DEVICE_OPLAYER also needs the stored background-switch flag.
     */
    private fun updateCustomButton() {
        if (DeviceManager.getInstance().isConnected()) {
            val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
            val supportBgDial = SpHelper.getBoolean("device_support_bg_switch", false)
            if (deviceType == "DEVICE_FUNDO" ||
                (deviceType == "DEVICE_OPLAYER" && supportBgDial) ||
                deviceType == "DEVICE_FITCLOUD" ||
                deviceType == "DEVICE_CRP"
            ) {
                btn_custom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when a push ends and when Bluetooth changes during a push. It hides both progress
     * views and resets the button to its start state.
     */
    fun resetUploadState() {
        downloadButton?.invalidate()
        downloadButton?.reset()
        downloadButton?.visibility = View.GONE
        secondaryView?.visibility = View.GONE
        // The finished task is removed now, not when the next dial is created: Aria keys its
        // queue by URL, so removing it then stops a new task for the same dial file.
        if (downloadTaskId != -1L) {
            Aria.download(this).load(downloadTaskId).cancel(true)
            downloadTaskId = -1L
        }
    }

    /**
     * Exactly one of the spinner and the refresh layout is visible after each call.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            avi_loading.visibility = View.VISIBLE
            srl_dial.visibility = View.GONE
        } else {
            avi_loading.visibility = View.GONE
            srl_dial.visibility = View.VISIBLE
        }
    }

}
