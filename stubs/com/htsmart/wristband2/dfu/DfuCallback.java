/* Stand-in for the FitCloud (htsmart wristband2) SDK's DFU callback. States: 1 check file, 2 check DFU mode, 3 find DFU device, 4 updating. */
package com.htsmart.wristband2.dfu;

public interface DfuCallback {
    void onError(int errorType, int errorCode);

    void onStateChanged(int state, boolean isDfuMode);

    void onProgressChanged(int progress);

    void onSuccess();
}
