/*
 * Feeds a list of Pace items into two row kinds: per-kilometre pace rows with a progress bar, and
 * plain text rows. Each item's getType picks the kind through getDefItemViewType.
 * onCreateDefViewHolder inflates the matching layout, and convert fills the holder according to
 * its class. Pace rows keep the bar's original drawable so that a reused row can drop the best-row
 * highlight.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class PaceAdapter extends BaseTurboAdapter<Pace, BaseViewHolder> {

    private static final String TAG = "CalendarDayActivityAdapter";

    public PaceAdapter(Context context, ArrayList<Pace> list) {
        super(context, list);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Type 0 yields a pace row, and any other value yields a text row.
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = inflateItemView(R.layout.item_sport_pace, parent);
            return new PaceHolder(v);
        } else {
            View v = inflateItemView(R.layout.item_sport_pace_times, parent);
            return new PaceTimesHolder(v);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Pace item) {
        if (holder instanceof PaceHolder) {
            // The kilometre number goes into the first text field of the row.
            int time = item.getKilometre();
            int paces = item.getPace();
            int progress = item.getProgress();
            // Max is applied before progress below, because ProgressBar clamps progress to the
            // current max and a reused row may still hold a smaller one.
            int max = item.getTotalProgress();
            // Pace is in seconds and is shown as minutes and zero-padded seconds, so 305 gives
            // 5'05".
            int min = paces / 60;
            int sec = paces % 60;
            String ss = sec < 10 ? "0" + sec : "" + sec;
            String pace = min + "'" + ss + "\"";
            ((PaceHolder) holder).tvKilometre.setText("" + time);
            ((PaceHolder) holder).tvPace.setText(pace + "");
            ((PaceHolder) holder).pbPace.setMax(max);
            ((PaceHolder) holder).pbPace.setProgress(progress);
            // The best row gets the highlight drawable, and other rows get the layout's own drawable back.
            if (item.isBest()) {
                ((PaceHolder) holder).pbPace.setProgressDrawable(UIUtils.getDrawable(R.drawable.sport_pace_best_progress));
            } else {
                ((PaceHolder) holder).pbPace.setProgressDrawable(((PaceHolder) holder).defaultDrawable);
            }
        } else if (holder instanceof PaceTimesHolder) {
            // Text rows show the item's string exactly as given.
            String textTimes = item.getStr();
            ((PaceTimesHolder) holder).tvTimes.setText(textTimes);
        }
    }

    class PaceHolder extends BaseViewHolder {

        TextView tvKilometre;
        TextView tvPace;
        ProgressBar pbPace;
        Drawable defaultDrawable;

        public PaceHolder(View itemView) {
            super(itemView);
            tvKilometre = (TextView) findViewById(R.id.tv_sport_pace_item_min);
            tvPace = (TextView) findViewById(R.id.tv_sport_pace_item_pace);
            pbPace = (ProgressBar) findViewById(R.id.pb_sport_pace);
            // Captured at creation, before any highlight is applied, so convert can restore it on
            // non-best rows.
            defaultDrawable = pbPace.getProgressDrawable();
        }
    }

    class PaceTimesHolder extends BaseViewHolder {

        TextView tvTimes;

        public PaceTimesHolder(View itemView) {
            super(itemView);
            tvTimes = (TextView) findViewById(R.id.tv_sport_pace_item_times);
        }
    }
}
