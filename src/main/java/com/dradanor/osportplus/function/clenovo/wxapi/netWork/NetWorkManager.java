/*
 * Connects the shared DesayNetWork to the rest of the app. Its listener turns a QR code response
 * into a broadcast inside the app, and getWechatQRCode forwards requests to the singleton; errors
 * are only logged.
 */
package com.dradanor.osportplus.function.clenovo.wxapi.netWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dradanor.osportplus.function.clenovo.wxapi.DesayNetWork;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.request.DeviceInfo;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseEntity;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseQRC;
import com.dradanor.osportplus.utils.UIUtils;

public class NetWorkManager {
        private DesayNetWork desayNetWork;

        public NetWorkManager(Context context){
            // getInstance is static, so calling it through the still-null field works. listener is
            // already set here because field initializers run before the constructor body. If the
            // singleton already exists, this listener is not installed and callbacks go to the
            // first one.
            desayNetWork = desayNetWork.getInstance(context,listener);
        }

        DesayNetWork.OnNetWorkCallBackListener listener = new DesayNetWork.OnNetWorkCallBackListener() {
            @Override
            public void OnNetworkEventCallBack(int i, ResponseEntity responseEntity) {

                /**
                 * 数据处理，i为事件类型
                 */

                responseEntity.getStateCode();
                responseEntity.getMsg();
                String data = responseEntity.getData();

                // data holds a JSON object that is parsed a second time as ResponseQRC. Other
                // event ids are ignored.
                if(i == DesayNetWork.NETWORK_EVENT_DEVICE_QR_CODE)
                {
                    /**
                     * 请求微信二维码接口
                     */
                    ResponseQRC responseQRC = JSON.parseObject(data, ResponseQRC.class);
                    if (responseQRC == null)
                        return;

                    Intent intent =new Intent();
                    intent.setAction("com.dradanor.lenovo.addwechat");
                    // setPackage limits delivery to receivers inside this app. The mac and wxurl
                    // values travel in a Bundle stored under the extra qrcBack.
                    intent.setPackage(UIUtils.getContext().getPackageName());

                    Bundle bundle = new Bundle();

                    bundle.putString("mac" , responseQRC.getMac());
                    bundle.putString("wechatUrl",responseQRC.getWxurl());

                    intent.putExtra("qrcBack", bundle);

                    UIUtils.getContext().sendBroadcast(intent);

                }
            }

            @Override
            public void OnNetworkErrorCallBack(int i, int i1) {
                Log.e("tunnello","event = "  + (i) + ",error_code = " + i1);
            }
        };

        /**
         * 进行网络请求
         */
        public void getWechatQRCode(DeviceInfo deviceInfo){

            if (desayNetWork == null || deviceInfo == null)
                return;

            desayNetWork.getWechatQRCode(deviceInfo);
        }



}
