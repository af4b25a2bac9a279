package com.dradanor.orunningplus.function.welcome

import android.widget.CompoundButton
import kotlinx.android.synthetic.main.activity_privacy_policy.*

/**
 * The consent box of the privacy policy screen: the agree button shows as usable only while the
 * box is ticked.
 */
class PrivacyAgreeCheckedChangeListener(private val activity: PrivacyPolicyActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.bt_agree?.alpha = if (isChecked) 1f else 0.5f
    }
}
