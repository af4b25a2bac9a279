package com.dradanor.orunningplus.view.LinChart

/**
 * One segment of a night's sleep: its mode (0 awake, 1 light, 2 deep) and its length in minutes.
 */
class SleepData(var sleepType: Int, var sleepTypeTime: Float)
