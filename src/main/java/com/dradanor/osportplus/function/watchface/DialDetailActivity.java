/*
 * Shows a preview of one watch face and pushes its bin file to the band. onCreate takes the image
 * and bin locations from the intent, under DialActivity's extra keys, and sets up a DfuManager
 * with dfuCallback before initView loads the preview with Glide. Pressing send sets the shared DFU
 * flag and starts the transfer two seconds later through sendHandler. dfuCallback shows progress,
 * error or success on the CircularProgressButton and clears the flag, and success closes the
 * screen after a second. onDestroy drops any pending send, releases the manager and clears the
 * flag.
 */
package com.dradanor.osportplus.function.watchface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dd.CircularProgressButton;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.watchface.service.DailService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class DialDetailActivity extends BaseActivity {


    @BindView(R.id.img_dial_preview)
    ImageView imgDialPreview;
    @BindView(R.id.btn_send)
    CircularProgressButton btnSend;
    private String BinFilePath;
    private DfuManager dfuManager;
    private String binUri;
    private String imageUri;
    /**
     * Holds the delayed start so that onDestroy can cancel it before the manager is released.
     */
    private final Handler sendHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        imageUri=intent.getStringExtra(DialActivity.IMAGE_URI);
        binUri=intent.getStringExtra(DialActivity.BIN_URI);
        dfuManager = new DfuManager(this);
        dfuManager.setDfuCallback(dfuCallback);
        dfuManager.init();
        btnSend.setText(UIUtils.getString(R.string.firmware_update_start));
        initView();
    }

    @Override
    protected void onDestroy() {
        // The pending start is removed first, so dfuManager.start cannot run on a released
        // manager.
        sendHandler.removeCallbacksAndMessages(null);
        dfuManager.release();
        PreferencesHelper.getInstance().setDFUState(false);
        super.onDestroy();
    }

    @Override
    public void initView() {
        Glide.with(UIUtils.getContext()).load(imageUri).into(imgDialPreview);
        initToolbar();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        Slog.d("开始发送");
        // Progress 1 moves the button out of its idle state at once, before any DFU progress
        // arrives; the DFU flag stays set through the two-second wait.
        btnSend.setProgress(1);
        PreferencesHelper.getInstance().setDFUState(true);
        sendHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Slog.d("开始推送");
                dfuManager.start(binUri,false);
            }
        },2000);
    }
    /**
     * Downloads unless a file already exists at SDPATH_FIRMWARE/fileName+"bin". Otherwise it reads
     * the response body into bytes, writes them as fileName.bin in the firmware directory and
     * stores the returned path in BinFilePath.
     */
    private void downloadBin(String binUrl,final  String fileName) {
        Retrofit retorfit = Utils.getRetorfit(true,Constants.FitcloudDailUri);
        if(FileUtils.isFileExist( Constants.SDPATH_FIRMWARE+"/"+fileName+"bin")){
            Slog.d("文件已存在");
        }else{
            retorfit.create(DailService.class).download(binUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                byte[] bytes = Utils.toByteArray(responseBody.byteStream());
                                String name = fileName+".bin";
                                String dir = Constants.SDPATH_FIRMWARE;
                                BinFilePath= FileUtils.bytesToFile(bytes, dir,name );
                            } catch (IOException e) {
                                // A write failure is passed to onError, which only logs it.
                                onError(e);
                                e.printStackTrace();
                                Slog.d("onNext   文件下载错误  "+e.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Slog.d("下载固件异常  "+e.toString());
                        }

                        @Override
                        public void onComplete() {
                            // Logs the saved path and whether a file now exists there.
                            Slog.d("下载固件完成  "+BinFilePath);
                            Slog.d("下载固件完成  isExist "+FileUtils.isFileExist(BinFilePath));

                        }

                    });
        }
    }

    /**
     * The transfer's outcome drives btnSend; error and success both clear the shared DFU flag.
     */
    private DfuCallback dfuCallback=new DfuCallback() {
        @Override
        public void onError(int i, int i1) {
            Slog.d("表盘推送失败  errorType "+i+"  errorCode  "+i1);
            btnSend.setErrorText(UIUtils.getString(R.string.dial_send_failed));
            // Progress -1 shows the error text set just above.
            btnSend.setProgress(-1);
            PreferencesHelper.getInstance().setDFUState(false);

        }

        @Override
        public void onStateChanged(int i, boolean b) {
            // Values 1 to 4 are only logged; other values are ignored.
            switch (i) {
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
        public void onProgressChanged(int i) {
            // Each progress value is passed straight to btnSend and logged, unless the button
            // field is null.
            if(btnSend!=null){
                btnSend.setProgress(i);
                Slog.d("升级进度更新  "+i);
            }
        }

        @Override
        public void onSuccess() {
            PreferencesHelper.getInstance().setDFUState(false);
            Slog.d("升级完成");
            // The band is reconnected before the success text is shown, and the activity finishes
            // 1000 ms later.
            FitCloudBluetoothService.getInstance().reConnection(true);
            btnSend.setCompleteText(UIUtils.getString(R.string.dial_send_success));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);

        }
    };
}
