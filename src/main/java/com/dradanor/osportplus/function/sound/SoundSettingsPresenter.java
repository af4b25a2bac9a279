/*
 * Reads and writes the reminder mode in PreferencesHelper and forwards each change to the watch.
 * createStart must run first: it loads the helper and the UI version, then calls the view's open*
 * method for the stored mode. saveReminderMode stores the mode and then, depending on the UI
 * version, either broadcasts a text command or calls AlphaBleService.
 */
package com.dradanor.osportplus.function.sound;

import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

/**
 * 声音设置
 */

public class SoundSettingsPresenter implements SoundSettingsContract.Presenter {

    private final String TAG = "SoundSettingsPresenter";

    private SoundSettingsContract.View mAdvancedSettingsView;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Read once in createStart; it chooses which device path saveReminderMode takes.
     */
    private int uiVersion;

    public SoundSettingsPresenter(SoundSettingsContract.View view) {
        this.mAdvancedSettingsView = view;
        // Hands itself to the view so that the view's presenter field refers to this object.
        this.mAdvancedSettingsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        uiVersion = Utils.getApplicationUIVersion();
        getReminderMode();
    }

    private void getReminderMode() {

        // A stored value outside 0–3 checks no toggle.
        int temp = preferencesHelper.getAlertType();

        if (temp == 0) {
            mAdvancedSettingsView.openSilence();
        } else if (temp == 1) {
            mAdvancedSettingsView.openRingtone();
        } else if (temp == 2) {
            mAdvancedSettingsView.openVibration();
        } else if (temp == 3) {
            mAdvancedSettingsView.openRingtoneVibration();
        }
    }

    @Override
    public void saveReminderMode(int mode) {
        // Relies on createStart having assigned preferencesHelper; the preference is written
        // before any device command is sent.
        preferencesHelper.setAlertType(mode);
        // Any uiVersion other than 1000 or 1004 stores the mode without contacting a device.
        if(uiVersion == 1000){
            sendToBleAlertType(mode);
        }else if(uiVersion == 1004){
            sendToAlphaAlertType(mode);
        }
    }

    private void sendToBleAlertType(int mode) {

        // Each branch broadcasts the same command text except for the final number, which is the
        // mode itself; for example, mode 3 sends the bytes of a string ending in SET,16,3. A mode
        // outside 0–3 sends nothing.
        if(mode == 0){
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,0".getBytes());
            UIUtils.getContext().sendBroadcast(intent);

        }else if(mode == 1){
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,1".getBytes());
            UIUtils.getContext().sendBroadcast(intent);

        }else if(mode == 2){
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,2".getBytes());
            UIUtils.getContext().sendBroadcast(intent);

        }else if(mode == 3){
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,3".getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        }

    }

    private void sendToAlphaAlertType(int mode) {
        // Reminder mode mapped to the Alpha watch's alert type code
        int type = 1;

        // Not an identity mapping: vibration 2 becomes 3, both 3 becomes 2 and silence 0 becomes
        // 5, while any mode outside 0–3 keeps the default of 1.
        if(mode == 1){
            type = 1;
        }else if(mode == 2){
            type = 3;
        }else if(mode == 3){
            type = 2;
        }else if(mode == 0){
            type = 5;
        }
        // Sent for every mode, including unrecognised ones.
        AlphaBleService.getInstance().setAlertTypeRequst(type);
    }



    @Override
    public void resumeStart() {

    }
}
