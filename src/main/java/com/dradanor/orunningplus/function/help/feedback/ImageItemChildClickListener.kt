package com.dradanor.orunningplus.function.help.feedback

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R

/**
 * The delete icon on a picked image: drops that image from the report.
 */
class ImageItemChildClickListener(activity: FeedBackActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.imageDel) {
            // the adapter holds the activity's selectedMedia list itself
            adapter.remove(position)
        }
    }
}
