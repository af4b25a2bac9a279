package com.dradanor.orunningplus.function.welcome.goal

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the calorie goal page: stores the daily calorie goal, then goes on.
 */
class NextClickListener(private val fragment: GoalsCaloricesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.caloriesGoal = fragment.defaultCalories
        UserManager.getInstance().saveUserInfo(userInfo, false)
        fragment.showWelecomNext()
    }
}
