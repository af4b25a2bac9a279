/*
 * Stand-in for the FitCloud (htsmart wristband2) SDK's version bean, read from the simulated
 * watch: app version = its firmware version's digits, hardware, project = its name, and the
 * feature flags from the "wristband" block of its device section ({"weather": true,
 * "temperature": true, "notDisturb": true, "sedentaryInterval": true, "healthyInterval": true,
 * "ancsEmail": true, "ancsViberTelegram": true}).
 */
package com.htsmart.wristband2.bean;

import org.json.JSONObject;

import watch.sim.SimulatedWatch;

public class WristbandVersion {
    private final String app, hardware, project;
    private final JSONObject features;

    public WristbandVersion(SimulatedWatch w) {
        app = w.firmware().replaceAll("\\D", "");
        hardware = w.hardware();
        project = w.name();
        JSONObject f = w.feature("wristband");
        features = f == null ? new JSONObject() : f;
    }

    public String getApp() { return app; }
    public String getHardware() { return hardware; }
    public String getProject() { return project; }
    public String getRawVersion() { return project + "-" + hardware + "-" + app; }
    public boolean isWeatherEnabled() { return features.optBoolean("weather"); }
    public boolean isTemperatureEnabled() { return features.optBoolean("temperature"); }
    public boolean isExtNotDisturb() { return features.optBoolean("notDisturb"); }
    public boolean isExtSedentaryConfigInterval() { return features.optBoolean("sedentaryInterval"); }
    public boolean isExtHealthyConfigInterval() { return features.optBoolean("healthyInterval"); }
    public boolean isExtAncsEmail() { return features.optBoolean("ancsEmail"); }
    public boolean isExtAncsViberTelegram() { return features.optBoolean("ancsViberTelegram"); }
}
