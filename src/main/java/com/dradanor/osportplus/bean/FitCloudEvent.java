/*
 * Event carrying a single int data state, which stays 0 when built with the no-argument
 * constructor.
 */
package com.dradanor.osportplus.bean;

/**
 * fitcloud 飞思脉冲
 */
public class FitCloudEvent {

    private int DataState ;


    public FitCloudEvent() {

    }

    public int getDataState() {
        return DataState;
    }

    public void setDataState(int dataState) {
        DataState = dataState;
    }

    public FitCloudEvent(int dataState) {
        DataState = dataState;
    }
}
