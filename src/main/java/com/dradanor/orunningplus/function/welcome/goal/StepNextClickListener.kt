package com.dradanor.orunningplus.function.welcome.goal

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the step goal page: stores the daily step goal, then goes on.
 */
class StepNextClickListener(private val fragment: GoalsStepFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.stepGoal = fragment.stepGoal
        UserManager.getInstance().saveUserInfo(userInfo, false)
        fragment.showWelecomNext()
    }
}
