package com.dradanor.orunningplus.function.weather

import android.view.View

/** Back arrow of the weather screen: closes it. */
class WeatherBackClickListener(private val activity: WeatherSelectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
