/*
 * Loads weight profile rows for one device from the greenDAO database, filtered by calendar week,
 * month or year. The constructor fixes the device address once from preferences. Each query method
 * matches rows on that address plus the requested period fields, so an address changed later in
 * preferences only applies to a new instance.
 */
package com.dradanor.osportplus.function.weightDetail.model;

import android.content.Context;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.MyProfile;
import data.greendao.dao.MyProfileDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class WeightDetailsModel
{
    public PreferencesHelper preferencesHelper;
    public Context mContext;
    public int deviceType;
    public String deviceAddress = "";

    public WeightDetailsModel()
    {
        mContext = UIUtils.getContext();
        preferencesHelper = PreferencesHelper.getInstance();
        deviceType = preferencesHelper.getDeviceType();

        // Device types 0 and 5 read the address stored under the MTK key, and every other type
        // reads the general address key; if the type and key disagree, the filter targets another
        // device and no rows come back.
        if (deviceType == 0
                || deviceType == 5)
        {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else
        {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
    }

    /**
     * Rows must match device, year and week together, so a week that crosses a month keeps the
     * days of both months. Any exception from the query is swallowed and an empty list is returned.
     */
    public List getWeightWeekData(int year, int month, int week)
    {
        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao()
                .queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year)) // 年
                .where(MyProfileDao.Properties.DateWeek.eq(week))
                .build();
        List<MyProfile> mData = new ArrayList<>();
        try
        {
            mData = query.list();
        } catch (Exception ignore)
        {

        }
        return mData;
    }

    /**
     * Matches device, year and month; unlike the week query, exceptions from the query are not
     * caught and reach the caller.
     */
    public List getWeightMonthData(int year, int month)
    {
        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao()
                .queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year)) // 年
                .where(MyProfileDao.Properties.Month.eq(month)) // 月
                .build();
        List<MyProfile> mData = query.list();
        return mData;
    }

    /**
     * Returns every row of the year for the device, across all months, also without catching query
     * exceptions.
     */
    public List getWeightYearData(int year)
    {
        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao()
                .queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year)) // 年
                .build();
        List<MyProfile> mData = query.list();
        return mData;
    }

}
