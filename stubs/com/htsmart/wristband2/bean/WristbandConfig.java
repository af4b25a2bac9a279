/* Stand-in for the FitCloud (htsmart wristband2) SDK's band configuration: the settings the simulated watch keeps. */
package com.htsmart.wristband2.bean;

import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;

import watch.sim.SimulatedWatch;

public class WristbandConfig {
    private final SimulatedWatch watch;

    public WristbandConfig(SimulatedWatch watch) {
        this.watch = watch;
    }

    /** The setting kept under the class's name, made (and kept) when the watch has none yet. */
    private <T> T kept(Class<T> type) {
        synchronized (watch.settings()) {
            Object o = watch.setting(type.getSimpleName());
            if (type.isInstance(o)) return type.cast(o);
            try {
                T t = type.getConstructor().newInstance();
                watch.putSetting(type.getSimpleName(), t);
                return t;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public WristbandVersion getWristbandVersion() { return new WristbandVersion(watch); }
    public SedentaryConfig getSedentaryConfig() { return kept(SedentaryConfig.class); }
    public TurnWristLightingConfig getTurnWristLightingConfig() { return kept(TurnWristLightingConfig.class); }
    public DrinkWaterConfig getDrinkWaterConfig() { return kept(DrinkWaterConfig.class); }
    public HealthyConfig getHealthyConfig() { return kept(HealthyConfig.class); }
    public NotDisturbConfig getNotDisturbConfig() { return kept(NotDisturbConfig.class); }
    public NotificationConfig getNotificationConfig() { return kept(NotificationConfig.class); }
    public FunctionConfig getFunctionConfig() { return kept(FunctionConfig.class); }
}
