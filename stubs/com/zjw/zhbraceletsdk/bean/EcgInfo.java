/* Stand-in for the ZH bracelet SDK's live ECG measurement result. */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class EcgInfo {
    private int ecgHR;
    private int ecgSBP;
    private int ecgDBP;
    private boolean ecgFallOff;
    private boolean guideOff;
    private int healthHrvIndex;
    private int healthFatigueIndex;
    private int healthLoadIndex;
    private int healthBodyIndex;
    private int healtHeartIndex;
    private List<Double> ecgData;

    public EcgInfo() {
    }

    public int getEcgHR() { return ecgHR; }
    public void setEcgHR(int v) { ecgHR = v; }

    public int getEcgSBP() { return ecgSBP; }
    public void setEcgSBP(int v) { ecgSBP = v; }

    public int getEcgDBP() { return ecgDBP; }
    public void setEcgDBP(int v) { ecgDBP = v; }

    public boolean getEcgFallOff() { return ecgFallOff; }
    public void setEcgFallOff(boolean v) { ecgFallOff = v; }

    public boolean getGuideOff() { return guideOff; }
    public void setGuideOff(boolean v) { guideOff = v; }

    public int getHealthHrvIndex() { return healthHrvIndex; }
    public void setHealthHrvIndex(int v) { healthHrvIndex = v; }

    public int getHealthFatigueIndex() { return healthFatigueIndex; }
    public void setHealthFatigueIndex(int v) { healthFatigueIndex = v; }

    public int getHealthLoadIndex() { return healthLoadIndex; }
    public void setHealthLoadIndex(int v) { healthLoadIndex = v; }

    public int getHealthBodyIndex() { return healthBodyIndex; }
    public void setHealthBodyIndex(int v) { healthBodyIndex = v; }

    public int getHealtHeartIndex() { return healtHeartIndex; }
    public void setHealtHeartIndex(int v) { healtHeartIndex = v; }

    public List<Double> getEcgData() { return ecgData; }
    public void setEcgData(List<Double> v) { ecgData = v; }
}
