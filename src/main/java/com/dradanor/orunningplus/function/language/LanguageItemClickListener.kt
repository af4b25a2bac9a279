/*
 * Maps a tapped row of the language list to its stored tag and passes it to chooseLanguage.
 */
package com.dradanor.orunningplus.function.language

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** Tapping a language makes it the app's language. */
class LanguageItemClickListener(private val activity: LanguageSetActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position past the data or a row that is not an array is ignored; the tag is the row's
        // third element.
        val language = adapter?.data?.getOrNull(position) as? Array<*> ?: return
        chooseLanguage(activity, language[2].toString())
    }
}
