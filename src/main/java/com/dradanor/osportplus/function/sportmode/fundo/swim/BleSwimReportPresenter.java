/*
 * Turns one stored swim record into three charts and their summary texts, and pushes them to a
 * details view. The constructor registers the presenter with its view. setBleSwim must be called
 * before createStart, because the chart builders read mBleSwim directly. createStart then runs the
 * pace, stroke and swolf builders in that order, and each builder parses fields of the record and
 * hands the values and labels to the view. The time-axis labels come from the record's date-time
 * minus its swim duration, split evenly across the points.
 */
package com.dradanor.osportplus.function.sportmode.fundo.swim;

import android.net.Uri;
import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BleSwimReportPresenter implements SwimDetailsContract.Presenter {
    private BleSwim mBleSwim;
    private SwimDetailsContract.View mSwimDetailsView;
    private String distance = "";
    private String time = "";
    private String calorie = "";
    private String pace  = "";
    private String step = "";
    private String heartrate = "";
    private String cadence = "";
    private String paceSuffix = "";


    public BleSwimReportPresenter(SwimDetailsContract.View rateView) {
        mSwimDetailsView = rateView;
        mSwimDetailsView.setPresenter(this);
    }

    /**
     * Log tag used by the chart builders' debug output.
     */
    private static final String TAG = "BleSportDetailsPresente";


    @Override
    public void createStart() {
        initChartPace(mBleSwim);
        initChartStroke(mBleSwim);
        initChartSwolf(mBleSwim);
    }

    private void initChartPace(BleSwim bleSwim) {
        // Integer division by 60 truncates, so a stored value of 150 gives 2. The chart and the
        // summary both show these truncated numbers.
        int maxPace = bleSwim.getSwimMaxPace()/60;
        int minPace = bleSwim.getSwimMinPace()/60;
        int avgPace = bleSwim.getSwimAvgPace()/60;

        Log.d(TAG, "initChartPace:  配速  " +
                "\n   maxPace" + maxPace + "\t minPace"+minPace+"\t avgPace"+avgPace);
        int count = 3;
        float[] values = new float[count];
        // The three points are plotted in the order min, average, max, not in time order, although
        // their labels are times.
        values[0] = minPace;
        values[1] = avgPace;
        values[2] = maxPace;
        String[] names = new String[count];
        Long timestamp = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = formatter.parse(bleSwim.getDateTime());
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The record time marks the end of the swim; labels start at end minus duration
        Long sportStartTime = timestamp/1000 - bleSwim.getSwimTime();
        // Long division spreads the duration over the points. For example, a swim time of 600 with
        // 3 points gives 200, so the labels are start, start+200 and start+400, and the end time
        // itself gets no label.
        Long totalTimeInteval = Long.valueOf(bleSwim.getSwimTime()/count);
        Long timeInteval = sportStartTime;

        for (int i = 0; i < names.length; i++) {
            names[i] = formatter2.format(timeInteval*1000);
            timeInteval += totalTimeInteval;
        }
        mSwimDetailsView.showChartSwimPace(count, values, names);
        mSwimDetailsView.showSwimPace(String.valueOf(maxPace), String.valueOf(avgPace));
    }
    private void initChartStroke(BleSwim bleSwim) {
        Log.d(TAG, "initChartStroke:  \n   游泳姿势数组 "+bleSwim.getSwimPostureList());
        // Each '|'-separated entry contributes one value, so the chart's point count follows the
        // record, while the label array below is fixed at five stroke names.
        String[] ascentArray = bleSwim.getSwimPostureList().split("[|]");
        int count = ascentArray.length ;
        float[] values = new float[count];
        String[] names = {
                UIUtils.getString(R.string.swimming_backstroke),
                UIUtils.getString(R.string.swimming_breaststroke)
                , UIUtils.getString(R.string.swimming_butterfly_stroke)
                , UIUtils.getString(R.string.swimming_freestyle)
                , UIUtils.getString(R.string.swimming_medley_stroke)
        };
        // Entries are "posture:count" pairs separated by '|'
        for (int i = 0; i < ascentArray.length; i++) {
            values[i] = Float.parseFloat(ascentArray[i].split("[:]")[1]);
        }
        // Starts at 0, so the reported maximum is never below 0.
        float maxPosture = 0;
        float avgPosture = 0f;
        for (int i = 0; i < count; i++) {
            if (values[i]> maxPosture){
                maxPosture = values[i];
            }
            avgPosture += values[i];
        }
        // Stroke data is sent through the altitude chart slot of the view, and the summary average
        // is the sum divided by the number of entries.
        mSwimDetailsView.showChartSwimAltitude(ascentArray.length, values, names);
        mSwimDetailsView.showSwimStroke(String.valueOf(maxPosture), String.valueOf(avgPosture/count));
    }
    private void initChartSwolf(BleSwim bleSwim) {
        String swimNumberListJson = bleSwim.getSwimNumberList();
        // A record without a stroke-number list produces no swolf chart and no swolf summary.
        if (swimNumberListJson == null){
            return;
        }
        String[] cadenceArray = bleSwim.getSwimNumberList().split("[|]");
        int count = cadenceArray.length ;
        float[] values = new float[count];
        float totalPosture = 0f;
        String[] ascentArrayposture = bleSwim.getSwimPostureList().split("[|]");
        float[] valuesposture = new float[ascentArrayposture.length];
        float maxPosture = 0;
        for (int i = 0; i < valuesposture.length; i++) {
            valuesposture[i] = Float.parseFloat(ascentArrayposture[i].split("[:]")[1]);
            if (valuesposture[i]> maxPosture){
                maxPosture = valuesposture[i];
            }
            totalPosture += valuesposture[i];
        }
        Log.d(TAG, "initChartSwolf:   "+ bleSwim.getDateTime());
        String[] times = new String[count];
        Long timestamp = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = formatter.parse(bleSwim.getDateTime());
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Long sportStartTime = timestamp/1000 - bleSwim.getSwimTime();
        Long totalTimeInteval = Long.valueOf(
                bleSwim.getSwimTime()/count
        );
        Long timeInteval = sportStartTime;
        for (int i = 0; i < cadenceArray.length; i++) {
            // Each point is a stroke number plus the mean of the posture counts. For example,
            // postures "a:10|b:20" have a mean of 15, so the entry "30" plots as 45.
            values[i] = Float.parseFloat(cadenceArray[i]) + (totalPosture/valuesposture.length);
            times[i] = formatter2.format(timeInteval*1000);
            timeInteval += totalTimeInteval;
        }
        mSwimDetailsView.showChartSwimCadence(count, values, times);
        // The summary shows the record's stored swolf value rather than anything computed from the
        // plotted points.
        mSwimDetailsView.showSwimSwolf(
                String.valueOf(bleSwim.getSwimSwolf())
        );
    }

    /**
     * Does nothing; the report is built only in createStart.
     */
    @Override
    public void resumeStart() {

    }

    /**
     * This and the other sport setters below ignore their argument. Only setBleSwim stores data
     * that this presenter reads.
     */
    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport2503) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setBleSport(BleSport bleSport) {

    }

    @Override
    public void setAlphaSport(AlphaSport bleSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setBleSwim(BleSwim bleSwim) {
        // Replaces the record used by the next createStart; no other field depends on it.
        mBleSwim = bleSwim;
    }

    @Override
    public String startPhotoZoom(Uri uri, int dealWithMobiles) {
        // Always returns null; this presenter does not handle photo cropping.
        return null;
    }

    @Override
    public Uri takePicture() {
        // Always returns null; no picture capture happens here.
        return null;
    }

    private File file;
    @Override
    public void setCustomPortraitView(String url) {

    }
}
