/*
 * Loads one AlphaSport's pace and heart-rate samples from the greenDAO database, turns them into
 * display strings, chart arrays and axis bounds, and pushes them into the view. The constructor
 * registers itself with the view. setAlphaSport must be called before createStart, which the view
 * triggers from onCreateView. createStart runs in a fixed order: reset the fields, build
 * heart-rate labels from the stored birthday, query and aggregate the samples, then push text,
 * chart data and last the viewports.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.AlphaSportPaceDao;

import java.util.Date;
import java.util.List;

/**
 * 运动报告Presenter
 */

public class AlphaSportReportPresenter implements SportReportContract.Presenter {
    private final static String TAG = "SportReportPresenter";

    private SportReportContract.View mSportReportView;

    private PreferencesHelper preferencesHelper;

    //运动结果
    private AlphaSport mAlphaSport = null;

    private float[] paceValue;//配速
    private float[] hrValue;
    private int[] labelValue;//最左侧心率标签-十个百分比心率
    private int labelMin;//最小标签值
    private int labelMax;//最大标签值

    //显示结果 文本
    private String paceBest = "";//最佳配速
    private String paceAverage = "";//平均配速
    private String hrAverage = "";//平均心率
    private String hrMaximum = "";//最大心率
    private int paceBes = 0;//最佳配速
    private int hrMaximu = 0;//最大心率

    //图表 ----> Y轴的值
    private int paceMinimu = 20;//配速最小值--->因为我们数据存储的时候，都是转负值存储

    private boolean isExistPace = true;//没有配速数值，就不用显示配速地方
    private int numberOfPointsPace = 0;
    private int numberOfPointsHR = 0;

    public AlphaSportReportPresenter(SportReportContract.View SportReportView) {
        mSportReportView = SportReportView;
        mSportReportView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();

        // Resets the aggregates so that a second createStart, for example after the view is
        // recreated, does not keep the old best, maximum and minimum values.
        initValue();

        // Must run before showChart, because showHRChartData indexes labelValue.
        getHeartRateSectionLabel();

        getIncrementData();
        showTextViewData();
        showChart();
        setYMaxHeight();
    }


    @Override
    public void resumeStart() {
    }


    private void getHeartRateSectionLabel() {
        Date dateMon = DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd");
        int age = UtilAlphaCode.getAgeByBirthday(dateMon);
        // Estimates maximum heart rate as 220 minus age; age 30 gives 190, so labels start near 19
        // (labelMin) and end at 190 (labelMax).
        int maxHR = 220 - age;//最大心率
        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            labelValue[i] = (int) (maxHR * Arith.div(i + 1, 10.0, 1));
            if (i == 0) {
                labelMin = labelValue[i];
            } else if (i == labelValue.length - 1) {
                labelMax = labelValue[i];
            }
        }
    }

    private void initValue() {
        paceBest = "";//最佳配速
        paceAverage = "";//平均配速
        hrAverage = "";//平均心率
        hrMaximum = "";//最大心率
        paceBes = 0;//最佳配速
        hrMaximu = 0;//最大心率
        paceMinimu = 20;//配速最小值--->因为我们数据存储的时候，都是转负值存储
        isExistPace = true;//没有配速数值，就不用显示配速地方
        numberOfPointsPace = 0;
        numberOfPointsHR = 0;
    }


    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public void setWdbSport(WdbSport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setAlphaSport(AlphaSport sport) {
        mAlphaSport = sport;
    }

    @Override
    public int getSportType() {
        return 0;
    }

    /**
     * 获取数据，对对象赋值，为显示在界面准备数据
     */
    private void getIncrementData() {
        // Modes 4 and 1 skip all pace handling: paceValue stays all zeros, the pace strings stay
        // empty, and the pace viewport is never reset.
        if (mAlphaSport.getMode() == 4 || mAlphaSport.getMode() == 1) {//这两种模式没有配速
            isExistPace = false;
        }
        Date startTime = mAlphaSport.getStartTime();
        Date endTime = mAlphaSport.getEndTime();

        // Selects every pace row whose Date lies between the sport's start and end times;
        // greenDAO's between includes both ends.
        List<AlphaSportPace> paceList = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportPaceDao()
                .queryBuilder()
                .where(AlphaSportPaceDao.Properties.Date.between(startTime, endTime))
                .build()
                .list();
        paceValue = new float[paceList.size()];
        numberOfPointsPace = paceList.size();
        int paceSum = 0;//配速总和
        if (paceList != null && paceList.size() != 0) {
            for (int j = 0; j < paceList.size(); ++j) {
                int paceTy = paceList.get(j).getPace();
                if (j == 0) {//第一次获取最小值
                    paceBes = paceTy;
                }
                if (isExistPace) {
                    // A zero or over-5000 pace is clamped to 5000 before plotting, averaging and
                    // best-pace checks. A pace of 330 plots as -5.5.
                    if (paceTy == 0 || paceTy > 5000) {//默认值5000
                        paceTy = 5000;
                    }
                    paceValue[j] = -((float) paceTy / 60);
                    // paceMinimu starts at 20, so the first sample always replaces it: -5.5
                    // truncates to -5. After that it keeps the most negative value.
                    paceMinimu = paceMinimu < paceValue[j] ? paceMinimu : (int) (paceValue[j]);
                    //比较最大最小值
                    paceBes = (j == 0 || paceTy < paceBes) ? paceTy : paceBes;
                }
                paceSum += paceTy;
            }
            //总配速 / 总个数 = 平均配速
            int paceAverag = paceSum / paceList.size();

            //数据转换
            if (isExistPace) {
                int paceBes1 = paceBes / 60;
                int paceBes2 = paceBes % 60;
                // Formats seconds as minutes'seconds", zero-padding the seconds: 65 becomes 1'05"
                // and 330 becomes 5'30".
                paceBest = paceBes1 + "'" + (paceBes2 < 10 ? ("0" + paceBes2) : (paceBes2 + "")) + "\"";

                int paceAverag1 = paceAverag / 60;
                int paceAverag2 = paceAverag % 60;
                paceAverage = paceAverag1 + "'" + (paceAverag2 < 10 ? ("0" + paceAverag2) : (paceAverag2 + "")) + "\"";
            }
        }


        List<AlphaSportHR> hrList = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportHRDao()
                .queryBuilder()
                .where(AlphaSportHRDao.Properties.Date.between(startTime, endTime))
                .build()
                .list();
        // Stores each heart rate as-is; unlike pace, no clamping or sign change is applied.
        hrValue = new float[hrList.size()];
        numberOfPointsHR = hrList.size();
        int hrSum = 0;//心率总和
        if (hrList != null && hrList.size() != 0) {
            for (int j = 0; j < hrList.size(); ++j) {
                int hrTy = hrList.get(j).getHeartRate();
                //获取最大值
                if (j == 0) {//第一次获取最大值
                    hrMaximu = hrTy;
                }
                hrValue[j] = hrTy;
                hrMaximu = hrTy > hrMaximu ? hrTy : hrMaximu;
                hrSum += hrTy;
            }
            //总心率 / 总个数 = 平均心率
            int hrAverage2 = hrSum / hrList.size();
            hrMaximum = hrMaximu + " " + UIUtils.getString(R.string.heart_rate_unit);
            hrAverage = hrAverage2 + " " + UIUtils.getString(R.string.heart_rate_unit);
        }
    }

    /**
     * 显示文字数据
     */
    private void showTextViewData() {
        mSportReportView.showTvPaceBest(paceBest);//最佳配速
        mSportReportView.showTvPaceAverage(paceAverage);//平均配速
        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);
    }


    /**
     * 显示图表数据
     */
    private void showChart() {
        mSportReportView.showPaceChartData(numberOfPointsPace, paceValue);
        mSportReportView.showHRChartData(numberOfPointsHR, hrValue, labelValue);
    }

    /**
     * 设置Y板块高度
     */
    private void setYMaxHeight() {
        hrMaximu += (int) (hrMaximu * 0.3);
        // The heart-rate Y range comes from the age-based labels, not from the recorded samples.
        mSportReportView.resetHRViewport(numberOfPointsHR, labelMin, labelMax);

        if (isExistPace) {
            // Forces the value negative and then pushes it 30% further down: -5 becomes -5 +
            // -(int)1.5 = -6, and an untouched 20 becomes -26. The pace chart then spans from that
            // value up to 2.
            paceMinimu = -Math.abs(paceMinimu);
            paceMinimu += -(int) (Math.abs(paceMinimu) * 0.3);//数值为负值，所以我们一直是加，往负值走，也就意味着的Y数值缩减
            mSportReportView.resetPaceViewport(numberOfPointsPace, 2, paceMinimu);
        }
    }
}
