/*
 * Shows the connection-success step of the welcome flow. A click on iv_connect_success goes to a
 * listener that holds this fragment. When a navigation back colour is set, the title bar is tinted
 * from BaseFragment theme colours. Under a global text colour this screen changes only the title
 * background, never a text colour.
 */
package com.dradanor.orunningplus.function.welcome.connect

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.just.agentweb.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment

import com.dradanor.orunningplus.function.welcome.connect.ConnectSuccessClickListener
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_connect_success.*

class ConnectSuccessFragment : BaseFragment(){

    private val isLightMode = ThemeManager.getInstance().isLightMode()
    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_connect_success
    }

    override fun viewResume() {
    }

    override fun initInjector() {
    }

    override fun initView() {
        iv_connect_success.setOnClickListener(ConnectSuccessClickListener(this))
        if (getNavBackColor1() != ""){
            // Outside light mode the title gets the first background colour, or white when that
            // entry is missing or empty, and its text turns white.
            if (!isLightMode) {
                val firstColor = getBackGroundColorLists()?.getOrNull(0)
                fl_welcome_connectsuccess_title.setBackgroundColor(if (firstColor == "" || TextUtils.isEmpty(firstColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(firstColor))
                tv_welcome_connectsuccess_title.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
            }
            // When a global text colour is set, the background chosen here replaces the one from
            // the block above.
            if (getglobalTextColor1() != ""){
                if (getBackGroundColorLists()?.size == 2){
                    // Each gradient end falls back to white on its own, so a valid first colour
                    // with an empty second gives a gradient from that colour to white.
                    val startColor = getBackGroundColorLists()?.get(0)
                    val endColor = getBackGroundColorLists()?.get(1)
                    var drawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(if (startColor == "" || TextUtils.isEmpty(startColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(startColor),if (endColor == "" || TextUtils.isEmpty(endColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(endColor)));
                    fl_welcome_connectsuccess_title.background = drawable
                }else{
                    val firstColor = getBackGroundColorLists()?.getOrNull(0)
                    fl_welcome_connectsuccess_title.setBackgroundColor(if (firstColor == "" || TextUtils.isEmpty(firstColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(firstColor));
                }
            }
        }


    }

    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
