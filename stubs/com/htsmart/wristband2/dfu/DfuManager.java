/*
 * Stand-in for the FitCloud (htsmart wristband2) SDK's DFU manager: start(path, isDfuFile) writes
 * the file to the simulated watch (a firmware image, or a dial when isDfuFile is false) and reports
 * each state on the main looper; a http(s) path is downloaded first. Errors: type 1 file
 * (missing or not downloadable), type 2 device (not connected).
 */
package com.htsmart.wristband2.dfu;

import android.content.Context;

import java.io.File;

import watch.sim.SimulatedWatch;

public class DfuManager {
    private DfuCallback callback;
    private boolean released;

    public DfuManager(Context context) {
    }

    public void init() {
        released = false;
    }

    public void setDfuCallback(DfuCallback callback) {
        this.callback = callback;
    }

    public void release() {
        released = true;
        callback = null;
    }

    public void start(String path, boolean isDfuFile) {
        new Thread(() -> {
            File f = fetch(path);
            SimulatedWatch.post(() -> write(f, isDfuFile));
        }).start();
    }

    private static File fetch(String path) {
        if (path == null || !path.startsWith("http")) return path == null ? null : new File(path);
        try (java.io.InputStream in = new java.net.URL(path).openStream()) {
            File f = File.createTempFile("dfu", ".bin");
            java.nio.file.Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return f;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private void write(File f, boolean isDfuFile) {
        {
            DfuCallback c = callback;
            if (c == null || released) return;
            c.onStateChanged(1, isDfuFile);
            if (f == null || !f.isFile()) {
                c.onError(1, 0);
                return;
            }
            c.onStateChanged(2, isDfuFile);
            SimulatedWatch w = SimulatedWatch.get();
            if (!w.isConnected()) {
                c.onError(2, 0);
                return;
            }
            c.onStateChanged(3, isDfuFile);
            c.onStateChanged(4, isDfuFile);
            if (isDfuFile) w.installFirmware(f.getPath());
            else w.installDial(f);
            c.onProgressChanged(100);
            c.onSuccess();
        }
    }
}
