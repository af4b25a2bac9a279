/*
 * Turns a request for sport history (a week, month or year around a date, or all time) into a
 * background model query chosen by the stored device type, then sends the resulting list to the
 * view. The public get...Data methods read the device type, and the GPS flag for type 1, from
 * PreferencesHelper and pick a private loader. Each loader runs one model query on the normal
 * thread pool and posts the list to the handler with a fixed message code. handleMessage then
 * calls the matching view method on the handler's thread. The get...Mode methods give the
 * per-device mode number that callers pass back in as selectSportMode.
 */
package com.dradanor.osportplus.function.sportdetails.Presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportdetails.Model.SportDetailsModel;
import com.dradanor.osportplus.function.sportdetails.ThreadPoolProxyFactory;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsView;

import java.util.List;

/**
 * Presenter that loads sport records on a pool thread and hands them to the view on the thread
 * that owns the handler. Every loader posts its result as the payload of a message whose code
 * picks the view method: 0 ble, 1 alpha, 2 watch, 3 ble with GPS, 4 wdb, 5 2503, 6 fitcloud,
 * 7 crrepa.
 */
public class SportDetailsPresenter {
    /**
     * Log tag used only by the wdb all-time loader; the other logs go through Slog.
     */
    private static final String TAG = "SportDetailsPresenter";
    /**
     * Called only from handleMessage, so view methods always run on the handler's thread and never
     * on a pool thread.
     */
    private SportDetailsView sportDetailsView;
    /**
     * Set and read in handleMessage from the payload of the message being handled, so the view
     * gets the list that came with that message's code.
     */
    private List listData;
    /**
     * Created once in the constructor and shared by every loader; its query methods are called
     * only from pool threads.
     */
    private SportDetailsModel model;

    public SportDetailsPresenter(SportDetailsView sportDetailsView) {
        this.sportDetailsView = sportDetailsView;
        model = new SportDetailsModel();
    }

    /**
     * Device type 1 without GPS, week range. The model list is posted with code 0 so the view gets
     * showBleSport. size() is called on the list for the log, so a null list would throw on the
     * pool thread and no message would reach the view.
     */
    private void getBleWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                List data = model.getBleWeekData(selectSportMode, date);
                Slog.d("getBleWeekSport  listData " + data.size());
                // obtainMessage takes a pooled Message aimed at the handler, and sendToTarget
                // queues it on the handler's Looper. This is how the list crosses from the pool
                // thread to the view's thread.
                handler.obtainMessage(0, data).sendToTarget();
            }
        });
    }

    /**
     * Device type 1 with GPS, week range; code 3 routes the list to showBleGPSSport instead of
     * showBleSport. As in the non-GPS loader, size() is called before posting, so the list must
     * not be null.
     */
    private void getBleGPSWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleGpsWeekData(selectSportMode, date);
                Slog.d("getBleGPSWeekSport  listData " + data.size());
                Slog.d("getBleGPSWeekSport selectSportMode " + selectSportMode);
                Slog.d("getBleGPSWeekSport  date " + date);
                handler.obtainMessage(3, data).sendToTarget();

            }
        });
    }

    /**
     * Device type 8 posts message code 6, not 8: message codes follow the view methods, not the
     * device types. The week, month, year and all-time loaders for this type all post code 6, so
     * the view gets the list without being told its range.
     */
    private void getFitCMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getFitCMonthData(selectSportMode, date);
                handler.obtainMessage(6, data).sendToTarget();
            }
        });
    }

    /**
     * Week range for device type 8, sent to showFitCSport like the other ranges.
     */
    private void getFitCWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getFitCWeekData(selectSportMode, date);
                handler.obtainMessage(6, data).sendToTarget();
            }
        });
    }

    /**
     * Year range for device type 8, also sent with code 6.
     */
    private void getFitCYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getFitCYearData(selectSportMode, date);
                handler.obtainMessage(6, data).sendToTarget();
            }
        });
    }

    /**
     * Month range for type 1 without GPS. Like the week and year loaders, it shares code 0.
     */
    private void getBleMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleMonthData(selectSportMode, date);
                handler.obtainMessage(0, data).sendToTarget();
            }
        });
    }

    /**
     * Month range for type 1 with GPS, sent with code 3.
     */
    private void getBleGPSMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleGpsMonthData(selectSportMode, date);
                handler.obtainMessage(3, data).sendToTarget();

            }
        });
    }

    /**
     * Year range for type 1 without GPS, code 0.
     */
    private void getBleYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleYearData(selectSportMode, date);
                handler.obtainMessage(0, data).sendToTarget();
            }
        });
    }

    /**
     * Year range for type 1 with GPS, code 3.
     */
    private void getBleGPSYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleGpsYearData(selectSportMode, date);
                handler.obtainMessage(3, data).sendToTarget();
            }
        });
    }

    /**
     * All-time loaders take no date; the model query gets only the sport mode.
     */
    private void getBleAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleAllData(selectSportMode);
                handler.obtainMessage(0, data).sendToTarget();
            }
        });
    }

    /**
     * All-time range for type 1 with GPS, code 3.
     */
    private void getBleGPSAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getBleGpsAllData(selectSportMode);
                handler.obtainMessage(3, data).sendToTarget();
            }
        });
    }


    /**
     * Device type 2 maps to message code 1 for every range, so showAlphaSport receives week,
     * month, year and all-time lists alike.
     */
    private void getAlphaWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getAlphaWeekData(selectSportMode, date);
                handler.obtainMessage(1, data).sendToTarget();
            }
        });
    }

    /**
     * Month range for device type 2, code 1.
     */
    private void getAlphaMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getAlphaMonthData(selectSportMode, date);
                handler.obtainMessage(1, data).sendToTarget();
            }
        });
    }

    /**
     * Year range for device type 2, code 1.
     */
    private void getAlphaYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getAlphaYearData(selectSportMode, date);
                handler.obtainMessage(1, data).sendToTarget();
            }
        });
    }

    /**
     * All-time range for device type 2, code 1.
     */
    private void getAlphaAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getAlphaAllData(selectSportMode);
                handler.obtainMessage(1, data).sendToTarget();
            }
        });
    }

    /**
     * Device type 4 posts code 4. This loader also logs the requested mode under TAG before
     * querying.
     */
    private void getWdbAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run:  报表运动模式  selectSportMode " + selectSportMode);
                List data = model.getWdbAllData(selectSportMode);
                handler.obtainMessage(4, data).sendToTarget();
            }
        });
    }


    /**
     * Device type 0 posts message code 2, so showWatchSport handles every range for this type.
     */
    private void getWatchWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWatchWeekData(selectSportMode, date);
                handler.obtainMessage(2, data).sendToTarget();
            }
        });
    }

    /**
     * Month range for device type 0, code 2.
     */
    private void getWatchMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWatchMonthData(selectSportMode, date);
                handler.obtainMessage(2, data).sendToTarget();
            }
        });
    }

    /**
     * Year range for device type 0, code 2.
     */
    private void getWatchYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWatchYearData(selectSportMode, date);
                handler.obtainMessage(2, data).sendToTarget();
            }
        });
    }

    /**
     * All-time range for device type 0, code 2.
     */
    private void getWatchAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWatchAllData(selectSportMode);
                handler.obtainMessage(2, data).sendToTarget();
            }
        });
    }

    /**
     * Returns at once; the result arrives later through the handler. Two quick calls post two
     * messages and cause two view updates, applied in the order the messages reach the handler's
     * queue.
     */
    public void getSportWeekData(final int selectSportMode,final String date) {

        // The device type is read fresh on each call. A value with no case here runs no loader, so
        // the view gets no callback for that request.
        switch (getDeviceType()) {
            case 2: // alpha
                getAlphaWeekSport(selectSportMode, date);
                break;
            case 1: // ble
                // Only type 1 checks the GPS flag. It picks between codes 3 and 0, which means two
                // different view methods for the same device type.
                if (isBleDeviceSupportGPS()){
                    getBleGPSWeekSport(selectSportMode, date);
                }else {
                    getBleWeekSport(selectSportMode, date);
                    Slog.d("   getSportWeekData  selectSportMode "+selectSportMode+" selectDate  "+date);
                }
                break;
            case 0: // watch
                getWatchWeekSport(selectSportMode, date);
                break;
            case 4: // wdb
                getWdbWeekSport(selectSportMode, date);
                break;
            case 5: // 2503
                get2503WeekSport(selectSportMode, date);
                break;
            case 8: // fitcloud
                getFitCWeekSport(selectSportMode, date);
                break;
            case 7: // crrepa
                getCrrepaWeekSport(selectSportMode, date);
                break;
        }

    }

    /**
     * Device type 7 maps to message code 7 for its week, month and year loaders.
     */
    private void getCrrepaWeekSport(final int selectSportMode,final String selectDate) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getCrrepaWeekData(selectSportMode, selectDate);
                handler.obtainMessage(7, data).sendToTarget();
            }
        });
    }

    /**
     * Same dispatch as the week request, but through the month loaders. The parameters are not
     * final because they are only passed on, not captured by a Runnable here.
     */
    public void getSportMonthData(int selectSportMode,String date) {

        // For example, type 4 runs getWdbMonthSport, whose list comes back with code 4 to
        // showWdbSport.
        switch (getDeviceType()) {
            case 2: // alpha
                getAlphaMonthSport(selectSportMode, date);
                break;
            case 1: // ble
                if (isBleDeviceSupportGPS()){
                    getBleGPSMonthSport(selectSportMode, date);
                }else {
                    getBleMonthSport(selectSportMode, date);
                }
                break;
            case 0: // watch
                getWatchMonthSport(selectSportMode, date);
                break;
            case 4: // wdb
                getWdbMonthSport(selectSportMode, date);
                break;
            case 5: // 2503
                get2503MonthSport(selectSportMode, date);
                break;
            case 8: // fitcloud
                getFitCMonthSport(selectSportMode, date);
                break;
            case 7: // crrepa
                getCrrepaMonthSport(selectSportMode, date);
                break;
        }
    }

    /**
     * Month range for device type 7, code 7.
     */
    private void getCrrepaMonthSport(final int selectSportMode,final String selectDate) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getCrrepaMonthData(selectSportMode, selectDate);
                handler.obtainMessage(7, data).sendToTarget();
            }
        });
    }

    /**
     * Same dispatch again, through the year loaders.
     */
    public void getSportYearData(int selectSportMode,String date) {

        switch (getDeviceType()) {
            case 2: // alpha
                getAlphaYearSport(selectSportMode, date);
                break;
            case 1: // ble
                if (isBleDeviceSupportGPS()){
                    getBleGPSYearSport(selectSportMode, date);
                }else {
                    getBleYearSport(selectSportMode, date);
                }
                break;
            case 0: // watch
                getWatchYearSport(selectSportMode, date);
                break;
            case 4: // wdb
                getWdbYearSport(selectSportMode, date);
                break;
            case 5: // 2503
                get2503YearSport(selectSportMode, date);
                break;
            case 8: // fitcloud
                getFitCYearSport(selectSportMode, date);
                break;
            case 7: // crrepa
                getCrrepaYearSport(selectSportMode, date);
                break;
        }
    }

    /**
     * Year range for device type 7, code 7.
     */
    private void getCrrepaYearSport(final int selectSportMode,final String selectDate) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getCrrepaYearData(selectSportMode, selectDate);
                handler.obtainMessage(7, data).sendToTarget();
            }
        });
    }

    /**
     * Dispatches to all-time loaders, which need no date. Only types 0, 1, 2, 4, 5 and 8 have a
     * case. Any other type, 7 included, runs no loader here, and the view is not called.
     */
    public void getAllData(int selectSportMode) {

        switch (getDeviceType()) {
            case 2: // alpha
                getAlphaAllSport(selectSportMode);
                break;
            case 1: // ble
                if (isBleDeviceSupportGPS()){
                    getBleGPSAllSport(selectSportMode);
                }else {
                    getBleAllSport(selectSportMode);
                }
                break;
            case 0: // watch
                getWatchAllSport(selectSportMode);
                break;
            case 4: // wdb
                getWdbAllSport(selectSportMode);
                break;
            case 5: // 2503
                get2503AllSport(selectSportMode);
                break;
            case 8: // fitcloud
                // Type 8 uses getFitCloudAllSport, which posts code 6 like the other type 8
                // loaders.
                getFitCloudAllSport(selectSportMode);
                break;
        }
    }

    /**
     * Device type 4, week range, code 4.
     */
    private void getWdbWeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWdbWeekData(selectSportMode, date);
                handler.obtainMessage(4, data).sendToTarget();
            }
        });
    }

    /**
     * Device type 4, month range, code 4.
     */
    private void getWdbMonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWdbMonthData(selectSportMode, date);
                handler.obtainMessage(4, data).sendToTarget();
            }
        });
    }

    /**
     * Device type 4, year range; the model method here is getWDBYearData.
     */
    private void getWdbYearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getWDBYearData(selectSportMode, date);
                handler.obtainMessage(4, data).sendToTarget();
            }
        });
    }

    /**
     * Device type 5 maps to message code 5 across week, month, year and all-time loaders.
     */
    private void get2503WeekSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.get2503WeekData(selectSportMode, date);
                handler.obtainMessage(5, data).sendToTarget();
            }
        });
    }

    /**
     * Month range for device type 5, code 5.
     */
    private void get2503MonthSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.get2503MonthData(selectSportMode, date);
                handler.obtainMessage(5, data).sendToTarget();
            }
        });
    }

    /**
     * Year range for device type 5, code 5.
     */
    private void get2503YearSport(final int selectSportMode,final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.get2503YearData(selectSportMode, date);
                handler.obtainMessage(5, data).sendToTarget();
            }
        });
    }

    /**
     * All-time range for device type 5, code 5.
     */
    private void get2503AllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.get2503AllData(selectSportMode);
                handler.obtainMessage(5, data).sendToTarget();
            }
        });
    }


    /**
     * All-time range for device type 8, sent with code 6 to showFitCSport.
     */
    private void getFitCloudAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List data = model.getFitCloudAllData(selectSportMode);
                handler.obtainMessage(6, data).sendToTarget();
            }
        });
    }

    /**
     * Not cached. Every dispatch and every isDevice check reads PreferencesHelper again, so a
     * stored change takes effect on the next request.
     */
    private int getDeviceType() {
        return PreferencesHelper.getInstance().getDeviceType();
    }

    /**
     * Consulted only when the device type is 1, to choose between the GPS and non-GPS loaders.
     */
    private boolean isBleDeviceSupportGPS() {
        return PreferencesHelper.getInstance().isBleDeviceSupportGPS();
    }
    /**
     * Each of these checks reads the device type again through getDeviceType, rather than reusing
     * an earlier read.
     */
    private boolean isDeviceBle() {
        return getDeviceType()== 1;
    }
    private boolean isDeviceAlpha(){
        return getDeviceType()== 2;
    }
    private boolean isDeviceWatch(){
        return getDeviceType()== 0;
    }
    private boolean isDeviceWdb(){
        return getDeviceType()== 4;
    }
    private boolean isDevice2503(){
        return getDeviceType()== 5;
    }


    /**
     * Checks run in order: wdb, then watch or ble, then alpha. Type 4 gives 10, types 0 and 1 give
     * 0, type 2 gives 4, and any other type (5, 7, 8) also gives 0.
     */
    public int getSwimmingMode(){
        if (isDeviceWdb()){
            return 10;
        }else if (isDeviceWatch()||isDeviceBle()){
            return 0;
        }else if (isDeviceAlpha()){
            return 4;
        }else {
            return 0;
        }
    }

    /**
     * Type 4 gives 2, type 0 gives 2, type 2 gives 5. Everything else, type 1 included, falls to
     * the final branch and gives 11.
     */
    public int getBikingMode(){
        if (isDeviceWdb()){
            return 2;
        }else if (isDeviceWatch()){
            return 2;
        }else if (isDeviceAlpha()){
            return 5;
        }
        else {
            return 11;
        }
    }


    /**
     * Type 4 gives 8, type 0 gives 3, type 2 gives 6, and types 1, 5, 7 and 8 give 4.
     */
    public int getHikingMode(){
        if (isDeviceWdb()){
            return 8;
        }else if (isDeviceWatch()){
            return 3;
        }else if (isDeviceAlpha()){
            return 6;
        }else {
            return 4;
        }
    }
    /**
     * Type 4 gives 18, type 0 gives 4, type 2 gives 1, and any other type gives 3.
     */
    public int getIndoorMode(){
        if (isDeviceWdb()){
            return 18;
        }else if (isDeviceWatch()){
            return 4;
        }else if (isDeviceAlpha()){
            return 1;
        }
        else {
            return 3;
        }
    }
  /**
   * Types 4 and 2 both give 0; type 0 and every remaining type give 5.
   */
  public int getTrailMode(){
        if (isDeviceWdb()){
            return 0;
        }else if (isDeviceWatch()){
            return 5;
        }else if (isDeviceAlpha()){
            return 0;
        }
        else {
            return 5;
        }
    }
    /**
     * Types 4 and 0 give 1; type 2 and every remaining type give 2.
     */
    public int getRunningMode(){
        if (isDeviceWdb()){
            return 1;
        }else if (isDeviceWatch()){
            return 1;
        }else if (isDeviceAlpha()){
            return 2;
        }
        else {
            return 2;
        }
    }
    /**
     * Types 4 and 0 give 0, type 2 gives 3, and any other type gives 1.
     */
    public int getWalkingMode(){
        if (isDeviceWdb()){
            return 0;
        }else if (isDeviceWatch()){
            return 0;
        }else if (isDeviceAlpha()){
            return 3;
        }else {
            return 1;
        }
    }

    // Loads a week of sample data for the device's default sport mode and returns that mode
    public int getSampleSportData(String date) {
        // In each case the mode passed to the loader equals the value returned, so the caller can
        // mark the mode that is being loaded. For example, type 1 loads mode 2 (GPS or not) and
        // returns 2, while type 0 loads mode 1 and returns 1.
        switch (getDeviceType()) {
            case 2: // alpha
                getAlphaWeekSport(2, date);
                return 2;
            case 1: // ble
                if (isBleDeviceSupportGPS()) {
                    getBleGPSWeekSport(2, date);
                } else {
                    getBleWeekSport(2, date);
                }
                return 2;
            case 0: // watch
                getWatchWeekSport(1, date);
                return 1;
            case 4: // wdb
                getWdbWeekSport(1, date);
                return 1;
            case 5: // 2503
                get2503WeekSport(1, date);
                return 1;
            case 8: // fitcloud
                getFitCWeekSport(1, date);
                return 1;
            case 7: // crrepa
                getCrrepaWeekSport(1, date);
                return 1;
        }
        // Reached only for a type with no case above. Nothing is loaded, yet 2 is still returned,
        // so the view gets no list for this call.
        return 2;
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread running the field
     * initializer, which is the thread constructing the presenter. Construction must therefore
     * happen on a Looper thread, normally the main thread, and every view call is made there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Slog.d(" msg.what   " + msg.what);
            // The list is stored before the switch. A code outside 0 to 7 still replaces listData
            // but calls no view method.
            listData = (List) msg.obj;
            switch (msg.what) {
                case 0:
                    sportDetailsView.showBleSport(listData);
                    break;
                case 1:
                    sportDetailsView.showAlphaSport(listData);
                    break;
                case 2:
                    sportDetailsView.showWatchSport(listData);
                    break;
                case 3:
                    sportDetailsView.showBleGPSSport(listData);
                    break;
                case 4:
                    sportDetailsView.showWdbSport(listData);
                    break;
                case 5:
                    sportDetailsView.show2503Sport(listData);
                    break;
                case 6:
                    sportDetailsView.showFitCSport(listData);
                    break;
                case 7:
                    sportDetailsView.showCrrepaSport(listData);
                    break;
            }

        }
    };

}
