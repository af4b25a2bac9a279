/*
 * BaseQuickAdapter that shows each Bitmap in its list in one image view of the item layout. Its
 * constructors pass the layout id and data straight to the base class.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.gojiactive.R;

import java.util.List;

public class CalendarDayActivityAdapter extends BaseQuickAdapter<Bitmap,BaseViewHolder> {

    public CalendarDayActivityAdapter(int layoutResId, @Nullable List<Bitmap> data) {
        super(layoutResId, data);
    }

    public CalendarDayActivityAdapter(@Nullable List<Bitmap> data) {
        super(data);
    }

    public CalendarDayActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Bitmap item) {
        helper.setImageBitmap(R.id.img_calendar_menstruation_daysport, item);
    }
}
