/*
 * Shows and edits a reminder's weekly repeat days and time on the fragment_crrepa_add_reminders
 * screen, as the view side of AddRemindersContract. The presenter pushes state in through
 * showReminderDays, showReminderTime and showTvTime. Taps on the seven day labels and on the time
 * label go to onViewClicked, which flips a local flag, sends the new 0 or 1 to the presenter and
 * swaps the label background. The time picker arrives through showTimeSetPPW as a bottom popup
 * whose OK button returns the chosen hour and minute strings to the presenter. setPresenter must
 * run before onCreateView, since onCreateView and onResume call the presenter directly.
 */
package com.dradanor.osportplus.function.addreminders.crrepaRemind;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.addreminders.AddRemindersContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;
import com.dradanor.osportplus.view.ThemeTextView;

public class CRREPAAddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Root of the inflated layout, also used as the anchor view when the time popup is shown.
     */
    private View addReminderView;
    private NumberPickerView pickerHourSet, pickerMinSet, pickerAfterSet;
    /**
     * The seven day flags mirror which labels are highlighted; showReminderDays writes them all
     * and onViewClicked flips one, and each decides whether the next tap sends 0 or 1.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    private AddRemindersContract.Presenter mPresenter;
    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them, after which the bound
     * label fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_zh_reminder_add_repeat_mon)
    ThemeTextView tvZhReminderAddRepeatMon;
    @BindView(R.id.tv_zh_reminder_add_repeat_tue)
    ThemeTextView tvZhReminderAddRepeatTue;
    @BindView(R.id.tv_zh_reminder_add_repeat_wed)
    ThemeTextView tvZhReminderAddRepeatWed;
    @BindView(R.id.tv_zh_reminder_add_repeat_thu)
    ThemeTextView tvZhReminderAddRepeatThu;
    @BindView(R.id.tv_zh_reminder_add_repeat_fri)
    ThemeTextView tvZhReminderAddRepeatFri;
    @BindView(R.id.tv_zh_reminder_add_repeat_sat)
    ThemeTextView tvZhReminderAddRepeatSat;
    @BindView(R.id.tv_zh_reminder_add_repeat_sun)
    ThemeTextView tvZhReminderAddRepeatSun;
    @BindView(R.id.tv_zh_reminder_add_time)
    ThemeTextView tvZhReminderAddTime;
    private TextView tvUnit;
    /**
     * Only the most recent time popup, kept so onDestroyView can close it if it is still open.
     */
    private PopupWindow timePopupWindow;

    public CRREPAAddRemindersFragment() {
        // Required empty public constructor
    }


    /**
     * The two strings travel in the arguments Bundle, which the framework keeps across fragment
     * re-creation, and onCreate reads them back.
     */
    public static CRREPAAddRemindersFragment newInstance(String param1, String param2) {
        CRREPAAddRemindersFragment fragment = new CRREPAAddRemindersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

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
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        addReminderView = inflater.inflate(R.layout.fragment_crrepa_add_reminders, container, false);
        // Binding must come before createStart, because presenter callbacks such as
        // showReminderDays write straight into the bound labels.
        unbinder = ButterKnife.bind(this, addReminderView);
        initView(addReminderView);
        // mPresenter must already be set through setPresenter, or this call throws
        // NullPointerException.
        mPresenter.createStart();
        return addReminderView;
    }


    private void initView(View addReminderView) {


    }


    @Override
    public void showReminderType(int setType) {

    }

    /**
     * The string is read Sunday first, one character per day: "0111110" selects Monday through
     * Friday and leaves Sunday and Saturday off. Any character other than '1' counts as off. It
     * needs at least seven characters, or substring throws StringIndexOutOfBoundsException.
     */
    @Override
    public void showReminderDays(String repeatDays) {
        isRepeatSun = repeatDays.substring(0, 1).equals("1");
        isRepeatMon = repeatDays.substring(1, 2).equals("1");
        isRepeatTue = repeatDays.substring(2, 3).equals("1");
        isRepeatWed = repeatDays.substring(3, 4).equals("1");
        isRepeatThu = repeatDays.substring(4, 5).equals("1");
        isRepeatFri = repeatDays.substring(5, 6).equals("1");
        // Only the seventh character is read for Saturday; any characters after it are ignored.
        isRepeatSat = repeatDays.substring(6, 7).equals("1");

        // Both branches set a background, so a highlight left by an earlier call or tap is always
        // replaced to match the new flag.
        if (isRepeatSun)
            tvZhReminderAddRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatMon)
            tvZhReminderAddRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatTue)
            tvZhReminderAddRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatWed)
            tvZhReminderAddRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatThu)
            tvZhReminderAddRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatFri)
            tvZhReminderAddRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);

        if (isRepeatSat)
            tvZhReminderAddRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
        else
            tvZhReminderAddRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
    }

    @Override
    public void showBleReminderType(int setType) {

    }

    @Override
    public void showReminderTime(String reminderTime) {
        // Writes the same label as showTvTime does.
        tvZhReminderAddTime.setText(reminderTime);
    }

    @Override
    public void hideSoftInput() {

    }

    @Override
    public void hideRemindBleType() {

    }

    @Override
    public void hideRemindType() {

    }

    @Override
    public void showTvSnooze(String snoozeTime) {

    }

    /**
     * hourValue and minValue are positions in the two arrays, not clock values. The OK handler
     * uses the picker's current value as an array index, so that value must stay within 0 to
     * length minus one. With an hour array "00" to "23" and hourValue 8, the picker shows "08",
     * and OK sends "08".
     */
    @Override
    public void showTimeSetPPW(final String[] pickenHourValue,
                               final String[] pickenMinValue, int hourValue,
                               int minValue) {

        View view = UIUtils.inflate(R.layout.popupwindow_add_reminder);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_min);
        Button bt_reminder_cancel = (Button) view.findViewById(R.id.bt_ppw_add_reminder_cancel);
        Button bt_reminder_ok = (Button) view.findViewById(R.id.bt_ppw_add_reminder_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);


        // Full width and content height, so the popup spans the screen along the bottom edge.
        final PopupWindow popupwindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup that is also outside-touchable is dismissed when the user touches
        // outside it, just as Cancel does.
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(addReminderView, Gravity.BOTTOM, 0, 0);
        // Each call replaces this reference, so only the newest popup is closed by onDestroyView.
        timePopupWindow = popupwindow;


        bt_reminder_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupwindow.dismiss();

            }
        });

        bt_reminder_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns the two picker positions back into display strings and passes those
                // strings, not the indexes, to the presenter before closing the popup.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMinSet.getValue();

                String hourStr = pickenHourValue[hourPosition];
                String minStr = pickenMinValue[minPosition];

                mPresenter.setReminderTime(hourStr, minStr);

                popupwindow.dismiss();

            }
        });

        // The lists are loaded before the positions are set, so setValue indexes the new lists.
        pickerHourSet.refreshByNewDisplayedValues(pickenHourValue);
        pickerMinSet.refreshByNewDisplayedValues(pickenMinValue);

        pickerHourSet.setValue(hourValue);
        pickerMinSet.setValue(minValue);

    }


    @Override
    public void showSnoozeSetPPW(String[] stepTimeValue, int stepTimePosition) {

    }

    @Override
    public void showTvTime(String reminderTime) {
        tvZhReminderAddTime.setText(reminderTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter can refresh the screen each time it comes back
        // into view.
        mPresenter.resumeStart();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void setPresenter(AddRemindersContract.Presenter mPresenter) {

        this.mPresenter = mPresenter;
    }

    /**
     * The popup is dismissed because its anchor view is being destroyed. After unbind, the label
     * fields are null until the next onCreateView, so presenter callbacks that touch labels must
     * not arrive in between.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timePopupWindow != null && timePopupWindow.isShowing()) {
            timePopupWindow.dismiss();
        }
        timePopupWindow = null;
        unbinder.unbind();
    }

    /**
     * For a day label, the presenter gets the new state before the flag flips. If isRepeatMon is
     * false, setRepeatMon(1) is sent, the select background is set and the flag becomes true. A
     * second tap sends 0 and restores unselect. The time label only calls setPickenValue and
     * leaves opening any picker to the presenter.
     */
    @OnClick({R.id.tv_zh_reminder_add_repeat_sun, R.id.tv_zh_reminder_add_repeat_mon, R.id.tv_zh_reminder_add_repeat_tue, R.id.tv_zh_reminder_add_repeat_wed, R.id.tv_zh_reminder_add_repeat_thu, R.id.tv_zh_reminder_add_repeat_fri, R.id.tv_zh_reminder_add_repeat_sat, R.id.tv_zh_reminder_add_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zh_reminder_add_repeat_sun:
                if (isRepeatSun) {
                    mPresenter.setRepeatSun(0);
                    tvZhReminderAddRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvZhReminderAddRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = !isRepeatSun;
                break;
            case R.id.tv_zh_reminder_add_repeat_mon:
                if (isRepeatMon) {
                    mPresenter.setRepeatMon(0);
                    tvZhReminderAddRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvZhReminderAddRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_zh_reminder_add_repeat_tue:
                if (isRepeatTue) {
                    mPresenter.setRepeatTue(0);
                    tvZhReminderAddRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvZhReminderAddRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_zh_reminder_add_repeat_wed:
                if (isRepeatWed) {
                    mPresenter.setRepeatWed(0);
                    tvZhReminderAddRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvZhReminderAddRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_zh_reminder_add_repeat_thu:
                if (isRepeatThu) {
                    mPresenter.setRepeatThu(0);
                    tvZhReminderAddRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvZhReminderAddRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_zh_reminder_add_repeat_fri:
                if (isRepeatFri) {
                    mPresenter.setRepeatFri(0);
                    tvZhReminderAddRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvZhReminderAddRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_zh_reminder_add_repeat_sat:
                if (isRepeatSat) {
                    mPresenter.setRepeatSat(0);
                    tvZhReminderAddRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvZhReminderAddRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;
            case R.id.tv_zh_reminder_add_time:
                mPresenter.setPickenValue();
                break;
        }
    }
}
