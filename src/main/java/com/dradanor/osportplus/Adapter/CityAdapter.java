/*
 * Shows one row per LocalWeather record, with the country and city on the first line and the
 * weather name on the second. onCreateDefViewHolder inflates list_city_item and convert writes the
 * combined text into its single TextView.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.LocalWeather;

import java.util.List;

public class CityAdapter extends BaseTurboAdapter<LocalWeather, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public CityAdapter(Context context, List<LocalWeather> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(inflateItemView(R.layout.list_city_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalWeather item) {
        if (holder instanceof CityHolder) {
            // The labels come from string resources and the values come from the record. For
            // country "Spain", city "Madrid" and weather "Rain" the text is "<country label> :
            // Spain/Madrid" with a line break, then "<weather label> : Rain".
            String country = UIUtils.getString(R.string.fragment_sign_in_country);
            String countryName = item.getCountryName();
            String city = item.getCityName();
            String weather = UIUtils.getString(R.string.setting_weather);
            String weatherName = item.getWeatherName();
            ((CityHolder)holder).tvCityName.setText(country  + " : " + countryName + "/" + city + " \n" + weather + " : " + weatherName);
        }
    }

    /**
     * Holds only the one TextView that convert fills.
     */
    class CityHolder extends BaseViewHolder {
        TextView tvCityName;

        public CityHolder(View itemView) {
            super(itemView);
            tvCityName = findViewById(R.id.tv_list_city_name);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }
}
