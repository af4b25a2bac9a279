/*
 * Shows the privacy policy text with a tappable policy name and lets the user agree or leave the
 * app. initView wires the disagree button, the agree checkbox and the agree button to their
 * handlers. It then builds the text from four string resources and marks one copy of the policy
 * name with click, underline and blue spans. Theme colours follow in two passes, and the second
 * pass, for a named theme, overrides the text colours and the outer frame background set by the
 * first.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.manager.AppManager
import com.dradanor.orunningplus.function.welcome.PrivacyAgreeClickListener
import com.dradanor.orunningplus.function.welcome.PrivacyAgreeCheckedChangeListener
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyClickSpan
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : BaseActivity() {
    // Read once when the activity object is constructed, so a later change of light mode is not
    // seen by this screen.
    private val skipThemeColors = ThemeManager.getInstance().isLightMode()

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_policy
    }
    override fun initView() {
        // Disagreeing hands off to AppManager's finishAll rather than finishing only this
        // activity.
        bt_disagree?.setOnClickListener { AppManager.getAppManager().finishAll() }
        // Both agree listeners receive this activity; the checkbox handler and the button handler
        // are separate classes.
        cb_privacy_agree.setOnCheckedChangeListener(PrivacyAgreeCheckedChangeListener(this))
        bt_agree?.setOnClickListener(PrivacyAgreeClickListener(this))

        val privacyPolicy = OSportApplciation.getContext().resources.getString(R.string.settings_privacy_policy)
        val txt = OSportApplciation.getContext().resources.getString(R.string.privacy_policy_txt)
        val txt2 = OSportApplciation.getContext().resources.getString(R.string.privacy_policy_txt2)
        val txt1 = OSportApplciation.getContext().resources.getString(R.string.privacy_policy_txt1)
        // Only the first "%s" placeholder style is filled. For example, txt "Read %s" becomes
        // "Read <policy name>", followed by txt2 and txt1, each after a blank line.
        val policyText = txt.replace("%s",privacyPolicy,false) + "\n\n$txt2"+ "\n\n$txt1"
        // Without LinkMovementMethod, a TextView does not pass taps on to ClickableSpan objects in
        // its text.
        tv_pp.movementMethod = LinkMovementMethod.getInstance()
        var view = tv_pp

        // the policy name is searched for in the second half of the text
        val start = policyText.indexOf(privacyPolicy, policyText.length / 2)
        // end is exclusive. For a 14-character name found at index 40, end is 54 and the spans
        // cover indices 40 to 53.
        val end = privacyPolicy.length + start
        val spannableString = SpannableString(policyText)
        // All three spans share one range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of them.
        spannableString.setSpan(PrivacyPolicyClickSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.BLUE),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannableString

        // Nothing is recoloured unless the theme has a non-empty text colour.
        if (!themeColor?.globalTextColor.isNullOrEmpty()){
            // Outside light mode, the frame and both inner layouts get the first background
            // colour, or white when it is missing. All three text views turn white.
            if (!skipThemeColors){
                val flPrivacyPolicyTxt = fl_privacy_policy_txt
                val backGroundColorLists1 = backGroundColorLists
                var frameColor =
                    if (TextUtils.isEmpty(backGroundColorLists1?.getOrNull(0))) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(backGroundColorLists1?.getOrNull(0))
                    }
                flPrivacyPolicyTxt.setBackgroundColor(frameColor)
                val llPrivacyPolicyTxt = ll_privacy_policy_txt
                var backGroundColorLists = backGroundColorLists
                var txtLayoutColor = if (TextUtils.isEmpty(
                        backGroundColorLists?.getOrNull(0)
                    )
                ) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                } else {
                    Color.parseColor(backGroundColorLists?.getOrNull(0))
                }
                llPrivacyPolicyTxt.setBackgroundColor(txtLayoutColor)
                val llPrivacyPolicyText = ll_privacy_policy_text
                backGroundColorLists = this.backGroundColorLists
                var textLayoutColor = if (TextUtils.isEmpty(
                        backGroundColorLists?.getOrNull(0)
                    )
                ) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                } else {
                    Color.parseColor(backGroundColorLists?.getOrNull(0))
                }
                llPrivacyPolicyText.setBackgroundColor(textLayoutColor)
                tv_pp.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                cb_privacy_agree.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_settings_privacy_policy.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
            }
            // Runs after the block above, so for a named theme these text colours and this frame
            // background replace the ones just set, while the two inner layouts keep theirs. A
            // null themeName also passes this test.
            if (themeColor?.themeName != ""){
                tv_settings_privacy_policy.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_pp.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                cb_privacy_agree.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

                val backGroundColorLists = backGroundColorLists
                // Two entries give a left-to-right gradient from the first colour to the second;
                // any other count uses the first entry alone.
                if (backGroundColorLists != null && backGroundColorLists?.size == 2){
                    val colors = intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1)))
                    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    fl_privacy_policy_txt.setBackground(gradientDrawable)
                }else{
                    val color = ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                    fl_privacy_policy_txt.setBackgroundColor(color)
                }
            }
        }
    }

    // initInfo, initData and onClick are empty, so all setup happens in initView.
    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

}
