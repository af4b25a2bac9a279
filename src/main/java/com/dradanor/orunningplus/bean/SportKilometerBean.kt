package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * @param index 第几公里
 * @param time 达到时间
 * @param lon 经度
 * @param lat 纬度
 * @param kmOfSteps 该公里的步数
 *
 */
open class SportKilometerBean(open var index: Int = -1, //第几公里
                              open var time: Long = 0, //达到时间
                              open var lon: Long = 0,//经度
                              open var lat: Long = 0,//纬度
                              open var kmOfSteps: Int = 0
) : RealmObject() {
    /**
     * lon and lat are printed as stored Long values, with no scaling.
     */
    override fun toString(): String {
        return "SportKilometerBean(index=$index, time=$time, lon=$lon, lat=$lat, kmOfSteps=$kmOfSteps)"
    }


}
