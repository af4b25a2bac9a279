/*
 * Shows a two-column grid of watch-face previews, lets the user pick one, and sends the picked
 * index to the watch. A click on a grid item moves the selected flag from the previous item to the
 * new one and stores the index in clock. The toolbar's save label then passes that index to
 * DataProcessingService.sendClock and shows a loading dialog that cannot be cancelled. A broadcast
 * with ACTION_WATCH_FACE_FINISH dismisses the dialog; the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dradanor.osportplus.function.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.Adapter.WatchFaceAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.WatchFace;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class WatchFaceActivity extends BaseActivity {
    private static final String TAG = WatchFaceActivity.class.getSimpleName();
    /**
     * Action that WatchFaceBroadcast listens for; any intent with this action dismisses the
     * loading dialog.
     */
    public static final String ACTION_WATCH_FACE_FINISH = Constants.PACKAGE_NAME + ".WATCH_FACE";
    @BindView(R.id.rv_watch_face)
    RecyclerView rvWatchFace;

    private Context context;
    private WatchFaceAdapter watchFaceAdapter;
    private WatchFaceBroadcast watchFaceBroadcast;
    /**
     * Index of the face to send; -1 means nothing is picked yet, and sendWatchFace does nothing
     * until a click sets it to 0 or more.
     */
    private int clock = -1;
    /**
     * Index of the currently flagged item; it starts at 0, so the first click clears the flag on
     * item 0, which is already false, before flagging the new item.
     */
    private int oldValue = 0;
    /**
     * Created on the first send and reused afterwards; dismissed by the broadcast receiver or in
     * onDestroy.
     */
    private SpotsDialog landingLoadDialog=null;
    private ArrayList<WatchFace> arrayList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face);
        ButterKnife.bind(this);
        context = this;
        initToolbar();
        initView();
        watchFaceBroadcast = new WatchFaceBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // 添加接收的广播类型
        intentFilter.addAction(ACTION_WATCH_FACE_FINISH);
        // 动态注册
        registerReceiver(watchFaceBroadcast, intentFilter);
    }
    // 初始化头部
    private void initToolbar() {
        // The toolbar's own title is cleared and the text is shown in a separate TextView; the
        // right-hand TextView acts as the save button.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_main);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        TextView txtTitle = (TextView) findViewById(R.id.toolbar_main_title);
        txtTitle.setText(UIUtils.getString(R.string.setting_dial));
        TextView txtRightMenu = (TextView) findViewById(R.id.toolbar_main_right_menu);
        mToolbar.setNavigationIcon(R.mipmap.back);
        txtRightMenu.setText(UIUtils.getString(R.string.save));
        txtRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWatchFace();
            }
        });
    }
    // 发送表盘
    private void sendWatchFace() {
        // A negative clock means no face was chosen, so saving without a selection neither sends
        // nor shows anything.
        if (clock>=0){
            Toast.makeText(context, R.string.watchface_tip, Toast.LENGTH_SHORT).show();
            DataProcessingService.getInstance().sendClock(clock);

            if (landingLoadDialog==null){
                landingLoadDialog = new SpotsDialog(context);
            }
            landingLoadDialog.show();
            // Not cancelable, so the dialog stays until the finish broadcast arrives or the
            // activity is destroyed.
            landingLoadDialog.setCancelable(false);
        }
    }

    @Override
    public void initView() {
        initRecyclerView();
    }
    // 绑定表盘
    private void initRecyclerView() {
        // Grid positions are the indexes later sent as the clock value; for example, the third
        // cell sends 2.
        rvWatchFace.setLayoutManager(new GridLayoutManager(context, 2));
        arrayList=new ArrayList<>();
        addWatchFace();
        watchFaceAdapter = new WatchFaceAdapter(context, arrayList);
        rvWatchFace.setAdapter(watchFaceAdapter);
        watchFaceAdapter.addOnItemClickListener(myOnItemClickListener);

    }

    private void addWatchFace(){
        // The face set depends on the app's package name: one specific package gets 17
        // clockrendering images (indexes 0 to 16), and any other gets 18 clock_dial images (0 to
        // 17). The list order is the index order sent to the watch.
        switch (UIUtils.getContext().getPackageName()) {
            case "com.seculus.smart": {
                arrayList.add(new WatchFace(R.mipmap.clockrendering0, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering1, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering2, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering3, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering4, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering5, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering6, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering7, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering8, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering9, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering10, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering11, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering12, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering13, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering14, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering15, false));
                arrayList.add(new WatchFace(R.mipmap.clockrendering16, false));
                break;
            }
            default: {
                arrayList.add(new WatchFace(R.mipmap.clock_dial_0, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_1, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_2, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_3, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_4, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_5, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_6, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_7, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_8, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_9, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_10, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_11, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_12, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_13, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_14, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_15, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_16, false));
                arrayList.add(new WatchFace(R.mipmap.clock_dial_17, false));

            }
        }
    }

    /**
     * Clears the previous selection, flags the clicked position and redraws via setNewData. The
     * position is stored both as clock to send and as oldValue for the next click; for example,
     * clicking 3 then 5 unflags 3, flags 5 and leaves clock at 5.
     */
    private OnItemClickListener myOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int value) {
            arrayList.get(oldValue).setSelect(false);
            arrayList.get(value).setSelect(true);
            watchFaceAdapter.setNewData(arrayList);
            clock = value;
            oldValue=value;

        }

    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the dialog is also dismissed so it does not
        // outlive the activity window.
        unregisterReceiver(watchFaceBroadcast);
        if (landingLoadDialog!=null){
            landingLoadDialog.dismiss();
        }
    }

    /**
     * Inner class so it can reach landingLoadDialog; it ignores the intent's extras and only
     * dismisses the dialog if one was created.
     */
    class  WatchFaceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (landingLoadDialog!=null){
                landingLoadDialog.dismiss();
            }
        }
    }

}
