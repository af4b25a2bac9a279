/*
 * Binds each language row: the label goes into tv_language, and the iv_ok check mark shows when
 * the stored APP_LANGUAGE preference contains the row's code. Each bind also reloads the theme
 * from the THEME preference to colour the label.
 */
package com.dradanor.orunningplus.function.language

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean

//语言适配器
class LanguageAdapter(layoutResId: Int, data: MutableList<Array<String>>) :
    BaseQuickAdapter<Array<String>, BaseViewHolder>(layoutResId, data) {
    var themeColor: DataColorBean? = null
    /**
     * Each item needs at least three entries: index 0 is the shown name and index 2 the language
     * code.
     */
    override fun convert(helper: BaseViewHolder?, item: Array<String>?) {
        helper?.setText(R.id.tv_language, item?.get(0))
        val view = helper?.getView<ImageView?>(R.id.iv_ok)
        val lang = item?.get(2).toString()
        val appLanguage = SpHelper.getString("APP_LANGUAGE", "auto")
        // The check uses contains rather than equality, so a stored value that includes the code
        // as a substring also shows the mark.
        if (appLanguage.contains(lang)) view?.visibility = View.VISIBLE else view?.visibility =
            View.GONE
        val theme = SpHelper.getInt("THEME", 2)
        // Refreshed on every bind, using theme 2 when no THEME value is stored.
        themeColor = DataColorRepository.getDataColor(theme)
        if (themeColor?.globalTextColor != null) helper?.setTextColor(
            R.id.tv_language,
            if (TextUtils.isEmpty(themeColor?.globalTextColor))
                ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(themeColor?.globalTextColor)
        )
    }

}
