/* Stand-in for the ZH bracelet SDK's live PPG samples. */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class PpgInfo {
    private List<Double> ppgData;

    public PpgInfo() {
    }

    public List<Double> getPpgData() { return ppgData; }
    public void setPpgData(List<Double> v) { ppgData = v; }
}
