package com.dradanor.orunningplus.function.details.weightDetails.day

import android.app.Activity
import android.widget.Toast
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.CommonDialog
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

/**
 * Dialog of the weight page that edits one number: [title] on top, [label] as its text, [value]
 * in the field. OK takes the number in the unit the page shows ("CURR_UNIT_WEIGHT": 0 kg, 2 st,
 * else lb), stores it in whole kg under the key that [code] names and tells the page to show its
 * weights again ("event_change_unit"). A number that is not one, not above 0 or above [max] kg is
 * refused with a toast and the dialog stays open.
 */
class WithTitleEditDialog(
    private val activity: Activity,
    private val cancelable: Boolean,
    private val title: String,
    private val code: Int,
    private val imageResId: Int,
    private val label: String,
    private val value: String,
    private val max: Float
) {
    companion object {
        /** The weight target, stored under "weight_target". */
        private const val CODE_WEIGHT = 1

        fun codeWeight(): Int = CODE_WEIGHT

        fun getImageWeight(): Int = R.mipmap.my_profile_weight

        /** Highest weight in kg the target may take. */
        fun mixWeight(): Float = 250f

        /** [number] in the unit [unitType] as kg. */
        fun toKg(number: Float, unitType: Int): Float = when (unitType) {
            0 -> number
            2 -> number / 0.15747312f
            else -> number * 0.45359236f
        }
    }

    private val keys = mapOf(CODE_WEIGHT to "weight_target")

    fun show() {
        val dialog = CommonDialog(activity, true, false)
        dialog.setTitle(title).setMessage(label).setImageResId(imageResId)
        dialog.setText(value)
        dialog.setCancelable(cancelable)
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onOkClick() {
                val number = dialog.editText?.text?.toString()?.trim()?.toFloatOrNull()
                val kg = number?.let { toKg(it, SpHelper.getInt("CURR_UNIT_WEIGHT", 0)) }
                if (kg == null || kg <= 0f || kg > max) {
                    Toast.makeText(activity, activity.getString(R.string.weight_target_invalid, max.roundToInt().toString()), Toast.LENGTH_SHORT).show()
                    return
                }
                SpHelper.put(keys.getValue(code), kg.roundToInt())
                EventBus.getDefault().post(MessageEvent("event_change_unit"))
                dialog.dismiss()
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
