/*
 * Grid adapter for BleDialBean items, built on BaseQuickAdapter, which calls convert for each
 * bound row. convert logs the item and sets the preview ImageView's background to the launcher
 * icon. The image does not depend on the item's fields, so every row shows the same picture.
 */
package com.dradanor.osportplus.function.watchface.ble;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.List;

public class BleDialAdapter extends BaseQuickAdapter<BleDialBean, BaseViewHolder> {
    public BleDialAdapter(int layoutResId, @Nullable List<BleDialBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BleDialBean item) {
        // Relies on BleDialBean.toString, which prints all four fields.
        Slog.d("convert  "+item.toString());
        Glide.with((ImageView) helper.getView(R.id.img_watch_face_item_preview)).load(UIUtils.getDrawable(R.mipmap.ic_launcher));
        helper.setBackgroundRes(R.id.img_watch_face_item_preview, R.mipmap.ic_launcher);
    }
}
