/*
 * Loads one recorded workout from the local database and feeds the report view. It reads the pace
 * rows and GPS heart-rate rows whose dates fall between the workout's start and end. From them it
 * derives the highest, lowest and average pace and the maximum and average heart rate, and it
 * builds heart-rate axis labels from the user's age. The constructor registers the presenter with
 * its view. setWdbSport must be called before createStart, which runs each step in a fixed order
 * with instance fields carrying results between them.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class WdbSportReportPresenter implements SportReportContract.Presenter {
    private static final String TAG = "SportReportPresenter";
    private SportReportContract.View mSportReportView;
    private PreferencesHelper preferencesHelper;

    private WdbSport mWdbSport = null;

    private String paceBest = "";
    private String paceAverage = "";
    private String hrAverage = "";
    private String hrMaximum = "";

    /**
     * These are the pace bounds that remain when no pace rows exist: the lowest pace stays 20 and
     * the highest stays 0.
     */
    private double paceMinimu = 20;
    private double paceBes = 0;
    private int hrMaximu = 0;

    private boolean isExistPace = true;
    private float[] paceValue;
    private float[] hrValue;
    private int[] labelValue;
    private int labelMin, labelMax;

    private int numberOfPointsPace = 0;
    private int numberOfPointsHR = 0;


    public WdbSportReportPresenter(SportReportContract.View mSportReportView) {
        this.mSportReportView = mSportReportView;
        mSportReportView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // preferencesHelper must be fetched before getHeartRateSectionLabel, which reads the
        // birthday from it. initValue clears the results of any earlier createStart so that a
        // repeat call starts from the defaults.
        preferencesHelper = PreferencesHelper.getInstance();
        initValue();
        getHeartRateSectionLabel();
        getIncrementData();
        showTextViewData();
        showChart();
        setYMaxHeight();
    }


    private void getHeartRateSectionLabel() {

        //计算心率相关数据
        int heartRateMax = (220 - UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd")));

        // Builds ten labels scaled from 220 minus the user's age, with the birthday parsed as
        // yyyy-MM-dd. The first label becomes labelMin and the last becomes labelMax, which bound
        // the heart-rate viewport.
        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            labelValue[i] = (int) (heartRateMax * (Arith.div(i + 1, 10, 1)));

            if (i == 0) {
                labelMin = labelValue[i];
            } else if (i == labelValue.length - 1) {
                labelMax = labelValue[i];
            }
        }
    }


    private void initValue() {
        paceBest = "";
        paceAverage = "";
        hrAverage = "";
        hrMaximum = "";

        paceBes = 0;
        hrMaximu = 0;
        paceMinimu = 20;

        isExistPace = true;

        numberOfPointsPace = 0;
        numberOfPointsHR = 0;
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void setBleSport(BleGPSSport mBleGPSSport) {

    }

    @Override
    public void setSport(Sport mSport) {

    }

    @Override
    public void setSport2503(Sport2503 mSport2503) {

    }

    @Override
    public void setWdbSport(WdbSport mWdbSport) {
        this.mWdbSport = mWdbSport;
    }

    @Override
    public void setAlphaSport(AlphaSport mAlphaSport) {

    }

    @Override
    public int getSportType() {
        return 0;
    }

    private void getIncrementData() {
        // modes 4 and 1 keep no pace values for the chart
        if (mWdbSport.getMode() == 4 || mWdbSport.getMode() == 1) {
            isExistPace = false;
        }

        Date start = mWdbSport.getStartTime();
        Date end = mWdbSport.getEndTime();

        //1. 获取配速 数据
        List<WdbSportPace> listWdbSportPace = DBHelper.getInstance(UIUtils.getContext()).getWdbSportPaceDao().queryBuilder()
                .where(WdbSportPaceDao.Properties.Date.between(start, end)).build().list();
        // Every row is counted as a pace point even when isExistPace is false. In that case
        // paceValue stays all zeros, but every row still feeds the average.
        numberOfPointsPace = listWdbSportPace.size();
        paceValue = new float[listWdbSportPace.size()];
        double dbTotalPace = 0;//计算平均配速

        DecimalFormat myformat = null;
        myformat = Utils.getDecimalFormat("0.00");

        if (listWdbSportPace != null && listWdbSportPace.size() != 0) {
            for (int i = 0; i < listWdbSportPace.size(); i++) {
                double paceTemp = listWdbSportPace.get(i).getPace();

                if (isExistPace) {
                    paceValue[i] = (float) paceTemp;
                    Log.d(TAG, "getIncrementData:  pace  " + paceTemp);
                }
                dbTotalPace += paceTemp;
            }
        }

        //1.1 配速区间
        List<WdbSportPace> listWdbSportPaceThan = DBHelper.getInstance(UIUtils.getContext())
                .getWdbSportPaceDao().queryBuilder()
                .where(WdbSportPaceDao.Properties.Date.between(start, end))
                .orderAsc(WdbSportPaceDao.Properties.Pace)
                .build().list();

        // The second query sorts by pace in ascending order, so its first row gives the lowest
        // pace and its last row the highest, which is reported as best. Example: paces 5.0, 6.0
        // and 7.0 give paceMinimu 5.0, paceBes 7.0 and an average formatted with "0.00" from 18.0
        // / 3.
        if (listWdbSportPaceThan.size() > 0) {
            WdbSportPace paceMin = listWdbSportPaceThan.get(0);
            WdbSportPace paceBest = listWdbSportPaceThan.get(listWdbSportPace.size() - 1);
            paceMinimu = paceMin.getPace();
            paceBes = paceBest.getPace();
            this.paceBest = myformat.format(paceBes);

            this.paceAverage = myformat.format(dbTotalPace / listWdbSportPaceThan.size());
        }
        // 取最大值最小值 和平均值
        //2. 获取心率 数据
        //gps 心率
        List<WdbSportGPS> listWdbSportGPS = DBHelper.getInstance(UIUtils.getContext())
                .getwdbGpsSport().queryBuilder().where(WdbSportGPSDao.Properties.Date.between(start, end)).build().list();
        numberOfPointsHR = listWdbSportGPS.size();

        hrValue = new float[listWdbSportGPS.size()];
        int dbTotalHR = 0;
        int hrCount = 0;
        // When there are no GPS rows, both heart-rate strings stay empty from initValue.
        if (listWdbSportGPS != null && listWdbSportGPS.size() != 0) {
            for (int i = 0; i < listWdbSportGPS.size(); i++) {
                int hrTemp = listWdbSportGPS.get(i).getHeartrate();

                // Readings of zero or below are left out of the maximum and the sum, and they plot
                // as 0. The average divides only by the rows that carry a reading.
                if (hrTemp > 0) {
                    if (i == 0) {
                        hrMaximu = hrTemp;
                    }

                    hrValue[i] = (float) hrTemp;
                    hrMaximu = hrTemp > hrMaximu ? hrTemp : hrMaximu;
                    dbTotalHR += hrTemp;
                    hrCount++;
                }

            }
            // Example: readings 120, 0 and 140 give a maximum of 140 and an average of 260 / 2 =
            // 130. Integer division drops any remainder.
            dbTotalHR = hrCount > 0 ? dbTotalHR / hrCount : 0;

            hrMaximum = hrMaximu + " " + UIUtils.getString(R.string.heart_rate_unit);

            hrAverage = dbTotalHR + " " + UIUtils.getString(R.string.heart_rate_unit);

        }
    }

    private void showTextViewData() {
        // 运动测试结果数据

        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);

        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);
    }

    private void showChart() {
        // This runs before setYMaxHeight, so the viewports are applied to the chart data just set.
        mSportReportView.showPaceChartData(numberOfPointsPace, paceValue);
        mSportReportView.showHRChartData(numberOfPointsHR, hrValue, labelValue);

    }

    private void setYMaxHeight() {
        hrMaximu = hrMaximu + (int) (hrMaximu * 0.3);
        // The heart-rate range runs from labelMin to labelMax. The pace chart gets top = paceBes
        // and bottom = paceMinimu, both truncated to int, and modes without pace leave its
        // viewport untouched.
        mSportReportView.resetHRViewport(numberOfPointsHR, labelMin, labelMax);
        if (isExistPace)
            mSportReportView.resetPaceViewport(numberOfPointsPace, (int) paceBes, (int) paceMinimu);
    }

}
