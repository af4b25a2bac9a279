/*
 * Walks the report form end to end: opened from the help page, submitted empty, given a generated
 * picture through the picture selector, then submitted with a description. Each next screen is
 * built from the intent popped off the previous screen's started queue. Results travel back by
 * hand with receiveResult, first from the gallery to the selector, then from the selector to the
 * form. The last checks compare the kept attachment byte for byte with the source file and read
 * the authority and last segment of its content URI.
 */
package com.dradanor.orunningplus.function.help.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.help.HelpActivity
import com.dradanor.orunningplus.newDataFolder
import com.dradanor.orunningplus.tap
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Feedback job: the report form of the help page refuses an empty report and hands a described one, with its picture, to the mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class FeedbackTest {

    @Test
    fun emptyReportIsRefusedAndADescribedOneGoesOutWithItsPicture() {
        // Called before any screen is built, so the data folder it prepares exists before the form
        // runs.
        newDataFolder()
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        tap(help.findViewById(R.id.rl_feed))
        val form = Robolectric.buildActivity(FeedBackActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()

        // The first submit carries no text: the form shows the describe tip, and the null read of
        // the started queue proves it launched nothing.
        tap(form.findViewById(R.id.cd_submit))
        assertEquals(form.getString(R.string.tip_describe), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)

        // a screenshot picked in the gallery: the host answers the system picker with it
        val photo = File.createTempFile("screenshot", ".png")
        // An 8x8 red PNG gives the file real image bytes, so the byte-for-byte comparison at the
        // end checks actual picture content.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        tap(form.findViewById(R.id.iv_addpic))
        val pick = shadowOf(form).nextStartedActivityForResult
        // The selector is built from the intent the form launched, so it receives the form's
        // picker options.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pick.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        // The selector's own gallery request is answered with RESULT_OK and a file URI pointing at
        // the temp picture.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The selector's recorded result code and intent are passed on to the form. Without this
        // step the form never hears of the pick and its image list stays empty.
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(1, form.findViewById<RecyclerView>(R.id.rv_iamges).adapter!!.itemCount)

        // Leading spaces and a trailing newline are added deliberately: the JSON check below
        // expects the description trimmed.
        form.findViewById<EditText>(R.id.et_message).setText("  The watch loses the link at night \n")
        tap(form.findViewById(R.id.cd_submit))

        // A described report is wrapped in a chooser, and the actual mail intent sits in its
        // EXTRA_INTENT.
        val chooser = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // EXTRA_TEXT is read as a char-sequence list that must hold exactly one entry, carrying
        // the trimmed text as the IssueDescription field.
        assertTrue(mail.getCharSequenceArrayListExtra(Intent.EXTRA_TEXT)!!.single().contains("\"IssueDescription\":\"The watch loses the link at night\""))
        val images = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(1, images.size)
        // the mail app gets the picked picture through the app's file provider
        val picked = File(form.selectedMedia.single().path)
        assertArrayEquals(photo.readBytes(), picked.readBytes())
        // The URI must come from the app's file provider and end in the kept file's name, so the
        // mail app reads that very copy.
        assertEquals(DialStorage.fileProviderAuthority, images[0].authority)
        assertEquals(picked.name, images[0].lastPathSegment)
    }
}
