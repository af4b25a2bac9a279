/*
 * Stand-in for the UTE (yc pedometer) SDK's local store of synced data: it answers from the
 * simulated watch's records of the kinds synced so far (WriteCommandToBLE.syncAll*). Dates are
 * "yyyyMMdd" (other separators are ignored).
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import watch.sim.SimulatedWatch;

public class UTESQLOperate {
    private static UTESQLOperate instance;
    static final Set<String> synced = Collections.synchronizedSet(new HashSet<>());

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    private static Date day(String date) {
        String d = date.replaceAll("\\D", "");
        return new Date(java.time.LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)),
                Integer.parseInt(d.substring(6, 8))).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static List<SimulatedWatch.Record> of(String kind, Date from, Date to) {
        return synced.contains(kind) ? SimulatedWatch.get().records(kind, from, to) : Collections.emptyList();
    }

    private static Date next(Date d) {
        return new Date(d.getTime() + 86400000L);
    }

    static StepOneDayAllInfo dayActivity(Date from) {
        int steps = 0, runSteps = 0, runSeconds = 0;
        float dist = 0, cal = 0, runDist = 0, runCal = 0;
        int[] hours = new int[24];
        Calendar c = Calendar.getInstance();
        for (SimulatedWatch.Record r : SimulatedWatch.get().records("steps", from, next(from))) {
            steps += r.getInt("steps");
            dist += r.getDouble("distance") / 1000;
            cal += r.getDouble("calories");
            c.setTime(r.time);
            hours[c.get(Calendar.HOUR_OF_DAY)] += r.getInt("steps");
        }
        for (SimulatedWatch.Record r : SimulatedWatch.get().records("workouts", from, next(from))) {
            runSteps += r.getInt("steps");
            runDist += r.getDouble("distance") / 1000;
            runCal += r.getDouble("calories");
            runSeconds += r.durationSeconds();
        }
        StepOneDayAllInfo info = new StepOneDayAllInfo(steps, dist, cal, Math.min(runSteps, steps), Math.min(runDist, dist), Math.min(runCal, cal), runSeconds);
        for (int h = 0; h < 24; h++) if (hours[h] > 0) info.getStepOneHourArrayInfo().add(new StepOneHourInfo(h, hours[h]));
        return info;
    }

    public StepInfo queryStepInfo(String date) {
        StepOneDayAllInfo a = queryRunWalkInfo(date);
        return a == null ? null : new StepInfo(a.getStep(), a.getDistance(), a.getCalories());
    }

    /** The day's total steps (0 when none were synced). */
    public int queryStepDate(String date) {
        StepOneDayAllInfo a = queryRunWalkInfo(date);
        return a == null ? 0 : a.getStep();
    }

    public StepOneDayAllInfo queryRunWalkInfo(String date) {
        Date d = day(date);
        return of("steps", d, next(d)).isEmpty() ? null : dayActivity(d);
    }

    /** Sleep of the night that ends on date (from noon the day before). */
    public SleepTimeInfo querySleepInfo(String date) {
        Date end = new Date(day(date).getTime() + 12 * 3600000L);
        List<SimulatedWatch.Record> rs = of("sleep", new Date(end.getTime() - 86400000L), end);
        if (rs.isEmpty()) return null;
        int[] m = new int[3];
        for (int i = 0; i < rs.size(); i++) {
            SimulatedWatch.Record r = rs.get(i);
            long stop = r.end != null ? r.end.getTime() : i + 1 < rs.size() ? rs.get(i + 1).time.getTime() : r.time.getTime();
            int k = "deep".equals(r.getString("state")) ? 0 : "light".equals(r.getString("state")) ? 1 : 2;
            m[k] += (int) ((stop - r.time.getTime()) / 60000);
        }
        return new SleepTimeInfo(m[0], m[1], m[2]);
    }

    /** Minutes of sleep of that night (0 when none). */
    public int querySleepDate(String date) {
        SleepTimeInfo s = querySleepInfo(date);
        return s == null ? 0 : s.deep + s.light;
    }

    public RateOneDayInfo queryRateOneDayMainInfo(String date) {
        Date d = day(date);
        List<SimulatedWatch.Record> rs = of("heartRate", d, next(d));
        if (rs.isEmpty()) return null;
        int max = 0, min = Integer.MAX_VALUE, sum = 0;
        for (SimulatedWatch.Record r : rs) {
            max = Math.max(max, r.getInt("bpm"));
            min = Math.min(min, r.getInt("bpm"));
            sum += r.getInt("bpm");
        }
        SimulatedWatch.Record last = rs.get(rs.size() - 1);
        return new RateOneDayInfo(minuteOfDay(last.time), last.getInt("bpm"), max, min, sum / rs.size());
    }

    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String date) {
        Date d = day(date);
        List<RateOneDayInfo> l = new ArrayList<>();
        for (SimulatedWatch.Record r : of("heartRate", d, next(d))) {
            int bpm = r.getInt("bpm");
            l.add(new RateOneDayInfo(minuteOfDay(r.time), bpm, bpm, bpm, bpm));
        }
        return l;
    }

    private static int minuteOfDay(Date t) {
        Calendar c = Calendar.getInstance();
        c.setTime(t);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
