/*
 * Binds stored sport sessions to list rows. Each AlphaSport becomes one row with the activity
 * label and icon, start date and clock time, duration and calories, plus distance and a drawn
 * track for every mode but swimming. onCreateDefViewHolder inflates a SportHolder and convert
 * fills it. The track comes from startSetData, which reads GPS points stored in the database
 * between the session's start and end times. When there are none, it asks the fused location
 * provider for a last-known point instead. Whether the track is drawn also depends on the device
 * type and GPS-support flag held in PreferencesHelper.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.dao.AlphaSportGPSDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One layout and one view type serve every item, so each row is bound by the same convert logic.
 */
public class AlphaActivityAdapter extends BaseTurboAdapter<AlphaSport, BaseViewHolder> {


    private static final String TAG = "ActivityAdapter";

    public AlphaActivityAdapter(Context context, List<AlphaSport> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same sport item layout, and convert fills only holders that are
        // SportHolder instances.
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, AlphaSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            SportHolder sportHolder = (SportHolder) holder;
            // The layout's speed field is never filled by this adapter, so it is hidden on each
            // bind.
            sportHolder.tvSportSpeed.setVisibility(View.INVISIBLE);
            DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

            // Start and end go to getTwoTimeStampSpace as millisecond timestamp strings, and its
            // result is treated as whole minutes, as the appended "min" shows.
            String startDateStamp = String.valueOf(item.getStartTime().getTime());
            String endDateStamp = String.valueOf(item.getEndTime().getTime());

            String tm = DateTools.getTwoTimeStampSpace(startDateStamp, endDateStamp) + "min";
            // From 60 minutes on, the span is split into hours and leftover minutes: 135 gives
            // 135/60 = 2 and 135%60 = 15, shown as "2h 15min". Below that, 45 stays "45min".
            if (DateTools.getTwoTimeStampSpace(startDateStamp, endDateStamp) >= 60) {
                String hour = "" + DateTools.getTwoTimeStampSpace(startDateStamp, endDateStamp) / 60;
                String min = "" + DateTools.getTwoTimeStampSpace(startDateStamp, endDateStamp) % 60;

                tm = hour + "h " + min + "min";
            }
            // Each listed mode sets both label and icon. Mode 4 is swimming, which the distance
            // and track block below handles separately.
            switch (item.getMode()) {
                case 1:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 3:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;

                case 2:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 5:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 4:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swim);
                    break;
                case 6:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
            }
            String calories = decimalFormat.format(item.getCalories());

            // The date2Str string is split on spaces and the second token is kept as the clock
            // time, so the string must contain a space or index [1] throws.
            String time = DateTools.date2Str(item.getStartTime()).split(" ")[1];
            String dateDay = "";
            // Day and month are padded to two digits, e.g. day 7 becomes "07" while 12 stays "12",
            // so the row reads like 07/03/<year> <time>.
            if (item.getDateDay() >= 10) {
                dateDay = item.getDateDay() + "";
            } else {
                dateDay = 0 + "" + item.getDateDay();
            }

            String dateMonth = "";
            if (item.getDateMonth() >= 10) {
                dateMonth = item.getDateMonth() + "";
            } else {
                dateMonth = 0 + "" + item.getDateMonth();
            }

            sportHolder.tvSportDate.setText(dateDay+"/"+dateMonth+"/"+item.getDateYear()+ " " + time);
            sportHolder.tvSportTime.setText(tm);
            sportHolder.tvSportCalorie.setText(calories + "kcal");

            // swimming has no distance or track
            if (item.getMode() == 4) {
                sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                sportHolder.traView.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set on both branches because holders are reused, and a holder last
                // bound to a swimming row would still have these views hidden.
                sportHolder.tvSportDistance.setVisibility(View.VISIBLE);

                // The stored distance is divided by 1000 for display in km, e.g. 2500 becomes 2.5,
                // and is then formatted with the 0.00 pattern.
                double distancef = Double.valueOf(item.getDistance()) / 1000;
                String distance = decimalFormat.format(distancef) ;
                sportHolder.tvSportDistance.setText(distance + "km");

                // When the device type is 1 and the BLE device reports no GPS support, no track is
                // shown. Otherwise the list from startSetData is passed to the trajectory view.
                if (PreferencesHelper.getInstance().getDeviceType() == 1 && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                    sportHolder.traView.setVisibility(View.INVISIBLE);
                } else {
                    sportHolder.traView.setVisibility(View.VISIBLE);
                    sportHolder.traView.setLocationList(startSetData(item));
                }


            }
        }

    }

    /**
     * Looks up the row's views once per inflated item, so convert only has to set text, icons and
     * visibility.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportMode, imgSportModeIco;
        TextView tvSportModeType, tvSportDate, tvSportTime, tvSportSpeed, tvSportDistance, tvSportCalorie;
        private final TrajectoryView traView;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);

            tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
            traView = (TrajectoryView) findViewById(R.id.TraView);


        }
    }


    /**
     * Builds the track for one session from AlphaSportGPS rows whose Date lies between the
     * session's start and end times, adding one LatLng per row in query order.
     */
    public List<LatLng> startSetData(AlphaSport motionDefaultBean) {
        List<LatLng> list = new ArrayList<LatLng>();

        Date startTime = motionDefaultBean.getStartTime();
        Date endTime = motionDefaultBean.getEndTime();

        List<AlphaSportGPS> motionBean = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportGPSDao().queryBuilder().where
                (AlphaSportGPSDao.Properties.Date.between(startTime, endTime)).build().list();
        if (motionBean.size() == 0) {
            // no stored track: fall back to the last known location
            try {
                // The location request is asynchronous. Its success listener appends at most one
                // point to this same list object when the location arrives, which can be after the
                // method has already returned the list. A null location adds nothing, and a
                // failure is only logged.
                LocationServices.getFusedLocationProviderClient(UIUtils.getContext())
                        .getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location == null) return;
                                // GPS location data
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude ();

                                LatLng mLatLng = new LatLng(latitude, longitude);

                                list.add(mLatLng);
                                Log.e(TAG, "onSuccess: " );
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(TAG, "onFailure: " );
                            }
                        });
            }catch (Exception exception) {
                // Exceptions thrown while starting the request, such as a SecurityException when
                // location permission is missing, are caught here, and the list is returned empty.
                exception.printStackTrace();
            }

        } else {
            for (int i = 0; i < motionBean.size(); i++) {
                AlphaSportGPS mMotionBean = motionBean.get(i);
                double lat = mMotionBean.getLat ();
                double lon = mMotionBean.getLon ();
                LatLng mLatLng = new LatLng(lat, lon);

                list.add(mLatLng);
            }
        }
        return list;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position reports view type 1, so all rows share the SportHolder type.
        return 1;
    }
}
