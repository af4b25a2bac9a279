/*
 * Shows a switch list of notification sources (calls, SMS, fixed app package names and an "other"
 * entry) and keeps each source's on/off state in step across three places: Realm NotificationBean
 * records, the notifications cache and, with switch support, one int stored in SpHelper under
 * "notification_switch" and pushed to ServiceSync. Item callbacks and refreshSwitches all write
 * through updateNotification, which replaces the record, rewrites the int at the source's fixed
 * index and updates the select-all label. initData uses the "is_reset" flag to pick
 * createSettingItems (state from records) or createResetSettingItems (defaults).
 * updateNotification reads settingsAdapter and the select-all view, so initView must have run
 * first.
 */
package com.dradanor.orunningplus.function.notification

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.main.settings.SettingsAdapter
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.query

import kotlinx.android.synthetic.main.activity_notifi_manager.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.notification.BackClickListener
import com.dradanor.orunningplus.function.notification.ItemClickListener
import com.dradanor.orunningplus.function.notification.SelectAllClickListener
import com.dradanor.orunningplus.function.notification.SolutionClickListener
import com.dradanor.orunningplus.function.notification.SolutionSpanListener
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ThemeColorHelper

@Suppress("DEPRECATION")
class NotifiManagerActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_notifi_manager
    }
    /**
     * Fallback for "notification_switch" when SpHelper has no value stored.
     */
    companion object {
        const val DEFAULT_SWITCH = 0
    }
    private var worker: Thread? = null
    /**
     * lateinit, assigned in initView; updateNotification reads its data, so a toggle before
     * initView throws UninitializedPropertyAccessException.
     */
    lateinit var settingsAdapter: SettingsAdapter
    /**
     * In-memory copy of the stored NotificationBean records, replaced wholesale by initInfo and by
     * the reload in updateNotification; lookups take the first record whose pkg matches.
     */
    private var notifications = mutableListOf<NotificationBean>()
    /**
     * Cached copy of the stored "notification_switch" int. ColorUtils.setSwitch derives each new
     * value from it, so it is re-read after every write in updateNotification and at the start of
     * refreshSwitches.
     */
    private var switchState = DEFAULT_SWITCH
    /**
     * Read once at construction; when false the stored int is never written or pushed to
     * ServiceSync, and refreshSwitches stops after re-reading it.
     */
    private var switchSupported = false
    /**
     * Runs during construction, before the activity has a context of its own, so ThemeColorHelper
     * is given the application context here.
     */
    init {
        ThemeColorHelper.refresh(OSportApplciation.getContext())
        switchState = SpHelper.getInt("notification_switch", DEFAULT_SWITCH)
        switchSupported = SpHelper.getBoolean("notification_switch_support", false)
    }

    /**
     * Builds the normal list, where each item's starting state comes from isPackageOpen, so a
     * source with no stored record shows as on. Calls and SMS are keyed by the package that
     * resolves the dial and sendto intents, or by the intent action string itself when nothing
     * resolves.
     */
    fun createSettingItems(): List<SettingItem> {
        var intent = Intent(Intent.ACTION_DIAL)
        var info = OSportApplciation.getContext().packageManager.resolveActivity(intent, 0)
        var pck = Intent.ACTION_DIAL
        if (info != null) {
            pck = info.activityInfo.packageName
        }

        // The smsto URI is only used to find which app handles SENDTO; nothing is sent.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"))
        val smsInfo = OSportApplciation.getContext().packageManager.resolveActivity(smsIntent, 0)
        var smsPck = Intent.ACTION_SENDTO
        if (smsInfo != null) {
            smsPck = smsInfo.activityInfo.packageName
        }

        return listOf(
                SettingItem(R.mipmap.notifi_ble_calls, ResourceHelper.getString(R.string.notification_call), true, isPackageOpen(pck)) {
                    // The dialer is resolved again when the switch is toggled, so the record
                    // written follows the current default dialer even if it changed after the list
                    // was built.
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    val resolveActivity = OSportApplciation.getContext().packageManager.resolveActivity(dialIntent, 0)
                    var currentPck = Intent.ACTION_DIAL
                    if (resolveActivity != null) {
                        currentPck = resolveActivity.activityInfo.packageName
                    }

                    updateNotification(it, currentPck)
                },
                SettingItem(R.mipmap.notifi_ble_sms, ResourceHelper.getString(R.string.notification_sms), true, isPackageOpen(smsPck)) {
                    // As for calls, the SMS handler is resolved again at toggle time.
                    val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"))
                    val resolveActivity = OSportApplciation.getContext().packageManager.resolveActivity(sendIntent, 0)
                    var currentPck = Intent.ACTION_SENDTO
                    if (resolveActivity != null) {
                        currentPck = resolveActivity.activityInfo.packageName
                    }
                    updateNotification(it, currentPck)
                },
                SettingItem(R.mipmap.notifi_ble_qq, ResourceHelper.getString(R.string.notification_qq), true, isPackageOpen("com.tencent.mobileqq")) {
                    updateNotification(it, "com.tencent.mobileqq")
                },
                SettingItem(R.mipmap.notifi_ble_wechat, ResourceHelper.getString(R.string.notification_wechat), true, isPackageOpen("com.tencent.mm")) {
                    updateNotification(it, "com.tencent.mm")
                },
                SettingItem(R.mipmap.notifi_ble_facebook, ResourceHelper.getString(R.string.notification_facebook), true, isPackageOpen("com.facebook.katana")) {
                    updateNotification(it, "com.facebook.katana")
                },
                SettingItem(R.mipmap.notifi_ble_messenger, ResourceHelper.getString(R.string.notification_messenger), true, isPackageOpen("com.facebook.orca")) {
                    updateNotification(it, "com.facebook.orca")
                },
                SettingItem(R.mipmap.notifi_ble_twitter, ResourceHelper.getString(R.string.notification_twitter), true, isPackageOpen("com.twitter.android")) {
                    updateNotification(it, "com.twitter.android")
                },
                SettingItem(R.mipmap.notifi_ble_whatsapp, ResourceHelper.getString(R.string.notification_whatsapp), true, isPackageOpen("com.whatsapp")) {
                    updateNotification(it, "com.whatsapp")
                },
                SettingItem(R.mipmap.notifi_ble_instagram, ResourceHelper.getString(R.string.notification_instagram), true, isPackageOpen("com.instagram.android")) { updateNotification(it, "com.instagram.android") },
                SettingItem(R.mipmap.notifi_ble_linkedin, ResourceHelper.getString(R.string.notification_linked), true, isPackageOpen("com.linkedin.android")) { updateNotification(it, "com.linkedin.android") },
                SettingItem(R.mipmap.notifi_ble_line, ResourceHelper.getString(R.string.notification_line), true, isPackageOpen("jp.naver.line.android")) { updateNotification(it, "jp.naver.line.android") },
                SettingItem(R.mipmap.notifi_ble_viber, ResourceHelper.getString(R.string.notification_viber), true, isPackageOpen("com.viber.voip")) {
                    updateNotification(it, "com.viber.voip")
                },
                SettingItem(R.mipmap.notifi_ble_skype, ResourceHelper.getString(R.string.notification_skype), true, isPackageOpen("com.skype.raider")) { updateNotification(it, "com.skype.raider") },
                SettingItem(R.mipmap.notifi_ble_outlook, ResourceHelper.getString(R.string.notification_outlook), true, isPackageOpen("com.microsoft.office.outlook")) { updateNotification(it, "com.microsoft.office.outlook") },
                SettingItem(R.mipmap.notifi_telegram, ResourceHelper.getString(R.string.notification_telegram), true, isPackageOpen("org.telegram.messenger.web")) {
                    updateNotification(it, "org.telegram.messenger.web")
                },
                SettingItem(R.mipmap.notifi_ble_other, ResourceHelper.getString(R.string.notification_other), true, isPackageOpen("APP_PACKAGE_OTHEER")) {
                    // "APP_PACKAGE_OTHEER" is no installed package; this key is stored like a
                    // package name and maps to index 10 of the switch int.
                    updateNotification(it, "APP_PACKAGE_OTHEER")
                }
        )
    }


    /**
     * Default list used when "is_reset" is set. Every item starts on except "other", whatever the
     * stored records say; the callbacks are the same as in createSettingItems.
     */
    fun createResetSettingItems(): List<SettingItem> {

        return listOf(
                SettingItem(R.mipmap.notifi_ble_calls, ResourceHelper.getString(R.string.notification_call), true, true) {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    val resolveActivity = OSportApplciation.getContext().packageManager.resolveActivity(dialIntent, 0)
                    var currentPck = Intent.ACTION_DIAL
                    if (resolveActivity != null) {
                        currentPck = resolveActivity.activityInfo.packageName
                    }

                    updateNotification(it, currentPck)
                },
                SettingItem(R.mipmap.notifi_ble_sms, ResourceHelper.getString(R.string.notification_sms), true, true) {

                        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"))
                        val resolveActivity = OSportApplciation.getContext().packageManager.resolveActivity(sendIntent, 0)
                        var currentPck = Intent.ACTION_SENDTO
                        if (resolveActivity != null) {
                            currentPck = resolveActivity.activityInfo.packageName
                        }
                        updateNotification(it, currentPck)


                },
                SettingItem(R.mipmap.notifi_ble_qq, ResourceHelper.getString(R.string.notification_qq), true, true) {
                    updateNotification(it, "com.tencent.mobileqq")
                },
                SettingItem(R.mipmap.notifi_ble_wechat, ResourceHelper.getString(R.string.notification_wechat), true, true) {
                    updateNotification(it, "com.tencent.mm")
                },
                SettingItem(R.mipmap.notifi_ble_facebook, ResourceHelper.getString(R.string.notification_facebook), true, true) {
                    updateNotification(it, "com.facebook.katana")
                },
                SettingItem(R.mipmap.notifi_ble_messenger, ResourceHelper.getString(R.string.notification_messenger), true, true) {
                    updateNotification(it, "com.facebook.orca")
                },
                SettingItem(R.mipmap.notifi_ble_twitter, ResourceHelper.getString(R.string.notification_twitter), true, true) {
                    updateNotification(it, "com.twitter.android")
                },
                SettingItem(R.mipmap.notifi_ble_whatsapp, ResourceHelper.getString(R.string.notification_whatsapp), true, true) {
                    updateNotification(it, "com.whatsapp")
                },
                SettingItem(R.mipmap.notifi_ble_instagram, ResourceHelper.getString(R.string.notification_instagram), true, true) { updateNotification(it, "com.instagram.android") },
                SettingItem(R.mipmap.notifi_ble_linkedin, ResourceHelper.getString(R.string.notification_linked), true, true) { updateNotification(it, "com.linkedin.android") },
                SettingItem(R.mipmap.notifi_ble_line, ResourceHelper.getString(R.string.notification_line), true, true) { updateNotification(it, "jp.naver.line.android") },
                SettingItem(R.mipmap.notifi_ble_viber, ResourceHelper.getString(R.string.notification_viber), true, true) {
                    updateNotification(it, "com.viber.voip")
                },
                SettingItem(R.mipmap.notifi_ble_skype, ResourceHelper.getString(R.string.notification_skype), true, true) { updateNotification(it, "com.skype.raider") },
                SettingItem(R.mipmap.notifi_telegram, ResourceHelper.getString(R.string.notification_telegram), true,true) {
                    updateNotification(it, "org.telegram.messenger.web")
                },
                SettingItem(R.mipmap.notifi_ble_outlook, ResourceHelper.getString(R.string.notification_outlook), true, true) { updateNotification(it, "com.microsoft.office.outlook") },
                SettingItem(R.mipmap.notifi_ble_other, ResourceHelper.getString(R.string.notification_other), true, false ) {
                    updateNotification(it, "APP_PACKAGE_OTHEER")
                }
        )






    }


    /**
     * Pushes the stored int back onto the records. For each source it reads the state at that
     * source's fixed index and calls updateNotification, which saves the record, rewrites the int
     * and pushes it to ServiceSync once per source (16 times).
     */
    fun refreshSwitches() {
        AppLogger.log("输出notification==++${switchState}+")
        // The log above shows the value from before this re-read.
        switchState = SpHelper.getInt("notification_switch", DEFAULT_SWITCH)
        switchState.let {
            if (!switchSupported) {
                return@let
            }
            updateNotification(ColorUtils.isSwitchOn(0, switchState), ColorUtils.getDialPackage()) // call
            updateNotification(ColorUtils.isSwitchOn(1, switchState), ColorUtils.getSmsPackage()) // sms
            updateNotification(ColorUtils.isSwitchOn(2, switchState), "com.tencent.mobileqq") // qq
            updateNotification(ColorUtils.isSwitchOn(3, switchState), "com.tencent.mm") // weixin
            updateNotification(ColorUtils.isSwitchOn(4, switchState), "com.facebook.katana") // facebook
            updateNotification(ColorUtils.isSwitchOn(5, switchState), "com.facebook.orca") // messenger
            updateNotification(ColorUtils.isSwitchOn(6, switchState), "com.twitter.android") // twitter
            updateNotification(ColorUtils.isSwitchOn(7, switchState), "com.whatsapp") // whatsapp
            updateNotification(ColorUtils.isSwitchOn(8, switchState), "com.instagram.android") // instagram
            updateNotification(ColorUtils.isSwitchOn(9, switchState), "com.linkedin.android") // linked
            updateNotification(ColorUtils.isSwitchOn(17, switchState), "com.viber.voip") // viber
            updateNotification(ColorUtils.isSwitchOn(18, switchState), "jp.naver.line.android") // line
            updateNotification(ColorUtils.isSwitchOn(19, switchState), "com.skype.raider") // skype
            updateNotification(ColorUtils.isSwitchOn(12, switchState), "com.microsoft.office.outlook") // outlook
            updateNotification(ColorUtils.isSwitchOn(22, switchState), "org.telegram.messenger.web") // telegram
            updateNotification(ColorUtils.isSwitchOn(10, switchState), "APP_PACKAGE_OTHEER") // other
        }
    }

    /**
     * Linear search of the cache that returns the first record whose pkg equals the argument, or
     * null when none does, including when the cache is empty.
     */
    fun findNotification(pkg: String?): NotificationBean? {
        for (notification in notifications) {
            if (notification.pkg.equals(pkg)) {
                return notification
            }
        }
        return null
    }

    /**
     * A source with no cached record counts as on, so with no records stored every item starts
     * enabled.
     */
    fun isPackageOpen(pck: String): Boolean {
        return findNotification(pck)?.isOpen ?: true
    }

    /**
     * Central write path. It finds the record (reloading from Realm on a cache miss and creating
     * one if still missing), replaces it in Realm and the cache, updates the stored int when
     * switch support is on, clears "is_reset", then refreshes the select-all label.
     */
    fun updateNotification(open: Boolean, pck: String) {
        var notification = findNotification(pck)
        if (pck == ColorUtils.getDialPackage()) {
            if(notification==null&&switchSupported){
                SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 0, switchState))
                ServiceSync.getInstance().setNotificationSwitch(switchState)
            }
        }
        // On a cache miss the whole table is reloaded, because NotificationQueryEmpty adds no
        // condition; this picks up records saved after the cache was filled.
        if (notification == null) {
            notifications = NotificationBean().query(NotificationQueryEmpty).toMutableList()
            notification = findNotification(pck)
        }
        if(pck == Intent.ACTION_DIAL){
            notification = findNotification(Intent.ACTION_DIAL)
        }
        if(pck == Intent.ACTION_SENDTO){
            notification = findNotification(Intent.ACTION_SENDTO)
        }
        // A source with no record yet gets its first one here (the default list is stored so).
        if (notification == null) notification = NotificationBean(pck, open).also { notifications.add(it) }
        if (notification != null) {
            // The record is deleted and a fresh bean is saved rather than edited in place. The
            // delete matches every row with this pkg, so duplicate rows collapse into one.
            notification.delete(NotificationDeleteByPkg(pck))
            AppLogger.log("通知开关改变  $open  $pck    ")
            // indexOf finds the slot that holds the old bean; a bean created just above was
            // appended to the cache, so it is found too.
            val index = notifications.indexOf(notification)
            val replace = NotificationBean(pck, open)
            if (index != -1) {
                notifications[index] = replace
            }
            replace.save()
            if (switchSupported) {
                if (pck == ColorUtils.getDialPackage()) { // call
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 0, switchState))
                } else if (pck == ColorUtils.getSmsPackage()) { // sms
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 1, switchState))
                } else if (pck == "com.tencent.mobileqq") { // qq
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 2, switchState))
                } else if (pck == "com.tencent.mm") { // weixin
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 3, switchState))
                } else if (pck == "com.facebook.katana") { // facebook
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 4, switchState))
                } else if (pck == "com.facebook.orca") { // messenger
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 5, switchState))
                } else if (pck == "com.twitter.android") { // twitter
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 6, switchState))
                } else if (pck == "com.whatsapp") { // whatsapp
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 7, switchState))
                } else if (pck == "com.instagram.android") { //instagram
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 8, switchState))
                } else if (pck == "com.linkedin.android") { // linked
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 9, switchState))
                } else if (pck == "com.viber.voip") { // viber
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 17, switchState))
                } else if (pck == "jp.naver.line.android") { // line
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 18, switchState))
                } else if (pck == "com.skype.raider") { //skype
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 19, switchState))
                } else if (pck == "org.telegram.messenger.web") { // Telegram
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 22, switchState))
                }  else if (pck == "APP_PACKAGE_OTHEER") { // other
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 10, switchState))
                }else if(pck==   "com.microsoft.office.outlook" ){
                    SpHelper.put("notification_switch", ColorUtils.setSwitch(open, 12, switchState))
                }
                // Re-read so the next setSwitch builds on this write. For example, toggling sms
                // and then qq keeps both changes instead of the second one being derived from a
                // stale value.
                switchState = SpHelper.getInt("notification_switch", DEFAULT_SWITCH)
                AppLogger.log("输出对对对" + pck + "+" + open)
                ServiceSync.getInstance().setNotificationSwitch(switchState)
            }


            // Any change made here ends reset mode, so the next initData builds the list from the
            // stored records.
            SpHelper.put("is_reset", false)
            var items = settingsAdapter.data
            // The label is recomputed only when the cache holds exactly one record per list item;
            // 16 records for 16 items update it, while 15 records leave it as it is.
            if (notifications.isNullOrEmpty() || notifications.size != items.size) {
                return

            }else{
                // Stops at the first record that is off and shows the all_on string; only when
                // every record is on does the label end as all_off.
                for (record in notifications) {
                    if (record.isOpen == false) {
                        ttv_selectAll.text = getString(R.string.notification_all_on)
                        return
                    } else {
                        ttv_selectAll.text = getString(R.string.notification_all_off)
                    }
                }
            }





        }
    }

    /**
     * Registers for onGetEvent; the matching unregister is in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Sets up the list, then the theme colours, then the tip text with its tappable link.
     */
    override fun initView() {
        initToolbar(getString(R.string.settings_notifi), true)
        // The adapter starts empty and is filled by initData or onGetEvent. It has to be assigned
        // before the replay below, because updateNotification reads its data.
        settingsAdapter = SettingsAdapter(R.layout.item_settings, mutableListOf())
        settingsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        rv_notifi.layoutManager = LinearLayoutManager(this)
        settingsAdapter.onItemClickListener = ItemClickListener
        rv_notifi.adapter = settingsAdapter
        // The screen's first showing: the default list is stored (with switch support, the word too).
        if (notifications.isEmpty()) createResetSettingItems().forEach { it.onSwitch(it.isEnable) }
        // With switch support, the stored int then overrides the records just written.
        if (switchSupported) {
            refreshSwitches()
        }
        ttv_selectAll.setOnClickListener(SelectAllClickListener(this))
        // Colours come from the inherited themeColor. An empty colour string falls back to white,
        // and Color.parseColor throws IllegalArgumentException on a malformed one.
        if (themeColor?.globalTextColor != null) {
            var isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar and tip text keep their layout colours only for the white theme in light
            // mode.
            if (themeColor?.themeName !="white"||!isLightMode) {
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                    resources.getColor(R.color.white)
                } else {
                    Color.parseColor(themeColor?.navBackColor)
                })
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                    resources.getColor(R.color.white)
                } else {
                    Color.parseColor(themeColor?.navTextColor)
                })
                tv_notifi.setTextColor(if(TextUtils.isEmpty(themeColor?.globalTextColor)){resources.getColor(R.color.white)} else Color.parseColor(themeColor?.globalTextColor))

            }
            // The select-all text takes the nav text colour in every theme, unlike the toolbar
            // above.
            ttv_selectAll.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                resources.getColor(R.color.white)
            } else {
                Color.parseColor(themeColor?.navTextColor)
            })
            // Two colours give a left-to-right gradient. Any other count uses the first colour, or
            // white when the list is empty or null.
            if(backGroundColorLists?.size==2){
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        if (TextUtils.isEmpty(backGroundColorLists?.get(0))) resources.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),
                        if (TextUtils.isEmpty(backGroundColorLists?.get(1))) resources.getColor(R.color.white) else Color.parseColor(backGroundColorLists?.get(1))))
                ll_notigi_bgk.background = drawable
            }else{
                ll_notigi_bgk.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) {
                    resources.getColor(R.color.white)
                } else {
                    Color.parseColor((backGroundColorLists?.getOrNull(0)))
                })
            }

        }
        // The back arrow is tinted only outside the "white" theme, whatever the light mode.
        if (themeColor?.navImageColor != null){
            if (themeColor?.themeName !="white"){
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                    resources.getColor(R.color.white)
                } else {
                    Color.parseColor(themeColor?.navImageColor)
                })
            }
        }

        iv_back.setOnClickListener(BackClickListener(this))
        tv_notifi_view_solution.setOnClickListener(SolutionClickListener(this))
        var solution = OSportApplciation.getContext().resources.getString(R.string.notification_view_solution)
        var tip = OSportApplciation.getContext().resources.getString(R.string.notification_no_message) + " " + solution
        // LinkMovementMethod makes the TextView pass taps on to clickable spans in its text.
        tv_notifi.movementMethod = LinkMovementMethod.getInstance()
        tv_notifi.text = SpannableString(tip).apply {
            // The search runs from the end, so the appended copy is found rather than a match
            // inside the prefix. For example, with a 30-char prefix and a 10-char link (41 chars),
            // the search finds index 31.
            val index = tip.lastIndexOf(solution)
            // All three spans cover the same range, so the link text gets the listener, the
            // underline and the blue colour together.
            val end = index + solution.length
            setSpan(SolutionSpanListener(this@NotifiManagerActivity), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.BLUE), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Loads every stored record into the cache, since NotificationQueryAll adds no condition.
     */
    override fun initInfo() {
        notifications = NotificationBean().query(NotificationQueryAll).toMutableList()
    }

    /**
     * Fills the list with the reset defaults when "is_reset" is set, otherwise from the stored
     * records, then sets the select-all label from the items' states.
     */
    override fun initData() {
        SpHelper.getBoolean("is_reset",false).let {it ->
            if (it) {
                settingsAdapter.setNewData(createResetSettingItems())
            }else {
                settingsAdapter.setNewData(createSettingItems())
            }

        }
        var items = settingsAdapter.data
        var openCount = 0
        for (item in items) {
            if (item.isEnable) {
                openCount++

            }
        }
        // When every item is enabled the label shows the all_off string; any disabled item (for
        // example 15 of 16 enabled) shows all_on.
        if (openCount == items.size) {
            ttv_selectAll.text = getString(R.string.notification_all_off)
        } else {
            ttv_selectAll.text = getString(R.string.notification_all_on)
        }
    }

    /**
     * Ends the EventBus subscription started in onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this) }

    override fun onClick(v: View) {  }

    /**
     * Runs on the main thread because it replaces adapter data. Only "UPDATE_TYPE_REMIND" with
     * switch support is handled, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "UPDATE_TYPE_REMIND") {
            if (switchSupported) {
                // The stored int is pushed onto the records first, and the list is rebuilt
                // afterwards so its switches show the states just written.
                refreshSwitches()

                SpHelper.getBoolean("is_reset",false).let {it ->
                    if (it) {
                        settingsAdapter.setNewData(createResetSettingItems())
                    }else {
                        settingsAdapter.setNewData(createSettingItems())
                    }

                }
                var items = settingsAdapter.data
                settingsAdapter.setNewData(items)

                AppLogger.log("输出datadata=+￥$items")


            }
        }
    }


}
