/*
 * Shows a DialBean2.DataBean list by loading each item's image URL into the preview ImageView with
 * Glide, falling back to the reminder_delete image when loading fails. It registers the adb_send
 * child view for BaseQuickAdapter's child-click callback, so the hosting screen decides what the
 * send button does.
 */
package com.dradanor.osportplus.function.watchface.fitcloud;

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

public class DialAdapter extends BaseQuickAdapter<DialBean2.DataBean, BaseViewHolder> {
    public DialAdapter(int layoutResId, @Nullable List<DialBean2.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DialBean2.DataBean item) {
        Slog.d("convert  "+item.toString());
        ImageView view = helper.getView(R.id.img_watch_face_item_preview);
        Slog.d("顯示圖片  "+item.getImgUrl());
        // Uses the application context, so the load is not tied to an activity's lifecycle.
        Glide.with(UIUtils.getContext()).load(item.getImgUrl()).error(UIUtils.getDrawable(R.mipmap.reminder_delete)).into(view);
        helper.addOnClickListener(R.id.adb_send);
    }
}
