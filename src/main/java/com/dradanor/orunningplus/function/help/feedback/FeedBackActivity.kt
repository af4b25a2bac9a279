/*
 * Runs the problem-report screen. It fills the watch model from the stored device info, recolors
 * the form from the current theme, and starts a Firebase installation-id lookup whose result is
 * handed to DeviceTokenListener. Submit and add-picture clicks go to separate listener classes
 * that receive this activity. Picked images come back through onActivityResult into a four-column
 * SelectImgAdapter grid. buildReport reads the message, brand and model fields at call time and
 * combines them with device ids, app and phone versions and permission states into one JSON-style
 * string. The deviceInfo, bleName and theme flag fields are captured once, when the activity
 * object is constructed.
 */
package com.dradanor.orunningplus.function.help.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.DeviceIdUtil
import com.dradanor.orunningplus.bean.DeviceInfo

import com.dradanor.orunningplus.config.Storage
import com.dradanor.orunningplus.function.help.feedback.AddImageClickListener
import com.dradanor.orunningplus.function.help.feedback.DeviceTokenListener
import com.dradanor.orunningplus.function.help.feedback.ImageItemChildClickListener
import com.dradanor.orunningplus.function.help.feedback.SubmitClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.google.firebase.installations.FirebaseInstallations
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import java.io.IOException
import java.util.Locale

import kotlinx.android.synthetic.main.activity_feed_back.*
import com.dradanor.orunningplus.utils.ColorUtils

class FeedBackActivity: BaseActivity() {
    /**
     * Replaced on each successful image pick, not appended to, and it holds the same list object
     * that is handed to the grid adapter.
     */
    var selectedMedia: List<LocalMedia> = ArrayList()
    var imgAdapter: SelectImgAdapter? = null
    /**
     * Starts empty and is written as FIID by buildReport, so a report built before anything
     * assigns it carries an empty FIID.
     */
    var fiid: String = "";
    companion object {
        const val REQUEST_NONE = 0
    }
    private val deviceInfo: DeviceInfo = UserManager.getInstance().getDeviceInfo()
    /**
     * Holds ThemeManager's isNightTheme() result, despite its name. Together with isNightMode it
     * decides in initView whether the input fields keep the theme cell color.
     */
    private val isCustomTheme: Boolean = ThemeManager.getInstance().isNightTheme()
    /**
     * Stored preference IS_NIGHT, which reads as false when it was never saved.
     */
    private val isNightMode: Boolean = SpHelper.getBoolean("IS_NIGHT", false)
    /**
     * Defaults to the write-storage permission. initView replaces it with the camera permission
     * when the launching intent sets ISCHECK_KEY to true.
     */
    private var permissions = arrayOf(Storage.WRITE_EXTERNAL_STORAGE)
    override fun getLayoutId(): Int = R.layout.activity_feed_back

    override fun initData() {
        et_model.setText(deviceInfo.bleName)
        // Turning off focus-in-touch-mode keeps the prefilled watch name from being edited by
        // tapping.
        et_model.isFocusableInTouchMode = false
    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {
    }

    override fun initView() {
        initToolbar(getString(R.string.help_reportproblem), true)
        findViewById<CardView>(R.id.cd_submit).setOnClickListener(SubmitClickListener(this))
        findViewById<ImageView>(R.id.iv_addpic).setOnClickListener(AddImageClickListener(this))
        val isCheck = intent.getBooleanExtra(Storage.ISCHECK_KEY, false)
        if(isCheck){
            permissions = arrayOf(Storage.CAMERA)
        }
        AppLogger.log("feedinitView $isCheck $permissions")
        // The greeting is formatted with the user's name, or with an empty string when the name is
        // null.
        findViewById<TextView>(R.id.ttv_text).text = String.format(
            getString(R.string.feedback_respects),
            UserManager.getInstance().getUserInfo().name ?: ""
        )
        // The id lookup completes asynchronously, so buildReport can run before its listener has
        // been called.
        val installationIdTask = FirebaseInstallations.getInstance().id
        installationIdTask.addOnCompleteListener(

            DeviceTokenListener(this)
        )
        val themeColor = getThemeColor()
        // All form recoloring below runs only when the theme defines globalTextColor. The
        // back-icon tint after this block does not depend on it.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Nav bar colors are applied unless the theme is "white" in light mode.
            if (getThemeColor()?.themeName != "white" || isLightMode == false) {
                val navTextColor = getThemeColor()?.navTextColor
                // An empty navTextColor falls back to the white color resource; any other value
                // goes to Color.parseColor.
                findViewById<TextView>(R.id.toolbar_title).setTextColor(
                    if (TextUtils.isEmpty(navTextColor))
                        ContextCompat.getColor(this, R.color.white)
                    else
                        Color.parseColor(navTextColor)
                )
                //导航栏颜色
                val navBackColor = getThemeColor()?.navBackColor
                // The toolbar background uses the same fallback: an empty navBackColor gives
                // white.
                toolbar.setBackgroundColor(

                    if (TextUtils.isEmpty(navBackColor))
                        ContextCompat.getColor(this, R.color.white)
                    else
                        Color.parseColor(navBackColor)
                )


            }
            // Intro and gratitude texts use grayTextColor, labels and inputs use globalTextColor,
            // and the submit card and inputs use homeCellBackColor.
            findViewById<TextView>(R.id.ttv_text).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<TextView>(R.id.tv_brand).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            et_brand.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<TextView>(R.id.tv_feedback_devicetype).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            et_model.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            et_message.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<TextView>(R.id.tv_feed_feedback_gratitude).setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            findViewById<TextView>(R.id.tv_feed_submit).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<CardView>(R.id.cd_submit).setCardBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))
            et_brand.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))
            et_model.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))
            et_message.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))
            // Exactly two background colors give a left-to-right gradient, so [a, b] fades from a
            // into b. One color, three or more, an empty list or a null list all take the solid
            // fill, which uses the first entry or null.
            if (getBackGroundColorLists()?.size == 2) {

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                findViewById<LinearLayout>(R.id.ll_feed_back_bgk).background=gradientDrawable

            } else {
                findViewById<LinearLayout>(R.id.ll_feed_back_bgk).setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
            // The inputs keep homeCellBackColor only when the night-theme flag is true and
            // IS_NIGHT is false. Every other case, for example both true or both false, overwrites
            // all three fields with white.
            if (isCustomTheme && !isNightMode) {

            } else {
                et_brand.setBackgroundColor(
                    ContextCompat.getColor(OSportApplciation.getContext(),R.color.white)
                )
                et_model.setBackgroundColor(
                    ContextCompat.getColor(OSportApplciation.getContext(),R.color.white)
                )
                et_message.setBackgroundColor(
                    ContextCompat.getColor(OSportApplciation.getContext(),R.color.white)
                )
            }
        }
        //导航栏图片资源颜色
        getThemeColor()?.apply {

            // The tint applies only when navImageColor is non-null and the theme is not "white".
            // Inside apply, navImageColor is the receiver's property, and a non-null but empty
            // value tints white.
            if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white")
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    if (!TextUtils.isEmpty(navImageColor))
                        Color.parseColor(navImageColor)
                    else
                        ContextCompat.getColor(this@FeedBackActivity, R.color.white)
                )
        }
        DeviceIdUtil.getDeviceId(this)
        val objectString = "{\n" +
                "            \"name\" : \"Joe\",\n" +
                "            “age” : 23,\n" +
                "            “flag” : true,\n" +
                "            “array” : [1, 3],\n" +
                "            “obj1” : { “a” : 1, “b” : 2 }\n" +
                "        }"


        AppLogger.log("输出==objectString"+objectString)

    }
    private var isReady: Boolean = true
    /**
     * Captured once when the activity is created, and empty when the device has no name. Unlike
     * brandName, it is not reread in buildReport.
     */
    private var bleName: String =
        UserManager.getInstance().getDeviceInfo().bleName ?: ""
    private var brandName: String = ""
    @Throws(IOException::class)
    fun buildReport(): String {
        //处理字符串只保留首尾有效字母
        val IssueDescription = et_message.text.toString().run {
            var start = 0
            var end = length - 1
            var beginHasTrimmed = false
            var endHasTrimmed = false
            while (start <= end) {
                // Once the start is fixed, the same variable reads from the end instead.
                val beginChar = if (beginHasTrimmed) get(end) else get(start)
                if (!beginHasTrimmed) {
                    val trimBegin = beginChar <= ' '
                    if (!trimBegin) {
                        beginHasTrimmed = true
                    } else {
                        start++
                    }
                } else {
                    val endChar = beginChar
                    val trimEnd = endChar <= ' '
                    if (!trimEnd) {
                        endHasTrimmed = true
                    } else {
                        end--
                    }
                }
                if (beginHasTrimmed && endHasTrimmed) break
            }
            subSequence(start, end + 1)
        }.toString()
        val model = et_model.text.trim().toString()
        // brandName is read from the field on every call, so later edits are picked up.
        brandName = et_brand.text.trim().toString()
        val mBluetooth =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
        // BLUETOOTH_SCAN exists only from API 31, so on older versions this is false without any
        // check being made.
        val mBluetoothService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        // Values are inserted as-is. PhoneModel is brand and model with no separator,
        // PhoneOSVersion is "Android" plus the release, and SmartwatchModel is bleName, "V", then
        // the model field, so "W1" and "2" give "W1V2". Permission states appear as "true" or
        // "false".
        val jsonString = "{\"UUID\":\"${DeviceIdUtil.getDeviceId(this@FeedBackActivity)}\",\n" +
                "                    \"FIID\":\"${fiid}\",\n" +
                "                    \"BD_ADDR\":\"${UserManager.getInstance().getDeviceInfo().bleAddress}\",\n" +
                "                    \"APP:\":\"${ThemeColorHelper.getAppName(this@FeedBackActivity)},${
                    ThemeColorHelper.getVersionName(
                        this@FeedBackActivity
                    )
                },Build:${ThemeColorHelper.getVersionCode(this@FeedBackActivity)}\",\n" +
                "                    \"PhoneModel\":\"" + Build.BRAND + Build.MODEL + "\",\n" +
                "                    \"PhoneOSVersion\":\"Android" + Build.VERSION.RELEASE + "\",\n" +
                "                    \"Language\":\"dWTVUeF-YEPYqEE4330fGY\",\n" +
                "                    \"SmartwatchBrand\":\"" + Locale.getDefault().language + "\",\n" +
                "                    \"SmartwatchBrand\":\"${brandName}\",\n" +
                "                    \"SmartwatchModel\":\"${bleName}V${model}\",  \n" +
                "                    \"IssueDescription\":\"${IssueDescription}\",\n" +
                "                    \"Manifest.permission.BLUETOOTH\":\"" + mBluetooth + "\",\n" +
                "                    \"android.permission.BLUETOOTH_SCAN\":\"" + mBluetoothService + "\",\n" +
                "                    \"Manifest.permission.ACCESS_COARSE_LOCATION\":\"" + coarseLocationGranted + "\",\n" +
                "                    }"
        return jsonString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes leave the current grid as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image picker result
                PictureConfig.CHOOSE_REQUEST -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    selectedMedia=result
                    // Each pick builds a new layout manager and adapter instead of updating the
                    // old ones, so the grid shows only the latest selection.
                    rv_iamges.layoutManager = GridLayoutManager(this, 4)
                    imgAdapter = SelectImgAdapter(result)
                    imgAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                    // Passing false lets the fade-in run again when items are rebound, not only
                    // the first time they appear.
                    imgAdapter?.isFirstOnly(false)
                    rv_iamges.adapter = imgAdapter
                    // Child clicks on the delete icon, which SelectImgAdapter registers, go to a
                    // listener that is given this activity.
                    imgAdapter?.onItemChildClickListener = ImageItemChildClickListener(this)
                }
            }
        }
    }
}
