/*
 * Settings screen where the user picks a distance unit and a temperature unit, each from two rows.
 * The choices are stored as integer indexes under "CURR_UNIT" and "CURR_UNIT_TEMP" in SpHelper.
 * refreshUnitSelect and refreshTempUnitSelect read the stored index, put the check mark on the
 * matching row, post a change event on the default EventBus and push the choice to the device
 * through DeviceManager. Both run once in initView and are public, so code that holds the
 * activity, such as the row listeners built with it, can call them. If the theme gives colours,
 * they restyle the toolbar, the labels and the background.
 */
package com.dradanor.orunningplus.function.unit

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.function.unit.UnitFourClickListener
import com.dradanor.orunningplus.function.unit.UnitOneClickListener
import com.dradanor.orunningplus.function.unit.UnitThreeClickListener
import com.dradanor.orunningplus.function.unit.UnitTwoClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.TextHelper
import kotlinx.android.synthetic.main.activity_unit_set.*
import org.greenrobot.eventbus.EventBus

class UnitSetActivity : BaseActivity() {

    override fun onClick(v: View) {
    }

    override fun getLayoutId(): Int = R.layout.activity_unit_set

    override fun initData() {
    }

    override fun initView() {
        initToolbar(getString(R.string.profile_unit), true)
        // Both refreshes run when the screen opens, so opening it also posts both change events
        // and syncs both units to the device, even if nothing has changed.
        refreshUnitSelect()
        refreshTempUnitSelect()
        // Each of the four rows gets its own listener, each built with this activity.
        rl_unit_1.setOnClickListener(UnitOneClickListener(this))
        rl_unit_2.setOnClickListener(UnitTwoClickListener(this))
        rl_unit_3.setOnClickListener(UnitThreeClickListener(this))
        rl_unit_4.setOnClickListener( UnitFourClickListener(this))
        // All theme styling in this block depends on the theme having a global text colour;
        // without one, the layout's default colours stay.
        if (themeColor?.globalTextColor != null) {
            //初始化是否是黑暗模式
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // A white theme in light mode keeps the default toolbar colours instead of the theme's
            // nav colours.
            if (!(isLightMode && themeColor?.themeName.equals("white"))) {
                // An empty nav colour falls back to the white resource; any other string goes to
                // Color.parseColor, which throws IllegalArgumentException if it cannot parse the
                // string.
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navTextColor))
            }
            // All six labels get the same global text colour.
            tv_unit1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit4.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit5.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit6.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // Only a list of exactly two entries gives a gradient, running from the first colour
            // on the left to the second on the right.
            if (backGroundColorLists!=null&&backGroundColorLists!!.size==2) {
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1))))
                ll_unit_bgk.background = drawable
            }else{
                // Any other case, including a null or empty list or three or more entries, uses
                // only the first entry. getOrNull passes null rather than throwing when the list
                // is empty.
                ll_unit_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
        // The back icon's tint does not depend on the global text colour. The white theme skips it
        // in both modes, whereas the toolbar colours are skipped only for white in light mode.
        if (themeColor?.navImageColor!=null) {
            if (!themeColor?.themeName.equals("white")) {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navImageColor))
            }
        }
    }

    override fun initInfo() {

    }


    /**
     * Index 0 marks the first row, and any other value marks the second. DEFAULT_INDEX is also 0,
     * so an unset preference shows the first row as chosen.
     */
    fun refreshUnitSelect() {
        if (SpHelper.getInt(
                "CURR_UNIT",
                DEFAULT_INDEX
            ) == 0
        ) {
            iv_select_1.visibility = View.VISIBLE
            iv_select_2.visibility = View.GONE
        } else {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.VISIBLE
        }
        // The event is posted after the check marks are updated and before the device sync.
        TextHelper.postEvent("event_change_unit", EventBus.getDefault())
        // The preference is read again here; syncUnit gets true when the index is 0 and false
        // otherwise.
        DeviceManager.getInstance()
            .syncUnit(
                SpHelper.getInt(
                    "CURR_UNIT",
                    DEFAULT_INDEX
                ) == 0
            )
    }

    /**
     * Works the same way as refreshUnitSelect, but for the temperature rows 3 and 4 and the
     * "CURR_UNIT_TEMP" key.
     */
    fun refreshTempUnitSelect() {
        if (SpHelper.getInt(
                "CURR_UNIT_TEMP",
                DEFAULT_INDEX
            ) == 0
        ) {
            iv_select_3.visibility = View.VISIBLE
            iv_select_4.visibility = View.GONE
        } else {
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.VISIBLE
        }
        TextHelper.postEvent("event_change_unit_temperature", EventBus.getDefault())
        // With no current device, the ?. skips the sync, but the event above has already been
        // posted.
        DeviceManager.getInstance()
            .getCurrentDevice()?.syncTempUnit(
                SpHelper.getInt(
                    "CURR_UNIT_TEMP",
                    DEFAULT_INDEX
                ) == 0
            )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
