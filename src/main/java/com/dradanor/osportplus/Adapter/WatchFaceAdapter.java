/*
 * Shows a list of watch faces using a single row layout. Each row gets a preview image from the
 * item's resource id and a selected or unselected marker according to isSelect.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.WatchFace;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class WatchFaceAdapter extends BaseTurboAdapter<WatchFace, BaseViewHolder> {

    private static final String TAG = "WatchFaceAdapter";


    public WatchFaceAdapter(Context mContext, List<WatchFace> mList) {
        super(mContext, mList);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position returns the same type, so each row uses the FaceHolder layout.
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FaceHolder(inflateItemView(R.layout.item_watch_face, parent));
    }


    @Override
    protected void convert(BaseViewHolder helper, WatchFace item) {

        if (helper instanceof FaceHolder) {
            FaceHolder f = (FaceHolder) helper;

            f.imgPreview.setImageResource(item.getPreviewId());
            // Both branches set the marker, so a holder that was bound before never keeps the
            // previous item's selection state.
            if (item.isSelect()) {
                f.imgSelect.setImageResource(R.mipmap.portrait_selected);
            }else{
                f.imgSelect.setImageResource(R.mipmap.portrait_unselected);
            }
        }

    }

    class FaceHolder extends BaseViewHolder {
        ImageView imgPreview, imgSelect;

        FaceHolder(final View view) {
            super(view);

            imgPreview = (ImageView) findViewById(R.id.img_watch_face_item_preview);
            imgSelect = (ImageView) findViewById(R.id.img_watch_face_item_select);

        }

    }
}
