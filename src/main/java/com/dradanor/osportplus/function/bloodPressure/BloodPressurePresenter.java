/*
 * Drives the blood-pressure screen for one selected day. currentDate, a "yyyy-MM-dd" string, is
 * the shared state. createStart sets it to today, and setDate, setDatePrevious and setDateNext
 * change it. Each of them then refreshes the header through showDate and reloads the day through
 * getEcgData. getEcgData picks the model query by device type, hands the rows to the view and
 * reduces them to a highest and lowest reading for the summary labels, while forward navigation
 * stops at today.
 */
package com.dradanor.osportplus.function.bloodPressure;

import android.util.Log;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.FitCloudBP;
import data.greendao.bean.ZHECGOffLineEcg;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class BloodPressurePresenter implements BloodPressureContract.Presenter {
    private static final String TAG = "BloodPressurePresenter";
    BloodPressureContract.View mView;
    BloodPressureModel mModel;
    /**
     * This stays empty until createStart or setDate runs, so one of those must come before
     * setDatePrevious or setDateNext.
     */
    private String currentDate = "";

    public BloodPressurePresenter(BloodPressureContract.View mView) {
        this.mView = mView;
        this.mModel = new BloodPressureModel();
    }

    @Override
    public void createStart() {
        currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        setDate(currentDate);
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Scans once, starting from the first element. The highest entry is the one with the largest
     * SBP and the lowest is the one with the smallest DBP. Comparisons are strict, so the earliest
     * of equal values wins: readings 120/80, 135/85 and 118/72 give max 135/85 and min 118/72.
     * Both keys can point to the same record, as with a single reading, and an empty list yields
     * an empty map.
     */
    public HashMap getMaxOrMin(List<ZHECGOffLineEcg> ecgOffLineEcgList) {
        HashMap map = new HashMap();
        if (ecgOffLineEcgList.size() > 0) {
            ZHECGOffLineEcg maxBp = ecgOffLineEcgList.get(0);
            ZHECGOffLineEcg minBp = ecgOffLineEcgList.get(0);
            for (ZHECGOffLineEcg ecgOffLineEcg : ecgOffLineEcgList) {
                if (ecgOffLineEcg.getEcgDBP() < minBp.getEcgDBP())
                    minBp = ecgOffLineEcg;
                if (ecgOffLineEcg.getEcgSBP() > maxBp.getEcgSBP())
                    maxBp = ecgOffLineEcg;

            }
            map.put("maxBp", maxBp);
            map.put("minBp", minBp);
        }
        return map;
    }
    public HashMap getFitCMaxOrMin(List<FitCloudBP> ecgOffLineEcgList) {
        HashMap map = new HashMap();
        if (ecgOffLineEcgList.size() > 0) {
            FitCloudBP maxBp = ecgOffLineEcgList.get(0);
            FitCloudBP minBp = ecgOffLineEcgList.get(0);
            for (FitCloudBP ecgOffLineEcg : ecgOffLineEcgList) {
                if (ecgOffLineEcg.getEcgDBP() > minBp.getEcgDBP())
                    minBp = ecgOffLineEcg;
                if (ecgOffLineEcg.getEcgSBP() < maxBp.getEcgSBP())
                    maxBp = ecgOffLineEcg;

            }
            map.put("maxBp", minBp);
            map.put("minBp", maxBp);
        }
        return map;
    }

    @Override
    public void getEcgData(String data) {
        List<ZHECGOffLineEcg> ecgDataHistory = null;
        if (PreferencesHelper.getInstance().getDeviceType() == 6) {
            ecgDataHistory = mModel.getEcgOffLineDataAsc(data);
        } else if (PreferencesHelper.getInstance().getDeviceType() == 8) {
            ecgDataHistory = mModel.getFitCBPDataAsc(data);
        }

        mView.showData(ecgDataHistory);

        // Null and empty lists both fall to the placeholder labels, so getMaxOrMin is never handed
        // an empty list here.
        if (ecgDataHistory != null && ecgDataHistory.size() > 0) {
            HashMap maxOrMin;
            maxOrMin = getMaxOrMin(ecgDataHistory);
            ZHECGOffLineEcg maxBp = (ZHECGOffLineEcg) maxOrMin.get("maxBp");
            ZHECGOffLineEcg minBp = (ZHECGOffLineEcg) maxOrMin.get("minBp");

            // Readings are shown as SBP/DBP, systolic first.
            mView.showMaxAndMinBp(maxBp.getEcgSBP() + "/" + maxBp.getEcgDBP(), maxBp.getTime(),
                    minBp.getEcgSBP() + "/" + minBp.getEcgDBP(), minBp.getTime());
        } else {
            mView.showMaxAndMinBp("--/--", "--:--:--", "--/--", "--:--:--");
        }
    }

    @Override
    public void dateUpdate() {



    }

    @Override
    public void setDatePrevious() {
        // Stepping back has no lower bound.
        currentDate = Utils.getSubtractDay(currentDate);
        showDate();
        getEcgData(currentDate);
    }

    @Override
    public void setDateNext() {
        // Today is found by string equality with the same "yyyy-MM-dd" pattern. At today the toast
        // is shown and neither the date nor the data changes.
        if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
            Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
            return;
        }
        currentDate = Utils.getAddDay(currentDate);
        showDate();
        getEcgData(currentDate);
    }

    /*
     * 设置顶部日期显示
     * */

    @Override
    public void setDate(String date) {
        // Accepts any string, but showDate and the model query both assume the "yyyy-MM-dd" form.
        currentDate = date;
        showDate();
        getEcgData(currentDate);
    }

    private void showDate() {
        try {
            // The month part "03" becomes index 2 of my_birthday_month, so that array must list
            // months in calendar order.
            String[] split = currentDate.split("-");
            String dateYear = split[0];
            String dateMonth = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(split[1].trim()) - 1];
            String dateDay = split[2];

            //显示周几
            String week = UIUtils.getStringArray(R.array.main_date_week_arr)[DateTools.getWeek(DateTools.parseDate(currentDate)) - 1];
            // The weekday is computed before any label is set, so a ParseException while parsing
            // currentDate skips every update and leaves the previous labels showing.
            mView.showTvDateYear(dateYear);
            mView.showTvDateMonth(dateMonth);
            mView.showTvDateDay(dateDay);
            // For today the first label shows the "today" string and the second the weekday. For
            // other days the weekday moves into the first label and the second is cleared.
            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                mView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                mView.showTvDateWeek(week);
            } else {
                mView.showTvDateToday(week);
                mView.showTvDateWeek("");
            }
        } catch (ParseException e) {
            // Only ParseException is caught here, and it is printed and logged under TAG.
            e.printStackTrace();
            Log.e(TAG, "showDate:   e  " + e.toString());
        }
    }


}
