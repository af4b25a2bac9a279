/*
 * Lets the user pick a profile photo as one step of the welcome pager. initView wires the
 * previous, next and skip buttons to the pager, applies theme colours and makes the photo button
 * open a picker with request code 188. The picker's answer returns through onActivityResult. There
 * the first picked file's path is written into userInfo, saved through UserManager and shown on
 * the photo button with Glide. userInfo and the theme flag are both read once, when the fragment
 * is constructed.
 */
package com.dradanor.orunningplus.function.welcome

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_userphoto.*

@SuppressLint("CheckResult")
class UserPhotoFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Fetched once and never reassigned here, so onActivityResult mutates and saves this same
    // object.
    private var userInfo = UserManager.getInstance().getUserInfo()
    // Read at construction, so a theme change after the fragment exists does not alter which
    // branch initView takes.
    private val isThemeDefault = ThemeManager.getInstance().isLightMode()
    override fun getLayoutId(): Int = R.layout.fragment_userphoto

    override fun initView() {

        iv_next.setOnClickListener {
            showWelecomNext()
        }
        iv_previous.setOnClickListener {
            showWelecomPrevious2()

        }
        tv_skip.setOnClickListener {
            showWelecomNext()
        }
        // Taps are passed through RxDoubleClick before opening the picker, so the picker is only
        // launched from its subscription; the tap that subscribes opens it at once.
        iv_selectphoto.setOnClickListener {
            RxDoubleClick.rxDoubleClick(iv_selectphoto)
                    .subscribe { PickPhoto.single(this@UserPhotoFragment, 188) }
        }
                // Update ImageView resource for fragment_userphoto
        iv_progress.setImageResource(R.mipmap.progress_1_select)
            // Only the personal label gets the text colour, marking this step as current; the
            // theme branches below may overwrite all three colours.
            tv_welcome_goals.setTextColor(getBGGrayColor())
        tv_welcome_personal.setTextColor(getTextColor())
        tv_welcome_device.setTextColor(getBGGrayColor())

        // Theme overrides run only when a navigation colour is set. In non-light mode the panels
        // take the first background colour and the labels turn white.
        if (getNavBackColor1()!="") {
            if (!isThemeDefault) {
                fl_welcome_choose.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                ll_welcome_choose.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                rl_welcome_choose_left.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                rl_welcome_choose_right.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                rl_welcome_choose.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                tv_welcome_choose.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
                tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
                tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
                tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
            }
            // A global text colour runs after the block above, so it replaces the white labels.
            // With exactly two background colours the panel gets a left-to-right gradient;
            // otherwise it takes the first colour alone.
            if(getglobalTextColor1()!="") {
                tv_welcome_choose.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_personal.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                if (getBackGroundColorLists()?.size==2) {
                    val gradientDrawable =  android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),  ColorUtils.parseColor(getBackGroundColorLists()?.get(1))))
                    fl_welcome_choose.setBackground(gradientDrawable)
                }else{
                    fl_welcome_choose.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))

                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and only request code 188, the one passed to
        // PickPhoto.single, is handled.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item counts; an empty result leaves userInfo and the
                    // image unchanged.
                    val media = selectList.firstOrNull()
                    if (media != null) {
                        userInfo.iconPath = media.path
                        // The path is saved before the image is loaded, so the stored icon does
                        // not depend on the load succeeding.
                        UserManager.getInstance().saveUserInfo(userInfo, false)
                        Glide.with(this)
                                .load(media.path)
                                .into(iv_selectphoto)
                    }
                }
            }
        }


    }

    override fun initInjector() {
    }

    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
