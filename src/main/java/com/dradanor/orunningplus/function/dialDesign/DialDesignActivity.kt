/*
 * Runs the screen for designing a custom watch face: a horizontal picker of dial previews sits
 * above a ViewPager of six editing pages, and a presenter built from the incoming dial id supplies
 * the dial items. Edits from the pages (background bitmap, element list, element text color) are
 * written into every presenter item and into currentItem, and then the picker adapter is told to
 * redraw. The push button hands off to DialSendClickListener, and progress and completion come
 * back as EventBus MessageEvents on the main thread. On a successful push, currentItem is stored
 * in Realm as a ZdDialCustomEntity, its background is written to a file and the device dial list
 * is refreshed; the screen closes whether the push succeeded or failed. initView must run before
 * initData, because mPresenter is lateinit and is only assigned in initView.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter
import com.dradanor.orunningplus.view.scrollPickerView.view.ScrollPickerHorizontalView
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save

import com.dradanor.orunningplus.view.ProgressDialog
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.DialDesignEvent
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialDelayedLoader
import com.dradanor.orunningplus.function.dialDesign.DialDesignPresenter
import com.dradanor.orunningplus.function.dialDesign.DialDesignPresenterImpl
import com.dradanor.orunningplus.function.dialDesign.DialDesignView
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesign.DialItemViewProvider
import com.dradanor.orunningplus.function.dialDesign.DialScrolledListener
import com.dradanor.orunningplus.function.dialDesign.DialSendClickListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager

import com.common.dial.utils.DialViewUtils
import io.realm.RealmList

import kotlinx.android.synthetic.main.activity_dial_design.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File

/**
 * Acts as the presenter's DialDesignView and listens to ViewPager page changes so that currentPage
 * follows the page shown.
 */
class DialDesignActivity: BaseActivity(), DialDesignView, ViewPager.OnPageChangeListener {

    /**
     * Assigned only in initView as DialDesignPresenterImpl(this, dialId). Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: DialDesignPresenter
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    var dialCustomView: DialCustomView? = null
    /**
     * The dial being edited and later saved. initData builds it from the first presenter item, and
     * each edit method mirrors its change into it.
     */
    var currentItem: DialConfig? = null

    /**
     * 表盘当前应用的下标
     */
    private  var index = DEFAULT_INDEX
    /** 进度对话框 */
    private var progressDialog: ProgressDialog? = null
    /** 刻度下标 */
    var scaleIndex = 0

    /** 推送进度 */
    @set:JvmName("setPushProgress") var progress = 0

    /**
     * Horizontal layout for the dial picker, set in initView.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Read from the dial_design_item_index extra in initView.
     */
    private var itemIndex = 0
    /**
     * 0 means no existing dial was passed in. A nonzero id schedules DialDelayedLoader and copies
     * the first item's background into currentItem.
     */
    private var dialId: Long = 0

    var scrollPickerAdapter: ScrollPickerAdapter<DialConfig>? = null


    /**
     * Each page field is filled in initData, either with the instance the fragment manager
     * restored or with a new one.
     */
    var mainFragment: MainFragment? = null
    var pointerFragment: PointerFragment? = null
    var numberFragment: NumberFragment? = null
    var wallpaperFragment: WallpaperFragment? = null
    var scaleFragment: ScaleFragment? = null
    var elementSelectFragment: ElementSelectFragment? = null

    /** 当前页 */
    var currentPage = 0
    /**
     * The body is empty, so mPresenter is set only by the direct construction in initView.
     */
    override fun attachPresenter(p: DialDesignPresenter) {
    }


    /**
     * Puts the bitmap on currentItem and on every presenter item so that each preview in the
     * picker shows it, then redraws the picker. onActivityResult calls this after decoding the
     * chosen resource.
     */
    fun setDialBackground(bitmap: Bitmap) {
        currentItem?.bgBitmap = bitmap
        val itemData = mPresenter.getDialItems()
        itemData.forEach {
            it.bgBitmap = bitmap
        }
        val scrollPickerHorizontalView:ScrollPickerHorizontalView = findViewById(R.id.scroll_picker_dial_design)
        scrollPickerHorizontalView.adapter?.notifyDataSetChanged()
    }

    /**
     * 更新表盘元素
     */
    fun updateDialElements(list : List<DialElementItem> ){
        AppLogger.logWriter.log("表盘元素信息："+list)
        val dialElements = ArrayList<DialCustomView.DialElementState>()
        list.forEach { item ->
            item.element.let { dialElements.add(DialCustomView.DialElementState(it)) }
        }
        // Every dial item takes the same element list, so all previews show the chosen elements
        // and not only the selected one.
        mPresenter.getDialItems().forEach { dialItem ->
            dialItem.updateElements(list)
        }
        val scrollPickerHorizontalView: ScrollPickerHorizontalView = findViewById(R.id.scroll_picker_dial_design)
        scrollPickerHorizontalView.adapter?.notifyDataSetChanged()
        // Replaces the contents of the existing list in place rather than assigning a new list.
        currentItem?.elements?.clear()
        currentItem?.elements?.addAll(list)
    }

    /**
     * 刻度预览自定义
     */
    fun applyScaleItem(scaleItemDial: DialColorItem){
        // The color goes to every presenter item and to currentItem, so the previews and the saved
        // elementsTextColor agree.
        mPresenter.getDialItems().forEach {
            it.elementsTextColor = scaleItemDial.color
        }
        currentItem?.elementsTextColor = scaleItemDial.color
        val scrollPickerHorizontalView: ScrollPickerHorizontalView = findViewById(R.id.scroll_picker_dial_design)
        scrollPickerHorizontalView.adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the pager pages and currentItem. It needs mPresenter from initView, and loadData runs
     * first so getDialItems has data.
     */
    override fun initData() {
        mPresenter.loadData()
        // After a recreation the fragment manager has already restored the pages it held, and the
        // pager shows those; they are taken again so these fields point at the pages shown.
        val restored = supportFragmentManager.fragments
        mainFragment = restored.filterIsInstance<MainFragment>().firstOrNull() ?: MainFragment()
        pointerFragment = restored.filterIsInstance<PointerFragment>().firstOrNull() ?: PointerFragment()
        numberFragment = restored.filterIsInstance<NumberFragment>().firstOrNull() ?: NumberFragment()
        wallpaperFragment = restored.filterIsInstance<WallpaperFragment>().firstOrNull() ?: WallpaperFragment()
        scaleFragment = restored.filterIsInstance<ScaleFragment>().firstOrNull() ?: ScaleFragment()
        elementSelectFragment = restored.filterIsInstance<ElementSelectFragment>().firstOrNull() ?: ElementSelectFragment()
        // The order of these adds fixes the page positions: 0 main, 1 wallpaper, 2 scale, 3
        // pointer, 4 number, 5 element select. The currentPage == 0 check in the scroll listener
        // therefore means MainFragment.
        fragments.add(mainFragment!!)
        fragments.add(wallpaperFragment!!)
        fragments.add(scaleFragment!!)
        fragments.add(pointerFragment!!)
        fragments.add(numberFragment!!)
        fragments.add(elementSelectFragment!!)
        // Keeps two pages on each side of the current one alive, so up to five of the six pages
        // are held at once.
        vp_dial_design.offscreenPageLimit = 2
        vp_dial_design.currentItem = DEFAULT_INDEX
        vp_dial_design.addOnPageChangeListener(this)
        val pagerAdapter = PagerAdapterMain(supportFragmentManager, fragments)
        vp_dial_design.adapter = pagerAdapter
        // currentItem is a new DialConfig, not the presenter's item. It takes id, pointer and
        // elements from item 0, uses element counts of 1 and the dial_design_no color, and gets no
        // background here.
        val itemData = mPresenter.getDialItems()
        val list = itemData[DEFAULT_INDEX]
        currentItem = DialConfig(  list.id,pointer = list.pointer,pointerElementCount = 1,numberElementCount = 1,elementsTextColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.dial_design_no), elements = list.elements)

        // For a new design (dialId 0) the background stays unset until the user picks one through
        // onActivityResult.
        if (dialId != 0L) currentItem!!.bgBitmap = list.bgBitmap
    }

    override fun initInfo() {
        registerEventBus(this)
    }


    /**
     * Reads the intent extras, creates the presenter, then sets up the toolbar, the progress
     * dialog, the dial picker, the delayed loader and the theme colors.
     */
    override fun initView() {
        dialId = intent.getLongExtra("dial_design_dial_id", 0)
        itemIndex = intent.getIntExtra("dial_design_item_index", 0)
        mPresenter = DialDesignPresenterImpl(this, dialId)
        var title =  resources.getString(R.string.watchface_mydesign)
        initToolbar(title, true)
        progressDialog = ProgressDialog.Builder(this).apply {
            color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorPrimary)
        }.let {
            ProgressDialog(this, it)
        }
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        scroll_picker_dial_design.layoutManager = linearLayoutManager
        val itemData =mPresenter.getItemData()
        // When the first item is pointer-style, only items 0..4 go to the picker, so itemData must
        // hold at least five entries. For example, with 8 items and pointer true, indexes 0 to 4
        // are shown; otherwise all 8 are shown.
        val topData = if (itemData[DEFAULT_INDEX].pointer) {
            itemData.subList(0,5)
        } else {
            itemData
        }

        // Builds the picker with three visible items and a selected offset of 1. Scroll callbacks
        // go to DialScrolledListener and item views come from DialItemViewProvider.
        var scrollPickerAdapterBuilder = ScrollPickerAdapter.ScrollPickerAdapterBuilder<DialConfig>(this)
            .setDataList(topData)
            .selectedItemOffset(1)
            .visibleItemNumber(3)
            .setItemViewProvider(DialItemViewProvider())
            .setOnScrolledListener(DialScrolledListener(this))

        scrollPickerAdapter = scrollPickerAdapterBuilder.build()

        scroll_picker_dial_design.adapter = scrollPickerAdapter
        // When a fling or drag comes to rest while the main page is shown, the main page refreshes
        // its element list and the picker redraws, so the page matches the dial now selected.
        scroll_picker_dial_design.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 处理滑动状态的改变
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentPage == 0) {
                        // 处理滚动停止事件
                        mainFragment?.refreshElementList()
                        scroll_picker_dial_design?.adapter?.notifyDataSetChanged()
                    }
                }
            }

        })


        // Only for an existing dial: after 1000 ms, DialDelayedLoader runs with the first
        // presenter item on the main looper.
        if (dialId != 0L) {
            val item = mPresenter.getDialItems()[DEFAULT_INDEX]
            /*
            手环支持的元素个数
             */
            val elementCount:Int = item.elements.size
            Handler().postDelayed(DialDelayedLoader(this,item), 1000)

        }
        // Starts the push. The results come back through onGetEvent.
        bt_dial_design_push.setOnClickListener(DialSendClickListener(this))
        /*
        设置背景颜色
         */
        if (themeColor?.globalTextColor != null){
            if (!ThemeManager.getInstance().isLightMode() || themeColor?.themeName != "white"){
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.navTextColor))
            }

            // Exactly two background colors give a left-to-right gradient. Any other count uses
            // the first entry, or white when it is missing or empty.
            if (backGroundColorLists?.size ==2){
                val colors = intArrayOf(if (TextUtils.isEmpty(backGroundColorLists?.get(0)))
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),if (TextUtils.isEmpty(backGroundColorLists?.get(1)))
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.get(1)))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                activity_dial_design_bg.background = gradientDrawable
            }else{
                activity_dial_design_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }

        if (themeColor?.navImageColor != null){
            // The back icon is tinted from navImageColor unless the theme is named "white".
            if (themeColor?.themeName != "white"){
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.navImageColor))
            }
        }


    }



    /**
     * 刷新预览底图
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.logWriter.log("onActivityResult requestCode $requestCode,resultCode $resultCode")
        // Only result code 10 is handled. With no data or no dial_design_bg extra, resId stays 0
        // and the background is left unchanged.
        if (resultCode == 10){
            var resId:Int = 0
            data?.let {
                resId = data.getIntExtra("dial_design_bg", 0)
            }

            AppLogger.logWriter.log("onActivityResult $resId")

            if (resId !=0){
                // resId is treated as a drawable resource id and decoded at the resource density.
                val bitmap:Bitmap = BitmapFactory.decodeResource(resources, resId)
                setDialBackground(bitmap)
            }

        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_dial_design
    }

    /**
     * Unsubscribes from EventBus and cancels the timer, so no event or timer callback reaches the
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        eventHandler.cancel()
    }

    override fun onClick(v: View) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * position is the leftmost visible page. In the middle of a swipe toward the next page,
     * currentPage can still hold the page being left.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        currentPage = position
    }

    override fun onPageSelected(position: Int) {

    }

    /**
     * Cancelled when a push ends and when the screen is destroyed.
     */
    private val eventHandler =  DelayTimer()
    /**
     * Lets other code switch pages. currentPage is set before the pager moves, so the scroll
     * listener sees the new page at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventDialDesign: DialDesignEvent){
        currentPage = eventDialDesign.page
        vp_dial_design.currentItem = currentPage
    }

    /**
     * 接收eventbus通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "DIAL_SEND_START") {
            AppLogger.logWriter.log("表盘推送开始")
        } else if (event.type == "DIAL_SEND_END") {
            AppLogger.logWriter.log("表盘推送结束")
            eventHandler.cancel()
            // data must be a Boolean for DIAL_SEND_END; any other type throws ClassCastException.
            val success = event.data as Boolean
            if (success) {
                showToast(getString(R.string.watchface_update_success))
                currentItem?.let {
                    val dialId = it.dialId
                    // Folder of this dial's design files. The background is saved there under the
                    // name "bg".
                    val path = DialStorage.dialDir.absolutePath + File.separator + "DialDesign" + File.separator + dialId


                    // The MAC address is stored with the entity so the saved design is tied to the
                    // current device.
                    val mac = UserManager.getInstance().getMacAddress()
                    var realObject = ZdDialInfo().queryFirst()
                    // When queryFirst() gives back null, a new ZdDialInfo with a fresh id
                    // is used only to read screenType. That id is never persisted here.
                    if (realObject == null) {
                        realObject = ZdDialInfo()
                        realObject.id = realObject.incrementaID()
                    }
                    currentItem?.let { item ->
                        val dialElements = item.elements

                        /*
                         * 重新设置顺序：用户的图层跟系统的默认顺序进行比较，产生序号
                         */
                        val ALL_ELEMENTS = arrayOf(DialElementItem(false, DialCustomView.Element.STEP, ResourceHelper.getString(R.string.welcome_setmysetp_title)),
                            DialElementItem(false, DialCustomView.Element.HEART_RATE, ResourceHelper.getString(R.string.manage_hr)),
                            DialElementItem(false, DialCustomView.Element.DISTANCE, ResourceHelper.getString(R.string.manage_distance)),
                            DialElementItem(false, DialCustomView.Element.CALORIES, ResourceHelper.getString(R.string.sport_detail_calories)),
                            DialElementItem(false, DialCustomView.Element.DATE, ResourceHelper.getString(R.string.sport_chart_time)),
                            DialElementItem(false, DialCustomView.Element.WEATHER, ResourceHelper.getString(R.string.settings_weather)),
                            DialElementItem(false, DialCustomView.Element.ELECTRICITY, ResourceHelper.getString(R.string.watchface_electric_quantity)),
                            DialElementItem(false, DialCustomView.Element.EXERCISE_TIME, ResourceHelper.getString(R.string.watchface_sport_time))
                        )

                        // Each user element is mapped to its position in the fixed order above.
                        // For example, [HEART_RATE, DATE] gives [1, 4]. An element not in the
                        // table adds nothing, and a repeated element adds its index twice.
                        val ELEMENTS: List<DialElementItem> = ALL_ELEMENTS.asList()
                        val elements = RealmList<Int>()
                        dialElements.forEach { dialElement ->
                            val element = dialElement.element
                            ELEMENTS.forEachIndexed { index, listElement ->
                                if (listElement.element == element) {
                                    elements.add(index)
                                }
                            }
                        }

                        val dialConfig = ZdDialCustomEntity()
                        // The entity reuses the item's id together with the dial id and the
                        // screenType read above.
                        dialConfig.id = item.id
                        dialConfig.macAddress = mac
                        dialConfig.dialId = dialId
                        dialConfig.screenType = realObject.screenType
                        dialConfig.dialPreViewImg = item.previewPath
                        dialConfig.dialElements = elements
                        // The background file is written only when a bitmap was set. If saveBitmap
                        // returns null, dialBgImg stays null.
                        if (item.bgBitmap != null)dialConfig.dialBgImg = DialViewUtils.saveBitmap(
                            item.bgBitmap as Bitmap,
                            path,
                            "bg"
                        )?.absolutePath

                        // Pointer dials store the scale and pointer images and the second-hand
                        // color. Number dials store only the number color. Each kind takes its own
                        // element count.
                        if (item.pointer){
                            dialConfig.dialElementsCount = item.pointerElementCount
                            dialConfig.dialScaleSerialImg = item.scaleSerialImg
                            dialConfig.dialPointerSecondColor = item.pointerSecondColor
                            dialConfig.dialPointerSerialImg = item.pointerSerialImg
                        }else{
                            dialConfig.dialElementsCount = item.numberElementCount
                            dialConfig.dialNumberColor = item.numberColor
                        }
                        dialConfig.dialElementsTextColor = item.elementsTextColor
                        // This is the activity's index field, not the loop variable above. It is
                        // never reassigned in this class, so it stays DEFAULT_INDEX (0).
                        dialConfig.index = index

                        AppLogger.logWriter.log("是否是指针：${item.pointer}")
                        dialConfig.isPointer = item.pointer

                        dialConfig.save()
                    }
                    // After saving, the device dial list is refreshed and a plain string event
                    // asks the dial list screens to reload.
                    DeviceManager.getInstance().refreshDials()
                    //刷新表盘列表
                    EventBus.getDefault().post("dial_fixed_dial_update")
                }
            } else {
                showToast(getString(R.string.watchpusherror))
            }
            // The dialog is dismissed and the screen finishes after both success and failure.
            if (progressDialog!!.isShowing){
                progressDialog!!.dismiss()
            }
            finish()
        } else if (event.type == "DIAL_SEND_PROGRESS") {
            // data must be an Int. Values of 100 or more have 100 taken off, so 130 shows 30 % and
            // 100 shows 0 %.
            var pro = event.data as Int
            if (pro >= 100){
                pro -= 100
            }
            AppLogger.logWriter.log("表盘推送进度  1 $pro");
            progressDialog!!.updateProgress(pro, "$pro %", false)
            progress = pro
        }
    }
    /**
     * Filled in initData in page order and handed to PagerAdapterMain. Its initializer runs at
     * construction, before initData adds to it.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
}
