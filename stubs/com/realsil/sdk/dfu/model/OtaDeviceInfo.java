/* Stand-in for the Realtek (Realsil) DFU SDK's target-device bean. */
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final String address, firmware;

    public OtaDeviceInfo(String address, String firmware) {
        this.address = address;
        this.firmware = firmware;
    }

    @Override
    public String toString() { return "OtaDeviceInfo(" + address + ", " + firmware + ")"; }
}
