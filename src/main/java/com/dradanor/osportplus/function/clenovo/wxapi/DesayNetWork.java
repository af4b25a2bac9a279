/*
 * Sends a GET request for a device's WeChat QR code link and reports the outcome to one static
 * listener. getWechatQRCode checks its inputs and the phone's connectivity, builds the query URL
 * and passes it through postAndResponse to post. post enqueues the request on a lazily built
 * OkHttp client. The asynchronous callback parses the body with checkResponse into a
 * ResponseEntity and calls OnNetworkEventCallBack with the event id, or OnNetworkErrorCallBack
 * with an error code when the transport, the HTTP status or the parsing fails. The first
 * getInstance call fixes both the singleton and the listener.
 */
package com.dradanor.osportplus.function.clenovo.wxapi;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.request.DeviceInfo;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseEntity;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.utils.SystemUtil;
import com.dradanor.osportplus.utils.StringUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DesayNetWork {

    /**
     * 回调事件类型
     */
    public static final int NETWORK_ERROR_UNREACHABLE = -1000;
    /**
     * Reported when the phone has no connectivity before any request is sent. The -1000 code above
     * covers a transport failure, a non-success HTTP status and an empty or unparseable body.
     */
    public static final int NETWORK_ERROR_NETWORK_DOWN = -1001;
    /**
     * Event id passed back unchanged in both callbacks for the QR code request.
     */
    public static final int NETWORK_EVENT_DEVICE_QR_CODE = 2029;


    public static final int APPLICATION_LENOVO = 6002;
    private static int current_application = APPLICATION_LENOVO;
    private static final String LENOVO_ADDRESS_DEBUG = "http://203.0.113.10/smart";


    private static final String SERVICE = "/Service";


    private static OnNetWorkCallBackListener mOnNetWorkCallBackListener;//接口监听

    private static AsyncHttpClient httpClient = null;// 网络请求

    private static DesayNetWork Instance;

    public static boolean RELEASE = true;




    private Context context;

    OkHttpClient client;

    /**
     * Lazy singleton without locking. The context and listener are used only on the first call;
     * later calls return the existing instance and ignore both arguments. The stored context is
     * what getWechatQRCode uses for its connectivity check.
     */
    public static DesayNetWork getInstance(Context context, OnNetWorkCallBackListener onNetWorkCallBackListener) {
        if (Instance == null) {
            Instance = new DesayNetWork(context);
            setOnNetWorkCallBackListener(onNetWorkCallBackListener);
        }
        return Instance;
    }
    private DesayNetWork(Context context) {
        this.context = context;
    }

    /**
     * 回调到外部的接口监听
     */
    public interface OnNetWorkCallBackListener {
        /**
         * 网络请求回调事件
         *
         * @param event    事件类型
         * @param response 回调结果
         */
        void OnNetworkEventCallBack(int event, ResponseEntity response);

        /**
         * 网络异常
         *
         * @param event 事件类型
         * @param error 错误类型
         */
        void OnNetworkErrorCallBack(int event, int error);
    }


    /**
     * 初始化 异步网络请求
     */
    public static synchronized AsyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            // The client is created once and shared. The timeout is given in milliseconds, so 180
            // * 1000 means 180 seconds.
            httpClient.setTimeout(180 * 1000);
        }
        return httpClient;
    }

    /**
     * 检查响应内容
     */
    private ResponseEntity checkResponse(String entity) {
        // Returns null for a blank body or for one that fastjson cannot map onto ResponseEntity.
        // onResponse turns that null into NETWORK_ERROR_UNREACHABLE instead of an event callback.
        ResponseEntity responseEntity = null;



        if(!StringUtil.isBlank(entity)) {
            try {
                responseEntity = JSON.parseObject(entity, ResponseEntity.class);
            }catch (Exception e){
                Log.e("tunnello", "The server returned a wrong parameter ");
            }
        }
        else {
            Log.e("tunnello", "The server returned a wrong parameter ");
        }

        return responseEntity;
    }



    /**
     * 开启网络请求 get请求
     */
    private void post(String url , final int event) throws IOException {

        // Request.Builder defaults to GET, so the URL is fetched with GET and no body, with the
        // query string included.
        final Request request = new Request.Builder().url(url).build();

        // The client is built on first use and reused for later requests. It allows 10 seconds to
        // connect and 20 seconds to read.
        if (client == null){
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20,TimeUnit.SECONDS).build();
        }

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so the listener
        // is called off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tunnello", "NETWORK_ERROR_UNREACHABLE e = " + e);

                /**
                 * 请求出错回调
                 */
                if(mOnNetWorkCallBackListener != null)
                {
                    mOnNetWorkCallBackListener.OnNetworkErrorCallBack(event, NETWORK_ERROR_UNREACHABLE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tunnello", "response =" + JSON.toJSONString(response));

                if(response != null && response.isSuccessful())
                {
                    // string() reads the whole body into memory. Only a successful (2xx) response
                    // reaches this point.
                    ResponseEntity responseBody = checkResponse(response.body().string());

                    if(mOnNetWorkCallBackListener != null) {
                        if (responseBody != null) {
                            mOnNetWorkCallBackListener.OnNetworkEventCallBack(event,responseBody);
                        } else {
                            mOnNetWorkCallBackListener.OnNetworkErrorCallBack(event, NETWORK_ERROR_UNREACHABLE);
                        }
                    }
                }
                else {
                    /**
                     * 返回的数据为空，请求出错回调
                     */
                    if (mOnNetWorkCallBackListener != null) {
                        mOnNetWorkCallBackListener.OnNetworkErrorCallBack(event, NETWORK_ERROR_UNREACHABLE);
                    }

                }
            }
        });

    }

    /**
     * 执行网络请求
     * @param url 请求地址
     */
    private void postAndResponse(String url,final int event) {
        // A null URL ends the call without any callback to the listener.
        if (url == null) return;

        try {
            post(url, event); // 执行网络请求
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("tunnello", "e = " +e);
        }
    }



    /**
     * Stores the listener only while none is stored, so the first non-null listener is kept.
     * Passing null leaves the slot open for a later call.
     */
    private static void setOnNetWorkCallBackListener(OnNetWorkCallBackListener onNetWorkCallBackListener) {
        if(DesayNetWork.mOnNetWorkCallBackListener == null) {
            DesayNetWork.mOnNetWorkCallBackListener = onNetWorkCallBackListener;
        }
    }



    /**
     *
     * 获取微信二维码
     *
     */
    public void getWechatQRCode(DeviceInfo deviceInfo){

        // A null context can only come from getInstance having been given null, because the
        // constructor stores whatever it receives.
        if(context == null || deviceInfo == null)
        {
            Log.e("tunnello","DesayNetWork未进行实例化");
            return;
        }


        /**
         * 检查手机网络
         */
        if(!SystemUtil.isNetworkConnected(context)) {
            Log.e("tunnello","network is unreachable!");
            // With no connectivity, the error callback is sent and the request is skipped. Without
            // a listener, the code only logs and then still goes on to send the request.
            if(mOnNetWorkCallBackListener != null) {

                /**
                 * 请求出错回调
                 */
                mOnNetWorkCallBackListener.OnNetworkErrorCallBack(NETWORK_EVENT_DEVICE_QR_CODE,DesayNetWork.NETWORK_ERROR_NETWORK_DOWN);
                return;

            }
            else
            {
                Log.e("tunnello","requestIdentifyCard mOnNetWorkCallBackListener = null");
            }
        }

// 请求QRC接口
        String url = "http://wechat-qr.example" + "/api/wxurl"
                + "?mac=" + deviceInfo.deviceMac + "&manufcode=" + deviceInfo.manufCode;

        Log.d("tunnello" , "url = " + url);
        // The QR code event id travels with the request so that the callbacks can tell the
        // listener which request finished.
        postAndResponse(url, DesayNetWork.NETWORK_EVENT_DEVICE_QR_CODE);
    }



    private String getServerChannel() {
        return LENOVO_ADDRESS_DEBUG;
    }

}
