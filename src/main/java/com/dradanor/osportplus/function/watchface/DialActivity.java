/*
 * Lists the watch faces available for the connected band and pushes a chosen one to it. On
 * creation a DfuManager is set up with dfuCallback. initData then reads the hardware and tool
 * versions from PreferencesHelper and starts an asynchronous dial-list request, and
 * initRecyclerView builds the two-column grid whose adapter receives the list when that request
 * completes. Tapping an item's send button sets the shared DFU flag in PreferencesHelper and
 * starts the transfer after a delay; dfuCallback drives that item's progress button and clears the
 * flag on error or success. While the flag is set, new sends, back navigation and vertical
 * scrolling are refused, and onDestroy releases the manager and clears the flag.
 */
package com.dradanor.osportplus.function.watchface;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.watchface.fitcloud.DialAdapter;
import com.dradanor.osportplus.function.watchface.fitcloud.DialBean2;
import com.dradanor.osportplus.function.watchface.service.DailService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ArrowDownloadButton;
import com.wang.avi.AVLoadingIndicatorView;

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
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import retrofit2.Retrofit;

/**
 * @describe:表盘设置
 */
public class DialActivity extends BaseActivity {


    private String BinFilePath="";
    @BindView(R.id.rv_watch_face)
    RecyclerView rvWatchFace;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView aviLoading;
    /**
     * Dial entries shown in the grid; it starts empty and is replaced by the server's data array
     * when the response carries error code 0.
     */
    private List<DialBean2.DataBean> list;
    private DialAdapter dialAdapter;
    /**
     * lcd, rawVersion and toolVersion are request parameters read from PreferencesHelper in
     * initData; if any of them is an empty string, queryDialList sends nothing.
     */
    private String lcd;
    private String rawVersion="";
    private String toolVersion;
    private String uiNum = "0";
    private String uiSerial = "0";
    /**
     * Send button of the most recently tapped item, taken from that item's view so the DFU
     * callbacks can animate, update and reset it.
     */
    private ArrowDownloadButton arrowDownloadButton;
    private View alpha_view=null;
    /**
     * Intent extra keys; DialDetailActivity reads the preview image and bin file locations under
     * these names.
     */
    public static   String IMAGE_URI="IMAGE_URI";
    public static   String BIN_URI="BIN_URI";
    /**
     * Index of the last item whose send was started; it stays -1 until the first tap.
     */
    private int currposition=-1;
    private DfuManager dfuManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        ButterKnife.bind(this);
        // One DfuManager serves every send from this screen and is released in onDestroy.
        dfuManager = new DfuManager(this);
        dfuManager.setDfuCallback(dfuCallback);
        dfuManager.init();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView textView=(TextView) findViewById(R.id.toolbar_main_title);
        textView.setText(UIUtils.getString(R.string.setting_dial));
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public void initView() {
        initToolbar();
        // initData runs first so that list is non-null when initRecyclerView gives it to the
        // adapter. The request it starts delivers its results on the main thread, so they arrive
        // after this method returns, when the adapter already exists.
        initData();
        initRecyclerView();

    }

    private void initRecyclerView() {
        Slog.d("initRecyclerView  "+list.size());
        dialAdapter=new DialAdapter(R.layout.item_watch_dial,list);
        alpha_view=findViewById(R.id.alpha_view);
        dialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The DFU flag is shared through PreferencesHelper, so while a transfer is running
                // a second tap only shows a toast.
                if (PreferencesHelper.getInstance().isDFUState()){
                    Toast.makeText(mContext,UIUtils.getString(R.string.dial_send_ing),Toast.LENGTH_SHORT).show();
                }else {
                    currposition=position;
                    //开始发送

                    arrowDownloadButton=(ArrowDownloadButton) view.findViewById(R.id.adb_send);
                    arrowDownloadButton.startAnimating();
                    // The flag is set before the delayed start, so a second tap during the
                    // one-second wait is already refused.
                    PreferencesHelper.getInstance().setDFUState(true);
                    DialBean2.DataBean dialBean = list.get(position);
                    Slog.d("发送表盘 "+dialBean.toString());
                    // The transfer begins 1000 ms later with the bin URL of the tapped entry; the
                    // false argument is passed unchanged to DfuManager.start.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Slog.d("开始推送");
                            dfuManager.start(dialBean.getBinUrl(),false);
                        }
                    },1000);
                }
            }
        });
        // Two columns; canScrollVertically returns false while the DFU flag is set, so the grid
        // cannot be scrolled during a transfer.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2){
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                if(PreferencesHelper.getInstance().isDFUState()) {
                    return false;
                }
                else {
                    return true;
                }
            }
        };
        rvWatchFace.setLayoutManager(gridLayoutManager);
        rvWatchFace.setAdapter(dialAdapter);
    }

    /**
     * Loads the request parameters from stored device info and starts the dial-list query. uiNum
     * and uiSerial are read here too, but queryDialList does not send them.
     */
    private void initData() {
        list=new ArrayList<>();
        rawVersion = PreferencesHelper.getInstance().getRawVersion();
        Slog.d("获取硬件信息"+rawVersion);
        lcd =PreferencesHelper.getInstance().getFitcloudLCD();
        toolVersion =PreferencesHelper.getInstance().getToolversion();
        uiNum=PreferencesHelper.getInstance().getUINum();
        uiSerial=PreferencesHelper.getInstance().getUISerial();
        queryDialList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dfuManager!=null){
            dfuManager.release();
        }
        // The flag is also cleared here, so an activity closed during a transfer does not leave
        // the shared flag set.
        PreferencesHelper.getInstance().setDFUState(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
           // Leaving is refused while a dial is being sent; super is still called in both cases.
           if(PreferencesHelper.getInstance().isDFUState()){
               Toast.makeText(mContext,UIUtils.getString(R.string.dial_send_ing),Toast.LENGTH_SHORT).show();
           }else {
               finish();
           }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取DialList
     */
    private void queryDialList() {
        Slog.d("queryDialList  ");
        Retrofit retorfit = Utils.getRetorfit(true,Constants.FitcloudDailUri);
        Slog.d("rawVersion    "+rawVersion+" lcd "+lcd+"  toolVersion "+toolVersion);
        // If any parameter is missing the request is skipped, the loading indicator stays visible
        // and the grid stays empty.
        if(rawVersion.equals("")||toolVersion.equals("")||lcd.equals("")){
            return;
        }else{
            DailService  service = retorfit.create(DailService.class);
            Slog.d("lcd   "+lcd);
            Slog.d("rawVersion   "+rawVersion.trim());

            // The version is trimmed before it is sent. The call runs on an IO thread and its
            // callbacks run on the main thread, where views can be touched.
            service.getDailList(rawVersion.trim(),lcd,toolVersion).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DialBean2>(){
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(DialBean2 dialBean) {
                            // Error code 0 means success, and the data array replaces list, but
                            // the adapter only sees it in onComplete. Any other code keeps the old
                            // list and shows a toast.
                            if(dialBean.getErrorCode()==0){
                                list=dialBean.getData();
                            Slog.d("返回正常");

                            }else{//获取数据异常
                                Slog.d("返回错误  "+dialBean);
                                Toast.makeText(mContext,UIUtils.getString(R.string.request_error),Toast.LENGTH_LONG).show();
                            }
                        }
                        // On a network or parsing failure the code shows a toast and hides the
                        // spinner. In RxJava onComplete does not follow onError, so the adapter
                        // keeps its empty data.
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext,UIUtils.getString(R.string.request_error),Toast.LENGTH_LONG).show();
                            aviLoading.hide();
                            Slog.e("表盘列表请求失败  ",e);
                        }

                        @Override
                        public void onComplete() {
                            // Runs after onNext whether or not the error code was 0, so the grid
                            // shows either the new data or the unchanged list.
                            aviLoading.hide();
                            dialAdapter.setNewData(list);
                            Slog.d("onComplete");

                        }
                    });
            for(int i=0;i<list.size();i++){
                Slog.d("获取表盘数据"+list.get(i));
            }
        }


    }
    /**
     * OkHttp interceptor that logs each request header and the URL, writes the response body to
     * the log line by line, and returns a response rebuilt through newBuilder.
     */
    public class interceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response=chain.proceed(request);
            for (String i : request.headers().toMultimap().keySet()) {
                Slog.d("header: {"+ i+" : "+ request.headers().toMultimap().get(i)+"}");
            }
            Slog.d("url: "+ request.url().uri().toString());
            ResponseBody responseBody = response.body();
            if(HttpHeaders.hasBody(response)&&responseBody!=null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Slog.d("response: "+ line);
                }
                responseBody.string();
            }
            response = response.newBuilder().build();
            return response;
        }
    }
    OkHttpClient okHttpClient =new OkHttpClient.Builder().addInterceptor(new interceptor()).build();

    /**
     * Reports the progress and outcome of a transfer. The error and success callbacks clear the
     * DFU flag, so sending, scrolling and leaving work again.
     */
    private DfuCallback dfuCallback = new DfuCallback() {


        @Override
        public void onError(int type, int err) {
            Slog.d("-- 表盘推送失败  errorType "+type+"  errorCode  "+err);
            // Resets the tapped item's button before the toast; resetBtn does nothing if no item
            // has been tapped yet.
            resetBtn();
            Toast.makeText(mContext, UIUtils.getString(R.string.dial_send_failed),Toast.LENGTH_SHORT).show();
            PreferencesHelper.getInstance().setDFUState(false);
        }

        @Override
        public void onStateChanged(int state, boolean result) {
            // Values 1 to 4 are only logged with the DfuManager state they match; other values are
            // ignored.
            switch (state) {
                case 1:
                    Slog.d("onStateChanged   DfuManager.STATE_CHECK_DFU_FILE");
                    break;
                case 2:
                    Slog.d("onStateChanged   DfuManager.STATE_CHECK_DFU_MODE");

                    break;
                case 3:
                    Slog.d("onStateChanged   DfuManager.STATE_FIND_DFU_DEVICE");
                    break;
                case 4:
                    Slog.d("onStateChanged   DfuManager.STATE_DFU_ING");
                    break;
            }
        }

        @Override
        public void onProgressChanged(final int progress) {
            // Passes the raw progress value to the tapped item's button.
            updateBtn(progress);

        }

        @Override
        public void onSuccess() {
            PreferencesHelper.getInstance().setDFUState(false);
            Slog.d("升级完成");
            Toast.makeText(mContext, UIUtils.getString(R.string.dial_send_success),Toast.LENGTH_SHORT).show();
            // Hides the overlay and the send button. The button is null until an item has been
            // tapped, hence the guard.
            if(alpha_view!=null&&arrowDownloadButton!=null){
                alpha_view.setVisibility(View.GONE);
                arrowDownloadButton.setVisibility(View.GONE);
            }
            // Asks the Bluetooth service to reconnect to the band once the transfer is done.
            FitCloudBluetoothService.getInstance().reConnection(true);
        }
    };

    /**
     * Calls invalidate and then reset to return the button to its start state; does nothing before
     * any item has been tapped.
     */
    private void resetBtn(){
        if(null!=arrowDownloadButton){
            arrowDownloadButton.invalidate();
            arrowDownloadButton.reset();
        }
    }
    private void updateBtn(int progress){
        if(null!=arrowDownloadButton){
            arrowDownloadButton.setProgress(progress);
        }
    }
}
