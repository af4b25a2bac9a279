/* Stand-in for the UTE (yc pedometer) SDK's heart-rate bean: one reading (time in minutes of the day) or a day's summary. */
package com.yc.pedometer.info;

public class RateOneDayInfo {
    private final int time, rate, highestRate, lowestRate, verageRate;

    public RateOneDayInfo(int time, int rate, int highestRate, int lowestRate, int verageRate) {
        this.time = time;
        this.rate = rate;
        this.highestRate = highestRate;
        this.lowestRate = lowestRate;
        this.verageRate = verageRate;
    }

    public int getTime() { return time; }
    public int getRate() { return rate; }
    public int getHighestRate() { return highestRate; }
    public int getLowestRate() { return lowestRate; }
    public int getVerageRate() { return verageRate; }
}
