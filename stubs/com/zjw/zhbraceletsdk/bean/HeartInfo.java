/* Stand-in for the ZH bracelet SDK's live heart-rate / blood-pressure reading. */
package com.zjw.zhbraceletsdk.bean;

public class HeartInfo {
    private int heartInfoHR;
    private int heartInfoSBP;
    private int heartInfoDBP;

    public HeartInfo() {
    }

    public int getHeartInfoHR() { return heartInfoHR; }
    public void setHeartInfoHR(int v) { heartInfoHR = v; }

    public int getHeartInfoSBP() { return heartInfoSBP; }
    public void setHeartInfoSBP(int v) { heartInfoSBP = v; }

    public int getHeartInfoDBP() { return heartInfoDBP; }
    public void setHeartInfoDBP(int v) { heartInfoDBP = v; }
}
