/*
 * Stand-in for the FitCloud (htsmart wristband2) SDK's raw sync packet: one record kind from the
 * simulated watch. Types: 1 steps, 2 sleep, 3 heart rate, 4 blood oxygen, 5 blood pressure,
 * 7 ECG, 16 workouts, 17 temperature, -1 today's totals.
 */
package com.htsmart.wristband2.bean;

import java.util.List;

import watch.sim.SimulatedWatch;

public class SyncDataRaw {
    private final int dataType;
    private final List<SimulatedWatch.Record> datas;
    private final WristbandConfig config;

    public SyncDataRaw(int dataType, List<SimulatedWatch.Record> datas, WristbandConfig config) {
        this.dataType = dataType;
        this.datas = datas;
        this.config = config;
    }

    public int getDataType() { return dataType; }
    public List<SimulatedWatch.Record> getDatas() { return datas; }
    public WristbandConfig getConfig() { return config; }
}
