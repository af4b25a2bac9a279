/* Stand-in for the ZH bracelet SDK's data listener: what the band reports during a sync or a measurement. */
package com.zjw.zhbraceletsdk.linstener;

import com.zjw.zhbraceletsdk.bean.DeviceInfo;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.OffLineEcgInfo;
import com.zjw.zhbraceletsdk.bean.OffMotionModleInfo;
import com.zjw.zhbraceletsdk.bean.PoHeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.SleepInfo;
import com.zjw.zhbraceletsdk.bean.WoHeartInfo;

import java.util.List;

public interface SimplePerformerListener {
    void onResponseDeviceInfo(DeviceInfo info);
    void onResponseMotionInfo(MotionInfo info);
    void onResponseSleepInfo(SleepInfo info);
    void onResponsePoHeartInfo(PoHeartInfo info);
    void onResponseWoHeartInfo(WoHeartInfo info);
    void onResponseHeartInfo(HeartInfo info);
    void onResponseEcgInfo(EcgInfo info);
    void onResponsePpgInfo(PpgInfo info);
    void onResponseOffMotionModleInfo(List<OffMotionModleInfo> list);
    void onResponseComplete();
    void onResponseFindPhone();
    void onResponsePhoto();
    void onResponseOffLineInfo(OffLineEcgInfo info);
    void onResponseOffLineStart();
    void onResponseOffLineEnd();
}
