/*
 * Lists device series as rows with a name and an icon, each taken straight from a DeviceSeries
 * item. onCreateDefViewHolder inflates item_device_series, SeriesHolder binds its views through
 * ButterKnife, and convert sets the text and image resource on each bind.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.DeviceSeries;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceSeriesAdapter extends BaseTurboAdapter<DeviceSeries, BaseViewHolder> {

    private static final String TAG = "DeviceSeriesAdapter";




    public DeviceSeriesAdapter(Context context, List<DeviceSeries> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SeriesHolder(inflateItemView(R.layout.item_device_series, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceSeries item) {
        // getIconId is passed to setImageResource, so it must be a valid drawable resource id.
        if (holder instanceof SeriesHolder) {
            ((SeriesHolder) holder).tvName.setText(item.getSeriesName());
            ((SeriesHolder) holder).tvIcon.setImageResource(item.getIconId());
        }
    }

    /**
     * All rows share one view type, so any holder can be reused for any series.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    /**
     * The field tvIcon holds an ImageView, not text.
     */
    class SeriesHolder extends BaseViewHolder {
        @BindView(R.id.tv_device_series_item_name)
        TextView tvName;

        @BindView(R.id.img_device_series_item_icon)
        ImageView tvIcon;

        SeriesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
