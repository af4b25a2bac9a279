/*
 * Runs the launch splash. initView writes per-package preference defaults or migrations, ensures a
 * stored DEVICE_MAC id, and, once rl_bg is first laid out, schedules navigateNext after
 * minSplashMillis. navigateNext activates remote config, then either checks the app status from a
 * URL or refreshes the theme. On a first run it opens the privacy policy screen. Otherwise it
 * fills the shared server parameters with an Android id, the phone model and an OS version string,
 * and opens the main screen. The activity finishes after either start.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.google.firebase.installations.FirebaseInstallations
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.function.main.MainActivity
import com.vicpin.krealmextensions.save
import kotlinx.android.synthetic.main.activity_welcome.*
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.CustomizationHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import java.util.UUID

class WelcomeActivity : BaseActivity() {

    /**
     * Delay in milliseconds, counted from the first layout of rl_bg, before navigateNext runs.
     */
    private var minSplashMillis = 1000L
    private var maxSplashMillis = 1500L

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }

    override fun initData() {
    }

    override fun initView() {
        AppLogger.logWriter.log("WelcomeActivity initView ")
        var bgBitmap: Bitmap? = null
        // For this one package, outside night mode, a fresh DataColorBean is saved and
        // customization is applied; the first-run defaults below are skipped.
        if (ThemeColorHelper.currentPackage(OSportApplciation.getContext2()) == "org.example.brandone" && !SpHelper.getBoolean("IS_NIGHT", false)) {
            DataColorBean().save()
            CustomizationHelper.apply()
        } else {
            // IS_FIRST defaults to true, so an absent flag counts as a first run. Nothing in this
            // file clears the flag.
            if (SpHelper.getBoolean("IS_FIRST", true)) {
                with(ThemeColorHelper.currentPackage(OSportApplciation.getContext2())) {
                    // The when takes the first branch that matches. For example, brandthree gets
                    // TODAY_TYPE 0 and time_format_week 1, and brandsix gets customization_ic true
                    // and TODAY_TYPE 4.
                    when {
                        this == "org.example.brandtwo" -> {
                            SpHelper.put("TODAY_TYPE", 2)
                        }
                        this == "org.example.brandthree" -> {
                            SpHelper.put("TODAY_TYPE", 0)
                            SpHelper.put("time_format_week", 1)
                        }
                        this == "org.example.brandfour" -> {
                            SpHelper.put("TODAY_TYPE", 0)
                            SpHelper.put("time_format_week", 1)
                        }
                        this=="org.example.brandfive" || this=="org.example.brandsix"
                            || this=="org.example.brandseven" || this=="org.example.brandeight"
                            ->{
                            SpHelper.put("customization_ic", true)
                            AppLogger.logWriter.log("输出setDeviceSupportIc=1")
                            SpHelper.put("TODAY_TYPE", 4)
                        }
                        this == "org.example.brandthree" || this == "org.example.brandfour" -> {
                            SpHelper.put("customization_ic", false)
                        }
                        else -> {
                            // Any package not named above starts with TODAY_TYPE 3.
                            SpHelper.put("TODAY_TYPE", 3)
                        }
                    }
                }
                // Called only after the package defaults above are written.
                CustomizationHelper.apply()
            } else {
                // On later launches, only brandthree and brandfour are adjusted.
                with(ThemeColorHelper.currentPackage(OSportApplciation.getContext2())) {
                    when {
                        this == "org.example.brandthree" || this == "org.example.brandfour" -> {
                            // The read defaults make an absent value count too: a missing THEME
                            // reads as 2 and is stored as 0, and a missing TODAY_TYPE reads as 3
                            // and is stored as 0.
                            if (SpHelper.getInt("THEME", 2) == 2) {
                                SpHelper.put("THEME", 0)
                            }
                            if (SpHelper.getInt("TODAY_TYPE", 3) == 3) {
                                SpHelper.put("TODAY_TYPE", 0)
                            }
                        }
                    }
                }
            }
        }
        rl_bg?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first callback, so later layout passes
                    // schedule no further navigation. If rl_bg is null, no navigation is scheduled
                    // at all.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bgBitmap?.recycle()
                    // leave the splash screen once the layout is ready
                    it.postDelayed({ navigateNext() }, minSplashMillis)
                }
            })
        }

        // The id is generated only when the stored value equals the default passed here; an
        // existing id is kept.
        if (SpHelper.getString("DEVICE_MAC", "000000000000") == "000000000000") {
            val uuid = UUID.randomUUID()
            val verId = uuid.toString().replace("-", "")
            // A UUID such as 123e4567-e89b-... loses its hyphens, leaving 32 hex digits, and its
            // first 12, 123e4567e89b, become the id.
            val newId = verId.substring(0, 12)
            AppLogger.logWriter.log("重置用户UUID  getDeviceMac  $uuid  $newId")
            SpHelper.put("DEVICE_MAC", newId)
        }
    }

    private fun navigateNext() {
        AppLogger.logWriter.log(
            "  跳转界面  }"
        )
        val firebaseRemoteConfig = OSportApplciation.getRemoteConfig()
        firebaseRemoteConfig.activate()
        val fbrc_def = firebaseRemoteConfig.getString("fbrc_def")
        // Unless fbrc_def is exactly "0", the app status is checked at appstatus_url followed by
        // the package name and ".xml".
        if (fbrc_def.isEmpty() || fbrc_def != "0") {
            AppLogger.logWriter.log("未获取到服务器数据 ")
            val status_url =
                OSportApplciation.getRemoteConfig().getString("appstatus_url") + ThemeColorHelper.currentPackage(
                    OSportApplciation.getContext2()
                ) +".xml"
            ThemeColorHelper.checkAppStatus(status_url)

        } else {
            val firebase_status = firebaseRemoteConfig.getString("fbrc_status")
            val hash = firebase_status
            // When fbrc_def is "0", the theme is refreshed only if fbrc_status is also "0"; any
            // other status is just logged.
            if (hash == "0") {
                AppLogger.logWriter.log("firebase fbrc_status ==0")
                ThemeColorHelper.refresh()
            } else {
                AppLogger.logWriter.log("firebase fbrc_status !=0")
            }
        }
        // This reads the same IS_FIRST flag as initView, so a first run always goes to the privacy
        // policy, with none of the device details below gathered.
        if (SpHelper.getBoolean("IS_FIRST", true)) {
            startToNewTask(PrivacyPolicyActivity::class.java)
        } else {
            // A cached id is preferred. Only the random fallback below is written back; an id read
            // from Settings.Secure is not stored.
            var androidId = SpHelper.getString("android_id", "")
            if (!androidId.isNotEmpty()) {
                try {
                    androidId =
                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            if (!androidId.isNotEmpty()) {
                val uuid = UUID.randomUUID().toString()
                // A random UUID with hyphens removed gives a 32-character hex id.
                androidId = uuid.replace("-", "")
                SpHelper.put("android_id", androidId)
                AppLogger.logWriter.log("随机UUID：" + androidId)
            }
            val phoneModel = Build.MODEL
            var phoneVersion = Build.VERSION.RELEASE
            val idTask = FirebaseInstallations.getInstance().id
            idTask.addOnCompleteListener {
                AppLogger.logWriter.log("firebase installation id loaded: ${it.isSuccessful}")
            }
            var isHarmonyOs = false
            val HARMONY = "Harmony"
            // Reflection looks up a vendor BuildEx class, and the check passes only when its OS
            // brand equals "Harmony", ignoring case. Any Throwable, such as the class being
            // absent, leaves isHarmonyOs false.
            try {
                val c = Class.forName("com.huawei.system.BuildEx")
                val invoker = c.getMethod("getOsBrand").invoke(c)
                isHarmonyOs = HARMONY.equals(invoker.toString(), ignoreCase = true)
            } catch (e: Throwable) {
            }
            AppLogger.logWriter.log("isHarmonyOs =》$isHarmonyOs")
            if (isHarmonyOs) {
                var systemVersion = ""
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val method = c.getDeclaredMethod("get", String::class.java)
                    val version = method.invoke(c, "hw_sc.build.platform.version") as String
                    if (!TextUtils.isEmpty(version)) {
                        systemVersion = version
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                AppLogger.logWriter.log("HarmonyOs Version：$systemVersion")
                // If the property lookup fails or returns empty, systemVersion stays empty and
                // replaces Build.VERSION.RELEASE.
                phoneVersion = systemVersion
            }
            OSportApplciation.serverParameter.run {
                this.androidId = androidId
                this.phoneModel = phoneModel
                // For example, Android release 12 gives "Android12", while a Harmony version 2.0.0
                // gives "HarmonyOS2.0.0".
                this.phoneOsVersion =
                    if (isHarmonyOs)
                        "HarmonyOS" + phoneVersion
                    else
                        "Android" + phoneVersion

            }
            startToNewTask(MainActivity::class.java)
        }
        // Runs after either start, so the splash closes whichever screen follows.
        finish()
    }

}
