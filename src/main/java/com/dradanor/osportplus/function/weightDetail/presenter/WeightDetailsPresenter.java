/*
 * Drives the weight chart in one of three modes, week, month or year, selected by timeType.
 * setDateType switches mode and setDateTime steps the held date back or forward. Both then parse
 * that mode's date and call getWeightWeek, getWeightMonth or getWeightYear, which read rows from
 * WeightDetailsModel. Those methods scale weights by the pound-per-kilogram factor when the unit
 * preferences call for it, place each value in a per-point array and hand it to the view's
 * showDistanceChartData. A step past today is refused with a toast.
 */
package com.dradanor.osportplus.function.weightDetail.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weightDetail.model.WeightDetailsModel;
import com.dradanor.osportplus.function.weightDetail.view.WeightDetailsView;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.MyProfile;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 体重详情 Presenter
 * */
public class WeightDetailsPresenter
{
    private static final String TAG = "WeightDetailsPresenter";

    private WeightDetailsView view;
    private WeightDetailsModel model;

    /**
     * One slot per chart point: the days of a week, the days of a month, or the months of a year.
     * A slot with no data stays 0, and the array is rebuilt on each load.
     */
    private float weightCollection[];// 体重数据
    /**
     * Each mode keeps its own date string, split as "year-month-day" by the setWeight*Data
     * helpers, so switching modes returns to the period last shown in that mode.
     */
    private String weekDate;
    private String monthDate;
    private String yearDate;

    private int timeType = 0; // 默认周详情：0     月详情：1     年详情：2

    /**
     * Set to the length of weightCollection before the chart is drawn.
     */
    private int numberOfPoints = 7;

    private final int WEIGTH_KG = 0;
    private final int WEIGTH_LB = 1;

    public WeightDetailsPresenter(WeightDetailsView view)
    {
        this.view = view;
        model = new WeightDetailsModel();

        weekDate = DateTools.currentDate();
        monthDate = DateTools.currentDate();
        yearDate = DateTools.currentDate();

    }

    /**
     * Each row goes to the slot given by DateTools.getWeek of its date minus one, so getWeek must
     * yield 1 to 7 or the write throws. When several rows fall on the same weekday, the last one
     * in query order is kept.
     */
    public void getWeightWeek(int year, int month, int week)
    {
        weightCollection = new float[7];
        numberOfPoints = 7;
        List list = model.getWeightWeekData(year, month, week);

        for (int i = 0; i < list.size(); i++)
        {
            MyProfile profile = (MyProfile) list.get(i);
            try
            {
                double weight = Double.valueOf(profile.getWeight());
                int unitSystemPR = PreferencesHelper.getInstance().getPrUnitSystem();//本地
                int unitSystem = PreferencesHelper.getInstance().getUnitSystem();   // 固件

                // Converts only when the local setting is kg and the firmware setting is lb: the
                // value is multiplied by 2.2046226218488 and rounded to one decimal, e.g. 70
                // becomes 154.3236 and then 154.3.
                if (unitSystemPR == WEIGTH_KG && unitSystem == WEIGTH_LB)
                {
                    weight = Arith.round(weight * (double) 2.2046226218488D, 1);
                }
                weightCollection[DateTools.getWeek(DateTools.parseDate(profile.getDate())) - 1] = (float) weight;
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        view.showDistanceChartData(weightCollection, numberOfPoints);
    }

    //  1 <= month <= 12
    public void getWeightMonth(int year, int month)
    {
        // Sized by DateTools.getMonthLastDay so each day of the month gets one slot.
        numberOfPoints = DateTools.getMonthLastDay(year, month);
        weightCollection = new float[numberOfPoints];
        List list = model.getWeightMonthData(year, month);

        for (int i = 0; i < list.size(); i++)
        {
            MyProfile profile = (MyProfile) list.get(i);

            double weight = Double.valueOf(profile.getWeight());

            int unitSystemPR = PreferencesHelper.getInstance().getPrUnitSystem();//本地
            int unitSystem = PreferencesHelper.getInstance().getUnitSystem();   // 固件

            if (unitSystemPR == WEIGTH_KG && unitSystem == WEIGTH_LB)
            {
                weight = Arith.round(weight * (double) 2.2046226218488D, 1);
            }

            // The day is the third "-" field of the stored date, so a row dated on the 17th lands
            // in slot 16. As in the week view, a later row for the same day replaces an earlier
            // one.
            String[] tempDate = profile.getDate().split("-");
            int day = Integer.valueOf(tempDate[2]);

            weightCollection[day - 1] = (float) weight;

        }

        view.showDistanceChartData(weightCollection, numberOfPoints);
    }

    public void getWeightYear(int year)
    {
        numberOfPoints = 12;
        weightCollection = new float[12];
        List list = model.getWeightYearData(year);

        // For each month, the weights of all matching rows are averaged. A month with
        // no rows stays at 0.
        for (int i = 0; i < weightCollection.length; i++)
        {
            float weight = 0;
            int count = 0;
            for (int j = 0; j < list.size(); j++)
            {
                MyProfile profile = (MyProfile) list.get(j);

                if (profile.getMonth() == i + 1)
                {
                    // Rows are converted the same way as in the week view before being summed,
                    // e.g. two rows of 60 and 62 average to 61.
                    double weightD = Double.valueOf(profile.getWeight());
                    int unitSystemPR = PreferencesHelper.getInstance().getPrUnitSystem();//本地
                    int unitSystem = PreferencesHelper.getInstance().getUnitSystem();   // 固件
                    if (unitSystemPR == WEIGTH_KG && unitSystem == WEIGTH_LB)
                    {
                        weightD = Arith.round(weightD * (double) 2.2046226218488D, 1);
                    }
                    weight += weightD;
                    count++;
                }
            }
            weightCollection[i] = count > 0 ? weight / count : 0;
        }

        view.showDistanceChartData(weightCollection, numberOfPoints);
    }

    /**
     * 設置時間
     *
     * @param type 0：left    1：right
     */
    public boolean setDateTime(int type)
    {
        String tempDate;

        // Steps the current mode's date back for type 0 and forward for any other value. If the
        // new date is after today, nothing changes and true is returned. Otherwise the date and
        // title are updated, the chart is reloaded and false is returned. A timeType outside 0 to
        // 2 does nothing and returns false.
        switch (timeType)
        {
            case 0: // 周

                if (type == 0)
                {
                    tempDate = DateTools.getPreviousWeekStr(weekDate);
                } else
                {
                    tempDate = DateTools.getNextWeekStr(weekDate);
                }
                try
                {
                    if (moreTime(DateTools.parseDate(tempDate)))
                    {
                        return true;
                    }
                    weekDate = tempDate;
                    view.showTitleDate(tempDate, 0);
                } catch (ParseException e)
                {
                    // After a parse failure the held date is left as it was, but the chart below
                    // is still reloaded for that old date.
                    e.printStackTrace();
                }
                setWeightWeekData();
                break;
            case 1: // 月
                if (type == 0)
                {
                    tempDate = DateTools.getPreviousMonthStr(monthDate);
                } else
                {
                    tempDate = DateTools.getNextMonthStr(monthDate);
                }
                try
                {
                    if (moreTime(DateTools.parseDate(tempDate)))
                    {
                        return true;
                    }
                    monthDate = tempDate;
                    view.showTitleDate(tempDate, 1);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                setWeightMonthData();
                break;

            case 2: // 年
                if (type == 0)
                {
                    tempDate = DateTools.getPreviousYearStr(yearDate);
                } else
                {
                    tempDate = DateTools.getNextYearStr(yearDate);
                }
                try
                {
                    if (moreTime(DateTools.parseDate(tempDate)))
                    {
                        return true;
                    }
                    yearDate = tempDate;
                    view.showTitleDate(tempDate, 2);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                setWeightYearData();
                break;
        }
        return false;
    }

    /**
     * Today is parsed back from a "yyyy-MM-dd" string, so the comparison drops the time of day; if
     * that string fails to parse, the date counts as not beyond today.
     */
    private boolean moreTime(Date date)
    {
        try
        {
            if (DateTools.isAfter(date, DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd"))))
            {
                Toast.makeText(UIUtils.getContext(), R.string.activity_sport_details_beyond,
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 切换类型
     * @param timeType 0：周       1：月       2：年
     * @param tempDate 日期
     */
    public void setDateType(int timeType, String tempDate)
    {
        // A null or empty tempDate keeps the mode's previous date. An unknown timeType leaves both
        // the mode and the chart unchanged.
        switch (timeType)
        {
            case 0:
                this.timeType = 0;
                if (!TextUtils.isEmpty(tempDate))
                {
                    weekDate = tempDate;
                }
                view.showTitleDate(weekDate, 0);
                setWeightWeekData();

                break;
            case 1:
                this.timeType = 1;
                if (!TextUtils.isEmpty(tempDate))
                {
                    monthDate = tempDate;
                }
                view.showTitleDate(monthDate, 1);
                setWeightMonthData();
                break;
            case 2:
                this.timeType = 2;
                if (!TextUtils.isEmpty(tempDate))
                {
                    yearDate = tempDate;
                }
                view.showTitleDate(yearDate, 2);
                setWeightYearData();
                break;
        }
    }

    private void setWeightYearData()
    {
        // Only the year field is used; the split relies on the "year-month-day" form of the held
        // date.
        String[] tempDate = yearDate.split("-");
        getWeightYear(Integer.valueOf(tempDate[0]));
    }

    private void setWeightMonthData()
    {
        String[] tempDate = monthDate.split("-");
        getWeightMonth(Integer.valueOf(tempDate[0]), Integer.valueOf(tempDate[1]));
    }

    private void setWeightWeekData()
    {
        String[] tempDate = weekDate.split("-");
        // The week number comes from Utils.getYearToWeek applied to the full date string.
        getWeightWeek(Integer.valueOf(tempDate[0]), Integer.valueOf(tempDate[1]), Utils.getYearToWeek(weekDate));
    }

    public String getWeekDate()
    {
        return weekDate;
    }

    public int getTimeType()
    {
        return timeType;
    }
}
