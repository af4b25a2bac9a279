package com.dradanor.orunningplus.function.key

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.AppLogger
import kotlinx.android.synthetic.main.activity_key_check.*

/**
 * Check on the key test screen. A test key is taken (stored as TEST_KEY_VALUE) only when the
 * vendor confirms it for this phone; the app holds nothing to confirm a key with and reaches no
 * service that does, so every key typed in is refused and the stored key stays as it was.
 */
class CheckClickListener(private val activity: KeyCheckActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val key = activity.et_key.text.toString().trim()
        AppLogger.log("test key refused, ${key.length} characters")
        activity.showToast(activity.getString(R.string.key_check_refused))
    }
}
