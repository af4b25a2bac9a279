/*
 * Lets the user design a round watch face and sends it to the watch as a binary dial file.
 * initView reads the dial id from the intent and creates the presenter. It then builds the
 * horizontal picker of candidate dials and the six-page editor pager, and applies theme colours.
 * initData uses mPresenter, which only initView assigns, so it must run afterwards; it copies the
 * presenter's second configuration into dialDesignItem, the working design that the setters and
 * saveDialFile read. saveDialFile renders a CircleDialCustomView into bitmaps, appends images,
 * lookup tables and an item table to dialBuilder.fileBytes, then overwrites the first 64 bytes
 * with a header carrying a CRC32. It writes dial.bin and passes it to DeviceManager. EventBus
 * messages then report the push; on a successful end the design is stored in Realm, and the
 * activity finishes either way.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.utils.ByteConvertUtils
import com.dradanor.orunningplus.event.DialDesignEvent
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.function.dialDesignRound.DialItemTypes
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignPresenter
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignPresenterImpl
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignView
import com.dradanor.orunningplus.function.dialDesignRound.DialFileBuilder
import com.dradanor.orunningplus.function.dialDesignRound.DialItemViewProvider
import com.dradanor.orunningplus.function.dialDesignRound.DialScrolledListener
import com.dradanor.orunningplus.function.dialDesignRound.PushClickListener
import com.dradanor.orunningplus.function.dialDesignRound.RestoreDialRunnable
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.FileHelper as FileUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.ProgressDialog

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.PagerAdapterMain
import com.dradanor.orunningplus.view.CircleDialCustomView
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.DialCustomView.DialElementState
import com.dradanor.orunningplus.view.DialCustomView.Element
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.queryFirst

import kotlinx.android.synthetic.main.activity_round_dial_design.*

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.zip.CRC32

import io.realm.RealmList


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements DialDesignView, so the presenter calls back into this activity. DialScrolledListener,
 * PushClickListener and RestoreDialRunnable are all handed this instance and can reach its public
 * fields.
 */
class DialDesignRoundActivity : BaseActivity(), DialDesignView {

    /**
     * Assigned once in initView with the intent's dialId; setPresenter ignores its argument, so
     * this is the only source of dialConfigs() and the picker's item data.
     */
    lateinit var mPresenter: DialDesignPresenter
    /**
     * Horizontal, non-reversed layout for the scroll picker; created in initView before the
     * adapter is set.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Copied into the saved entity's index field when a push succeeds; this class never changes it
     * from 0 itself.
     */
    var selectedIndex = 0
    /**
     * Read from the "dial_design_dial_id" extra, 0 when absent. A non-zero value means an existing
     * dial is being edited: only then are the background copied in initData and the stored design
     * restored in initView.
     */
    var dialId: Long = 0
    /**
     * Read from the "dial_design_item_index" extra, defaulting to -1 when the extra is missing.
     */
    var itemIndex: Int = 0
    /**
     * Working copy of the design, built in initData from the presenter's config at index 1. Every
     * setter updates it together with the presenter's configs; saveDialFile reads its pointer flag
     * and colours, and onGetEvent persists it after a successful push.
     */
    var dialDesignItem: DialConfig? = null
    /**
     * Built in initView; onGetEvent dereferences it with !!, so progress and end events must not
     * arrive before initView has run.
     */
    var loadingDialog: ProgressDialog? = null
    var customDialView: CircleDialCustomView? = null

    /**
     * Cancelled both when a push ends and in onDestroy.
     */
    val dialSender = DelayTimer()

    var unusedCounter = 0

    /**
     * Holds the last progress shown, after values of 100 or more were reduced by 100; the setter
     * is exposed to Java as setPushProgress.
     */
    @set:JvmName("setPushProgress") var progress = 0

    /**
     * Its order fixes the pager's page indices: main 0, wallpaper 1, scale 2, pointer 3, number 4,
     * element select 5. DialDesignEvent.page indexes into this order.
     */
    val fragments = mutableListOf<Fragment>()

    /**
     * Each page field holds either the instance the fragment manager restored or a new one, so
     * calls through these fields reach the page the pager actually shows.
     */
    var mainFragment: MainFragment? = null
    var pointerFragment: PointerFragment? = null
    var numberFragment: NumberFragment? = null
    var wallpaperFragment: WallpaperFragment? = null
    var scaleFragment: ScaleFragment? = null
    var elementSelectFragment: ElementSelectFragment? = null

    /**
     * Pager page last requested through DialDesignEvent. The picker refreshes on scroll idle only
     * while this is 0, the main page.
     */
    var currentPage = 0

    companion object {
        const val DEFAULT_DIAL_TYPE = 0
    }

    /**
     * Loads the presenter's data and builds the working design from the config at index 1, so
     * dialConfigs() must hold at least two entries or the indexing throws.
     */
    override fun initData() {
        mPresenter.loadData()
        val res = OSportApplciation.getContext().resources
        BitmapFactory.decodeResource(res, R.mipmap.dial_design_round_dial_gray_bg)
        val picker = mPresenter.dialConfigs()
        // Takes id, pointer flag and elements from the second config, starts both element counts
        // at 1, and resolves the dial_design_no colour to an ARGB int for the element text.
        dialDesignItem = DialConfig(
            id = picker[1].id,
            pointer = picker[1].pointer,
            elements = picker[1].elements,
            pointerElementCount = 1,
            numberElementCount = 1,
            elementsTextColor = ContextCompat.getColor(
                OSportApplciation.getContext(),
                R.color.dial_design_no
            )
        )
        // Only an edited dial (dialId non-zero) inherits the config's background bitmap; a new
        // design keeps whatever default DialConfig gives.
        if (dialId != 0L) {
            dialDesignItem!!.bgBitmap = picker[1].bgBitmap
        }
    }

    /**
     * Registers for EventBus so onGetEvent and onEvent receive push and page events; onDestroy
     * unregisters it.
     */
    override fun initInfo() {
        registerEventBus(this)
    }

    /**
     * Builds every view-side object. mPresenter is created here before anything reads it, and the
     * later steps depend on it: picker data, the restore runnable, and initData.
     */
    override fun initView() {

        // Both extras fall back to defaults when missing: 0 for the dial id (treated as a new
        // design) and -1 for the item index.
        dialId = intent.getLongExtra("dial_design_dial_id", 0)
        itemIndex = intent.getIntExtra("dial_design_item_index", -1)

        AppLogger.log("自定义的表盘ID：$dialId")

        // The presenter is bound to this view and to the dial id just read, so dialId must be set
        // before this line.
        mPresenter = DialDesignPresenterImpl(this, dialId)

        initToolbar(resources.getString(R.string.watchface_mydesign), true)

        // The progress dialog takes the primary colour; it is shown elsewhere and updated and
        // dismissed by onGetEvent.
        val builder = ProgressDialog.Builder(this)
        builder.color =
            ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorPrimary)
        loadingDialog = ProgressDialog(this, builder)

        linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The layout manager must be attached before the adapter so the picker lays items out
        // horizontally.
        scroll_picker_round_dial_design.layoutManager = linearLayoutManager

        // Three items are visible, and the item at offset 1 (the middle one) counts as selected.
        // The divider colour is fully transparent ARGB, so no line is drawn. Scroll selection is
        // reported to DialScrolledListener with this activity.
        val scrollPickerAdapterBuilder =
            ScrollPickerAdapter.ScrollPickerAdapterBuilder<Any>(this)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDataList(mPresenter.getItemData())
                .setItemViewProvider(DialItemViewProvider())
                .setDivideLineColor("#00000000")
                .setOnScrolledListener(DialScrolledListener(this))
        scroll_picker_round_dial_design.setAdapter(scrollPickerAdapterBuilder.build())

        // When scrolling comes to rest on the main page, the main fragment re-reads the dial's
        // elements and the whole picker is redrawn; on other pages idle scrolling changes nothing
        // here.
        scroll_picker_round_dial_design.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentPage == 0) {
                        mainFragment?.updateDialElements()
                        scroll_picker_round_dial_design.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })

        // When editing an existing dial, the stored design (config index 0) is restored by
        // RestoreDialRunnable one second later, posted through a Handler on this thread's looper.
        if (dialId != 0L) {
            mPresenter.dialConfigs()[0].also {
                it.elements.size
                Handler().postDelayed(RestoreDialRunnable(this, it), 1000L)
            }
        }

        // After a recreation the fragment manager has already restored the pages it held, and the
        // pager shows those; they are taken again so these fields point at the pages shown.
        val restored = supportFragmentManager.fragments
        mainFragment = restored.filterIsInstance<MainFragment>().firstOrNull() ?: MainFragment()
        pointerFragment = restored.filterIsInstance<PointerFragment>().firstOrNull() ?: PointerFragment()
        numberFragment = restored.filterIsInstance<NumberFragment>().firstOrNull() ?: NumberFragment()
        wallpaperFragment = restored.filterIsInstance<WallpaperFragment>().firstOrNull() ?: WallpaperFragment()
        scaleFragment = restored.filterIsInstance<ScaleFragment>().firstOrNull() ?: ScaleFragment()
        elementSelectFragment = restored.filterIsInstance<ElementSelectFragment>().firstOrNull() ?: ElementSelectFragment()
        // Adding in this order defines the page numbers used by DialDesignEvent and by
        // currentPage.
        fragments.add(mainFragment!!)
        fragments.add(wallpaperFragment!!)
        fragments.add(scaleFragment!!)
        fragments.add(pointerFragment!!)
        fragments.add(numberFragment!!)
        fragments.add(elementSelectFragment!!)

        // Keeps up to two pages on each side of the current one alive. The adapter receives the
        // support fragment manager and the ordered list above.
        vp_round_dial_design.also {
            it.offscreenPageLimit = 2
            it.currentItem = 0
            it.adapter = PagerAdapterMain(supportFragmentManager, fragments)
        }
        // Pushing is delegated to PushClickListener, which receives this activity.
        bt_round_dial_design_push.setOnClickListener(PushClickListener(this))

        // Theme colouring applies only when the theme defines a global text colour.
        val textcolor = getThemeColor()?.globalTextColor
        if (textcolor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            val themeName = getThemeColor()?.themeName
            // The toolbar and title are recoloured unless the theme is "white" and light mode is
            // on. A null or empty colour string falls back to white; any other string goes through
            // Color.parseColor, which throws on a malformed value.
            if (themeName != "white" || !isLightMode) {
                toolbar.setBackgroundColor(if (getThemeColor()?.navBackColor == "" || TextUtils.isEmpty(getThemeColor()?.navBackColor)) resources.getColor(
                    R.color.white
                ) else Color.parseColor(getThemeColor()?.navBackColor))
                toolbar_title.setTextColor(if (getThemeColor()?.navTextColor == "" || TextUtils.isEmpty(getThemeColor()?.navTextColor)) resources.getColor(
                    R.color.white
                ) else Color.parseColor(getThemeColor()?.navTextColor))
            }
            // Exactly two background colours give a left-to-right gradient, each entry falling
            // back to white when null or empty.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(
                    if (getBackGroundColorLists()?.get(0) == "" || TextUtils.isEmpty(
                            getBackGroundColorLists()?.get(
                                0
                            )
                        )
                    ) resources.getColor(R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(0)
                    ),
                    if (getBackGroundColorLists()?.get(1) == "" || TextUtils.isEmpty(
                            getBackGroundColorLists()?.get(
                                1
                            )
                        )
                    ) resources.getColor(R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.get(
                            1
                        )
                    )
                )
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                activity_round_dial_design_bg.background = drawable
            } else {
                // With any other list size, only the first entry is used; getOrNull makes an empty
                // or missing list fall back to white.
                activity_round_dial_design_bg.setBackgroundColor(
                    if (getBackGroundColorLists()?.getOrNull(0) == "" || TextUtils.isEmpty(
                            getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    ) resources.getColor(R.color.white) else Color.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
        }

        // The back arrow is tinted from navImageColor, or white when that string is empty, except
        // under the "white" theme.
        val navBackImgColor = getThemeColor()?.navImageColor
        if (navBackImgColor != null && getThemeColor()?.themeName != "white") {
            iv_back.setColorFilter(
                if (getThemeColor()?.navImageColor == "" || TextUtils.isEmpty(
                        getThemeColor()?.navImageColor
                    )
                ) resources.getColor(R.color.white) else Color.parseColor(
                    getThemeColor()?.navImageColor
                )
            )
        }
    }

    /**
     * Only results with code 10 are handled: the "dial_design_bg" extra names a drawable resource
     * id, and 0 (missing extra or null data) is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("onActivityResult requestCode $requestCode,resultCode $resultCode")
        if (resultCode == 10) {
            val bgResId = data?.getIntExtra("dial_design_bg", 0) ?: 0
            AppLogger.log("onActivityResult $bgResId")
            if (bgResId != 0) {
                // The resource is decoded at the activity's resources and applied through
                // setDialBackground, which updates every config and the picker.
                val bitmap = BitmapFactory.decodeResource(resources, bgResId)
                setDialBackground(bitmap)
            }
        }
    }

    /**
     * Builds the dial binary for view and sends it. Every block is appended the same way: the
     * current fileBytes size becomes the block's offset, a larger array replaces fileBytes, the
     * old bytes are copied in, and the block follows. For example, a 300-byte image added to a
     * 1000-byte file yields a 1300-byte file with the image at offset 1000. Order: builder bytes,
     * background, optional font, time numbers, element images and tables, pointer hands, item
     * table, then the header over the first bytes.
     */
    fun saveDialFile(view: CircleDialCustomView, dialId: Long) {
        // ITEM_TYPE_NONE marks plain image items: here the full background and the pointer centre
        // cap.
        val IMAGE_TYPE = DialItemTypes.ItemType.ITEM_TYPE_NONE

        // Output directory is the storage root, then "DialDesign", then the dial id; the preview
        // image and dial.bin are written here.
        val dialSavePath =
            DialStorage.rootDir.absolutePath + File.separator + "DialDesign" + File.separator + dialId

        // Without a working design the dial is treated as a pointer dial.
        val isPointer = dialDesignItem?.pointer ?: true

        // Screen size comes from the first stored ZdDialInfo; if none is stored, a new, unsaved
        // instance with an id from incrementaID is used.
        val watchDial = ZdDialInfo().queryFirst()
            ?: ZdDialInfo().also { it.id = it.incrementaID() }
        val screenWidth = watchDial.dialWidth
        val screenHeight = watchDial.dialHeight

        // Element positions and sizes are returned in the watch's screen coordinates, so later
        // offsets need no further scaling.
        val elementList =
            view.getDialElementStateList(screenWidth, screenHeight)
        AppLogger.log("元素集合：$elementList")

        // The preview is 65% of the screen, truncated, except for three fixed sizes: 240 and 228
        // map to 160, and 360 maps to 260. A 454×454 screen gives 295×295 (454×0.65 = 295.1).
        var previewWidth = (screenWidth * 0.65).toInt()
        var previewHeight = (screenHeight * 0.65).toInt()
        if (screenWidth == 240 && screenHeight == 240) {
            previewWidth = 160
            previewHeight = 160
        } else if (screenWidth == 360 && screenHeight == 360) {
            previewWidth = 260
            previewHeight = 260
        } else if (screenWidth == 228 && screenHeight == 228) {
            previewWidth = 160
            previewHeight = 160
        }
        val previewBitmap = view.getDialPreview(previewWidth, previewHeight)
        val backgroundBitmap = view.getDialBackground(screenWidth, screenHeight)
        // The preview is saved as "preview" under the dial directory; its path goes into the
        // working design so onGetEvent can store it.
        val previewPath =
            DialViewUtils.saveBitmap(previewBitmap, dialSavePath, "preview")
        dialDesignItem?.previewPath = previewPath.absolutePath
        val deviceInfo = UserManager.getInstance().getDeviceInfo()
        val dialBuilder = DialFileBuilder(previewBitmap, screenWidth, screenHeight, "100")

        // Size of the builder's initial bytes, which becomes the offset where the background data
        // starts.
        val binFileSize = dialBuilder.fileBytes.size
        AppLogger.log("自定义表盘数据: setDialBG $binFileSize")
        val width = backgroundBitmap.width
        val height = backgroundBitmap.height
        val imgBytes = ByteConvertUtils.bitmapToBytes(backgroundBitmap)
        // Kotlin evaluates arguments left to right, so the source is the old array before the
        // third argument swaps in the larger one. The old bytes are therefore copied into the new
        // array, and the background goes in after them.
        System.arraycopy(
            dialBuilder.fileBytes,
            0,
            dialBuilder.fileBytes.size.let { dialBuilder.fileBytes = ByteArray(it + imgBytes.size); dialBuilder.fileBytes },
            0,
            binFileSize
        )
        System.arraycopy(
            imgBytes,
            0,
            dialBuilder.fileBytes,
            binFileSize,
            imgBytes.size
        )
        // The background is placed at 0,0, at its own offset, with the rendered bitmap's pixel
        // size.
        val backgroundItem = DialFileBuilder.DialItem(IMAGE_TYPE, binFileSize, 0, 0)
        backgroundItem.imageWidth = width
        backgroundItem.imageHeight = height
        dialBuilder.addImageItem(backgroundItem, true)

        // The font block is added unless the device's bracelet type is "100".
        if (deviceInfo.braceletType != "100") {
            // The font block starts where the file currently ends, and that position is recorded
            // as the font offset for header bytes 40–43.
            dialBuilder.fontOffset = dialBuilder.fileBytes.size
            val inputStream =
                OSportApplciation.getContext().assets.open("dialItem/font_pithy_merge_4bit_18pt.bin")
            val bytes = DialViewUtils.streamToBytes(inputStream)
            // The 4-byte prefix stores fontOffset + 4, the position where the font data itself
            // begins. With fontOffset 50000 the prefix holds 50004 and the asset bytes start at
            // 50004.
            val lengthBytes = ByteConvertUtils.intToBytes(dialBuilder.fontOffset + 4)

            val fontStoreageBytes = ByteArray(4 + bytes.size)
            System.arraycopy(lengthBytes, 0, fontStoreageBytes, 0, lengthBytes.size)
            System.arraycopy(bytes, 0, fontStoreageBytes, lengthBytes.size, bytes.size)
            // Same grow-and-copy step: the destination expression replaces fileBytes, and the old
            // array, already taken as source, fills the first fontOffset bytes.
            System.arraycopy(
                dialBuilder.fileBytes,
                0,
                ByteArray(dialBuilder.fileBytes.size + fontStoreageBytes.size).also { dialBuilder.fileBytes = it },
                0,
                dialBuilder.fontOffset
            )
            System.arraycopy(
                fontStoreageBytes,
                0,
                dialBuilder.fileBytes,
                dialBuilder.fontOffset,
                fontStoreageBytes.size
            )

            val indexList = ByteArray(fontStoreageBytes.size)
            System.arraycopy(
                dialBuilder.fileBytes,
                dialBuilder.fileBytes.size - fontStoreageBytes.size,
                indexList,
                0,
                fontStoreageBytes.size
            )

        }
        // Digit-style dials get two time-number sets: false then true is passed. The tint falls
        // back to the resolved dial_design_no colour when the view has none.
        if (!isPointer) {
            val numTintColor =
                if (view.numberTintColor != 0) view.numberTintColor else ContextCompat.getColor(OSportApplciation.getContext(), R.color.dial_design_no)
            // Time-number size comes from the first element state, so a digit dial with an empty
            // element list throws NoSuchElementException here.
            val numWidthHeight = elementList.first()
            dialBuilder.addTimeNumbers(
                false,
                numTintColor,
                numWidthHeight.width,
                numWidthHeight.height
            )
            dialBuilder.addTimeNumbers(
                true,
                numTintColor,
                numWidthHeight.width,
                numWidthHeight.height
            )
        }

        // countIStepNum counts the value elements seen so far; itemWidth keeps the digit width
        // derived from the latest one.
        var countIStepNum = 0
        var itemWidth = 0

        elementList.forEach {
            val itemTintColor = it.tintColor
            AppLogger.log("元素下标颜色值：$itemTintColor")
            // Element text colour comes from the working design, or the textValue resource colour
            // when there is none. It tints the digit images and becomes the item's RGB565 colour.
            val scaleColor = dialDesignItem?.elementsTextColor
                ?: ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    R.color.textValue
                )
            AppLogger.log("元素下标颜色值：$scaleColor")
            //自变量图片
            val isVariableIcon = it.isVariableIcon
            //自变量图片类型
            val varikeImgType: Element = it.elementType
            //自变量图片起始点X，Y
            val startX = it.rowX
            val startY = it.rowY


            //根据item类型来确定那个需要处理
            var itemTypeValue: DialItemTypes.ItemType = DialItemTypes.ItemType.ITEM_TYPE_STEP_VALUE
            // Non-icon elements are numeric values. Each matched type increments the counter and
            // sets the item type; the divisor splits the element width, for example a 100-pixel
            // step element gives itemWidth 20. Unmatched types keep the STEP_VALUE default and do
            // not advance the counter.
            if (!isVariableIcon) {
                when (varikeImgType) {
                    Element.STEP -> {
                        countIStepNum++
                        itemWidth = it.width / 5
                    }
                    Element.HEART_RATE -> {
                        countIStepNum++
                        itemTypeValue = DialItemTypes.ItemType.ITEM_TYPE_HRS_VALUE
                        itemWidth = it.width / 3
                    }
                    Element.DISTANCE -> {
                        countIStepNum++
                        itemTypeValue = DialItemTypes.ItemType.ITEM_TYPE_KM_VALUE
                        itemWidth = it.width / 4
                    }
                    Element.CALORIES -> {
                        countIStepNum++
                        itemTypeValue = DialItemTypes.ItemType.ITEM_TYPE_KCAL_VALUE
                        itemWidth = it.width / 4
                    }
                    Element.DATE -> {
                        countIStepNum++
                        itemTypeValue = DialItemTypes.ItemType.ITEM_TYPE_DATE_DAY
                        itemWidth = it.width
                    }
                    Element.EXERCISE_TIME -> {
                        itemTypeValue = DialItemTypes.ItemType.ITEM_TYPE_SPORT_TIME_VALUE
                        countIStepNum++
                        itemWidth = it.width / 5
                    }
                    else -> {
                    }
                }

                // The digit table 0-9 is written once, for the first value element
                if (countIStepNum == 1) {
                    // Digit images are drawn at half the derived width and half the element
                    // height: itemWidth 20 and height 40 give 10×20 digits.
                    val imgW = (itemWidth * 0.5).toInt()
                    val imgH = (it.height * 0.5).toInt()
                    // The 136-byte table starts filled with 0xFF; ten 8-byte entries fill bytes
                    // 0–79, and the rest stay 0xFF.
                    val bytes = ByteArray(136)
                    for (i in 0..135) bytes[i] = 0xFF.toByte()

                    for (i in 0..9) {
                        // Entry i starts at i×8, so digit 3's entry occupies bytes 24–31.
                        val writeOffset: Int = i shl 3
                        val fileSize = dialBuilder.fileBytes.size

                        val drawableHead = "dialItem/number_%s.png"
                        val numberResPath = String.format(drawableHead, i)
                        // The digit image is read from assets as number_<i>.png; use closes the
                        // stream once it is decoded.
                        var numBitmap = OSportApplciation.getContext().assets.open(numberResPath).use { stream ->
                            BitmapFactory.decodeStream(stream)
                        }

                        // A colour of 0 leaves the digit image as decoded; any other value
                        // recolours it.
                        if (scaleColor != 0) {
                            numBitmap =
                                DialViewUtils.changeBitmapColor(numBitmap, scaleColor)

                        }
                        val bitmapWidth: Int = numBitmap.width
                        val bitmapHeight: Int = numBitmap.height
                        // Scales by target size over source size on each axis, with filtering, so
                        // the result is imgW×imgH whatever the asset's size.
                        val numScale = Bitmap.createBitmap(
                            numBitmap,
                            0,
                            0,
                            bitmapWidth,
                            bitmapHeight,
                            Matrix().apply {
                                postScale(
                                    imgW.toFloat() / bitmapWidth,
                                    imgH.toFloat() / bitmapHeight
                                )
                            }, true
                        )


                        val bufW = numScale.width
                        val bufH = numScale.height
                        // Digits are stored in the compressed form, appended at fileSize, which
                        // also becomes the entry's offset.
                        val numberBuffer = ByteConvertUtils.bitmapToCompressedBytes(numScale)
                        System.arraycopy(
                            dialBuilder.fileBytes,
                            0,
                            ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also { dialBuilder.fileBytes = it },
                            0,
                            fileSize
                        )
                        System.arraycopy(
                            numberBuffer,
                            0,
                            dialBuilder.fileBytes,
                            fileSize,
                            numberBuffer.size
                        )
                        // Entry layout: width low byte, width high byte, height low byte, height
                        // high byte, then the 4-byte image offset from intToBytes.
                        bytes[writeOffset] = (bufW and 0xFF).toByte()
                        bytes[writeOffset + 1] = (bufW shr 8 and 0xFF).toByte()
                        bytes[writeOffset + 2] = (bufH and 0xFF).toByte()
                        bytes[writeOffset + 3] = (bufH shr 8 and 0xFF).toByte()
                        val temp = ByteConvertUtils.intToBytes(fileSize)
                        System.arraycopy(
                            temp,
                            0,
                            bytes,
                            writeOffset + 4,
                            temp.size
                        )

                    }
                    // The table is placed after all ten digit images, and its offset is recorded
                    // in the builder; it is non-zero from then on, which the check below relies
                    // on.
                    val binOffset: Int =
                        dialBuilder.fileBytes.size.also { dialBuilder.numberTableOffset = it }
                    System.arraycopy(
                        dialBuilder.fileBytes,
                        0,
                        ByteArray(dialBuilder.fileBytes.size + 136).also { dialBuilder.fileBytes = it },
                        0,
                        binOffset
                    )
                    System.arraycopy(bytes, 0, dialBuilder.fileBytes, binOffset, 136)
                }
                // Value items sit 8 pixels lower than the element's reported top; x is unchanged.
                val _startX = startX
                val _startY = startY + 8
                // Later value elements reuse the one digit table, since it is written only when
                // the counter first reaches 1. If no table exists, the element is only logged.
                if (dialBuilder.numberTableOffset != 0) {
                    val numberItem = DialFileBuilder.DialItem(
                        itemTypeValue,
                        dialBuilder.numberTableOffset,
                        _startX,
                        _startY
                    )
                    numberItem.imageCount = 17
                    // RGB888 -> RGB565
                    numberItem.textColor = (scaleColor shr 19 and 0x1F shl 11
                            or (scaleColor shr 10 and 0x3F shl 5)
                            or (scaleColor shr 3 and 0x1F))
                    // The colour mask keeps the top 5, 6 and 5 bits of red, green and blue and
                    // drops alpha: 0xFFFF0000 becomes 0xF800, and 0xFFFFFFFF becomes 0xFFFF.
                    dialBuilder.addItem(numberItem, false, true)
                } else AppLogger.log("itemBelowNumStarPosition of value is Error !!!!")
            } else {
                // Icon elements carry image sets with their own 8-byte-entry tables, or refer to
                // the builder's time numbers.
                when (varikeImgType) {
                    Element.WEATHER -> {
                        // Four weather images, each scaled to the element's exact width and
                        // height, fill a 32-byte table (4 × 8).
                        val weatherDrawableIds = arrayOf(
                            "RoundDialItem/weather_sunny.png",
                            "RoundDialItem/weather_cloudy.png",
                            "RoundDialItem/weather_rain.png",
                            "RoundDialItem/weather_snow.png"
                        )
                        val width = it.width
                        val height = it.height
                        val weatherArray = ByteArray(32)
                        for (i in 0..3) {
                            val arrayOffset: Int = i shl 3
                            val fileSize_ = dialBuilder.fileBytes.size
                            val _inputStream =
                                OSportApplciation.getContext().assets.open(weatherDrawableIds[i])
                            val weatherIcon = _inputStream.use { stream -> BitmapFactory.decodeStream(stream) }
                            val weatherBitmap = Bitmap.createBitmap(
                                weatherIcon, 0, 0,
                                weatherIcon.width, weatherIcon.height,
                                Matrix().apply {
                                    postScale(
                                        width.toFloat() / weatherIcon.width,
                                        height.toFloat() / weatherIcon.height
                                    )
                                }, true
                            )
                            val bufW = weatherBitmap.width
                            val bufH = weatherBitmap.height

                            // For device type "100", each image is stored twice, raw then
                            // compressed, back to back; the entry's offset points at the raw copy.
                            // Other devices get the single bitmapToBytes form.
                            if (dialBuilder.deviceType == "100") {
                                val canNotCompress =
                                    ByteConvertUtils.bitmapToRawBytes(weatherBitmap)
                                val isCompress =
                                    ByteConvertUtils.bitmapToCompressedBytes(weatherBitmap)
                                System.arraycopy(
                                    dialBuilder.fileBytes,
                                    0,
                                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also {
                                        dialBuilder.fileBytes = it
                                    },
                                    0,
                                    fileSize_
                                )
                                System.arraycopy(
                                    canNotCompress,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_,
                                    canNotCompress.size
                                )
                                System.arraycopy(
                                    isCompress,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_ + canNotCompress.size,
                                    isCompress.size
                                )
                            } else {
                                val numberBuffer = ByteConvertUtils.bitmapToBytes(weatherBitmap)
                                System.arraycopy(
                                    dialBuilder.fileBytes,
                                    0,
                                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also {
                                        dialBuilder.fileBytes = it
                                    },
                                    0,
                                    fileSize_
                                )
                                System.arraycopy(
                                    numberBuffer,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_,
                                    numberBuffer.size
                                )
                            }

                            // Same entry layout as the digit table: 16-bit little-endian width and
                            // height, then the 4-byte offset of this image.
                            weatherArray[arrayOffset] = (bufW and 0xFF).toByte()
                            weatherArray[arrayOffset + 1] = (bufW shr 8 and 0xFF).toByte()
                            weatherArray[arrayOffset + 2] = (bufH and 0xFF).toByte()
                            weatherArray[arrayOffset + 3] = (bufH shr 8 and 0xFF).toByte()
                            val fileOffsetBuf = ByteConvertUtils.intToBytes(fileSize_)
                            System.arraycopy(
                                fileOffsetBuf,
                                0,
                                weatherArray,
                                arrayOffset + 4,
                                fileOffsetBuf.size
                            )
                        }
                        // The weather table follows its four images, and the item points at the
                        // table, not at an image.
                        val binOffset = dialBuilder.fileBytes.size
                        System.arraycopy(
                            dialBuilder.fileBytes,
                            0,
                            ByteArray(dialBuilder.fileBytes.size + 32).also {
                                dialBuilder.fileBytes = it
                            },
                            0,
                            binOffset
                        )
                        System.arraycopy(weatherArray, 0, dialBuilder.fileBytes, binOffset, 32)

                        val weatherItem = DialFileBuilder.DialItem(
                            DialItemTypes.ItemType.ITEM_TYPE_WEATHER_ICON,
                            binOffset,
                            startX,
                            startY
                        )
                        weatherItem.imageCount = 4
                        dialBuilder.addItem(weatherItem, false, false)
                    }
                    // Battery levels use the seven assets pointer_battery_0 to pointer_battery_6,
                    // scaled to the element size, with a 56-byte table (7 × 8).
                    Element.ELECTRICITY -> {
                        val width = it.width
                        val height = it.height
                        val batteryIcon = ByteArray(56)
                        for (i in 0..6) {
                            val itemSize = i shl 3
                            val fileSize_ = dialBuilder.fileBytes.size
                            val drawableHead = "RoundDialItem/pointer_battery_%s.png"
                            val drawableResPath = String.format(drawableHead, i)
                            val input =
                                OSportApplciation.getContext().assets.open(drawableResPath)
                            val batteryBitmap = input.use { stream -> BitmapFactory.decodeStream(stream) }
                            val batteryIconBitmap =
                                Bitmap.createBitmap(batteryBitmap, 0, 0,
                                    batteryBitmap.width, batteryBitmap.height,
                                    Matrix().apply {
                                        postScale(
                                            width.toFloat() / batteryBitmap.width,
                                            height.toFloat() / batteryBitmap.height
                                        )
                                    }, true)
                            val bufW = batteryIconBitmap.width
                            val bufH = batteryIconBitmap.height
                            // Same device-type split as for weather: raw plus compressed for
                            // "100", single encoding otherwise, with the offset always at the
                            // first copy.
                            if (dialBuilder.deviceType == "100") {
                                val canNotCompress =
                                    ByteConvertUtils.bitmapToRawBytes(batteryIconBitmap)
                                val isCompress =
                                    ByteConvertUtils.bitmapToCompressedBytes(batteryIconBitmap)
                                System.arraycopy(
                                    dialBuilder.fileBytes,
                                    0,
                                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also {
                                        dialBuilder.fileBytes = it
                                    },
                                    0,
                                    fileSize_
                                )
                                System.arraycopy(
                                    canNotCompress,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_,
                                    canNotCompress.size
                                )
                                System.arraycopy(
                                    isCompress,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_ + canNotCompress.size,
                                    isCompress.size
                                )
                            } else {
                                val numberBuffer =
                                    ByteConvertUtils.bitmapToBytes(batteryIconBitmap)
                                System.arraycopy(
                                    dialBuilder.fileBytes,
                                    0,
                                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also {
                                        dialBuilder.fileBytes = it
                                    },
                                    0,
                                    fileSize_
                                )
                                System.arraycopy(
                                    numberBuffer,
                                    0,
                                    dialBuilder.fileBytes,
                                    fileSize_,
                                    numberBuffer.size
                                )
                            }
                            batteryIcon[itemSize] = (bufW and 0xFF).toByte()
                            batteryIcon[itemSize + 1] = (bufW shr 8 and 0xFF).toByte()
                            batteryIcon[itemSize + 2] = (bufH and 0xFF).toByte()
                            batteryIcon[itemSize + 3] = (bufH shr 8 and 0xFF).toByte()
                            val item = ByteConvertUtils.intToBytes(fileSize_)
                            System.arraycopy(
                                item, 0, batteryIcon,
                                itemSize + 4,
                                item.size)
                        }
                        // The battery table follows its seven images; the BAR item refers to it
                        // with an image count of 7.
                        val binOffset: Int = dialBuilder.fileBytes.size
                        System.arraycopy(
                            dialBuilder.fileBytes,
                            0,
                            ByteArray(dialBuilder.fileBytes.size + batteryIcon.size).also {
                                dialBuilder.fileBytes = it
                            },
                            0,
                            binOffset
                        )
                        System.arraycopy(
                            batteryIcon,
                            0,
                            dialBuilder.fileBytes,
                            binOffset,
                            batteryIcon.size
                        )
                        val batteryItem = DialFileBuilder.DialItem(
                            DialItemTypes.ItemType.ITEM_TYPE_BAR,
                            binOffset,
                            startX,
                            startY
                        )
                        batteryItem.imageCount = 7
                        dialBuilder.addItem(batteryItem, false, false)
                    }
                    // Hour and minute digits refer to the builder's time numbers at the element's
                    // position; the flag is false for hours and true for minutes.
                    Element.HOUR_H -> dialBuilder.addTimeItem(DialItemTypes.ItemType.ITEM_TYPE_HOUR_H, false, startX, startY)
                    Element.HOUR_L -> dialBuilder.addTimeItem(DialItemTypes.ItemType.ITEM_TYPE_HOUR_L, false, startX, startY)
                    Element.MINUTE_H -> dialBuilder.addTimeItem(DialItemTypes.ItemType.ITEM_TYPE_MIN_H, true, startX, startY)
                    Element.MINUTE_L -> dialBuilder.addTimeItem(DialItemTypes.ItemType.ITEM_TYPE_MIN_L, true, startX, startY)
                    else -> {
                    }
                }
            }
        }

        // Pointer dials append hour, minute and second hands and a centre cap. Each uses the style
        // pointerSerialImg (default 1), which indexes pointerPositions() at style − 1, so the
        // style must be at least 1 and no larger than that list.
        if (isPointer) {
            val currentTheme = dialDesignItem?.pointerSerialImg ?: 1
            val scaleColor =
                dialDesignItem?.pointerSecondColor
                    ?: ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.dial_design_no
                    )

            /*
            时针
            * */
            dialBuilder.dialType = 1
            // dialType is set to 1 before each part and ends up in header bytes 48–49; digit dials
            // keep the builder's own value.
            val hourHandRotate = dialBuilder.pointerPositions()[currentTheme - 1]
            val hourX = hourHandRotate.hourX
            val hourY = hourHandRotate.hourY
            // Hands rotate about the dial's middle: a 240×240 dial gives centre 120,120.
            val hourCenterX = dialBuilder.dialWidth / 2
            val hourCenterY = dialBuilder.dialHeight / 2
            // The asset set is chosen by dial size: 360×360 uses the RoundDialItem set, 240×240
            // the dialItem set, and every other size the 228 variants.
            val hourDrawableRes = if (dialBuilder.dialWidth == 360 && dialBuilder.dialHeight == 360)
                "RoundDialItem/pointer_hour_hand_%s.png"
            else if (dialBuilder.dialWidth == 240 && dialBuilder.dialHeight == 240)
                "dialItem/pointer_hour_hand_%s.png"
            else
                "RoundDialItem/pointer_hour_hand_228_%s.png"
            val drawableRes = String.format(hourDrawableRes, currentTheme)
            val fileSize = dialBuilder.fileBytes.size
            val hourIcon =
                OSportApplciation.getContext().assets.open(drawableRes).use { stream -> BitmapFactory.decodeStream(stream) }
            // Hand images are not scaled; the item records the asset's own pixel size.
            val width = hourIcon.width
            val height = hourIcon.height
            if (dialBuilder.deviceType == "100") {
                val canNotCompress = ByteConvertUtils.bitmapToRawBytes(hourIcon)
                val isCompress = ByteConvertUtils.bitmapToCompressedBytes(hourIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also {
                        dialBuilder.fileBytes = it
                    },
                    0,
                    fileSize
                )
                System.arraycopy(
                    canNotCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize,
                    canNotCompress.size
                )
                System.arraycopy(
                    isCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize + canNotCompress.size,
                    isCompress.size
                )
            } else {
                val numberBuffer = ByteConvertUtils.bitmapToBytes(hourIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also { dialBuilder.fileBytes = it },
                    0,
                    fileSize
                )
                System.arraycopy(
                    numberBuffer,
                    0,
                    dialBuilder.fileBytes,
                    fileSize,
                    numberBuffer.size
                )
            }

            // The hour hand item starts at the image's offset and is placed at the style's hour
            // coordinates.
            val hourItem = DialFileBuilder.DialItem(
                DialItemTypes.ItemType.ITEM_TYPE_ROT_HOUR,
                fileSize,
                hourX,
                hourY
            )
            hourItem.imageWidth = width
            hourItem.imageHeight = height
            hourItem.centerX = hourCenterX
            hourItem.centerY = hourCenterY
            dialBuilder.addPointerItem(hourItem)

            /*
            分针
            * */
            dialBuilder.dialType = 1
            // The minute hand follows the hour hand's steps with the style's minute coordinates;
            // unlike the second hand, it keeps the asset's own colours.
            val minHandRotate = dialBuilder.pointerPositions()[currentTheme - 1]
            val minutesX = minHandRotate.minuteX
            val minutesY = minHandRotate.minuteY
            val minutesCenterX = dialBuilder.dialWidth / 2
            val minutesCenterY = dialBuilder.dialHeight / 2
            val minutesDrawableRes = if (dialBuilder.dialWidth == 360 && dialBuilder.dialHeight == 360)
                "RoundDialItem/pointer_minute_hand_%s.png"
            else if (dialBuilder.dialWidth == 240 && dialBuilder.dialHeight == 240)
                "dialItem/pointer_minute_hand_%s.png"
            else
                "RoundDialItem/pointer_minute_hand_228_%s.png"
            val minutesDrawableId = String.format(minutesDrawableRes, currentTheme)
            val fileSize_1 = dialBuilder.fileBytes.size
            val minutesHandIcon = OSportApplciation.getContext().assets.open(minutesDrawableId).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            val minuteHandwidth = minutesHandIcon.width
            val minuteHandHeight = minutesHandIcon.height
            if (dialBuilder.deviceType == "100") {
                val canNotCompress = ByteConvertUtils.bitmapToRawBytes(minutesHandIcon)
                val isCompress = ByteConvertUtils.bitmapToCompressedBytes(minutesHandIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also {
                        dialBuilder.fileBytes = it
                    },
                    0,
                    fileSize_1
                )
                System.arraycopy(
                    canNotCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_1,
                    canNotCompress.size
                )
                System.arraycopy(
                    isCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_1 + canNotCompress.size,
                    isCompress.size
                )
            } else {
                val numberBuffer = ByteConvertUtils.bitmapToBytes(minutesHandIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also { dialBuilder.fileBytes = it },
                    0,
                    fileSize_1
                )
                System.arraycopy(
                    numberBuffer,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_1,
                    numberBuffer.size
                )
            }

            val minuteItem = DialFileBuilder.DialItem(
                DialItemTypes.ItemType.ITEM_TYPE_ROT_MIN,
                fileSize_1,
                minutesX,
                minutesY
            )
            minuteItem.imageWidth = minuteHandwidth
            minuteItem.imageHeight = minuteHandHeight
            minuteItem.centerX = minutesCenterX
            minuteItem.centerY = minutesCenterY
            dialBuilder.addPointerItem(minuteItem)

            /*
            秒针
            * */
            dialBuilder.dialType = 1
            // Of all the pointer images, only the second hand is recoloured, using
            // pointerSecondColor or the resolved dial_design_no colour.
            val rotField = dialBuilder.pointerPositions()[currentTheme - 1]
            val secondsX = rotField.secondX
            val secondsY = rotField.secondY
            val secondsCenterX = dialBuilder.dialWidth / 2
            val secondsCenterY = dialBuilder.dialHeight / 2
            val secondsDrawableRes =
                if (dialBuilder.dialWidth == 360 && dialBuilder.dialHeight == 360)
                    "RoundDialItem/pointer_second_hand_%s.png"
                else if (dialBuilder.dialWidth == 240 && dialBuilder.dialHeight == 240)
                    "dialItem/pointer_second_hand_%s.png"
                else "RoundDialItem/pointer_second_hand_228_%s.png"
            val secondsDrawableId = String.format(secondsDrawableRes, currentTheme)
            val fileSize_2 = dialBuilder.fileBytes.size
            var secondsHandIcon = OSportApplciation.getContext().assets.open(secondsDrawableId).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            // A colour of 0 keeps the asset's own colours.
            if (scaleColor != 0) secondsHandIcon = DialViewUtils.changeBitmapColor(
                secondsHandIcon,
                scaleColor
            )
            val imgW = secondsHandIcon.width
            val imgH = secondsHandIcon.height
            if (dialBuilder.deviceType == "100") {
                val canNotCompress = ByteConvertUtils.bitmapToRawBytes(secondsHandIcon)
                val isCompress = ByteConvertUtils.bitmapToCompressedBytes(secondsHandIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also {
                        dialBuilder.fileBytes = it
                    },
                    0,
                    fileSize_2
                )
                System.arraycopy(
                    canNotCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_2,
                    canNotCompress.size
                )
                System.arraycopy(
                    isCompress,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_2 + canNotCompress.size,
                    isCompress.size
                )
            } else {
                val numberBuffer = ByteConvertUtils.bitmapToBytes(secondsHandIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also { dialBuilder.fileBytes = it },
                    0,
                    fileSize_2
                )
                System.arraycopy(
                    numberBuffer,
                    0,
                    dialBuilder.fileBytes,
                    fileSize_2,
                    numberBuffer.size
                )
            }

            val secondItem = DialFileBuilder.DialItem(
                DialItemTypes.ItemType.ITEM_TYPE_ROT_SEC,
                fileSize_2,
                secondsX,
                secondsY
            )
            secondItem.imageWidth = imgW
            secondItem.imageHeight = imgH
            secondItem.centerX = secondsCenterX
            secondItem.centerY = secondsCenterY
            dialBuilder.addPointerItem(secondItem)

            /*
            中心图设置
            * */
            dialBuilder.dialType = 1
            // The centre cap is drawn over the hands at the style's centre coordinates and is
            // added as a plain image item, not a rotating one.
            val centerPosition = dialBuilder.pointerPositions()[currentTheme - 1]
            val centerX_1 = centerPosition.centerX
            val centerY_1 = centerPosition.centerY
            val centerIconRes = if (dialBuilder.dialWidth == 360 && dialBuilder.dialHeight == 360) {
                "RoundDialItem/pointer_center_%s.png"
            } else if (dialBuilder.dialWidth == 240 && dialBuilder.dialHeight == 240) {
                "dialItem/pointer_center_%s.png"
            } else
                "RoundDialItem/pointer_center_228_%s.png"
            val centerDrawableId = String.format(centerIconRes, currentTheme)
            val centerFileSize = dialBuilder.fileBytes.size
            val centerIcon = OSportApplciation.getContext().assets.open(centerDrawableId).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            val centerIconW = centerIcon.width
            val centerIconH = centerIcon.height
            if (dialBuilder.deviceType == "100") {
                val canNotCompress = ByteConvertUtils.bitmapToRawBytes(centerIcon)
                val isCompress = ByteConvertUtils.bitmapToCompressedBytes(centerIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + canNotCompress.size + isCompress.size).also { dialBuilder.fileBytes = it },
                    0,
                    centerFileSize
                )
                System.arraycopy(
                    canNotCompress,
                    0,
                    dialBuilder.fileBytes,
                    centerFileSize,
                    canNotCompress.size
                )
                System.arraycopy(
                    isCompress,
                    0,
                    dialBuilder.fileBytes,
                    centerFileSize + canNotCompress.size,
                    isCompress.size
                )
            } else {
                val numberBuffer = ByteConvertUtils.bitmapToBytes(centerIcon)
                System.arraycopy(
                    dialBuilder.fileBytes,
                    0,
                    ByteArray(dialBuilder.fileBytes.size + numberBuffer.size).also { dialBuilder.fileBytes = it },
                    0,
                    centerFileSize
                )
                System.arraycopy(
                    numberBuffer,
                    0,
                    dialBuilder.fileBytes,
                    centerFileSize,
                    numberBuffer.size
                )
            }

            // The cap uses the plain-image type and addImageItem with false, unlike the
            // background, which passes true.
            val centerItem = DialFileBuilder.DialItem(
                IMAGE_TYPE,
                centerFileSize,
                centerX_1,
                centerY_1
            )
            centerItem.imageWidth = centerIconW
            centerItem.imageHeight = centerIconH
            dialBuilder.addImageItem(centerItem, false)

        }
        // Append the item table at the end of the file
        val itemTableOffset = dialBuilder.fileBytes.size
        // The item table, built by the add calls above, goes last; its offset goes into header
        // bytes 36–39.
        System.arraycopy(
            dialBuilder.fileBytes,
            0,
            ByteArray(dialBuilder.fileBytes.size + dialBuilder.itemTableBytes.size).also { dialBuilder.fileBytes = it },
            0,
            itemTableOffset
        )
        System.arraycopy(
            dialBuilder.itemTableBytes,
            0,
            dialBuilder.fileBytes,
            itemTableOffset,
            dialBuilder.itemTableBytes.size
        )
        // CRC32 over everything after the 64-byte header
        val bodyBytes = ByteArray(dialBuilder.fileBytes.size - DialFileBuilder.HEAD_SIZE)
        System.arraycopy(
            dialBuilder.fileBytes,
            DialFileBuilder.HEAD_SIZE,
            bodyBytes,
            0,
            bodyBytes.size
        )
        val checkSumCalculator = CRC32()
        checkSumCalculator.update(
            bodyBytes, 0,
            bodyBytes.size
        )
        // CRC32 yields a 32-bit value in a Long, so toInt below keeps all of it.
        val checkIDSum = checkSumCalculator.value
        // Total file size including the header, since the header overwrites the first bytes
        // instead of being prepended.
        val binFileSice = dialBuilder.fileBytes.size
        val writeDialType = dialBuilder.dialType
        val makeFileHead = ByteArray(DialFileBuilder.HEAD_SIZE)
        // The fill loop and the writes up to byte 49 assume HEAD_SIZE is at least 64; unwritten
        // header bytes stay 0xFF.
        for (i in 0..63) makeFileHead[i] = 0xFF.toByte()
        val crcByte = ByteConvertUtils.intToBytes(checkIDSum.toInt())
        System.arraycopy(
            crcByte,
            0,
            makeFileHead,
            0,
            crcByte.size
        )
        // Bytes 4–7 hold these four ASCII letters as a fixed marker, after the CRC in bytes 0–3.
        makeFileHead[4] = 'J'.code.toByte()
        makeFileHead[5] = 'K'.code.toByte()
        makeFileHead[6] = 'D'.code.toByte()
        makeFileHead[7] = 'Z'.code.toByte()
        val binFileSizeBuf = ByteConvertUtils.intToBytes(binFileSice)
        // Total size goes in bytes 8–11, and byte 12 holds 64, the header length.
        System.arraycopy(
            binFileSizeBuf,
            0,
            makeFileHead,
            8,
            binFileSizeBuf.size
        )
        makeFileHead[12] = 64
        makeFileHead[13] = 0x00
        makeFileHead[14] = 0x01
        makeFileHead[15] = 0x00
        // Dimensions are 16-bit little-endian: a 360-pixel width is written as 0x68, 0x01.
        makeFileHead[16] =
            (dialBuilder.dialWidth and 0xFF).toByte()
        makeFileHead[17] =
            (dialBuilder.dialWidth shr 8 and 0xFF).toByte()
        makeFileHead[18] =
            (dialBuilder.dialHeight and 0xFF).toByte()
        makeFileHead[19] =
            (dialBuilder.dialHeight shr 8 and 0xFF).toByte()
        // The dial id bytes are written from offset 20, before the preview size is written at 24.
        val temp = ByteConvertUtils.longToBytes(dialId)
        System.arraycopy(
            temp,
            0,
            makeFileHead,
            20,
            temp.size
        )
        makeFileHead[24] =
            (dialBuilder.previewWidth and 0xFF).toByte()
        makeFileHead[25] =
            (dialBuilder.previewWidth shr 8 and 0xFF).toByte()
        val previewImageHeight = dialBuilder.previewHeight
        makeFileHead[26] =
            (previewImageHeight and 0xFF).toByte()
        makeFileHead[27] =
            (previewImageHeight shr 8 and 0xFF).toByte()
        // The preview and background offsets are read from the builder after addImageItem, at
        // bytes 28 and 32.
        val previewOffsetBytes = ByteConvertUtils.intToBytes(dialBuilder.previewOffset)
        System.arraycopy(
            previewOffsetBytes,
            0,
            makeFileHead,
            28,
            previewOffsetBytes.size
        )
        val backgroundOffsetBytes = ByteConvertUtils.intToBytes(dialBuilder.backgroundOffset)
        System.arraycopy(
            backgroundOffsetBytes,
            0,
            makeFileHead,
            32,
            backgroundOffsetBytes.size
        )
        val itemTableOffsetBytes = ByteConvertUtils.intToBytes(itemTableOffset)
        System.arraycopy(
            itemTableOffsetBytes,
            0,
            makeFileHead,
            36,
            itemTableOffsetBytes.size
        )
        // Without the font block the builder's own fontOffset is written unchanged.
        val fontOffsetBytes = ByteConvertUtils.intToBytes(dialBuilder.fontOffset)
        System.arraycopy(
            fontOffsetBytes,
            0,
            makeFileHead,
            40,
            fontOffsetBytes.size
        )
        // Item count is 16-bit little-endian in bytes 44–45; bytes 46–47 are zero, and 48–49 hold
        // dialType.
        makeFileHead[44] =
            (dialBuilder.itemCount and 0xFF).toByte()
        makeFileHead[45] =
            (dialBuilder.itemCount shr 8 and 0xFF).toByte()
        makeFileHead[46] = 0x00
        makeFileHead[47] = 0x00
        makeFileHead[48] =
            (writeDialType and 0xFF).toByte()
        makeFileHead[49] =
            (writeDialType shr 8 and 0xFF).toByte()
        // The header replaces the first HEAD_SIZE bytes of fileBytes, so the builder's initial
        // bytes must reserve that space.
        System.arraycopy(
            makeFileHead,
            0,
            dialBuilder.fileBytes,
            0,
            DialFileBuilder.HEAD_SIZE
        )

        AppLogger.log("自定义表盘数据: makefile fileHeadBytes ${makeFileHead.size}, ${makeFileHead.contentToString()}")
        AppLogger.log("自定义表盘数据: dialId $dialId")

        val byteArrayInputStream: InputStream = ByteArrayInputStream(dialBuilder.fileBytes)
        val dialFile = File(dialSavePath, "dial.bin")
        val filePath = dialFile.absolutePath
        // The target is created first when missing; outputStream truncates any previous dial.bin.
        if (!FileUtils.isFileExists(filePath))
            FileUtils.createFile(dialSavePath, "dial.bin")

        try {
            // Writes in 2048-byte chunks. An I/O failure is logged and the file is not pushed.
            val buffer = ByteArray(1024.shl(1))
            // use closes the file stream even when a write throws; the catch below then aborts
            // before sending.
            dialFile.outputStream().use {
                while (true) {
                    val bytes = byteArrayInputStream.read(buffer)
                    if (bytes <= -1) break
                    it.write(buffer, 0, bytes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("writeBytesToFile", "writeBytesToFile: $e")
            return
        }
        AppLogger.log("自定义表盘文件生成: " + dialFile.absolutePath)
        // Only a fully written file reaches the device manager; progress and the result return
        // through onGetEvent.
        DeviceManager.getInstance().sendDialFile(dialFile.absolutePath)
    }

    /**
     * The background goes into the working design and every presenter config, so all picker items
     * and the saved entity share it.
     */
    fun setDialBackground(bitmap: Bitmap) {
        dialDesignItem?.bgBitmap = bitmap
        mPresenter.dialConfigs().forEach {
            it.bgBitmap = bitmap
        }
        scroll_picker_round_dial_design.adapter?.notifyDataSetChanged()
    }

    /**
     * Every config updates its own elements, and the working design's list is replaced in place,
     * so code holding that list sees the new contents.
     */
    fun setDialElements(elements: List<DialElementItem>) {
        val elementState = mutableListOf<DialElementState>()
        elements.forEach {
            elementState.add(DialElementState(it.element))
        }
        mPresenter.dialConfigs().forEach {
            it.updateElements(elements)
        }
        scroll_picker_round_dial_design.adapter?.notifyDataSetChanged()
        dialDesignItem?.elements?.clear()
        dialDesignItem?.elements?.addAll(elements)
    }

    /** The dials' scale: style [type] (1-6). */
    fun setDialScaleTypes(type: Int) {
        applyToDials { it.scaleSerialImg = type }
    }

    /**
     * The chosen colour becomes the element text colour, which saveDialFile uses for the digit
     * tint and the item's RGB565 value.
     */
    fun setScaleItemDial(scaleItemDial: DialColorItem) {
        mPresenter.dialConfigs().forEach {
            it.elementsTextColor = scaleItemDial.color
        }
        dialDesignItem?.elementsTextColor = scaleItemDial.color
        scroll_picker_round_dial_design.adapter?.notifyDataSetChanged()
    }

    /**
     * The presenter is created in initView, so this callback keeps nothing.
     */
    override fun setPresenter(p: DialDesignPresenter) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_round_dial_design
    }

    /**
     * Runs on the main thread. START only logs, PROGRESS updates the dialog, and END closes the
     * session and finishes the activity whatever the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "DIAL_SEND_START") {
            AppLogger.log("表盘推送开始")

        } else if (event.type == "DIAL_SEND_END") {
            AppLogger.log("表盘推送结束")
            dialSender.cancel()
            // The END payload is cast to Boolean, so any other type throws ClassCastException.
            if (event.data as Boolean) {
                showToast(resources.getString(R.string.watchface_update_success))
                dialDesignItem?.also {
                    val dialId = it.dialId
                    // Uses the configuration's own dialId to build the same directory layout as
                    // saveDialFile.
                    val dialPath =
                        DialStorage.rootDir.absolutePath + File.separator + "DialDesign" + File.separator + dialId
                    AppLogger.log("保存表盘：路径$dialPath")
                    //保存信息
                    val macAddress = UserManager.getInstance().getMacAddress()
                    val watchDial = ZdDialInfo().queryFirst()
                        ?: ZdDialInfo().also { dial -> dial.id = dial.incrementaID() }
                    // allElement fixes a numeric code for each element: its index from 0 (step) to
                    // 7 (exercise time).
                    it.elements.also { elementList ->
                        val allElement = listOf(
                            DialElementItem(
                                false,
                                DialCustomView.Element.STEP,
                                ResourceHelper
                                    .getString(R.string.welcome_setmysetp_title)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.HEART_RATE,
                                ResourceHelper
                                    .getString(R.string.manage_hr)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.DISTANCE,
                                ResourceHelper
                                    .getString(R.string.manage_distance)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.CALORIES,
                                ResourceHelper
                                    .getString(R.string.sport_detail_calories)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.DATE,
                                ResourceHelper
                                    .getString(R.string.sport_chart_time)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.WEATHER,
                                ResourceHelper
                                    .getString(R.string.settings_weather)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.ELECTRICITY,
                                ResourceHelper.getString(R.string.watchface_electric_quantity)
                            ),
                            DialElementItem(
                                false,
                                DialCustomView.Element.EXERCISE_TIME,
                                ResourceHelper
                                    .getString(R.string.watchface_sport_time)
                            )
                        )
                        val elementList_ = RealmList<Int>()
                        // Each working element is stored as its index in allElement; [HEART_RATE,
                        // WEATHER] becomes [1, 5]. Elements absent from that list, such as hour
                        // digits, are dropped.
                        for (elementItem in elementList) {
                            for (i in allElement.indices) {
                                if (allElement[i].element == elementItem.element) {
                                    elementList_.add(i)
                                }
                            }
                        }
                        val dialCustomEntity =
                            ZdDialCustomEntity().apply {
                                id = it.id
                                this.macAddress = macAddress
                                this.dialId = dialId
                                screenType = watchDial.screenType
                                dialPreViewImg = it.previewPath
                                dialElements = elementList_
                                // A background bitmap, if present, is saved as "bg" beside
                                // dial.bin, and the entity stores that path.
                                it.bgBitmap?.also { bg ->
                                    val bgPath = DialViewUtils.saveBitmap(bg, dialPath, "bg").absolutePath
                                    dialBgImg = bgPath
                                }
                                // Pointer dials store scale and pointer settings with the pointer
                                // element count; digit dials store the number colour and number
                                // element count.
                                if (it.pointer) {
                                    dialElementsCount = it.pointerElementCount
                                    dialScaleSerialImg = it.scaleSerialImg
                                    dialPointerSecondColor = it.pointerSecondColor
                                    dialPointerSerialImg = it.pointerSerialImg
                                } else {
                                    dialElementsCount = it.numberElementCount
                                    dialNumberColor = it.numberColor
                                }
                                dialElementsTextColor = it.elementsTextColor
                                isPointer = it.pointer
                                index = selectedIndex
                            }

                        AppLogger.log("保存的Entity: $dialCustomEntity")

                        dialCustomEntity.save()
                    }

                    // After saving, the device manager refreshes its dials and a plain string
                    // event announces the update.
                    DeviceManager.getInstance().refreshDials()
                    EventBus.getDefault().post("dial_fixed_dial_update")
                }
            } else {
                showToast(resources.getString(R.string.watchpusherror))
            }
            // Runs for success and failure alike, so the dialog closes and the activity ends once
            // the push is over.
            if (loadingDialog!!.isShowing()) loadingDialog!!.dismiss()
            finish()
        } else if (event.type == "DIAL_SEND_PROGRESS") {
            var progress = event.data as Int
            // Values of 100 or more are reduced by 100: 130 shows as 30 and 100 as 0.
            if (progress >= 100) {
                progress -= 100
            }
            AppLogger.log("表盘推送进度  1 $progress")

            loadingDialog!!.updateProgress(progress, "$progress %", false)
            this.progress = progress
        }
    }

    /**
     * Mirrors initInfo's registration and stops the timer so no callback outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        dialSender.cancel()
    }

    override fun onClick(view: View) {
    }

    /**
     * A fragment requests a page; the pager switches to it, and currentPage records it for the
     * scroll-idle check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventDialDesign: DialDesignEvent) {
        currentPage = eventDialDesign.page
        vp_round_dial_design.currentItem = currentPage
    }
}
