package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.FileProvider
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.utils.ResourceHelper

/**
 * Shares a picture of the home page, as the weekly report shares its own: the page is drawn into
 * a bitmap, saved, and handed to the share sheet through the app's file provider.
 */
class ShareClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page = fragment.view ?: return
        if (page.width == 0 || page.height == 0) return
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        val image = ResourceHelper.saveBitmap(bitmap)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(ResourceHelper.getContext(), DialStorage.fileProviderAuthority, image)
        )
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.today_str_share)))
    }
}
