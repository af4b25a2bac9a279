/*
 * Declares the contract between a view-side service and a presenter for a FitCloud wristband.
 * Service only binds BaseView to Presenter. Presenter lists the calls that push config beans to
 * the band and the calls that store health records read from it. Implementations of Presenter
 * supply all the behavior.
 */
package com.dradanor.osportplus.bluetoothlegatt.fitcloud;

import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.EcgData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.RespiratoryRateData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;
import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import java.util.List;

public class FitCloudBTContract {
    interface Service extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {


        /**
         * Config setters, one per wristband config bean, each returning void; the parameter names
         * are used as they stand.
         */
        void fitcloudHeartRateConfig(HealthyConfig healthyConfig);

        void fitcloudDrinkWaterConfig(DrinkWaterConfig drinkWaterConfig);

        void fitcoudSedentaryConfig(SedentaryConfig drinkWaterConfig);

        void fitcloudTurnWristState(TurnWristLightingConfig drinkWaterConfig);

        void fitcloudDisturbConfig(NotDisturbConfig drinkWaterConfig);


        /**
         * Save methods take either a list of records of one kind or a single bean such as
         * TodayTotalData or EcgData.
         */
        void saveBloodPressure(List<BloodPressureData> dataList);

        /**
         * Current single readings: blood oxygen and heart rate as ints, and temperature as a
         * float.
         */
        void saveCurrBO(int bloodOxygen);

        void saveCurrHeartRate(int heartRate);

        /**
         * Diastolic comes before systolic in this signature, so callers must pass them in that
         * order.
         */
        void saveCurrBP(int bloodPressureDiastolic, int bloodPressureSystolic);

        void saveCurrTemp(float tempValue);


        void saveAlarms(List<WristbandAlarm> alarmList);

        void saveOxygen(List<OxygenData> dataList);

        void saveStep(List<StepData> dataList);

        void saveSleep(List<SleepData> dataList);

        void saveHeartRate(List<HeartRateData> dataList);

        void saveSport(List<SportData> dataList);

        void saveRespiratoryRate(List<RespiratoryRateData> dataList);

        void saveTodayTotalData(TodayTotalData totalData);

        void saveEcg(EcgData ecgData);

        void saveTemp(List<TemperatureData> dataList);


    }
}
