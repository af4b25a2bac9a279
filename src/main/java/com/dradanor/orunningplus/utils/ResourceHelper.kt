package com.dradanor.orunningplus.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.enums.TimeFormat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The app's resources outside an activity, and the picture helpers the share and map screens use.
 */
object ResourceHelper {

    fun getContext(): Context = OSportApplciation.getContext()

    fun getResources(): Resources = getContext().resources

    fun getString(id: Int): String = getResources().getString(id)

    fun getColor(id: Int): Int = ContextCompat.getColor(getContext(), id)

    fun getDrawable(context: Context, id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

    /** The date (month 1 to 12) in the user's field order. */
    fun formatDate(year: Int, month: Int, day: Int, format: TimeFormat): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return SimpleDateFormat(format.pattern, Locale.getDefault()).format(calendar.time)
    }

    /** A view laid out at its wrapped size and drawn into a bitmap, as a map marker icon. */
    fun getBitmapDescriptor(context: Context, view: View): BitmapDescriptor {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /** Saves the bitmap as a PNG in the app's share folder and returns the file. */
    fun saveBitmap(bitmap: Bitmap): File {
        val dir = File(getContext().cacheDir, "share")
        dir.mkdirs()
        val file = File(dir, "share_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Shares a picture of the activity's screen through the system chooser. */
    fun share(context: Context, activity: Activity) {
        val view = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val uri = FileProvider.getUriForFile(context, DialStorage.fileProviderAuthority, saveBitmap(bitmap))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.today_str_share)))
    }
}
