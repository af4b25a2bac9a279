/* Stand-in for the FitCloud (htsmart wristband2) SDK's message-notification switches (one bit per app). */
package com.htsmart.wristband2.bean.config;

public class NotificationConfig {
    private int flags;

    /** Turns one numbered switch on or off. */
    public void setFlagEnable(int flag, boolean enable) {
        flags = enable ? flags | (1 << flag) : flags & ~(1 << flag);
    }

    public boolean isFlagEnable(int flag) { return (flags & (1 << flag)) != 0; }
}
