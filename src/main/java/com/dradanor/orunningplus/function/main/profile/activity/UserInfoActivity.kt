package com.dradanor.orunningplus.function.main.profile.activity

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.manager.UserManager
import kotlinx.android.synthetic.main.activity_user_info.*
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Profile screen of the settings list: the name, gender, birthday, height (cm) and weight (kg) the
 * welcome wizard collected. Changes are kept on the screen until save, which stores them in the
 * profile through UserManager the way the wizard does (not sent to the watch).
 */
class UserInfoActivity : BaseActivity() {

    private val userInfo = UserManager.getInstance().getUserInfo()

    // Gender codes as the wizard stores them: 0 not chosen, 1 male, 2 female.
    private var gender = userInfo.gender ?: 0
    private var birthday: Date? = userInfo.birthday
    private var height = userInfo.height
    private var weight = userInfo.weight

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_profile), true)
        et_user_name.setText(userInfo.name)
        iv_user_male.setOnClickListener(this)
        iv_user_female.setOnClickListener(this)
        rl_user_birthday.setOnClickListener(this)
        rl_user_height.setOnClickListener(this)
        rl_user_weight.setOnClickListener(this)
        bt_user_save.setOnClickListener(this)
        showValues()
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_user_male -> gender = 1
            R.id.iv_user_female -> gender = 2
            R.id.rl_user_birthday -> showBirthdayPicker()
            // The wizard's ranges: 120 to 220 cm and 15 to 200 kg, each with tenths.
            R.id.rl_user_height -> showValuePicker(R.string.my_heigth, R.string.sport_unit_cm, 120..220, height) { height = it }
            R.id.rl_user_weight -> showValuePicker(R.string.my_weigth, R.string.kg, 15..200, weight) { weight = it }
            R.id.bt_user_save -> save()
        }
        showValues()
    }

    private fun showValues() {
        iv_user_male.alpha = if (gender == 1) 1f else 0.3f
        iv_user_female.alpha = if (gender == 2) 1f else 0.3f
        tv_user_birthday.text = birthday?.let { DateFormatter.format(it, "yyyy-MM-dd") } ?: ""
        tv_user_height.text = "$height ${getString(R.string.sport_unit_cm)}"
        tv_user_weight.text = "$weight ${getString(R.string.kg)}"
    }

    /** Two wheels, the whole number in [range] and the tenth, opened on [current]. */
    private fun showValuePicker(title: Int, unit: Int, range: IntRange, current: Float, picked: (Float) -> Unit) {
        val wholes = range.map { it.toString() }
        val tenths = (0..9).map { ".$it" }
        val whole = current.toInt().coerceIn(range)
        val picker = OptionsPickerBuilder(this) { option1, option2, _, _ ->
            picked((wholes[option1] + tenths[option2]).toFloat())
            showValues()
        }
            .setTitleText(getString(title))
            .setLabels("", getString(unit), "")
            .setSelectOptions(whole - range.first, ((current - whole) * 10).roundToInt().coerceIn(0, 9))
            .setSubmitText(getString(R.string.ok))
            .setCancelText(getString(R.string.button_cancel))
            .setSubmitColor(iconColor)
            .setCancelColor(iconColor)
            .build<String>()
        picker.setNPicker(wholes, tenths, null)
        picker.show()
    }

    /** Year, month and day from 1930 to today, opened on the birthday or the wizard's 1996. */
    private fun showBirthdayPicker() {
        val start = Calendar.getInstance().apply { clear(); set(1930, Calendar.JANUARY, 1) }
        val shown = Calendar.getInstance().apply { clear(); set(1996, Calendar.JANUARY, 1); birthday?.let { time = it } }
        TimePickerBuilder(this) { date, _ ->
            birthday = date
            showValues()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(start, Calendar.getInstance())
            .setDate(shown)
            .setSubmitColor(iconColor)
            .setCancelColor(iconColor)
            .build()
            .show()
    }

    /** Names longer than 20 characters are refused with the wizard's message. */
    private fun save() {
        val name = et_user_name.text.toString()
        if (name.length > 20) {
            showToast(R.string.user_info_chage_message)
            return
        }
        userInfo.name = name
        userInfo.gender = gender
        userInfo.birthday = birthday
        userInfo.height = height
        userInfo.weight = weight
        UserManager.getInstance().saveUserInfo(userInfo, false)
        finish()
    }
}
