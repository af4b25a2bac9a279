/* Stand-in for the MTK companion SDK's third-party command channel: the command text and its value, joined again, go to the simulated watch (watch.sim.KctWatch). */
package com.mtk.app.thirdparty;

import java.nio.charset.StandardCharsets;

import watch.sim.KctWatch;
import watch.sim.SimulatedWatch;

public class EXCDController {
    private static EXCDController instance;

    public static synchronized EXCDController getInstance() {
        if (instance == null) instance = new EXCDController();
        return instance;
    }

    public void send(String command, byte[] value, boolean needResponse, boolean isProgress, int priority) {
        if (!SimulatedWatch.get().isConnected()) return;
        KctWatch.execute((command + new String(value, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
    }
}
