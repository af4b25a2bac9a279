package com.dradanor.orunningplus.function.welcome.goal

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.manager.UserManager

/**
 * Skip on the goals page: keeps the default goals and goes past the four goal pages (steps,
 * distance, calories, sleep) to connecting a watch.
 */
class SkinGoalClickListener(private val fragment: GoalsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        UserManager.getInstance().saveUserInfo(UserManager.getInstance().getUserInfo(), false)
        val pager = fragment.requireActivity().findViewById<ViewPager>(R.id.vp_welcome) ?: return
        pager.currentItem = pager.currentItem + GOAL_PAGES + 1
    }

    companion object {
        private const val GOAL_PAGES = 4
    }
}
