package com.dradanor.orunningplus.function.welcome

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the running stride page (set on iv_next): stores the stride the wheels show, in
 * centimetres, then goes on to the next page.
 */
class RunStrideNextClickListener(private val fragment: RunStrideFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.userInfo.runningStride = fragment.strideValue
        UserManager.getInstance().saveUserInfo(fragment.userInfo, false)
        fragment.showWelecomNext()
    }
}
