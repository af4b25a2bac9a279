/*
 * Pairs a sleep time value with a color int for its sleep state, as one entry of a sleep chart.
 */
package com.dradanor.osportplus.bean;

public class SleepChart {
    private float sleepTimes;
    private int sleepStateColor;

    public float getSleepTimes() {
        return sleepTimes;
    }

    /**
     * Takes an int but stores a float, so values set here are whole numbers: setSleepTimes(90)
     * makes getSleepTimes return 90.0.
     */
    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public int getSleepStateColor() {
        return sleepStateColor;
    }

    public void setSleepStateColor(int sleepStateColor) {
        this.sleepStateColor = sleepStateColor;
    }

    @Override
    public String toString() {
        return "SleepChart{" +
                "sleepTimes=" + sleepTimes +
                ", sleepStateColor=" + sleepStateColor +
                '}';
    }
}
