/*
 * Holds mutable women's-health settings whose mode codes and defaults are set by the init block,
 * not by the field initializers. The MODE_* fields serve as codes 0 to 3 for mode, and toString
 * reports all fourteen fields.
 */
package com.dradanor.orunningplus.bean

import java.util.Date

class WomenHealthyConfigBean {

    //字节流的长度
    var PACKET_LENGTH = 0
    //模式-未选
    var MODE_NONE = 0 // 0
    //模式-月经期
    var MODE_MENSTRUATION = 0 // 1
    //模式-备孕期
    var MODE_PREGNANCY_PREPARE = 0 // 2
    //模式-受孕期
    var MODE_PREGNANCY = 0 // 3

    /**
     * Stays 0, because init never assigns it.
     */
    var PREGNANCY_REMIND_TYPE_PREGNANCY_DAYS = 0

    var mode = 0
    var menstruationCycle = 0
    var menstruationAdvance = 0
    var menstruationDuration = 0
    var menstruationEndDay = 0
    var menstruationLatest: Date? = null
    var pregnancyRemindType = 0
    var remindTime = 0

    /**
     * Runs after the field initializers above, so these values replace their zeros.
     */
    init {
        PACKET_LENGTH = 10
        MODE_NONE = 0
        MODE_MENSTRUATION = 1
        MODE_PREGNANCY_PREPARE = 2
        MODE_PREGNANCY = 3
        menstruationCycle = 28
        menstruationDuration = 5
        menstruationEndDay = 30
        // Reads MODE_MENSTRUATION after it was set to 1, so mode starts at 1; placed earlier, it
        // would copy 0.
        mode = MODE_MENSTRUATION
        pregnancyRemindType = 1
    }


    override fun toString(): String {
        return "FitWomenHealthyConfig(PACKET_LENGTH=$PACKET_LENGTH, MODE_NONE=$MODE_NONE, MODE_MENSTRUATION=$MODE_MENSTRUATION, MODE_PREGNANCY_PREPARE=$MODE_PREGNANCY_PREPARE, MODE_PREGNANCY=$MODE_PREGNANCY, PREGNANCY_REMIND_TYPE_PREGNANCY_DAYS=$PREGNANCY_REMIND_TYPE_PREGNANCY_DAYS, menstruationCycle=$menstruationCycle, menstruationAdvance=$menstruationAdvance, menstruationDuration=$menstruationDuration, menstruationEndDay=$menstruationEndDay, menstruationLatest=$menstruationLatest, mode=$mode, pregnancyRemindType=$pregnancyRemindType, remindTime=$remindTime)"
    }


}
