/*
 * Screen where the user picks the city whose weather is sent to the device. It has a text field
 * for the city name, an OK button that starts the lookup, and a list of matching results. It acts
 * as the view for WeatherPresenter, which answers through showLocalDate, showCityName, DateError
 * and notLocalDate. While a lookup runs, the OK button is disabled and shows a loading label; a
 * delayed handler message enables it again. Tapping a result widens its min and max temperatures
 * using every row stored today for that city, sends the values with Utils.SendWeather2Device and
 * closes the screen.
 */
package com.dradanor.osportplus.function.weathersetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.dradanor.osportplus.Adapter.CityAdapter;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.City;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Bean.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;

import data.greendao.bean.LocalWeather;
import data.greendao.dao.LocalWeatherDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class WeatherSelectActivity extends BaseActivity implements View.OnClickListener, IWeatherContract.ContractView {

    private static final String TAG = "WeatherSelectActivity";
    private EditText etWeather;
    private Button ok;
    private RecyclerView rvWeather;
    private CityAdapter adapter = null;
    private ArrayList<City> cityArr;
    private PreferencesHelper preferencesHelper;

    /**
     * These values come from the last tapped row and are set in the item listener; max and min are
     * widened over today's stored rows.
     */
    private int code;
    private double currTmep;
    private double minTmep;
    private double maxTmep;
    /**
     * Set in onCreate after initView and before requestWeather can first run, so the loading label
     * is ready whenever the button is disabled.
     */
    private String loadding;


    private final int CITY_WHAT = 0;

    //Google Places  自动搜索  key
    private final String CITY_KEY = UIUtils.getString(R.string.google_places_key);
    private WeatherPresenter mainPresenter;
    private List<CityEntity.ListBean> listBean;
    private List<CityEntity.ListBean> result;
    private List<LocalWeather> weatherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_select);
        initToolbarView();
        preferencesHelper = PreferencesHelper.getInstance();
        // The presenter takes this activity as its view. initView must run before any presenter
        // call, because the callbacks touch ok, etWeather and the adapter.
        mainPresenter = new WeatherPresenter(this);
        initView();
        String location = PreferencesHelper.getInstance().getLocation();
        Slog.d("天气设置   读取经纬度   " + location);
        loadding = UIUtils.getString(R.string.picture_image_loading);

        //天气设置经纬度   格式 "纬度,经度"
        String[] cityName = location.split("[,]");

        // A location of 12.5,45.25 splits into two non-empty parts and takes the cached-GPS path.
        // An empty or one-part value, or one with an empty half, falls back to a lookup by the
        // city name already in the text field.
        if (cityName.length > 1 && !cityName[0].equals("") && !cityName[1].equals("")) {
            mainPresenter.getLocalWeatherForGps(cityName[0], cityName[1]);
            // getLocalWeatherForGps answers at once through showLocalDate or notLocalDate, and
            // either one queues the message that enables the button again.
            ok.setEnabled(false);
            ok.setText(loadding);
        } else {
            Slog.d("天气设置   经纬度为空   ");
            // If the text field is also empty, requestWeather does nothing and the button simply
            // stays enabled.
            ok.setEnabled(true);
            requestWeather();
        }
    }

    List<String> latlonList = new ArrayList<>();


    @Override
    public void initView() {
        etWeather = findViewById(R.id.ed_weather);
        // The field starts without focus; hideSoftInput and onClick switch its focusability off
        // and on.
        etWeather.clearFocus();
        etWeather.setOnClickListener(this);
        String weatherCity = PreferencesHelper.getInstance().getWeatherCity();
        // Prefills the last saved weather city, so pressing OK can repeat that search.
        etWeather.setText(weatherCity);
        ok = findViewById(R.id.bt_weather_select_ok);
        ok.setOnClickListener(this);

        // A failure while fetching remote config is only logged, so the rest of the view still
        // gets built.
        try {
            Utils.configFetchAndActivate();
        } catch (Exception e) {
            e.printStackTrace();
            Slog.e("远程配置获取错误  " + e.toString());
        }

        String packageName = this.getPackageName();
        // Two package names get white OK text; all others keep the layout's colour.
        switch (packageName) {
            case "com.dradanor.app10orfit":
            case "com.dradanor.silvercrest":
                ok.setTextColor(UIUtils.getColor(R.color.white_color));
                break;
            default:
                break;
        }

        rvWeather = findViewById(R.id.rv_weather);
        rvWeather.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive through setNewData in showLocalDate.
        adapter = new CityAdapter(this, null);
        adapter.addOnItemClickListener(new CityRecyclerViewItemListener());
        rvWeather.setAdapter(adapter);
        findViewById(R.id.tv_toolbar_connect_reload).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_connect_scan).setVisibility(View.GONE);
    }

    private void initToolbarView() {
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar_connect);
        toolbarView.setTitle("");
        setSupportActionBar(toolbarView);

        //返回
        toolbarView.setNavigationIcon(R.mipmap.back);
        TextView title = findViewById(R.id.tv_toolbar_connect_title);
        title.setText(R.string.setting_weather_city_select);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon closes the screen, and the superclass still gets the item.
        switch (item.getItemId()) {
            /* 返回图标 */
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_weather_select_ok:
                requestWeather();
                break;

            case R.id.ed_weather:
                // Tapping the field makes it focusable again, undoing hideSoftInput, so the
                // keyboard can reappear.
                etWeather.setFocusable(true);
                etWeather.setFocusableInTouchMode(true);
                etWeather.requestFocus();
                break;
        }
    }

    /**
     * Does nothing for an empty or null city name, leaving the button as it is. Otherwise it
     * clears the list and asks the presenter, which may use the cache or the network, and shows
     * the loading label until a view callback restores the button.
     */
    private void requestWeather() {

        String cityName = etWeather.getText().toString();
        Slog.d("点击事件  " + cityName);
        if (!UtilTools.isNullOrEmpty(cityName)) {
            rvWeather.removeAllViews();
            mainPresenter.getLocalWeatherForCity(cityName);
            ok.setEnabled(false);
            ok.setText(loadding);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the keyboard when DevilUtil.isShouldHideInput returns true
        // for the focused view. The event is still dispatched as normal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (DevilUtil.isShouldHideInput(view, ev)) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        DevilUtil.hideSoftInput(etWeather);
        // Turning focusability off stops the field from taking focus again until onClick turns it
        // back on.
        etWeather.setFocusable(false);
        etWeather.setFocusableInTouchMode(false);
    }

    /**
     * Removes duplicates as judged by LocalWeather's equals and hashCode, keeping each first
     * occurrence in order, so A, B, A becomes A, B. The passed list is changed in place and
     * returned, so it must support clear and addAll.
     */
    public static List<LocalWeather> removeDuplicate(List<LocalWeather> list) {
        LinkedHashSet<LocalWeather> set = new LinkedHashSet<LocalWeather>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    //选择城市适配器
    class CityRecyclerViewItemListener extends com.dradanor.osportplus.view.recyclerview.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder parent, int position) {
            //将要显示的气温
            List<LocalWeather> data = adapter.getData();
            // An empty adapter ignores the tap.
            if (data.size() > 0) {
                //获取对应位置的天气
                LocalWeather localWeather = data.get(position);
                //获取气温
                currTmep = localWeather.getCurrTemp();
                //获取最高、最低温度
                maxTmep = localWeather.getMaxTemp();
                minTmep = localWeather.getMinTemp();
                code = localWeather.getWeatherCode();
                String cityId = String.valueOf(localWeather.getCityId());
                PreferencesHelper.getInstance().setWeatherCityId(cityId);
                // All of today's rows for the same city name and id, both current and forecast,
                // since Isfuture is not filtered.
                List<LocalWeather> weathers = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                        .where(LocalWeatherDao.Properties.Date.eq(DateTools.currentDate()))
                        .where(LocalWeatherDao.Properties.CityName.eq(localWeather.getCityName()))
                        .where(LocalWeatherDao.Properties.CityId.eq(localWeather.getCityId()))
                        .orderDesc(LocalWeatherDao.Properties.Id)
                        .build().list();
                if (weathers != null && weathers.size() > 0) {
                    // Starting from the tapped row's values, the range only widens. Example: if
                    // the row has max 20 and min 12 and the stored rows have max 18 and 23 and min
                    // 10 and 14, max ends at 23 and min at 10.
                    for (LocalWeather item : weathers) {
                        //今天所有存储的气温最高值
                        maxTmep = item.getMaxTemp() >= maxTmep ? item.getMaxTemp() : maxTmep;
                        //今天所有存储的气温最低值
                        minTmep = item.getMinTemp() <= minTmep ? item.getMinTemp() : minTmep;
                    }
                }
                Slog.d("最大温度 " + String.valueOf(maxTmep));
                // Current temperature and weather code come straight from the tapped row; only max
                // and min use the widened values.
                Utils.SendWeather2Device(localWeather.getCityName(), localWeather.getCurrTemp(), maxTmep, minTmep, localWeather.getWeatherCode());
                finish();
            }
        }
    }

    @Override
    public void DateError(String weatherCityError) {
        //有异常时显示错误，稍后恢复按钮可再次点击
        if (rvWeather != null) rvWeather.removeAllViews();
        ok.setText(weatherCityError);
        // Cancels any pending restore, so only this one, 2000 ms later, ends the error display.
        handler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void showLocalDate(List<LocalWeather> weatherList) {
        //数据去重
        List<LocalWeather> localWeathers = removeDuplicate(weatherList);
        // The list given by the presenter is deduplicated in place before the adapter takes it.
        adapter.setNewData(localWeathers);

        // Enables the button again after 1000 ms, replacing any pending restore.
        handler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void showCityName(String cityName) {
        // Used by the GPS cache path to show the city of the cached row.
        etWeather.setText(cityName);
    }

    @Override
    public void notLocalDate() {
        //没有本地气温数据时  恢复按钮
        Message msg = new Message();
        // Sent with no delay and without removing pending messages, so an earlier delayed restore
        // may still fire; both set the same state.
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Only message 1 is handled: it enables OK and resets its label. Returning false leaves the
     * message for the Handler's own handleMessage as well.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                ok.setEnabled(true);
                ok.setText(UIUtils.getString(R.string.ok));
            }
            return false;
        }
    });


}
