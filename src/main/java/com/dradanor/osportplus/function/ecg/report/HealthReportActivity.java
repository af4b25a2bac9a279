/*
 * Replays a stored offline ECG recording onto an EcgReportView as a report screen, and shows the
 * user's profile and the recording's heart rate and date as text. The recording arrives as a
 * serializable intent extra. initView turns its data into an array of strings, sets up a
 * main-thread handler and, 100 ms later, starts an AsyncTask. The task parses each string as a
 * float on a background thread and sends it to the handler as a message. The handler feeds each
 * value to the view one point at a time, while a modal progress dialog counts the samples.
 */
package com.dradanor.osportplus.function.ecg.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.zjw.zhbraceletsdk.ui.EcgReportView;

import data.greendao.bean.ZHECGOffLineEcg;

public class HealthReportActivity extends BaseActivity implements View.OnClickListener {
    private static final int MSG_DATA_ECG = 1;

    private EcgReportView ecg_peport_view;
    private String[] ecg_data = null;
    private Button btn_shareinpdf;
    private PreferencesHelper helper;
    private ZHECGOffLineEcg reportData;
    private Handler myHandler = new Handler();
    private Handler mHandler;
    private TextView tv_top, tv_bottom;
    ProgressDialog progressDialog;
    private UpdateTextTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthreport);
        // initView reads reportData without a null check, so this screen must be started with the
        // "reportData" extra set.
        reportData = (ZHECGOffLineEcg) getIntent().getSerializableExtra("reportData");
        initToolBar();
        initView();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_ecg);
        View menu = toolbar.findViewById(R.id.toolbar_ecg_img_left_menu);
        menu.setOnClickListener(this);

        TextView title = toolbar.findViewById(R.id.toolbar_ecg_title);
        title.setText(UIUtils.getString(R.string.my_health_report));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ImageView help = (ImageView) toolbar.findViewById(R.id.img_toolbar_ecg_help);
        help.setOnClickListener(this);

    }

    @Override
    public void initView() {
        ecg_peport_view = findViewById(R.id.ecg_peport_view);

        btn_shareinpdf = findViewById(R.id.btn_shareinpdf);
        btn_shareinpdf.setOnClickListener(this);

        // ecg_data is the sequence the task replays, and its length also sets the progress
        // dialog's maximum.
        ecg_data = ecg_peport_view.getData(reportData.getEcgDataArr());

        // mHandler must exist before the task starts, because sendEcgDate posts to it from the
        // background thread. The delayed update runs only after onCreate has returned.
        handler_init();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                update();
            }
        }, 100);

        tv_top = findViewById(R.id.tv_top);
        tv_bottom = findViewById(R.id.tv_bottom);
        helper = PreferencesHelper.getInstance();
        String name = helper.getName();
        // getGender is used directly as an index into the gender string array, so it must lie
        // within that array's bounds.
        String gerder = UIUtils.getStringArray(R.array.my_gender_arr)[helper.getGender()];
        int age = helper.getAge();
        String height = helper.getHeightStr();
        String weight = helper.getWeightStr();
        int hr = reportData.getEcgHR();
        String time = reportData.getDate();
        tv_top.setText(UIUtils.getString(R.string.nickname) + ": " + name + " " +
                UIUtils.getString(R.string.my_gender) + ": " + gerder + " " +
                UIUtils.getString(R.string.Age) + ": " + age + " " +
                UIUtils.getString(R.string.my_heigth) + ": " + height + " " +
                UIUtils.getString(R.string.my_weigth) + ": " + weight + " " +
                UIUtils.getString(R.string.today_heart_rate) + ": " + hr + " bpm");
        tv_bottom.setText(time);
    }

    void handler_init() {
        // This Handler is created on the main thread without a Looper argument, so it binds to the
        // main looper. handleMessage therefore runs on the main thread, where changing the view is
        // allowed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DATA_ECG) {
                    //心电数据
                    float data_ecg = (float) msg.obj;
                    float cal = data_ecg;
                    // Each message adds one point, so the curve grows in the same order the task
                    // sent the samples.
                    ecg_peport_view.setLinePoint(cal);
                }
                super.handleMessage(msg);
            }
        };
    }

    private void update() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle(getString(R.string.generating_report));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(ecg_data.length);
        // The dialog is not cancelable, so back does not close it while samples are still being
        // sent. It closes in onPostExecute or in onDestroy.
        progressDialog.setCancelable(false);
        final Context context = this;
        task = new UpdateTextTask(context);
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delayed start, the replay and its dialog must not outlive this screen.
        myHandler.removeCallbacksAndMessages(null);
        if (task != null) task.cancel(false);
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The share button and the help icon both call showShare. The left menu icon closes the
        // screen, the same as the navigation button.
        switch (v.getId()) {
            case R.id.toolbar_ecg_img_left_menu:
                finish();
                break;
            case R.id.btn_shareinpdf:
                showShare();
                break;
            case R.id.img_toolbar_ecg_help:
                showShare();
                break;
        }
    }

    /**
     * This is an inner class: it reads ecg_data and progressDialog from the activity and delivers
     * samples through sendEcgDate.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Each string goes through Float.valueOf, so a non-numeric entry throws and ends the
            // task. A cancel at destroy ends the loop.
            for (int i = 0; i < ecg_data.length && !isCancelled(); i++) {
                sendEcgDate(Float.valueOf(ecg_data[i]));
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // This runs only when doInBackground finishes without a cancel. After a cancel,
            // AsyncTask calls onCancelled instead, which is why onDestroy dismisses the dialog
            // itself.
            Toast.makeText(context, getString(R.string.report_generation_completed), Toast.LENGTH_SHORT).show();
            //Toast 提示 ProgressDialog 进度更新结果
            progressDialog.dismiss();
            //ProgressDialog 隐藏
        }

        @Override
        protected void onProgressUpdate(Integer... value) {
            // Adding one makes the bar reach its maximum on the last sample. With 500 samples, the
            // last index 499 sets progress to 500, which equals setMax(ecg_data.length).
            progressDialog.setProgress(1 + value[0]);
            //ProgressDialog 进度条更新
        }
    }

    void sendEcgDate(float data_ecg) {
        // 发送消息数据
        Message msg = new Message();
        msg.what = MSG_DATA_ECG;
        msg.obj = data_ecg;
        mHandler.sendMessage(msg);
    }
}
