/*
 * Loads heart-rate readings for one day, one week or one month and passes chart data plus maximum,
 * minimum and average labels to the view. The view supplies a date through setCurrentDate and a
 * range through setDateType, and the previous and next steps move currentDate and redraw the
 * header. Every change then reruns getDataTypeAndData, which resets the summary fields, sizes
 * randomNumbersTab for the range, fills it from the source chosen by deviceType, and formats the
 * three labels last. deviceType 3 reads from UETBleService, and every other value queries one
 * greenDAO table filtered by user id, device address and a date key. createStart must run before
 * any reload because it sets preferencesHelper, the zone labels, deviceType and deviceAddress.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.HeartRateChartDay;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.RateOneDayInfo;

import org.greenrobot.greendao.query.QueryBuilder;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.CRREPAHeartRate;
import data.greendao.bean.FitCloudHR;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.ZhEcgHeartRate;
import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.CRREPAHeartRateDao;
import data.greendao.dao.FitCloudHRDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.ZhEcgHeartRateDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * All browsing state lives in fields, so the methods depend on call order. The date keys must
 * match currentDateType before getDataTypeAndData reads them, and the summary fields are cleared
 * and refilled on every load.
 */
public class HRDetailsPresenter implements HRDerailsContract.Presenter {
    private static final String TAG = "HRDetailsPresenter";
    private HRDerailsContract.View hrDerailsView;
    /**
     * Holds the per-slot average heart rate for the week or month chart, one entry per day. It is
     * reallocated with length numberOfPoints on every load, so a slot with no readings stays 0.
     * Day mode allocates it too, but the day chart is drawn from chartArrayList.
     */
    private float[] randomNumbersTab;
    /**
     * Day chart points as minute-of-day and rate pairs. Only getHRDayData rebuilds this list, so
     * in week or month mode it still holds the last day that was loaded.
     */
    private ArrayList<HeartRateChartDay> chartArrayList;


    /**
     * Range codes stored in currentDateType. Any other value matches no switch case, so no data is
     * fetched, the calendar is hidden and the labels show the empty reset strings.
     */
    public static final int DAY_DATA_DETAILS = 0;
    public static final int WEEK_DATA_DETAILS = 1;
    public static final int MONTH_DATA_DETAILS = 2;

    /**
     * Week number, year and month used as query keys in week and month mode. They are re-derived
     * from currentDate whenever it moves and are not read in day mode.
     */
    private int currentDateYear = 0;
    private int currentDateWeek = 0;
    private int currentDateMonth = 0;
    /**
     * Slot count for the current range: 1440 minutes for a day, 7 for a week, or the number of
     * days in the month. getDataTypeAndData sets it before the fetch methods loop over it.
     */
    private int numberOfPoints = 12;
    /**
     * currentDate is the first day of the shown range in yyyy-MM-dd form: the day itself, the week
     * start, or the month's first day. selectDate keeps the day last chosen in day mode, so
     * switching ranges re-anchors on that day instead of on the range start.
     */
    private String currentDate = "";
    private String selectDate = "";
    private int currentDateType = DAY_DATA_DETAILS;

    private Context context = UIUtils.getContext();
    /**
     * Read once when the presenter is built, with "110" as the fallback when no USER_ID is stored.
     * Every database query filters on this value.
     */
    private String mid = PreferencesUtils.getString(UIUtils.getContext(), "USER_ID", "110");
    /**
     * deviceType chooses the data source in each fetch method. deviceAddress is set in createStart
     * and filters rows by their BleMac column.
     */
    private int deviceType = 0;
    private String deviceAddress = "";

    /**
     * Summary values for the loaded range. Zero means no reading yet, which is why the maximum and
     * minimum updates treat 0 as unset.
     */
    private int maximum = 0;
    private int minimum = 0;
    private int average = 0;

    /**
     * Built from the numbers by setDataDisplay. An empty string has no space, so hrCustomString
     * returns it unstyled.
     */
    private String maximumStr = "";
    private String minimumStr = "";
    private String averageStr = "";

    /**
     * Set in getHeartRateSectionLabel as 220 minus the age computed from the stored birthday.
     */
    private int dangerousValue;// 危险值
    /**
     * Ten zone thresholds scaled from dangerousValue. They are passed with every day, week and
     * month chart.
     */
    private int[] labelValue;

    private PreferencesHelper preferencesHelper;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as it is
     * constructed.
     */
    public HRDetailsPresenter(HRDerailsContract.View hrDerailsView) {
        this.hrDerailsView = hrDerailsView;
        hrDerailsView.setPresenter(this);
    }


    /**
     * preferencesHelper must be assigned before getHeartRateSectionLabel reads the birthday from
     * it. Device types 0 and 5 take their address from getDeviceAddressMTK and all others from
     * getDeviceAddress. Both branches load data for the existing currentDateType and differ only
     * in the header layout: UI version 1010 draws the week header, and any other version draws the
     * day header. currentDateType itself is not changed here.
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        getHeartRateSectionLabel();
        deviceType = PreferencesUtils.getInt(UIUtils.getContext(), "device_type");
        if (deviceType == 0 || deviceType == 5) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }


        // Data is fetched before the header text is drawn. The version check changes only which
        // header method runs.
        if (PreferencesHelper.getInstance().getApplicationUiVersion() == 1010) {
            getDataTypeAndData();
            showWeekDate();
        } else {
            getDataTypeAndData();
            showDayDate();
        }
    }

    /**
     * dangerousValue is 220 minus the user's age. Each labelValue[i] is dangerousValue scaled by
     * Arith.div(i + 1, 10, 1) and truncated to int, so the labels rise in ten steps and the last
     * one equals dangerousValue. For example, an age of 30 gives 190, a first label of 19 and a
     * last label of 190.
     */
    private void getHeartRateSectionLabel() {
        dangerousValue = 220 - UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd"));
        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            labelValue[i] = (int) (dangerousValue * (Arith.div(i + 1, 10, 1)));
        }

    }

    /**
     * Does nothing on resume. Data is reloaded only through createStart and the date and range
     * setters.
     */
    @Override
    public void resumeStart() {

    }

    /**
     * Uses today when UtilTools.isNullOrEmpty accepts the input, and otherwise zero-pads it
     * through arrangeDate. The result is copied into selectDate so the day view starts there. No
     * data is loaded here; a later setDateType or createStart call does the load.
     */
    @Override
    public void setCurrentDate(String currentDate) {
        if (UtilTools.isNullOrEmpty(currentDate)) {
            this.currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        } else {
            this.currentDate = arrangeDate(currentDate);
        }
        this.selectDate = this.currentDate;
    }

    /**
     * Each range re-anchors currentDate from selectDate rather than from the current currentDate.
     * After stepping weeks and switching to month, the month is therefore taken from the day last
     * chosen in day mode. Week mode snaps to DateTools.getWeekStartStr and derives the week number
     * and year. Month mode snaps to the month's first day and parses the month and year out of the
     * string. The calendar shows only in day mode, and the data is loaded last, after all keys are
     * set.
     */
    @Override
    public void setDateType(int dateType) {
        currentDateType = dateType;
        switch (dateType) {
            case DAY_DATA_DETAILS:
                currentDate = selectDate;
                hrDerailsView.showDayView();
                showDayDate();
                break;

            case WEEK_DATA_DETAILS:
                currentDate = DateTools.getWeekStartStr(selectDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                // The year is the leading yyyy of currentDate. Together with currentDateWeek it
                // must match the DateYear and DateWeek columns the week queries filter on.
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                hrDerailsView.showWeekView();
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
                currentDate = DateTools.getMonthStartDay(selectDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                hrDerailsView.showMonthView();
                showMonthDate();
                break;
        }
        // This runs after the switch, so an unknown range code hides the calendar as well.
        if (currentDateType == DAY_DATA_DETAILS) {
            hrDerailsView.setCalendarVisibility(View.VISIBLE);
        } else {
            hrDerailsView.setCalendarVisibility(View.GONE);
        }

        getDataTypeAndData();
    }

    /**
     * Steps back one unit in the current range, with no lower bound. Only day mode writes
     * selectDate, so stepping by week or month leaves the chosen day unchanged. The week number,
     * month and year are recomputed after each move because the week and month queries read those
     * keys, not currentDate.
     */
    @Override
    public void setDatePrevious() {
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                currentDate = Utils.getSubtractDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;

            case WEEK_DATA_DETAILS:
                currentDate = DateTools.getPreviousWeekStr(currentDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
                currentDate = DateTools.getPreviousMonthStr(currentDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showMonthDate();
                break;
        }
        getDataTypeAndData();

    }

    /**
     * Refuses to move past the present. Day mode stops when currentDate already equals today. Week
     * mode stops when the next week's start lies after today, and month mode stops when the next
     * month lies after the current month. Each refusal shows a toast and returns before any
     * reload.
     */
    @Override
    public void setDateNext() {
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                    Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
                    return;
                }
                currentDate = Utils.getAddDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;

            case WEEK_DATA_DETAILS:
                try {
                    // The next week's start is compared with today, so the week that contains
                    // today can still be opened.
                    boolean isAfter=DateTools.isAfter(DateTools.parseDate(DateTools.getNextWeekStr(currentDate)), DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd")));
                    if (isAfter) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_week_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    currentDate = DateTools.getNextWeekStr(currentDate);
                    currentDateWeek = Utils.getYearToWeek(currentDate);
                    currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                    showWeekDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case MONTH_DATA_DETAILS:
                try {
                    // Both sides are parsed with the yyyy-MM pattern. DateFormat.parse reads only
                    // the leading year and month, so a full date string still parses and days
                    // never take part in the comparison. The current month therefore stays
                    // reachable.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    Date date1 = sdf.parse(DateTools.getCurDateStr("yyyy-MM"));
                    Date date2 = sdf.parse(DateTools.getNextMonthStr(currentDate));
                    if (date2.after(date1)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_month_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    currentDate = DateTools.getNextMonthStr(currentDate);
                    currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                    currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                    showMonthDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
        }
        // Runs after every branch that did not return, including the parse-failure paths.
        getDataTypeAndData();
    }

    /**
     * Central reload: it resets the summary, sizes the slot array, fills it through the fetch
     * method for the range, hands the result to the view and then writes the labels. The fetch
     * must come before the show call, and setReportView must come last, because both read fields
     * the fetch writes.
     */
    private void getDataTypeAndData() {
        initCurrentDataValue();
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // One slot per minute, 24 * 60 = 1440, matching the minute-of-day values stored in
                // chartArrayList.
                numberOfPoints = 24 * 60;
                randomNumbersTab = new float[numberOfPoints];
                getHRDayData();
                hrDerailsView.showDayHRChartData(numberOfPoints, chartArrayList, labelValue);
                break;
            case WEEK_DATA_DETAILS:
                numberOfPoints = 7;
                randomNumbersTab = new float[numberOfPoints];
                getHRWeekData();
                hrDerailsView.showWeekHRChartData(numberOfPoints, randomNumbersTab, labelValue);
                break;
            case MONTH_DATA_DETAILS:
                // The month length comes from the year and month parsed out of currentDate.
                // setDateType and the month steps keep currentDate on the month's first day.
                numberOfPoints = DateTools.getMonthLastDay(Integer.valueOf(currentDate.split("-")[0]), Integer.valueOf(currentDate.split("-")[1]));
                randomNumbersTab = new float[numberOfPoints];
                getHRMonthData();
                hrDerailsView.showMonthHRChartData(numberOfPoints, randomNumbersTab, labelValue);
                break;
        }
        setReportView();
    }

    /**
     * Labels are styled only after the fetch has set the strings. An empty string is shown as
     * plain text.
     */
    private void setReportView() {
        hrDerailsView.showTvAverage(hrCustomString(averageStr));
        hrDerailsView.showTvMaximum(hrCustomString(maximumStr));
        hrDerailsView.showTvMinimum(hrCustomString(minimumStr));
    }

    /**
     * Zero is the unset marker the maximum and minimum updates rely on, so this reset must come
     * before each fetch.
     */
    private void initCurrentDataValue() {
        maximum = 0;
        minimum = 0;
        average = 0;
        maximumStr = "";
        minimumStr = "";
        averageStr = "";
    }

    /**
     * Fills chartArrayList with minute-of-day points for currentDate and computes the maximum,
     * minimum and average. For deviceType 3 the summary and the detail points both come from
     * UETBleService. Every other type queries its own table for the user, device and date,
     * converts each row's time to minutes and derives the summary from the rows.
     */
    private void getHRDayData() {
        List heartDatas;
        // For this device the summary comes from the service rather than from the points. A null
        // summary leaves the reset zeros, and setDataDisplay runs before the point list is built.
        if (deviceType == 3) {
            RateOneDayInfo rateOneDayInfo = UETBleService.getInstance().queryRateOneDayMainInfo(currentDate);
            if (rateOneDayInfo != null) {
                maximum = rateOneDayInfo.getHighestRate();
                minimum = rateOneDayInfo.getLowestRate();
                average = rateOneDayInfo.getVerageRate();
            }
            setDataDisplay();
            List<RateOneDayInfo> rateOneDayInfoList = UETBleService.getInstance().queryRateOneDayDetailInfo(currentDate);
            chartArrayList = new ArrayList<>();
            for (int i = 0; i < rateOneDayInfoList.size(); i++) {
                RateOneDayInfo rateOneDayInfo1 = rateOneDayInfoList.get(i);
                int time = rateOneDayInfo1.getTime();
                int bmp = rateOneDayInfo1.getRate();
                chartArrayList.add(new HeartRateChartDay(time, bmp));
            }
        } else {
            if (deviceType == 1) {
                // Types 1 and 8 also require History to be true, so only rows with that flag are
                // charted. Type 1 orders by Id, type 6 and the default table order by DateHour,
                // and the others order by DateTime.
                QueryBuilder builder = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder();
                builder.where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.Date.eq(currentDate))
                        .where(BLEHeartRateDao.Properties.History.eq(true))
                        .orderAsc(BLEHeartRateDao.Properties.Id);
                heartDatas = builder.build().list();
            } else if(deviceType == 2){
                QueryBuilder builder = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder();
                builder.where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(AlphaHeartRateDao.Properties.DateTime);
                heartDatas = builder.build().list();

            }else if(deviceType == 4){
                QueryBuilder builder = DBHelper.getInstance(context).getWdbHRDao().queryBuilder();
                builder.where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(WdbHeartRateDao.Properties.DateTime);
                heartDatas = builder.build().list();

            }else if(deviceType == 5){
                QueryBuilder builder = DBHelper.getInstance(context).get2503HrDao().queryBuilder();
                builder.where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.Date.eq(currentDate))
                        .orderAsc(HR2503Dao.Properties.DateTime);
                heartDatas = builder.build().list();

            }else if(deviceType == 6){
                QueryBuilder builder = DBHelper.getInstance(context).getZhEcgHeartRateDao().queryBuilder();
                builder.where(ZhEcgHeartRateDao.Properties.Mid.eq(mid))
                        .where(ZhEcgHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(ZhEcgHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(ZhEcgHeartRateDao.Properties.DateHour);
                heartDatas = builder.build().list();

            }else if(deviceType == 7){
                QueryBuilder builder = DBHelper.getInstance(context).getCRREPAHeartRateDao().queryBuilder();
                builder.where(CRREPAHeartRateDao.Properties.Mid.eq(mid))
                        .where(CRREPAHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(CRREPAHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(CRREPAHeartRateDao.Properties.DateTime);
                heartDatas = builder.build().list();

            }else if(deviceType == 8){
                QueryBuilder builder = DBHelper.getInstance(context).getFitCloudHRDao().queryBuilder();
                builder.where(FitCloudHRDao.Properties.Mid.eq(mid))
                        .where(FitCloudHRDao.Properties.BleMac.eq(deviceAddress))
                        .where(FitCloudHRDao.Properties.Date.eq(currentDate))
                        .where(FitCloudHRDao.Properties.History.eq(true))
                        .orderAsc(FitCloudHRDao.Properties.DateTime);
                heartDatas = builder.build().list();
            }else{
                QueryBuilder builder = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder();
                builder.where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.Date.eq(currentDate))
                        .orderAsc(HeartrateCDao.Properties.DateHour);
                heartDatas = builder.build().list();
            }
            Slog.d("查询心率   " + heartDatas.size());
            chartArrayList = new ArrayList<>();
            // An empty result leaves chartArrayList empty and the summary at 0. The setDataDisplay
            // call below still turns that into 0 followed by the unit.
            if (heartDatas != null && heartDatas.size() != 0) {
                int sum = 0;
                for (int i = 0; i < heartDatas.size(); i++) {
                    int minute = 0;
                    int bmp = 0;
                    if(deviceType == 1){
                        BLEHeartRate bleHeartRate = (BLEHeartRate) heartDatas.get(i);
                        Slog.d("查询心率  " + bleHeartRate.toString());
                        try {
                            // DateTime is split at the first space and then at the colons, giving
                            // hour * 60 + minute; for example, 08:30 gives 510. A string without a
                            // space throws IndexOutOfBoundsException, and that row is skipped.
                            String str = bleHeartRate.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = bleHeartRate.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    } else if(deviceType == 2){
                        AlphaHeartRate dbHeartRate = (AlphaHeartRate) heartDatas.get(i);
                        try {
                            String str = dbHeartRate.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = dbHeartRate.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }else if(deviceType == 4){
                        WdbHeartRate wdbHeartRate = (WdbHeartRate) heartDatas.get(i);
                        try {
                            String str = wdbHeartRate.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = wdbHeartRate.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }else if(deviceType == 5){
                        HR2503 hr2503 = (HR2503) heartDatas.get(i);
                        try {
                            String str = hr2503.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = hr2503.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            Log.d(TAG, "getHRDayData:   e  " + e.getMessage().toString());
                            continue;
                        }
                    }else if(deviceType == 6){
                        ZhEcgHeartRate zhEcgHeartRate = (ZhEcgHeartRate) heartDatas.get(i);
                        try {
                            // Type 6 takes its time from DateHour and its rate from getRecent,
                            // scaled by UI version. Version 1008 multiplies DateHour by 60 and
                            // version 1009 by 5. Any other version leaves minute and bmp at 0, and
                            // a 0 point is still added.
                            if (Utils.getApplicationUIVersion() == 1008) {
                                minute = zhEcgHeartRate.getDateHour() * 60 + 0;
                                bmp = zhEcgHeartRate.getRecent();
                            } else if (Utils.getApplicationUIVersion() == 1009) {
                                minute = 5 * zhEcgHeartRate.getDateHour() +  0;
                                bmp = zhEcgHeartRate.getRecent();
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Log.d(TAG, "getHRDayData:   e  " + e.getMessage().toString());
                            continue;
                        }
                    }else if(deviceType == 7){
                        CRREPAHeartRate dbCRREPAHeartRate = (CRREPAHeartRate) heartDatas.get(i);
                        try {
                            String str = dbCRREPAHeartRate.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = dbCRREPAHeartRate.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }else if(deviceType == 8){
                        FitCloudHR dbFitCloudHR = (FitCloudHR) heartDatas.get(i);
                        try {
                            String str = dbFitCloudHR.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = dbFitCloudHR.getHeartRate();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }else {
                        HeartrateC heartrateC = (HeartrateC) heartDatas.get(i);
                        try {
                            String str = heartrateC.getDateTime();
                            String strTime = str.split(" ")[1];
                            int hour = Integer.valueOf(strTime.split(":")[0]);
                            minute = hour * 60 + Integer.valueOf(strTime.split(":")[1]);
                            bmp = heartrateC.getBmp();
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }


                    Slog.d("心率图表  time " + minute + "   prvtime 0 bmp " + bmp);
                    chartArrayList.add(new HeartRateChartDay(minute, bmp));


                    // The first reading seeds both bounds because they start at 0. For example,
                    // readings 72, 65 and 80 give maximum 80, minimum 65 and sum 217.
                    sum = sum + bmp;
                    maximum = (maximum == 0 || (bmp >= maximum)) ? bmp : maximum;

                    minimum = (minimum == 0 || bmp <= minimum) ? bmp : minimum;

                }
                // Integer division truncates the mean, so it can fall below the minimum, and this
                // branch then raises it to the minimum; for example, readings 60 and 61 give sum 121,
                // average 60, minimum 60, so the branch is not taken.
                average = sum / heartDatas.size();
                if (average < minimum) { //最小心率
                    average = minimum;
                }
                // Points are sorted with HeartRateChartDay's own ordering after the summary is
                // done, because the loop added them in query order.
                Collections.sort(chartArrayList);
                for (HeartRateChartDay heartRateChartDay : chartArrayList) {
                    Slog.d("心率图表   " + heartRateChartDay.toString());
                }
            }
            // Runs for empty results too, so the labels show the values from this call.
            setDataDisplay();
        }

    }

    /**
     * Joins each number and the unit with a single space. hrCustomString splits on the first space
     * to enlarge the number, so the separator has to stay.
     */
    private void setDataDisplay() {
        averageStr = average + " " + UIUtils.getString(R.string.heart_rate_unit);
        maximumStr = maximum + " " + UIUtils.getString(R.string.heart_rate_unit);
        minimumStr = minimum + " " + UIUtils.getString(R.string.heart_rate_unit);
    }

    /**
     * Builds seven daily averages starting at currentDate, the week start, and an overall average
     * of the days that have data. Rows are selected by week number and year, then assigned to days
     * by comparing getDate with the day string being filled.
     */
    private void getHRWeekData() {
        List heartDatas;
        if (deviceType == 3) {
            // Type 3 is read day by day from the service over numberOfPoints days, starting at
            // currentDate.
            setUETRateDataDisplay();
        } else {
            // Only type 1 adds the History filter here. No week query orders its rows, and that is
            // harmless because rows are grouped by date string.
            if (deviceType == 1) {
                QueryBuilder builder = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder();
                builder.where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(BLEHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .where(BLEHeartRateDao.Properties.History.eq(true))
                        .orderDesc(BLEHeartRateDao.Properties.DateTime);
                heartDatas = builder.build().list();
            } else if(deviceType == 2){
                QueryBuilder builder = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder();
                builder.where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(AlphaHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 4){
                QueryBuilder builder = DBHelper.getInstance(context).getWdbHRDao().queryBuilder();
                builder.where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(WdbHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 5){
                QueryBuilder builder = DBHelper.getInstance(context).get2503HrDao().queryBuilder();
                builder.where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.DateWeek.eq(currentDateWeek))
                        .where(HR2503Dao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 6){
                QueryBuilder builder = DBHelper.getInstance(context).getZhEcgHeartRateDao().queryBuilder();
                builder.where(ZhEcgHeartRateDao.Properties.Mid.eq(mid))
                        .where(ZhEcgHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(ZhEcgHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(ZhEcgHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();

            }else if(deviceType == 7){
                QueryBuilder builder = DBHelper.getInstance(context).getCRREPAHeartRateDao().queryBuilder();
                builder.where(CRREPAHeartRateDao.Properties.Mid.eq(mid))
                        .where(CRREPAHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(CRREPAHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(CRREPAHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 8){
                QueryBuilder builder = DBHelper.getInstance(context).getFitCloudHRDao().queryBuilder();
                builder.where(FitCloudHRDao.Properties.Mid.eq(mid))
                        .where(FitCloudHRDao.Properties.BleMac.eq(deviceAddress))
                        .where(FitCloudHRDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(FitCloudHRDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else{
                QueryBuilder builder = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder();
                builder.where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(HeartrateCDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }
            // With no rows the slots keep the 0 they got at allocation, and the labels show zeros.
            if (heartDatas == null || heartDatas.size() == 0) {
                setDataDisplay();
                return;
            }

            String lastDate = currentDate;
            int allValue = 0;
            // Each of the seven passes rescans every row, so the work is seven times the row
            // count. A row is summed only when its date equals the day being built. Maximum and
            // minimum are updated on every pass over all rows, which gives the same result as one
            // pass because repeated values do not change them.
            for (int i = 0; i < numberOfPoints; i++) {
                int oneDayAll = 0;
                int dayCount = 0;
                for (int j = 0; j < heartDatas.size(); j++) {
                    String day = "";
                    int bmp = 0;
                    if(deviceType == 1){
                        BLEHeartRate heartRate = (BLEHeartRate) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getHeartRate();
                    } else if(deviceType == 2){
                        AlphaHeartRate heartRate = (AlphaHeartRate) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getHeartRate();
                    }else if(deviceType == 4){
                        WdbHeartRate heartRate = (WdbHeartRate) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getHeartRate();
                    }else if(deviceType == 5){
                        HR2503 heartRate = (HR2503) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getHeartRate();
                    }else if(deviceType == 6){
                        ZhEcgHeartRate heartRate = (ZhEcgHeartRate) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getRecent();
                    }else if(deviceType == 7){
                        CRREPAHeartRate heartRate = (CRREPAHeartRate) heartDatas.get(j);
                        day = heartRate.getDate();
                        bmp = heartRate.getHeartRate();
                    }else if(deviceType == 8){
                        FitCloudHR fitCloudHR = (FitCloudHR) heartDatas.get(j);
                        day = fitCloudHR.getDate();
                        bmp = fitCloudHR.getHeartRate();
                    }else {
                        HeartrateC heartrateC = (HeartrateC) heartDatas.get(j);
                        day = heartrateC.getDate();
                        bmp = heartrateC.getBmp();
                    }


                    if (lastDate.equals(day)) {
                        oneDayAll = oneDayAll + bmp;
                        dayCount++;
                    }
                    maximum = (maximum == 0 || (bmp >= maximum)) ? bmp : maximum;
                    minimum = (minimum == 0 || bmp <= minimum) ? bmp : minimum;

                }
                allValue = allValue + oneDayAll;
                // Integer division per day; for example, readings 70, 75 and 81 on one day give
                // 226 / 3 = 75.
                randomNumbersTab[i] = (dayCount == 0 ? 0 : (oneDayAll / dayCount));

                // Slot i holds the day that is i days after currentDate, so currentDate must be
                // the week's first day for the slots to line up with the chart.
                lastDate = Utils.getAddDay(lastDate);
            }
            // The week average is the mean of the non-zero daily averages, not of all readings.
            // For example, daily values 70, 0 and 80 give (70 + 80) / 2 = 75. The v == 0 check
            // avoids dividing by idx when every day is empty. allValue is only logged.
            int v = 0;
            int idx = 0;
            for (float f : randomNumbersTab) {
                if (f <= 0) {
                    continue;
                }
                idx++;
                v = (int) (v + f);
                Slog.d("显示周平均心率  v  " + f);
            }
            average = (v == 0 ? 0 : (v / idx));
            Slog.d("显示周平均心率  totalWeekHR  " + allValue);
            Slog.d("显示周平均心率  list.size()  " + heartDatas.size());
            Slog.d("显示周平均心率  avg  " + average);

            setDataDisplay();
        }

    }

    /**
     * Follows the same pattern as the week, but rows are selected by month and year and grouped by
     * getDateDay, so slot i holds the mean of the rows whose day of month is i + 1. Only type 1
     * adds the History filter.
     */
    private void getHRMonthData() {
        List heartDatas;
        if (deviceType == 3) {
            setUETRateDataDisplay();
        } else {
            if (deviceType == 1) {
                QueryBuilder builder = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder();
                builder.where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(BLEHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .where(BLEHeartRateDao.Properties.History.eq(true));
                heartDatas = builder.build().list();
            } else if(deviceType == 2){
                QueryBuilder builder = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder();
                builder.where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(AlphaHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 4){
                QueryBuilder builder = DBHelper.getInstance(context).getWdbHRDao().queryBuilder();
                builder.where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(WdbHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 5){
                QueryBuilder builder = DBHelper.getInstance(context).get2503HrDao().queryBuilder();
                builder.where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.DateMonth.eq(currentDateMonth))
                        .where(HR2503Dao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 6){
                QueryBuilder builder = DBHelper.getInstance(context).getZhEcgHeartRateDao().queryBuilder();
                builder.where(ZhEcgHeartRateDao.Properties.Mid.eq(mid))
                        .where(ZhEcgHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(ZhEcgHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(ZhEcgHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 7){
                QueryBuilder builder = DBHelper.getInstance(context).getCRREPAHeartRateDao().queryBuilder();
                builder.where(CRREPAHeartRateDao.Properties.Mid.eq(mid))
                        .where(CRREPAHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(CRREPAHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(CRREPAHeartRateDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else if(deviceType == 8){
                QueryBuilder builder = DBHelper.getInstance(context).getFitCloudHRDao().queryBuilder();
                builder.where(FitCloudHRDao.Properties.Mid.eq(mid))
                        .where(FitCloudHRDao.Properties.BleMac.eq(deviceAddress))
                        .where(FitCloudHRDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(FitCloudHRDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }else{
                QueryBuilder builder = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder();
                builder.where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(HeartrateCDao.Properties.DateYear.eq(currentDateYear));
                heartDatas = builder.build().list();
            }

            // Unlike the week method, the empty case does not return early; it falls through to
            // the single setDataDisplay below.
            if (heartDatas != null && heartDatas.size() != 0) {
                int totalValue = 0;
                for (int i = 0; i < numberOfPoints; i++) {
                    int bmpDay = 0;
                    int dayCount = 0;
                    for (int j = 0; j < heartDatas.size(); j++) {
                        int day = 0;
                        int bmp = 0;
                        if(deviceType == 1){
                            BLEHeartRate heartRate = (BLEHeartRate) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getHeartRate();
                        } else if(deviceType == 2){
                            AlphaHeartRate heartRate = (AlphaHeartRate) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getHeartRate();
                        }else if(deviceType == 4){
                            WdbHeartRate heartRate = (WdbHeartRate) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getHeartRate();
                        }else if(deviceType == 5){
                            HR2503 heartRate = (HR2503) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getHeartRate();
                        }else if(deviceType == 6){
                            ZhEcgHeartRate heartRate = (ZhEcgHeartRate) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getRecent();
                        }else if(deviceType == 7){
                            CRREPAHeartRate heartRate = (CRREPAHeartRate) heartDatas.get(j);
                            day = heartRate.getDateDay();
                            bmp = heartRate.getHeartRate();
                        }else if(deviceType == 8){
                            FitCloudHR fitCloudHR = (FitCloudHR) heartDatas.get(j);
                            day = fitCloudHR.getDateDay();
                            bmp = fitCloudHR.getHeartRate();
                        }else {
                            HeartrateC heartrateC = (HeartrateC) heartDatas.get(j);
                            day = heartrateC.getDateDay();
                            bmp = heartrateC.getBmp();
                        }

                        if (day == i + 1) {
                            bmpDay = bmpDay + bmp;
                            dayCount++;
                        }
                        maximum = (maximum == 0 || (bmp >= maximum)) ? bmp : maximum;
                        minimum = (minimum == 0 || bmp <= minimum) ? bmp : minimum;
                    }
                    totalValue = totalValue + bmpDay;
                    randomNumbersTab[i] = (dayCount == 0 ? 0 : (bmpDay / dayCount));
                }
                // The month average is taken over all readings, not over the daily means. For
                // example, two readings of 60 on day 1 and one of 90 on day 2 give 210 / 3 = 70,
                // while the daily means are 60 and 90.
                average = totalValue / heartDatas.size();
            }
            setDataDisplay();
        }

    }

    /**
     * Serves the week and month ranges for type 3. It asks UETBleService for each day's summary
     * from currentDate onward and stores each day's average in its slot. The maximum is the
     * highest daily maximum and the minimum the lowest daily minimum. Days without info keep a 0
     * slot and are left out of both lists.
     */
    private void setUETRateDataDisplay() {
        List<Integer> list1 = new ArrayList<>();
        List<Integer> list2 = new ArrayList<>();
        int totalWeekHR = 0;
        String myDateTime = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            RateOneDayInfo rateOneDayInfo = UETBleService.getInstance().queryRateOneDayMainInfo(myDateTime);
            if (rateOneDayInfo != null) {
                list1.add(rateOneDayInfo.getHighestRate());
                list2.add(rateOneDayInfo.getLowestRate());
                totalWeekHR = totalWeekHR + rateOneDayInfo.getVerageRate();
                randomNumbersTab[i] = rateOneDayInfo.getVerageRate();
            }
            myDateTime = Utils.getAddDay(myDateTime);
        }
        // When no day has info, Collections.max throws NoSuchElementException on the empty list.
        // The catch keeps the reset zeros, and the labels are still written.
        try {
            maximum = Collections.max(list1);
            minimum = Collections.min(list2);
            // The sum is divided by the number of days that had info, so missing days are left
            // out; for example, 70 and 80 over a 7-day week give 150 / 2 = 75.
            average = totalWeekHR / list1.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDataDisplay();
    }

    /**
     * Writes the day header: the year, the month name from my_birthday_month indexed by month - 1,
     * and the day. Today shows the today label plus the weekday. Any other day puts the weekday in
     * the today slot and clears the weekday slot. An error before the first write is logged and
     * leaves the header unchanged.
     */
    private void showDayDate() {
        try {
            String[] times = currentDate.split("-");

            String str1 = times[0];
            String str2 = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(times[1].trim()) - 1];
            String str3 = times[2];
            int week = DateTools.getWeek(DateTools.parseDate(currentDate));
            // DateTools.getWeek is used as 1-based here, since week - 1 indexes
            // main_date_week_arr.
            String weekDate = UIUtils.getResources().getStringArray(R.array.main_date_week_arr)[week - 1];

            hrDerailsView.showTvDateYear(str1);
            hrDerailsView.showTvDateMonth(str2);
            hrDerailsView.showTvDateDay(str3);

            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                hrDerailsView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                hrDerailsView.showTvDateWeek(weekDate);

            } else {
                hrDerailsView.showTvDateToday(weekDate);
                hrDerailsView.showTvDateWeek("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Slog.d("日期显示  e  " + e.toString());
        }

    }

    /**
     * Shows the week as startDay-endDay under the start's year and month. The end day comes from
     * DateTools.getWeekEndStr, so a week that crosses a month end shows a smaller end number under
     * the start month.
     */
    private void showWeekDate() {
        String[] times = currentDate.split("-");
        String str1 = times[0];
        String str2 = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(times[1].trim()) - 1];
        String str3 = times[2];

        String str4 = DateTools.getWeekEndStr(currentDate).split("-")[2];
        hrDerailsView.showTvDateYear(str1);
        hrDerailsView.showTvDateMonth(str2);
        hrDerailsView.showTvDateDay(str3 + "-" + str4);
        hrDerailsView.showTvDateToday(UIUtils.getString(R.string.data_details_week));
        hrDerailsView.showTvDateWeek("");
    }

    /**
     * The month header shows the year and month name only, with the day and weekday slots cleared.
     */
    private void showMonthDate() {
        String[] times = currentDate.split("-");

        String str1 = times[0];
        String str2 = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(times[1].trim()) - 1];
        hrDerailsView.showTvDateYear(str1);
        hrDerailsView.showTvDateMonth(str2);
        hrDerailsView.showTvDateDay("");
        hrDerailsView.showTvDateToday(UIUtils.getString(R.string.data_details_month));
        hrDerailsView.showTvDateWeek("");
    }

    /**
     * 心率界面 数据自定义string
     */
    private SpannableString hrCustomString(String str) {
        // The whole text gets progress_hr_color, and only the number before the first space is set
        // to size 22. The true flag makes that size dip-based. Text without a space, such as an
        // empty label, is returned without spans.
        int pos = str.indexOf(" ");
        SpannableString spannableString = new SpannableString(str);
        if (pos == -1) {
            return spannableString;
        }
        spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.progress_hr_color)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(22, true), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Zero-pads a single-digit month or day, so a month of 3 becomes 03. This makes the result
     * match the yyyy-MM-dd strings used as query keys and compared with today. The input must have
     * three dash-separated parts, or indexing times throws.
     */
    private String arrangeDate(String strDate) {
        String[] times = strDate.split("-");
        String year = times[0];
        String month = times[1];
        String day = times[2];
        month = month.length() == 1 ? "0" + month : month;
        day = day.length() == 1 ? "0" + day : day;
        return year + "-" + month + "-" + day;
    }

    /**
     * Returns the start of the shown range. In week or month mode that is the week start or the
     * month's first day, not the chosen day.
     */
    @Override
    public String getCurrentDate() {
        return currentDate;
    }
}
