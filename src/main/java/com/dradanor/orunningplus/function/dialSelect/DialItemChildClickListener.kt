/*
 * Handles the edit and delete labels on custom dial rows. Delete removes the image files, then the
 * Realm record, then the adapter row.
 */
package com.dradanor.orunningplus.function.dialSelect

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ZdDialModel
import com.vicpin.krealmextensions.delete
import java.io.File

/**
 * The edit or delete label of a custom dial: edit opens the designer on it, delete removes the
 * design and its pictures.
 */
class DialItemChildClickListener(private val activity: DialCustomActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter, or an item that is not a ZdDialModel, ends the handling.
        val model = adapter?.getItem(position) as? ZdDialModel ?: return
        when (view?.id) {
            R.id.tv_dial_bg_custom_item_edit -> DesignClickListener.open(activity, model.dialId)
            R.id.tv_dial_bg_custom_item_delete -> {
                // Null or empty paths are skipped. A file that is already gone makes delete()
                // return false, and nothing else happens.
                listOf(model.previewImgPath, model.backgroundImgPath, model.dialScaleImgPath,
                    model.dialHourPointerImgPath, model.dialSecondPointerImgPath)
                    .filter { !it.isNullOrEmpty() }.forEach { File(it!!).delete() }
                // The id is read before the record is deleted.
                val id = model.dialId
                ZdDialModel().delete { equalTo("dialId", id) }
                // The row is removed after the stored record, so the shown list matches the store.
                adapter.remove(position)
            }
        }
    }
}
