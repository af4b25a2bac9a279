/*
 * Binds each Sport record to a row of the same sport-mode layout, with a holder created once per
 * row and filled in convert. convert maps mode codes 0 to 5 to a label and icon. For walking,
 * running and trail running it shows getAvgPace as minutes and seconds, and for the other modes it
 * shows it as a speed scaled by 1000. It also turns the integer distance into kilometres. Unit
 * texts here are fixed strings, and only the activity names come from string resources.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.Sport;

import java.text.DecimalFormat;
import java.util.List;

public class NewActivityAdapter extends BaseTurboAdapter<Sport, BaseViewHolder> {

    private static final String TAG = "NewActivityAdapter";

    public NewActivityAdapter(Context context, List<Sport> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = inflateItemView(R.layout.layout_sport_mode_item, parent);
        return new SportHolder(v);
    }

    @Override
    protected void convert(BaseViewHolder holder, Sport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            DecimalFormat df = Utils.getDecimalFormat("0.00");
            // Times counts seconds, and under one hour only whole minutes show, so 150 gives 2min.
            String sportTime = (item.getTimes() / 60) + "min";
            // From 3600 on the text shows hours and then leftover minutes, so 3900 gives 1h 5min.
            if (item.getTimes() >= 3600)
                sportTime = ("" + (item.getTimes() / 3600)) + "h " + ("" + ((item.getTimes() % 3600) / 60)) + "min";
            switch (item.getMode()) {
                // These codes differ from the ones FitCActivityAdapter uses for the same
                // activities (running is 1 here and 5 there), and codes outside 0 to 5 set no
                // label or icon.
                case 0:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 1:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 2:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 3:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
                case 4:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 5:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
                    break;
            }
            // walking, running and trail running show pace; the other modes show speed
            if (item.getMode() == 0 || item.getMode() == 1 || item.getMode() == 5) {
                // The Integer pace is unboxed and shown as minutes and two-digit seconds: 330
                // gives 5'30" and 65 gives 1'05".
                int sportPaceInt = item.getAvgPace();
                String min = sportPaceInt / 60 + "";
                int sec = sportPaceInt % 60;
                String ss = sec < 10 ? "0" + sec : "" + sec;
                String sportPace = min + "'" + ss + "\"";
                ((SportHolder) holder).tvSportSpeed.setText(sportPace);
            } else {
                // The same field is read as a speed scaled by 1000, so 12500 becomes 12.5 and
                // shows as 12.50km/h.
                double speed = item.getAvgPace().intValue() / 1000.0D;
                String sportPace = df.format(speed) + "km/h";
                ((SportHolder) holder).tvSportSpeed.setText(sportPace);
            }

            // The integer distance is divided by 1000 for the km text, so 5234 becomes 5.23.
            double distances = item.getDistance().intValue() / 1000.0D;
            String sportDistance = df.format(distances);

            // The clock time is taken from getDate after its first space, and without a space the
            // index throws.
            String time = item.getDate().split(" ")[1];

            // Day and month are zero-padded to two digits, so 3 becomes 03.
            String day = item.getDateDay() >= 10 ? item.getDateDay() + "" : "0" + item.getDateDay();

            String mouse = item.getDateMonth() >= 10 ? item.getDateMonth() + "" : "0" + item.getDateMonth();

            ((SportHolder) holder).tvSportDate.setText(day + "/" + mouse + "/" + item.getDateYear() + " " + time);
            ((SportHolder) holder).tvSportTime.setText(sportTime);
            ((SportHolder) holder).tvSportDistance.setText(sportDistance + "km");
            ((SportHolder) holder).tvSportCalorie.setText(item.getCalories() + "kcal");
        }
    }


    /**
     * Looks views up through the base holder's findViewById, once per created row rather than on
     * each bind.
     */
    class SportHolder extends BaseViewHolder {

        ImageView imgSportModeIco;
        TextView tvSportModeType, tvSportDate, tvSportTime, tvSportSpeed, tvSportDistance, tvSportCalorie;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
            tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
        }
    }


    /**
     * All rows use one view type, so every row gets a SportHolder.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
