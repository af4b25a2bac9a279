/*
 * Shows a list of bitmaps as image rows and sends a tap on any row to one registered listener,
 * without saying which row or bitmap was tapped. BaseTurboAdapter asks onCreateDefViewHolder for a
 * SportHolder and then calls convert to put the bitmap into it. getDefItemViewType returns 1 for
 * every position, so one layout serves all rows.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class CalendarDayActivityAdapter extends BaseTurboAdapter<Bitmap, BaseViewHolder> {
    private static final String TAG = "CalendarDayActivityAdapter";
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after rows are bound
     * still gets their clicks.
     */
    private OnRecyclerViewListener listener;

    public CalendarDayActivityAdapter(Context context, ArrayList<Bitmap> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.item_calendar_day_sport, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        if (holder instanceof SportHolder) {
            SportHolder sportHolder = (SportHolder) holder;
            sportHolder.imgDaySport.setImageBitmap(item);

            // A new click listener is attached on every bind and replaces the one left by the
            // holder's previous item.
            sportHolder.llCalendarDaySport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.OnRecyclerViewClick();
                }
            });

        }
    }

    /**
     * Looks up the image and the clickable container once per inflated row, so convert only
     * assigns values.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgDaySport;
        LinearLayout llCalendarDaySport;

        public SportHolder(View itemView) {
            super(itemView);
            imgDaySport = findViewById(R.id.img_calendar_daysport);
            llCalendarDaySport = findViewById(R.id.llCalendarDaySport);
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        listener = onRecyclerViewListener;
    }

    /**
     * The callback takes no arguments, so a receiver cannot tell rows apart through it.
     */
    public interface OnRecyclerViewListener {
        void OnRecyclerViewClick();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

}
