/*
 * Collects an optional user name during the welcome flow. initView colours the header from the
 * theme values and wires the save and skip buttons to this fragment. Its onClick either checks and
 * stores the name or moves on without it. A saved name is written into the userInfo captured at
 * construction, persisted through UserManager and flagged with name_stored before showWelecomNext
 * is called.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_username.*

class UserNameFragment : BaseFragment(), View.OnClickListener {
    // Set from the text field only when save is tapped.
    var userName: String? = null
    // Captured at construction; onClick changes its name and passes this same object to
    // saveUserInfo.
    var userInfo = UserManager.getInstance().getUserInfo()
    val isLightMode = ThemeManager.getInstance().isLightMode()
    override fun initView() {
        AppLogger.log("usernameFragment  init ")
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(bgGrayColor)
        tv_welcome_personal.setTextColor(textColor)
        tv_welcome_device.setTextColor(bgGrayColor)
        // Theme overrides apply only when a navigation colour is set and light mode is off;
        // this makes the header text white on the themed background.
        if(navBackColor1 !="" && !isLightMode) {
            ll_username.setBackgroundColor(
                if (backGroundColorLists?.getOrNull(0) == "" || TextUtils.isEmpty(
                        backGroundColorLists?.getOrNull(
                            0
                        )
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0))
            )
            tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
         }
        // Applied after the dark-mode block, so a global text colour replaces the white. With
        // exactly two theme colours the panel gets a left-to-right gradient; otherwise it gets a
        // solid first colour.
        if(globalTextColor1 !=""){
            tv_welcome_personal.setTextColor(ColorUtils.parseColor(globalTextColor1))
            tv_welcome_goals.setTextColor(ColorUtils.parseColor(globalTextColor1))
            tv_welcome_device.setTextColor(ColorUtils.parseColor(globalTextColor1))
            if (backGroundColorLists?.size == 2) {
                var gd =
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(
                            backGroundColorLists?.get(0)
                        ), ColorUtils.parseColor(
                            backGroundColorLists?.get(1)
                        ))
                    )
                ll_username.background = gd

            } else {
                ll_username.setBackgroundColor(ColorUtils.parseColor(
                    backGroundColorLists?.getOrNull(0)))
            }
        }

        // Both buttons route to onClick below, which tells them apart by view id.
        iv_saveusername?.setOnClickListener(this)
        bt_skipsaveuser?.setOnClickListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_username

    }

    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_saveusername -> {
                userName = et_username?.text.toString()
                // Names over 20 characters show a toast and stay on this page: a 20-character name
                // is saved, a 21-character one is refused. An empty field passes this check and
                // saves an empty name.
                if (userName!!.length > 20) {
                    var message = getString(R.string.user_info_chage_message)
                    showToast(message)
                } else {
                    userInfo.name = userName.toString()
                    UserManager.getInstance().saveUserInfo(userInfo, false)
                    AppLogger.log("iv_saveusername  next$userName")
                    // name_stored is set to true only on this save path.
                    userName?.let {
                        SpHelper.put("name_stored", true)
                    }
                    showWelecomNext()
                }
            }
            // Skipping moves on without touching userInfo or name_stored.
            R.id.bt_skipsaveuser -> {
                showWelecomNext()
                AppLogger.log("bt_skipsaveuser  next")
            }
        }
    }
}
