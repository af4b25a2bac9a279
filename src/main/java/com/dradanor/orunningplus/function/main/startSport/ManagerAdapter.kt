/*
 * Binds one cell of the sport-mode management grids. The sign of each Int says which list the cell
 * belongs to: a positive value gets a delete badge, and zero or a negative value gets an add
 * badge. The absolute value picks the sport icon and name. ManagerSportActivity stores selected
 * types as positive values and unselected types as negated ones. Because of that, one adapter
 * class can serve both grids, and moving a sport between them only needs its sign flipped.
 */
package com.dradanor.orunningplus.function.main.startSport

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import kotlin.math.abs

//已选/未选 适配器
class ManagerAdapter(layoutResId: Int, data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

    /**
     * Reassigned from the stored "THEME" number on every bind.
     */
    private var themeColor: DataColorBean? = null


    override fun convert(helper: BaseViewHolder, item: Int?) {
        // Items must be non-null. A null item cannot be cast to Int and throws.
        val sporType = item as Int
        // For example, -6 gets the add badge and then the cycling icon and name, while 6 gets the
        // delete badge.
        if (sporType > 0) { //如果大于o，就是左上角小角标显示减号
            helper.setImageResource(R.id.iv_del, R.mipmap.management_delete)
        } else {
            helper.setImageResource(R.id.iv_del, R.mipmap.management_add)
        }
        // The cases cover types 1 to 16, and type 5 shares the running icon with type 2 but uses
        // the cross-run name.
        when (abs(sporType)) {
            1 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_walking)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_walk)
            }
            2 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_running)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_run)
            }
            3-> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_runindoor)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_runindoor)
            }
            4 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_hiking)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_hiking)
            }
            5 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_running)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_cross_run)
            }
            6 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_cycling)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_cycing)
            }
            7-> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_swimming)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_swim)
            }
            8 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_badminton)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_badminton)
            }
            9 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_baseball)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_baseball)
            }
            10-> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_basketball)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_basketball)
            }
            11 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_football)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_football)
            }
            12 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_skipping)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_skipping)
            }
            13 -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_tabletennis)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_tabletennis)
            }
            14-> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_volleyball)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_volleyball)
            }
            15-> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_yoga)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_yoga)
            }
            16  -> {
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_tennis)
                helper.setText(R.id.tv_sport_type, R.string.sport_type_tennis)
            }
            else -> {
                // An unknown type is only logged. The icon and name are left as they were, so a
                // recycled cell keeps what it showed before.
                AppLogger.log("未知运动")
            }
        }


        val themeNumberId = SpHelper.getInt("THEME", 2)
         themeColor = DataColorRepository.getDataColor(themeNumberId)
        themeColor?.apply {
            globalTextColor?.apply {

            }
        }


    }

}
