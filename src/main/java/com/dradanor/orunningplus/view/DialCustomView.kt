/*
 * Draws an editable preview of a square watch face in one of two layouts: a pointer dial with up
 * to four element slots, or a number dial with up to five. It also turns that preview into
 * exportable data. Callers pick the layout, then set the slot count, then pass the element states.
 * The count fills the location lists, and the element list is paired with them by index, so the
 * count must come first. After layout, getDialElementStateList converts on-screen positions into
 * dial coordinates. getDialPreview and getDialBackground capture the view as bitmaps while
 * backgrounds and elements are swapped or hidden for a moment.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.view.drag.utils.ScreenUtil
import com.vicpin.krealmextensions.queryFirst
import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.utils.AppLogger
import java.util.ArrayList

/**
 * LinearLayout that inflates its whole content into itself during construction, so every lookup
 * through view or findViewById below searches that single inflated tree.
 */
class DialCustomView : LinearLayout {

    private lateinit var mContext: Context
    private lateinit var view: View
    /**
     * Icon and value views of the four pointer slots, cached once in initView. They are used to
     * read on-screen positions and to set the text colour; t, b, l and r map to POINTER_TOP,
     * POINTER_BOTTOM, POINTER_LEFT and POINTER_RIGHT in the measuring code.
     */
    private lateinit var img_element_b_pointer: ImageView
    private lateinit var tv_element_b_pointer: TextView
    private lateinit var img_element_t_pointer: ImageView
    private lateinit var tv_element_t_pointer: TextView
    private lateinit var img_element_l_pointer: ImageView
    private lateinit var tv_element_l_pointer: TextView
    private lateinit var img_element_r_pointer: ImageView
    private lateinit var tv_element_r_pointer: TextView

    /**
     * Icon and value views of the number-dial slots l, c and r, which map to NUMBER_LEFT,
     * NUMBER_CENTER and NUMBER_RIGHT when measured.
     */
    private lateinit var img_element_l_num: ImageView
    private lateinit var tv_element_l_num: TextView
    private lateinit var img_element_c_num: ImageView
    private lateinit var tv_element_c_num: TextView
    private lateinit var img_element_r_num: ImageView
    private lateinit var tv_element_r_num: TextView

    /**
     * Starts false so that the setPointerDial call in initView passes its guard and actually
     * switches the pointer container on.
     */
    var isPointer: Boolean = false// true 指针表盘，false 数字表盘

    /**
     * Dial size read from the stored ZdDialInfo in initView; only the exact pair 172 by 320
     * selects the alternative layout and background pictures, any other size uses the defaults.
     */
    private var dialWidth: Int = 0
    private var dialHeight: Int = 0

    /**
     * Last counts passed to the count setters; besides choosing slots, they steer the capture
     * helpers (changeView, hideElementBg, showDialElementForegroundVisible) and the removal of
     * DATE and ELECTRICITY from the number list.
     */
    private var pointerDElementCount = 3// 指针表盘上元素的个数
    private var numDialElementCount = 3// 数字表盘上元素的个数

    // 指针表盘 上、下、左、右 数字主题数据（元素类型）
    private var pointerDialElementList: List<DialElementState> =
        mutableListOf(
            DialElementState(Element.STEP, true, false),
            DialElementState(Element.DISTANCE, true, false),
            DialElementState(Element.CALORIES, true, false),
            DialElementState(Element.ELECTRICITY, false, true)
        )

    // 数字表盘 元素数据（元素类型）
    private var numDialElementList: List<DialElementState> = mutableListOf(
        DialElementState(Element.DATE, true, false),
        DialElementState(Element.ELECTRICITY, false, true),
        DialElementState(Element.STEP, true, false),
        DialElementState(Element.DISTANCE, true, false),
        DialElementState(Element.CALORIES, true, false)
    )

    /**
     * Filled only by the count setters; both start empty, so element lists set before a count pair
     * with nothing. Index i of a location list is matched with index i of the element list, and
     * minOf drops whichever side is longer.
     */
    private var pointerDialElementLocationList: MutableList<ElementLocation> = ArrayList()// 指针表盘元素位置
    private var numDialElementLocationList: MutableList<ElementLocation> = ArrayList()// 数字表盘上元素的位置

    /**
     * Custom background set through setDialBg; while it is null the capture helpers may replace
     * the default background pictures, while it is set they leave the background alone.
     */
    private var bgBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain into this one, so initView runs once for every instance,
     * whichever constructor the inflater or caller uses.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = getContext()
        initView(context)
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private fun initView(context: Context) {
        // Reads the first stored ZdDialInfo through the Realm extension; when none exists, a new
        // ZdDialInfo with an id from incrementaID supplies the default size instead.
        var zdDialInfo: ZdDialInfo? = ZdDialInfo().queryFirst()
        if (zdDialInfo == null) {
            zdDialInfo = ZdDialInfo()
            zdDialInfo.id = zdDialInfo.incrementaID()
        }
        dialWidth = zdDialInfo.dialWidth
        dialHeight = zdDialInfo.dialHeight

        // With attachToRoot true, inflate returns the root passed in, so view is this custom view
        // itself; view.width and view.getLocationOnScreen therefore describe the whole dial
        // preview.
        if (dialWidth == 172 && dialHeight == 320) {
            AppLogger.logWriter.log("设备尺寸：172*320")
            view = LayoutInflater.from(context)
                .inflate(R.layout.layout_dial_design_preview_square_172_320, this, true)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.layout_dial_design_preview_square, this, true)
        }

        // Each slot is a container holding children with the shared IDs
        // img_dial_design_layout_element_icon and tv_dial_design_layout_element_value, so the slot
        // container is found first and the child is searched inside it to get that slot's own icon
        // and text.
        img_element_b_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_b_pointer)
                .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_b_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_b_pointer)
                .findViewById(R.id.tv_dial_design_layout_element_value)

        img_element_t_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_t_pointer)
                .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_t_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_t_pointer)
                .findViewById(R.id.tv_dial_design_layout_element_value)
        img_element_l_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_l_pointer)
                .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_l_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_l_pointer)
                .findViewById(R.id.tv_dial_design_layout_element_value)
        img_element_r_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_r_pointer)
                .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_r_pointer =
            view.findViewById<View>(R.id.view_dial_layout_element_r_pointer)
                .findViewById(R.id.tv_dial_design_layout_element_value)

        img_element_l_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num)
            .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_l_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num)
            .findViewById(R.id.tv_dial_design_layout_element_value)
        img_element_c_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num)
            .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_c_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num)
            .findViewById(R.id.tv_dial_design_layout_element_value)
        img_element_r_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num)
            .findViewById(R.id.img_dial_design_layout_element_icon)
        tv_element_r_num = view.findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num)
            .findViewById(R.id.tv_dial_design_layout_element_value)


        // setPointerDial shows the pointer container and hides the number one, then
        // clearElementContent makes every slot invisible. A fresh view therefore shows an empty
        // pointer dial until a count and an element list are set.
        setPointerDial()
        clearElementContent()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 表盘类型切换
    ///////////////////////////////////////////////////////////////////////////
    /*
            设置成 指针表盘
            */
    fun setPointerDial() {
        // The guard makes repeated calls do nothing; only a real change of type toggles the two
        // containers.
        if (!isPointer) {
            isPointer = true
            findViewById<RelativeLayout>(R.id.rl_dial_layout_preview_square_pointer).visibility =
                View.VISIBLE
            findViewById<FrameLayout>(R.id.rl_dial_layout_preview_square_num).visibility =
                View.GONE
        }
    }

    /*
    设置成 数字表盘
    */
    fun setNumberDial() {
        // Mirror of setPointerDial: it only acts when the pointer layout is current, hiding it
        // with GONE and showing the number container.
        if (isPointer) {
            isPointer = false
            findViewById<RelativeLayout>(R.id.rl_dial_layout_preview_square_pointer).visibility =
                View.GONE
            findViewById<FrameLayout>(R.id.rl_dial_layout_preview_square_num).visibility =
                View.VISIBLE
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 指针表盘
    ///////////////////////////////////////////////////////////////////////////
    /**
     * @param count 设置指针表盘上元素的个数
     */
    fun setPointerDialElementCount(count: Int) {
        // The field is assigned before the range check, so a count outside 0 to 4 stays stored
        // even though the when below throws and the slot visibility is left unchanged.
        pointerDElementCount = count

        var t = false // 上
        var b = false // 下
        var l = false // 左
        var r = false // 右
        // Slot table: 0 shows none, 1 only bottom, 2 bottom and top, 3 bottom, left and right, 4
        // all four. Any other value throws a plain Exception.
        when (count) {
            0 -> {
                t = false
                b = t
                l = b
                r = l
            }
            1 -> {// 只显示 b
                b = true
                t = !b
                l = t
                r = l
            }
            2 -> {// 只显示 b 和 t
                b = true
                t = b
                l = !b
                r = l
            }
            3 -> {// 显示 l、b、r
                b = true
                l = b
                r = l
                t = !r
            }
            4 -> {// t、l、b、r
                t = true
                l = t
                b = l
                r = b
            }
            else -> throw Exception("dial element overstep.type Pointer")
        }

        // Hidden pointer slots use GONE, unlike the number-dial helpers further down, which keep
        // their space with INVISIBLE.
        showPointerDialElementT(t)
        showPointerDialElementB(b)
        showPointerDialElementL(l)
        showPointerDialElementR(r)

        // 显示元素的位置
        pointerDialElementLocationList.clear()

        // The append order bottom, top, left, right sets the pairing. For example, count 3 gives
        // [POINTER_BOTTOM, POINTER_LEFT, POINTER_RIGHT], so with the default list STEP goes
        // bottom, DISTANCE left, CALORIES right, and the fourth entry ELECTRICITY finds no slot.
        if (b) {
            pointerDialElementLocationList.add(ElementLocation.POINTER_BOTTOM)
        }
        if (t) {
            pointerDialElementLocationList.add(ElementLocation.POINTER_TOP)
        }
        if (l) {
            pointerDialElementLocationList.add(ElementLocation.POINTER_LEFT)
        }
        if (r) {
            pointerDialElementLocationList.add(ElementLocation.POINTER_RIGHT)
        }

    }

    /**
     * Stores the list and fills one slot per paired entry. Slots without an entry keep whatever
     * clearElementContent left, which is invisible when called through setDialElementList.
     */
    private fun setPointerDialElementList(list: List<DialElementState>) {
        pointerDialElementList = list

        // Pairs entries with slots by index; with three locations and five entries only the first
        // three entries are drawn.
        val min = minOf(pointerDialElementList.size, pointerDialElementLocationList.size)

        for (i in 0 until min) {
            val pointerElementLocation = pointerDialElementLocationList[i]
            val pointerElementName = pointerDialElementList[i]

            // 根据上、下、左、右，显示对应元素。
            val variableIcon = pointerElementName.isVariableIcon
            val elementType = pointerElementName.elementType
            // Writes the chosen location back into the caller's state object;
            // getDialElementStateList later relies on these same objects when it exports
            // positions.
            pointerElementName.elementLocation = pointerElementLocation

            AppLogger.logWriter.log("表盘视图元素状态 $pointerElementName")

            // 设置元素的类型
            var imgSrc = R.mipmap.dial_design_element_step
            var text = ""
            when (elementType) {
                Element.STEP -> {
                    imgSrc = R.mipmap.dial_design_element_step
                    text = "10000"
                }
                Element.HEART_RATE -> {
                    imgSrc = R.mipmap.dial_design_element_hr
                    text = "086"
                }
                Element.DISTANCE -> {
                    imgSrc = R.mipmap.dial_design_element_dis
                    text = "4.02"
                }
                Element.CALORIES -> {
                    imgSrc = R.mipmap.dial_design_element_cal
                    text = "0102"
                }
                Element.DATE -> {
                    imgSrc = R.mipmap.dial_design_element_date
                    text = "6"
                }
                Element.WEATHER -> {
                    imgSrc = R.mipmap.dial_design_element_weather
                }
                Element.ELECTRICITY -> {
                    imgSrc = R.mipmap.dial_design_square_element_battery_pointer
                }
                Element.EXERCISE_TIME -> {
                    imgSrc = R.mipmap.dial_design_element_time
                    text = "04:02"
                }
                else -> {
                }
            }

            // 根据位置显示
            when (pointerElementLocation) {
                ElementLocation.POINTER_TOP -> {
                    val view =
                        findViewById<View>(
                            R.id.view_dial_layout_element_t_pointer
                        )
                    showElement(
                        view,
                        variableIcon,
                        text,
                        imgSrc
                    )
                }
                ElementLocation.POINTER_BOTTOM -> {
                    val view =
                        findViewById<View>(R.id.view_dial_layout_element_b_pointer)
                    showElement(
                        view,
                        variableIcon,
                        text,
                        imgSrc
                    )
                }
                ElementLocation.POINTER_LEFT -> {
                    val view =
                        findViewById<View>(
                            R.id.view_dial_layout_element_l_pointer
                        )
                    showElement(
                        view,
                        variableIcon,
                        text,
                        imgSrc
                    )
                }
                ElementLocation.POINTER_RIGHT -> {
                    val view =
                        findViewById<View>(
                            R.id.view_dial_layout_element_r_pointer
                        )
                    showElement(
                        view,
                        variableIcon,
                        text,
                        imgSrc
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Toggles the whole top slot wrapper rather than its inner element view, so a slot hidden here
     * stays hidden even after showElement makes its inner view visible.
     */
    private fun showPointerDialElementT(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_t_pointer).visibility =
                View.VISIBLE

        } else {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_t_pointer).visibility =
                View.GONE
        }
    }

    private fun showPointerDialElementB(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_b_pointer).visibility =
                View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_b_pointer).visibility =
                View.GONE
        }
    }

    private fun showPointerDialElementL(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_l_pointer).visibility =
                View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_l_pointer).visibility =
                View.GONE
        }
    }

    private fun showPointerDialElementR(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_r_pointer).visibility =
                View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_dial_layout_element_r_pointer).visibility =
                View.GONE
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数字表盘
    ///////////////////////////////////////////////////////////////////////////
    /**
     * @param count (0-5) 设置数字表盘上元素的个数
     */
    fun setNumDialElementCount(count: Int) {
        // Maps the number-dial count to slots. The two top slots hold the date text and the
        // battery image, and only the left, center and right slots enter the location list.
        AppLogger.logWriter.log("元素的个数设置：count = $count")
        numDialElementCount = count

        var tl = false
        var tr = false
        var l = false
        var c = false
        var r = false

        // Slot table: 0 none, 1 center only, 2 top-left and top-right, 3 top pair plus center, 4
        // top pair plus left and right, 5 all five. Any other value throws after the count has
        // already been stored.
        when (count) {
            0 -> {}
            1 -> {
                c = true
            }
            2 -> {
                tl = true
                tr = tl
                c = !tr
            }
            3 -> {
                tl = true
                tr = tl
                c = tr
                l = !c
                r = !c
            }
            4 -> {
                tl = true
                tr = tl
                l = tr
                r = l
            }
            5 -> {
                c = true
                l = c
                r = c
                tl = c
                tr = tl
            }
            else -> throw Exception("dial element overstep.type Num")
        }

        // Each number helper also toggles the slot's background image, and these helpers use
        // INVISIBLE so that the remaining slots keep their positions.
        showNumDialElementTopRight(tr)
        showNumDialElementTopLeft(tl)

        showNumDialElementC(c)
        showNumDialElementL(l)
        showNumDialElementR(r)

        // 显示元素的位置
        numDialElementLocationList.clear()

        // Append order is left, center, right. Count 0 or 2 leaves the list empty, 1 and 3 give
        // [NUMBER_CENTER], 4 gives [NUMBER_LEFT, NUMBER_RIGHT], and 5 gives [NUMBER_LEFT,
        // NUMBER_CENTER, NUMBER_RIGHT].
        if (l) {
            numDialElementLocationList.add(ElementLocation.NUMBER_LEFT)
        }
        if (c) {
            numDialElementLocationList.add(ElementLocation.NUMBER_CENTER)
        }
        if (r) {
            numDialElementLocationList.add(ElementLocation.NUMBER_RIGHT)
        }
    }

    /**
     * @param list 表盘元素
     */
    fun setDialElementList(list: List<DialElementState>) {
        // 更新显示前先清空
        clearElementContent()

        // 设置类型参数
        for (state in list) {
            // Both flags are reset on every state and written into the caller's objects, so values
            // passed in are overwritten. WEATHER and ELECTRICITY become icon-only; every other
            // type becomes text with a fixed 13dp icon in showElement.
            state.isText = true
            state.isVariableIcon = false

            when (state.elementType) {
                Element.WEATHER -> {
                    state.isText = false
                    state.isVariableIcon = true
                }

                Element.ELECTRICITY -> {
                    state.isText = false
                    state.isVariableIcon = true
                }
                else -> {
                }
            }
        }

        // Only the list for the current dial type is stored. After switching type with
        // setPointerDial or setNumberDial, this must be called again before the other layout shows
        // or exports these elements.
        if (isPointer) {
            setPointerDialElementList(list)
        } else {
            for (li in list) {
                AppLogger.logWriter.log("setDialElementList $li")
            }
            setNumDialElementList(list)
        }
    }

    /**
     * 清空表盘上元素的内容
     */
    private fun clearElementContent() {
        // 指针表盘
        view.findViewById<View>(R.id.view_dial_layout_element_t_pointer).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.view_dial_layout_element_b_pointer).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.view_dial_layout_element_l_pointer).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.view_dial_layout_element_r_pointer).visibility = View.INVISIBLE
        // 数字表盘
        view.findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.ll_dial_layout_element_top_left_num).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.img_dial_layout_element_top_right).visibility = View.INVISIBLE
    }

    /**
     * @param list 数字表盘主题元素数据
     */
    private fun setNumDialElementList(list: List<DialElementState>) {
        // The original list is kept as numDialElementList. Removals below act only on a copy;
        // later calls that pair it with locations take DATE and ELECTRICITY out the same way.
        numDialElementList = list
        // From here on the number list is split: DATE and ELECTRICITY are drawn in the fixed top
        // slots when more than one element is shown, and the remaining entries fill the middle
        // slots.
        AppLogger.logWriter.log("数字表盘的元素：$list")

        //时间 和 电量单独显示
        val list_tmp = ArrayList(list)
        var state_date: DialElementState? = null
        var date_index = -1
        var state_battery: DialElementState? = null
        var batter_index = -1
        var i = 0
        val listSize = list_tmp.size
        // Scans the whole list; when a type occurs twice, the later occurrence overwrites the
        // earlier one, so the last index of each type is kept, matching indexOfLast in
        // middleDialElements.
        while (i < listSize) {
            if (list_tmp[i].elementType.equals(Element.DATE)) {
                state_date = list_tmp[i]
                date_index = i
            }
            if (list_tmp[i].elementType.equals(Element.ELECTRICITY)) {
                state_battery = list_tmp[i]
                batter_index = i
            }
            i++
        }

        //如果展示元素为5个 四个中间位置的元素时间和电量不显示
        if (numDialElementCount > 2) {
            // 先删除下标大的元素，避免删除后下标错位
            if (date_index > batter_index) {
                // The higher index is removed first so that the lower one stays valid. Example:
                // [DATE, STEP, ELECTRICITY, DISTANCE, CALORIES] removes index 2, then index 0,
                // leaving [STEP, DISTANCE, CALORIES] for the three middle slots of a count-5 dial.
                list_tmp.removeAt(date_index)
                if (batter_index != -1) {
                    list_tmp.removeAt(batter_index)
                }
            } else if (batter_index != -1) {
                list_tmp.removeAt(batter_index)
                if (date_index != -1) {
                    list_tmp.removeAt(date_index)
                }
            }
        }

        //默认弹出设置时间 和 电池电量 图标
        if (numDialElementCount > 1) {
            // For counts above 1 the top-left date text shows the sample "06" and the top-right
            // battery image appears. With count 2 these are the only visible slots, because the
            // middle location list is empty.
            view.findViewById<LinearLayout>(R.id.ll_dial_layout_element_top_left_num).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_dial_layout_element_top_left_num).text = "06"
            view.findViewById<ImageView>(R.id.img_dial_layout_element_top_right).visibility = View.VISIBLE
        }

        // With count 3 only one location exists, so just the first remaining entry is drawn, in
        // the center.
        val min = minOf(list_tmp.size, numDialElementLocationList.size)

        for (k in 0 until min) {

            val location = numDialElementLocationList[k]
            val numberElementName = list_tmp[k]

            val variableIcon = numberElementName.isVariableIcon
            val elementType = numberElementName.elementType
            // As in the pointer path, the caller's state object records its number-dial location
            // for later export.
            numberElementName.elementLocation = location

            var imgSrc = R.mipmap.dial_design_element_step
            var text = ""
            when (elementType) {
                Element.STEP -> {
                    imgSrc = R.mipmap.dial_design_element_step
                    text = "10000"
                }
                Element.HEART_RATE -> {
                    imgSrc = R.mipmap.dial_design_element_hr
                    text = "086"
                }
                Element.DISTANCE -> {
                    imgSrc = R.mipmap.dial_design_element_dis
                    text = "4.02"
                }
                Element.CALORIES -> {
                    imgSrc = R.mipmap.dial_design_element_cal
                    text = "0102"
                }
                Element.DATE -> {
                    // Only a count of 1 goes on to draw DATE in a middle slot, as the center
                    // element with sample "6"; for larger counts the date lives in the top-left
                    // text instead.
                    if (numDialElementCount > 1) {
                        continue
                    }
                    imgSrc = R.mipmap.dial_design_element_date
                    text = "6"
                }
                Element.WEATHER -> {
                    imgSrc = R.mipmap.dial_design_element_weather
                }
                Element.ELECTRICITY -> {
                    // As with DATE, the battery icon is drawn in a middle slot only when at most
                    // one element is shown; otherwise the top-right image stands for it.
                    if (numDialElementCount > 1) {
                        continue
                    }
                    //如果展示元素为5个 4个中间位置的元素时间和电量不显示
                    imgSrc = R.mipmap.dial_design_square_element_battery_pointer
                }
                Element.EXERCISE_TIME -> {
                    imgSrc = R.mipmap.dial_design_element_time
                    text = "04:02"
                }
                else -> {
                }
            }
            // Only the three middle locations are drawn here; the top pair was handled above the
            // loop.
            when (location) {
                ElementLocation.NUMBER_CENTER -> {
                    val layout =
                        findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num)
                    showElement(layout, variableIcon, text, imgSrc)
                }
                ElementLocation.NUMBER_LEFT -> {
                    val layout =
                        findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num)
                    showElement(layout, variableIcon, text, imgSrc)
                }
                ElementLocation.NUMBER_RIGHT -> {
                    val layout =
                        findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num)
                    showElement(layout, variableIcon, text, imgSrc)
                }
                else -> {}
            }
        }

        //把时间和电量元素放回列表，下标小的先放回
        if (date_index < batter_index) {
            // The lower index is reinserted first so that the higher index lands where it started.
            // Example: [STEP, DISTANCE] with date 0 and battery 2 becomes [DATE, STEP, DISTANCE],
            // then [DATE, STEP, ELECTRICITY, DISTANCE]. The contains checks skip states that were
            // never removed, using data-class equality.
            if (state_date != null && !list_tmp.contains(state_date)) {
                list_tmp.add(date_index, state_date)
            }
            if (state_battery != null && !list_tmp.contains(state_battery)) {
                list_tmp.add(batter_index, state_battery)
            }
        } else {
            if (state_battery != null && !list_tmp.contains(state_battery)) {
                list_tmp.add(batter_index, state_battery)
            }
            if (state_date != null && !list_tmp.contains(state_date)) {
                list_tmp.add(date_index, state_date)
            }
        }
        // The local copy, now back in input order, is only logged; the layout has already been
        // updated above.
        AppLogger.logWriter.log("数字表盘的元素duibi：$list_tmp")
    }

    /**
     * 显示指定表盘上的元素内容
     *
     * @param view
     * @param isVariableIcon
     * @param text
     * @param imgSrcIcon
     */
    private fun showElement(view: View, isVariableIcon: Boolean, text: String, imgSrcIcon: Int) {
        // Makes the slot container visible, then chooses the drawing style. An icon-only element
        // hides the text and lets the image take its natural size; a text element gets a fixed 13
        // by 13 dp icon beside its visible value.
        view.visibility = View.VISIBLE
        val tvTv = view.findViewById<TextView>(R.id.tv_dial_design_layout_element_value)
        val tvImg = view.findViewById<ImageView>(R.id.img_dial_design_layout_element_icon)
        if (isVariableIcon) {
            tvTv.visibility = View.GONE
            val layoutParams = tvImg.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            tvImg.layoutParams = layoutParams
        } else {
            val layoutParams = tvImg.layoutParams
            // Converts 13dp to pixels with the application context, so the icon size follows the
            // screen density.
            layoutParams.width = ScreenUtil.dip2px(OSportApplciation.getContext(), 13f)
            layoutParams.height = ScreenUtil.dip2px(OSportApplciation.getContext(), 13f)
            tvImg.layoutParams = layoutParams
            tvTv.visibility = View.VISIBLE
        }
        // Text and image are set in both branches; an icon-only element still carries its empty
        // text in the hidden TextView.
        tvTv.text = text
        tvImg.setImageResource(imgSrcIcon)
    }

    /**
     * INVISIBLE rather than GONE keeps the top row's space, so hiding the date or battery does not
     * move the time and middle slots.
     */
    private fun showNumDialElementTopLeft(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.ll_dial_layout_element_top_left_num).visibility =
                View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_dial_layout_element_top_left_num).visibility =
                View.INVISIBLE
        }
    }

    private fun showNumDialElementTopRight(isShow: Boolean) {
        if (isShow) {
            findViewById<ImageView>(R.id.img_dial_layout_element_top_right).visibility =
                View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.img_dial_layout_element_top_right).visibility =
                View.INVISIBLE
        }
    }

    /**
     * The slot background element_bg_r follows the slot here, and hideElementBg toggles that same
     * image separately around captures.
     */
    private fun showNumDialElementR(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.element_bg_r).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_r_num).visibility =
                View.INVISIBLE
            findViewById<ImageView>(R.id.element_bg_r).visibility = View.INVISIBLE
        }
    }

    private fun showNumDialElementL(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.element_bg_l).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_l_num).visibility =
                View.INVISIBLE
            findViewById<ImageView>(R.id.element_bg_l).visibility = View.INVISIBLE
        }
    }

    private fun showNumDialElementC(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.element_bg_c).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.view_dial_layout_element_c_num).visibility =
                View.INVISIBLE
            findViewById<ImageView>(R.id.element_bg_c).visibility = View.INVISIBLE
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置表盘主题
    ///////////////////////////////////////////////////////////////////////////
    /*
        设置 指针表盘
    */
    fun setPointerDialHour(@DrawableRes res: Int) {
        // Replaces the drawable of img_dial_layout_element_pointer1 with the given resource; no
        // tint or visibility change is applied.
        findViewById<ImageView>(R.id.img_dial_layout_element_pointer1).setImageResource(
            res
        )
    }

    /*
            设置 指针表盘
         */
    fun setPointerDialSecond(@DrawableRes res: Int) {
        // Replaces the drawable of img_dial_layout_element_pointer2; setPointerDialSecondColor
        // tints the same image view.
        findViewById<ImageView>(R.id.img_dial_layout_element_pointer2).setImageResource(
            res
        )
    }

    /**
     * 指针表盘指针的颜色
     * @param color 颜色
     */
    fun setPointerDialSecondColor(color: Int) {
        // A colour of 0 is ignored, so it cannot clear a filter applied by an earlier call; any
        // non-zero colour replaces that filter.
        if (color != 0) {
            findViewById<ImageView>(R.id.img_dial_layout_element_pointer2).setColorFilter(color)
        }
    }

    /*
        设置 指针表盘 刻度的图标
    */
    fun setPointerDialScale(isShow: Boolean, @DrawableRes res: Int) {
        // When hidden, the previous drawable stays on the image view and reappears unchanged
        // unless a new resource is passed with isShow true.
        if (isShow) {
            findViewById<ImageView>(R.id.img_dial_layout_preview_square_scale).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.img_dial_layout_preview_square_scale)
                .setImageResource(
                    res
                )
        } else {
            findViewById<ImageView>(R.id.img_dial_layout_preview_square_scale).visibility =
                View.INVISIBLE
        }
    }

    /**
     * 设置表盘元素的颜色
     */
    fun setDialElementColor(color: Int) {
        // Colours every slot's value text and the top-left date text, in both layouts at once;
        // icons are left as they are.
        tv_element_b_pointer.setTextColor(color)
        tv_element_t_pointer.setTextColor(color)
        tv_element_l_pointer.setTextColor(color)
        tv_element_r_pointer.setTextColor(color)
        tv_element_l_num.setTextColor(color)
        tv_element_c_num.setTextColor(color)
        tv_element_r_num.setTextColor(color)
        findViewById<TextView>(R.id.tv_dial_layout_element_top_left_num).setTextColor(color)
    }

    /**
     * 数字表盘 的图标
     */
    fun setNumDialNumColor(color: Int) {
        // Tints the hour and minute images of the number dial; as with the pointer colour, 0
        // leaves the current filter in place.
        if (color != 0) {
            findViewById<ImageView>(R.id.img_dial_layout_element_hour).setColorFilter(color)
            findViewById<ImageView>(R.id.img_dial_layout_element_minute).setColorFilter(color)
        }
    }

    /**
     * 设置表盘背景
     */
    fun setDialBg(bitmap: Bitmap?) {
        // A non-null bitmap is remembered in bgBitmap. A null argument clears bgBitmap and restores
        // the default picture on screen; changeView and showDialElementForegroundVisible only swap
        // backgrounds while bgBitmap is null.
        if (bitmap != null) {
            // The same bitmap goes to both background image views, so switching between pointer
            // and number layout keeps the custom background.
            bgBitmap = bitmap
            findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageBitmap(
                bitmap
            )
            findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageBitmap(
                bitmap
            )
        } else {//默认添加的背景
            bgBitmap = null
            // A null bitmap restores the size-specific default picture, the same one changeView
            // and showDialElementForegroundVisible put back after a capture.
            if (dialWidth == 172 && dialHeight == 320) {
                findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                    R.mipmap.dial_design_scale_item_bg_172_320
                )
                findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                    R.mipmap.dial_design_scale_item_bg_172_320
                )
            } else {
                findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                    R.mipmap.dial_design_scale_item_bg
                )
                findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                    R.mipmap.dial_design_scale_item_bg
                )
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取表盘的所有元素状态
    ///////////////////////////////////////////////////////////////////////////
    /**
     * @return 获取元素的状态（位置、大小）
     */
    fun getDialElementStateList(
        dialWidth: Int, dialHeight: Int
    ): List<DialElementState> {
        // Positions are read from laid-out views; before layout their widths and heights are 0, so
        // call this after the preview has been measured and drawn.
        return if (isPointer) {
            getPointerDialElementStateList(dialWidth, dialHeight)
        } else {
            getNumberDialElementStateList(dialWidth, dialHeight)
        }
    }

    /**
     * @return 获取 指针表盘 上所有元素的状态（位置、大小）
     */
    private fun getPointerDialElementStateList(
        dialWidth: Int, dialHeight: Int
    ): List<DialElementState> {
        // 计算坐标倍率 = 表盘预览视图的尺寸 / 原图尺寸
        val dialViewLocation = IntArray(2)
        // The dial's own screen position is the origin; every element position below has it
        // subtracted, so the exported values do not depend on where the preview sits on screen.
        view.getLocationOnScreen(dialViewLocation)
        val dialViewX = dialViewLocation[0]
        val dialViewY = dialViewLocation[1]
        val dialViewWidth = view.width
        val dialViewHeight = view.height
        val multipleRatio = 5
        // Screen offsets and sizes are divided by these factors, which DialViewUtils.ratio derives
        // from the preview size, the target dial size and 5, and then truncated by toInt.
        val widthMultiple = DialViewUtils.ratio(dialViewWidth, dialWidth, multipleRatio)
        val heightMultiple = DialViewUtils.ratio(dialViewHeight, dialHeight, multipleRatio)
        AppLogger.logWriter.log("表盘视图坐标点: $dialViewX, $dialViewY")
        AppLogger.logWriter.log("表盘视图 width: $dialViewWidth, height: $dialViewHeight")
        AppLogger.logWriter.log("表盘视图 screenWight: $dialWidth, screenHigh: $dialHeight")
        AppLogger.logWriter.log("表盘视图 widthMultiple: $widthMultiple, heightMultiple: $heightMultiple")
        AppLogger.logWriter.log("元素个数：$pointerDElementCount")
        val dialElementStateList = ArrayList<DialElementState>()

        // Exports only the paired entries, in location-list order, so with count 3 the result
        // holds three states for bottom, left and right.
        val min = minOf(pointerDialElementList.size, pointerDialElementLocationList.size)

        for (i in 0 until min) {
            val pointerElementLocation = pointerDialElementLocationList[i]
            val pointerElementName = pointerDialElementList[i]

            // 根据上、下、左、右，显示对应元素。
            val variableIcon = pointerElementName.isVariableIcon
            // Sets the location again so the exported state matches the slot it was measured in,
            // even if the count changed after the list was set.
            pointerElementName.elementLocation = pointerElementLocation

            AppLogger.logWriter.log("表盘视图元素位置 $pointerElementLocation")

            when (pointerElementLocation) {
                ElementLocation.POINTER_TOP -> {
                    var l = 0
                    var t: Int
                    var width = 0
                    var height = 0
                    // An icon element is measured from the top-left corner of its image. A text
                    // element uses its value text's top edge and horizontal center. Example: text
                    // at screen x 260, width 40, dial x 100 and factor 1.5 gives l = 280 and rowX
                    // = 180 / 1.5 = 120.
                    if (variableIcon) {
                        img_element_t_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_t_pointer.width
                        height = img_element_t_pointer.height
                    } else {
                        tv_element_t_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_t_pointer.width
                        height = tv_element_t_pointer.height
                        l += width / 2
                    }
                    pointerElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    pointerElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    pointerElementName.width = (width / widthMultiple).toInt()
                    pointerElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${pointerElementName.rowX}, ${pointerElementName.rowY}"
                    )
                }
                // Same measurement as the top slot, taken from the bottom slot's image or value
                // text.
                ElementLocation.POINTER_BOTTOM -> {
                    var l = 0
                    var t: Int
                    var width = 0
                    var height = 0
                    if (variableIcon) {
                        img_element_b_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_b_pointer.width
                        height = img_element_b_pointer.height
                    } else {
                        tv_element_b_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_b_pointer.width
                        height = tv_element_b_pointer.height
                        l += width / 2
                    }
                    pointerElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    pointerElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    pointerElementName.width = (width / widthMultiple).toInt()
                    pointerElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${pointerElementName.rowX}, ${pointerElementName.rowY}"
                    )
                }
                // Same measurement as the top slot, taken from the left slot's image or value
                // text.
                ElementLocation.POINTER_LEFT -> {
                    var l = 0
                    var t: Int
                    var width = 0
                    var height = 0
                    if (variableIcon) {
                        img_element_l_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_l_pointer.width
                        height = img_element_l_pointer.height
                    } else {
                        tv_element_l_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_l_pointer.width
                        height = tv_element_l_pointer.height
                        l += width / 2
                    }
                    pointerElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    pointerElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    pointerElementName.width = (width / widthMultiple).toInt()
                    pointerElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${pointerElementName.rowX}, ${pointerElementName.rowY}"
                    )
                }
                // Same measurement as the top slot, taken from the right slot's image or value
                // text.
                ElementLocation.POINTER_RIGHT -> {
                    var l = 0
                    var t: Int
                    var width = 0
                    var height = 0
                    if (variableIcon) {
                        img_element_r_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_r_pointer.width
                        height = img_element_r_pointer.height
                    } else {
                        tv_element_r_pointer.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_r_pointer.width
                        height = tv_element_r_pointer.height
                        l += width / 2
                    }
                    pointerElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    pointerElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    pointerElementName.width = (width / widthMultiple).toInt()
                    pointerElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${pointerElementName.rowX}, ${pointerElementName.rowY}"
                    )
                }
                else -> {}
            }
            // The returned states are the same objects held in pointerDialElementList, now
            // carrying coordinates, so later edits to the list also change what the caller
            // received.
            dialElementStateList.add(pointerElementName)
        }
        return dialElementStateList
    }

    /**
     * @return 获取 数字表盘 上所有元素的状态（位置、大小）
     */
    private fun getNumberDialElementStateList(
        dialWidth: Int, dialHeight: Int
    ): List<DialElementState> {
        // 计算坐标倍率 = 表盘预览视图的尺寸 / 原图尺寸
        val dialViewLocation = IntArray(2)
        // Same origin and scale factors as the pointer export, here applied to the number layout.
        view.getLocationOnScreen(dialViewLocation)
        val dialViewX = dialViewLocation[0]
        val dialViewY = dialViewLocation[1]
        val dialViewWidth = view.width
        val dialViewHeight = view.height
        val multipleRatio = 5
        val widthMultiple = DialViewUtils.ratio(dialViewWidth, dialWidth, multipleRatio)
        val heightMultiple = DialViewUtils.ratio(dialViewHeight, dialHeight, multipleRatio)
        AppLogger.logWriter.log("表盘视图坐标点: $dialViewX, $dialViewY")
        AppLogger.logWriter.log("表盘视图 width: $dialViewWidth, height: $dialViewHeight")
        AppLogger.logWriter.log("表盘视图 screenWight: $dialWidth, screenHigh: $dialHeight")
        AppLogger.logWriter.log("表盘视图 widthMultiple: $widthMultiple, heightMultiple: $heightMultiple")
        AppLogger.logWriter.log("元素个数：$numDialElementCount")


        val dialElementStateList = ArrayList<DialElementState>()
        val list_tmp = ArrayList<DialElementState>()
        // DATE and ELECTRICITY are taken out as in setNumDialElementList, so the middle elements
        // pair with the same locations there.
        list_tmp.addAll(middleDialElements(numDialElementList))
        // Works on a copy of the locations, so the export cannot change the slot pairing that
        // drawing uses.
        val locationList = ArrayList<ElementLocation>()
        locationList.addAll(numDialElementLocationList)

        // For counts above 1, new DATE and ELECTRICITY states are built from the top-left text and
        // top-right image and placed first in the result. Their width and height stay at the
        // default 0, and they are new objects rather than the caller's states.
        if (numDialElementCount > 1) {
            //默认显示日期和电池图标
            val state_date = DialElementState(Element.DATE, false, false)
            val textView =
                view.findViewById<TextView>(R.id.tv_dial_layout_element_top_left_num)
            textView.getLocationOnScreen(dialViewLocation)
            val l = dialViewLocation[0]
            val t = dialViewLocation[1]
            val height = textView.height / 2
            state_date.rowX = ((l - dialViewX) / widthMultiple).toInt()
            state_date.rowY = ((t - dialViewY) / heightMultiple).toInt()
            dialElementStateList.add(state_date)

            val state_battery =
                DialElementState(Element.ELECTRICITY, false, true)
            val imageView =
                view.findViewById<ImageView>(R.id.img_dial_layout_element_top_right)
            imageView.getLocationOnScreen(dialViewLocation)
            val l2 = dialViewLocation[0]
            val t2 = dialViewLocation[1]
            state_battery.rowX = ((l2 - dialViewX) / widthMultiple).toInt()
            state_battery.rowY = ((t2 - dialViewY) / heightMultiple).toInt()
            dialElementStateList.add(state_battery)
        }

        // Pairs the middle elements with the middle slots as drawing did; count 2 has no middle
        // slots, so only the top pair and the time digits are exported.
        val min = minOf(list_tmp.size, locationList.size)
        for (i in 0 until min) {
            val location = locationList[i]
            val numberElementName = list_tmp[i]
            val variableIcon = numberElementName.isVariableIcon
            numberElementName.elementLocation = location
            AppLogger.logWriter.log("表盘视图元素位置 $location")
            var l = 0 // 左边距
            var t: Int // 上边距
            // Each middle slot is measured like the pointer slots: the image corner for icon
            // elements, the top center of the value text for text elements.
            when (location) {
                ElementLocation.NUMBER_CENTER -> {
                    var width = 0
                    var height = 0

                    if (variableIcon) {
                        img_element_c_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_c_num.width
                        height = img_element_c_num.height
                    } else {
                        tv_element_c_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_c_num.width
                        height = tv_element_c_num.height
                        l += width / 2
                    }

                    numberElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    numberElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    numberElementName.width = (width / widthMultiple).toInt()
                    numberElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${numberElementName.rowX}, ${numberElementName.rowY}"
                    )
                }
                ElementLocation.NUMBER_LEFT -> {
                    var width = 0
                    var height = 0

                    if (variableIcon) {
                        img_element_l_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_l_num.width
                        height = img_element_l_num.height
                    } else {
                        tv_element_l_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_l_num.width
                        height = tv_element_l_num.height
                        l += width / 2
                    }

                    numberElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    numberElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    numberElementName.width = (width / widthMultiple).toInt()
                    numberElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${numberElementName.rowX}, ${numberElementName.rowY}"
                    )
                }
                ElementLocation.NUMBER_RIGHT -> {
                    var width = 0
                    var height = 0

                    if (variableIcon) {
                        img_element_r_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = img_element_r_num.width
                        height = img_element_r_num.height
                    } else {
                        tv_element_r_num.getLocationOnScreen(dialViewLocation)
                        l = dialViewLocation[0]
                        t = dialViewLocation[1]
                        width = tv_element_r_num.width
                        height = tv_element_r_num.height
                        l += width / 2
                    }

                    numberElementName.rowX = ((l - dialViewX) / widthMultiple).toInt()
                    numberElementName.rowY = ((t - dialViewY) / heightMultiple).toInt()
                    numberElementName.width = (width / widthMultiple).toInt()
                    numberElementName.height = (height / widthMultiple).toInt()
                    AppLogger.logWriter.log("表盘视图元素 variableIcon $variableIcon 坐标点: $l, $t")
                    AppLogger.logWriter.log(
                        "表盘视图元素 坐标点: ${numberElementName.rowX}, ${numberElementName.rowY}"
                    )
                }
                else -> {}
            }
            // Middle states are the caller's objects from numDialElementList, updated in place
            // with location, position and size.
            dialElementStateList.add(numberElementName)
        }

        // 时、分各分为十位和个位两个元素
        val stateTimeH = DialElementState(Element.HOUR_H, false, true)
        // Hour and minute are each split into a tens digit and a units digit, all created as
        // icon-only states with no size.
        val stateTimeL = DialElementState(Element.HOUR_L, false, true)
        val stateTimeMin_H = DialElementState(Element.MINUTE_H, false, true)
        val stateTimeMin_L = DialElementState(Element.MINUTE_L, false, true)

        val imageH = view.findViewById<ImageView>(R.id.img_dial_layout_element_hour)
        imageH.getLocationOnScreen(dialViewLocation)
        val l = dialViewLocation[0]
        val t = dialViewLocation[1]
        val widthH = imageH.width
        stateTimeH.rowX = ((l - dialViewX) / widthMultiple).toInt()
        stateTimeH.rowY = ((t - dialViewY) / heightMultiple).toInt()


        // 个位从图片中间开始
        stateTimeL.rowX = ((l + widthH / 2 - dialViewX) / widthMultiple).toInt()
        stateTimeL.rowY = ((t - dialViewY) / heightMultiple).toInt()

        // Resulting order for count 5: DATE, ELECTRICITY, the left, center and right elements,
        // then HOUR_H, HOUR_L, MINUTE_H, MINUTE_L.
        dialElementStateList.add(stateTimeH)
        dialElementStateList.add(stateTimeL)

        val imageM = view.findViewById<ImageView>(R.id.img_dial_layout_element_minute)
        imageM.getLocationOnScreen(dialViewLocation)
        val l2 = dialViewLocation[0]
        val t2 = dialViewLocation[1]
        val widthM = imageM.width
        stateTimeMin_H.rowX = ((l2 - dialViewX) / widthMultiple).toInt()
        stateTimeMin_H.rowY = ((t2 - dialViewY) / heightMultiple).toInt()


        // 个位从图片中间开始
        stateTimeMin_L.rowX = ((l2 + widthM / 2 - dialViewX) / widthMultiple).toInt()
        stateTimeMin_L.rowY = ((t2 - dialViewY) / heightMultiple).toInt()

        dialElementStateList.add(stateTimeMin_H)
        dialElementStateList.add(stateTimeMin_L)

        return dialElementStateList
    }

    /**
     * @param widthPixels 设定的屏幕尺寸 宽
     * @param heightPiexels 设定的屏幕尺寸 高
     * @return 获取预览表盘图片
     */
    fun getDialPreview(widthPixels: Int, heightPiexels: Int): Bitmap {
        // Sets up the view for capture, then undoes it in reverse. changeView swaps in the preview
        // background picture when no custom bitmap is set, and the number-slot backgrounds are
        // hidden so the capture shows only the elements over the background.
        changeView(true)
        if (!isPointer) {// 数字表盘
            hideElementBg(true, numDialElementCount)
        }
        // The capture happens between the two state changes; anything drawn differently in the
        // preview bitmap has to be switched here and restored straight after.
        var bitmap = DialViewUtils.captureView(view)
        changeView(false)
        if (!isPointer) {// 数字表盘
            hideElementBg(false, numDialElementCount)
        }
        // Scales the capture to the requested pixel size with filtering. Example: a 300 by 560
        // capture requested at 172 by 320 is scaled by 172/300 horizontally and 320/560
        // vertically.
        bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply {
                postScale(
                    widthPixels.toFloat() / bitmap.width,
                    heightPiexels.toFloat() / bitmap.height
                )
            }, true
        )
        return bitmap
    }

    /**
     * @return 获取背景图片
     */
    fun getDialBackground(widthPixels: Int, heightPiexels: Int): Bitmap {
        // Like getDialPreview, but the foreground elements are hidden instead, so the capture
        // holds the background that the exported element states are drawn over.
        showDialElementForegroundVisible(false)
        if (!isPointer) {// 数字表盘
            hideElementBg(true, numDialElementCount)
        }
        var bitmap = DialViewUtils.captureView(view)
        showDialElementForegroundVisible(true)
        if (!isPointer) {// 数字表盘
            hideElementBg(false, numDialElementCount)
        }
        bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply {
                postScale(
                    widthPixels.toFloat() / bitmap.width,
                    heightPiexels.toFloat() / bitmap.height
                )
            }, true
        )
        return bitmap
    }

    /**
     * 数字表盘元素背景的显示、隐藏
     * @param isHide 是否隐藏
     * @param count 数字表盘上元素的个数
     */
    fun hideElementBg(isHide: Boolean, count: Int) {
        // Toggles only the slot background images; the slot contents are handled by the callers
        // around the capture.
        val visibility = if (isHide) View.INVISIBLE else View.VISIBLE
        // Matches the slot table of setNumDialElementCount: 1 and 3 use the center, 4 uses left
        // and right, 5 uses all three. Counts 0 and 2 have no middle slots, so nothing changes.
        when (count) {
            1, 3 -> findViewById<ImageView>(R.id.element_bg_c).visibility = visibility
            4 -> {
                findViewById<ImageView>(R.id.element_bg_l).visibility = visibility
                findViewById<ImageView>(R.id.element_bg_r).visibility = visibility
            }
            5 -> {
                findViewById<ImageView>(R.id.element_bg_l).visibility = visibility
                findViewById<ImageView>(R.id.element_bg_c).visibility = visibility
                findViewById<ImageView>(R.id.element_bg_r).visibility = visibility
            }
        }
    }

    private fun changeView(isPreview: Boolean) {
        // Background pictures are swapped only while no custom bitmap is set. The preview capture
        // shows dial_design_dial_bg_type0 on both image views, and the false branch restores the
        // size-specific default also used by setDialBg.
        if (bgBitmap == null) {
            if (isPreview) { // 预览
                if (dialWidth == 172 && dialHeight == 320) {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                } else {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                }
            } else {
                if (dialWidth == 172 && dialHeight == 320) {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg_172_320
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg_172_320
                    )
                } else {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg
                    )
                }
            }
        }

        //指针
        if (isPointer) { // 指针表盘
            //4个元素时，预览隐藏 top_item_bg
            if (pointerDElementCount == 4) {
                // With four pointer elements, top_item_bg is hidden during the preview capture and
                // shown again afterwards; for other counts it is left untouched.
                if (isPreview) {
                    findViewById<ImageView>(R.id.top_item_bg).visibility =
                        View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.top_item_bg).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * isPreview 为 false 时隐藏表盘前景元素（用于获取背景图），为 true 时重新显示
     */
    private fun showDialElementForegroundVisible(isPreview: Boolean) {
        // Hides the foreground when isPreview is false and shows it again when true. The default
        // background picture swap follows the same rule as in changeView.
        if (bgBitmap == null) {
            if (!isPreview) {
                if (dialWidth == 172 && dialHeight == 320) {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                } else {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_dial_bg_type0
                    )
                }
            } else {
                if (dialWidth == 172 && dialHeight == 320) {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg_172_320
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg_172_320
                    )
                } else {
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg
                    )
                    findViewById<ImageView>(R.id.img_dial_layout_preview_square_num_bg).setImageResource(
                        R.mipmap.dial_design_scale_item_bg
                    )
                }
            }
        }

        //指针
        if (isPointer) { // 指针表盘
            //4个元素时，隐藏前景时也隐藏 top_item_bg
            if (pointerDElementCount == 4) {
                // With four pointer elements, top_item_bg is hidden with the rest of the
                // foreground for the background capture.
                if (!isPreview) {
                    findViewById<ImageView>(R.id.top_item_bg).visibility =
                        View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.top_item_bg).visibility = View.VISIBLE
                }
            }
        }

        // One visibility value drives every element toggled below, so one call with false and one
        // with true exactly reverse each other for the same element lists.
        val visibility = if (isPreview) View.VISIBLE else View.INVISIBLE
        if (isPointer) { // 指针表盘
            val size = minOf(pointerDialElementList.size, pointerDialElementLocationList.size)
            for (i in 0 until size) {
                val pointerElementLocation = pointerDialElementLocationList[i]
                val pointerElementName = pointerDialElementList[i]

                // 根据上、下、左、右，显示对应元素。
                val variableIcon = pointerElementName.isVariableIcon
                // Also refreshes each pointer state's location, in the same way as the drawing and
                // export paths.
                pointerElementName.elementLocation = pointerElementLocation

                AppLogger.logWriter.log("表盘视图元素状态 $pointerElementName")

                // Icon elements hide their whole slot. Text elements hide only their value text,
                // so their small icon stays visible and ends up in the captured background.
                if (variableIcon) { // Icon
                    when (pointerElementLocation) {
                        ElementLocation.POINTER_TOP -> view.findViewById<View>(
                            R.id.view_dial_layout_element_t_pointer
                        ).visibility = visibility
                        ElementLocation.POINTER_BOTTOM -> view.findViewById<View>(
                            R.id.view_dial_layout_element_b_pointer
                        ).visibility = visibility
                        ElementLocation.POINTER_LEFT -> view.findViewById<View>(
                            R.id.view_dial_layout_element_l_pointer
                        ).visibility = visibility
                        ElementLocation.POINTER_RIGHT -> view.findViewById<View>(
                            R.id.view_dial_layout_element_r_pointer
                        ).visibility = visibility
                        else -> {}
                    }
                } else { // Text
                    when (pointerElementLocation) {
                        ElementLocation.POINTER_TOP -> tv_element_t_pointer.visibility = visibility
                        ElementLocation.POINTER_BOTTOM -> tv_element_b_pointer.visibility =
                            visibility
                        ElementLocation.POINTER_LEFT -> tv_element_l_pointer.visibility = visibility
                        ElementLocation.POINTER_RIGHT -> tv_element_r_pointer.visibility =
                            visibility
                        else -> {}
                    }
                }
            }

            // The pointer container rl_dial_layout_element_pointer is toggled as a whole after the
            // per-slot changes.
            view.findViewById<RelativeLayout>(R.id.rl_dial_layout_element_pointer).visibility =
                visibility

        } else {
            // DATE and ELECTRICITY are taken out as in setNumDialElementList, so the slots toggled
            // here match those filled there.
            val middleList = middleDialElements(numDialElementList)
            // Uses the same trimmed list as drawing, so the i-th middle element is toggled in the
            // slot it was drawn in.
            val size = minOf(middleList.size, numDialElementLocationList.size)
            for (i in 0 until size) {
                val location = numDialElementLocationList[i]

                val numberElementName = middleList[i]

                val variableIcon = numberElementName.isVariableIcon

                if (variableIcon) { // Icon
                    when (location) {
                        ElementLocation.NUMBER_CENTER -> view.findViewById<LinearLayout>(
                            R.id.view_dial_layout_element_c_num
                        ).visibility = visibility
                        ElementLocation.NUMBER_LEFT -> view.findViewById<LinearLayout>(
                            R.id.view_dial_layout_element_l_num
                        ).visibility = visibility
                        ElementLocation.NUMBER_RIGHT -> view.findViewById<LinearLayout>(
                            R.id.view_dial_layout_element_r_num
                        ).visibility = visibility
                        else -> {
                        }
                    }
                } else { // Text
                    // Text elements in the number layout hide only their value text, leaving the
                    // small icon in the captured background, as in the pointer branch.
                    when (location) {
                        ElementLocation.NUMBER_CENTER -> tv_element_c_num.visibility =
                            visibility
                        ElementLocation.NUMBER_LEFT -> tv_element_l_num.visibility = visibility
                        ElementLocation.NUMBER_RIGHT -> tv_element_r_num.visibility = visibility
                        else -> {
                        }
                    }
                }
            }

            //时间 和 电池电量 图标
            if (numDialElementCount > 1) {
                // The battery image is toggled only for counts above 1, the only case where
                // setNumDialElementList shows it.
                view.findViewById<ImageView>(R.id.img_dial_layout_element_top_right).visibility =
                    visibility
            }
            // The date text and the hour and minute images are toggled whatever the count.
            view.findViewById<TextView>(R.id.tv_dial_layout_element_top_left_num).visibility =
                visibility
            view.findViewById<ImageView>(R.id.img_dial_layout_element_hour).visibility =
                visibility
            view.findViewById<ImageView>(R.id.img_dial_layout_element_minute).visibility =
                visibility
        }
    }

    /**
     * Copy of the list without the DATE and ELECTRICITY entries that setNumDialElementList removes.
     */
    private fun middleDialElements(list: List<DialElementState>): ArrayList<DialElementState> {
        // Works on a copy, and only for counts above 2. Example: [DATE, STEP, ELECTRICITY,
        // DISTANCE] with count 4 gives [STEP, DISTANCE]; with count 2 the list is returned
        // unchanged.
        val result = ArrayList(list)
        if (numDialElementCount > 2) {
            // indexOfLast removes the last DATE and then the last ELECTRICITY, the same entries
            // setNumDialElementList removes. The battery index is searched after the date removal,
            // so no index shifting has to be handled.
            val dateIndex = result.indexOfLast { it.elementType == Element.DATE }
            if (dateIndex != -1) result.removeAt(dateIndex)
            val batteryIndex = result.indexOfLast { it.elementType == Element.ELECTRICITY }
            if (batteryIndex != -1) result.removeAt(batteryIndex)
        }
        return result
    }

    /**
     * Element types placed on the dial; the last four are the time digits that only the
     * number-dial export creates.
     */
    enum class Element {
        STEP,
        HEART_RATE,
        DISTANCE,
        CALORIES,
        DATE,
        WEATHER,
        ELECTRICITY,
        EXERCISE_TIME, HOUR_H, HOUR_L, MINUTE_H, MINUTE_L
    }

    /**
     * Slot positions; the pointer values are assigned by the pointer code and the three middle
     * number values by the number code.
     */
    enum class ElementLocation {
        POINTER_TOP, POINTER_BOTTOM, POINTER_LEFT, POINTER_RIGHT, NUMBER_TOP_LEFT, NUMBER_TOP_RIGHT, NUMBER_CENTER, NUMBER_LEFT, NUMBER_RIGHT
    }

    /**
     * Time-digit types used by DialNumberTimeState, separate from the digit entries of Element.
     */
    enum class NumberTime {
        HOUR_H, HOUR_L, MINUTE_H, MINUTE_L        //时钟
    }

    /**
     * Mutable data class whose equals compares all fields; list contains checks in
     * setNumDialElementList therefore match any state with equal field values, not just the same
     * object.
     */
    data class DialElementState(
        // 元素类型
        val elementType: Element,
        // 是否文字，或图标
        var isText: Boolean = false,
        // 根据图标在可变还是静止
        var isVariableIcon: Boolean = false,
        // 行坐标
        var rowX: Int = 0,
        // 列坐标
        var rowY: Int = 0,
        // 元素位置(上、下、左、右)
        var elementLocation: ElementLocation = ElementLocation.POINTER_BOTTOM,
        // 显示的颜色
        var tintColor: Int = 0,

        var width: Int = 0,
        var height: Int = 0

    )

    /**
     * Immutable position record for a single time digit, with an optional tint flag and colour.
     */
    data class DialNumberTimeState(
        // 元素类型
        val elementType: NumberTime,
        // 行坐标
        val rowX: Int,
        // 列坐标
        val rowY: Int,
        // 是否染色，图标显示的颜色
        val isTint: Boolean = false,
        var tintColor: Int = 0
    )
}
