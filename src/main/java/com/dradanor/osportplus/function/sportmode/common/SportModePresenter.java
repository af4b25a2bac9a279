/*
 * Shows a recorded workout's title, decides whether its map can be shown, and exports its track as
 * a GPX file that it then uploads to Strava. The view first hands over one sport record through a
 * setter, which stores it, shows its title and may set the upload activity type. createStart then
 * loads the token and deviceType from preferences and checks the database for track points.
 * createXMLByDOM loads the points for that deviceType with greenDAO, builds the GPX document in
 * memory, writes it under Constants.SDPATH and calls uploadGPX. The calls must come in this order,
 * because deviceType, sportTime and fileName are only filled by the earlier steps.
 */
package com.dradanor.osportplus.function.sportmode.common;

import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.sweetzpot.stravazpot.authenticaton.api.AuthenticationAPI;
import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import com.sweetzpot.stravazpot.common.api.StravaConfig;
import com.sweetzpot.stravazpot.common.api.exception.StravaUnauthorizedException;
import com.sweetzpot.stravazpot.upload.api.UploadAPI;
import com.sweetzpot.stravazpot.upload.model.DataType;
import com.sweetzpot.stravazpot.upload.model.UploadActivityType;
import com.sweetzpot.stravazpot.upload.model.UploadStatus;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.CRREPASport;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.WdbSportGPSDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SportModePresenter implements SportModeContract.Presenter {

    private static final String TAG = "SportModePresenter";

    private SportModeContract.View sportModeView;
    private PreferencesHelper preferencesHelper = null;

    /**
     * Read from preferences in createStart. It selects which stored sport field, which DAO queries
     * and which branch of appendChild are used. Values 0, 1, 2, 4 and 5 have real branches, 3 has
     * an empty case in getSportData, and any other value leaves every point list null.
     */
    private int deviceType = 0;
    /**
     * Only the field that matches deviceType is read by the map and export code: 0 uses mSport, 1
     * uses mBleSport (with mBleSwim as a map switch), 2 uses mAlphaSport, 4 uses mWdbSport and 5
     * uses mSport2503. Each is set by its own setter.
     */
    private Sport mSport;
    private AlphaSport mAlphaSport;
    private BleGPSSport mBleSport;
    private WdbSport mWdbSport;
    private Sport2503 mSport2503;
    private BleSwim mBleSwim;
    private FitCloudSport mFitCloudSport;
    private CRREPASport mCrrepaSport;
    /**
     * Parsed from a string resource when the presenter is constructed, so a non-numeric resource
     * makes the constructor throw NumberFormatException.
     */
    private final int CLIENT_ID = Integer.valueOf(UIUtils.getString(R.string.strava_client_id));
    private final String CLIENT_SECRET = UIUtils.getString(R.string.strava_client_key);
    /**
     * Last authorization code given to getStravaToken. The worker thread there uses the method
     * parameter, not this field.
     */
    private String code = "";
    /**
     * Loaded in createStart, replaced by getStravaToken when it succeeds, and reloaded from
     * preferences at the start of createXMLByDOM. uploadGPX builds its config from whatever value
     * is here at that moment.
     */
    private String stravaToken = "";
    /**
     * Both sportTime and fileName are set only by getSportData. sportTime becomes the GPX metadata
     * time and the upload name, and fileName names the file under Constants.SDPATH. uploadGPX
     * called before any export therefore sees the initial empty strings.
     */
    private String sportTime = "";
    private String fileName = "";
    /**
     * Set as a side effect by the title mappers, and by uploadGPX for device 0. It stays null when
     * the matching case assigns nothing, and uploadGPX then falls back to RUN. Because it is a
     * field, a value set by an earlier setter call carries over to later uploads.
     */
    private UploadActivityType type;

    /**
     * Raw greenDAO results filled by getSportData and cast element by element in appendChild.
     * listGPS and listDelta serve device 0, the alpha lists device 2 and wdbListGps device 4. For
     * device 1, bleListGps holds BleGPSSport rows, bleListHr heart rates and bleGps the point
     * rows. list2503Gps holds device 5's Sport2503 rows.
     */
    private List listGPS = null;
    private List listDelta = null;
    private List alphaListGps = null;
    private List alphaListHr = null;
    private List wdbListGps = null;
    private List wdbListHr = null;
    private List bleListGps = null;
    private List bleListHr = null;
    private List bleGps = null;
    private List list2503Gps = null;

    /**
     * Starts true. setShowMapView only switches it off, except for device 5, where it can also be
     * set back to true.
     */
    private boolean isShowMap = true;

    /**
     * Registers this presenter with the view so the view can call back into it. Nothing is loaded
     * until createStart runs.
     */
    public SportModePresenter(SportModeContract.View sportModeView) {
        this.sportModeView = sportModeView;
        this.sportModeView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // createStart must run after the sport setter, because setShowMapView reads the sport
        // stored for the current deviceType.
        preferencesHelper = PreferencesHelper.getInstance();
        stravaToken = preferencesHelper.getStravaToken();
        deviceType = preferencesHelper.getDeviceType();
        setShowMapView();
    }

    /**
     * Indexed directly by Sport.getMode() in setSport, so the order here must match the device-0
     * mode numbers, and a mode must lie in 0 to 6.
     */
    public int[] sportModeStringID = new int[]{R.string.activity_walking,
            R.string.activity_running, R.string.activity_biking, R.string.activity_hiking,
            R.string.activity_run_indoor,
            R.string.activity_trail_run,
            R.string.activity_swimming};

    /**
     * Maps an Alpha device mode to a title. Only walking (3) and biking (5) set the upload type,
     * so a running sport (mode 2) leaves type as it was, and if it is still null uploadGPX uses
     * RUN. Mode 4, and any value outside 1 to 6, gives an empty title.
     */
    private String getAlphaStringTitle(int mode) {
        String title = "";
        switch (mode) {
            case 1:
                title = UIUtils.getString(R.string.activity_run_indoor);
                break;
            case 2:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 3:
                type=UploadActivityType.WALK;
                title = UIUtils.getString(R.string.activity_walking);
                break;
            case 5:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
            case 6:
                title = UIUtils.getString(R.string.activity_hiking);
                break;
        }
        return title;
    }

    /**
     * Maps a Wdb device mode to a title. Only modes 0, 2 and 10 change the upload type; unknown
     * modes return "".
     */
    private String getWdbStringTitle(int mode) {
        String title = "";
        switch (mode) {
            case 0:
                type=UploadActivityType.WALK;
                title = UIUtils.getString(R.string.activity_walking);
                break;
            case 1:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 2:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
            case 8://健行：Hiking
                title = UIUtils.getString(R.string.activity_hiking);
                break;
            case 10:
                type=UploadActivityType.SWIM;
                title = UIUtils.getString(R.string.activity_swimming);
                break;
            case 18:
                title = UIUtils.getString(R.string.activity_run_indoor);
                break;

        }
        return title;
    }

    //平台 954、1005 显示固定的英文标题
    private String getBleStringTitle(int mode) {
        // Modes 1 and 4 read the platform code from PreferencesHelper on every call; otherwise
        // mode 4 shows the hiking string. Walking (1), biking (11) and swimming (18) set the
        // upload type, and the other modes leave it unchanged. An unknown mode returns "".
        String title = "";
        switch (mode) {
            case 1:
                type=UploadActivityType.WALK;
                if (PreferencesHelper.getInstance().getPlatformCode().equals("954") || PreferencesHelper.getInstance().getPlatformCode().equals("1005")) {
                    title = "Walk";
                } else {
                    title = UIUtils.getString(R.string.activity_walking);
                }
                break;
            case 2:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 3:
                title = UIUtils.getString(R.string.activity_run_indoor);
                break;

            case 4: // Climbing
                if (PreferencesHelper.getInstance().getPlatformCode().equals("954")||PreferencesHelper.getInstance().getPlatformCode().equals("1005")) {
                    title = "Climbing";
                } else {
                    title = UIUtils.getString(R.string.activity_hiking);
                }
                break;
            case 5:
                title = UIUtils.getString(R.string.activity_trail_run);
                break;
            case 11:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
            case 18:
                type=UploadActivityType.SWIM;
                title = UIUtils.getString(R.string.activity_swimming);
                break;
        }
        return title;
    }

    /**
     * Uses the same numbers as getBleStringTitle for 1 to 5 and 11, but has no platform-specific
     * titles and no swimming case, so 18 gives an empty title here.
     */
    private String get2503StringTitle(int mode) {
        String title = "";
        switch (mode) {
            case 1:
                type=UploadActivityType.WALK;
                title = UIUtils.getString(R.string.activity_walking);
                break;
            case 2:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 3:
                title = UIUtils.getString(R.string.activity_run_indoor);
                break;
            case 4:
                title = UIUtils.getString(R.string.activity_hiking);
                break;
            case 5:
                title = UIUtils.getString(R.string.activity_trail_run);
                break;
            case 11:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
        }
        return title;
    }

    /**
     * Only biking (1) sets the upload type. A FitCloud swim (25), for example, keeps any earlier
     * type, or RUN through uploadGPX's fallback.
     */
    private String getFitCloudStringTitle(int mode) {
        String title = "";
        switch (mode) {
            case 1:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
            case 5:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 9:
                title = UIUtils.getString(R.string.activity_run_indoor);
                break;
            case 13:
                title = UIUtils.getString(R.string.activity_walking);
                break;
            case 17:
                title = UIUtils.getString(R.string.activity_hiking);
                break;
            case 25:
                title = UIUtils.getString(R.string.activity_swimming);
                break;
        }
        return title;
    }

    private String getCrrepaStringTitle(int mode) {
        String title = "";
        // The switch uses only the low byte of the mode. For example, 258 is 256 + 2, casts to 2
        // and shows biking, while 128 casts to -128, matches no case and gives "".
        switch ((byte) mode) {
            case 0:
                title = UIUtils.getString(R.string.activity_walking);
                break;
            case 1:
                title = UIUtils.getString(R.string.activity_running);
                break;
            case 2:
                type=UploadActivityType.RIDE;
                title = UIUtils.getString(R.string.activity_biking);
                break;
            case 7:
                title = UIUtils.getString(R.string.activity_swimming);
                break;
            case 8:
                title = UIUtils.getString(R.string.activity_hiking);
                break;
        }
        return title;
    }

    //没有轨迹数据时不显示地图
    private void setShowMapView() {
        // Starts from the current isShowMap and can only turn it off, except in the device 5
        // branch. Any deviceType outside 0, 1, 2, 4 and 5 leaves list null, so the final check
        // hides the map.
        List list = null;
        if (deviceType == 0) {
            // Device 0 track points share the sport's GpsIndex. getSportData uses the same query
            // to fill listGPS.
            list = DBHelper.getInstance(UIUtils.getContext())
                    .getSportGPSDao()
                    .queryBuilder()
                    .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex()))
                    .build()
                    .list();
        } else if (deviceType == 2) {

            // Alpha track rows (and Wdb rows below) are found by timestamp within the sport's
            // start and end times. greenDAO's between becomes SQL BETWEEN, which includes both
            // ends.
            Date startDate = mAlphaSport.getStartTime();
            Date endDate = mAlphaSport.getEndTime();
            list = DBHelper.getInstance(UIUtils.getContext())
                    .getAlphaSportGPSDao()
                    .queryBuilder()
                    .where(AlphaSportGPSDao.Properties.Date.between(startDate, endDate))
                    .build()
                    .list();
        } else if (deviceType == 1) {
            //游泳或设备不支持GPS时不显示地图
            if (mBleSwim == null && preferencesHelper.isBleDeviceSupportGPS()) {
                // For BLE records, the sport's date-time string serves as the GpsIndex key of its
                // points.
                String dataTime = mBleSport.getDateTime();
                list = DBHelper.getInstance(UIUtils.getContext())
                        .getBleGPSDao()
                        .queryBuilder()
                        .where(BleGPSDao.Properties.GpsIndex.eq(dataTime))
                        .build()
                        .list();
            } else {
                // A swim record, or a device that preferences mark as having no GPS, hides the
                // map. The early return skips the shared empty-list check.
                isShowMap = false;
                return;
            }

        } else if (deviceType == 4) {
            Date startDate = mWdbSport.getStartTime();
            Date endDate = mWdbSport.getEndTime();
            list = DBHelper.getInstance(UIUtils.getContext())
                    .getwdbGpsSport()
                    .queryBuilder()
                    .where(WdbSportGPSDao.Properties.Date.between(startDate, endDate))
                    .build()
                    .list();
        } else if (deviceType == 5) {
            // Device 5 has no separate point table: the trajectory sits inside the Sport2503 row.
            // This matches on the same four fields as getSportData, but limit(1) fetches at most
            // one row.
            list = DBHelper.getInstance(UIUtils.getContext())
                    .getSport2503Dao()
                    .queryBuilder()
                    .where(Sport2503Dao.Properties.Mid.eq(mSport2503.getMid()))
                    .where(Sport2503Dao.Properties.SportType.eq(mSport2503.getSportType()))
                    .where(Sport2503Dao.Properties.StartTime.eq(mSport2503.getStartTime()))
                    .where(Sport2503Dao.Properties.Time.eq(mSport2503.getTime()))
                    .limit(1)
                    .build()
                    .list();
            if (list != null && list.size() > 0) {
                String str = ((Sport2503) list.get(0)).getTragjectoryArray();
                Slog.d("TragjectoryArray  " + str);

                // A null trajectory, an empty one or the string "0" all count as having no track.
                if (str != null && !str.equals("0") && !str.equals("")) {
                    isShowMap = true;
                } else {
                    isShowMap = false;
                }

            } else {
                isShowMap = false;
            }
            // Returns so that the empty-list check below cannot override this result.
            return;
        }

        // For devices 0, 1, 2 and 4, an empty query result hides the map, and a non-empty one
        // keeps the default of true.
        if (list == null || list.size() <= 0) {
            isShowMap = false;
        }
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void getStravaToken(String code) {
        // The code is exchanged for a token on a new thread, so this method returns before the
        // token is saved. Nothing notifies the view when the exchange finishes. Any failure,
        // including a client id resource that does not parse, is only logged and leaves the
        // previous token in place.
        this.code = code;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Setup Authentication Config

                AuthenticationConfig config = AuthenticationConfig.create()
                        .debug()
                        .build();

                // Create Authentication API
                AuthenticationAPI api = new AuthenticationAPI(config);

                Resources resources = UIUtils.getContext().getResources();
                try {
                    // The client id and secret are read from resources again here. An
                    // Integer.valueOf failure on the id ends up in the catch below.
                    LoginResult result = api.getTokenForApp(AppCredentials.with(Integer.valueOf(resources.getString(R.string.strava_client_id)), resources.getString(R.string.strava_client_key)))
                            .withCode(code)
                            .execute();
                    // Both the field and the preference are written from the worker thread.
                    // createXMLByDOM rereads the preference, so the next export picks up the new
                    // token even if this presenter's field was read earlier.
                    stravaToken = result.getToken().toString();
                    preferencesHelper.setStravaToken(stravaToken);
                } catch (Exception e) {
                    Log.e(TAG, "getStravaToken:   " + e.toString());
                }
            }
        }).start();


    }

    @Override
    public void uploadGPX() {
        // Logs only whether a token is present, never its value.
        Log.d(TAG, "uploadGPX:  stravaToken set  " + (stravaToken != null && !stravaToken.isEmpty()));
        StravaConfig config = StravaConfig.withToken(stravaToken)
                .build();
        UploadAPI uploadAPI = new UploadAPI(config);

        // fileName comes from getSportData, so when called from createXMLByDOM this is the file
        // that was just written.
        File file = new File(Constants.SDPATH + fileName);

        // For device 0, the upload type comes from the sport mode and overrides anything a title
        // mapper set. Indoor run (4) and trail run (5) upload as RUN, and an unknown mode keeps
        // the existing type.
        if (deviceType == 0) {
            switch (mSport.getMode()) {
                case 0:
                    type=UploadActivityType.WALK;
                    break;
                case 1:
                    type=UploadActivityType.RUN;
                    break;
                case 2:
                    type=UploadActivityType.RIDE;
                    break;
                case 3:
                    type=UploadActivityType.HIKE;
                    break;
                case 4://室内跑
                    type=UploadActivityType.RUN;
                    break;
                case 5:
                    type=UploadActivityType.RUN;
                    break;
                case 6: //游泳
                    type=UploadActivityType.SWIM;
                    break;
                default:
                    break;
            }

        }

        // A type left unset by every mapper ends up here as null. For example, a Wdb running sport
        // (mode 1) uploads as RUN.
        if (type==null){
            type=UploadActivityType.RUN;
        }
        try {
            // execute() finishes the upload request before this method continues. The activity
            // name is sportTime, the time string that getSportData built.
            UploadStatus upload =
                    uploadAPI.uploadFile(file)
                            .withDataType(DataType.GPX)
                            .withActivityType(type)
                            .withName(sportTime)
                            .withDescription("No")
                            .isPrivate(false)
                            .hasTrainer(false)
                            .isCommute(false)
                            .withExternalID("test.fit")
                            .execute();
            Log.d(TAG, "uploadGPX: type  "+type);

            Log.d(TAG, "uploadGPX: sportTime  "+sportTime);

            // No success toast is shown at this point. The delayed status check below decides
            // between the success and failure messages.
            if (upload != null) {
                Log.d(TAG, "uploadGPX: getActivityID  " + upload.getActivityID());
                Log.d(TAG, "uploadGPX: getError  " + upload.getError());
                Log.d(TAG, "uploadGPX: getExternalID  " + upload.getExternalID());
                Log.d(TAG, "uploadGPX: getId  " + upload.getId());
                Log.d(TAG, "uploadGPX: getStatus  " + upload.getStatus());

                //等待2s后检查上传状态
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // One status check is made after a fixed two-second wait, with no
                            // retry. Its error field alone decides which toast the view gets.
                            Thread.sleep(2000);
                            UploadStatus checkupload = uploadAPI.checkUploadStatus(upload.getId()).execute();
                            Log.d(TAG, "uploadGPX: 检查状态  " + checkupload.toString());
                            if (checkupload.getError()==null){
                                sportModeView.toastMessage(R.string.sport_strava_share_succeed);
                            }else {
                                sportModeView.toastMessage(R.string.sport_strava_share_fail);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {

                // A null status is reported as a failed share.
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            }

        } catch (Exception e) {
            // Any exception thrown while building the config or uploading ends here and is shown
            // as a failed share, so the catches in createXMLByDOM never see upload errors.
            Log.e(TAG, "uploadGPX: 分享出错   " + e.toString());
            sportModeView.toastMessage(R.string.sport_strava_share_fail);
        }
    }

    @Override
    public void createXMLByDOM() {

        // Reread here because getStravaToken may have stored a new token after createStart ran.
        stravaToken = PreferencesHelper.getInstance().getStravaToken();
        //数据库中没有轨迹数据时不生成文件

        getSportData();

        // Each device type is gated on a list that getSportData fills. Device 1 is gated on
        // bleListGps (BleGPSSport rows), while appendChild iterates bleGps. Any deviceType other
        // than 0, 2, 4 and 5 falls to the last branch, and only case 1 of getSportData fills
        // bleListGps, so device 3 stops here.
        if (deviceType == 5) {
            if (list2503Gps == null || list2503Gps.size() <= 0) {
                return;
            }
        } else if (deviceType == 0) {
            if (listGPS == null || listGPS.size() <= 0) {
                return;
            }
        } else if (deviceType == 2) {
            if (alphaListGps == null || alphaListGps.size() <= 0) {
                return;
            }
        } else if (deviceType == 4) {
            if (wdbListGps == null || wdbListGps.size() <= 0) {
                return;
            }
        } else {
            if (bleListGps == null || bleListGps.size() <= 0) {
                return;
            }
        }

        DocumentBuilderFactory documentBuilderFactory;
        //获取DocumentBuilderFactory实例
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        //定义Document对象
        Document document = null;
        try {
            //创建DocumentBuilder
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // The document is built entirely in memory: a gpx root, metadata holding the start
            // time, and one trk with a single trkseg that appendChild fills.
            document = documentBuilder.newDocument();
            //gpx
            Element root = document.createElement("gpx");
            // The namespace declarations are plain attributes on a document that is not
            // namespace-aware, so the gpxtpx-prefixed element names in appendChild are serialized
            // exactly as written.
            root.setAttribute("creator", "StravaGPX");
            root.setAttribute("version", "1.1");
            root.setAttribute("xmlns", "http://www.topografix.com/GPX/1/1");
            root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1");
            root.setAttribute("xmlns:gpxx", "http://www.garmin.com/xmlschemas/GpxExtensions/v3");
            root.setAttribute("xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd");
            //metadata
            Element metadata = document.createElement("metadata");
            //trk
            Element trk = document.createElement("trk");
            //metadata time
            Element mdtime = document.createElement("time");
            // sportTime already has its space replaced by T.
            mdtime.setTextContent(sportTime);
            metadata.appendChild(mdtime);
            //trkseg
            Element trkpt = document.createElement("trkseg");
            // The trkseg is filled before it is attached to trk. appendChild needs only the
            // Document to create elements, so the output is the same either way.
            appendChild(document, trkpt);
            trk.appendChild(trkpt);

            root.appendChild(metadata);
            root.appendChild(trk);

            document.appendChild(root);
            //创建TransformerFactory对象
            TransformerFactory tff = TransformerFactory.newInstance();
            //创建Transformer对象
            Transformer tf = tff.newTransformer();
            // 输出内容是否使用换行
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            // The ENCODING property sets both the XML declaration and the bytes the transformer
            // writes.
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            // createFile is called only when the file is missing. FileOutputStream below truncates
            // an existing file, so exporting the same sport again overwrites it.
            if (!FileUtils.isFileExist(Constants.SDPATH + fileName)) {
                Log.d(TAG, "createXMLByDOM: 文件不存在 创建");

                FileUtils.createFile(Constants.SDPATH, fileName);
            }

            File file = new File(Constants.SDPATH, fileName);
            // try-with-resources closes the stream before uploadGPX reads the file.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                tf.transform(new DOMSource(document), new StreamResult(fos));
            }
            // The upload runs only after a successful write, because any exception above jumps
            // past this line.
            uploadGPX();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            Log.d(TAG, "createXMLByDOM:   " + e.toString());
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
            Log.d(TAG, "createXMLByDOM:   " + e.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "createXMLByDOM:   " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "createXMLByDOM:   " + e.toString());
        } catch (StravaUnauthorizedException e) {
            // Only logged; the view gets no message in this case.
            Log.d(TAG, "createXMLByDOM:  取消了授权 ");
        }
    }

    /**
     * Adds one trkpt per usable point to the trkseg. Each trkpt has lat/lon attributes, ele, time,
     * and a TrackPointExtension with atemp fixed at 0 plus hr and cad. What goes into ele, hr and
     * cad, and which points are skipped, differs per device branch below.
     */
    private void appendChild(Document doc, Element trkpt) {
        switch (deviceType) {
            case 0://gps

                // Device 0: each GPS row is paired with the SportDelta that has the same date. The
                // delta supplies altitude, timestamp and heart rate.
                for (int i = 0; i < listGPS.size(); i++) {
                    SportGPS sportGPS = (SportGPS) listGPS.get(i);
                    String timeStamp = "";
                    String ele = "";
                    String timeStampStr = "";
                    String hr = "0";
                    String cad = "0";
                    // This nested scan costs points × deltas comparisons. The break stops at the
                    // first delta with an equal date, so any later delta with the same date is
                    // ignored.
                    for (int j = 0; j < listDelta.size(); j++) {
                        SportDelta sportDelta = (SportDelta) listDelta.get(j);
                        if (sportDelta.getDate().equals(sportGPS.getDate())) {
                            ele = sportDelta.getAltitude() + "";
                            timeStamp = sportDelta.getDeltaTimestamp() + "";
                            // The delta timestamp goes to conventDate as a string. Its output then
                            // gets Z appended, and the space between date and time becomes T to
                            // form the GPX time text.
                            timeStampStr = DateTools.conventDate(timeStamp) + "Z";
                            timeStampStr = timeStampStr.replaceAll(" ", "T");

                            hr = sportDelta.getHeartRate() + "";
                            //配速模式才有 cad
                            if (Utils.isPaceMode(mSport.getMode())) {
                                int pace = sportDelta.getDeltaPace();
                                // A pace of 0 or above 5000 is set to 5000. For example, 0 becomes
                                // 5000, 7200 becomes 5000 and 330 stays 330. The clamped pace is
                                // what goes into the cad element.
                                if (pace == 0 || pace > 5000) {
                                    pace = 5000;
                                }
                                int minutes = pace / 60;
                                int seconds = pace % 60;
                                cad = pace + "";
                            }
                            break;
                        }
                    }

                    // A GPS row with no delta of the same date keeps an empty timeStampStr and is
                    // left out, so the track can have fewer points than listGPS.
                    if (!timeStampStr.equals("")) {

                        Element elesportDelta = doc.createElement("trkpt");
                        elesportDelta.setAttribute("lat", sportGPS.getLatitude() + "");
                        elesportDelta.setAttribute("lon", sportGPS.getLongitude() + "");
                        //ele
                        Element trkptele = doc.createElement("ele");
                        trkptele.setTextContent(ele);
                        //time
                        Element trkpttime = doc.createElement("time");
                        trkpttime.setTextContent(timeStampStr);

                        Element extensions = doc.createElement("extensions");
                        Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                        Element atemp = doc.createElement("gpxtpx:atemp");
                        atemp.setTextContent("0");
                        Element hr_data = doc.createElement("gpxtpx:hr");
                        hr_data.setTextContent(hr);
                        Element cad_data = doc.createElement("gpxtpx:cad");
                        cad_data.setTextContent(cad);

                        trackPointExtension.appendChild(atemp);
                        trackPointExtension.appendChild(hr_data);
                        trackPointExtension.appendChild(cad_data);
                        extensions.appendChild(trackPointExtension);

                        elesportDelta.appendChild(trkptele);
                        elesportDelta.appendChild(trkpttime);
                        elesportDelta.appendChild(extensions);


                        trkpt.appendChild(elesportDelta);
                    }
                }
                break;
            case 1:
                // Device 1: every BleGPS row becomes a point. Its time is its own date-time string
                // with Z appended and the space changed to T.
                for (int i = 0; i < bleGps.size(); i++) {
                    BleGPS ble_gps = (BleGPS) bleGps.get(i);
                    String timeStamp = "";
                    String pace = "0";
                    String hr = "0";

                    timeStamp = ble_gps.getDateTime() + "Z";
                    timeStamp = timeStamp.replaceAll(" ", "T");

                    //获取心率
                    for (int j = 0; j < bleListHr.size(); j++) {
                        BLEHeartRate heartRate = (BLEHeartRate) bleListHr.get(j);
                        if (heartRate.getDateTime().equals(ble_gps.getDateTime())) {
                            hr = heartRate.getHeartRate() + "";
                        }
                    }

                    if (!timeStamp.equals("")) {


                        Element elesportDelta = doc.createElement("trkpt");
                        String ele = "";

                        //获取 pace
                        for (int j = 0; j < bleListGps.size(); j++) {
                            BleGPSSport ble_gps_sport = (BleGPSSport) bleListGps.get(j);
                            if (ble_gps_sport.getDateTime().equals(ble_gps.getDateTime())) {
                                pace = ble_gps_sport.getAvgPace() + "";
                            }
                        }

                        elesportDelta.setAttribute("lat", ble_gps.getLat() + "");
                        elesportDelta.setAttribute("lon", ble_gps.getLon() + "");
                        //ele
                        Element trkptele = doc.createElement("ele");
                        trkptele.setTextContent(ele);
                        //time
                        Element trkpttime = doc.createElement("time");
                        trkpttime.setTextContent(timeStamp);

                        Element extensions = doc.createElement("extensions");
                        Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                        Element atemp = doc.createElement("gpxtpx:atemp");
                        atemp.setTextContent("0");
                        Element hr_data = doc.createElement("gpxtpx:hr");
                        hr_data.setTextContent(hr);
                        Element pace_data = doc.createElement("gpxtpx:cad");
                        pace_data.setTextContent(pace);

                        trackPointExtension.appendChild(atemp);
                        trackPointExtension.appendChild(hr_data);
                        trackPointExtension.appendChild(pace_data);
                        extensions.appendChild(trackPointExtension);

                        elesportDelta.appendChild(trkptele);
                        elesportDelta.appendChild(trkpttime);
                        elesportDelta.appendChild(extensions);


                        trkpt.appendChild(elesportDelta);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < alphaListGps.size(); i++) {
                    AlphaSportGPS sportGPS = (AlphaSportGPS) alphaListGps.get(i);
                    String timeStampStr = "";
                    String ele = "";
                    String hr = "";
                    String cad = "";
                    // Device 2: altitude comes from the point's height, and the time from its Date
                    // converted to milliseconds and then to a string for conventDate.
                    ele = sportGPS.getHeight() + "";
                    timeStampStr = DateTools.conventDate(sportGPS.getDate().getTime() + "") + "Z";
                    timeStampStr = timeStampStr.replaceAll(" ", "T");

                    hr = "0";
                    // Heart rate is taken from the last AlphaSportHR whose date
                    // DateTools.isSameDate accepts for this point, with "0" when none matches. The
                    // point's speed goes into cad.
                    for (int j = 0; j < alphaListHr.size(); j++) {
                        AlphaSportHR alphaSportHR = (AlphaSportHR) alphaListHr.get(j);
                        if (DateTools.isSameDate(sportGPS.getDate(), alphaSportHR.getDate())) {
                            hr = alphaSportHR.getHeartRate() + "";
                        }
                    }
                    cad = sportGPS.getSpeed() + "";
                    if (!timeStampStr.equals("")) {
                        Element elesportDelta = doc.createElement("trkpt");
                        elesportDelta.setAttribute("lat", sportGPS.getLat() + "");
                        elesportDelta.setAttribute("lon", sportGPS.getLon() + "");
                        //ele
                        Element trkptele = doc.createElement("ele");
                        trkptele.setTextContent(ele);
                        //time
                        Element trkpttime = doc.createElement("time");
                        trkpttime.setTextContent(timeStampStr);

                        Element extensions = doc.createElement("extensions");
                        Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                        Element atemp = doc.createElement("gpxtpx:atemp");
                        atemp.setTextContent("0");
                        Element hr_data = doc.createElement("gpxtpx:hr");
                        hr_data.setTextContent(hr);
                        Element cad_data = doc.createElement("gpxtpx:cad");
                        cad_data.setTextContent(cad);

                        trackPointExtension.appendChild(atemp);
                        trackPointExtension.appendChild(hr_data);
                        trackPointExtension.appendChild(cad_data);
                        extensions.appendChild(trackPointExtension);

                        elesportDelta.appendChild(trkptele);
                        elesportDelta.appendChild(trkpttime);
                        elesportDelta.appendChild(extensions);


                        trkpt.appendChild(elesportDelta);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < wdbListGps.size(); i++) {
                    WdbSportGPS sportGPS = (WdbSportGPS) wdbListGps.get(i);
                    String timeStampStr = "";
                    String ele = "";
                    String hr = "";
                    String cad = "";
                    // Device 4: the heart rate is stored on each Wdb GPS row itself, so no second
                    // list is scanned, and cad is always "0".
                    ele = sportGPS.getHeight() + "";
                    timeStampStr = DateTools.conventDate(sportGPS.getDate().getTime() + "") + "Z";
                    timeStampStr = timeStampStr.replaceAll(" ", "T");
                    hr = sportGPS.getHeartrate() + "";

                    cad = "0";

                    if (!timeStampStr.equals("")) {
                        Element elesportDelta = doc.createElement("trkpt");
                        elesportDelta.setAttribute("lat", sportGPS.getLat() + "");
                        elesportDelta.setAttribute("lon", sportGPS.getLon() + "");
                        //ele
                        Element trkptele = doc.createElement("ele");
                        trkptele.setTextContent(ele);
                        //time
                        Element trkpttime = doc.createElement("time");
                        trkpttime.setTextContent(timeStampStr);

                        Element extensions = doc.createElement("extensions");
                        Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                        Element atemp = doc.createElement("gpxtpx:atemp");
                        atemp.setTextContent("0");
                        Element hr_data = doc.createElement("gpxtpx:hr");
                        hr_data.setTextContent(hr);
                        Element cad_data = doc.createElement("gpxtpx:cad");
                        cad_data.setTextContent(cad);

                        trackPointExtension.appendChild(atemp);
                        trackPointExtension.appendChild(hr_data);
                        trackPointExtension.appendChild(cad_data);
                        extensions.appendChild(trackPointExtension);

                        elesportDelta.appendChild(trkptele);
                        elesportDelta.appendChild(trkpttime);
                        elesportDelta.appendChild(extensions);


                        trkpt.appendChild(elesportDelta);
                    }
                }
                break;
            case 5:
                // Holds the accepted points from every row, so each new point is compared with the
                // last accepted one. It spans all rows, so a row's first point is checked against
                // the previous row's last accepted point.
                ArrayList latlngL = new ArrayList();
                for (int i = 0; i < list2503Gps.size(); i++) {

                    Sport2503 sport2503 = (Sport2503) list2503Gps.get(i);

                    String ele = "";
                    String hr = "";
                    String cad = "";

                    // 此轨迹时间
                    ele = sport2503.getAltitude();
                    // Every point decoded from this row shares the row's start time, altitude,
                    // heart rate and speed.
                    String times = DateTools.conventDate2503(sport2503.getStartTime() + "") + "Z";
                    times = times.replaceAll(" ", "T");

                    hr = sport2503.getHeart() + "";
                    cad = sport2503.getSpeed() + "";
                    String tragjectoryArray = sport2503.getTragjectoryArray();

                    // The trajectory is a ':'-separated list of 'lat|lon' pairs. Both split
                    // patterns are character classes, so ':' and '|' are matched literally. For
                    // example, "22.5|113.9:22.6|114.0" yields two points.
                    String[] segmentStrArr = tragjectoryArray.split("[:]");

                    for (String segmentStr : segmentStrArr) {

                        String[] resultData = segmentStr.split("[|]");
                        // 格式：纬度|经度
                        if (resultData.length >= 2) {

                            Double lat = Double.valueOf(resultData[0]);
                            Double lon = Double.valueOf(resultData[1]);

                            //跳过与上一个点相差过大的点
                            if (latlngL.size()>0){
                                LatLng latLng = (LatLng) latlngL.get(latlngL.size() - 1);
                                // A change of more than 10 degrees in either direction from the
                                // previous point is skipped. For example, previous longitude 120
                                // and new 105 or 135 both differ by 15 and the point is dropped.
                                if (Math.abs(latLng.longitude -lon) >10){
                                    continue;
                                }
                                if (Math.abs(latLng.latitude -lat) >10){
                                    continue;
                                }


                            }



                            if (times.equals("")) {
                                continue;
                            }

                            Element elesportDelta = doc.createElement("trkpt");
                            elesportDelta.setAttribute("lat", lat + "");
                            elesportDelta.setAttribute("lon",lon + "");


                            // Only points that pass the jump filter are remembered, so a dropped
                            // outlier never becomes the reference for the next point.
                            latlngL.add(new LatLng(lat,lon));
                            //ele
                            Element trkptele = doc.createElement("ele");
                            trkptele.setTextContent(ele);
                            //time
                            Element trkpttime = doc.createElement("time");
                            trkpttime.setTextContent(times);

                            Element extensions = doc.createElement("extensions");
                            Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                            Element atemp = doc.createElement("gpxtpx:atemp");
                            atemp.setTextContent("0");
                            Element hr_data = doc.createElement("gpxtpx:hr");
                            hr_data.setTextContent(hr);
                            Element cad_data = doc.createElement("gpxtpx:cad");
                            cad_data.setTextContent(cad);

                            trackPointExtension.appendChild(atemp);
                            trackPointExtension.appendChild(hr_data);
                            trackPointExtension.appendChild(cad_data);
                            extensions.appendChild(trackPointExtension);

                            elesportDelta.appendChild(trkptele);
                            elesportDelta.appendChild(trkpttime);
                            elesportDelta.appendChild(extensions);


                            trkpt.appendChild(elesportDelta);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Fills sportTime, fileName and the point lists for the current deviceType. createXMLByDOM
     * runs this before its empty-list gate, and uploadGPX later relies on the fileName and
     * sportTime left here.
     */
    private void getSportData() {
        switch (deviceType) {
            case 0:
                // Device 0: ":00" is appended to the stampToDate output before the space becomes
                // T. The file is named after the raw start-time value, not the formatted one.
                sportTime = DateTools.stampToDate(mSport.getStartTime() + "") + ":00";
                fileName = mSport.getStartTime() + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                listGPS = DBHelper.getInstance(UIUtils.getContext()).getSportGPSDao().queryBuilder().where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex())).build().list();
                listDelta = DBHelper.getInstance(UIUtils.getContext()).getSportDeltaDao().queryBuilder().where(SportDeltaDao.Properties.DeltaIndex.eq(mSport.getDeltaIndex())).build().list();

                break;
            case 1:
                // Device 1: the sport's date-time string is the key for all three BLE tables and
                // also names the file. fileName is taken before the space is replaced, so the file
                // name keeps the space.
                sportTime = mBleSport.getDateTime();

                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");

                Slog.d("gpx fileName  " + fileName);
                Slog.d("gpx sportTime  " + sportTime);


                bleListGps = DBHelper.getInstance(UIUtils.getContext()).getBleGPSSportDao().queryBuilder()
                        .where(BleGPSSportDao.Properties.DateTime.eq(mBleSport.getDateTime())).build().list();

                Slog.d("gpx  gps " + bleListGps.size());
                // Heart-rate rows are matched on their Date property against the same date-time
                // string.
                bleListHr = DBHelper.getInstance(UIUtils.getContext()).getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.Date.eq(mBleSport.getDateTime())).build().list();

                Slog.d("gpx  hr " + bleListHr.size());


                bleGps = DBHelper.getInstance(UIUtils.getContext()).getBleGPSDao().queryBuilder()
                        .where(BleGPSDao.Properties.GpsIndex.eq(mBleSport.getDateTime())).build().list();
                Slog.d("gpx  bleGps " + bleGps.size());

                break;
            case 2:
                // Devices 2 and 4 format the start time with SimpleDateFormat and append Z.
                // fileName is taken before the T substitution, so it keeps the space and colons of
                // that pattern.
                sportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mAlphaSport.getStartTime()) + "Z";

                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                alphaListGps = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportGPSDao().queryBuilder()
                        .where(AlphaSportGPSDao.Properties.Date.between(mAlphaSport.getStartTime(), mAlphaSport.getEndTime())).build().list();


                alphaListHr = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportHRDao().queryBuilder()
                        .where(AlphaSportHRDao.Properties.Date.between(mAlphaSport.getStartTime(), mAlphaSport.getEndTime())).build().list();
                break;
            // Device 3 sets nothing, so sportTime and fileName keep their earlier values and
            // createXMLByDOM stops at its gate.
            case 3:
                break;
            case 4:
                sportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mWdbSport.getStartTime()) + "Z";

                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                // Only GPS rows are loaded for Wdb, since each row carries its own heart rate.
                wdbListGps = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder()
                        .where(WdbSportGPSDao.Properties.Date.between(mWdbSport.getStartTime(), mWdbSport.getEndTime())).build().list();

                break;
            case 5:
                // Device 5 loads every row matching the sport's mid, sport type, start time and
                // time. This is the same match setShowMapView uses, but without its one-row limit.
                // appendChild expands each row's trajectory string into points.
                sportTime = DateTools.conventDate2503(mSport2503.getStartTime()) + "Z";
                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                list2503Gps = DBHelper.getInstance(UIUtils.getContext()).getSport2503Dao().queryBuilder()

                        .where(Sport2503Dao.Properties.Mid.eq(mSport2503.getMid()))
                        .where(Sport2503Dao.Properties.SportType.eq(mSport2503.getSportType()))
                        .where(Sport2503Dao.Properties.StartTime.eq(mSport2503.getStartTime()))
                        .where(Sport2503Dao.Properties.Time.eq(mSport2503.getTime()))

                        .build().list();

                break;
            default:
                break;
        }
    }

    @Override
    public void setSport(Sport sport) {
        this.mSport = sport;
        // The mode is used as an index into sportModeStringID, so it must be between 0 and 6.
        sportModeView.showTvTitle(UIUtils.getString(sportModeStringID[sport.getMode()]));

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {
        // Stores the sport for setShowMapView and getSportData. The title mapper may also set the
        // upload type.
        this.mAlphaSport = alphaSport;
        sportModeView.showTvTitle(getAlphaStringTitle(alphaSport.getMode()));
    }

    @Override
    public void setBleGPSSport(BleGPSSport bleGPSSport) {
        // mBleSport is the object the device 1 map check and export read. Calling this after
        // setBleSwim leaves mBleSwim set, so the map still stays hidden.
        this.mBleSport = bleGPSSport;
        sportModeView.showTvTitle(getBleStringTitle(bleGPSSport.getMode()));
    }


    @Override
    public void setBleSwim(BleSwim mBleSwim) {
        // A non-null mBleSwim makes setShowMapView hide the map for device 1. The title is always
        // the swimming string, and the upload type is not changed.
        this.mBleSwim = mBleSwim;
        sportModeView.showTvTitle(UIUtils.getString(R.string.activity_swimming));
    }

    @Override
    public void setBleSport(BleSport bleSport) {

        // Only the title is shown and the BleSport is not stored. The device 1 map check and
        // export still depend on setBleGPSSport, although getBleStringTitle may set the upload
        // type here.
        sportModeView.showTvTitle(getBleStringTitle(bleSport.getMode()));

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {
        this.mWdbSport = wdbSport;
        sportModeView.showTvTitle(getWdbStringTitle(wdbSport.getMode()));
    }

    @Override
    public void set2503Sport(Sport2503 sport) {
        // The sport type is a string and must parse as a decimal integer for the title. The raw
        // string is what the DAO queries compare against.
        this.mSport2503 = sport;
        sportModeView.showTvTitle(get2503StringTitle(Integer.valueOf(sport.getSportType())));

    }

    @Override
    public void setFitCloudSport(FitCloudSport fitCloudSport) {
        this.mFitCloudSport = fitCloudSport;
        sportModeView.showTvTitle(getFitCloudStringTitle(fitCloudSport.getMode()));
    }

    @Override
    public void setCrrepaSport(CRREPASport mCrrepaSport) {
        this.mCrrepaSport = mCrrepaSport;
        sportModeView.showTvTitle(getCrrepaStringTitle(mCrrepaSport.getMode()));
    }

    @Override
    public boolean getMapState() {
        // Returns the flag computed once in createStart. Later setter calls do not recompute it.
        return isShowMap;
    }

}
