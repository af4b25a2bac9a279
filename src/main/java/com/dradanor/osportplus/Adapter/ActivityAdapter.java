/*
 * Binds Sport records to list rows that show a sport type label and icon, date, duration, pace or
 * speed, distance, calories and a GPS track. convert formats the numeric fields directly, then
 * either hides the track or fills it from startSetData. startSetData reads the SportGPS rows that
 * share the record's GPS index. When there are none it falls back to the device's last known
 * location, which arrives asynchronously and is appended to the list already handed to the row's
 * TrajectoryView, which is then redrawn.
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
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.Sport;
import data.greendao.bean.SportGPS;
import data.greendao.dao.SportGPSDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ActivityAdapter extends BaseTurboAdapter<Sport, BaseViewHolder> {
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    public ActivityAdapter(Context context, List<Sport> data) {
        super(context, data);
    }
    private static final String TAG = "ActivityAdapter";
    @Override
    protected void convert(BaseViewHolder helper, Sport item) {
        // Holders of any other type are left untouched.
        if (helper instanceof SportHolder) {
            DecimalFormat df = Utils.getDecimalFormat("0.00");
            // Below an hour the duration is whole minutes, e.g. 125 seconds gives "2min". From
            // 3600 on it is hours plus leftover minutes, e.g. 4500 gives "1h 15min".
            String timeStr = item.getTimes() / 60 + "min";
            if (item.getTimes() >= 3600) {
                String hours = item.getTimes() / 3600 + "";
                String minuts = item.getTimes() % 3600 / 60 + "";
                timeStr = hours + "h" + " " + minuts + "min";
            }
            // Modes are numbered 0 to 5 here, unlike the Sport2503 records. There is no default
            // branch, so any other mode leaves the label and icon as they were.
            switch (item.getMode()) {
                case 0:
                    setTextWalking((SportHolder) helper);//步行
                    break;
                case 1:
                    setTextRunning((SportHolder) helper);//跑步
                    break;
                case 2:
                    setTextBiking((SportHolder) helper);//骑行
                    break;
                case 3:
                    setTextHiking((SportHolder) helper);//徒步
                    break;
                case 4:
                    setTextRunIndoor((SportHolder) helper);//跑步
                    break;
                case 5://越野跑
                    setTextTrailRun((SportHolder) helper);
                    break;
            }
            String speedStr = "";
            // Modes 0, 1 and 5 show the average pace as minutes and zero-padded seconds, e.g. 325
            // gives 5'25". All other modes show the value divided by 1000 as km/h with two
            // decimals, e.g. 12500 gives "12.50km/h".
            if (item.getMode() != 0 && item.getMode() != 1&&item.getMode()!=5) {
                double pace0 = item.getAvgPace();
                speedStr = df.format(pace0 / 1000) + "km/h";
                ((SportHolder) helper).tvSportSpeed.setText(speedStr);
            } else {
                int minuts = item.getAvgPace() / 60;
                int seconds = item.getAvgPace() % 60;
                speedStr = minuts + "'" + (seconds < 10 ? "0" + seconds : "" + seconds) + "\"";
                ((SportHolder) helper).tvSportSpeed.setText(speedStr);
            }
            double sportDistance = item.getDistance();
            String distanceStr = df.format(sportDistance / 1000);
            // The stored date must contain a space; the token after the first space is shown after
            // the day and month.
            String time = item.getDate().split(" ")[1];
            // Day and month are zero-padded, then a day of 10 or less loses its first character
            // again, so only the month stays padded. Day 5, month 3 gives "5.03"; day 10 goes
            // "010" to "10"; day 12 stays "12".
            String monthDay = item.getDateDay() > 10 ? item.getDateDay() + "" : "0" + item.getDateDay();
            String month = item.getDateMonth() >= 10 ? item.getDateMonth() + "" : "0" + item.getDateMonth();
            if (Integer.valueOf(monthDay) <=10) {
                monthDay = monthDay.substring(1,monthDay.length());
            }

            ((SportHolder) helper).tvSportDate.setText(monthDay + '.' + month + " " + time);
            ((SportHolder) helper).tvSportTime.setText(timeStr);
            ((SportHolder) helper).tvSportDistance.setText(distanceStr + "km");
            ((SportHolder) helper).tvSportCalorie.setText(item.getCalories() + "kcal");
            // When the device type is 1 and the BLE device reports no GPS support, the track is
            // hidden and no query runs. Otherwise the row's view is passed in so that a late
            // location fix can redraw it.
            if (PreferencesHelper.getInstance().getDeviceType() == 1 && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                ((SportHolder) helper).traView.setVisibility(View.GONE);
            } else {
                ((SportHolder) helper).traView.setLocationList(startSetData(item, ((SportHolder) helper).traView));
            }
        }
    }

    private void setTextTrailRun(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    private void setTextRunIndoor(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
    }

    private void setTextHiking(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
    }

    private void setTextBiking(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
    }

    private void setTextRunning(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
    }

    private void setTextWalking(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
    }

    /**
     * Field initialisers run after super(view) returns, so each findViewById searches this row's
     * inflated view once per holder rather than on every bind.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
        TextView tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
        TextView tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
        TextView tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
        TextView tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
        TextView tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
        TextView tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
        private final TrajectoryView traView = (TrajectoryView) findViewById(R.id.TraView);

        public SportHolder(View view) {
            super(view);
        }
    }


    /**
     * A single view type keeps every row on onCreateDefViewHolder and the SportHolder layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    /**
     * Passes no target view, so the location fallback still appends to the returned list but
     * redraws nothing.
     */
    public List<LatLng> startSetData(Sport sport) {
        return startSetData(sport, null);
    }

    /**
     * Points keep the order in which the query returns them and, unlike the Sport2503 track, are
     * not filtered for jumps. The returned list is the same object the success listener later
     * appends to.
     */
    private List<LatLng> startSetData(Sport sport, final TrajectoryView target) {


        List<LatLng> points = new ArrayList<>();


        QueryBuilder<SportGPS> qb = DBHelper.getInstance(UIUtils.getContext()).getSportGPSDao().queryBuilder();
        List<SportGPS> sportGPS = qb.where(SportGPSDao.Properties.GpsIndex.eq(sport.getGpsIndex()))
                .build().list();
        if (sportGPS.size() != 0) {
            for (int i = 0; i < sportGPS.size(); i++) {
                SportGPS sportGPS1 = sportGPS.get(i);
                Double lat = sportGPS1.getLatitude();
                Double lng = sportGPS1.getLongitude();
                points.add(new LatLng(lat, lng));
            }
        } else {
            // With no stored points, the device's last known location is requested, but the
            // listener runs asynchronously after the list has already been returned, so that point
            // is added to the returned list and the given view, if any, is then given that list
            // again and redrawn.
            try {
                // The try covers only exceptions thrown while making the request. A failed request
                // reaches the failure listener, which only logs, and the track stays empty.
                LocationServices.getFusedLocationProviderClient(UIUtils.getContext()).getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // With no cached location the result is null, and nothing is added
                                // or redrawn.
                                if (location == null) {
                                    return;
                                }
                                Double lat = location.getLatitude();
                                Double lng = location.getLongitude();
                                points.add(new LatLng(lat, lng));
                                if (target != null) {
                                    target.setLocationList(points).refresh();
                                }
                                Log.e(TAG, "onSuccess: ");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(TAG, "onFailure: ");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return points;
    }

}
