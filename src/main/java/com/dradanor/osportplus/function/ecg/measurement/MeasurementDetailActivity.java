/*
 * Shows the result of one finished ECG measurement. onCreate binds the views and reads an EcgBean
 * and a raw ECG string from the launching Intent, then showData fills the screen from them. The
 * index and heart-rate numbers count up from 0 over 300 ms through ValueAnimators, and initPv
 * gives the progress view its colours, labels and value. Toolbar and button taps all go through
 * OnClick, where the report button rebuilds a ZHECGOffLineEcg from the same bean and string and
 * hands it to HealthReportActivity.
 */
package com.dradanor.osportplus.function.ecg.measurement;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.EcgBean;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.ecg.help.EcgHelpActivity;
import com.dradanor.osportplus.function.ecg.report.HealthReportActivity;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ProgressView.ProMainView;
import com.dradanor.osportplus.view.ecg.EcgShowView;

import data.greendao.bean.ZHECGOffLineEcg;

/**
 * Description: 查看报告界面
 */
public class MeasurementDetailActivity extends BaseActivity {
    /**
     * Read from the Intent in onCreate; when it is null, showData draws nothing and the report
     * button does nothing.
     */
    EcgBean myEcgBean;
    /**
     * Raw ECG data string from the Intent extra; ecg_showview draws it and it is carried into the
     * report record unchanged.
     */
    String ecgData;
    /**
     * Holds only the most recently started animator, which is the one onDestroy cancels.
     */
    ValueAnimator anim;

    @Override
    public void initView() {
    }

    @BindView(R.id.ecg_showview)
    EcgShowView ecg_showview;
    @BindView(R.id.img_toolbar_ecg_help)
    ImageView img_toolbar_ecg_help;
    @BindView(R.id.toolbar_ecg_img_left_menu)
    ImageView toolbar_ecg_img_left_menu;

    @BindView(R.id.pv_mdetail)
    ProMainView pv_mdetail;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.btn_detailreport)
    Button btn_detailreport;
    PreferencesHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in it
        // and throws if a required one is absent.
        setContentView(R.layout.activity_measurementdetail);
        ButterKnife.bind(this);
        initToolBar();
        myEcgBean = (EcgBean) getIntent().getSerializableExtra("EcgBean");
        ecgData = getIntent().getStringExtra("EcgData");
        // showData needs both the bound views and the two extras, so it runs after both are in
        // place; helper is only read in OnClick, which runs on a later tap, after onCreate has
        // returned.
        showData();
        helper = PreferencesHelper.getInstance();
    }

    private void showData() {
        if (myEcgBean != null) {
            initPv(myEcgBean.getHealthHrvIndex());
            // Blood pressure is shown at once without animation as systolic/diastolic, so 120 and
            // 80 give "120/80".
            tv_6.setText(myEcgBean.getEcgBeanSBP() + "/" + myEcgBean.getEcgBeanDBP());
            // Five counters start together; each gets its own animator, and each call replaces the
            // anim field.
            animText(tv_1, myEcgBean.getHealthFatigueIndex());
            animText(tv_2, myEcgBean.getHealthLoadIndex());
            animText(tv_3, myEcgBean.getHealthBodyIndex());
            animText(tv_4, myEcgBean.getHealtHeartIndex());
            animText(tv_5, myEcgBean.getEcgBeanHR());
            ecg_showview.setData(ecgData, 1);
        }
    }

    private void animText(final TextView textView, int endnum) {
        // Counts integers from 0 to endnum in 300 ms and plays once; each frame writes the current
        // value as text, so an endnum of 72 ends showing "72".
        anim = ValueAnimator.ofInt(0, endnum);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                textView.setText(animatedValue + "");
            }
        });
        anim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last started animator so its update listener stops writing into the view once
        // the activity is gone.
        if (anim != null)
            anim.cancel();
    }

    private void initPv(int Num) {
        if (pv_mdetail != null) {
            // Colours and labels are given in the same order, so the three levels pair up by
            // index: general with the first colour, good with the second and optimal with the
            // third.
            pv_mdetail.setPro_Model(6);
            int[] arr1 = {R.color.colorBred, R.color.colorLyellow, R.color.colorLgreen};
            pv_mdetail.setColorArr(arr1);
            String[] arr2 = {UIUtils.getString(R.string.general_level), UIUtils.getString(R.string.good_level), UIUtils.getString(R.string.optimal_level)};
            pv_mdetail.setTextArr(arr2);
            // The centre text counts up from 0 to the HRV index over 300 ms, while setProgress
            // receives the final value directly.
            anim = ValueAnimator.ofInt(0, myEcgBean.getHealthHrvIndex());
            anim.setDuration(300);
            anim.setRepeatCount(0);
            anim.setRepeatMode(ValueAnimator.RESTART);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    pv_mdetail.setTv_Center(35, animatedValue + "");
                }
            });
            anim.start();
            pv_mdetail.setProgress(155, myEcgBean.getHealthHrvIndex());
            pv_mdetail.refresh();
        }

    }

    private void initToolBar() {
        Toolbar main_toolbar = (Toolbar) findViewById(R.id.toolbar_ecg);
        // The title view is looked up inside the toolbar rather than bound by ButterKnife.
        TextView toolbar_title = (TextView) main_toolbar.findViewById(R.id.toolbar_ecg_title);
        toolbar_title.setText(UIUtils.getString(R.string.measure_title));
    }

    @OnClick({R.id.toolbar_ecg_img_left_menu, R.id.img_toolbar_ecg_help, R.id.btn_detailreport})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_ecg_img_left_menu:
                finish();
                break;
            case R.id.img_toolbar_ecg_help:
                Intent helpIntent = new Intent(this, EcgHelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.btn_detailreport:
                // Without a bean there is nothing to report, so the tap is ignored.
                if (myEcgBean == null)
                    return;
                Intent intent = new Intent(this, HealthReportActivity.class);
                // Arguments are positional, so their order must match the ZHECGOffLineEcg
                // constructor; the id is 0 and all three date fields get today's date in
                // yyyy-MM-dd form.
                ZHECGOffLineEcg eeg = new ZHECGOffLineEcg(0l,
                        helper.getMidStr(),
                        helper.getDeviceAddress(),
                        DateTools.getCurDateStr("yyyy-MM-dd"),
                        DateTools.getCurDateStr("yyyy-MM-dd"),
                        DateTools.getCurDateStr("yyyy-MM-dd"),
                        ecgData,
                        "",
                        myEcgBean.getEcgBeanHR(),
                        myEcgBean.getEcgBeanSBP(),
                        myEcgBean.getEcgBeanDBP(),
                        myEcgBean.getHealthHrvIndex(),
                        myEcgBean.getHealthFatigueIndex(),
                        myEcgBean.getHealthLoadIndex(),
                        myEcgBean.getHealthBodyIndex(),
                        myEcgBean.getHealtHeartIndex());
                // The record travels as an Intent extra under "reportData", so its class must be
                // one that putExtra accepts, such as a Serializable or Parcelable type.
                intent.putExtra("reportData", eeg);
                startActivity(intent);
                break;
        }
    }
}
