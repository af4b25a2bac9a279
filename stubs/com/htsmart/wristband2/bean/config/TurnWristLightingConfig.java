/* Stand-in for the FitCloud (htsmart wristband2) SDK's raise-to-light setting. */
package com.htsmart.wristband2.bean.config;

public class TurnWristLightingConfig {
    private boolean enable;
    private int start;
    private int end;

    public boolean isEnable() { return enable; }
    public void setEnable(boolean v) { enable = v; }

    public int getStart() { return start; }
    public void setStart(int v) { start = v; }

    public int getEnd() { return end; }
    public void setEnd(int v) { end = v; }
}
