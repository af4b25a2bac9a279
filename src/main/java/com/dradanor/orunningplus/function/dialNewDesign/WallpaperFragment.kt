/*
 * Builds the dial-design wallpaper page. initView themes the page, sets the title and wires the
 * close, camera and album buttons to listener classes that receive this fragment. Picture results
 * reaching onActivityResult are scaled to the stored dial size and passed to CustomDialActivity as
 * its background. R here is com.just.agentweb.R, so layout and string ids spell out
 * com.dradanor.gojiactive.R.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.orunningplus.function.dialNewDesign.WallpaperCameraClickListener
import com.dradanor.orunningplus.function.dialNewDesign.WallpaperCloseClickListener
import com.dradanor.orunningplus.function.dialNewDesign.WallpaperPhotoClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager
import com.luck.picture.lib.PictureSelector

import com.just.agentweb.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst

import kotlinx.android.synthetic.main.fragment_dial_design_walpaper.*

/**
 * 壁纸界面
 */
class WallpaperFragment : BaseFragment() {
    // Because this is a getter, the cast runs on every access, and it throws when the host is not
    // a CustomDialActivity.
    private val customDialActivity get() = activity as CustomDialActivity

    companion object {

        const val defaultIndex = 0


    }


    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_dial_design_walpaper
    }

    override fun initInjector() {
    }

    override fun lazyLoadData() {


    }

    // Theming follows the scale page's rules. It runs only when getnavImageColor1() is non-empty,
    // and it tints the title and close icon unless the theme is "white" and isLightMode() is true.
    // A null or empty color becomes white, and any other color goes through Color.parseColor.
    override fun initView() {

        if (getnavImageColor1() != "") {

            val isDarkMode = ThemeManager.getInstance().isLightMode()
            if (!(themeColor?.themeName == "white" && isDarkMode)) {
                tv_dial_design_page_title.setTextColor(
                    if (themeColor?.globalTextColor == "" || TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                )
                img_dial_design_page_close.setColorFilter(
                    if (themeColor?.globalTextColor == "" || TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                )

            }

            // Two entries give a left-to-right gradient. Any other size, including a null list,
            // sets a plain color from entry 0.
            if (backGroundColorLists?.size == 2) {
                val backgroundColors = intArrayOf(
                    if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(
                            backGroundColorLists?.get(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(0)
                    ),
                    if (backGroundColorLists?.get(1) == "" || TextUtils.isEmpty(
                            backGroundColorLists?.get(
                                1
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(1)
                    )
                )
                val backgroundDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backgroundColors)

                fragment_dial_design_wallpaper_bg.background = backgroundDrawable
                // newDrawable() gives the second view its own Drawable built from the same
                // constant state, so both views show the same gradient without sharing one
                // instance.
                layout_dial_design_page_bg.background = backgroundDrawable.constantState?.newDrawable()

            } else {
                fragment_dial_design_wallpaper_bg.setBackgroundColor(
                    if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(
                            backGroundColorLists?.get(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(0)
                    )
                )
                layout_dial_design_page_bg.setBackgroundColor(
                    if (backGroundColorLists?.get(0) == "" || TextUtils.isEmpty(
                            backGroundColorLists?.get(
                                0
                            )
                        )
                    ) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(0)
                    )
                )
            }
        }


        tv_dial_design_page_title.setText(com.dradanor.gojiactive.R.string.watchface_wallpaper)

        img_dial_design_page_close.setOnClickListener(
            WallpaperCloseClickListener(
                this@WallpaperFragment
            )
        )
        //点击相机
        img_dial_design_wallpaper_camera.setOnClickListener(
            WallpaperCameraClickListener(
                this@WallpaperFragment
            )
        )

        //点击相册
        img_dial_design_wallpaper_photo.setOnClickListener(
            WallpaperPhotoClickListener(
                this@WallpaperFragment
            )
        )
    }


    /**
     * 图片选择逻辑
     */
    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results with request code 188 are processed; every other result ends
        // after the super call.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 图片选择
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first picked item is used, and an empty selection changes nothing.
                    val localMedia = selectList.firstOrNull()

                    if (null != localMedia) {

                        // decodeFile returns null for a missing or undecodable file, and the
                        // method then returns before touching the dial.
                        val bitmap = BitmapFactory.decodeFile(localMedia.path) ?: return

                        val dialInfo =
                            ZdDialInfo().queryFirst() ?: ZdDialInfo().apply { id = incrementaID() }

                        // The target size adds 50% to each stored dial dimension and truncates, so
                        // a 240×280 dial gives 360×420.
                        val bgWidthSpace = 0.5
                        val bgHeightSpace = 0.5

                        val shareWidth = dialInfo.dialWidth

                        val shareHeight = dialInfo.dialHeight

                        val width: Int = (shareWidth * (1.0 + bgWidthSpace)).toInt()
                        val height: Int = (shareHeight * (1.0 + bgHeightSpace)).toInt()

                        val matrix = Matrix()

                        // The x and y factors are independent, so the picture is stretched rather
                        // than kept at its aspect ratio. For a 1080×1920 photo on a 240×280 dial,
                        // they are 360/1080 ≈ 0.333 and 420/1920 = 0.21875.
                        matrix.setScale(
                            width.toFloat() / bitmap.width,
                            height.toFloat() / bitmap.height
                        )

                        val bitmapNew = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true

                        )
                        // setBackgroundBitmap is called before switchPageWithDefault(5), so the
                        // activity already holds the new background when it changes page.
                        if (null != bitmapNew) {
                            // 这里调一下预览
                            customDialActivity.setBackgroundBitmap(bitmapNew)
                            if (activity is CustomDialActivity) {
                                (activity as CustomDialActivity).switchPageWithDefault(5)


                            }
                        }
                        AppLogger.log("图片选择界面路径   $localMedia")
                    }


                }
            }
        }
    }

    // viewResume and onDestroyView add nothing beyond the base behavior.
    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
