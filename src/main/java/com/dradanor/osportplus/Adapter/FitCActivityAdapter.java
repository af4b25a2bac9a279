/*
 * Binds each FitCloudSport record to one row of the sport-mode list layout, using a single holder
 * type. The base adapter asks onCreateDefViewHolder for a SportHolder, which looks up the row's
 * views once. It then calls convert for each item to fill those views. convert picks the label and
 * icon by mode code through small setter helpers and formats duration, distance, calories and date
 * as text. It also resets visibility on every bind, because holders are reused across rows.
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

import data.greendao.bean.FitCloudSport;

import java.text.DecimalFormat;
import java.util.List;

public class FitCActivityAdapter extends BaseTurboAdapter<FitCloudSport, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public FitCActivityAdapter(Context context, List<FitCloudSport> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = inflateItemView(R.layout.layout_sport_mode_item, parent);
        return new SportHolder(v);
    }

    @Override
    protected void convert(BaseViewHolder holder, FitCloudSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            SportHolder h = (SportHolder) holder;
            // The speed field is hidden in every row this adapter binds, so this list shows
            // neither speed nor pace.
            h.tvSportSpeed.setVisibility(View.INVISIBLE);
            // Two fixed decimals, used for both distance and calories below.
            DecimalFormat df = Utils.getDecimalFormat("0.00");

            // Times is treated as seconds and only whole minutes are kept, so 125 gives 2 plus the
            // minute label and the leftover 5 seconds are dropped.
            String sportTime = (item.getTimes() / 60) + UIUtils.getString(R.string.str_main_hmin);
            // From one hour on, the text is replaced by hours and remaining minutes: 3725 gives 1,
            // the hour label, a space, then 2 minutes (3725 % 3600 = 125, and 125 / 60 = 2).
            if (item.getTimes() >= 3600)
                sportTime = ("" + (item.getTimes() / 3600)) + UIUtils.getString(R.string.str_H) + " " + ("" + ((item.getTimes() % 3600) / 60)) + UIUtils.getString(R.string.str_main_hmin);

            h.tvSportDistance.setVisibility(View.VISIBLE);
            // sport mode codes as reported by the device
            switch (item.getMode()) {
                // Only codes 1, 5, 9, 13, 17 and 25 set a label and icon, and any other code
                // leaves both as the holder already had them.
                case 1:
                    // Biking hides the distance field, and so does swimming. Because rows are
                    // recycled, distance is set back to VISIBLE before the switch.
                    h.tvSportDistance.setVisibility(View.INVISIBLE);
                    setTextBiking(h);
                    break;
                case 5:
                    setTextRunning(h);
                    break;
                case 9:
                    setTextRunIndoor(h);
                    break;
                case 13:
                    setTextWalking(h);
                    break;
                case 17:
                    setTextHiking(h);
                    break;
                case 25:
                    h.tvSportDistance.setVisibility(View.INVISIBLE);
                    setTextSwimming(h);
                    break;
            }

            // Distance is formatted as given, with no unit conversion, and the km suffix is added
            // below; 3.456 becomes 3.46.
            String sportDistance = df.format(item.getDistance());
            String sportCalories = df.format(item.getCalories());

            // Day and month get a leading zero below 10, so 7 becomes 07.
            String day = item.getDateDay() >= 10 ? item.getDateDay() + "" : "0" + item.getDateDay();

            String mouse = item.getDateMonth() >= 10 ? item.getDateMonth() + "" : "0" + item.getDateMonth();
            // The clock time is the part of getDateTime after its first space, so the string must
            // contain a space or the index throws.
            String time = item.getDateTime().split(" ")[1];
            // The row date reads day, month and year separated by slashes, followed by the clock
            // time.
            h.tvSportDate.setText(day + "/" + mouse + "/" + item.getDateYear() + " " + time);

            h.tvSportTime.setText(sportTime);
            h.tvSportDistance.setText(sportDistance + "km");
            h.tvSportCalorie.setText(sportCalories + "kcal");
        }
    }

    private void setTextTrailRun(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    /**
     * Each setText helper writes one label and one icon into the same two views, so calling one
     * overwrites whatever a reused row showed before.
     */
    private void setTextSwimming(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
    }

    private void setTextRunIndoor(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
    }

    private void setTextHiking(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
    }

    private void setTextBiking(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
    }

    private void setTextRunning(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
    }

    private void setTextWalking(SportHolder h) {
        h.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        h.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
    }


    /**
     * Holds the row's views so convert does not search the layout on each bind, and the ids come
     * from layout_sport_mode_item.
     */
    class SportHolder extends BaseViewHolder {

        ImageView imgSportMode;
        ImageView imgSportModeIco;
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


    /**
     * Every position reports the same type, so all rows share one holder kind and
     * onCreateDefViewHolder never branches on it.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
