/*
 * Runs one timed device scan. Creating the view clears the activity's device list, sends
 * UETBleService a start request and schedules mStopRunnable after SCAN_PERIOD. Either the timer or
 * the cancel button sends the stop request, drops the pending timer and replaces this fragment
 * with UETConnectFragment, which lists what was collected.
 */
package com.dradanor.osportplus.function.uetsearch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.utils.Utils;

public class UETSearchFragment extends Fragment {
    private View bleSearchView;
    /**
     * Scan length in milliseconds: 10 * 1000 = 10000, which is ten seconds.
     */
    private static final long SCAN_PERIOD = 10 * 1000;
    private Handler mHandler;
    private UETSearchFragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bleSearchView = inflater.inflate(R.layout.fragment_blesearch, container, false);
        currentFragment = this;

        Button bt_blesearch_cancle = (Button) bleSearchView.findViewById(R.id.bt_blesearch_cancle);//取消搜索
        ImageView img_blesearch_scan = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_scan);//搜索动画
        ImageView img_blesearch_icon = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_icon);//背景图
        img_blesearch_icon.setImageResource(Utils.getResourceId());//背景图
        // The scan image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable scan = (AnimationDrawable) img_blesearch_scan.getBackground();
        scan.start();
        bt_blesearch_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBluetoothService(true, false);
                // Dropping the pending timer keeps it from firing a second replace after the
                // cancel.
                mHandler.removeCallbacks(mStopRunnable);

                replaceFragment();
            }
        });

        ((UETConnectActivity) (getActivity())).clearArrayListDevices();

        setBluetoothService(true, true);
        //10秒后停止搜索
        mHandler = new Handler();
        // new Handler() binds to the looper of the calling thread, here the main thread, so
        // mStopRunnable runs on the UI thread.
        mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
        return bleSearchView;

    }

    private void replaceFragment() {
        UETConnectFragment myInstanc = new UETConnectFragment();
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragment_uet_srarch,myInstanc);
        beginTransaction.remove(currentFragment);
        // commitAllowingStateLoss because the timer can fire after the activity has saved its
        // state, where a plain commit would throw.
        beginTransaction.commitAllowingStateLoss();
    }

    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            setBluetoothService(true, false);
            mHandler.removeCallbacks(mStopRunnable);

            replaceFragment();
        }
    };

    /**
     * Every call passes true first; the second argument is true for the start request in
     * onCreateView and false for each stop.
     */
    private void setBluetoothService(boolean enableBluetooth, boolean isBluetoothOpen) {
        UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(enableBluetooth, isBluetoothOpen));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback stops replaceFragment from running on a detached fragment. The
        // scan itself is stopped here as well.
        mHandler.removeCallbacks(mStopRunnable);
        setBluetoothService(true, false);
    }


}
