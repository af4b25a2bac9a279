/*
 * Shows each picked media item as a thumbnail in the feedback grid, loading it by path with Glide
 * into the item layout (item_selectimg by default). The delete icon is registered as a child
 * click, so FeedbackActivity decides how to remove the item.
 */
package com.dradanor.osportplus.function.feedback;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.dradanor.osportplus.R;

import java.util.List;

public class SelectImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public SelectImgAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    public SelectImgAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_selectimg, data);
    }

    public SelectImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView img = (ImageView) helper.getView(R.id.imageView);
        Glide.with(mContext).load(item.getPath()).into(img);
        // Child clicks reach the OnItemChildClickListener set in initRecycle.
        helper.addOnClickListener(R.id.imageDel);
    }
}
