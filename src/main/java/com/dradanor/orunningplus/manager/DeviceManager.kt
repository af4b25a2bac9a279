package com.dradanor.orunningplus.manager

import android.content.Context
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.NoOpDeviceService
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.sync.SyncManager
import com.htsmart.wristband2.dfu.DfuManager
import com.valbelia.command.BLEBluetoothManager
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import io.realm.RealmList
import com.dradanor.orunningplus.bean.ContactBean
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.RemindBean
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.query
import java.io.File
import com.valbelia.bluetooth.KCTBluetoothManager
import org.greenrobot.eventbus.EventBus

/**
 * The bound watch as the app sees it: which service drives it (listener), whether it is linked,
 * and the requests the screens make of it. DEVICE_OPLAYER watches are driven by ServiceSync over
 * the KCT SDK; with no watch bound the no-op service stands in.
 */
class DeviceManager private constructor() {

    /** The service driving the bound watch. */
    var listener: DeviceListener? = null
        private set

    /** The object told of the watch's link and replies (OplayerManager for DEVICE_OPLAYER). */
    var stateListener: Any? = null
        private set

    private val deviceInfo: DeviceInfo
        get() = UserManager.getInstance().getDeviceInfo()

    fun isOplayer(): Boolean = deviceInfo.deviceType == "DEVICE_OPLAYER"

    /** Picks the service for the bound watch and, when one is bound, links to it. */
    fun init() {
        val info = deviceInfo
        AppLogger.log("DeviceManager init: ${info.deviceType} ${info.bleAddress} bound=${info.isBind}")
        if (info.isBind && info.deviceType == "DEVICE_OPLAYER") {
            val service = listener as? ServiceSync ?: ServiceSync()
            listener = service
            stateListener = service.oplayer
            service.connect(info.bleAddress)
        } else {
            // the watch's replies no longer go to the old link's parser (a new bind makes its own)
            (listener as? ServiceSync)?.let { KCTBluetoothManager.getInstance().unregisterListener(it.oplayer) }
            listener = NoOpDeviceService
            stateListener = null
        }
    }

    /** True from a bind until the watch is told of it (on the next link). */
    var binding = false

    /** Binds the watch found at address (of the given type) and links to it; the watch is told on linking. */
    fun bind(context: Context, address: String, name: String?, deviceType: String) {
        DeviceInfo().delete { equalTo("bleAddress", address) }
        DeviceInfo(bleName = name, bleAddress = address, deviceType = deviceType, isBind = true).save()
        AppLogger.log("bind $deviceType $address")
        KCTBluetoothManager.getInstance().init(context.applicationContext)
        binding = true
        init()
    }

    fun isConnected(): Boolean = isOplayer() && KCTBluetoothManager.getInstance().connectState == 3

    /** Drops the link; the watch stays bound, so the reconnect timer may link again. */
    fun disconnect() {
        (listener as? ServiceSync)?.disconnect()
    }

    /**
     * Unbinds the watch: the app no longer counts it as bound (nor links to it again), the watch
     * forgets the pairing and the link drops.
     */
    fun unbind() {
        val info = deviceInfo
        info.isBind = false
        info.isHandDisConnect = true
        info.save()
        KCTBluetoothManager.getInstance().cleanBondAuthInfo()
        disconnect()
    }

    /** A message for the watch from a screen: its name and value. */
    fun dealDeviceMessage(name: String, extra: Any?) {
        val service = listener as? ServiceSync ?: return
        when (name) {
            "FIND_DEVICE" -> service.sendCommand(ServiceSync.getCommManager.createCommand(FIND_TYPE, FIND_VALUE))
            "OPEN_CAMERA" -> service.sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(1))
            else -> AppLogger.log("dealDeviceMessage: unknown message $name $extra")
        }
    }

    /** Sends the clock in the format the user chose (12 or 24 hours). */
    fun setTimeFormat(type: Int) {
        (listener as? ServiceSync)?.sendCommand(ServiceSync.getCommManager.commandTimeFormat(!SpHelper.getBoolean("IS_12HOURFORMAT", false)))
    }

    /** The watch's platform code, which names its firmware line. */
    fun getAdapterId(): String = deviceInfo.platformCode ?: ""

    fun checkFirmware() {
        EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
    }

    /**
     * Installs the firmware image at path on the bound watch. Until the watch has taken it, the
     * update is kept as unfinished (its file and the watch's address), so it can be resumed.
     */
    fun updateFirmware(path: String) {
        val info = deviceInfo
        SpHelper.put("kct_device_dfu_state", true)
        SpHelper.put("kct_device_dfu_address", info.bleAddress)
        SpHelper.put("kct_device_dfu_file_path", path)
        info.DFU = true
        info.dfuFilePath = path
        info.dfuBleAddress = info.bleAddress
        info.save()
        startDfu(path)
    }

    /**
     * Writes the firmware image at path to the watch: FIRMWARE_UPDATE_PROGRESS, then
     * FIRMWARE_UPDATE_END with the success (see [FirmwareDfuCallback]).
     */
    fun startDfu(path: String) {
        val kct = KCTBluetoothManager.getInstance()
        kct.registerDFUProgressListener(FirmwareDfuCallback)
        kct.upgrade_DFU(path, deviceInfo.bleAddress)
    }

    /** The update has ended: its progress is no longer heard. */
    fun finishDfu() {
        KCTBluetoothManager.getInstance().unregisterDFUProgressListener()
    }

    /** Syncs the watch's records into the store (when linked, and no sync is running). */
    fun sync() {
        if (isConnected() && !SyncManager.getInstance().syncing) (listener as? ServiceSync)?.sync()
    }

    /**
     * Installs the dial file at path (for a FitCloud band also a URL the band fetches) on the
     * watch: DIAL_SEND_START, then DIAL_SEND_PROGRESS (percent) and DIAL_SEND_END (success).
     */
    fun sendDialFile(path: String?) {
        val bus = EventBus.getDefault()
        bus.post(MessageEvent("DIAL_SEND_START"))
        when {
            path == null -> bus.post(MessageEvent("DIAL_SEND_END", false))
            deviceInfo.deviceType == "DEVICE_FITCLOUD" -> DfuManager(OSportApplciation.getContext()).run {
                init()
                setDfuCallback(DialSendCallback)
                start(path, false)
            }
            isConnected() -> KCTBluetoothManager.getInstance().sendDialFile(path, DialSendCallback)
            else -> bus.post(MessageEvent("DIAL_SEND_END", false))
        }
    }

    /**
     * Sends a photo as the watch's dial background, with the place of the time on it (0 top,
     * 1 middle, 2 bottom).
     */
    fun sendDialBackground(path: String, timePosition: Int) {
        (listener as? ServiceSync)?.sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_setDialTimePosition_pack(timePosition))
        sendDialFile(path)
    }

    /** Asks the watch which dials it holds; the answer is kept by [saveDialInfo]. */
    fun syncDialVersion() {
        (listener as? ServiceSync)?.sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_getDialInfo_pack())
    }

    /** The dial list of the watch may have changed: asks for it again. */
    fun refreshDials() {
        if (isConnected()) syncDialVersion() else EventBus.getDefault().post(MessageEvent("DIAL_GET_LIST_ERROR"))
    }

    /** Makes one of the dials the watch holds its current dial. */
    fun setDial(dialId: Long) {
        val service = listener as? ServiceSync
        if (service != null && isConnected()) {
            service.sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_setDial_pack(dialId))
        } else {
            EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
        }
    }

    /**
     * The watch's dial answer: its dial version (1: the watch has dial slots), screen, the ids of
     * its preset and customisable dials and the current one. Kept as ZdDialInfo; the dial screens
     * are told to refresh.
     */
    fun saveDialInfo(values: Array<out Any?>) {
        val info = ZdDialInfo().queryFirst() ?: ZdDialInfo().also { it.id = it.incrementaID() }
        info.macAddress = deviceInfo.bleAddress
        info.screenType = values[1] as Int
        info.dialWidth = values[2] as Int
        info.dialHeight = values[3] as Int
        info.dialPrefabList = RealmList<Long>().apply { addAll(values[4] as List<Long>) }
        info.dialCustomizeList = RealmList<Long>().apply { addAll(values[5] as List<Long>) }
        info.dialPrefabCount = info.dialPrefabList.size
        info.dialCustomizeCount = info.dialCustomizeList.size
        info.dialCount = info.dialPrefabCount + info.dialCustomizeCount
        info.dialId = values[6] as Long
        info.save()
        SpHelper.put("oplayer_device_dial_version", values[0] as Int)
        EventBus.getDefault().postSticky(MessageEvent("dial_main_complete_synchronously"))
        EventBus.getDefault().postSticky(MessageEvent("dial_main_fragment_refresh"))
    }

    /**
     * Writes sport-mode files (by sport type) to the linked watch in flash packets of 100 bytes,
     * each file announced as a sport mode's flash data; [sent] hears how many files have gone.
     * False while no watch is linked.
     */
    fun sendSportModes(files: Map<Int, File>, sent: (Int) -> Unit): Boolean {
        if (!isConnected()) return false
        AppLogger.log("sport modes to the watch: ${files.keys}")
        files.entries.forEachIndexed { i, (type, file) ->
            send(BLEBluetoothManager.BLE_COMMAND_a2d_setFlashCommand_pack(SPORT_MODE_FLASH, type))
            val data = file.readBytes()
            val sum = (data.size + 99) / 100
            for (index in 0 until sum) {
                send(BLEBluetoothManager.BLE_COMMAND_a2d_sendFlashData_pack(sum, index, data.copyOfRange(index * 100, minOf(data.size, index * 100 + 100))))
            }
            sent(i + 1)
        }
        return true
    }

    /** The service driving the bound watch (the no-op one while none is bound). */
    fun getCurrentDevice(): DeviceListener? = listener
    private fun send(command: ByteArray) {
        (listener as? ServiceSync)?.sendCommand(command)
    }

    /** Factory reset: the watch forgets its settings, alarms and pairing, and the app unbinds it. */
    fun resetDevice() {
        send(BLEBluetoothManager.BLE_COMMAND_a2d_sendReset_pack())
        unbind()
    }

    /**
     * The watch's feature word (see [FEATURE_KEYS]): kept whole, each feature under the key its
     * screens read; the screens waiting for features are told. A watch that does not report
     * contacts is looked up in the app's list of watches that take them.
     */
    fun saveFeatures(function: Int) {
        SpHelper.put("oplayer_device_function", function)
        FEATURE_KEYS.forEach { (bit, key) -> SpHelper.put(key, function shr bit and 1 != 0) }
        val bus = EventBus.getDefault()
        if (function shr DIAL and 1 != 0) bus.post(MessageEvent("DIAL_KCT_SUPPORT"))
        bus.post(MessageEvent("agps_device_support"))
        bus.post(MessageEvent("device_support_contact"))
        bus.post(MessageEvent(if (function shr CONTACTS and 1 != 0) "contacts_device_support" else "contacts_check_device_support"))
    }

    /** Distances and weights on the watch in metric (true) or imperial units. */
    fun syncUnit(metric: Boolean) {
        val unit = if (metric) 0 else 1
        send(BLEBluetoothManager.BLE_COMMAND_a2d_setUnit_pack(unit, unit))
    }

    /** Raising the wrist lights the watch's screen (or no longer does). */
    fun setWristWake(open: Boolean) {
        send(BLEBluetoothManager.BLE_COMMAND_a2d_setRaiseLight_pack(open))
    }

    /**
     * Sends changed reminders: each changed alarm (remind = false) takes the place of its stored
     * row, and the watch gets its whole alarm list, repeat days Monday first; each reminder of a
     * kind (remind = true) goes on its own.
     */
    fun updateReminds(reminds: List<RemindBean>) {
        val alarms = reminds.filter { !it.remind }
        alarms.forEach { deleteAlarm(it); it.save() }
        if (alarms.isNotEmpty()) sendAlarms()
        for (remind in reminds.filter { it.remind }) {
            val map = HashMap<String, Any>()
            map["type"] = remind.type ?: 0
            map["enable"] = remind.open
            map["startHour"] = remind.startHour ?: 0
            map["startMin"] = remind.startMinute ?: 0
            map["endHour"] = remind.endHour ?: 0
            map["endMin"] = remind.endMinute ?: 0
            map["interval"] = remind.Interval ?: 0
            map["repeat"] = mondayFirst(remind.repeat)
            send(BLEBluetoothManager.BLE_COMMAND_a2d_setRemind_pack(map))
        }
    }

    /** An alarm is deleted: it leaves the store and the watch gets the alarms left. */
    fun deleteRemind(remind: RemindBean) {
        deleteAlarm(remind)
        sendAlarms()
    }

    /** The stored rows of an alarm (its time, kind and days; on or off). */
    private fun deleteAlarm(remind: RemindBean) {
        RemindBean().delete {
            equalTo("bleMac", remind.bleMac)
            equalTo("remind", false)
            equalTo("type", remind.type)
            equalTo("startHour", remind.startHour)
            equalTo("startMinute", remind.startMinute)
            equalTo("repeat", remind.repeat)
        }
    }

    /** The watch gets the stored alarms, and the alarm lists load them again. */
    private fun sendAlarms() {
        val alarms = RemindBean().query {
            equalTo("bleMac", deviceInfo.bleAddress)
            equalTo("remind", false)
        }.map {
            val map = HashMap<String, Any>()
            map["enable"] = it.open
            map["hour"] = it.startHour ?: 0
            map["minute"] = it.startMinute ?: 0
            map["repeat"] = mondayFirst(it.repeat)
            map["type"] = 1
            map
        }
        AppLogger.log("alarms to the watch: $alarms")
        send(BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(alarms))
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_ALARM"))
    }

    /** The chosen city's weather (the first day of days, then the forecast's days): its sky and temperatures in °C. */
    fun syncWeather(days: List<LocalWeatherBean>) {
        val today = days.firstOrNull { !it.isfuture } ?: return
        val map = HashMap<String, Any>()
        map["city"] = today.cityName
        map["code"] = today.weatherCode
        map["curTem"] = today.currTemp.toInt()
        map["highTem"] = today.maxTemp.toInt()
        map["lowTem"] = today.minTemp.toInt()
        map["future"] = days.filter { it.isfuture }.map { hashMapOf<String, Any>("date" to it.date, "code" to it.weatherCode, "highTem" to it.maxTemp.toInt(), "lowTem" to it.minTemp.toInt()) }
        AppLogger.log("weather to the watch: $map")
        send(BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(map))
    }

    /** The contacts the watch keeps, replacing the ones it had. */
    fun syncContacts(contacts: List<ContactBean>) {
        val list = contacts.map {
            val map = HashMap<String, Any>()
            map["name"] = it.contactName ?: ""
            map["phone"] = it.contactPhone ?: ""
            map
        }
        send(BLEBluetoothManager.BLE_COMMAND_a2d_setContacts_pack(list))
    }

    companion object {
        /** The app keeps repeat days Sunday first ("1000001"); the watch wants them Monday first. */
        fun mondayFirst(repeat: String?): String =
            if (repeat == null || repeat.length < 7) "0000000" else repeat.substring(1, 7) + repeat[0]

        /** Flash data type of a sport-mode file (AGPS data goes unannounced). */
        private const val SPORT_MODE_FLASH = 1

        /** Bits of the watch's feature word. */
        private const val DIAL = 7
        private const val CONTACTS = 12

        /** The features the screens read by key, by their bit (2 blood oxygen, 3 temperature and 10 Bluetooth calls only in the word). */
        private val FEATURE_KEYS = listOf(5 to "device_support_hr", DIAL to "device_support_dial", 11 to "device_support_agps",
            CONTACTS to "device_support_contact", 13 to "device_support_bg_switch", 14 to "sport_push_support",
            15 to "POINTER_SUPPORT_NOT", 16 to "notification_switch_support", 17 to "music_info")

        /** Command that makes the watch ring and vibrate. */
        private const val FIND_TYPE = 2
        private const val FIND_VALUE = 81

        private val instance = DeviceManager()

        private val agps = AgpsManager()

        /** The AGPS (satellite assistance) data of the bound watch. */
        @JvmStatic
        fun agpsManager(): AgpsManager = agps

        @JvmStatic
        fun getInstance(): DeviceManager = instance
    }
}
