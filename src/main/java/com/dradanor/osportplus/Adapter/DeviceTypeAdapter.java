/*
 * Lists device types as rows with an icon and a name. Whether the name is shown depends on the
 * running application's package name. onCreateDefViewHolder inflates item_device_type,
 * DeviceTypeHolder binds its views through ButterKnife, and convert sets the visibility, text and
 * icon on each bind.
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
import com.dradanor.osportplus.bean.DeviceType;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceTypeAdapter extends BaseTurboAdapter<DeviceType, BaseViewHolder> {

    private static final String TAG = "DeviceTypeAdapter";




    public DeviceTypeAdapter(Context context, List<DeviceType> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DeviceTypeHolder(inflateItemView(R.layout.item_device_type, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceType item) {
        if (holder instanceof DeviceTypeHolder) {

            // For the four listed package names the name is hidden with GONE, so it takes no space
            // and only the icon shows. Any other package gets VISIBLE. Visibility is set on every
            // bind, so a recycled row never keeps the wrong state.
            switch (UIUtils.getContext().getPackageName()) {
                case "com.dradanor.osportplus":
                case "com.fozento.zswatch":
                case "com.dradanor.blaupunktcoach":
                case "com.thinkrace.oplay_watch":
                    ((DeviceTypeHolder) holder).tvName.setVisibility(View.GONE);
                    break;
                default: ((DeviceTypeHolder) holder).tvName.setVisibility(View.VISIBLE);
                    break;
            }
            ((DeviceTypeHolder) holder).tvName.setText(item.getDeviceTypeName());
            ((DeviceTypeHolder) holder).tvIcon.setImageResource(item.getIconId());
        }
    }

    /**
     * Returns the same type for every position, so one layout covers all device types.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    class DeviceTypeHolder extends BaseViewHolder {
        @BindView(R.id.tv_device_type_item_name)
        TextView tvName;

        @BindView(R.id.img_device_type_item_icon)
        ImageView tvIcon;

        DeviceTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
