package com.dradanor.orunningplus.function.main.todayCircle

/** The day's blood oxygen of the bound watch; the detail screen has no blood-oxygen pages yet. */
class LiveBloodOxygenActivity : LiveDetailActivity(ViewType.BLOOD_OXYGEN)
