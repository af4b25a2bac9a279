/*
 * Binds a list of TodayData items into two kinds of row: a daily summary card with six metric
 * tiles, and a sport-session row. getDefItemViewType passes the item's todayType through, and
 * onCreateDefViewHolder turns type 1 into a TodayHolder and any other type into a SportHolder.
 * convert then branches on the holder class. Summary tiles are filled by index from the item's
 * data and goal arrays. Sport rows are filled from one of four record types chosen by device type,
 * with each device family's mode numbers mapped to a label and icon through the setText helpers.
 * Tile clicks open detail screens with the date of the item at position 0, and the heart-rate tile
 * may read and write stored preference values.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TodayAdapter1 extends BaseTurboAdapter<TodayData, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public TodayAdapter1(Context context, List<TodayData> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The item itself decides its row shape; only the value 1 gets the summary layout below,
        // so any other value, including 0, yields a sport row.
        return getItem(position).getTodayType();
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // convert later tells the two shapes apart by holder class, not by this view type, so the
        // holder class and the item's type must stay in step.
        if (viewType == 1) {
            return new TodayHolder(inflateItemView(R.layout.layout_today_data_view, parent));
        } else {
            return new SportHolder(inflateItemView(R.layout.layout_motion_mode_item, parent));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayData item) {

        Log.d("ActivityAdapter", "ActivityAdapter: item.getDate() =" + item.getTodayDate());
        // Index i follows the tile order of TodayHolder.viewTodayDataItemID: steps, distance,
        // time, calorie, sleep, heart rate. item.getData() and item.getGoal() must each hold at
        // least six entries in that same order, or the get(i) reads below go past the end.
        if (!(helper instanceof SportHolder)) {
            for (int i = 0; i < ((TodayHolder) helper).tvArrData.size(); i++) {
                if (i == 0) {
                    Log.e(TAG, "convert: tvArrData = " + ((TodayHolder) helper).tvArrData);
                    Log.e(TAG, "convert: tvArrData = " + ((TodayHolder) helper).tvArrData.get(i));
                    ((TodayHolder) helper).tvArrData.get(i).setText(((int) item.getData()[i]) + "");
                    ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + ((int) item.getGoal()[i]));
                    ((TodayHolder) helper).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_steps_color));
                } else if (i == 1) {
                    // Distance is shown with two decimals. With the height-unit preference set to
                    // 1, the value and the goal are multiplied by 0.6213712 before formatting, for
                    // example 5 km becomes 3.11 with the mile unit string. Otherwise the value is
                    // shown as km.
                    DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");
                    if (PreferencesUtils.getInt(UIUtils.getContext(), "USER_HEIGTH_UNIT", 0) == 1) {

                        ((TodayHolder) helper).tvArrData.get(i).setText(decimalFormat.format(0.6213712 * item.getData()[i]) + " " + UIUtils.getString(R.string.mile_unit));
                        ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + decimalFormat.format(0.6213712 * item.getGoal()[i]) + " " + UIUtils.getString(R.string.mile_unit));
                    } else {
                        ((TodayHolder) helper).tvArrData.get(i).setText(decimalFormat.format(item.getData()[i]) + " " + "km");
                        ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + item.getGoal()[i] + " " + "km");
                    }
                    ((TodayHolder) helper).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_distance_color));
                } else if (i == 2) {
                    ((TodayHolder) helper).tvArrData.get(i).setText(((int) item.getData()[i]) + " " + "min");
                    ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + (int) item.getGoal()[i] + " " + "min");
                    ((TodayHolder) helper).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_minutes_color));
                } else if (i == 3) {
                    ((TodayHolder) helper).tvArrData.get(i).setText(((int) item.getData()[i]) + " " + "kcal");
                    ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + (int) item.getGoal()[i] + " " + "kcal");
                    ((TodayHolder) helper).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_calories_color));
                } else if (i == 4) {
                    // Sleep data is a minute count split into hours and minutes, for example 445
                    // becomes "7 h 25 min". The goal is in hours, so the bar's maximum is goal
                    // times 60: a goal of 8 gives a maximum of 480 against a progress of 445.
                    int min = (int) item.getData()[i];
                    String time = (min / 60) + " h " + (min % 60) + " min";
                    ((TodayHolder) helper).tvArrData.get(i).setText(time);
                    ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + (int) item.getGoal()[i] + " h");
                    ((TodayHolder) helper).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_sleep_color));
                    ((TodayHolder) helper).pbArrData.get(i).setMax(item.getGoal()[i] * 60);
                    ((TodayHolder) helper).pbArrData.get(i).setProgress(min);

                } else if (i == 5) {
                    ((TodayHolder) helper).tvArrData.get(i).setText(((int) item.getData()[i]) + " " + UIUtils.getString(R.string.heart_rate_unit));

                    // The heart-rate tile's goal line shows a "last time" label followed by a time
                    // string instead of a goal.
                    String time;

                    // Under UI version 1005 the shown time is the moment this adapter first saw
                    // the current value. The stored rate and the stored time are updated together,
                    // so the next bind with the same rate reuses that stored time.
                    if (Utils.getApplicationUIVersion() == 1005) {
                        int uetHr = PreferencesHelper.getInstance().getUetHr(); //记录上次的心率值
                        if (uetHr != (int) item.getData()[i]) {   //心率值有变化 更新时间
                            time = DateTools.getMillon(System.currentTimeMillis());
                            PreferencesHelper.getInstance().setHrTime(DateTools.getMillon(System.currentTimeMillis()));
                            PreferencesHelper.getInstance().setUetHr((int) item.getData()[i]);
                        } else {    //心率值无变化 获取上次更新的时间
                            time = PreferencesHelper.getInstance().getHrTime();
                        }

                    } else {
                        // Other UI versions read the time from the goal slot as a minute count and
                        // zero-pad it as HH:MM, for example 545 becomes "09:05". A count of 0
                        // shows a single blank instead.
                        int last_time = (int) item.getGoal()[i];
                        String hour = ((last_time / 60) < 10 ? "0" + (last_time / 60) : (last_time / 60) + "");
                        String minute = ((last_time % 60) < 10 ? "0" + (last_time % 60) : (last_time % 60) + "");


                        time = hour + ":" + minute;
                        if (last_time == 0) {
                            time = " ";
                        }
                    }

                    ((TodayHolder) helper).tvArrGoal.get(i).setText(UIUtils.getString(R.string.last_time) + "\n" + time);

                }
                // Sleep already set its bar on a minute scale above. The heart-rate bar is hidden
                // by TodayHolder, so no progress is set for it. Every other tile uses the goal as
                // the maximum and the data value as progress, with no unit conversion.
                if (i != 4 && i != 5) {
                    ((TodayHolder) helper).pbArrData.get(i).setMax(item.getGoal()[i]);
                    ((TodayHolder) helper).pbArrData.get(i).setProgress(item.getData()[i]);
                }


            }
        } else {
            String sportTime, sportSpeed, sportDistance, sportCalorie, sportDate;
            ((SportHolder) helper).tvSportSpeed.setVisibility(View.VISIBLE);
            ((SportHolder) helper).tvSportDistance.setVisibility(View.VISIBLE);

            // Device type selects the record: 0 reads a Sport, 2 an AlphaSport, and 1 a BLE
            // record. Any other value leaves every view of the row as it was, after the speed and
            // distance were made visible again above.
            if (item.getDeviceType() == 0) {
                Sport sport = item.getSport();
                DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");
                // Sport times are seconds. Under an hour the minutes are truncated, so 150 gives
                // "2min". From 3600 on, the text becomes hours plus the remaining minutes, so 4500
                // gives "1h 15min".
                sportTime = (sport.getTimes() / 60) + "" + "min";
                if (sport.getTimes() >= 3600) {
                    sportTime = (sport.getTimes() / 3600) + "" + "";
                    sportTime += "h" + " ";
                    sportTime += (sport.getTimes() % 3600) / 60 + "" + "";
                    sportTime += "min";
                }


                // Sport uses modes 0 to 5. A mode outside that range sets no label or icon, so the
                // row keeps whatever that holder showed from an earlier bind.
                int mode = sport.getMode();
                switch (mode) {
                    case 0:
                        setTextWalking((SportHolder) helper);
                        break;
                    case 1:
                        setTextRunning((SportHolder) helper);
                        break;
                    case 2:
                        setTextBiking((SportHolder) helper);
                        break;
                    case 3:
                        setTextHiking((SportHolder) helper);
                        break;
                    case 4:
                        setTextRunIndoor((SportHolder) helper);
                        break;
                    case 5:
                        setTextTrailRun((SportHolder) helper);
                        break;
                }

                // walking, running and trail running show a pace, the other modes a speed
                if (sport.getMode() != 0 && sport.getMode() != 1 && sport.getMode() != 5) {
                    // For speed modes the avgPace field is divided by 1000 and shown with two
                    // decimals and km/h, for example 18500 gives "18.50km/h".
                    double mAvgSpeed = sport.getAvgPace();
                    sportSpeed = decimalFormat.format(mAvgSpeed / 1000) + "km/h";
                    ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);


                } else {
                    // For pace modes the value is seconds split into minutes and zero-padded
                    // seconds, for example 330 gives 5'30".
                    int mAvgPace = sport.getAvgPace();  //second
                    int paceMin = mAvgPace / 60;
                    int paceSec = mAvgPace % 60;
                    String secStr = (paceSec < 10) ? ("0" + paceSec) : ("" + paceSec);
                    sportSpeed = paceMin + "'" + secStr + "\"";
                    ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);
                }
                // The distance is divided by 1000 and shown with two decimals, so 5234 gives
                // "5.23".
                sportDistance = decimalFormat.format(sport.getDistance() / 1000d);
                sportDate = sport.getDate();
                ((SportHolder) helper).tvSportDate.setText(sportDate);
                ((SportHolder) helper).tvSportTime.setText(sportTime);
                ((SportHolder) helper).tvSportDistance.setText(sportDistance + "km");
                ((SportHolder) helper).tvSportCalorie.setText(sport.getCalories() + "kcal");
            } else if (item.getDeviceType() == 2) {
                AlphaSport alphaSport = item.getAlphaSport();
                SportHolder holder = ((SportHolder) helper);
                // Speed is hidden for AlphaSport and BLE rows. Every sport bind makes it visible
                // again before this point.
                holder.tvSportSpeed.setVisibility(View.GONE);
                DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

                // Both timestamps are passed as millisecond strings. The code treats the
                // difference returned by getTwoTimeStampSpace as minutes, splitting it with /60
                // and %60, so 95 gives "1h 35min" and 45 gives "45min".
                String startTime = String.valueOf(alphaSport.getStartTime().getTime());
                String endTime = String.valueOf(alphaSport.getEndTime().getTime());
                sportTime = DateTools.getTwoTimeStampSpace(startTime, endTime) + "" + "min";
                if (DateTools.getTwoTimeStampSpace(startTime, endTime) >= 60) {
                    Long fen = DateTools.getTwoTimeStampSpace(startTime, endTime) / 60;
                    sportTime = fen + "" + "";
                    sportTime += "h" + " ";
                    Long miao = DateTools.getTwoTimeStampSpace(startTime, endTime) % 60;

                    sportTime += miao + "" + "";
                    sportTime += "min";
                }


                // AlphaSport numbers its modes differently from Sport: 1 is indoor run, 2 running,
                // 3 walking, 4 swimming, 5 biking and 6 hiking.
                switch (alphaSport.getMode()) {
                    case 1:
                        setTextRunIndoor(holder);
                        break;
                    case 2:
                        setTextRunning(holder);
                        break;
                    case 3:
                        setTextWalking(holder);
                        break;
                    case 4:
                        setTextSwimming(holder);
                        break;
                    case 5:
                        // Biking and swimming hide distance. Every sport bind restores the
                        // visibility before this point.
                        holder.tvSportDistance.setVisibility(View.GONE);
                        setTextBiking(holder);
                        break;
                    case 6:
                        setTextHiking(holder);
                        break;
                }

                // Calories are shown with two decimals, unlike the Sport branch, which shows the
                // raw calorie value.
                sportCalorie = decimalFormat.format(alphaSport.getCalories());
                sportDate = DateTools.formatTime(alphaSport.getStartTime());
                ((SportHolder) helper).tvSportDate.setText(sportDate);
                ((SportHolder) helper).tvSportTime.setText(sportTime);

                ((SportHolder) helper).tvSportCalorie.setText(sportCalorie + "kcal");
                // Only swimming (mode 4) skips the distance text. Biking was already hidden in the
                // switch above, but its distance text is still written into the hidden view.
                if (alphaSport.getMode() == 4) {
                    ((SportHolder) helper).tvSportDistance.setVisibility(View.GONE);
                } else {
                    sportDistance = decimalFormat.format(alphaSport.getDistance() / 1000d);
                    ((SportHolder) helper).tvSportDistance.setText(sportDistance + "km");
                }
            } else if (item.getDeviceType() == 1) {

                // BLE rows hide speed in the same way as AlphaSport rows.
                SportHolder holder = ((SportHolder) helper);
                holder.tvSportSpeed.setVisibility(View.GONE);
                DecimalFormat decimalFormat = Utils.getDecimalFormat("0.00");

                // A stored preference decides which record the item is expected to carry. It must
                // match how the item was built: getBleGPSSport() when the device supports GPS,
                // otherwise getBleSport().
                if (PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                    BleGPSSport bleGPSSport = item.getBleGPSSport();
                    // GPS sport time is in seconds, for example 3900 gives "1h 5min" and 1800
                    // gives "30min".
                    sportTime = (bleGPSSport.getSportTime() / 60) + "" + "min";
                    if (bleGPSSport.getSportTime() / 60 >= 60) {
                        sportTime = (bleGPSSport.getSportTime() / 3600) + "" + "";
                        sportTime += "h" + " ";
                        sportTime += (bleGPSSport.getSportTime() % 3600) / 60 + "" + "";
                        sportTime += "min";
                    }
                    // Both BLE record types share one numbering: 1 walking, 2 running, 3 indoor
                    // run, 4 hiking, 5 trail run and 11 biking, with distance hidden for biking.
                    // Only the plain BLE switch below also maps 18 to swimming.
                    int mode = bleGPSSport.getMode();
                    switch (mode) {
                        case 1:
                            setTextWalking(holder);
                            break;
                        case 2:
                            setTextRunning(holder);
                            break;
                        case 11:
                            holder.tvSportDistance.setVisibility(View.GONE);
                            setTextBiking(holder);
                            break;
                        case 4:
                            setTextHiking(holder);
                            break;
                        case 3:
                            setTextRunIndoor(holder);
                            break;
                        case 5:
                            setTextTrailRun(holder);
                            break;
                    }
                    // Distance and calories are both divided by 1000 before two-decimal
                    // formatting, for example 2500 gives "2.50".
                    sportDistance = decimalFormat.format(bleGPSSport.getSportDistance() / 1000f);
                    sportCalorie = decimalFormat.format(bleGPSSport.getSportCalorie() / 1000f);
                    sportDate = bleGPSSport.getDateTime();
                    ((SportHolder) helper).tvSportDate.setText(sportDate);
                    ((SportHolder) helper).tvSportTime.setText(sportTime);
                    ((SportHolder) helper).tvSportDistance.setText(sportDistance + "km");
                    ((SportHolder) helper).tvSportCalorie.setText(sportCalorie + "kcal");
                } else {

                    BleSport bleSport = item.getBleSport();

                    // Plain BLE time is already in minutes, for example 75 gives "1h 15min" and 40
                    // gives "40min".
                    sportTime = bleSport.getTimes() + "min";
                    if (bleSport.getTimes() >= 60) {
                        sportTime = (bleSport.getTimes() / 60) + "" + "";
                        sportTime += "h" + " ";
                        sportTime += (bleSport.getTimes() % 60) + "" + "";
                        sportTime += "min";
                    }

                    int mode = bleSport.getMode();
                    switch (mode) {
                        case 1:
                            setTextWalking(holder);
                            break;
                        case 2:
                            setTextRunning(holder);
                            break;
                        case 11:
                            holder.tvSportDistance.setVisibility(View.GONE);
                            setTextBiking(holder);
                            break;
                        case 4:
                            setTextHiking(holder);
                            break;
                        case 3:
                            setTextRunIndoor(holder);
                            break;
                        case 5:
                            setTextTrailRun(holder);
                            break;
                        case 18:
                            holder.tvSportDistance.setVisibility(View.GONE);
                            setTextSwimming(holder);
                            break;

                    }

                    // Plain BLE distance and calories are formatted as stored, with no division by
                    // 1000 as in the GPS branch.
                    sportDistance = decimalFormat.format(bleSport.getDistance());
                    sportCalorie = decimalFormat.format(bleSport.getCalories());
                    sportDate = bleSport.getDateTime();
                    ((SportHolder) helper).tvSportDate.setText(sportDate);
                    ((SportHolder) helper).tvSportTime.setText(sportTime);
                    ((SportHolder) helper).tvSportDistance.setText(sportDistance + "km");
                    ((SportHolder) helper).tvSportCalorie.setText(sportCalorie + "kcal");
                }

            } else {
                item.getDeviceType();
            }
        }


    }

    /**
     * Each setText helper writes only the mode label and the icon. None of them touches
     * visibility, which the calling branch manages.
     */
    private void setTextTrailRun(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    private void setTextSwimming(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
    }


    private void setTextRunIndoor(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
    }

    private void setTextHiking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);

    }

    private void setTextBiking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);

    }

    private void setTextRunning(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);

    }

    private void setTextWalking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
    }

    /**
     * Looks up the six summary tiles in a fixed order, sets each tile's icon and title once, and
     * keeps each tile's data text, goal text and progress bar in lists indexed the same way
     * convert indexes the item arrays.
     */
    class TodayHolder extends BaseViewHolder implements View.OnClickListener {
        int[] viewTodayDataItemID = {
                R.id.view_today_data_steps,
                R.id.view_today_data_distance,
                R.id.view_today_data_time,
                R.id.view_today_data_calorie,
                R.id.view_today_data_sleep,
                R.id.view_today_data_bpm
        };

        int[] drawableTodayDataTypeID = {
                R.mipmap.today_steps,
                R.mipmap.today_distance,
                R.mipmap.today_activity_time,
                R.mipmap.today_calories,
                R.mipmap.today_sleep,
                R.mipmap.today_heartrate
        };

        /**
         * This string array needs at least six entries, ordered like the tile ids, because
         * typeStrs[i] is read for each tile.
         */
        String[] typeStrs = UIUtils.getStringArray(R.array.main_today_type);

        /**
         * These lists are filled only in the constructor, one entry per tile and in tile order, so
         * index i in convert always reaches the same tile.
         */
        ArrayList<TextView> tvArrData = new ArrayList<>();
        ArrayList<TextView> tvArrGoal = new ArrayList<>();
        ArrayList<RoundCornerProgressBar> pbArrData = new ArrayList<>();

        public TodayHolder(View view) {
            super(view);
            for (int i = 0; i < viewTodayDataItemID.length; i++) {
                View tempItemView = findViewById(viewTodayDataItemID[i]);
                // Tile 2 is shown only under UI version 1000, and tile 4 is hidden under version
                // 1004. Hidden tiles are still added to the lists, so the indexes stay aligned and
                // convert still writes into them.
                if ((i == 2 && Utils.getApplicationUIVersion() != 1000)) {
                    tempItemView.setVisibility(View.GONE);
                }
                if (i == 4 && Utils.getApplicationUIVersion() == 1004) {
                    tempItemView.setVisibility(View.GONE);
                }
                tempItemView.setOnClickListener(this);

                TextView tvType = (TextView) tempItemView.findViewById(R.id.tv_today_data_item_type);
                TextView tvGoal = (TextView) tempItemView.findViewById(R.id.tv_today_data_item_goals);
                TextView tvData = (TextView) tempItemView.findViewById(R.id.tv_today_data_item_data);
                ImageView imgType = (ImageView) tempItemView.findViewById(R.id.img_today_data_item_type);
                RoundCornerProgressBar progressBar = (RoundCornerProgressBar) tempItemView.findViewById(R.id.progress_today_data);

                imgType.setImageResource(drawableTodayDataTypeID[i]);
                tvType.setText(typeStrs[i]);
                tvArrData.add(tvData);
                tvArrGoal.add(tvGoal);
                pbArrData.add(progressBar);
                // The heart-rate tile never shows a progress bar. Under UI version 1001 the whole
                // tile is hidden when the stored device_display string contains "128".
                if (i == 5) {
                    String device_display = PreferencesUtils.getString(UIUtils.getContext(), "device_display", "");
                    if(Utils.getApplicationUIVersion()== 1001&&device_display.indexOf("128")!=-1){
                        tempItemView.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Each tile opens its detail screen with the date taken from the item at position 0,
            // not from the item this holder is bound to. DataDetailsActivity also receives a
            // data_type string naming the metric.
            switch (view.getId()) {
                case R.id.view_today_data_bpm: {
                    Intent intentHR = new Intent(mContext, HRDetailsActivity.class);
                    intentHR.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentHR);
                    break;
                }

                case R.id.view_today_data_calorie: {
                    Intent intentCalorie = new Intent(mContext, DataDetailsActivity.class);
                    intentCalorie.putExtra("data_type", "calorie");
                    intentCalorie.putExtra("date", getItem(0).getTodayDate());

                    mContext.startActivity(intentCalorie);
                    break;
                }
                case R.id.view_today_data_distance: {

                    Intent intentDistance = new Intent(mContext, DataDetailsActivity.class);
                    intentDistance.putExtra("data_type", "distance");
                    intentDistance.putExtra("date", getItem(0).getTodayDate());

                    mContext.startActivity(intentDistance);
                    break;
                }
                case R.id.view_today_data_sleep: {

                    Intent intentDistance = new Intent(mContext, SleepDetailsActivity.class);
                    intentDistance.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentDistance);
                    break;
                }
                case R.id.view_today_data_steps: {

                    Intent intentSteps = new Intent(mContext, DataDetailsActivity.class);
                    intentSteps.putExtra("data_type", "steps");
                    intentSteps.putExtra("date", getItem(0).getTodayDate());

                    mContext.startActivity(intentSteps);
                    break;
                }

                case R.id.view_today_data_time: {

                    Intent intentTime = new Intent(mContext, DataDetailsActivity.class);
                    intentTime.putExtra("data_type", "time");
                    intentTime.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentTime);
                    break;
                }
            }
        }

    }

    /**
     * Finds the sport-row views once. convert then sets their text, icon and visibility on every
     * bind.
     */
    class SportHolder extends BaseViewHolder {

        ImageView imgSportMode;
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportSpeed;
        TextView tvSportDistance;
        TextView tvSportCalorie;

        public SportHolder(final View view) {
            super(view);

            imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);

            tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
            tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
        }

    }
}
