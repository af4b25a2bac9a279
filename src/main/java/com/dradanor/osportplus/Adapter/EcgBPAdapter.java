/*
 * Shows offline ECG blood-pressure records, one row each, with the record's time and its two
 * pressure values, using the BaseQuickAdapter library. The caller supplies the row layout, and
 * convert writes into it by view id.
 */
package com.dradanor.osportplus.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.osportplus.R;

import data.greendao.bean.ZHECGOffLineEcg;

import java.util.List;

public class EcgBPAdapter extends BaseQuickAdapter<ZHECGOffLineEcg, BaseViewHolder> {


    /**
     * The layout passed in must contain tv_bp_time and tv_bp_data, because convert sets both by
     * id.
     */
    public EcgBPAdapter(int layoutResId, List<ZHECGOffLineEcg> data) {
        super(layoutResId, data);
    }

    /**
     * The setText calls chain because each one returns the helper.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZHECGOffLineEcg item) {
        // The values print in the order getEcgSBP then getEcgDBP, separated by "/".
        helper
                .setText(R.id.tv_bp_time, item.getTime())
                .setText(R.id.tv_bp_data,item.getEcgSBP() + "/" + item.getEcgDBP());
    }
}
