package com.dradanor.orunningplus.manager

import com.valbelia.command.BLEBluetoothManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the commands for the watch (KCT protocol, packed by the SDK's BLEBluetoothManager).
 */
class CommManager {

    /** Sets the watch clock to now, in 24-hour (true) or 12-hour format. */
    fun commandTimeFormat(is24Hour: Boolean): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(Date(), is24Hour)

    /** A plain command: type and value, no payload. */
    fun createCommand(type: Int, value: Int): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(type, value, null)

    fun commandBattery(): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack()

    fun commandFirmware(): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_getFirmwareData_pack()

    /** Asks what the watch can do (its feature word). */
    fun commandFunction(): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_getDeviceFunction_pack()

    fun commandBind(): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_setBindDevice_pack()

    /** History of one day: 1 sleep (the night before), 2 heart rate, 3 steps, 4 sports, 7 blood oxygen. */
    fun commandSync(type: Int, day: Date): ByteArray =
        BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(type, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day))

    fun commandTemperature(day: Date): ByteArray = BLEBluetoothManager.BLE_COMMAND_a2d_synBodyTemperature_pack(day)

    /** The phone's music state (1 playing, 2 not) with its music and call volumes and their maximums. */
    fun command_audioState(state: Int, musicVolume: Int, musicMax: Int, callVolume: Int, callMax: Int): ByteArray =
        BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(
            AUDIO_TYPE, state, byteArrayOf(musicVolume.toByte(), musicMax.toByte(), callVolume.toByte(), callMax.toByte())
        )

    companion object {
        /** Command type of the music screen's state. */
        const val AUDIO_TYPE = 4
    }
}
