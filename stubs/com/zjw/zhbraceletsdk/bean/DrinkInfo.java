/* Stand-in for the ZH bracelet SDK's drink-water reminder setting. */
package com.zjw.zhbraceletsdk.bean;

public class DrinkInfo {
    private boolean drinkEnable;
    private int drinkStartHour;
    private int drinkStartMin;
    private int drinkEndHour;
    private int drinkEndMin;
    private int drinkPeriod;

    public DrinkInfo() {
    }

    public boolean getDrinkEnable() { return drinkEnable; }
    public void setDrinkEnable(boolean v) { drinkEnable = v; }

    public int getDrinkStartHour() { return drinkStartHour; }
    public void setDrinkStartHour(int v) { drinkStartHour = v; }

    public int getDrinkStartMin() { return drinkStartMin; }
    public void setDrinkStartMin(int v) { drinkStartMin = v; }

    public int getDrinkEndHour() { return drinkEndHour; }
    public void setDrinkEndHour(int v) { drinkEndHour = v; }

    public int getDrinkEndMin() { return drinkEndMin; }
    public void setDrinkEndMin(int v) { drinkEndMin = v; }

    public int getDrinkPeriod() { return drinkPeriod; }
    public void setDrinkPeriod(int v) { drinkPeriod = v; }
}
