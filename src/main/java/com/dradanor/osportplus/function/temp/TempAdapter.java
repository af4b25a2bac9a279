/*
 * Fills each temperature list row with the reading's time of day and its value in degrees Celsius.
 */
package com.dradanor.osportplus.function.temp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.osportplus.R;

import data.greendao.bean.BleTemp;

import java.util.List;

public class TempAdapter extends BaseQuickAdapter<BleTemp,BaseViewHolder> {

    public TempAdapter(int layoutResId, List<BleTemp> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleTemp item) {
        // Takes the text after the first space of getDateTime, so every reading's value must
        // contain a space.
        String time = item.getDateTime().split(" ")[1];
        helper
                .setText(R.id.tv_bp_time, time)
                .setText(R.id.tv_bp_data, item.getTemp() + " ℃");
    }
}
