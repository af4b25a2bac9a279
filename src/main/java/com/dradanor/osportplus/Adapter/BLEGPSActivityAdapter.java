/*
 * Shows sport sessions with GPS tracks from a BLE device as list rows. Each row has the activity
 * label and icon, date with the clock time on a second line, duration, distance, calories and a
 * drawn track. onCreateDefViewHolder inflates a SportHolder, and convert formats the BleGPSSport
 * fields and passes the result of startSetData to the TrajectoryView. startSetData reads BleGPS
 * rows whose GpsIndex equals the session's date-time string, so that string is the only link
 * between a session and its points.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.dao.BleGPSDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BLEGPSActivityAdapter extends BaseTurboAdapter<BleGPSSport, BaseViewHolder> {


    private static final String TAG = "ActivityAdapter";

    public BLEGPSActivityAdapter(Context context, List<BleGPSSport> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BleGPSSport item) {
        Log.d(TAG, "BLEGPSActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            SportHolder sportHolder = (SportHolder) holder;

            // The left icon and speed field are hidden and distance is shown again on each bind,
            // because modes 11 and 18 hide distance on a holder that may be reused.
            sportHolder.left_icon.setVisibility(View.INVISIBLE);
            sportHolder.tvSportSpeed.setVisibility(View.INVISIBLE);
            sportHolder.tvSportDistance.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

            // From one hour on, the hour branch prints whole hours and the remaining minutes.
            String tm = (item.getSportTime()/60)+UIUtils.getString(R.string.str_main_hmin);
            // sportTime is in seconds, and the test equals sportTime >= 3600. Hours are
            // sportTime/3600 and minutes are (sportTime/60)%60, so 3725 gives 1 hour and 62%60 = 2
            // minutes, while 1500 stays 25 minutes.
            if((item.getSportTime()/60)>=60){
                String hour = ""+(item.getSportTime()/3600);
                String min = ""+((item.getSportTime()/60)%60);
                tm = hour+UIUtils.getString(R.string.str_H)+" "+min+UIUtils.getString(R.string.str_main_hmin);
            }
            // Mode numbers here differ from AlphaActivityAdapter's: 1 is walking, 3 is indoor
            // running, 18 is swimming. A mode outside these cases leaves label and icon as they
            // were.
            switch (item.getMode()){
                case 1:  // 步行
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 2:  // 跑步
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 3:  // 跑步机
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 4:  // 徒步
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
                case 5:  // 越野跑
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
                    break;
                case 11: // 自行车
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 18: // 游泳
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
                    break;
            }

            // Distance and calorie are both divided by 1000 before formatting with the 0.00
            // pattern, e.g. 4200 becomes 4.2. The units come from string resources.
            String distance = decimalFormat.format(item.getSportDistance()/1000f);
            String calories = decimalFormat.format(item.getSportCalorie()/1000f);

            // The clock time is the token after the space in getDateTime, and that same full
            // string is the key startSetData matches.
            String time =item.getDateTime().split(" ")[1];
            String dateDay = "";
            // Day and month are padded to two digits, e.g. 3 becomes "03", and the row shows
            // day/month/year above the time.
            if(item.getDateDay()>= 10){
                dateDay = item.getDateDay()+"";
            }else {
                dateDay = 0+""+item.getDateDay();
            }

            String dateMonth = "";
            if(item.getDateMonth() >= 10){
                dateMonth = item.getDateMonth()+"";
            }else {
                dateMonth = 0+""+item.getDateMonth();
            }

            sportHolder.tvSportDate.setText(dateDay+"/"+dateMonth+"/"+ item.getDateYear() + "\n" + time);
            sportHolder.tvSportTime.setText(tm);
            sportHolder.tvSportDistance.setText(distance + UIUtils.getString(R.string.distance_unit));
            sportHolder.tvSportCalorie.setText(calories + UIUtils.getString(R.string.calories_unit));
            // The track is queried from the database on every bind, including rows whose distance
            // is hidden.
            sportHolder.traView.setLocationList(startSetData(item));

        }

    }

    /**
     * Caches the row's views, including left_icon and the TrajectoryView, which
     * BLEActivityAdapter's holder does not bind.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        private final TrajectoryView traView;
        ImageView left_icon;
        TextView tvSportModeType, tvSportDate, tvSportTime, tvSportSpeed, tvSportDistance, tvSportCalorie;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
            left_icon = (ImageView) findViewById(R.id.left_icon);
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
     * Returns one LatLng per matching BleGPS row in query order, widening the stored float lat and
     * lon to double. A null or empty result gives an empty list, so the view gets no points.
     */
    public List<LatLng> startSetData(BleGPSSport motionDefaultBean) {
        // GPS points are keyed by the sport's date time
        String time =motionDefaultBean.getDateTime();
        List<LatLng> list = new ArrayList<LatLng>();
        List<BleGPS> motionBean = DBHelper.getInstance(UIUtils.getContext ()).getBleGPSDao ().queryBuilder().where (BleGPSDao.Properties.GpsIndex.eq(time)).build().list();
        if(motionBean!=null&&!motionBean.isEmpty()){
            for (int i = 0; i < motionBean.size(); i++) {
                BleGPS mMotionBean=     motionBean.get (i);
                float lat =mMotionBean.getLat ();
                float lon =mMotionBean.getLon ();
                LatLng mLatLng = new LatLng (lat,lon);

                list.add (mLatLng);
            }
        }
        return list;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // All positions share view type 1.
        return 1;
    }
}
