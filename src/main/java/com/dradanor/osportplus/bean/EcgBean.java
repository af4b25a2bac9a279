/*
 * Serializable snapshot of one ECG reading: heart rate, diastolic and systolic pressure, one
 * waveform sample, two status flags and five health indices. It is filled either field by field
 * through the full constructor and the setters, or from the bracelet SDK's EcgInfo plus a separate
 * wave value. Fields that are never set keep Java defaults of 0 or false. The boolean getters use
 * the get prefix rather than is, so anything looking up isEcgBeanOff or isEcgBeanGuide will not
 * find them.
 */
package com.dradanor.osportplus.bean;

import com.zjw.zhbraceletsdk.bean.EcgInfo;

import java.io.Serializable;

public class EcgBean implements Serializable {

    private int EcgBeanHR;//心率
    private int EcgBeanDBP;//舒张压
    private int EcgBeanSBP;//收缩压
    /**
     * Holds a single sample, not a whole trace, so a stream of wave values takes one bean per
     * value.
     */
    private double EcgBeanData;//波形数据
    /**
     * Filled from EcgInfo's fall-off flag by the EcgInfo constructor.
     */
    private boolean EcgBeanOff;
    /**
     * Filled from EcgInfo's guide-off flag by the EcgInfo constructor.
     */
    private boolean EcgBeanGuide;
    private int HealthHrvIndex; //HRV指数
    private int HealthFatigueIndex;//疲劳指数
    private int HealthLoadIndex;//压力指数
    private int HealthBodyIndex;//身体指数
    private int HealtHeartIndex;//心脏指数
    public EcgBean() {
    }




    /**
     * The argument order puts diastolic before systolic, while the EcgInfo constructor sets
     * systolic first; callers passing pressures by position must follow this order, or the two
     * values are swapped.
     */
    public EcgBean(int EcgBeanHR, int EcgBeanDBP, int EcgBeanSBP, double EcgBeanData, boolean EcgBeanOff, boolean EcgBeanGuide, int HealthHrvIndex, int HealthFatigueIndex, int HealthLoadIndex, int HealthBodyIndex, int HealtHeartIndex) {
        this.EcgBeanHR = EcgBeanHR;
        this.EcgBeanDBP = EcgBeanDBP;
        this.EcgBeanSBP = EcgBeanSBP;
        this.EcgBeanData = EcgBeanData;
        this.EcgBeanOff = EcgBeanOff;
        this.EcgBeanGuide = EcgBeanGuide;
        this.HealthHrvIndex = HealthHrvIndex;
        this.HealthFatigueIndex = HealthFatigueIndex;
        this.HealthLoadIndex = HealthLoadIndex;
        this.HealthBodyIndex = HealthBodyIndex;
        this.HealtHeartIndex = HealtHeartIndex;
    }

    public int getEcgBeanHR() {
        return EcgBeanHR;
    }

    public void setEcgBeanHR(int ecgBeanHR) {
        EcgBeanHR = ecgBeanHR;
    }

    public int getEcgBeanDBP() {
        return EcgBeanDBP;
    }

    public void setEcgBeanDBP(int ecgBeanDBP) {
        EcgBeanDBP = ecgBeanDBP;
    }

    public int getEcgBeanSBP() {
        return EcgBeanSBP;
    }

    public void setEcgBeanSBP(int ecgBeanSBP) {
        EcgBeanSBP = ecgBeanSBP;
    }

    public double getEcgBeanData() {
        return EcgBeanData;
    }

    public void setEcgBeanData(double ecgBeanData) {
        EcgBeanData = ecgBeanData;
    }

    public boolean getEcgBeanOff() {
        return EcgBeanOff;
    }

    public void setEcgBeanOff(boolean ecgBeanOff) {
        EcgBeanOff = ecgBeanOff;
    }

    public boolean getEcgBeanGuide() {
        return EcgBeanGuide;
    }

    public void setEcgBeanGuide(boolean ecgBeanGuide) {
        EcgBeanGuide = ecgBeanGuide;
    }

    public int getHealthHrvIndex() {
        return HealthHrvIndex;
    }

    public void setHealthHrvIndex(int healthHrvIndex) {
        HealthHrvIndex = healthHrvIndex;
    }

    public int getHealthFatigueIndex() {
        return HealthFatigueIndex;
    }

    public void setHealthFatigueIndex(int healthFatigueIndex) {
        HealthFatigueIndex = healthFatigueIndex;
    }

    public int getHealthLoadIndex() {
        return HealthLoadIndex;
    }

    public void setHealthLoadIndex(int healthLoadIndex) {
        HealthLoadIndex = healthLoadIndex;
    }

    public int getHealthBodyIndex() {
        return HealthBodyIndex;
    }

    public void setHealthBodyIndex(int healthBodyIndex) {
        HealthBodyIndex = healthBodyIndex;
    }

    public int getHealtHeartIndex() {
        return HealtHeartIndex;
    }

    public void setHealtHeartIndex(int healtHeartIndex) {
        HealtHeartIndex = healtHeartIndex;
    }

    /**
     * Copies each reading and flag from the SDK object through the setters; the waveform sample
     * comes from wave, not from ecgInfo, so the same EcgInfo can produce one bean per sample.
     * ecgInfo must be non-null, since its getters are called directly.
     */
    public EcgBean(EcgInfo ecgInfo, double wave){
        setEcgBeanHR(ecgInfo.getEcgHR());
        setEcgBeanSBP(ecgInfo.getEcgSBP());
        setEcgBeanDBP(ecgInfo.getEcgDBP());
        setEcgBeanOff(ecgInfo.getEcgFallOff());
        setEcgBeanGuide(ecgInfo.getGuideOff());
        setEcgBeanData(wave);

        // The five health indices are copied unchanged, with no range check or scaling.
        setHealthHrvIndex(ecgInfo.getHealthHrvIndex());
        setHealthFatigueIndex(ecgInfo.getHealthFatigueIndex());
        setHealthLoadIndex(ecgInfo.getHealthLoadIndex());
        setHealthBodyIndex(ecgInfo.getHealthBodyIndex());
        setHealtHeartIndex(ecgInfo.getHealtHeartIndex());
    }

    /**
     * Lists every field in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "EcgBean{" +
                "EcgBeanHR=" + EcgBeanHR +
                ", EcgBeanDBP=" + EcgBeanDBP +
                ", EcgBeanSBP=" + EcgBeanSBP +
                ", EcgBeanData=" + EcgBeanData +
                ", EcgBeanOff=" + EcgBeanOff +
                ", EcgBeanGuide=" + EcgBeanGuide +
                ", HealthHrvIndex=" + HealthHrvIndex +
                ", HealthFatigueIndex=" + HealthFatigueIndex +
                ", HealthLoadIndex=" + HealthLoadIndex +
                ", HealthBodyIndex=" + HealthBodyIndex +
                ", HealtHeartIndex=" + HealtHeartIndex +
                '}';
    }
}
