/*
 * Lets the user edit one device reminder (sedentary, heart rate or do-not-disturb) chosen by an
 * intent extra, with an on/off toggle and either an interval picker or start/end time pickers. It
 * works as the view half of a presenter pair: the presenter loads stored values and pushes them
 * back through the show methods, and user input is forwarded to presenter setters. The pickers
 * open as bottom popups built by showAfterSetPPW and showTimeSetPPW. The Save menu needs a device
 * connection; it sends the current setting through the presenter and closes the screen.
 */
package com.dradanor.osportplus.function.timeset;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class UETTimeSettingActivity extends BaseActivity implements UETTimeSettingContract.View, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Intent extra key read in initView to choose which reminder this screen edits; when the extra
     * is absent the screen falls back to the sedentary type.
     */
    public static final String EXTRA_TIME_TYPE = Constants.PACKAGE_NAME+".timeset";

    public static final int TIME_TYPE_SENDENTARY = 0;//久坐提醒
    public static final int TIME_TYPE_HEAR = 1;      //心率监测
    public static final int TIME_TYPE_DRINK = 2;     //喝水提醒
    public static final int TIME_TYPE_DISTURB = 3;   //午休/勿扰

    private TextView tvToolbarRightMune,tvTitleName,tvSettingType;
    private TextView tvTime,tvStart,tvEnd;
    private ToggleButton tbSwitch;
    private LinearLayout llUETTimeSettings,llView,llStart,llEnd;

    private NumberPickerView pickerAfterSet,pickerHourSet,pickerMintueSet;
    private TextView tvUnit;

    private UETTimeSettingContract.Presenter presenter;

    /**
     * Set from the intent in initView; onCheckedChanged and the Save branch of onClick use it to
     * pick the per-type behaviour, and its values match the TIME_TYPE_ constants above.
     */
    private int settingType = TIME_TYPE_SENDENTARY;//0久坐;1心率;2喝水;3午休
    /**
     * Set by the start or end row click just before the presenter opens the time picker. The
     * picker's OK handler reads it to decide whether setStartTime or setEndTime gets the chosen
     * hour and minute.
     */
    private boolean isStartTimeSet;//true start false end
    /**
     * Raised only while showTbSwitch changes the toggle from code. onCheckedChanged then still
     * updates visibility but skips presenter.setOpen, which would at once save the value and send
     * it to the device.
     */
    private boolean isShowingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uet_time_settings);

        // The presenter constructor calls setPresenter on this view, which is how the presenter
        // field gets filled. initToobar must run before initView, because initView writes to
        // tvTitleName. initView must run before createStart, because it passes the remind type
        // that createStart uses to choose what to load.
        new UETTimeSettingPresenter(this);
        initToobar();
        initView();
        presenter.createStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeStart();
    }

    @Override
    public void initView() {
        // The type goes to the presenter here, before createStart, since the presenter's loading
        // and saving branch on it.
        settingType = getIntent().getIntExtra(EXTRA_TIME_TYPE,TIME_TYPE_SENDENTARY);
        presenter.setRemindType(settingType);

        tbSwitch = findViewById(R.id.tb_advanced_uet_time_settings);
        llUETTimeSettings = findViewById(R.id.ll_uet_time_settings);
        llView = findViewById(R.id.ll_uet_time_settings_view);
        tvSettingType = findViewById(R.id.tv_uet_time_setting_type);
        tvTime = findViewById(R.id.tv_uet_time_settings);
        tvStart = findViewById(R.id.tv_uet_time_setting_start);
        tvEnd = findViewById(R.id.tv_uet_time_setting_end);
        llStart = findViewById(R.id.ll_uet_time_setting_start);
        llEnd = findViewById(R.id.ll_uet_time_setting_end);

        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);
        tbSwitch.setOnCheckedChangeListener(this);

        // Tapping the interval row makes the presenter build the 30-minute step labels, which
        // comes back into showAfterSetPPW.
        llUETTimeSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setAfterPickenValue();
            }
        });

        // Sedentary and heart use only the interval row, so the start/end rows are hidden; disturb
        // uses only start/end, so the interval row is hidden. For any other type value no branch
        // runs, and the layout's own texts and visibility remain.
        if (settingType == TIME_TYPE_SENDENTARY){
            tvSettingType.setText(R.string.setting_sedentary);
            tvTitleName.setText(R.string.setting_sedentary);
            llStart.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }
        else if (settingType == TIME_TYPE_HEAR){
            tvSettingType.setText(R.string.setting_heart);
            tvTitleName.setText(R.string.setting_heart);
            llStart.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }
        else if (settingType == TIME_TYPE_DISTURB){
            tvSettingType.setText(R.string.setting_disturb);
            tvTitleName.setText(R.string.setting_disturb);
            llUETTimeSettings.setVisibility(View.GONE);
        }
    }

    private void initToobar(){
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // The built-in title is blanked so the custom toolbar_main_title TextView carries the
        // screen name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);

        tvTitleName = findViewById(R.id.toolbar_main_title);       // 标题栏名字
        tvToolbarRightMune = findViewById(R.id.toolbar_main_right_menu);      // 标题栏自定义菜单按钮
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's back navigation icon reports its click as android.R.id.home.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.tb_advanced_uet_time_settings){

            if (settingType == TIME_TYPE_SENDENTARY){
                setLinearSettings(isChecked);
            }
            else if (settingType == TIME_TYPE_HEAR){
                setLinearSettings(isChecked);
            }
            else if (settingType == TIME_TYPE_DISTURB){
                llStart.setVisibility(isChecked?View.VISIBLE:View.GONE);
                llEnd.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
            // Only a change made by the user reaches the presenter. Each one saves the new on/off
            // state right away through setOpen, without waiting for the Save menu.
            if (!isShowingSwitch){
                presenter.setOpen(isChecked);
            }
        }
    }
    private void setLinearSettings(boolean isChecked){
        llUETTimeSettings.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @Override
    public void hideContent() {

    }

    @Override
    public void setPresenter(UETTimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTbSwitch(boolean isOpen) {
        // The flag brackets setChecked because the checked-change listener can run inside that
        // call; clearing it afterwards restores normal handling of user taps.
        isShowingSwitch = true;
        tbSwitch.setChecked(isOpen);
        isShowingSwitch = false;
    }

    @Override
    public void showTvAfter(String time) {
        // A null time leaves the previous text in place.
        if (time != null){
            tvTime.setText(time);
        }
    }

    @Override
    public void showTvStart(String start) {
        tvStart.setText(start);
    }

    @Override
    public void showTvEnd(String end) {
        tvEnd.setText(end);
    }

    @Override
    public void hideAfter() {

    }

    @Override
    public void showAfterSetPPW(String[] value,int position,String unit) {
        // Dims the window while the popup is open; the dismiss listener restores full alpha
        // whether the popup closes through Cancel, OK or an outside touch.
        backgroundAlpha(0.3f);
        final View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = view.findViewById(R.id.picker_goal_set);
        tvUnit = view.findViewById(R.id.tv_ppw_goal_set_unit);
        final Button cancel = view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button ok = view.findViewById(R.id.bt_ppw_goal_set_ok);

        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);

        PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker index becomes minutes: index 0 gives 30 and index 3 gives (3+1)*30 =
                // 120, matching the "30".."300" labels from setAfterPickenValue.
                int pos = pickerAfterSet.getValue();
                presenter.setAfter((pos + 1) * 30);
                popupwindow.dismiss();
            }

        });
        // The labels are loaded first, then the index is selected. The position passed in is
        // one-based (after/30), so for after 120 the position is 4 and index 3 selects the "120"
        // entry.
        pickerAfterSet.refreshByNewDisplayedValues(value);
        pickerAfterSet.setValue(position - 1);

        tvUnit.setText(unit);
    }

    @Override
    public void showTimeSetPPW(String[] hour, String[] min,int nowH,int nowM) {
        backgroundAlpha(0.3f);
        final View view = UIUtils.inflate(R.layout.ppw_remind_time_set);
        pickerHourSet = view.findViewById(R.id.picker_remind_time_hour);
        pickerMintueSet = view.findViewById(R.id.picker_remind_time_min);
        final Button cancel = view.findViewById(R.id.bt_remind_time_cancel);
        Button ok = view.findViewById(R.id.bt_remind_time_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        pickerMintueSet.setFocusable(true);
        pickerMintueSet.setFocusableInTouchMode(true);

        PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices equal the hour and minute values, because the labels run "0".."23" and
                // "0".."59" in order.
                int hour = pickerHourSet.getValue();
                int min = pickerMintueSet.getValue();
                if (isStartTimeSet){
                    presenter.setStartTime(hour,min);
                }
                else{
                    presenter.setEndTime(hour,min);
                }
                popupwindow.dismiss();
            }

        });
        pickerHourSet.refreshByNewDisplayedValues(hour);
        pickerMintueSet.refreshByNewDisplayedValues(min);
        // The stored time is preselected only when it fits the 24-hour and 60-minute ranges;
        // otherwise the pickers keep their default positions.
        if (nowH < 24 && nowM < 60){
            pickerHourSet.setValue(nowH);
            pickerMintueSet.setValue(nowM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_main_right_menu:
                // 1 = connected
                if (UETBleService.getInstance().getConnectState() != 1){
                    Toast.makeText(this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                    return;
                }
                // The save method for the current type runs and the screen then closes.
                if (settingType == TIME_TYPE_SENDENTARY){
                    presenter.saveRemindSendentary();
                }
                else if (settingType == TIME_TYPE_HEAR){
                    presenter.saveRemindHear();
                }
                else if (settingType == TIME_TYPE_DISTURB){
                    presenter.saveRemindDisturb();
                }
                finish();
                break;
            case R.id.ll_uet_time_setting_start:
                // Records which end is being edited before the presenter opens the picker via
                // showTimeSetPPW.
                isStartTimeSet = true;
                presenter.setStartTimePickenValue();
                break;
            case R.id.ll_uet_time_setting_end:
                isStartTimeSet = false;
                presenter.setEndTimePickenValue();
                break;
        }
    }
}
