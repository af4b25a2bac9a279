/* Stand-in for the ZH bracelet SDK's stored ECG record. */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class OffLineEcgInfo {
    private String offLineEcgDate;
    private int offLineEcgHR;
    private int offLineEcgSBP;
    private int offLineEcgDBP;
    private int offLineHealthHrvIndex;
    private int offLineHealthFatigueIndex;
    private int offLineHealthLoadIndex;
    private int offLineHealthBodyIndex;
    private int offLineHealtHeartIndex;
    private List<Double> offLineEcgData;

    public OffLineEcgInfo() {
    }

    public String getOffLineEcgDate() { return offLineEcgDate; }
    public void setOffLineEcgDate(String v) { offLineEcgDate = v; }

    public int getOffLineEcgHR() { return offLineEcgHR; }
    public void setOffLineEcgHR(int v) { offLineEcgHR = v; }

    public int getOffLineEcgSBP() { return offLineEcgSBP; }
    public void setOffLineEcgSBP(int v) { offLineEcgSBP = v; }

    public int getOffLineEcgDBP() { return offLineEcgDBP; }
    public void setOffLineEcgDBP(int v) { offLineEcgDBP = v; }

    public int getOffLineHealthHrvIndex() { return offLineHealthHrvIndex; }
    public void setOffLineHealthHrvIndex(int v) { offLineHealthHrvIndex = v; }

    public int getOffLineHealthFatigueIndex() { return offLineHealthFatigueIndex; }
    public void setOffLineHealthFatigueIndex(int v) { offLineHealthFatigueIndex = v; }

    public int getOffLineHealthLoadIndex() { return offLineHealthLoadIndex; }
    public void setOffLineHealthLoadIndex(int v) { offLineHealthLoadIndex = v; }

    public int getOffLineHealthBodyIndex() { return offLineHealthBodyIndex; }
    public void setOffLineHealthBodyIndex(int v) { offLineHealthBodyIndex = v; }

    public int getOffLineHealtHeartIndex() { return offLineHealtHeartIndex; }
    public void setOffLineHealtHeartIndex(int v) { offLineHealtHeartIndex = v; }

    public List<Double> getOffLineEcgData() { return offLineEcgData; }
    public void setOffLineEcgData(List<Double> v) { offLineEcgData = v; }
}
