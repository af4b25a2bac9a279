/*
 * Lets the user choose which sport modes are enabled, using two four-column grids of
 * ManagerAdapter cells. initData reads the colon-separated "SPORT_MODEL" string into
 * selectedSports. Defaults that are not already selected go into unselectedSports with negated
 * values, which gives them the add badge. Each list backs its own adapter, and click and save
 * handling is done by the listener objects that receive this activity. initView only sets up
 * listeners and theme colours.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.startSport.BackClickListener
import com.dradanor.orunningplus.function.main.startSport.OptionItemClickListener
import com.dradanor.orunningplus.function.main.startSport.SaveClickListener
import com.dradanor.orunningplus.function.main.startSport.SelectedItemClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_manager_sport.*

/**
 * 运动模式管理 页面
 */
class ManagerSportActivity : BaseActivity() {

    //已选 选项的集合
    var selectedSports = mutableListOf<Int>()
    // Holds negated sport types, for example -4, so that ManagerAdapter draws these cells with an
    // add badge.
    var unselectedSports = mutableListOf<Int>()

    //已选 选项的数据源
    var selectedAdapter: ManagerAdapter? = null
    // Backed directly by unselectedSports, so changes to that list appear once the adapter is
    // notified.
    var unselectedAdapter: ManagerAdapter? = null

    // 默认的运动模式
    private var defaultSports = mutableListOf(
        1,  //走路
        2,   //跑
        4, //徒步
        5, //越野
        6 //骑行
    )

    companion object {
        const val initialMode = 0
    }

    override fun getLayoutId() = R.layout.activity_manager_sport

    override fun initInfo() = Unit

    // Back and save clicks go to listener objects that get this activity, so they can reach its
    // lists and adapters.
    override fun initView() {
        iv_back.setOnClickListener(BackClickListener(this))
        toolbar_save.setOnClickListener(SaveClickListener(this))

        themeColor?.apply {
            globalTextColor?.apply {
                val isWhite = ThemeManager.getInstance().isLightMode()
                val themeName = themeColor?.themeName
                // The toolbar keeps its layout colours only for the theme named "white" in light
                // mode. Every other case takes navBackColor and navTextColor, with white used when
                // a colour is empty.
                if ((themeName != "white") || !isWhite) {
                    // An empty colour falls back to white.
                    toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navBackColor)
                    })
                    toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navTextColor)
                    })
                }
                tv_manager.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_manager2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                val backGroundColorLists = this@ManagerSportActivity.backGroundColorLists

                // Exactly two background colours give a left-to-right gradient. Any other count
                // uses the first entry, or null when there is none, passed to
                // ColorUtils.parseColor.
                if (backGroundColorLists?.size==2){
                    val linearGradient = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(ColorUtils.parseColor(this@ManagerSportActivity.backGroundColorLists?.get(0)),
                                    ColorUtils.parseColor(this@ManagerSportActivity.backGroundColorLists?.get(1))))

                    tv_manager_bgk.background = linearGradient
                }else{
                    tv_manager_bgk.setBackgroundColor(ColorUtils.parseColor(this@ManagerSportActivity.backGroundColorLists?.getOrNull(0)))
                }



            }
        }

        themeColor?.apply {
            navImageColor?.apply {
                // The back icon is tinted for every theme except "white", whatever the light mode
                // state is.
                if ( themeColor?.themeName!="white"){
                    iv_back.setColorFilter( if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navImageColor)
                    })
                }

            }
        }


    }

    // For example, a stored "1:2:6" becomes selectedSports [1, 2, 6]. Removing those from the
    // defaults leaves [4, 5], so unselectedSports becomes [-4, -5]. Every token must be an
    // integer, because toInt throws NumberFormatException otherwise. Only the five defaults can
    // appear as unselected.
    override fun initData() {
        //注意，读取时以字符：作为分隔符 ；默认 - 已选： 步行 、跑、 骑行、 徒步、 越野

        SpHelper.getString("SPORT_MODEL", "1:2:6:4:5")
                .split(":").map { it.toInt() }
                .apply {
                    selectedSports = this.toMutableList()
                }
                .forEach { defaultSports.remove(it) }


        // Building the string "-$it" and parsing it negates the type, so 4 becomes -4.
        defaultSports.forEach { unselectedSports.add("-$it".toInt()) }


        // Each adapter wraps the activity's own list, so the click listeners can change the lists
        // and the adapters will reflect those changes.
        selectedAdapter = ManagerAdapter(R.layout.item_manager_sport, selectedSports).apply {
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            rv_enable_motion.layoutManager = GridLayoutManager(this@ManagerSportActivity, 4)
            rv_enable_motion.adapter = this
            setOnItemClickListener(SelectedItemClickListener(this@ManagerSportActivity))
        }

        unselectedAdapter = ManagerAdapter(R.layout.item_manager_sport, unselectedSports).apply {
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            rv_option_motion.layoutManager = GridLayoutManager(this@ManagerSportActivity, 4)
            rv_option_motion.adapter = this
            setOnItemClickListener(OptionItemClickListener(this@ManagerSportActivity))
        }
    }

    // Clicks are handled by the listeners set in initView and initData, so this override does
    // nothing.
    override fun onClick(v: View) = Unit
}
