/* Stand-in for the FitCloud (htsmart wristband2) SDK's dial-binary info: screen type and dial tool version, from the "dial" block of the simulated watch's device section ({"lcd": 1, "toolVersion": "1.0"}). */
package com.htsmart.wristband2.bean;

public class DialBinInfo {
    private final int lcd;
    private final String toolVersion;

    public DialBinInfo(int lcd, String toolVersion) {
        this.lcd = lcd;
        this.toolVersion = toolVersion;
    }

    public int getLcd() { return lcd; }
    public String getToolVersion() { return toolVersion; }
}
