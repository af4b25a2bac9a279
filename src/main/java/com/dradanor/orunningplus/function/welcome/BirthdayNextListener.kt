package com.dradanor.orunningplus.function.welcome

import android.view.View
import com.dradanor.orunningplus.manager.UserManager
import kotlinx.android.synthetic.main.fragment_birthday.*
import java.util.Calendar

/**
 * Next arrow of the birthday page: stores the birthday shown on the day and month wheels in the
 * picked year, then goes on to the next page.
 */
class BirthdayNextListener(private val fragment: BirthdayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val birthday = Calendar.getInstance().apply {
            clear()
            set(fragment.birthYear, fragment.wv_two.currentItem, fragment.wv_one.currentItem + 1)
        }
        fragment.birthMonth = fragment.wv_two.currentItem + 1
        fragment.birthDay = fragment.wv_one.currentItem + 1
        fragment.userInfo.birthday = birthday.time
        UserManager.getInstance().saveUserInfo(fragment.userInfo, false)
        fragment.showWelecomNext()
    }
}
