/*
 * Runs the Google Drive backup settings screen. initView creates a GoogleDrivePresenter, attaches
 * click and switch listeners that each hold this activity, and hands an existing sign-in to the
 * presenter if it already grants Drive file access. It then tints the toolbar, texts and
 * background from the current theme. The presenter updates the screen through the GoogleDriveView
 * callbacks, such as showLoggedIn, setGmail and setLastSyncTime. A new sign-in comes back through
 * onActivityResult under SIGN_IN_REQUEST_CODE and is passed to presenter.login. onDestroy detaches
 * and drops the presenter, so later calls made with ?. do nothing.
 */
package com.dradanor.orunningplus.function.googleDrive

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.suke.widget.SwitchButton
import com.dradanor.orunningplus.function.googleDrive.AuthorizeClickListener
import com.dradanor.orunningplus.function.googleDrive.DeleteClickListener
import com.dradanor.orunningplus.function.googleDrive.EveryDayClickListener
import com.dradanor.orunningplus.function.googleDrive.GoogleDrivePresenter
import com.dradanor.orunningplus.function.googleDrive.GoogleDriveView
import com.dradanor.orunningplus.function.googleDrive.SettingsPresenter
import com.dradanor.orunningplus.function.googleDrive.SignInFailureListener
import com.dradanor.orunningplus.function.googleDrive.SignInSuccessListener
import com.dradanor.orunningplus.function.googleDrive.SignOutClickListener
import com.dradanor.orunningplus.function.googleDrive.StartSyncClickListener
import com.dradanor.orunningplus.function.googleDrive.SyncCheckedListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

/**
 * des：谷歌云备份
 */
class GoogleDirveActivity : BaseActivity(), GoogleDriveView {
    /**
     * Set in initView and replaceable through setPresenter. Every use goes through ?., so a call
     * after onDestroy has cleared it is skipped instead of throwing.
     */
    internal var presenter : SettingsPresenter? = null
    /**
     * Starts as a colour resource id, not a colour value. Both branches of initView's theme check
     * overwrite it with a resolved colour int.
     */
    private var primaryColor = R.color.colorPrimary
    private var dateTextColor = R.color.white_date_text_color
    companion object {
        /**
         * onActivityResult handles only results that carry this code and ignores every other
         * request code.
         */
        const val SIGN_IN_REQUEST_CODE = 0
    }
    public override fun initView() {
        // Created before the listeners and the sign-in check below, because presenter.login needs
        // it to exist already.
        presenter = GoogleDrivePresenter(this)
        initToolbar(getString(R.string.settings_google_drive), true)
        // The three description strings are joined with no separator between them.
        val tip1 = OSportApplciation.getContext().resources.getString(R.string.google_drive_description1)
        val tip2 = OSportApplciation.getContext().resources.getString(R.string.google_drive_description2)
        val tip3 = OSportApplciation.getContext().resources.getString(R.string.google_drive_description3)
        findViewById<ThemeTextView>(R.id.tv_google_drive_tip).text = "$tip1$tip2$tip3"
        findViewById<Button>(R.id.bt_google_dirve_authorize).setOnClickListener(AuthorizeClickListener(this))
        findViewById<LinearLayout>(R.id.ll_google_dirve_every_day).setOnClickListener(EveryDayClickListener(this))
        findViewById<ThemeTextView>(R.id.bt_google_dirve_start_syn).setOnClickListener(StartSyncClickListener(this))
        findViewById<ThemeTextView>(R.id.bt_google_dirve_delete).setOnClickListener(DeleteClickListener(this))
        findViewById<ThemeTextView>(R.id.bt_google_dirve_sign_out).setOnClickListener(SignOutClickListener(this))
        findViewById<SwitchButton>(R.id.sb_google_dirve_every_syn).setOnCheckedChangeListener(SyncCheckedListener(this))
        // 拥有google drive 的权限
        val requiredScopes = HashSet<Scope>(1).apply {
            // This is the same scope that buildSignInClient requests, so an account signed in
            // through that client passes the containsAll check below.
            add(Scope(Scopes.DRIVE_FILE))
        }
        // Returns null when no account has signed in on this device, and the check below then
        // skips login.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // 判断是否已经登录了，登录了则是有权限的，则执行回调
        if (account != null && account.grantedScopes.containsAll(requiredScopes)) {
            AppLogger.log("isSignIn: 已登录")
            // When this is skipped, the logged-in or logged-out state is left to the presenter's
            // own loading.
            presenter?.login(account)
        }
        // 设置主题颜色
        if (getThemeColor()?.globalTextColor != null) {
            // Skips recolouring only for the "white" theme in light mode. A non-white theme, or
            // "white" in dark mode, gets the theme's nav colours.
            if (getThemeColor()?.themeName != "white" || !ThemeManager.getInstance()
                    .isLightMode()
            ) {
                // An empty navBackColor falls back to Color.WHITE. A non-empty value must be in a
                // format Color.parseColor accepts.
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                        if (TextUtils.isEmpty(
                                        getThemeColor()?.navBackColor
                                )
                        )
                            Color.WHITE
                        else
                            Color.parseColor(getThemeColor()?.navBackColor)
                )

                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                        if (TextUtils.isEmpty(
                                        getThemeColor()?.navTextColor
                                )
                        )
                            Color.WHITE
                        else
                            Color.parseColor(getThemeColor()?.navTextColor)
                )
            }
            findViewById<ThemeTextView>(R.id.tv_google_drive_tip).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_drive_tip1).setTextColor( ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_dirve_gmail).setTextColor( ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_dirve_last_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_drive_tip2).setTextColor( ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_dirve_every_day).setTextColor( ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_google_drive_tip3).setTextColor( ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // 动态获取渐变色
            primaryColor =  ColorUtils.parseColor(getThemeColor()?.homeCellBackColor)
            dateTextColor = ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            // Exactly two entries give a left-to-right gradient. For example, [A, B] runs from A
            // on the left to B on the right. A list of any other size, such as three entries,
            // takes the else branch and uses only its first colour.
            if (getBackGroundColorLists()?.size == 2) {
                val drawable: Drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                                ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                                ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                        )
                )
                findViewById<LinearLayout>(R.id.ll_google_bgk).background = drawable


            } else {
                // If the list is null or empty, a null colour string reaches ColorUtils.
                findViewById<LinearLayout>(R.id.ll_google_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.firstOrNull()))
            }
        } else {
            // Resolves the resource ids to colour ints for themes that have no global text colour.
            primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            dateTextColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }
        // The back-icon tint is checked on its own and does not depend on the globalTextColor
        // check above. It is skipped for the "white" theme, and an empty value tints the icon
        // white.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.navImageColor)) Color.WHITE else Color.parseColor(getThemeColor()?.navImageColor))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_google_dirve
    }

    override fun initInfo() {

    }

    /**
     * Reaches the presenter only if initView has already created it. Otherwise the ?. call does
     * nothing.
     */
    override fun initData() {
        presenter?.loadGoogleDrive()
    }

    override fun onClick(v: View) {
    }

    /**
     * Replaces the presenter created in initView, and later listener-driven calls go to this one.
     */
    override fun setPresenter(p: SettingsPresenter) {
        this.presenter = p
    }

    /**
     * This and showLoggedIn set the logged-in panel and the authorize button to opposite
     * visibilities, so only one of the two is shown.
     */
    override fun showLoggedOut() {
        findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility = View.GONE
        findViewById<Button>(R.id.bt_google_dirve_authorize).visibility = View.VISIBLE
    }

    override fun showLoggedIn() {
        findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility = View.VISIBLE
        findViewById<Button>(R.id.bt_google_dirve_authorize).visibility = View.GONE
    }

    override fun setGmail(str: String) {
        findViewById<ThemeTextView>(R.id.tv_google_dirve_gmail).text = str
    }

    override fun setLastSyncTime(str: String) {
        findViewById<ThemeTextView>(R.id.tv_google_dirve_last_time).text = str
    }

    override fun setEveryDayTime(str: String) {
        findViewById<ThemeTextView>(R.id.tv_google_dirve_every_day).text = str
    }

    override fun setEverySyncChecked(boolean: Boolean) {
        findViewById<SwitchButton>(R.id.sb_google_dirve_every_syn).isChecked = boolean
    }

    /**
     * Builds a new client on each call, asking for the email and the Drive file scope. That is the
     * scope initView requires before it treats an existing account as signed in.
     */
    fun buildSignInClient(): GoogleSignInClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(Scope(Scopes.DRIVE_FILE)).build()
        return GoogleSignIn.getClient(this@GoogleDirveActivity, gso)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SIGN_IN_REQUEST_CODE -> {
                // Reads the sign-in outcome from the returned intent.
                val authenticationCodeTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                 try {
                    // getResult throws if the sign-in task failed, and the failure listener is then
                    // attached in the catch block. The presenter never sees the account in that
                    // case.
                    val account = authenticationCodeTask.getResult(ApiException::class.java)
                    // Because getResult has returned, the task is already complete. Listeners
                    // added to a completed Task are still invoked, so SignInSuccessListener runs
                    // after presenter.login has been called.
                    presenter?.login(account)
                    authenticationCodeTask.addOnSuccessListener(SignInSuccessListener(this))
                    authenticationCodeTask.addOnFailureListener(SignInFailureListener(this))
                } catch (e : Exception) {
                    // The catch takes any Exception, not only ApiException, and attaches only the
                    // failure listener.
                    authenticationCodeTask.addOnFailureListener(SignInFailureListener(this))
                }
            }
            else -> {}
        }
    }

    /**
     * Detaches the view before clearing the field, so the presenter stops calling back into this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }

}
