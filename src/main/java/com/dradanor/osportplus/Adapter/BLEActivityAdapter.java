/*
 * Shows sport sessions read from a BLE device as list rows, each with activity label and icon,
 * day.month and clock time, duration, distance and calories. onCreateDefViewHolder inflates a
 * SportHolder, and convert formats the BleSport fields straight into its text views. No track is
 * drawn and nothing is read from the database.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.BleSport;

import java.text.DecimalFormat;
import java.util.List;

public class BLEActivityAdapter extends BaseTurboAdapter<BleSport, BaseViewHolder> {




    private static final String TAG = "ActivityAdapter";

    public BLEActivityAdapter(Context context, List<BleSport> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BleSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            SportHolder sportHolder = (SportHolder) holder;
            // The layout's speed field is not filled here, so it is hidden on every bind.
            sportHolder.tvSportSpeed.setVisibility(View.INVISIBLE);
            sportHolder.tvSportDistance.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

            // getTimes is taken as seconds, and below 3600 only whole minutes are shown, e.g. 1500
            // gives 25. From 3600 on, hours are times/3600 and minutes are the remainder/60: 3725
            // gives 1 hour and 125/60 = 2 minutes. The unit text comes from string resources.
            String tm = (item.getTimes()/60)+UIUtils.getString(R.string.str_main_hmin);
            if((item.getTimes())>=3600){
                String hour = ""+(item.getTimes())/3600;
                String min = ""+(item.getTimes())%3600/60;
                tm = hour+UIUtils.getString(R.string.str_H)+" "+min+UIUtils.getString(R.string.str_main_hmin);
            }
            // A mode not listed falls to the default branch and shows walking, so every row gets
            // some label and icon.
            switch (item.getMode()){

                // Biking (11) and swimming (18) hide distance; it is made visible again above
                // for every row before this switch.
                case 5:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
                    break;
                case 11:
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 18:
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
                    break;
                case 3:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 2:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 4:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
                default:
                    sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
            }
            // Distance is formatted as stored with the 0.00 pattern and suffixed with km, with no
            // unit conversion. Calories get the same pattern.
            String distance = decimalFormat.format(item.getDistance());
            String calories = decimalFormat.format(item.getCalories());

            // getDateTime must contain a space, and the token after it is used as the clock time.
            String time =item.getDateTime().split(" ")[1];
            String dateDay = "";
            // The day test uses > 10, so day 10 first becomes "010". The strip step below removes
            // the leading character for any value up to 10.
            if(item.getDateDay()>10){
                dateDay = item.getDateDay()+"";
            }else {
                dateDay = 0+""+item.getDateDay();
            }

            String dateMonth = "";
            if(item.getDateMonth()>=10){
                dateMonth = item.getDateMonth()+"";
            }else {
                dateMonth = 0+""+item.getDateMonth();
            }
            Slog.d("显示日期  time "+time);
            Slog.d("显示日期  dateDay "+dateDay);
            Slog.d("显示日期  dateMonth "+dateMonth);

            // the day is shown without a leading zero
            int intDateDay =Integer.valueOf(dateDay);
            // Trace: day 5 goes "05" to "5", day 10 goes "010" to "10", and day 11 stays "11". The
            // day therefore ends unpadded while the month keeps two digits, giving e.g. "5.03
            // 12:30".
            if(intDateDay<=10){
                dateDay = dateDay.substring(1, dateDay.length());
            }

            sportHolder.tvSportDate.setText(dateDay+"."+dateMonth+" "+time);
            sportHolder.tvSportTime.setText(tm);
            sportHolder.tvSportDistance.setText(distance + "km");
            sportHolder.tvSportCalorie.setText(calories + "kcal");

        }

    }

    /**
     * Finds views through itemView directly. Unlike the GPS adapters, it binds no trajectory view.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportMode, imgSportModeIco;
        TextView tvSportModeType, tvSportDate, tvSportTime, tvSportSpeed, tvSportDistance, tvSportCalorie;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = (ImageView) itemView.findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) itemView.findViewById(R.id.tv_motion_mode_type);

            tvSportDate = (TextView) itemView.findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) itemView.findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) itemView.findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) itemView.findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) itemView.findViewById(R.id.tv_motion_mode_calor);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // All positions share view type 1 and so one holder type.
        return 1;
    }
}
