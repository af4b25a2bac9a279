/* Stand-in for the Realtek (Realsil) SDK's configuration bean. */
package com.realsil.sdk.core;

public class RtkConfigure {
    final boolean debugEnabled, printLog;
    final String logTag;

    RtkConfigure(boolean debugEnabled, boolean printLog, String logTag) {
        this.debugEnabled = debugEnabled;
        this.printLog = printLog;
        this.logTag = logTag;
    }

    public static class Builder {
        private boolean debugEnabled, printLog;
        private String logTag = "Rtk";

        public Builder debugEnabled(boolean v) { debugEnabled = v; return this; }
        public Builder printLog(boolean v) { printLog = v; return this; }
        public Builder logTag(String v) { logTag = v; return this; }
        public RtkConfigure build() { return new RtkConfigure(debugEnabled, printLog, logTag); }
    }
}
