/*
 * Presents the alarm list for whichever wristband family is stored as the device type, saves and
 * deletes alarms, and reports the connection state to the view. Every public method branches on
 * the integer from PreferencesHelper.getDeviceType(). Type 0 goes through DataProcessingService's
 * Reminders. Most other types keep BLERemind rows in the local database, keyed by the connected
 * device address with remind false, and push whole alarm lists to the matching Bluetooth service.
 * The constructor registers the presenter with its view, so the view must exist before any call.
 * createStart fills the list and resumeStart refreshes the connection flag.
 */
package com.dradanor.osportplus.function.reminders;

import android.util.Log;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.crrepa.CRREPABluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;

import data.greendao.bean.BLERemind;
import data.greendao.bean.Reminders;
import data.greendao.dao.BLERemindDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReminderHavePresenter implements ReminderHaveContract.Presenter {
    private static final String TAG = "ReminderHavePresenter";
    private ReminderHaveContract.View mReminderHaveView;


    public ReminderHavePresenter(ReminderHaveContract.View ReminderHaveView) {
        mReminderHaveView = ReminderHaveView;
        mReminderHaveView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Types 1, 2, 3, 4, 7 and 8 read from the local database, type 6 reads from the ZHECG
        // service, and any other value leaves the list untouched; type 7 takes the database path
        // here, not setCRREPAListValue.
        if (getDeviceType() == 0) { //mtk
            setListValue();
        } else if (getDeviceType() == 1
                || getDeviceType() == 2
                || getDeviceType() == 3
                || getDeviceType() == 4
                || getDeviceType() == 7
                || getDeviceType() == 8) {
            setBleListValue();
        }else if (getDeviceType() == 6){
            setZhListValue();
        }
    }

    private String getAddress() {
        String mDeviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
        return mDeviceAddress;
    }

    @Override
    public void resumeStart() {
        // The view is told true only when checkConnection returns 1, so an unknown device type
        // shows as disconnected.
        if (mReminderHaveView != null) mReminderHaveView.checkConnectionStatus(checkConnection() == 1);

    }


    @Override
    public void reviseReminderData(Reminders Reminder) {
        // Type 0 alarms are written through DataProcessingService only; no BLERemind row is
        // involved.
        DataProcessingService.getInstance().writeReminderData(Reminder);

    }


    @Override
    public void removeReminderData(Reminders reminders) {
        DataProcessingService.getInstance().deleteReminderData(reminders);

    }

    private void delFundoAlarm(BLERemind bleRemind) {
        // Resends every remaining alarm row for the current device to a type 1 device;
        // removeBleReminderData deletes the row first, so the query no longer returns it.
        Slog.d("删除分动闹钟");
        List<HashMap<String, Object>> mListValue = new ArrayList<HashMap<String, Object>>();
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(PreferencesHelper.getInstance().getDeviceAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .build().list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BLERemind BleBletoothRemind = list.get(i);
                String str = BleBletoothRemind.getRepeat();
                // Moves the first character to the end, for example "1000001" becomes "0000011"
                // and "0111110" becomes "1111100"; an empty repeat string throws here.
                String allWeek = str.substring(1) + str.substring(0, 1);
                HashMap<String, Object> mValue = new HashMap<String, Object>();
                mValue.put("enable", BleBletoothRemind.getOpen());
                mValue.put("hour", BleBletoothRemind.getStartHour());
                mValue.put("minute", BleBletoothRemind.getStartMinute());
                mValue.put("repeat", allWeek);
                mValue.put("type", 1);
                mListValue.add(mValue);
            }
            // The whole list is packed into one command and queued as a single BluetoothOperation.
            byte[] value = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(mListValue);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(value));
        }
    }


    @Override
    public void setListValue() {
        // Returns without touching the view when the service singleton is null.
        if (DataProcessingService.getInstance()==null)return;
        List<Reminders> reminders = DataProcessingService.getInstance().readReminderData();
        ArrayList<Reminders> list = new ArrayList<>();
        for (int i = 0; i < reminders.size(); i++) list.add(reminders.get(i));
        mReminderHaveView.showReminderListView(list);
    }

    @Override
    public void reviseBleReminderData(BLERemind BleBletootRemind, int position) {
        // Setting the MAC here makes the save below store the alarm under the connected device.
        BleBletootRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
        // The local save comes before the device calls, whatever the branch, because types 1 and
        // 8 send the rows read back from the database; it changes even if no command is sent.
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(BleBletootRemind);
        if (getDeviceType() == 1) {
            Slog.d(" reviseBleReminderData    ");
            List<HashMap<String, Object>> mListValue = new ArrayList<HashMap<String, Object>>();
            List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                    .queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                    .where(BLERemindDao.Properties.Remind.eq(false))
                    .build().list();

            // Type 1 sends only when the device has at most five rows; with six or more the edited
            // row is saved but nothing is sent.
            if (list != null && list.size() <= 5) {
                for (int i = 0; i < list.size(); i++) {
                    BLERemind remind = list.get(i);
                    String str = remind.getRepeat();
                    String allWeek = str.substring(1) + str.substring(0, 1);
                    HashMap<String, Object> mValue = new HashMap<String, Object>();
                    mValue.put("enable", remind.getOpen());
                    mValue.put("hour", remind.getStartHour());
                    mValue.put("minute", remind.getStartMinute());
                    mValue.put("repeat", allWeek);
                    mValue.put("type", 1);
                    mListValue.add(mValue);
                    Slog.d("发送闹钟  ");
                }
                byte[] values = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(mListValue);

                BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(values));

            }
        } else if (getDeviceType() == 2) {
            // Type 2 sends only the edited alarm, passing 1 when it is open and 2 when it is
            // closed; removal passes 0.
            boolean open = BleBletootRemind.getOpen();
            int type = open ? 1 : 2;
            AlphaBleService.getInstance().setReminderRequst(BleBletootRemind, type);
        } else if (getDeviceType() == 4) {
            // Type 4 sends none of the alarm fields from here; it only calls the WDB manager's
            // personal pack command. Types 3 and 7 have no branch, so only the local save happens
            // for them.
            WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();
        } else if (getDeviceType() == 6) {
            // Type 6 converts the alarm to the service's AlarmInfo form, passes it with the list
            // position to updateAlarmData, and saves the list that call returns.
            AlarmInfo alarmInfo = ZHECGBluetoothService.getInstance().bData2aData(BleBletootRemind);
            ArrayList<AlarmInfo> alarmInfoArrayList = ZHECGBluetoothService.getInstance().updateAlarmData(alarmInfo, position);
            ZHECGBluetoothService.getInstance().saveAlarmData(alarmInfoArrayList);
        }else if (getDeviceType() == 8){
           FitcloudReminder();
        }
    }

    private void FitcloudReminder() {
        List<WristbandAlarm> alarms = new ArrayList<>();
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .build().list();
        // The list is sent only when exactly five rows exist, which matches the five default rows
        // addReminder creates for type 8; alarm ids run from 0 to 4 in query order.
        if (list != null && list.size()==5) {

            for (int i = 0; i < list.size(); i++) {
                BLERemind fit = list.get(i);
                String str = fit.getRepeat();
                String repeat = str.substring(1) + str.substring(0, 1);

                WristbandAlarm alarm = new WristbandAlarm();
                alarm.setAlarmId(i);
                alarm.setEnable(fit.getOpen());
                alarm.setHour(fit.getStartHour());
                alarm.setMinute(fit.getStartMinute());
                char[] weekCharArray = repeat.toCharArray();
                int repeatEnable = 0;
                // Each '1' at position j of the rotated string sets repeat index j, and an index
                // already set is toggled off. Example: stored "0111110" rotates to "1111100" and
                // sets indices 0 to 4.
                for (int j = 0; j < weekCharArray.length; j++) {
                    String dayOfWeek = String.valueOf(weekCharArray[j]);
                    if (dayOfWeek.equals("1")) {
                        if (WristbandAlarm.isRepeatEnableIndex(repeatEnable, j)) {
                            repeatEnable = WristbandAlarm.setRepeatEnableIndex(repeatEnable, j, false);
                        } else {
                            repeatEnable = WristbandAlarm.setRepeatEnableIndex(repeatEnable, j, true);
                        }
                    }
                }
                alarm.setRepeat(repeatEnable);
                alarms.add(alarm);
            }
            FitCloudBluetoothService.getInstance().setAlarmList(alarms);
        }
    }

    @Override
    public void addUETClock(String repeatPost, int index, int clockHour, int clockMin, boolean enable) {
        // Character i equal to "1" sets bit i, for example "1000001" gives 1 | 64 = 65; the string
        // needs at least seven characters, and substring(6) compares everything from the seventh
        // character on.
        byte r = 0;
        if (repeatPost.substring(0, 1).equals("1")) r |= 1;
        if (repeatPost.substring(1, 2).equals("1")) r |= 2;
        if (repeatPost.substring(2, 3).equals("1")) r |= 4;
        if (repeatPost.substring(3, 4).equals("1")) r |= 8;
        if (repeatPost.substring(4, 5).equals("1")) r |= 16;
        if (repeatPost.substring(5, 6).equals("1")) r |= 32;
        if (repeatPost.substring(6).equals("1")) r |= 64;
        byte finalR = r;
        // The zero-based list index is passed as index + 1, so position 0 goes to the device as 1.
        UETBleService.getInstance().sendCmd2DeviceRemind(index + 1, finalR, clockHour, clockMin, enable);

    }

    @Override
    public void removeBleReminderData(BLERemind bleRemind) {
        // The row is deleted before any device call, so the type 1 resend reads the list without
        // it.
        DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
        if (getDeviceType() == 2) {
            AlphaBleService.getInstance().setReminderRequst(bleRemind, 0);

        } else if (getDeviceType() == 1) {
            delFundoAlarm(bleRemind);
        }

    }

    /**
     * Deletes the row, then sends the remaining rows, also skipping any with the same id. Unlike
     * delFundoAlarm, it sends the repeat string unrotated and the stored type, and sends nothing
     * when no rows are left.
     */
    private void deleteBleReminde(BLERemind bleRemind) {
        DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
        List<HashMap<String, Object>> mListValue = new ArrayList<HashMap<String, Object>>();
        List<BLERemind> list = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .build().list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BLERemind remind = list.get(i);
                String str = remind.getRepeat();
                if (bleRemind.getId() != remind.getId()) {
                    HashMap<String, Object> mValue = new HashMap<String, Object>();
                    mValue.put("enable", remind.getOpen());
                    mValue.put("hour", remind.getStartHour());
                    mValue.put("minute", remind.getStartMinute());
                    mValue.put("repeat", str);
                    mValue.put("type", remind.getType());
                    mListValue.add(mValue);
                }
            }
            byte[] values = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setAlarmClock_pack(mListValue);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(values));
        }
    }

    @Override
    public void setBleListValue() {
        // The query returns at most five rows for the current device address.
        List<BLERemind> bleReminds = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .limit(5)
                .build()
                .list();
        Slog.d("setBleListValue  " + bleReminds.size() + "  getAddress() " + getAddress());
        ArrayList<BLERemind> list = new ArrayList<>();
        // When the device has no rows yet, defaults are created and saved: three for types 3 and
        // 7, four for type 4, five for type 8. Types 1 and 2 stay empty. Because the defaults are
        // saved, the next call finds them.
        if (bleReminds != null) {
            if (!bleReminds.isEmpty()) {
                Slog.d("初始化查询所有闹钟  " + bleReminds.size());
                for (int i = 0; i < bleReminds.size(); i++) list.add(bleReminds.get(i));
                if (getDeviceType() == 1 && list.size() > 5) {
                    int size = list.size() - 5;
                    int k = size;
                    while (k > 0) {
                        int index;
                        for (index = size + 4; index > 4; index--) {
                        }
                        list.remove(index);
                        BLERemind BleBletoothRemind = list.get(index);
                        deleteBleReminde(BleBletoothRemind);
                        k--;
                    }
                }
            } else if (getDeviceType() == 3) {
                addReminder(list, 3);
            } else if (getDeviceType() == 4) {
                addReminder(list, 4);
            } else if (getDeviceType() == 7) {
                addReminder(list, 3);
            }else if (getDeviceType() == 8) {
                addReminder(list, 5);
            }

        }
        // The view always receives a list, which is empty for types 1 and 2 with no stored rows.
        mReminderHaveView.showBleReminderListView(list);
    }

    @Override
    public void setZhListValue() {
        // Reads alarms from the device service, tags each with the current address, saves each to
        // the database and shows them; returns without touching the view if the service is null.
        if (ZHECGBluetoothService.getInstance()==null)return;
        ArrayList<AlarmInfo> alarmInfoList = ZHECGBluetoothService.getInstance().getAlarmData();
        alarmInfoList.size();
        ArrayList<BLERemind> bleReminds = new ArrayList<>();
        for (AlarmInfo info : alarmInfoList) {
            BLERemind bleRemind = ZHECGBluetoothService.getInstance().aData2bData(info);
            bleRemind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
            bleReminds.add(bleRemind);
            DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        }
        mReminderHaveView.showBleReminderListView(bleReminds);

    }

    @Override
    public void setCRREPAListValue() {
        // Asynchronous: the view is updated only inside the callback, and only when a connection
        // exists. These rows are not saved to the database, and threshold carries the device's
        // alarm id.
        if (CRREPABluetoothService.getInstance()==null)return;
        CRPBleConnection mBleConnection = CRREPABluetoothService.getInstance().getmBleConnection();
        Log.d(TAG, "setCRREPAListValue:   ");
        if (mBleConnection != null) {
            mBleConnection.queryAllAlarmClock(new CRPDeviceAlarmClockCallback() {
                @Override
                public void onAlarmClock(List<CRPAlarmClockInfo> List) {
                    ArrayList<BLERemind> arrayList = new ArrayList<>();
                    for (CRPAlarmClockInfo info : List) {
                        BLERemind remind = new BLERemind();
                        remind.setBleMac(PreferencesHelper.getInstance().getDeviceAddress());
                        remind.setOpen(info.isEnable());
                        remind.setRemind(false);
                        remind.setThreshold(info.getId());
                        remind.setStartHour(info.getHour());
                        remind.setStartMinute(info.getMinute());
                        remind.setRepeat(reRepeatMode(info.getRepeatMode()));
                        arrayList.add(remind);
                    }
                    mReminderHaveView.showBleReminderListView(arrayList);
                }
            });
        }
    }

    // 把重复模式的位掩码转换为7位字符串
    private static String reRepeatMode(int code) {
        // The loop subtracts the largest power of two not above code and sets that index, so bit i
        // lands at character i. Example: 65 gives "1000001", the inverse of addUETClock. times
        // stops the loop after eight passes; a negative code matches no branch, so it runs to that
        // limit, logs, and returns "0000000".
        int times = 0;
        // 每位 1为有效  0 为无效
        int[] rCode = new int[]{0, 0, 0, 0, 0, 0, 0};
        while (code != 0) {
            if (code >= 64) {
                code -= 64;
                rCode[6] = 1;
            } else if (code >= 32) {
                code -= 32;
                rCode[5] = 1;
            } else if (code >= 16) {
                code -= 16;
                rCode[4] = 1;
            } else if (code >= 8) {
                code -= 8;
                rCode[3] = 1;
            } else if (code >= 4) {
                code -= 4;
                rCode[2] = 1;
            } else if (code >= 2) {
                code -= 2;
                rCode[1] = 1;
            } else if (code >= 1) {
                code -= 1;
                rCode[0] = 1;
            }
            times++;
            if (times > 7) {
                Log.e(TAG, "reRepeatMode: 解析错误    code  " + code);
                break;
            }
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 7; i++) {
            sb.append(rCode[i]);
        }
        return sb.toString();
    }



    /**
     * Read fresh on every call, so a device change in preferences takes effect immediately.
     */
    private int getDeviceType() {
        return PreferencesHelper.getInstance().getDeviceType();
    }


    /**
     * Returns 1 when the service for the current type reports the state value compared below, else
     * 0. Exceptions from types 3 and 8 are caught and give 0, as do type 5 and unknown types.
     */
    private int checkConnection() {
        int type = getDeviceType();
        switch (type) {
            case 0:
                return WearableManager.getInstance().isAvailable() ? 1 : 0;
            case 1:
                return KCTBluetoothManager.getInstance().getConnectState() == 3 ? 1 : 0;
            case 2:
                return AlphaBleService.getInstance().getConnectState() == 2 ? 1 : 0;
            case 4:
                return WDBBluetoothManager.getInstance().getConnectState() == 2 ? 1 : 0;
            case 3:
                try {
                    return UETBleService.getInstance().getConnectState()==1 ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            case 6:
                return ZHECGBluetoothService.getInstance().getBleConnectState() ? 1 : 0;
            case 7:
                return CRREPABluetoothService.getInstance().getBleConnectState() ? 1 : 0;
            case 8:
            try {
                return FitCloudBluetoothService.getInstance().getBleConnectState() ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // 添加闹钟方法
    private void addReminder(ArrayList<BLERemind> arrayList, int max) {
        // Builds max disabled alarms at 00:00 with remind false and the current address, and saves
        // each. The repeat is "0000000" when max is 5 and "0111110" otherwise; for example, max 3
        // adds three rows.
        for (int i = 0; i < max; i++) {
            BLERemind bleRemind = new BLERemind();
            bleRemind.setDeviceType(getDeviceType());
            bleRemind.setOpen(false);
            bleRemind.setStartHour(0);
            bleRemind.setStartMinute(0);
            if (max == 5){
                bleRemind.setRepeat("0000000");
                bleRemind.setType(0);
            }else if (max == 4){
                bleRemind.setRepeat("0111110");//工作日
                bleRemind.setType(0);
            }else {
                bleRemind.setType(0);
                bleRemind.setRepeat("0111110");
            }
            bleRemind.setRemind(false);
            bleRemind.setBleMac(getAddress());
            arrayList.add(bleRemind);
            DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        }
    }



}
