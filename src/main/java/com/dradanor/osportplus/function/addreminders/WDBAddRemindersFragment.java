/*
 * Add-reminder screen showing a time and seven weekday toggles, with every edit forwarded to its
 * presenter. The presenter must be installed through setPresenter before onCreateView, which
 * inflates the layout, wires the clicks and calls createStart; that call may come back through
 * showReminderDays and showTvTime. Day selection is kept twice: boolean flags here drive the
 * backgrounds, while the presenter holds 0/1 copies, and each tap updates both. Tapping the time
 * asks the presenter for picker lists, which return through showTimeSetPPW as a bottom popup whose
 * OK button hands the chosen strings to setReminderTime.
 */
package com.dradanor.osportplus.function.addreminders;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * 添加提醒
 */
public class WDBAddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set only through setPresenter; lifecycle and click paths use it without a null check.
     */
    private AddRemindersContract.Presenter mPresenter;
    /**
     * Root of the inflated layout, also the anchor for the time popup.
     */
    private View addReminderView;

    /**
     * Reassigned each time showTimeSetPPW builds a new popup.
     */
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMinSet;
    private NumberPickerView pickerAfterSet;// 稍后提醒 数字选择器

    /**
     * Local mirror of the presenter's day flags. onClick reads it to pick the new value, so it
     * must start in step with the presenter: showReminderDays syncs it for a loaded record, and
     * the false/0 defaults match otherwise.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    private TextView tvTime, tvRepeatMon, tvRepeatTue, tvRepeatWed, tvRepeatThu, tvRepeatFri, tvRepeatSat, tvRepeatSun;
    private TextView tvUnit;

    public WDBAddRemindersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WDBAddRemindersFragment.
     */
    public static WDBAddRemindersFragment newInstance(String param1, String param2) {
        WDBAddRemindersFragment fragment = new WDBAddRemindersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the factory arguments when present; without arguments both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        addReminderView = inflater.inflate(R.layout.fragment_wdb_add_reminders, container, false);
        // initView must run before createStart, because the presenter may call showReminderDays
        // and showTvTime, which use the labels found there.
        initView(addReminderView);
        mPresenter.createStart();
        return addReminderView;
    }

    /**
     * Looks up the seven day labels and the time label under the given root and routes all their
     * clicks to this fragment's onClick.
     */
    private void initView(View view) {
        tvRepeatMon = view.findViewById(R.id.tv_wdb_reminder_add_repeat_mon);
        tvRepeatTue = view.findViewById(R.id.tv_wdb_reminder_add_repeat_tue);
        tvRepeatWed = view.findViewById(R.id.tv_wdb_reminder_add_repeat_wed);
        tvRepeatThu = view.findViewById(R.id.tv_wdb_reminder_add_repeat_thu);
        tvRepeatFri = view.findViewById(R.id.tv_wdb_reminder_add_repeat_fri);
        tvRepeatSat = view.findViewById(R.id.tv_wdb_reminder_add_repeat_sat);
        tvRepeatSun = view.findViewById(R.id.tv_wdb_reminder_add_repeat_sun);
        tvTime = view.findViewById(R.id.tv_wdb_reminder_add_time);

        // setOnClickListener 监听器
        tvTime.setOnClickListener(this);
        tvRepeatMon.setOnClickListener(this);
        tvRepeatTue.setOnClickListener(this);
        tvRepeatWed.setOnClickListener(this);
        tvRepeatThu.setOnClickListener(this);
        tvRepeatFri.setOnClickListener(this);
        tvRepeatSat.setOnClickListener(this);
        tvRepeatSun.setOnClickListener(this);


    }


    @Override
    public void showReminderType(int reminderType) {

    }

    /**
     * Index 0 is Sunday through index 6 Saturday, and only "1" counts as selected; e.g. "1000001"
     * selects Sunday and Saturday. A string shorter than seven characters throws. Flags are set
     * first so later taps toggle from the loaded state.
     */
    @Override
    public void showReminderDays(String reminderDays) {
        isRepeatSun = reminderDays.substring(0, 1).equals("1");
        isRepeatMon = reminderDays.substring(1, 2).equals("1");
        isRepeatTue = reminderDays.substring(2, 3).equals("1");
        isRepeatWed = reminderDays.substring(3, 4).equals("1");
        isRepeatThu = reminderDays.substring(4, 5).equals("1");
        isRepeatFri = reminderDays.substring(5, 6).equals("1");
        isRepeatSat = reminderDays.substring(6).equals("1");

        // Both branches set a background, so each label shows the loaded flag whatever it looked
        // like before.
        if (isRepeatSun) {
            tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatMon) {
            tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatTue) {
            tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatWed) {
            tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatThu) {
            tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatFri) {
            tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatSat) {
            tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
    }

    /**
     * Sets the same label as showTvTime.
     */
    @Override
    public void showReminderTime(String reminderTime) {
        tvTime.setText(reminderTime);
    }

    @Override
    public void showSnoozeSetPPW(String[] snoozeValues, int unit) {

    }

    /**
     * Builds a new popup on each call and shows it at the bottom of this fragment's root view.
     */
    @Override
    public void showTimeSetPPW(String[] pickenHourValue, String[] pickenMinValue, int hour, int minute) {
        View contentView = UIUtils.inflate(R.layout.popupwindow_add_reminder);

        pickerHourSet = contentView.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = contentView.findViewById(R.id.picker_add_reminder_min);
        Button btCancel = contentView.findViewById(R.id.bt_ppw_add_reminder_cancel);
        Button btSure = contentView.findViewById(R.id.bt_ppw_add_reminder_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Made focusable so the popup takes touch and key input ahead of the screen beneath while
        // open.
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(addReminderView, Gravity.BOTTOM, 0, 0);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        // The picker value is used as an index into the same arrays passed in, so it is taken to
        // run from 0; e.g. value 7 on the hour picker yields "07". The strings go to the
        // presenter, which stores them and calls showTvTime.
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = pickerHourSet.getValue();
                int min = pickerMinSet.getValue();
                String hourSet = (pickenHourValue[hour]);
                String minSet = (pickenMinValue[min]);
                mPresenter.setReminderTime(hourSet, minSet);
                popupwindow.dismiss();
            }
        });
        // Displayed values are replaced before the selection is set, so hour and minute index into
        // the new 24- and 60-entry lists.
        pickerHourSet.refreshByNewDisplayedValues(pickenHourValue);
        pickerMinSet.refreshByNewDisplayedValues(pickenMinValue);

        pickerHourSet.setValue(hour);
        pickerMinSet.setValue(minute);

    }

    @Override
    public void showBleReminderType(int reminderType) {

    }

    @Override
    public void showTvSnooze(String snooze) {

    }

    @Override
    public void hideSoftInput() {

    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
    }


    /**
     * Forwards each resume to the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    /**
     * The UET presenter calls this from its constructor.
     */
    @Override
    public void setPresenter(AddRemindersContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void hideRemindBleType() {

    }

    @Override
    public void hideRemindType() {
    }

    /**
     * Only the time label and the seven day labels have listeners here; any other id falls to
     * default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wdb_reminder_add_time:
                mPresenter.setPickenValue();
                break;
            case R.id.tv_wdb_reminder_add_repeat_mon:
                // Each day case follows one pattern: send the opposite of the current flag to the
                // presenter as 1 or 0, switch the background to match, then flip the local flag.
                // E.g. with Monday unselected, the presenter gets 1, the label shows select, and
                // isRepeatMon becomes true.
                if (isRepeatMon) {
                    mPresenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                // Flipped only after the branch above, because that branch must read the old
                // value.
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_wdb_reminder_add_repeat_tue:
                if (isRepeatTue) {
                    mPresenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_wdb_reminder_add_repeat_wed:
                if (isRepeatWed) {
                    mPresenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_wdb_reminder_add_repeat_thu:
                if (isRepeatThu) {
                    mPresenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_wdb_reminder_add_repeat_fri:
                if (isRepeatFri) {
                    mPresenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_wdb_reminder_add_repeat_sat:
                if (isRepeatSat) {
                    mPresenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;
            case R.id.tv_wdb_reminder_add_repeat_sun:
                if (isRepeatSun) {
                    mPresenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                // Same toggle for Sunday, whose flag is the first character of the saved repeat
                // string.
                isRepeatSun = !isRepeatSun;
                break;
            default:
                break;
        }
    }
}
