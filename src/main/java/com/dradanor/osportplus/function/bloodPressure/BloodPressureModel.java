/*
 * Reads blood-pressure history for the current member and paired device from the greenDAO
 * database. The constructor reads the member id, device type and device address from
 * PreferencesHelper once. A model therefore keeps querying with those values if the preferences
 * change later, and a new instance is needed to pick them up. Each query filters by that id, that
 * address and an exact date string. The FitCloud query's rows are converted into ZHECGOffLineEcg
 * so callers handle one record type.
 */
package com.dradanor.osportplus.function.bloodPressure;

import android.content.Context;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.FitCloudBP;
import data.greendao.bean.ZHECGOffLineEcg;
import data.greendao.dao.FitCloudBPDao;
import data.greendao.dao.ZHECGOffLineEcgDao;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureModel {

    private static final String TAG = "BloodPressureModel";
    private final Context mContext;
    private final PreferencesHelper preferencesHelper;
    private String deviceAddress = "";
    private String mid = "";
    private int deviceType;

    public BloodPressureModel() {
        //获取上下文对象
        mContext = UIUtils.getContext();

        preferencesHelper = PreferencesHelper.getInstance();

        //设备类型
        deviceType = preferencesHelper.getDeviceType();
        mid = preferencesHelper.getMidStr();
        // Types 0 and 5 read the address from the MTK preference, and every other type uses the
        // general address.
        if (deviceType == 0 || deviceType == 5) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
    }

    /**
     * Rows come back newest-first by primary key, and the Asc variant below differs only in its
     * order. The date argument must match the stored Date column exactly, in the same string form.
     */
    public List<ZHECGOffLineEcg> getEcgOffLineData(String date) {
        ZHECGOffLineEcgDao ecgDao = DBHelper.getInstance(UIUtils.getContext()).getZHEcgOffLineDao();
        List<ZHECGOffLineEcg> fitCloudBPS = ecgDao.queryBuilder().where(ZHECGOffLineEcgDao.Properties.Mid.eq(mid)).where(ZHECGOffLineEcgDao.Properties.BleMac.eq(deviceAddress)).where(ZHECGOffLineEcgDao.Properties.Date.eq(date)).orderDesc(ZHECGOffLineEcgDao.Properties.Id).build().list();


        return fitCloudBPS;
    }

    public List<ZHECGOffLineEcg> getEcgOffLineDataAsc(String date) {
        ZHECGOffLineEcgDao ecgDao = DBHelper.getInstance(UIUtils.getContext()).getZHEcgOffLineDao();
        List<ZHECGOffLineEcg> fitCloudBPS = ecgDao.queryBuilder().where(ZHECGOffLineEcgDao.Properties.Mid.eq(mid)).where(ZHECGOffLineEcgDao.Properties.BleMac.eq(deviceAddress)).where(ZHECGOffLineEcgDao.Properties.Date.eq(date)).orderAsc(ZHECGOffLineEcgDao.Properties.Id).build().list();
        return fitCloudBPS;
    }
    /**
     * Only rows flagged History true are kept, in ascending id order. Each is copied into a
     * ZHECGOffLineEcg carrying its ids, date and time fields and the SBP/DBP pair. The result is a
     * new list, empty when nothing matches.
     */
    public List<ZHECGOffLineEcg> getFitCBPDataAsc(String date) {
        FitCloudBPDao ecgDao = DBHelper.getInstance(UIUtils.getContext()).getFitCloudBPDao();
        List<FitCloudBP> fitCloudBPS = ecgDao.queryBuilder().where(FitCloudBPDao.Properties.Mid.eq(mid)).where(FitCloudBPDao.Properties.BleMac.eq(deviceAddress)).where(FitCloudBPDao.Properties.Date.eq(date)).where(FitCloudBPDao.Properties.History.eq(true)).orderAsc(FitCloudBPDao.Properties.Id).build().list();
        List<ZHECGOffLineEcg> list =new ArrayList<>();
        for (FitCloudBP f :fitCloudBPS){
            list.add(new ZHECGOffLineEcg(f.getId(),f.getMid(),f.getBleMac(),f.getDate(),f.getTime(),f.getDateTime(),f.getEcgSBP(),f.getEcgDBP()));
        }
        return list;
    }
}
