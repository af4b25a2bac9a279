/*
 * Fetches city weather over HTTP, stores it as LocalWeather rows in the local database, and passes
 * it to the view through IWeatherContract.ContractView. getLocalWeatherForCity decides the path:
 * it shows today's cached current-weather row when the last sync is recent enough, otherwise it
 * calls getCity, and it separately decides whether to call getFutureDate for forecast rows.
 * getCity parses the response by hand with Gson and saves one row per result through
 * saveCityEntity. getFutureDate uses an RxJava Observable and saves every forecast slot with
 * isfuture set. Both paths report failures through DateError, but only getCity pushes fresh rows
 * to the view.
 */
package com.dradanor.osportplus.function.weathersetting.Presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Bean.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Bean.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Service.WeatherService;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.LocalWeather;
import data.greendao.dao.LocalWeatherDao;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every result or error goes back through mView, which is fixed at construction.
 */
public class WeatherPresenter implements IWeatherContract.Presenter {
    private static final String TAG = "WeatherPresenter";
    IWeatherContract.ContractView mView;


    public WeatherPresenter(IWeatherContract.ContractView mView) {
        this.mView = mView;
    }


    /**
     * Base URL shared by both requests; each call builds a new Retrofit instance from it through
     * Utils.getRetorfit.
     */
    String BaseUrl = "https://api.openweathermap.org";
    /**
     * Holds the latest getCity response text; it is overwritten on each response and read only
     * inside onResponse.
     */
    String jsonCity = "";

    public void getCity(String name) {
        Retrofit retorfit = Utils.getRetorfit(true, BaseUrl);

        Slog.d("根据城市查询天气   " + name);
        // Asks for the named city in metric units with the app's weather key. The reply arrives
        // later through the Callback below, so getCity returns before anything is shown.
        retorfit.create(WeatherService.class).getCity(name, "metric", OsportApplication.getWeatherKey())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For an unsuccessful HTTP status Retrofit's body() is null, so this
                            // line throws and the catch below reports the same search error as a
                            // parse failure.
                            jsonCity = response.body().string();
                            // Drops the first two characters and the last one, so Gson only sees
                            // the text between them. A body shorter than three characters makes
                            // substring throw, which also ends in the catch.
                            jsonCity = jsonCity.substring(2, jsonCity.length() - 1);
                            Slog.d("getCity: dierge  接收到数据   " + jsonCity);
                            Gson gson = new Gson();
                            // If nothing is left after trimming, Gson returns null; then nothing
                            // is saved and the view is not called.
                            CityEntity city = gson.fromJson(jsonCity, CityEntity.class);
                            if (city != null) {
                                Slog.d("getCity:  接收到数据   " + city.toString());
                                // Rows are saved before the view is updated, so the list the view
                                // shows is already in the database.
                                List<LocalWeather> localWeathers = saveCityEntity(city);
                                mView.showLocalDate(localWeathers);
                                OsportApplication.logEvent("find", true, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Slog.d("onResponse: 解析异常  " + e.toString());
                            mView.DateError(UIUtils.getString(R.string.city_search_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.DateError(UIUtils.getString(R.string.city_search_error));
                        Slog.d("onFailure   call " + call.toString());
                        Slog.d("onFailure   t " + t.toString());
                        OsportApplication.logEvent("find", false, false);
                    }
                });

    }

    /**
     * Turns each search result into a LocalWeather row dated today, saves it at once, and returns
     * the rows in the response's order. A null result list throws in the loop and is handled by
     * getCity's catch.
     */
    @androidx.annotation.NonNull
    private List<LocalWeather> saveCityEntity(CityEntity city) {
        List<CityEntity.ListBean> list = city.getList();
        List<LocalWeather> localWeathers = new ArrayList<>();
        for (CityEntity.ListBean cityItem : list) {
            CityEntity.ListBean.MainBean main = cityItem.getMain();
            List<CityEntity.ListBean.WeatherBean> weather = cityItem.getWeather();
            LocalWeather item = new LocalWeather();
            item.setCurrTemp(main.getTemp());
            item.setMaxTemp(main.getTemp_max());
            item.setMinTemp(main.getTemp_min());
            item.setCityName(cityItem.getName());
            item.setCountryName(cityItem.getSys().getCountry());
            item.setCityId(cityItem.getId());
            item.setLatitude(cityItem.getCoord().getLat());
            item.setLongitude(cityItem.getCoord().getLon());
            // Only the first weather condition is kept; with an empty array the code, name and
            // description stay unset.
            if (weather.size() > 0) {
                item.setWeatherCode(weather.get(0).getId());
                item.setWeatherName(weather.get(0).getMain());
                item.setWeatherDescribe(weather.get(0).getDescription());
            }
            // Today's date is what lets getLocalWeatherForCity and getLocalWeatherForGps find
            // these rows again later.
            item.setDate(DateTools.currentDate());
            // Each row is written on its own inside the loop, so an exception partway through
            // leaves the earlier rows saved.
            DBHelper.getInstance(UIUtils.getContext()).saveLocalWeatherDao(item);
            localWeathers.add(item);
        }
        return localWeathers;
    }

    /**
     * Requests the forecast for a city name in metric units with zh_cn language. The call runs on
     * the IO scheduler and results arrive on the Android main thread, so the database writes in
     * onNext run on the main thread.
     */
    public void getFutureDate(String com) {
        Observable<WeatherFutureEntity> futureWeather = Utils.getRetorfit(true, BaseUrl).create(WeatherService.class).getFutureWeatherForCity(com, OsportApplication.getWeatherKey(), "metric", "zh_cn");

        futureWeather
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherFutureEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherFutureEntity body) {
                        // The city block is shared by every forecast slot and is copied onto each
                        // row.
                        WeatherFutureEntity.CityBean city = body.getCity();
                        List<WeatherFutureEntity.ListBean> list = body.getList();
                        for (WeatherFutureEntity.ListBean item :
                                list) {
                            WeatherFutureEntity.ListBean.MainBean main = item.getMain();
                            List<WeatherFutureEntity.ListBean.WeatherBean> weather = item.getWeather();
                            LocalWeather item1 = new LocalWeather();
                            item1.setCurrTemp(main.getTemp());
                            item1.setMaxTemp(main.getTemp_max());
                            item1.setMinTemp(main.getTemp_min());
                            item1.setCountryName(city.getCountry());
                            item1.setCityName(city.getName());
                            item1.setCityId(city.getId());
                            // Written once per slot with the same value, so after the loop the
                            // stored city id is this forecast's city.
                            PreferencesHelper.getInstance().setWeatherCityId(String.valueOf(city.getId()));
                            // Marks the row as a forecast, so the current-weather queries, which
                            // filter Isfuture to false, skip it.
                            item1.setIsfuture(true);
                            item1.setLatitude(city.getCoord().getLat());
                            item1.setLongitude(city.getCoord().getLon());
                            if (weather.size() > 0) {
                                item1.setWeatherCode(weather.get(0).getId());
                                item1.setWeatherName(weather.get(0).getMain());
                                item1.setWeatherDescribe(weather.get(0).getDescription());
                            }
                            //yyyy-MM-dd   HH:mm:ss
                            String dateStr = "";
                            // Keeps the part of dt_txt before the first space, the date half of a
                            // yyyy-MM-dd HH:mm:ss value. A null dt_txt throws, is logged, and the
                            // row is saved with an empty date.
                            try {
                                String dt_txt = item.getDt_txt();
                                String[] arr = dt_txt.split(" ");
                                dateStr = arr[0];
                            } catch (Exception e) {
                                Slog.e("weather date formart error  " + e.toString());
                            }
                            // Slots from the same day get the same date, so one day can hold
                            // several forecast rows for a city.
                            item1.setDate(dateStr);
                            DBHelper.getInstance(UIUtils.getContext()).saveLocalWeatherDao(item1);
                        }
                    }

                    // Network or parse errors reach here and the view gets the generic city-search
                    // error. Rows saved in onNext before the error stay in the database.
                    @Override
                    public void onError(Throwable e) {
                        OsportApplication.logEvent("forecast", false, false);
                        mView.DateError(UIUtils.getString(R.string.city_search_error));
                        Slog.d("onFailure   call " + e.toString());
                        Slog.d("onFailure   t " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        OsportApplication.logEvent("forecast", true, false);
                    }
                });
    }


    /**
     * Shows the newest current-weather row saved today, whatever its city, and puts its city name
     * in the search field. With no such row the view is told through notLocalDate, which restores
     * its button.
     */
    @Override
    public void getLocalWeatherForGps(String lat, String lng) {
        // Ordering by Id descending puts the most recently inserted row first.
        List<LocalWeather> list = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                .where(LocalWeatherDao.Properties.Date.eq(DateTools.currentDate()))
                .where(LocalWeatherDao.Properties.Isfuture.eq(false))
                .orderDesc(LocalWeatherDao.Properties.Id)
                .build().list();
        if (list.size() > 0) {
            // subList(0, 1) keeps only that newest row.
            list = list.subList(0, 1);
            mView.showLocalDate(list);
            LocalWeather localWeather = list.get(0);
            mView.showCityName(localWeather.getCityName());
            Slog.d("使用本地存储天气 ");
        } else {
            mView.notLocalDate();
        }
    }

    @Override
    public void getLocalWeatherForCity(String cityName) {
        // Today's current-weather rows for this exact city name, newest first.
        List<LocalWeather> list = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                .where(LocalWeatherDao.Properties.Date.eq(DateTools.currentDate()))
                .where(LocalWeatherDao.Properties.CityName.eq(cityName))
                .where(LocalWeatherDao.Properties.Isfuture.eq(false))
                .orderDesc(LocalWeatherDao.Properties.Id)
                .build().list();
        Slog.d("查询最近天气  " + list.size());

        // Sync stamps are seconds since the epoch and the shielding gaps are hours, hence the
        // multiplication by 3600 below.
        long timeStamp = PreferencesHelper.getInstance().getWeatherSyncTime();
        Float timeGap = PreferencesHelper.getInstance().getWeatherShieldingTime();
        long currentTimeSec = System.currentTimeMillis() / 1000;

        long futureTimeStamp = PreferencesHelper.getInstance().getWeatherSyncTimeHis();
        Float futureTimeGap = PreferencesHelper.getInstance().getWeatherShieldingTimeHistory();

        // Example: with a gap of 2.0 hours the limit is 7200 s. A stamp 3000 s old shows the
        // cached row, and one 8000 s old calls getCity. With no cached row, getCity is always
        // called.
        if (list.size() > 0) {
            //间隔小于设定间隔时使用本地数据
            if (currentTimeSec - timeStamp < (timeGap * 3600)) {
                list = list.subList(0, 1);
                mView.showLocalDate(list);
            } else {
                getCity(cityName);
            }

        } else {
            getCity(cityName);
        }

        // The forecast check runs after the current-weather branch whichever way that went, so one
        // call can start two network requests.
        List<LocalWeather> futureList = DBHelper.getInstance(UIUtils.getContext()).getLocalWeatherDao().queryBuilder()
                .where(LocalWeatherDao.Properties.Date.eq(DateTools.currentDate()))
                .where(LocalWeatherDao.Properties.CityName.eq(cityName))
                .where(LocalWeatherDao.Properties.Isfuture.eq(true))
                .build().list();

        // Fetches the forecast when none is stored for today or the last forecast request is older
        // than the history gap. For example, a gap of 6.0 hours allows 21600 s.
        if (futureList.size() <= 0 || (currentTimeSec - futureTimeStamp) > (futureTimeGap * 3600)) {
            Slog.d("请求未来天气 ");
            // The stamp is written before the request, so a failed forecast request still counts
            // as a sync. The next attempt then waits for the full gap, unless no forecast rows
            // exist.
            PreferencesHelper.getInstance().setWeatherSyncTimeHis(System.currentTimeMillis() / 1000);
            getFutureDate(cityName);
        }
    }

    /**
     * OkHttp interceptor that logs every request header and the URL. If the response has a body,
     * it also logs the body line by line before returning a rebuilt response.
     */
    public class WeatherInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);

            // toMultimap gives each header name once with all its values as a list, so a repeated
            // header appears on one log line.
            for (String key : request.headers().toMultimap().keySet()) {
                Log.e(TAG, "header: {" + key + " : " + request.headers().toMultimap().get(key) + "}");
            }
            Log.e(TAG, "url: " + request.url().uri().toString());
            ResponseBody responseBody = response.body();
            BufferedReader reader = null;
            if (HttpHeaders.hasBody(response) && responseBody != null) {
                // UTF-8 is used whatever charset the response declares.
                String charset = "utf-8";
                reader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), charset));
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.e(TAG, "response: " + line);
                }
                responseBody.string();
            }
            return response.newBuilder().build();
        }
    }

    /**
     * Field initializer, so this client is built each time a presenter is constructed.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new WeatherInterceptor())
            .build();
}
