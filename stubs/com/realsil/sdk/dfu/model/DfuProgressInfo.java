/* Stand-in for the Realtek (Realsil) DFU SDK's progress bean (percent). */
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int progress;

    public DfuProgressInfo(int progress) {
        this.progress = progress;
    }

    public int getProgress() { return progress; }
}
