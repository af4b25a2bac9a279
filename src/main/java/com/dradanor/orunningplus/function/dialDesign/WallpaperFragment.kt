/*
 * Builds the wallpaper page of the dial design screen, where the camera and album icons hand off
 * to CameraClickListener and PhotoClickListener and the title, close icon and backgrounds are
 * themed as on the scale page. A picked image comes back through onActivityResult, which decodes
 * the first selection, scales it against the stored dial size and gives it to
 * DialDesignActivity.setDialBackground.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.luck.picture.lib.config.PictureConfig
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.utils.ImageUtils
import com.luck.picture.lib.PictureSelector
import com.dradanor.orunningplus.function.dialDesign.CameraClickListener
import com.dradanor.orunningplus.function.dialDesign.PhotoClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager

import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.fragment_dial_design_walpaper.*

class WallpaperFragment : BaseFragment() {
    // Read in onActivityResult, so the fragment must still be attached to a DialDesignActivity
    // when a picker result arrives, or the cast throws.
    val dialDesign get() = activity as DialDesignActivity
    companion object {
        @JvmField
        val defaultValue = 0
    }

    override fun initInjector() {

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_walpaper
    }

    override fun initView() {
        tv_dial_design_page_title.setText(R.string.watchface_wallpaper)
        // Closing only posts page event (0, 0) on the default EventBus; this fragment does not
        // remove itself.
        img_dial_design_page_close.setOnClickListener { ImageUtils.postPageEvent(0, 0, EventBus.getDefault()) }
        //照相
        img_dial_design_wallpaper_camera.setOnClickListener(CameraClickListener(this))
        //相册
        img_dial_design_wallpaper_photo.setOnClickListener(PhotoClickListener(this))


        //根据渐变背景设置界面 todo
        //渐变背景赋值
        if (getnavImageColor1() != "") {
            // Reached only when getnavImageColor1() is not empty; otherwise the layout colours
            // stay.
            val isLightMode = ThemeManager.getInstance().isLightMode()//获取主题模式
            // Fallback for null or empty colour strings; a malformed non-empty string makes
            // Color.parseColor throw.
            val white = ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            // With the "white" theme in light mode, title and close icon keep their layout colours.
            if (themeColor?.themeName == "white" && isLightMode) {
            } else {
                // 给字体添加颜色（根据渐变模式字体颜色和按钮背景）
                val tvTitleColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) white else Color.parseColor(
                    themeColor?.globalTextColor
                )
                tv_dial_design_page_title.setTextColor(tvTitleColor)
                val imgBackColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) white else Color.parseColor(
                    themeColor?.globalTextColor
                )
                img_dial_design_page_close.setColorFilter(imgBackColor)
            }

            // Exactly two colours give a left-to-right gradient; any other count uses only the
            // first colour, and a null or empty list gives white.
            if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
                //双颜色
                val titleColor = intArrayOf(
                    if (TextUtils.isEmpty(backGroundColorLists?.get(0))) white else Color.parseColor(
                        backGroundColorLists?.get(0)
                    ), if (TextUtils.isEmpty(backGroundColorLists?.get(1))) white else Color.parseColor(
                        backGroundColorLists?.get(1)
                    )
                )
                // 创建 GradientDrawable 对象，并指定渐变方向为从左到右
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, titleColor)
                // The page and the title bar each get their own drawable with the same gradient.
                fragment_dial_design_wallpaper_bg.background = gradientDrawable
                layout_dial_design_page_bg.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, titleColor)
            } else {
                //单颜色
                fragment_dial_design_wallpaper_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) white else Color.parseColor(backGroundColorLists?.getOrNull(0)))
                layout_dial_design_page_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) white else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
    }


    override fun lazyLoadData() {

    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //获取图片后，再到界面中
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes only reach super.
        if (resultCode == -1 && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used; an empty selection leaves the background
            // unchanged.
            val media = selectList.firstOrNull()
            media?.let {
                // decodeFile returns null for an unreadable file, and the pick is then ignored.
                val srcBitmap = BitmapFactory.decodeFile(media.path) ?: return
                // With no stored ZdDialInfo, a new instance with an id from incrementaID()
                // supplies the size and is not saved in this method.
                val dialInfo = ZdDialInfo().queryFirst() ?: ZdDialInfo().apply { id = incrementaID() }
                // The target is 1.5 times the dial size, truncated to Int: a 240×240 dial gives
                // 360×360, and width 241 gives 361.
                var imgWidth = (dialInfo.dialWidth * 1.5).toInt()
                var imgHeight = (dialInfo.dialHeight * 1.5).toInt()
                val w = srcBitmap.width
                val h = srcBitmap.height
                // Each axis gets its own ratio, so aspect ratio is not kept: a 1080×1920 photo
                // against 360×360 gives 0.333 and 0.1875.
                val inst = ImageUtils.scaleMatrix((imgWidth / w.toFloat()), (imgHeight / h.toFloat()))//按倍数缩小
                // 缩放后的图片
                val bit = Bitmap.createBitmap(
                    srcBitmap,
                    0,
                    0,
                    w,
                    h,
                    inst,
                    true
                )
                // The scaled copy, built from the whole source with filtering on, replaces the
                // dial background through the host activity.
                bit?.let {
                    dialDesign.setDialBackground(bit)
                }

                AppLogger.log("图片选择界面路径   " + media)
            }
        }
    }
}
