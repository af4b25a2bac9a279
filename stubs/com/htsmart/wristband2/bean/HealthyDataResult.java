/* Stand-in for the FitCloud (htsmart wristband2) SDK's latest-readings bean (0 where the watch has no reading). */
package com.htsmart.wristband2.bean;

import watch.sim.SimulatedWatch;

public class HealthyDataResult {
    private final int heartRate, oxygen, systolicPressure, diastolicPressure;
    private final float temperatureBody, temperatureWrist;

    /**
     * The SDK builds this bean itself; this stub instead fills it from the simulated watch's
     * latest heartRate, spo2, bloodPressure and temperature records.
     */
    public HealthyDataResult(SimulatedWatch w) {
        SimulatedWatch.Record hr = w.latest("heartRate"), o = w.latest("spo2"), bp = w.latest("bloodPressure"), t = w.latest("temperature");
        heartRate = hr == null ? 0 : hr.getInt("bpm");
        oxygen = o == null ? 0 : o.getInt("value");
        systolicPressure = bp == null ? 0 : bp.getInt("systolic");
        diastolicPressure = bp == null ? 0 : bp.getInt("diastolic");
        temperatureBody = t == null ? 0 : (float) t.getDouble("body");
        temperatureWrist = t == null ? 0 : (float) t.getDouble("wrist");
    }

    public int getHeartRate() { return heartRate; }
    public int getOxygen() { return oxygen; }
    public int getSystolicPressure() { return systolicPressure; }
    public int getDiastolicPressure() { return diastolicPressure; }
    public float getTemperatureBody() { return temperatureBody; }
    public float getTemperatureWrist() { return temperatureWrist; }

    @Override
    public String toString() {
        return "HealthyDataResult(hr=" + heartRate + ", oxygen=" + oxygen + ", bp=" + systolicPressure + "/" + diastolicPressure
                + ", body=" + temperatureBody + ", wrist=" + temperatureWrist + ")";
    }
}
