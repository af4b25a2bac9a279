/*
 * Shows recorded sport sessions (CRREPASport), one row each, with the mode label and icon, start
 * date and time, duration, distance and calories. convert formats every value from the record on
 * each bind and resets the views whose state depends on the mode, so recycled rows show nothing
 * left from an earlier item. Each setText helper sets a label and its matching icon together.
 * getDefItemViewType returns 1, so all rows share layout_sport_mode_item.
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

import data.greendao.bean.CRREPASport;

import java.text.DecimalFormat;
import java.util.List;

public class CrrepaActivityAdapter extends BaseTurboAdapter<CRREPASport, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public CrrepaActivityAdapter(Context context, List<CRREPASport> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, CRREPASport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            SportHolder sportHolder = (SportHolder) holder;
            // The speed view is never filled here, so it is hidden on every bind.
            sportHolder.tvSportSpeed.setVisibility(View.INVISIBLE);
            String strDistances;
            String strCalories;
            // The "0.00" pattern always gives two decimal places. For example, 3.4 shows as "3.40"
            // and 12 shows as "12.00".
            DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

            // getTimes is treated as seconds. Below one hour only whole minutes are shown: 1500
            // gives 25 plus the minute label. At 3600 or more it shows hours and the minutes left
            // over: 4500 gives hour 1 and min 900 / 60 = 15.
            String duration = (item.getTimes() / 60) + UIUtils.getString(R.string.str_main_hmin);
            if (item.getTimes() >= 3600) {
                String hour = "" + item.getTimes() / 3600;
                String min = "" + item.getTimes() % 3600 / 60;
                duration = hour + UIUtils.getString(R.string.str_H) + " " + min + UIUtils.getString(R.string.str_main_hmin);
            }

            // Modes 0, 1, 2, 7 and 8 each have a label and icon. Any other mode clears both, so a
            // recycled row does not keep the previous row's text and icon.
            sportHolder.tvSportDistance.setVisibility(View.VISIBLE);
            // The mode is narrowed to a byte before the switch, so only its low eight bits choose
            // the case.
            switch (item.getMode().byteValue()) {
                case 0:
                    setTextWalking(sportHolder);
                    break;
                case 1:
                    setTextRunning(sportHolder);
                    break;
                case 7:
                    // Distance is hidden for modes 7 and 2 and made visible again before the
                    // switch for every other mode.
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    setTextSwimming(sportHolder);
                    break;
                case 2:
                    sportHolder.tvSportDistance.setVisibility(View.INVISIBLE);
                    setTextBiking(sportHolder);
                    break;
                case 8:
                    setTextHiking(sportHolder);
                    break;
                default:
                    sportHolder.tvSportModeType.setText("");
                    sportHolder.imgSportModeIco.setImageDrawable(null);
                    break;
            }

            // Distance and calories are shown with two decimals. The units are added later as
            // fixed text.
            strDistances = decimalFormat.format(item.getDistance());
            strCalories = decimalFormat.format(item.getCalories());


            String time = "";

            // Takes the second token after splitting the date-time on spaces, the part after the
            // first space in a "<date> <time>" value. A value with no space makes index 1 out of
            // range and throws.
            time = item.getDateTime().split(" ")[1];

            String day = "";
            // Day and month are padded to two digits: day 5 gives "05" and day 12 gives "12".
            if (item.getDateDay() >= 10) {
                day = item.getDateDay() + "";
            } else {
                day = "0" + item.getDateDay();
            }

            String month = "";
            if (item.getDateMonth() >= 10) {
                month = item.getDateMonth() + "";
            } else {
                month = "0" + item.getDateMonth();
            }

            // Gives day/month/year followed by the time. Day 5 and month 3 start the string with
            // "05/03/".
            String date = day + "/" + month + "/" + item.getDateYear() + " " + time;
            sportHolder.tvSportDate.setText(date);
            sportHolder.tvSportTime.setText(duration);
            // "km" and "kcal" are added as literal text, not from resources.
            sportHolder.tvSportDistance.setText(strDistances + "km");
            sportHolder.tvSportCalorie.setText(strCalories + "kcal");
        }
    }

    /**
     * Finds its views with itemView.findViewById rather than through ButterKnife.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        ImageView imgSportMode;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportSpeed;
        TextView tvSportDistance;
        TextView tvSportCalorie;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = itemView.findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = itemView.findViewById(R.id.tv_motion_mode_type);
            tvSportDate = itemView.findViewById(R.id.tv_motion_mode_date);
            tvSportTime = itemView.findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = itemView.findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = itemView.findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = itemView.findViewById(R.id.tv_motion_mode_calor);
        }
    }

    //设置运动模式类型
    private void setTextTrailRun(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    /**
     * Used for mode 7, where the distance view is hidden.
     */
    private void setTextSwimming(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
    }

    private void setTextRunIndoor(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
    }

    /**
     * Used for mode 8.
     */
    private void setTextHiking(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
    }

    /**
     * Used for mode 2, where the distance view is hidden.
     */
    private void setTextBiking(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
    }

    /**
     * Used for mode 1.
     */
    private void setTextRunning(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
    }

    /**
     * Used for mode 0.
     */
    private void setTextWalking(SportHolder sportHolder) {
        sportHolder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        sportHolder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
    }

    /**
     * A single view type for every position lets any holder be recycled for any session.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
