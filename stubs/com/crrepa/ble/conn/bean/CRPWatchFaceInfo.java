/* Stand-in for the CRP ("crrepa") BLE SDK's watch-face list, built from the dials the simulated watch holds. */
package com.crrepa.ble.conn.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds one WatchFaceBean per dial map, in the list's order.
 */
public class CRPWatchFaceInfo {
    private final List<WatchFaceBean> list = new ArrayList<>();

    public CRPWatchFaceInfo(List<Map<String, Object>> dials) {
        for (Map<String, Object> d : dials) {
            list.add(new WatchFaceBean(((Number) d.get("id")).intValue(), String.valueOf(d.get("preview"))));
        }
    }

    public List<WatchFaceBean> getList() { return list; }

    public static class WatchFaceBean {
        private final int id;
        private final String preview;

        public WatchFaceBean(int id, String preview) {
            this.id = id;
            this.preview = preview;
        }

        public int getId() { return id; }
        public String getPreview() { return preview; }
    }
}
