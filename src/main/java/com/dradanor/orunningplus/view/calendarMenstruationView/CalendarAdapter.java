/*
 * RecyclerView adapter that draws one calendar cell per Day in dias. Binding writes the
 * day-of-month number and shows the menstrual icon for selected days. Valid days get their own
 * colors and then a background drawable for each true flag, where a later flag replaces an earlier
 * one; they also get a fresh nested grid and click, long-click and touch handlers that report to
 * DayOnClickListener. Invalid days get the NV colors and have their handlers removed.
 * setDayOnClickListener must be called before a valid cell is touched, because the handlers call
 * the listener directly.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.gojiactive.R;
import com.dradanor.orunningplus.OSportApplciation;

import com.dradanor.orunningplus.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewDayHolder>{

    /**
     * Used to inflate each cell and to build the nested grid's layout manager in ViewDayHolder.
     */
    private Context context;

    private int lastPosition;

    private DayOnClickListener dayOnClickListener;
    /**
     * The caller's list is kept as it is, and the cell click handler writes setThisSelected back
     * into it.
     */
    private ArrayList<Day> dias;

    private int textColorSelectedDay;
    private int backgroundColorSelectedDay;

    private static final String TAG = "CalendarAdapter";


    public CalendarAdapter(Context context, ArrayList<Day> dias, int textColorSelectedDay, int backgroundColorSelectedDay) {
        this.context = context;
        this.dias = dias;
        this.textColorSelectedDay = textColorSelectedDay;
        this.backgroundColorSelectedDay = backgroundColorSelectedDay;

    }


    /**
     * Reports ACTION_DOWN on the nested grid as a tap on this day. It returns false, so the event
     * is not consumed and the grid goes on handling it.
     */
    public boolean onDayTouch(Day day, int position, View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dayOnClickListener.dayOnClick(day, position);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }




    /**
     * One cell per Day, so an empty list shows an empty grid.
     */
    @Override
    public int getItemCount() {
        return dias.size();
    }

    public void setDayOnClickListener(DayOnClickListener dayOnClickListener) {
        this.dayOnClickListener = dayOnClickListener;
    }

    /**
     * Receives taps and long presses on valid day cells. When a grid item is clicked, the position
     * given is the grid item's position, not the day's.
     */
    public interface DayOnClickListener {


        public void dayOnClick(Day dia, int position);
        public void dayOnLongClik(Day dia, int position);

    }


    @Override
    public void onBindViewHolder(ViewDayHolder holder, int position) {

        final Day dia = dias.get(position);

        // The day-of-month comes from the Day's Date through Calendar in the default time zone;
        // for example, a date on the 7th shows "7".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dia.getDate());
        int day = calendar.get(Calendar.DATE);

        holder.tvDay.setText(day+"");


        // This icon depends only on isSelected and is set before the validity check; invalid days
        // hide it again below.
        if (dia.isSelected()) {
            holder.menstrual.setVisibility(View.VISIBLE);
        } else {
            holder.menstrual.setVisibility(View.GONE);
        }


        // A reused cell starts without the mark of its last day.
        holder.dayView.setBackground(null);
        // Valid days get the Day's own colors first. Each flag below may then replace the text
        // color and background, so when several flags are true, the last matching one decides the
        // drawable.
        if (dia.isValid()) {
            holder.tvDay.setTextColor(dia.getTextColor());
            holder.itemView.setBackgroundColor(dia.getBackgroundColor());

            if (dia.isOvulatory()){
                Drawable drawable= ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_ovulationperiod);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            if (dia.isOvulation()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_ovulationday);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));

                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            if (dia.isMenstruation()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion, "context",R.mipmap.women_menstrual);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            Log.d(TAG, "onBindViewHolder:="+dia.isToday() +dia.isMenstruation()+ dia.isMenstruationHistory());
            if (dia.isMenstruationFirst()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_menstrual_1);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }
            if (dia.isMenstruationHistory()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_menstrual);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            if (dia.isMenstruationHistoryDay()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_menstrual_1);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            if (dia.isSelectedListDate()){
                Drawable drawable=ImageUtils.loadDrawable(OSportApplciation.Companion,"context", R.mipmap.women_menstrual_1);
                holder.tvDay.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
                holder.dayView.setBackground(drawable);
                holder.tvtoday.setTextColor(ContextCompat.getColor(OSportApplciation.Companion.getContext(), R.color.dial_design_no));
            }

            // Set on every bind so that a reused cell does not keep the marker of its last day.
            holder.tvtoday.setVisibility(dia.isToday() ? View.VISIBLE : View.GONE);

            // Each bind builds a new, empty bitmap list and adapter for the nested grid, so the
            // grid starts with no items.
            final ArrayList<Bitmap> list = new ArrayList<>();

            final CalendarDayActivityAdapter adapter = new CalendarDayActivityAdapter(R.layout.item_calendar_menstruation_day_sport, list);
            holder.rvActivity.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // position here is the onItemClick parameter, which shadows the day's
                    // position, so the grid item's index is reported.
                    dayOnClickListener.dayOnClick(dia, position);
                }
            });

            // Touches on the nested grid report this day and its position when pressed.
            holder.rvActivity.setOnTouchListener((v, event) -> onDayTouch(dia, position, v, event));

            holder.dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tap first, then marks the Day in the list; nothing here asks for
                    // the cell to be redrawn.
                    dayOnClickListener.dayOnClick(dia, position);
                    dias.get(position).setThisSelected(true);
                }
            });

            holder.dayView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returns false, so the long press is not reported as consumed.
                    dayOnClickListener.dayOnLongClik(dia,position);
                    return false;
                }
            });


        } else {
            // Invalid days lose their handlers, so a reused cell stops reporting taps for the day
            // it showed last.
            holder.tvDay.setTextColor(dia.getTextColorNV());
            holder.itemView.setBackgroundColor(dia.getBackgroundColorNV());
            holder.menstrual.setVisibility(View.GONE);
            holder.tvtoday.setVisibility(View.GONE);
            holder.rvActivity.setOnTouchListener(null);
            holder.dayView.setOnClickListener(null);
            holder.dayView.setOnLongClickListener(null);
        }

    }


    @Override
    public ViewDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, since RecyclerView adds the view to parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_menstruation_calendar, parent, false);
        return new ViewDayHolder(v);
    }

    /**
     * Inner class so that it can reach the adapter's context for the 3-column grid of activity
     * bitmaps.
     */
    public class ViewDayHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;
        public ImageView ovulationDay;
        public RecyclerView rvActivity;
        public TextView tvtoday;
        public RelativeLayout dayView;
        public ImageView menstrual;
        public ViewDayHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tv_calendar_item_day);
            ovulationDay = itemView.findViewById(R.id.iv_calendar_item_day_ovulation);
            tvtoday = (TextView) itemView.findViewById(R.id.tv_calendar_item_day_today);
            dayView = (RelativeLayout) itemView.findViewById(R.id.llDayView);
            rvActivity = (RecyclerView) itemView.findViewById(R.id.rv_calendar_activity);
            rvActivity.setLayoutManager(new GridLayoutManager(context, 3));
            menstrual = (ImageView) itemView.findViewById(R.id.iv_menstrual);

        }
    }
}
