/*
 * Binds stored Sport2503 records to list rows. Their numeric fields arrive as strings, and each
 * row shows a sport type label and icon, date, duration, pace or speed, distance, calories and a
 * track. convert parses the strings first and clears the row through clearHolder when any of them
 * is empty or cannot be parsed. It then picks the label and icon by sport type and formats the
 * numbers. The track comes from startSetData2503, which looks the record up again in the database
 * and turns its trajectory string into LatLng points.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.Sport2503;
import data.greendao.dao.Sport2503Dao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class Activity2503Adapter extends BaseTurboAdapter<Sport2503, BaseViewHolder> {
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same item layout, and SportHolder resolves its child views once,
        // when it is constructed.
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    public Activity2503Adapter(Context context, List<Sport2503> data) {
        super(context, data);
    }
    private static final String TAG = "ActivityAdapter";
    /**
     * Holders that are not a SportHolder are left untouched. The steps run in order: parse, label,
     * speed, distance, then the remaining text and the track, so a late parse failure still wipes
     * what was already set.
     */
    @Override
    protected void convert(BaseViewHolder helper, Sport2503 item) {
        Log.d(TAG, "ActivityAdapter: item.getStartTime() ="+item.getStartTime());
        if (helper instanceof SportHolder) {
            DecimalFormat df = Utils.getDecimalFormat("0.00");
            String timeStr = item.getTime();
            // An empty time string skips binding and clears the row, so a recycled holder shows
            // nothing stale.
            if (timeStr.equals("")) {
                clearHolder((SportHolder) helper);
                return;
            }
            int time;
            int sportMode;
            int sportPace;
            // Time, sport type and pace arrive as strings; if any fails to parse the row is
            // cleared and left unbound.
            try {
               time = Integer.valueOf(timeStr);
                sportMode = Integer.valueOf(item.getSportType());
                sportPace = Integer.valueOf(item.getPace());
            } catch (Exception e) {
                e.printStackTrace();
                Slog.e("2503 数据格式错误 " + e);
                clearHolder((SportHolder) helper);
                return;
            }
            item.getPaceArray();
            // Below an hour the duration is whole minutes, e.g. 125 seconds gives "2min". From
            // 3600 on it is hours plus leftover minutes, e.g. 4500 gives 1 and 900/60 = 15, so "1h
            // 15min". Leftover seconds are dropped in both cases.
            String timeStr0 = time / 60 + "min";
            if (time >= 3600) {
                String hours = time / 3600 + "";
                String minuts = time % 3600 / 60 + "";
                timeStr0 = hours + "h" + " " + minuts + "min";
            }
            // Modes other than 1 to 5 and 11 clear the label and icon.
            switch (sportMode) {
                case 1:
                    setTextWalking((SportHolder) helper);//步行
                    break;
                case 2:
                    setTextRunning((SportHolder) helper);//跑步
                    break;
                case 3:
                    setTextRunIndoor((SportHolder) helper);//跑步
                    break;
                case 4:
                    setTextHiking((SportHolder) helper);//徒步
                    break;
                case 5://越野跑
                    setTextTrailRun((SportHolder) helper);
                    break;
                case 11:
                    setTextBiking((SportHolder) helper);//骑行
                    break;
                default:
                    ((SportHolder) helper).tvSportModeType.setText("");
                    ((SportHolder) helper).imgSportModeIco.setImageDrawable(null);
                    break;
            }
            String speedStr = "";
            // Modes 3 and 11 show a speed: the pace value divided by 1000 with two decimals, e.g.
            // 12500 gives "12.50km/h". All other modes read the value as seconds and show minutes
            // and zero-padded seconds, e.g. 325 gives 5'25" and 65 gives 1'05".
            if (sportMode != 3&& sportMode!=11) {
                int minuts = sportPace / 60;
                int seconds = sportPace % 60;
                if (seconds<10){
                    String secondStr0 = "0" + seconds;
                    speedStr = minuts + "'" + secondStr0 + "\"";
                }else {
                    String secondStr0 = seconds + "";
                    speedStr = minuts + "'" + secondStr0 + "\"";
                }
                ((SportHolder) helper).tvSportSpeed.setText(speedStr);
            } else {
                double pace0 = sportPace;
                speedStr = df.format(pace0 / 1000) + "km/h";
                ((SportHolder) helper).tvSportSpeed.setText(speedStr);
            }
            // Distance is parsed only after the label and speed are set, so a failure here clears
            // those too. The value is divided by 1000 and shown with two decimals, e.g. 5234 gives
            // "5.23km".
            double sportDistance;
            try {
                sportDistance = Integer.valueOf(item.getDistance());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                clearHolder((SportHolder) helper);
                return;
            }
            // The date text, duration, distance, calories and the track from startSetData2503 are
            // written only after every parse has succeeded, and the track query runs again on each
            // bind of the row.
            String distanceStr = df.format(sportDistance / 1000);
            ((SportHolder) helper).tvSportDate.setText(item.getDate()+" "+item.getDatetime());
            ((SportHolder) helper).tvSportTime.setText(timeStr0);
            ((SportHolder) helper).tvSportDistance.setText(distanceStr + "km");
            ((SportHolder) helper).tvSportCalorie.setText(item.getCalorie() + "kcal");
            ((SportHolder) helper).traView.setLocationList(startSetData2503(item));
        }
    }

    /**
     * Resets every view the binder writes, including an empty track, so a recycled holder keeps no
     * values from the record it showed before.
     */
    private void clearHolder(SportHolder helper) {
        helper.imgSportModeIco.setImageDrawable(null);
        helper.tvSportModeType.setText("");
        helper.tvSportDate.setText("");
        helper.tvSportTime.setText("");
        helper.tvSportSpeed.setText("");
        helper.tvSportDistance.setText("");
        helper.tvSportCalorie.setText("");
        helper.traView.setLocationList(new ArrayList<LatLng>());
    }

    private void setTextTrailRun(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    private void setTextSwimming(SportHolder helper) {
        helper.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        helper.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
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
     * Fetches the Sport2503 rows that match the given record on mid, sport type, start time and
     * time, and reads only the first match's trajectory string. No match gives an empty list,
     * which draws an empty track.
     */
    public List<LatLng> startSetData2503(Sport2503 sport) {

        List<LatLng> points = new ArrayList<>();


        QueryBuilder<Sport2503> qb = DBHelper.getInstance(UIUtils.getContext()).getSport2503Dao().queryBuilder();
        List<Sport2503> sportGPS = qb.where(Sport2503Dao.Properties.Mid.eq(sport.getMid()))
                .where(Sport2503Dao.Properties.SportType.eq(sport.getSportType()))
                .where(Sport2503Dao.Properties.StartTime.eq(sport.getStartTime()))
                .where(Sport2503Dao.Properties.Time.eq(sport.getTime()))
                .build().list();

        if (sportGPS != null && sportGPS.size() > 0) {
            String trackejoryarr = sportGPS.get(0).getTragjectoryArray();
            // Entries are separated by ':' and each holds latitude then longitude separated by
            // '|', e.g. "22.5|113.9:22.6|114.0" yields two points. Entries with fewer than two
            // fields are skipped, and fields past the second are ignored.
            String[] arrays = trackejoryarr.split("[:]");
            for(String temps : arrays) {
                String[]tmp = temps.split("[|]");
                if (tmp.length>=2) {
                    Double lat = Double.valueOf(tmp[0]);
                    Double lng = Double.valueOf(tmp[1]);
                    // The first parsed point is always kept. Each later point is compared with the
                    // last point kept, not with the previous entry, so one far-off entry does not
                    // cause the valid points after it to be dropped.
                    if (points.size()>0) {
                        LatLng last = points.get(points.size()-1);
                        double deltaLng = last.longitude-lng;
                        double deltaLat = last.latitude-lat;
                        // A jump of more than 10 degrees in either direction from the last kept
                        // point is filtered out.
                        if (Math.abs(deltaLng)>10||Math.abs(deltaLat)>10) {
                            continue;
                        }else {
                            points.add(new LatLng(lat, lng));
                        }
                    }else {
                        points.add(new LatLng(lat, lng));
                    }

                }
            }
        }





        return points;
    }

}
