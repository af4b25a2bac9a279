/*
 * Binds each settings row with its icon, label, switch or arrow, and firmware update badge. The
 * label colour comes from the theme chosen by the stored "THEME" number, which defaults to 2. Each
 * row gets a SwitchCheckListener built around its own SettingItem, so a toggle is reported against
 * the item that row currently shows.
 */
package com.dradanor.orunningplus.function.main.settings

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SettingItem
import com.suke.widget.SwitchButton
import com.dradanor.orunningplus.function.main.settings.SwitchCheckListener
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

/* 设置列表 ,有开关按钮*/
class SettingsAdapter(layoutResId: Int, data: MutableList<SettingItem>) :
    BaseQuickAdapter<SettingItem, BaseViewHolder>(layoutResId, data) {
    /**
     * Binds one settings row. A null item leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder?, item: SettingItem?) {

        item?.let {
            helper?.setImageResource(R.id.iv_icon, it.recuseId)
            helper?.setText(R.id.tv_name, it.itemText)

            // The theme is looked up again on every bind, so a theme change shows up on rows that
            // are rebound.
            val themeNumberId = SpHelper.getInt("THEME", 2)
            val themeColor = DataColorRepository.getDataColor(themeNumberId)


            // The label is recoloured only when the theme and its globalTextColor are non-null.
            // Otherwise the row keeps whatever colour it already had.
            themeColor?.globalTextColor?.apply {
                // An empty theme colour falls back to white.
                helper?.setTextColor(R.id.tv_name, if (TextUtils.isEmpty(this)) {
                    ContextCompat.getColor(mContext, R.color.white)
                } else {
                    Color.parseColor(this)
                })

                SpHelper.getBoolean("customization_ic", false)
            }


            val sb = helper?.getView(R.id.sb_item) as SwitchButton
            // The listener is replaced on every bind because row views are recycled, and a
            // listener left from an earlier bind would report toggles for the wrong item.
            sb.setOnCheckedChangeListener(SwitchCheckListener(it))


            // Switch rows show the switch set to isEnable and hide the arrow, while other rows do
            // the reverse, so each row shows exactly one of the two.
            if (it.isShowSwitch) {
                sb.visibility = View.VISIBLE
                sb.isChecked = it.isEnable

                helper?.setVisible(R.id.iv_arrow, false)
            } else {
                sb.visibility = View.GONE

                helper?.setVisible(R.id.iv_arrow, true)
            }

            // The firmware row is recognised by comparing its text with the localized firmware
            // string. Its badge follows the stored "firm_check_new_version" flag, and every other
            // row has its badge hidden.
            if (it.itemText == OSportApplciation.getInstance().resources.getString(R.string.settings_firmware)) {
                val firmCheckNewVersion = SpHelper.getBoolean("firm_check_new_version", false)
                helper?.setVisible(R.id.img_setting_item_update, firmCheckNewVersion)
            } else {
                helper?.setVisible(R.id.img_setting_item_update, false)
            }


        }
    }

}
