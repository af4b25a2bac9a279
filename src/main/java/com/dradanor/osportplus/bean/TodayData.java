/*
 * Carries a snapshot of one day's activity: two integer codes that start at -1, a date string,
 * parallel float arrays of values and goals, and one nullable slot for each kind of stored sport
 * record. Objects are filled either by one of the two full constructors or field by field through
 * setters. The class does no validation or computation, so callers decide which record slots are
 * filled and how the codes and arrays line up. The arrays are kept and handed out by reference,
 * never copied.
 */
package com.dradanor.osportplus.bean;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.CRREPASport;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.util.Arrays;

public class TodayData {
    /**
     * Both codes stay at -1 when the no-argument constructor is used and no setter assigns them,
     * so -1 is the value to test for "not set".
     */
    private int todayType = -1;
    private int deviceType = -1;
    private Sport sport;
    private BleSport bleSport;
    private BleGPSSport bleGPSSport;
    private BleSwim bleSwim;
    private AlphaSport alphaSport;
    private WdbSport wdbSport;
    private Sport2503 sport2503;
    private FitCloudSport fitCloudSport;
    private CRREPASport crrepaSport;

    private String todayDate;
    /**
     * Stored exactly as passed in; toString prints them with Arrays.toString, which prints "null"
     * when an array is missing.
     */
    private float[] data;
    private float[] goal;

    public TodayData() {
        super();
    }

    /**
     * Fills every field, including the FitCloudSport and CRREPASport records that the shorter
     * constructor leaves out.
     */
    public TodayData(int todayType, int deviceType, Sport sport, BleSport bleSport, BleGPSSport bleGPSSport,
                     BleSwim bleSwim, AlphaSport alphaSport, WdbSport wdbSport, Sport2503 sport2503, FitCloudSport fitCloudSport,
                     CRREPASport crrepaSport, String todayDate, float[] data, float[] goal) {
        super();
        this.todayType = todayType;
        this.deviceType = deviceType;
        this.sport = sport;
        this.bleSport = bleSport;
        this.bleGPSSport = bleGPSSport;
        this.bleSwim = bleSwim;
        this.alphaSport = alphaSport;
        this.wdbSport = wdbSport;
        this.sport2503 = sport2503;
        this.fitCloudSport = fitCloudSport;
        this.crrepaSport = crrepaSport;
        this.todayDate = todayDate;
        this.data = data;
        this.goal = goal;
    }

    /**
     * Same as the longer constructor but without the FitCloudSport and CRREPASport records, which
     * stay null until setFitCloudSport or setCRREPASport is called.
     */
    public TodayData(int todayType, int deviceType, Sport sport, BleSport bleSport, BleGPSSport bleGPSSport,
                     BleSwim bleSwim, AlphaSport alphaSport, WdbSport wdbSport, Sport2503 sport2503,
                     String todayDate, float[] data, float[] goal) {
        super();
        this.todayType = todayType;
        this.deviceType = deviceType;
        this.sport = sport;
        this.bleSport = bleSport;
        this.bleGPSSport = bleGPSSport;
        this.bleSwim = bleSwim;
        this.alphaSport = alphaSport;
        this.wdbSport = wdbSport;
        this.sport2503 = sport2503;
        this.todayDate = todayDate;
        this.data = data;
        this.goal = goal;
    }

    @Override
    public String toString() {
        // Only the two codes, the date and the two arrays are printed; none of the record objects
        // appear, so objects holding different records can print the same text.
        return "TodayData{" +
                "todayType=" + todayType +
                ", deviceType=" + deviceType +
                ", todayDate='" + todayDate + '\'' +
                ", data=" + Arrays.toString(data) +
                ", goal=" + Arrays.toString(goal) +
                '}';
    }

    public FitCloudSport getFitCloudSport() {
        return fitCloudSport;
    }

    public void setFitCloudSport(FitCloudSport fitCloudSport) {
        this.fitCloudSport = fitCloudSport;
    }

    public WdbSport getWdbSport() {
        return wdbSport;
    }

    public void setWdbSport(WdbSport wdbSport) {
        this.wdbSport = wdbSport;
    }

    public Sport2503 getSport2503() {
        return sport2503;
    }

    public void setSport2503(Sport2503 sport2503) {
        this.sport2503 = sport2503;
    }

    /**
     * The setter spells the name setCRREPASport while the getter is getCrrepaSport; both read and
     * write the same crrepaSport field.
     */
    public void setCRREPASport(CRREPASport crrepaSport) {
        this.crrepaSport = crrepaSport;
    }

    public CRREPASport getCrrepaSport() {
        return crrepaSport;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's data.
     */
    public float[] getData() {
        return data;
    }

    public void setData(float[] data) {
        this.data = data;
    }

    /**
     * Returns the stored goal array itself, not a copy.
     */
    public float[] getGoal() {

        return goal;
    }

    public void setGoal(float[] goal) {
        this.goal = goal;
    }

    public int getTodayType() {
        return todayType;
    }

    public void setTodayType(int todayType) {
        this.todayType = todayType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public BleSport getBleSport() {
        return bleSport;
    }

    public void setBleSport(BleSport bleSport) {
        this.bleSport = bleSport;
    }

    public BleGPSSport getBleGPSSport() {
        return bleGPSSport;
    }

    public void setBleGPSSport(BleGPSSport bleGPSSport) {
        this.bleGPSSport = bleGPSSport;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public AlphaSport getAlphaSport() {
        return alphaSport;
    }

    public void setAlphaSport(AlphaSport alphaSport) {
        this.alphaSport = alphaSport;
    }

    public BleSwim getBleSwim() {
        return bleSwim;
    }

    public void setBleSwim(BleSwim bleSwim) {
        this.bleSwim = bleSwim;
    }
}
