/*
 * Android screen that edits one device reminder. The reminder is picked by an int intent extra:
 * sedentary, heart, drink, do-not-disturb, medicine or meeting. The activity only shows views and
 * forwards input; a presenter holds the values and calls back through the show/hide methods.
 * Tapping a row opens a bottom popup with NumberPickerView wheels. The field isStartTimeSet
 * records which row was tapped, so the popup's OK button knows which presenter setter to call.
 * Setup order matters: the presenter is created first, then the toolbar, then the views, then
 * createStart. Save needs a live Bluetooth connection, and the screen closes after saving.
 */
package com.dradanor.osportplus.function.timeset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.zhecg.ZHECGBluetoothService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * Serves as the contract's View, the toggle listener, the click listener for the rows and the
 * toolbar save text, and the value listener for the meeting popup's pickers.
 */
public class ZhTimeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ZhTimeSettingContract.View, View.OnClickListener, NumberPickerView.OnValueChangeListener {

    /**
     * Type codes read from the EXTRA_TIME_TYPE extra; 0 (sedentary) is also the fallback when the
     * extra is absent.
     */
    public static final int TIME_TYPE_SENDENTARY = 0;
    public static final int TIME_TYPE_HEAR = 1;
    public static final int TIME_TYPE_DRINK = 2;
    public static final int TIME_TYPE_DISTURB = 3;
    public static final int TIME_TYPE_MEDCINE = 4;
    public static final int TIME_TYPE_METTING = 5;

    /**
     * Intent extra key carrying one of the TIME_TYPE_* codes.
     */
    public static final String EXTRA_TIME_TYPE =Constants.PACKAGE_NAME + ".timeset";
    /**
     * Replaced in initView from the intent; it picks the titles and the save method, and how the
     * single-picker popup maps its value.
     */
    private int settingType = 0;

    private ToggleButton tbTimeSettingSwitch;
    private TextView tvSettingType;
    private TextView tvPrompt;
    private TextView tvAfter;
    private TextView tvStart;
    private TextView tvStartText;
    private TextView tvEnd;
    private TextView tvThreshold;
    private TextView tvThresholdText;
    private TextView tvTitleName;
    private TextView tvUnit;

    private LinearLayout llAfter;
    private LinearLayout llStart;
    private LinearLayout llEnd;
    private LinearLayout llThreshold;
    private LinearLayout llCustom;

    private ZhTimeSettingContract.Presenter presenter;
    private ScrollView svContent;
    private TextView tvToolbarRightMune;

    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMintueSet;

    private NumberPickerView pickerAfterSet;

    private NumberPickerView picker1;
    private NumberPickerView picker2;
    private NumberPickerView picker3;
    private ImageView imgPPWItmeicon;
    private LinearLayout llView;

    /**
     * Which row opened the last picker popup: "after", "start" or "end". The OK handlers of the
     * single-value and hour/minute popups switch on it, and it stays at its last value until
     * another of those rows is tapped.
     */
    private String isStartTimeSet = null;
    private LinearLayout llDate;
    private TextView tvDate;
    private TextView tvHourUnit;
    private TextView tvMinUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        // the presenter hands itself back through setPresenter
        new ZhTimeSettingPresenter(this);
        // Runs before initView, which overwrites the tvTitleName text that initToolbar looks up;
        // in the other order tvTitleName would still be null.
        initToolbar();
        initView();
        // Called only after every view field is bound, so the presenter's show/hide callbacks find
        // their views.
        presenter.createStart();
    }

    //初始化ToolBar
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = findViewById(R.id.toolbar_main_title);
        tvToolbarRightMune = (TextView)findViewById(R.id.toolbar_main_right_menu);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.setting_advanced_settings));
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter learns the new state first; the scroll area with all settings rows is
        // shown only while the switch is on.
        presenter.setOpen(isChecked);
        if (isChecked) {
            svContent.setVisibility(View.VISIBLE);
        } else {
            svContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tbTimeSettingSwitch = (ToggleButton) findViewById(R.id.tb_time_setting_switch);
        tvSettingType = (TextView) findViewById(R.id.tv_time_setting_type);
        // The listener is attached before the presenter can call showTbSwitch. A programmatic
        // setChecked that changes the state therefore also runs onCheckedChanged, keeping the
        // presenter and the content visibility in step.
        tbTimeSettingSwitch.setOnCheckedChangeListener(this);

        // A missing extra falls back to TIME_TYPE_SENDENTARY.
        settingType = getIntent().getIntExtra(EXTRA_TIME_TYPE, TIME_TYPE_SENDENTARY);
        presenter.setRemindType(settingType);

        tvPrompt = (TextView) findViewById(R.id.tv_time_setting_prompt);
        tvAfter = (TextView) findViewById(R.id.tv_time_setting_after);
        tvStart = (TextView) findViewById(R.id.tv_time_setting_start);
        tvStartText = (TextView) findViewById(R.id.tv_time_setting_start_text);
        tvDate = (TextView) findViewById(R.id.tv_time_setting_meeting);
        tvEnd = (TextView) findViewById(R.id.tv_time_setting_end);
        tvThreshold = (TextView) findViewById(R.id.tv_time_setting_threshold);
        tvThresholdText = (TextView) findViewById(R.id.tv_time_setting_threshold_text);
        svContent = (ScrollView) findViewById(R.id.sv_time_setting_content);
        llAfter = (LinearLayout) findViewById(R.id.ll_time_setting_after);
        llDate = (LinearLayout) findViewById(R.id.ll_time_setting_meeting);
        llStart = (LinearLayout) findViewById(R.id.ll_time_setting_start);
        llEnd = (LinearLayout) findViewById(R.id.ll_time_setting_end);
        llThreshold = (LinearLayout) findViewById(R.id.ll_time_setting_threshold);
        llCustom = (LinearLayout) findViewById(R.id.ll_time_setting_custom);
        llView = (LinearLayout) findViewById(R.id.ll_time_setting_view);

        llDate.setOnClickListener(this);
        llAfter.setOnClickListener(this);
        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);
        llThreshold.setOnClickListener(this);
        // A code outside 0..5 matches no case and leaves the generic advanced-settings title from
        // initToolbar.
        switch (settingType) {
            case TIME_TYPE_DISTURB:
                tvSettingType.setText(R.string.setting_disturb);
                tvTitleName.setText(R.string.setting_disturb);
                break;
            case TIME_TYPE_DRINK:
                tvSettingType.setText(R.string.setting_drink);
                tvTitleName.setText(R.string.setting_drink);
                break;
            case TIME_TYPE_HEAR:
                tvSettingType.setText(R.string.setting_heart);
                tvTitleName.setText(R.string.setting_heart);
                break;
            case TIME_TYPE_MEDCINE:
                tvSettingType.setText(R.string.reminders_medicine);
                tvTitleName.setText(R.string.reminders_medicine);
                break;
            case TIME_TYPE_SENDENTARY:
                tvSettingType.setText(R.string.setting_sedentary);
                tvTitleName.setText(R.string.setting_sedentary);

                break;
            case TIME_TYPE_METTING:
                tvSettingType.setText(R.string.reminders_meeting);
                tvTitleName.setText(R.string.reminders_meeting);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the presenter can refresh
        // what is shown.
        presenter.resumeStart();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home id comes from the toolbar's back navigation icon; the screen closes without
        // saving.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideAfter() {
        llAfter.setVisibility(View.GONE);
    }


    @Override
    public void hideEndTime() {
        llEnd.setVisibility(View.GONE);
    }

    @Override
    public void hideStartTime() {
        llStart.setVisibility(View.GONE);
    }

    /**
     * picker1 is assigned only in showPopupWindowDate, so this works only once the meeting popup
     * has been built. The new list is set before the index, so position refers to the new values.
     */
    @Override
    public void showPPWPicker1Value(String[] pickenValue, int position) {
        picker1.refreshByNewDisplayedValues(pickenValue);
        picker1.setValue(position);
    }


    @Override
    public void hideCustom() {
        llCustom.setVisibility(View.GONE);
    }

    @Override
    public void hidePrompt() {
        tvPrompt.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void showTbSwitch(boolean isOpen) {
        tbTimeSettingSwitch.setChecked(isOpen);
    }

    @Override
    public void showTvAfter(String after) {
        tvAfter.setText(after);
    }

    /**
     * Returns the wheel index of the meeting popup's second picker, not its displayed text; it
     * needs that popup to have been built.
     */
    @Override
    public int getPPWPicker2Position() {
        int valueHour = picker2.getValue();
        return valueHour;
    }

    /**
     * Same as above for the third picker of the meeting popup.
     */
    @Override
    public int getPPWPicker3Position() {
        int valueHour = picker3.getValue();
        return valueHour;
    }

    @Override
    public void showDateChoise() {
        llDate.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReminderDays(String s) {

    }

    @Override
    public void showTvStart(String startTime) {
        tvStart.setText(startTime);
    }

    @Override
    public void showTvEnd(String endTime) {
        tvEnd.setText(endTime);
    }

    @Override
    public void showTvThreshold(String thredhodValue) {
        tvThreshold.setText(thredhodValue);
    }

    @Override
    public void showTvPrompt(String text) {
        // Makes the prompt visible again, undoing any earlier hidePrompt.
        tvPrompt.setVisibility(View.VISIBLE);
        tvPrompt.setText(text);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time_setting_after:
                // The target is recorded before the presenter call, so a popup opened from it
                // resolves to the right setter when OK is pressed.
                isStartTimeSet = "after";
                presenter.setAfterPickenValue();
                break;

            case R.id.ll_time_setting_meeting:
                presenter.setPopupWindowMeetingdayInfo();
                break;
            case R.id.ll_time_setting_start:
                isStartTimeSet = "start";
                presenter.setStartTimePickenValue();
                break;
            case R.id.ll_time_setting_end:
                isStartTimeSet = "end";
                presenter.setEndTimePickenValue();
                break;
            // The threshold row does not touch isStartTimeSet, so it keeps whatever the last
            // start/end/after tap stored.
            case R.id.ll_time_setting_threshold:

                presenter.setThresholdPickenValue();
                break;
            case R.id.toolbar_main_right_menu:
                // Without a connection a toast is shown and the screen stays open, so the user's
                // edits are not lost.
                if (!ZHECGBluetoothService.getInstance().getBleConnectState()) {
                    Toast.makeText(this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    switch (settingType) {
                        case TIME_TYPE_SENDENTARY:
                            presenter.saveRemindSendentary();
                            break;
                        case TIME_TYPE_HEAR:
                            presenter.saveRemindHear();
                            break;
                        case TIME_TYPE_DRINK:
                            presenter.saveRemindDrink();
                            break;
                        case TIME_TYPE_MEDCINE:
                            presenter.saveRemindMedcine();
                            break;
                        case TIME_TYPE_METTING:
                            presenter.saveRemindMetting();
                            break;
                        case TIME_TYPE_DISTURB:
                            presenter.saveRemindDisturb();
                            Slog.d("当前设备的勿扰模式");
                            break;
                    }
                    // The screen closes after any connected save. A type code outside the cases
                    // closes it without saving anything.
                    finish();
                }
                break;
        }

    }

    @Override
    public void showAfterSetPPW(String[] pickenValue, int mposition, String holder) {
        Slog.d("showAfterSetPPW");
        // Dims the window behind the popup to 30% alpha; the dismiss listener puts it back to 1.
        // Cancel, OK and outside touches all dismiss, so every path restores it.
        backgroundAlpha(0.3f);

        View layout_goal_set = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = (NumberPickerView) layout_goal_set.findViewById(R.id.picker_goal_set);
        tvUnit = (TextView) layout_goal_set.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btnPPWCancel = (Button) layout_goal_set.findViewById(R.id.bt_ppw_goal_set_cancel);

        Button ppwGoalSetOK = (Button) layout_goal_set.findViewById(R.id.bt_ppw_goal_set_ok);
        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);
        final PopupWindow popupwindow = new PopupWindow(layout_goal_set, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        // Focus plus outside-touchable lets a tap outside the popup close it, which runs the same
        // dismiss listener.
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        btnPPWCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        ppwGoalSetOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index, not the displayed text.
                int value = pickerAfterSet.getValue();
                // Sedentary uses the index by target. Start/end treat the index as the hour with
                // minute 0. "after" adds one, so index 0 gives 1 and index 4 gives 5. Drink always
                // uses index+1. Medicine parses the displayed string at that index, so a list
                // {"10","20","30"} with index 2 gives 30. Any other type only closes the popup.
                if (settingType == TIME_TYPE_SENDENTARY) {
                    Slog.d("获取当前值 " + mposition);
                    switch (isStartTimeSet) {
                        case "start":
                            presenter.setStartTime(value, 0);
                            break;
                        case "end":
                            presenter.setEndTime(value, 0);
                            break;
                        case "after":
                            presenter.setAfter(value+1);
                            break;
                    }
                } else if (settingType == TIME_TYPE_DRINK) {
                    presenter.setAfter(value+1);

                }else if(settingType == TIME_TYPE_MEDCINE) {
                    presenter.setAfter(Integer.parseInt(pickenValue[value]));
                }
                popupwindow.dismiss();
            }
        });


        // Values and preselection are applied after the popup is shown and wired; the list is set
        // before setValue so mposition indexes the new list.
        pickerAfterSet.refreshByNewDisplayedValues(pickenValue);
        pickerAfterSet.setValue(mposition);
        tvUnit.setText(holder);
    }

    @Override
    public void showTimeSetPPW(String[] pickenHour, String[] pickenMintue,int mposition, int mtimeType ) {
        // Same dimming and dismiss handling as the single-value popup, but with separate hour and
        // minute wheels.
        backgroundAlpha(0.3f);
        View layout_remind_time_set = UIUtils.inflate(R.layout.ppw_remind_time_set);
        pickerHourSet = (NumberPickerView) layout_remind_time_set.findViewById(R.id.picker_remind_time_hour);
        pickerMintueSet = (NumberPickerView) layout_remind_time_set.findViewById(R.id.picker_remind_time_min);
        Button btnPPWCancel = (Button) layout_remind_time_set.findViewById(R.id.bt_remind_time_cancel);
        Button ppwGoalSetOK = (Button) layout_remind_time_set.findViewById(R.id.bt_remind_time_ok);
        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        pickerMintueSet.setFocusable(true);
        pickerMintueSet.setFocusableInTouchMode(true);
        final PopupWindow popupwindow = new PopupWindow(layout_remind_time_set, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);

        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        btnPPWCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        ppwGoalSetOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices go to the presenter unchanged, so hour index 7 and minute index 30
                // become setStartTime(7, 30) or setEndTime(7, 30).
                int hour = pickerHourSet.getValue();
                int min = pickerMintueSet.getValue();


                // Only "start" and "end" are handled; when the popup was opened after an "after"
                // tap, OK just closes it.
                switch (isStartTimeSet) {
                    case "start":
                        presenter.setStartTime(hour, min);
                        break;
                    case "end":
                        presenter.setEndTime(hour, min);
                        break;


                }

                popupwindow.dismiss();
            }
        });
        pickerHourSet.refreshByNewDisplayedValues(pickenHour);
        pickerMintueSet.refreshByNewDisplayedValues(pickenMintue);
        // Preselects only when the hour is below 24 and the minute below 60. For example (25, 10)
        // skips both setValue calls and the wheels keep their defaults.
        if (mposition < 24 && mtimeType < 60) {
            pickerHourSet.setValue(mposition);
            pickerMintueSet.setValue(mtimeType);

        }
    }

    @Override
    public void showPopupWindowDate(String[] holderPPW1, String[] holderPPW2, String[] holderPPW3, int mPPWPickerIndex1, int mPPWPickerIndex2, int mPPWPickerIndex3, Bitmap bitmap) {
        backgroundAlpha(0.3f);
        View layout_my_whb_set = UIUtils.inflate(R.layout.popupwindow_my_whb);

        picker1 = (NumberPickerView) layout_my_whb_set.findViewById(R.id.picker_my_ppw_item1);
        picker2 = (NumberPickerView) layout_my_whb_set.findViewById(R.id.picker_my_ppw_item2);
        picker3 = (NumberPickerView) layout_my_whb_set.findViewById(R.id.picker_my_ppw_item3);
        imgPPWItmeicon = (ImageView) layout_my_whb_set.findViewById(R.id.img_my_ppw_item_ico);

        Button btnPPWCancel = (Button) layout_my_whb_set.findViewById(R.id.bt_my_ppw_item_cancel);

        Button ppwGoalSetOK = (Button) layout_my_whb_set.findViewById(R.id.bt_my_ppw_item_ok);

        // All three wheels report to onValueChange, but only changes on the second and third are
        // forwarded.
        picker1.setOnValueChangedListener(this);
        picker2.setOnValueChangedListener(this);
        picker3.setOnValueChangedListener(this);


        // Focus is set on the layout here, unlike the other two popups, which set it on their
        // pickers.
        layout_my_whb_set.setFocusable(true);
        layout_my_whb_set.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(layout_my_whb_set, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);


        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


        ppwGoalSetOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three wheel indices are passed in picker order: first, second, third.
                int m = picker1.getValue();
                int h = picker2.getValue();
                int min = picker3.getValue();

                presenter.setUserMettingday(m, h, min);
                popupwindow.dismiss();
            }
        });
        btnPPWCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        // Fills the wheels and icon after the popup is shown and its buttons are wired.
        setMettingPickerItmeValue(holderPPW1, holderPPW2, holderPPW3, mPPWPickerIndex1, mPPWPickerIndex2, mPPWPickerIndex3, bitmap);

    }

    @Override
    public void showMeetingTextView(String s) {
        tvDate.setText(s);
    }


    @Override
    public void setPresenter(ZhTimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each list is refreshed before any setValue, so every index applies to its own new values;
     * the bitmap goes straight into the icon view.
     */
    private void setMettingPickerItmeValue(String[] PPWPickerItme1, String[] PPWPickerItme2, String[] PPWPickerItme3, int index1, int index2, int index3, Bitmap bitmap) {
        picker1.refreshByNewDisplayedValues(PPWPickerItme1);
        picker2.refreshByNewDisplayedValues(PPWPickerItme2);
        picker3.refreshByNewDisplayedValues(PPWPickerItme3);
        picker1.setValue(index1);
        picker2.setValue(index2);
        picker3.setValue(index3);
        imgPPWItmeicon.setImageBitmap(bitmap);
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // A change on the second or third wheel is forwarded to setPPWPicker1Value with the new
        // index. Changes on the first wheel, or on pickers from the other popups, are ignored.
        switch (picker.getId()) {
            case R.id.picker_my_ppw_item2:
                presenter.setPPWPicker1Value(newVal);
                break;
            case R.id.picker_my_ppw_item3:
                presenter.setPPWPicker1Value(newVal);
                break;
        }
    }
}
