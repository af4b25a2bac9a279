/*
 * Hosts the UET pairing flow by putting UETSearchFragment into R.id.fragment_uet_srarch, after
 * which the fragments replace one another in that container. Devices posted on the default
 * EventBus are collected in deviceList, which the fragments clear and read through the two
 * accessors. Creation checks for BLE 4.0 support, and each resume asks for Bluetooth to be
 * enabled. Leaving by toolbar home or back goes to MyProfileActivity or MainActivity depending on
 * the first_start preference. Destruction sends UETBleService one last BluetoothOperation(true,
 * false).
 */
package com.dradanor.osportplus.function.uetsearch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.yc.pedometer.sdk.BLEServiceOperate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UETConnectActivity extends BaseActivity {
    private static final String TAG = UETConnectActivity.class.getSimpleName();
    private UETSearchFragment uetSearchFragment;
    private TextView tvTitleName;
    /**
     * Request code sent with the enable-Bluetooth intent in onResume.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private BLEServiceOperate mBLEServiceOperate;
    /**
     * Shared scan results, created in initView and handed out by reference, so the list that
     * UETConnectFragment holds sees later adds and clears.
     */
    private ArrayList<BluetoothDevice> deviceList=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uet_search);
        initToolbar();
        initView();
        mBLEServiceOperate = BLEServiceOperate.getInstance(UIUtils.getContext());
        // Without BLE 4.0 support the user gets a toast and the activity finishes; a supported
        // device needs no further step here.
        if(mBLEServiceOperate.isSupportBle4_0()) {
        }else {
            Toast.makeText(this, R.string.not_support_ble, Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    @Override
    public void initView() {
        // The null check keeps a second initView call from adding another search fragment to the
        // same container.
        if (uetSearchFragment == null) {
            uetSearchFragment = new UETSearchFragment();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                    uetSearchFragment, R.id.fragment_uet_srarch);
        }
        // Paired with the unregister in onDestroy; addDevice receives events only while
        // registered.
        EventBus.getDefault().register(this);
        deviceList = new ArrayList<>();

    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.settings));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so Bluetooth turned off while the screen
        // was in the background prompts again on return.
        if (!mBLEServiceOperate.isBleEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // first_start defaults to true when absent, so a fresh install goes on to
                // MyProfileActivity; otherwise MainActivity starts with NEW_TASK and CLEAR_TASK,
                // which empties the task so it is the only activity left.
                if (PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true)) {
                    startActivity(new Intent(UETConnectActivity.this, MyProfileActivity.class));
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
        }
        // Returns true for every item, including ones the switch does not handle.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The same operation UETSearchFragment sends when its scan times out or is cancelled.
        UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,false));
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Same routing as toolbar home, but this path calls no finish() and the event still
            // goes on to super.onKeyUp.
            case KeyEvent.KEYCODE_BACK:
                if (PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true)) {
                    startActivity(new Intent(UETConnectActivity.this, MyProfileActivity.class));
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Greenrobot的EventBus更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDevice(BluetoothDevice bluetoothDevice) {
        // Runs on the main thread; each event appends one entry with no duplicate check, so a
        // device posted twice is listed twice.
        deviceList.add(bluetoothDevice);
    }

    public ArrayList<BluetoothDevice> getArrayListDevices() {
        return deviceList;
    }
    public void clearArrayListDevices(){
        // Called by UETSearchFragment at the start of each scan, so results from an earlier scan
        // do not remain.
        deviceList.clear();
    }
}
