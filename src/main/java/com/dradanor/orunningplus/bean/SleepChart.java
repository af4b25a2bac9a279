/*
 * Pairs a float sleepTimes value with an int sleepStateColor value, both set at construction and
 * changeable through setters.
 */
package com.dradanor.orunningplus.bean;

public class SleepChart {
    private float sleepTimes;
    private int sleepStateColor;

    public SleepChart(float sleepTimes, int sleepStateColor) {
        this.sleepTimes = sleepTimes;
        this.sleepStateColor = sleepStateColor;
    }

    public int getSleepStateColor() {
        return sleepStateColor;
    }

    public float getSleepTimes() {
        return sleepTimes;
    }

    public void setSleepStateColor(int sleepStateColor) {
        this.sleepStateColor = sleepStateColor;
    }

    /**
     * Takes an int, which widens to the float field, so a fractional value can only come from the
     * constructor.
     */
    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    @Override
    public String toString() {
        return "SleepChart{" +
                "sleepTimes=" + sleepTimes +
                ", sleepStateColor=" + sleepStateColor +
                '}';
    }
}
