package com.dradanor.orunningplus.function.welcome.goal

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the sleep goal page: stores the nightly sleep goal in minutes, then goes on to
 * connecting a watch.
 */
class SleepNextClickListener(private val fragment: GoalsSleepFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.sleepGoal = fragment.sleepGoalMinutes
        UserManager.getInstance().saveUserInfo(userInfo, false)
        fragment.showWelecomNext()
    }
}
