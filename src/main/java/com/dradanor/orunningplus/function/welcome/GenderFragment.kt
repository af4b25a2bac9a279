/*
 * Shows the gender step of the welcome flow: tapping either image records 1 or 2 as the pending
 * choice, the next button stores it on the current user info and moves on, and the previous button
 * steps back. initView also colours the step labels and the title bar from the theme getters. The
 * global text colour and background list are applied after the dark-theme white defaults, so they
 * override them.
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
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_gender.*

class GenderFragment : BaseFragment(), View.OnClickListener {
    // Pending choice, 0 until a tap. Each tap overwrites it, so the last image tapped wins.
    private var currentGender = 0
    private var userInfo: UserInfo? = UserManager.getInstance().getUserInfo()
    companion object {
        const val DEFAULT_GENDER_VALUE = 0
    }
    private val isDefaultTheme = ThemeManager.getInstance().isLightMode()
    override fun initView() {
        // The two images set fixed codes, 1 here and 2 for iv_female. Nothing is stored until
        // iv_next is tapped.
        iv_mail.setOnClickListener {
            currentGender = 1
        }
        iv_female.setOnClickListener {
            currentGender = 2
        }
        iv_previous.setOnClickListener {
            showWelecomPrevious2()
        }
        // Writes the choice to the user info UserManager returns at tap time, not the userInfo
        // field captured at construction. With no tap the stored gender is 0.
        iv_next.setOnClickListener {
            UserManager.getInstance().getUserInfo()?.gender = currentGender
            showWelecomNext()
        }

        // The progress image and labels mark the personal step: its label takes getTextColor()
        // while goals and device are greyed. The theme blocks below may repaint all three.
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(this.getBGGrayColor())
        tv_welcome_personal.setTextColor(this.getTextColor())
        tv_welcome_device.setTextColor(this.getBGGrayColor())

        // Theming runs only when the nav back colour is non-empty. Inside, the dark-theme block
        // sets defaults first and the global-text-colour block runs second, so when both apply the
        // second block's colours and background win.
        if (this@GenderFragment.getNavBackColor1() != "") {
            if (!isDefaultTheme) {
                // getOrNull keeps a null or empty list from throwing here. TextUtils.isEmpty turns
                // a null or empty first entry into plain white; otherwise the entry is parsed as a
                // colour string.
                val firstColor = this@GenderFragment.getBackGroundColorLists()?.getOrNull(0)
                fl_welcome_usergender_title.setBackgroundColor(
                    if (TextUtils.isEmpty(firstColor)) {
                        ContextCompat.getColor(
                            OSportApplciation.getContext(),
                            R.color.white
                        )
                    } else {
                        Color.parseColor(firstColor)
                    }
                )

                // In a non-light theme the title and all three step labels are forced to white,
                // replacing the grey and text colours set above.
                tv_welcome_usergender_title.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_personal.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_goals.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )

                tv_welcome_device.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )


            }

            // A set global text colour repaints the title and the three labels alike, so the
            // personal step is no longer set apart by colour.
            if (this@GenderFragment.getglobalTextColor1() != "") {
                tv_welcome_usergender_title.setTextColor(
                    ColorUtils.parseColor(
                        this@GenderFragment.getglobalTextColor1()
                    )
                )

                tv_welcome_personal.setTextColor(
                    ColorUtils.parseColor(
                        this@GenderFragment.getglobalTextColor1()
                    )
                )

                tv_welcome_goals.setTextColor(
                    ColorUtils.parseColor(
                        this@GenderFragment.getglobalTextColor1()
                    )
                )


                tv_welcome_device.setTextColor(
                    ColorUtils.parseColor(
                        this@GenderFragment.getglobalTextColor1()
                    )
                )



                // Exactly two background colours give a left-to-right gradient from the first into
                // the second. Any other count falls back to a solid fill from the first entry.
                if ((this@GenderFragment.getBackGroundColorLists()?.size ?: 0) == 2) {
                    val colors = IntArray(2)
                    colors[0] =
                        ColorUtils.parseColor(
                            this@GenderFragment.getBackGroundColorLists()
                                ?.get(0)
                        );
                    colors[1] =
                        ColorUtils
                            .parseColor(
                                this@GenderFragment.getBackGroundColorLists()
                                    ?.get(1)
                            );


                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                    );//创建drawable
                    fl_welcome_usergender_title.background = gd


                } else {
                    fl_welcome_usergender_title.setBackgroundColor(
                        ColorUtils.parseColor(
                            this@GenderFragment.getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    )
                }


            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gender

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }

    override fun onClick(view: View?) {
    }



}
