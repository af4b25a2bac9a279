/* Stand-in for the Realtek (Realsil) DFU SDK's transfer-rate bean (bytes per second). */
package com.realsil.sdk.dfu.model;

public class Throughput {
    public final long bytesPerSecond;

    public Throughput(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }
}
