package com.dradanor.orunningplus.function.welcome.goal

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the distance goal page (set on iv_next): stores the daily distance goal in
 * kilometres, then goes on.
 */
class DistanceNextClickListener(private val fragment: GoalsDistanceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.userInfo.distanceGoal = fragment.defaultDistance
        UserManager.getInstance().saveUserInfo(fragment.userInfo, false)
        fragment.showWelecomNext()
    }
}
