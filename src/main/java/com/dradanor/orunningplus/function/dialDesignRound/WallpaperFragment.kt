/*
 * Builds the wallpaper page: initView tints the title, close icon and backgrounds from
 * BaseFragment's theme values the same way the scale page does, and wires the camera and photo
 * icons to CameraClickListener and PhotoClickListener, each given this fragment. When a picture
 * result arrives in onActivityResult, its first item is decoded, stretched to one and a half times
 * the dial size stored in the first ZdDialInfo record, and handed to the host
 * DialDesignRoundActivity through setDialBackground. The close icon posts to the default EventBus
 * rather than calling the activity.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.luck.picture.lib.PictureSelector
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.CameraClickListener
import com.dradanor.orunningplus.function.dialDesign.PhotoClickListener
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.queryFirst

import org.greenrobot.eventbus.EventBus

/**
 * Page for choosing the dial background image through the camera and photo icons.
 */
class WallpaperFragment : BaseFragment() {
    /**
     * Read afresh on each use; the cast throws if the fragment is detached or hosted by another
     * activity type.
     */
    val dialDesign get() = activity as DialDesignRoundActivity
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
        // Theming runs only when getnavImageColor1() is not the empty string; otherwise the layout
        // keeps its own colours.
        if (getnavImageColor1() != "") {

            if (!(ThemeManager.getInstance()
                    .isLightMode() && themeColor?.themeName == "white")
            ) {//假如当前是白天模式，并且是白色模板，那么导航栏颜色不变，否则泽随着模板颜色变化

                // A null themeColor or an empty globalTextColor gives white; any other value goes
                // through Color.parseColor.
                requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title).setTextColor(
                    themeColor?.globalTextColor.let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }
                )
                requireView().findViewById<ImageView>(R.id.img_dial_design_page_close)
                    .setColorFilter(themeColor?.globalTextColor.let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    })
            }
            // Two background colours give a left-to-right gradient on both backgrounds. Otherwise
            // the first colour is used flat, and a null or empty list gives white.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    backGroundColorLists?.get(0).let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }, backGroundColorLists?.get(1).let {
                        if ("" == it || TextUtils.isEmpty(it))
                            resources.getColor(R.color.white)
                        else
                            Color.parseColor(it)
                    }
                )
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                // newDrawable() gives the title bar its own drawable built from the same constant
                // state, so the two views do not share one instance; a null constantState leaves
                // the bar with no background.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_wallpaper_bg).background =
                    drawable
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg).background =
                    drawable.constantState?.newDrawable()

            } else {
                // getOrNull keeps an empty list from throwing here; the null then falls through to
                // white.
                requireView().findViewById<LinearLayout>(R.id.fragment_dial_design_wallpaper_bg)
                    .setBackgroundColor(
                        backGroundColorLists?.getOrNull(0)
                            .let {
                                if ("" == it || TextUtils.isEmpty(it))
                                    resources.getColor(R.color.white)
                                else
                                    Color.parseColor(it)
                            }
                    )
                requireView().findViewById<LinearLayout>(R.id.layout_dial_design_page_bg)
                    .setBackgroundColor(backGroundColorLists?.getOrNull(0)
                        .let {
                            if ("" == it || TextUtils.isEmpty(it))
                                resources.getColor(R.color.white)
                            else
                                Color.parseColor(it)
                        })
            }
        }

        requireView().findViewById<ThemeTextView>(R.id.tv_dial_design_page_title)
            .setText(R.string.watchface_wallpaper)
        // Closing only posts ImageUtils.postEvent with 0 and 0 to the default EventBus; a
        // subscriber there decides what happens.
        requireView().findViewById<ImageView>(R.id.img_dial_design_page_close).setOnClickListener {
            ImageUtils.postEvent(0, 0, EventBus.getDefault())
        }

        requireView().findViewById<ImageView>(R.id.img_dial_design_wallpaper_camera)
            .setOnClickListener(CameraClickListener(this))
        requireView().findViewById<ImageView>(R.id.img_dial_design_wallpaper_photo)
            .setOnClickListener(PhotoClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 188 is handled; any other request or a cancelled pick
        // does nothing beyond the super call.
        if (Activity.RESULT_OK == resultCode && requestCode == 188) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used; an empty selection leaves the dial unchanged.
            val localMedia = selectList.firstOrNull()
            if (localMedia != null) {
                // queryFirst returns the first stored ZdDialInfo or null; without one a fresh
                // object is made and given an id from incrementaID, and its default dialWidth and
                // dialHeight then set the target size.
                var dialInfo = ZdDialInfo().queryFirst()
                if (dialInfo == null) {
                    dialInfo = ZdDialInfo()
                    dialInfo.id = dialInfo.incrementaID()
                }
                // The target is 1.5 times the stored dial size, truncated by toInt: a dialWidth of
                // 233 gives 349.5 and thus 349.
                var tempDialWidth = (dialInfo.dialWidth * 1.5).toInt()
                var tempDialHeight = (dialInfo.dialHeight * 1.5).toInt()
                // decodeFile returns null for a file it cannot decode; that case is logged and
                // nothing more is done.
                val tempBitmap =
                    BitmapFactory.decodeFile(localMedia.path)
                if (tempBitmap == null) {
                    AppLogger.log("图片解码失败   $localMedia")
                    return
                }
                // Width and height are scaled separately, so the output has the target size
                // whatever the photo's shape: a 1080 by 1920 photo going to 360 by 360 gives
                // factors of about 0.333 and 0.1875.
                val scaleWidth =
                    tempDialWidth.toFloat() / tempBitmap!!.getWidth()
                val scaleHeight =
                    tempDialHeight.toFloat() / tempBitmap!!.getHeight()
                val matrix = Matrix()
                matrix.postScale(scaleWidth, scaleHeight)
                // Passing true filters pixels while scaling; the resulting bitmap is about
                // tempDialWidth by tempDialHeight.
                val bigBitmap = Bitmap.createBitmap(
                    tempBitmap, 0, 0, tempBitmap!!.getWidth(), tempBitmap!!.getHeight(), matrix, true
                )

                // Only a non-null bitmap reaches the activity; the selection is logged afterwards
                // either way.
                if (bigBitmap != null) {
                    this.dialDesign.setDialBackground(bigBitmap)
                }
                AppLogger.log("图片选择界面路径   $localMedia")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Every id looked up in initView must exist in this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_dial_design_walpaper

    /**
     * Nothing is loaded lazily; the page only reacts to clicks and picker results.
     */
    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }

    override fun initInjector() {
    }

}
