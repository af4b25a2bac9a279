/* Stand-in for the ZH bracelet SDK's medicine reminder setting. */
package com.zjw.zhbraceletsdk.bean;

public class MedicalInfo {
    private boolean medicalEnable;
    private int medicalStartHour;
    private int medicalStartMin;
    private int medicalEndHour;
    private int medicalEndMin;
    private int medicalPeriod;

    public MedicalInfo() {
    }

    public boolean getMedicalEnable() { return medicalEnable; }
    public void setMedicalEnable(boolean v) { medicalEnable = v; }

    public int getMedicalStartHour() { return medicalStartHour; }
    public void setMedicalStartHour(int v) { medicalStartHour = v; }

    public int getMedicalStartMin() { return medicalStartMin; }
    public void setMedicalStartMin(int v) { medicalStartMin = v; }

    public int getMedicalEndHour() { return medicalEndHour; }
    public void setMedicalEndHour(int v) { medicalEndHour = v; }

    public int getMedicalEndMin() { return medicalEndMin; }
    public void setMedicalEndMin(int v) { medicalEndMin = v; }

    public int getMedicalPeriod() { return medicalPeriod; }
    public void setMedicalPeriod(int v) { medicalPeriod = v; }
}
