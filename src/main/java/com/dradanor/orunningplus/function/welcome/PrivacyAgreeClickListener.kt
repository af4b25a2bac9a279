package com.dradanor.orunningplus.function.welcome

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_privacy_policy.*

/**
 * Agree on the privacy policy screen: with the consent box ticked the first-run wizard opens in
 * place of this screen; without it the user is asked to tick the box.
 */
class PrivacyAgreeClickListener(private val activity: PrivacyPolicyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.cb_privacy_agree.isChecked) {
            activity.startTo(InitUserInfoActivity::class.java)
            activity.finish()
        } else {
            activity.showToast(activity.getString(R.string.privacy_policy_agree_tip))
        }
    }
}
