/* Stand-in for the FitCloud (htsmart wristband2) SDK's sync-data parser: turns the simulated watch's records of one kind into the SDK's data beans. */
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.EcgData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.RespiratoryRateData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import watch.sim.SimulatedWatch.Record;

public final class SyncDataParser {
    private SyncDataParser() {
    }

    public static List<StepData> parserStepData(List<Record> datas, WristbandConfig config) {
        List<StepData> l = new ArrayList<>();
        for (Record r : datas) l.add(new StepData(r.time.getTime(), r.getInt("steps")));
        return l;
    }

    public static List<HeartRateData> parserHeartRateData(List<Record> datas) {
        List<HeartRateData> l = new ArrayList<>();
        for (Record r : datas) l.add(new HeartRateData(r.time.getTime(), r.getInt("bpm")));
        return l;
    }

    public static List<OxygenData> parserOxygenData(List<Record> datas) {
        List<OxygenData> l = new ArrayList<>();
        for (Record r : datas) l.add(new OxygenData(r.time.getTime(), r.getInt("value")));
        return l;
    }

    public static List<BloodPressureData> parserBloodPressureData(List<Record> datas) {
        List<BloodPressureData> l = new ArrayList<>();
        for (Record r : datas) l.add(new BloodPressureData(r.time.getTime(), r.getInt("systolic"), r.getInt("diastolic")));
        return l;
    }

    public static List<RespiratoryRateData> parserRespiratoryRateData(List<Record> datas) {
        List<RespiratoryRateData> l = new ArrayList<>();
        for (Record r : datas) l.add(new RespiratoryRateData(r.time.getTime(), r.getInt("value")));
        return l;
    }

    public static List<TemperatureData> parserTemperatureData(List<Record> datas) {
        List<TemperatureData> l = new ArrayList<>();
        for (Record r : datas) l.add(new TemperatureData(r.time.getTime(), (float) r.getDouble("body"), (float) r.getDouble("wrist")));
        return l;
    }

    /**
     * One SleepData per night, stamped with the day it ends on (segments from noon to noon); each
     * segment ends at its own end time or where the next one starts.
     */
    public static List<SleepData> parserSleepData(List<Record> datas, WristbandConfig config) {
        Map<Long, List<SleepItemData>> nights = new LinkedHashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            Record r = datas.get(i);
            long end = r.end != null ? r.end.getTime() : i + 1 < datas.size() ? datas.get(i + 1).time.getTime() : r.time.getTime();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(r.time.getTime() + 12 * 3600000L);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            int status = "deep".equals(r.getString("state")) ? 1 : "light".equals(r.getString("state")) ? 2 : 3;
            nights.computeIfAbsent(c.getTimeInMillis(), k -> new ArrayList<>()).add(new SleepItemData(r.time.getTime(), end, status));
        }
        List<SleepData> l = new ArrayList<>();
        for (Map.Entry<Long, List<SleepItemData>> e : nights.entrySet()) l.add(new SleepData(e.getKey(), e.getValue()));
        return l;
    }

    /** One SportData per workout, with one SportItem per minute (totals spread evenly, heart rate per minute where recorded). */
    public static List<SportData> parserSportData(List<Record> datas, WristbandConfig config) {
        List<SportData> l = new ArrayList<>();
        for (Record r : datas) {
            int minutes = Math.max(1, r.durationSeconds() / 60);
            List<Double> hr = r.numbers("heartRate");
            List<SportItem> items = new ArrayList<>();
            for (int m = 0; m < minutes; m++) {
                items.add(new SportItem(r.getInt("steps") / minutes, (float) r.getDouble("distance") / minutes,
                        (float) r.getDouble("calories") / minutes, m < hr.size() ? hr.get(m).intValue() : 0));
            }
            l.add(new SportData(r.time.getTime(), r.getInt("type"), r.durationSeconds(), items));
        }
        return l;
    }

    public static EcgData parserEcgData(List<Record> datas) {
        if (datas.isEmpty()) return null;
        Record r = datas.get(0);
        return new EcgData(r.time.getTime(), r.getInt("heartRate"), r.numbers("samples"));
    }

    /** Totals of the step records given (today's), with the last heart rate among them. */
    public static TodayTotalData parserTotalData(List<Record> datas) {
        int steps = 0, hr = 0;
        double distance = 0, calories = 0;
        for (Record r : datas) {
            steps += r.getInt("steps");
            distance += r.getDouble("distance");
            calories += r.getDouble("calories");
            if (r.has("bpm")) hr = r.getInt("bpm");
        }
        return new TodayTotalData(steps, (int) distance, (int) calories, hr);
    }
}
