/*
 * Builds a screen that explains the app's permission groups and closes when its OK button is
 * tapped. initView does all the work: it tints the labels with the theme text colour, shows or
 * hides the nearby-device row by API level, paints the root layout with the theme background, and
 * loads the launcher icon with rounded corners. The other overrides are left empty, and the
 * companion holds only constants for an intent extra.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.utils.ColorUtils

import kotlinx.android.synthetic.main.activity_permission.*

class PermissionActivity : BaseActivity() {
    // Returns the layout that backs the synthetic view properties used in initView, such as
    // app_name_tv and bt_ok.
    override fun getLayoutId(): Int {
        return R.layout.activity_permission
    }

    // Theme colours are applied only while a theme is picked (its globalTextColor is not empty).
    override fun initView() {
        // The same parsed colour goes to all twenty labels, titles and descriptions alike. The
        // nearby-device pair is tinted even on versions where the block below hides it.
        if (!themeColor?.globalTextColor.isNullOrEmpty()){
            app_name_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            permission_list_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            camera_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            camera_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            storage_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            storage_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            location_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            location_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            phone_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            phone_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            contact_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            contact_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            call_log_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            call_log_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            sms_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            sms_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            notification_title_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            notification_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            nearly_device_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            nearly_device_description_tv.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
        }

        // The nearby-device row is shown only on API 31 (Android S) and later, whether or not a
        // theme is picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            nearly_device_tv.visibility = View.VISIBLE
            nearly_device_description_tv.visibility = View.VISIBLE
            nearly_device_line.visibility = View.VISIBLE
        }else{
            // GONE, unlike INVISIBLE, also frees the row's space, so no gap is left on older
            // versions.
            nearly_device_tv.visibility = View.GONE
            nearly_device_description_tv.visibility = View.GONE
            nearly_device_line.visibility = View.GONE
        }

        // Needs both a non-empty text colour and a themeName other than the empty string. A null
        // themeName also passes the second test.
        if (!themeColor?.globalTextColor.isNullOrEmpty()){
            if (themeColor?.themeName != ""){
                // The local copy is read once, so the size check and both gets see the same list.
                val backGroundColorLists = backGroundColorLists
                // Exactly two entries give a left-to-right gradient. For example, ["#FF0000",
                // "#0000FF"] shades from red on the left to blue on the right. A list with one
                // entry, or with three or more, falls through to a single colour taken from its
                // first entry.
                if (backGroundColorLists != null && backGroundColorLists?.size == 2){
                    val colors = intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1)))
                    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    ll_permission_bgk.setBackground(gradientDrawable)
                }else{
                    // This branch runs for a null or empty list too, so getOrNull(0) passes null to
                    // ColorUtils.parseColor, which gives white.
                    val color = ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                    ll_permission_bgk.setBackgroundColor(color)
                }
            }
        }

        // RoundedCorners takes its radius in pixels, so the corner size does not scale with screen
        // density.
        val roundedCorners = RoundedCorners(50)
        val options = RequestOptions.bitmapTransform(roundedCorners)
        // Glide.with(this) ties the load to this activity's lifecycle, so the request is dropped
        // when the activity is destroyed.
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .apply(options)
            .into(app_icon_iv)

        // Tapping OK only closes the screen. Nothing here asks for any of the listed permissions.
        bt_ok.setOnClickListener {
            finish()
        }

    }

    // initInfo, initData and onClick are empty, so this screen loads no data and handles no other
    // clicks.
    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    companion object {
        /** The extra naming where the explanations open, and its value for their top. */
        const val PAGE_STR = "PAGE"
        const val PAGE_TOP = 0
    }
}
