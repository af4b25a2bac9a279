package com.dradanor.orunningplus.bean

/**
 * One row of a settings list: icon, label and what the row does. A switch row shows a switch set
 * to isEnable; the action gets the row's on/off value (toggling the switch passes the new one).
 */
class SettingItem(
    val recuseId: Int,
    val itemText: String,
    isSwitch: Boolean = false,
    isSwitchOpen: Boolean = false,
    private val action: (Boolean) -> Unit
) {
    var isShowSwitch = isSwitch
    var isEnable = isSwitchOpen

    /** The row was tapped. */
    fun onClick() = action(isEnable)

    /** The row's switch was turned on or off. */
    fun onSwitch(open: Boolean) {
        isEnable = open
        action(open)
    }
}
