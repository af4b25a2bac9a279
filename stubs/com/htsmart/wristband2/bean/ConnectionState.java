/* Stand-in for the FitCloud (htsmart wristband2) SDK's link states. */
package com.htsmart.wristband2.bean;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}
