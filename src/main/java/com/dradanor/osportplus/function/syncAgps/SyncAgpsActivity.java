/*
 * Runs an AGPS sync to the connected Bluetooth device from one download button and shows its
 * progress. A tap starts a sync only when the connection state is 3, at least an hour has passed
 * since the stored sync time and no sync is running. It then sends a flash inquiry command and
 * arms a three-minute timeout. Each AgpsStateEvent from EventBus moves the progress bar and
 * re-arms the timeout to ten seconds, and the last packet stores the sync time. The isfinish flag
 * is shared by the click handler, timeout, event handler and both back paths, and it keeps the
 * user on this screen while a sync runs.
 */
package com.dradanor.osportplus.function.syncAgps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.badoo.mobile.util.WeakHandler;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.AgpsStateEvent;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ArrowDownloadButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncAgpsActivity extends BaseActivity {

    /**
     * Timeout message code; its value 1 is what the removeMessages(1) calls cancel.
     */
    public final int MESSAGE_TEST_AGPS        = 1;

    private ArrowDownloadButton adb_sync;


    /**
     * True while no sync is running: cleared when a sync starts and set again by the timeout or by
     * the last packet. Back navigation finishes the screen only when it is true.
     */
    boolean isfinish = true;//沒完成不能切頁面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_agps);
        initToolbarView();
        adb_sync = findViewById(R.id.adb_sync);
        EventBus.getDefault().register(this);
        adb_sync.setOnClickListener(v -> {
            Slog.d( "发送检查AGPS");
            // Any connection state other than 3 shows the no-connection message and aborts before
            // anything is sent.
            if (KCTBluetoothManager.getInstance().getConnectState()!=3) {
                Toast.makeText(this, UIUtils.getString(R.string.no_connect), Toast.LENGTH_LONG).show();
                return;
            }
            // Both sides are in seconds. With a stored sync time of 1000 and a current time of
            // 4000 the gap is 3000, below 3600, so the tap is refused. A failed sync never stores
            // a time, so it does not start this wait.
            if (System.currentTimeMillis()/1000-PreferencesHelper.getInstance().getAgpsSyncTime()<oneHourSecond){
                Slog.d("(System.currentTimeMillis() / 1000)    "+(System.currentTimeMillis() / 1000));
                Slog.d("PreferencesHelper.getInstance().getAgpsSyncTime()    "+PreferencesHelper.getInstance().getAgpsSyncTime());
                Toast.makeText(mContext, UIUtils.getString(R.string.settings_agps_send_onhour), Toast.LENGTH_LONG).show();
                return;
            }
            Slog.d("isfinish  "+isfinish);
            // Repeated taps during a running sync are ignored here.
            if (isfinish) {
                isfinish = false;
                adb_sync.startAnimating();
                Slog.d( "发送Flash数据开始命令");
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_inquireFlashCommand_pack(0));
                Message message = new Message();
                message.what = MESSAGE_TEST_AGPS;
                // 3*60*1000 ms gives the device three minutes to deliver its first packet before
                // the failure toast.
                handler.sendMessageDelayed(message,3*60*1000);
            }
        });
    }

    /**
     * 超时消息
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On timeout the button and the flag are reset, so another tap can start a new sync.
            if (msg.what == MESSAGE_TEST_AGPS) {
                Toast.makeText(mContext, UIUtils.getString(R.string.settings_agps_send_failed), Toast.LENGTH_SHORT).show();
                isfinish = true;
                adb_sync.reset();
            }
            return false;
        }
    });


    /**
     * The toolbar's own title is blanked and the scan icon hidden; the upper-cased AGPS label goes
     * into the custom title view instead.
     */
    private void initToolbarView() {
        Toolbar toolbar_connect = findViewById(R.id.toolbar_connect);
        findViewById(R.id.img_toolbar_connect_scan).setVisibility(View.GONE);
        toolbar_connect.setTitle("");
        setSupportActionBar(toolbar_connect);
        toolbar_connect.setNavigationIcon(R.mipmap.back);
        TextView tv_title = findViewById(R.id.tv_toolbar_connect_title);
        tv_title.setText(UIUtils.getString(R.string.settings_agps).toUpperCase());
    }

    /**
     * The toolbar home arrow follows the same rule as the back key and returns true even when
     * leaving is refused.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            if (isfinish) {
                finish();
            }else {
                Toast.makeText(mContext, UIUtils.getString(R.string.settings_agps_tip), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void initView() {

    }

    /**
     * One hour in seconds, matched against the second-based timestamps in the click handler.
     */
    private Long oneHourSecond = 60*60L;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgpsResponse(AgpsStateEvent event) {

        // Zero-based packet index as a percentage of the total: index 4 of 10 packets gives 40.
        int position = (int)(event.getPack_index()/(float)event.getPack_Sum()*100.f);
        // Each packet cancels the pending timeout and arms a new ten-second one, so a gap of more
        // than ten seconds between packets reports failure.
        handler.removeMessages(1);
        Message message = new Message();
        message.what = MESSAGE_TEST_AGPS;
        handler.sendMessageDelayed(message,10*1000);
        adb_sync.setProgress(position);
        // The index is zero-based, so the last of 10 packets has index 9. That packet forces 100
        // instead of the computed 90 and cancels the timeout just armed.
        if (event.getPack_Sum()==event.getPack_index()+1){
            adb_sync.setProgress(100);
            isfinish = true;
            handler.removeMessages(1);
            // Stored in seconds, which starts the one-hour wait checked on the next tap.
            PreferencesHelper.getInstance().setAgpsSyncTime(System.currentTimeMillis()/1000);
            Slog.d("发送完成");
        }

    }

    /**
     * The back key is always consumed; it finishes the screen only when no sync is running.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isfinish) {
                    finish();
                }else {
                    Toast.makeText(mContext, UIUtils.getString(R.string.settings_agps_tip), Toast.LENGTH_SHORT).show();
                }
                return true;//按了退出按钮
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending timeouts are dropped so none fires against the destroyed screen, and the
        // EventBus registration from onCreate is undone.
        handler.removeMessages(1);
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
