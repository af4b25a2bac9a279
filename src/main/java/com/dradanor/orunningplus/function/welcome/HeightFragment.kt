/*
 * Runs the height step of the welcome flow on three wheels: whole centimetres or feet, tenths or
 * inches, and the unit. The item listeners keep heightIntegerPart and heightDecimalPart as the
 * last reading in centimetres, so a switch on the unit wheel can reposition the other two wheels
 * in the new unit. The next button reads the wheels directly into the user info instead.
 * initWheelPickers rebuilds lists, adapters and listeners, and it runs from initView, from
 * viewResume and on each UPDATE_UNIT_SET event.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import kotlinx.android.synthetic.main.fragment_height.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

class HeightFragment : BaseFragment() {
    /**
     * Last reading in centimetres, kept as strings: the whole part, 120 to 220, and a fraction as
     * ".d" (at start and after feet or inch picks) or "0.d" (after a tenths pick). It positions
     * the metric wheel and is converted for the imperial one.
     */
    private var heightIntegerPart = "170"
    private var heightDecimalPart = ".0"

    private val isDefaultTheme = ThemeManager.getInstance().isLightMode()
    /**
     * Captured when the fragment is built; the next button writes the height onto this object.
     */
    private var userInfo: UserInfo? = UserManager.getInstance().getUserInfo()

    /**
     * Scratch number from the latest wheel pick: centimetres, a tenth, or inches of whole feet
     * plus inches added since. It fills the centimetre strings on metric picks and is otherwise
     * only logged.
     */
    private var heightValue: Float = 175f

    companion object {
        const val DEFAULT_HEIGHT_VALUE = 0
    }


    override fun initView() {
        // Registered here and unregistered in onDestroyView, so UPDATE_UNIT_SET reaches this
        // fragment while its wheels exist.
        registerEventBus(this)

        // Same step marking as the gender step: personal highlighted, goals and device greyed.
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(this.getBGGrayColor())
        tv_welcome_personal.setTextColor(this.getTextColor())
        tv_welcome_device.setTextColor(this.getBGGrayColor())

        // The wheels are built before theming, and the theming touches only the title bar and
        // labels.
        initWheelPickers()


        // Theming mirrors the gender step. Dark-theme white defaults come first, then the global
        // text colour and a two-colour gradient or solid first-colour background, which win when
        // set.
        if (this@HeightFragment.getNavBackColor1() != "") {
            if (!isDefaultTheme) {
                val firstColor = this@HeightFragment.getBackGroundColorLists()?.getOrNull(0)
                fl_profile_height.setBackgroundColor(
                    if (TextUtils.isEmpty(firstColor)) {
                        ContextCompat.getColor(
                            OSportApplciation.getContext(),
                            R.color.white
                        )
                    } else {
                        Color.parseColor(firstColor)
                    }
                )

                tv_profile_height.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_personal.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_goals.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )

                tv_welcome_device.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )


            }

            if (this@HeightFragment.getglobalTextColor1() != "") {
                tv_profile_height.setTextColor(
                    ColorUtils.parseColor(
                        this@HeightFragment.getglobalTextColor1()
                    )
                )

                tv_welcome_personal.setTextColor(
                    ColorUtils.parseColor(
                        this@HeightFragment.getglobalTextColor1()
                    )
                )

                tv_welcome_goals.setTextColor(
                    ColorUtils.parseColor(
                        this@HeightFragment.getglobalTextColor1()
                    )
                )


                tv_welcome_device.setTextColor(
                    ColorUtils.parseColor(
                        this@HeightFragment.getglobalTextColor1()
                    )
                )



                if ((this@HeightFragment.getBackGroundColorLists()?.size ?: 0) == 2) {
                    val colors = IntArray(2)
                    colors[0] =
                        ColorUtils.parseColor(
                            this@HeightFragment.getBackGroundColorLists()
                                ?.get(0)
                        );
                    colors[1] =
                        ColorUtils
                            .parseColor(
                                this@HeightFragment.getBackGroundColorLists()
                                    ?.get(1)
                            );


                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                    );//创建drawable
                    fl_profile_height.background = gd


                } else {
                    fl_profile_height.setBackgroundColor(
                        ColorUtils.parseColor(
                            this@HeightFragment.getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    )
                }


            }
        }


    }

    /** The feet (from 3') and inches on the wheels, in centimetres. */
    private fun inchesInCm() = ((wv_one.currentItem + 3) * 12 + wv_two.currentItem) * 2.54f

    /**
     * Runs many times on one view. Each call sets new adapters, listeners and click handlers and
     * reads the unit preference afresh.
     */
    fun initWheelPickers() {
        iv_previous.setOnClickListener {
            showWelecomPrevious2()
        }
        iv_next.setOnClickListener {
            // The height is read off the wheels: centimetres from 120 and tenths, or feet from 3
            // and inches, turned into centimetres to the tenth (6' 2" is 188.0 cm).
            userInfo?.height = if (wv_three.currentItem == 0) 120 + wv_one.currentItem + wv_two.currentItem / 10f
            else (inchesInCm() * 10).roundToInt() / 10f
            showWelecomNext()
        }
        val im: MutableList<String> = ArrayList()
        val ft: MutableList<String> = ArrayList()
        val im_small: MutableList<String> = ArrayList()
        val im_after_small: MutableList<String> = ArrayList()
            // An item index plus 120 is the centimetre value, so im has 101 entries for 120 to
            // 220, and the tenths wheel's index is its digit. ft starts at 3', giving items 0 to 4
            // for 3' to 7'.
            for (i in 120..220) {
                im.add("$i")
            }
        for (i in 0 until 10) {
            im_small.add(".$i")
        }
        for (i in 3..7) {
            ft.add("$i'")
        }
        for (i in 0 until 12) {
            im_after_small.add("$i\"")
        }

        // Unit wheel item 0 is centimetres and item 1 is feet and inches. The listeners and the
        // next button branch on this index.
        val arrayOfUnit: Array<String> = arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.sport_unit_cm),
            OSportApplciation.getContext().resources.getString(R.string.ftin)
        )
        val list:List<String> = arrayOfUnit.asList()
        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2f) // 每行间的间距
        wv_one.setDividerType(WheelView.DividerType.FILL) // 画线类型
        wv_one.setTextColorCenter(getIconColor())

        // The preference is read on each call rather than cached, so a changed unit setting takes
        // effect when the wheels are rebuilt; the listeners read the unit wheel.
        when (SpHelper.getInt("CURR_UNIT_HEIGHT", 0)) {
            0 -> {
                // For example, the starting "170" selects item 50. Imperial starts at item 4,
                // which is 7'.
                wv_one.setCurrentItem(heightIntegerPart.toInt() - 120)
                wv_one.adapter = ArrayWheelAdapter(im.toList())
            }
            else -> {
                wv_one.setCurrentItem(4)
                wv_one.adapter = ArrayWheelAdapter(ft.toList())
            }
        }
        // Feet and inches picked are kept as the centimetres, to the tenth, that the unit switch
        // shows again. For example, 5' 7" is 67 inches, 170.2 cm.
        fun keepInches() {
            // The clamp to 120.0 through 220.9 keeps heightIntegerPart - 120 a valid index into
            // im. For example, 3' 0" is 91.44 cm and is stored as 120.0, while 7' 11" is 241.3 cm
            // and is stored as 220.9.
            val tenths = (inchesInCm() * 10).roundToInt().coerceIn(1200, 2209)
            heightIntegerPart = (tenths / 10).toString()
            heightDecimalPart = ".${tenths % 10}"
        }
        // In centimetres the picked item becomes the whole part and the fraction is left as it
        // was. In feet the whole reading is recomputed from both wheels by keepInches.
        wv_one.setOnItemSelectedListener {
            if (wv_three.currentItem == 0) {
                heightValue = im[it].replace("cm", "").toFloat()

                heightIntegerPart = heightValue.toInt().toString()

            } else {
                val feetText = ft[it].replace("'".toRegex(), "")

                heightValue = feetText.toFloat() * 12
                keepInches()
            }
            AppLogger.log("model==heightUnitCheck====$heightValue")

        }
        wv_two.setTextXOffset(10)
        wv_two.setLineSpacingMultiplier(2f) // 每行间的间距
        wv_two.setDividerType(WheelView.DividerType.FILL) // 画线类型
        wv_two.setTextColorCenter(getIconColor())

        // The second wheel starts at item 0 in either unit, .0 or 0", and its list follows the
        // same preference as the first wheel.
        wv_two.setCurrentItem(0)

        wv_two.adapter = ArrayWheelAdapter(
            (if (SpHelper.getInt("CURR_UNIT_HEIGHT", 0) == 0) im_small else im_after_small).toList()
        )

        wv_two.setOnItemSelectedListener {
            if (wv_three.currentItem == 0) {
                // ".3" parses to 0.3, whose toString is "0.3", the second form the unit switch
                // expects.
                heightValue = im_small[it].toFloat()
                heightDecimalPart = heightValue.toString()
            } else {
                val inchText = im_after_small[it].replace("\"".toRegex(), "")

                heightValue += inchText.toFloat()
                keepInches()
            }
        }

        wv_three.setTextXOffset(10)
        wv_three.setLineSpacingMultiplier(2f) // 每行间的间距
        wv_three.setCyclic(false) // 是否循环滚动
        wv_three.setDividerType(WheelView.DividerType.FILL) // 画线类型
        wv_three.setTextColorCenter(getIconColor())

        // The unit wheel starts on the stored preference: 0 gives centimetres, and any other value
        // gives feet and inches.
        if (SpHelper.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            wv_three.setCurrentItem(0)
        } else {
            wv_three.setCurrentItem(1)
        }

        wv_three.adapter = ArrayWheelAdapter(list)

        wv_three.setOnItemSelectedListener {
            // Switching to centimetres restores the remembered reading. For example, "172" with
            // "0.5" selects items 52 and 5.
            if (it === 0) {
                wv_one.adapter = ArrayWheelAdapter(im)
                wv_one.setCurrentItem(heightIntegerPart.toInt() - 120)
                wv_two.adapter = ArrayWheelAdapter(im_small)
                // 小数部分形如 ".0" 或 "0.3"，只取小数点后的数字
                wv_two.setCurrentItem(heightDecimalPart.substringAfter(".").toInt())

            } else {
                wv_one.adapter = ArrayWheelAdapter(ft)

                // The remembered centimetres in whole inches, split by 12. For example, 170 cm is
                // 67 inches: 5' (item 2, as feet start at 3') and 7".
                val inches = ((heightIntegerPart.toFloat() + heightDecimalPart.toFloat()) / 2.54f).roundToInt()
                // Within the kept range, 120.0 cm is 47 inches (3' 11", item 0) and 220.9 cm is 87
                // inches (7' 3", item 4), so the feet index stays inside ft.
                wv_one.setCurrentItem(inches / 12 - 3)
                wv_two.adapter = ArrayWheelAdapter(im_after_small)
                wv_two.setCurrentItem(inches % 12)
            }
        }
    }


    /**
     * Delivered on the main thread. Only UPDATE_UNIT_SET is handled, by rebuilding the wheels so a
     * changed height unit takes effect; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "UPDATE_UNIT_SET" -> initWheelPickers()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }

    override fun viewResume() {
        AppLogger.log("viewResume")
        // Rebuilding here resets the wheels on every resume: the centimetre wheel returns to
        // heightIntegerPart, while the imperial wheels start again at 7' and 0".
        initWheelPickers()
    }

   
        override fun getLayoutId(): Int = R.layout.fragment_height





    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }


}
