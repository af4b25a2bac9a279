/*
 * Shows one day of wearable and phone fitness data as a set of cards plus a list of workout
 * records, with date paging and pull-to-refresh. A TodayPresenter is created with this view and
 * sends results back through the TodayContract.View callbacks, which split, convert and format
 * values before passing them to the arc and progress widgets. Taps on cards and list rows open
 * detail activities, passing the presenter's current date or the stored record. A pull-down asks
 * the presenter to sync and may queue firmware and AGPS prompts; the header closes on a timer, a
 * broadcast or an event.
 */
package com.dradanor.osportplus.function.today;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.dradanor.osportplus.Adapter.TodayAdapter;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.FitCloudEvent;
import com.dradanor.osportplus.bean.ForthwithHREvent;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.bluetoothlegatt.fitcloud.FitCloudBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.bloodPressure.BloodPressureActivity;
import com.dradanor.osportplus.function.bloodoxygen.BloodOxygenActivity;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.ecg.play.EcgPlayActivity;
import com.dradanor.osportplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.hrv.HRVActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.function.syncAgps.SyncAgpsActivity;
import com.dradanor.osportplus.function.temp.TempActivity;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.function.weightDetail.view.WeightDetailsActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.MainArc.ArcMainView;
import com.dradanor.osportplus.view.MainArc.ArcView;
import com.dradanor.osportplus.view.ProgressView.ProMainView;
import com.dradanor.osportplus.view.ecg.ProMainEcgView;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

import data.greendao.bean.BleSwim;
import data.greendao.bean.ZHECGOffLineEcg;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TODAY
 */
public class TodayFragment extends Fragment implements TodayContract.View, View.OnClickListener {

    /**
     * Log tag used by the Log.d calls in the list, calorie and blood pressure code.
     */
    private static final String TAG = "TodayFragment";
    //日期切换控件id
    private TextView tvDateToday, tvDateWeek, tvDateDay, tvDateMonth, tvDateYear;
    private ImageView imgDateNext, imgDatePrevious, imgDateCalendar;
    private RecyclerView rvToday;

    /**
     * Entries whose getTodayType() is not 1; showListViewValue copies them into list for the
     * RecyclerView rows.
     */
    private List<TodayData> listType_0;//每日类型
    /**
     * Entries with getTodayType() == 1, whose data and goal arrays feed the step, distance, time,
     * calorie and heart-rate cards.
     */
    private List<TodayData> listType_1;//每日数据
    /**
     * Same instance the adapter was built with; the row click listener also reads it by position,
     * so it must match what the adapter shows.
     */
    private List<TodayData> list;
    private TodayAdapter todayAdapter;
    /**
     * Assigned only by setPresenter; lifecycle callbacks, clicks and the refresh listener all
     * dereference it after onCreateView.
     */
    private TodayContract.Presenter mPresenter;
    private WDBBluetoothManager wdbBluetoothManager;
    /**
     * Registered on the activity in onCreateView and unregistered with the same instance in
     * onDestroyView.
     */
    private TodayBroadcastReceiver todayBroadcast = null;

    /**
     * Compared with PreferencesHelper.getUnitSystem(); in the weight code the value 1 means
     * pounds.
     */
    private final int WEIGTH_KG = 0;
    private final int WEIGTH_LB = 1;

    //步数 距离 时间 消耗 控件id
    private ArcMainView av_step;
    private ArcView av_kcal, av_time, av_dis;
    //体重 睡眠 心率 体温 控件id
    private ProMainView pv_Weight, pv_Sleep, pv_Hert, pv_Tmep;
    //血氧
    private ProMainView pv_BO;
    /**
     * Divider lines that setPv_Temp and setPv_BO make visible together with their cards.
     */
    private View line_temp, line_bo;
    //血压、HRV 及其分割线
    private ProMainView pv_BP, pv_HRV;
    private View pv_BP_line, pv_HRV_line;
    //动态心电控件
    private ProMainEcgView pv_ecg;
    private View pv_ecg_line;
    private ArrayList<TextView> tvArrData;
    private ArrayList<TextView> tvArrGoal;
    private ArrayList<RoundCornerProgressBar> pbArrData;
    private AlertDialog dialog;
    /**
     * Date string received in showTvDateToday; setPv_Sleep passes it to Utils.getSubtractDay to
     * build the sleep card's title.
     */
    private String currDate;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Holds the animator started most recently by animText so onDestroyView can cancel it.
     */
    ValueAnimator anim;
    /**
     * Parallel to drawableTodayDataTypeID: index i of each array refers to the same metric, in the
     * order steps, distance, time, calories, sleep, heart rate.
     */
    private int[] viewTodayDataItemID = {R.id.view_today_data_steps, R.id.view_today_data_distance, R.id.view_today_data_time,
            R.id.view_today_data_calorie, R.id.view_today_data_sleep, R.id.view_today_data_bpm};
    private int[] drawableTodayDataTypeID = {R.mipmap.today_steps, R.mipmap.today_distance, R.mipmap.today_activity_time,
            R.mipmap.today_calories, R.mipmap.today_sleep, R.mipmap.today_heartrate};

    private MainActivity mainActivity;
    /**
     * Root view inflated in onCreateView and passed to initView for every widget lookup.
     */
    private View todayView;  //todayView缓存

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private WeatherPresenter mainPresenter;
    private String mParam1;
    private String mParam2;
    private Context context;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TodayFragment.
     */
    public static TodayFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than the constructor, because the framework
        // recreates fragments through the empty constructor and restores only that Bundle.
        TodayFragment fragment = new TodayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this no-argument constructor to recreate the fragment, so state must
     * come from the arguments Bundle.
     */
    public TodayFragment() {
        // Required empty public constructor
    }



    /**
     * Registers with EventBus so the two Event handlers receive heart-rate and FitCloudEvent
     * posts; onDestroyView unregisters and onResume registers again when needed, so a fragment
     * whose view is rebuilt keeps receiving them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //订阅事件
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        todayView = inflater.inflate(R.layout.fragment_today, container, false);
        // The cast requires the host to be MainActivity; the reference is used by the refresh
        // listener to clear the window's not-touchable flag.
        mainActivity = (MainActivity) getActivity();
        // initView runs before the presenter is created, so the widgets that the View callbacks
        // write to already exist.
        initView(todayView);

        // mPresenter is only assigned in setPresenter, so the createStart call below depends on
        // the new TodayPresenter handing itself back through that method; on a rebuilt view the
        // existing presenter is reused.
        if (null == mPresenter) {
            new TodayPresenter(this);
        }
        context = getContext();
        // Starts the presenter's first load for the new view.
        mPresenter.createStart();
        //注册广播对象
        todayBroadcast = new TodayBroadcastReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Either action makes the presenter reload the data. Only "com.dradanor.sport" also closes
        // the pull-to-refresh header.
        intentFilter.addAction("com.dradanor.today");
        intentFilter.addAction("com.dradanor.sport");


        //注册广播
        getActivity().registerReceiver(todayBroadcast, intentFilter);
        wdbBluetoothManager = WDBBluetoothManager.getInstance();

        return todayView;
    }

    /**
     * Animates from 0 to end over 300 ms with no repeat and writes the animated value into the
     * TextView on each frame; the animator is stored in anim so onDestroyView can cancel it.
     */
    private void animText(final TextView view, float end) {
        anim = ValueAnimator.ofFloat(0.0f, end);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                view.setText("" + currentValue);
            }
        });
        anim.start();

    }

    /**
     * Looks up every widget, wires click listeners, hides cards that the current device type, UI
     * version, platform code or package does not show, and prepares the list and the refresh
     * header. Order matters: visibility rules later in the method override earlier ones for the
     * same card.
     */
    private void initView(View todayView) {
        //日期切换控件
        tvDateToday = todayView.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_today);
        // The date-switch widgets use the R class of com.dradanor.gojiactive, the same R that
        // onClick matches these ids against.
        tvDateWeek = todayView.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_week);
        tvDateDay = todayView.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_day);
        tvDateMonth = todayView.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_month);
        tvDateYear = todayView.findViewById(com.dradanor.gojiactive.R.id.tv_date_switch_year);
        imgDateNext = todayView.findViewById(com.dradanor.gojiactive.R.id.img_date_next);
        imgDatePrevious = todayView.findViewById(com.dradanor.gojiactive.R.id.img_date_previous);
        imgDateCalendar = todayView.findViewById(com.dradanor.gojiactive.R.id.img_date_calendar);


        //数据基础控件
        av_step = todayView.findViewById(R.id.av_step);
        av_kcal = todayView.findViewById(R.id.av_kcal);
        av_time = todayView.findViewById(R.id.av_time);
        av_dis = todayView.findViewById(R.id.av_dis);

        //体重等特殊数据操作
        pv_Weight = todayView.findViewById(R.id.pv_Weight);
        pv_Sleep = todayView.findViewById(R.id.pv_Sleep);
        pv_Hert = todayView.findViewById(R.id.pv_Hert);
        pv_Tmep = todayView.findViewById(R.id.pv_Tmep);
        line_temp = todayView.findViewById(R.id.line_temp);

        line_bo = todayView.findViewById(R.id.line_bo);
        pv_BO = todayView.findViewById(R.id.pv_BO);


        pv_BP_line=todayView.findViewById(R.id.pv_BP_line);
        pv_HRV_line=todayView.findViewById(R.id.pv_HRV_line);
        pv_ecg_line = todayView.findViewById(R.id.pv_ecg_line);
        pv_BP = todayView.findViewById(R.id.pv_BP);
        pv_HRV = todayView.findViewById(R.id.pv_HRV);
        pv_ecg=todayView.findViewById(R.id.pv_ecg);
        // All card listeners point to this fragment's onClick, which dispatches on the view id.
        pv_ecg.setOnClickListener(this);
        pv_BP.setOnClickListener(this);
        pv_HRV.setOnClickListener(this);
        pv_Tmep.setOnClickListener(this);
        pv_BO.setOnClickListener(this);


        // Only device type 6 keeps the blood pressure, HRV and ECG cards and their divider lines;
        // for every other type they start hidden, though setPv_BP makes the blood pressure card
        // visible again once a non-zero reading arrives.
        if(PreferencesHelper.getInstance().getDeviceType()!=6){
            pv_BP.setVisibility(View.GONE);
            pv_BP_line.setVisibility(View.GONE);
            pv_HRV.setVisibility(View.GONE);
            pv_HRV_line.setVisibility(View.GONE);

            pv_ecg.setVisibility(View.GONE);
            pv_ecg_line.setVisibility(View.GONE);
        }

        //v1009 UI 屏蔽了 血压、心电、HRV 测量
        if (Utils.getApplicationUIVersion() == 1009) {
            // Only the cards are hidden here; their divider lines keep whatever visibility the
            // device-type check left.
            pv_ecg.setVisibility(View.GONE);
            pv_BP.setVisibility(View.GONE);
            pv_HRV.setVisibility(View.GONE);

        }

        // The empty branch keeps the time arc for UI versions 1000 and 1007, but the 1007 check
        // below hides it anyway, so only version 1000 ends up showing it.
        if (Utils.getApplicationUIVersion() == 1000 || Utils.getApplicationUIVersion() == 1007) {
        } else {
            av_time.setVisibility(View.GONE);//隐藏时间
        }
        //1004 隐藏睡眠功能
        if (Utils.getApplicationUIVersion() == 1004) {
            pv_Sleep.setVisibility(View.GONE);
        }
        if (Utils.getApplicationUIVersion() == 1007) {
            av_time.setVisibility(View.GONE);//隐藏时间
        }

		//日期切换控件监听
        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        imgDateCalendar.setOnClickListener(this);
		
		//监听事件
        av_step.setOnClickListener(this);
        av_kcal.setOnClickListener(this);
        av_time.setOnClickListener(this);
        av_dis.setOnClickListener(this);
        pv_Weight.setOnClickListener(this);
        pv_Sleep.setOnClickListener(this);
        pv_Hert.setOnClickListener(this);

        // Both lists are created here and again in showListViewValue if they are null there.
        listType_0 = new ArrayList<>();
        listType_1 = new ArrayList<>();
        rvToday = (RecyclerView) todayView.findViewById(R.id.rv_today);

        rvToday.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this same list instance, so showListViewValue refills it in place
        // before passing it to setNewData.
        list = new ArrayList<TodayData>();
        todayAdapter = new TodayAdapter(getActivity(), list);
        // Row taps go to MyRecyclerViewItemListener, which looks rows up in list by position.
        todayAdapter.addOnItemClickListener(new MyRecyclerViewItemListener());
        rvToday.setAdapter(todayAdapter);


        refreshLayout = (TwinklingRefreshLayout) todayView.findViewById(R.id.refresh_today);
        // Header text colour follows the app theme: theme 0 uses white, themes 1 and 7 use black,
        // and any other theme keeps the header view's default colour.
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        if(OsportApplication.osportTheme==0)
        {
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
        }else{
            if(1== OsportApplication.osportTheme)
            {
                headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
            }else{
                if(7== OsportApplication.osportTheme)
                {
                    headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
                }
            }
        }
        refreshLayout.setHeaderView(headerView);
        // The header can be pulled down to at most 140; bottom over-scroll and load-more are off,
        // so pull-down refresh is the only gesture.
        refreshLayout.setMaxHeadHeight(140);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableLoadmore(false);
        // The listener is set before startRefresh, so the refresh begun on creation goes through
        // refreshLayoutListener like a user pull.
        refreshLayout.setOnRefreshListener(refreshLayoutListener);
        refreshLayout.startRefresh();

        //苹果控制

        if(PreferencesHelper.getInstance().getDeviceType() == 8){
            // For device type 8 the temperature card follows the FitCloud service's
            // isSupportTemp(); when the service instance is null the flag stays false and the card
            // is hidden.
            Boolean isSupportTemp = false;

            if(FitCloudBluetoothService.getInstance()!=null){
                 isSupportTemp = FitCloudBluetoothService.getInstance().isSupportTemp();
            }

            if(isSupportTemp){
                pv_Tmep.setVisibility(View.VISIBLE);
            }else {
                pv_Tmep.setVisibility(View.GONE);
            }

        }

        // Logs the stored platform code before it is used to choose heart-rate card visibility.
        Slog.d("当前手表的适配号 "+PreferencesHelper.getInstance().getPlatformCode());
        String platformCode = PreferencesHelper.getInstance().getPlatformCode();
        // The listed platform codes hide the heart-rate card; any other code shows it.
        switch (platformCode){
            case "2":
            case "4":
            case "5":
            case "41":
            case "51":
            case "52":
            case "254":
            case "411":
            case "412":
            case "413":
            case "896":
            case "979":
            case "1015":
            case "1074":{
                pv_Hert.setVisibility(View.GONE);
                break;
            }
            default: {
                pv_Hert.setVisibility(View.VISIBLE);
                break;
            }

        }

        // For one specific package name the heart-rate card is forced visible and the blood
        // pressure card hidden, overriding the platform-code and device-type rules above.
        if(UIUtils.getContext().getPackageName().equals("com.tesmed.tesfit") ){
            pv_Hert.setVisibility(View.VISIBLE);
            pv_BP.setVisibility(View.GONE);
        }




    }


    /**
     * Each resume asks the presenter to refresh, then registers with EventBus again if
     * onDestroyView has unregistered this instance; the isRegistered check matters because
     * EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }


    /**
     * Tells the presenter the page is no longer visible; the receiver and the EventBus
     * subscription stay active until onDestroyView.
     */
    @Override
    public void onStop() {//页面不可见
        super.onStop();
        mPresenter.viewStop();

    }

    /**
     * Undoes what onCreate and onCreateView set up: the receiver registered on the activity, the
     * EventBus subscription and any running text animation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(todayBroadcast);

        EventBus.getDefault().unregister(this);
        if(anim!=null){
            anim.cancel();
        }

    }

    /**
     * Seconds value of the last pull that passed or reset the two-hour gate in onRefresh; it
     * starts at 0, so the first pull after creation always passes the gate.
     */
    private long checkLastTime = 0;
    /**
     * Two hours in seconds (7200), the minimum gap between update checks.
     */
    private long twoHourSec = 2 * 60 * 60;
    /**
     * One week in seconds (604800), the minimum gap between AGPS prompts.
     */
    private long weekDaySec = 7 * 24 * 60 * 60;

    /**
     * Set to true each time onRefresh closes the header itself, after the 2 s delay or when a type
     * 4 device is not connected; it is public and this class never resets it.
     */
    public boolean ishandSync = false;
    /**
     * Drives pull-to-refresh: each pull asks the presenter to sync, decides how the header closes,
     * and, at most once every two hours, may queue firmware-update and AGPS prompts.
     */
    private RefreshListenerAdapter refreshLayoutListener = new RefreshListenerAdapter() {

        // Runs after the header has closed; clears FLAG_NOT_TOUCHABLE on the host window so
        // touches reach the screen again.
        @Override
        public void onFinishRefresh() {
            super.onFinishRefresh();

            if (mainActivity != null){
                mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            // Starts the presenter's pull-down sync before deciding how the header will close.
            mPresenter.onPullDownToRefresh();


            // Any device type other than 4 closes the header after a fixed 2 s. Type 4 closes it
            // at once only when not connected. When connected, it waits for the
            // "com.dradanor.sport" broadcast or a FitCloudEvent.
            if (mPresenter.getDeviceType() != 4) {

                // The Handler uses the calling thread's Looper; after 2000 ms it closes the header
                // and sets ishandSync whether or not the sync has finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefreshing();
                        ishandSync = true;
                    }
                }, 2000);

            }else{
				//如果已经连接直接同步 否则直接收起刷新布局
				if(!mPresenter.isConnection()) {
					refreshLayout.finishRefreshing();
					ishandSync = true;
                }
            }


            // Gate on seconds since checkLastTime: with checkLastTime at 1000 and now at 8300,
            // 7300 > 7200 passes. A pull within two hours instead resets checkLastTime, so
            // repeated pulls keep pushing the window forward.
            if (System.currentTimeMillis() / 1000 - checkLastTime > twoHourSec) {
                // Prompts are queued only when the stored flag says the firmware is not the
                // latest, the device type is 1 and KCTBluetoothManager reports connection state 3;
                // otherwise the method returns early and checkLastTime is left unchanged.
                if (!PreferencesHelper.getInstance().isLastVersion()) {
                    if (PreferencesHelper.getInstance().getDeviceType() != 1) {
                        return;
                    }
                    //做个手环连接状态的判断
                    if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                        return;
                    }
                    // Recorded only after all three checks pass, so pulls in the next two hours
                    // skip these prompts.
                    checkLastTime = System.currentTimeMillis() / 1000;
                    //检测 AGPS升级
                    new Handler().postDelayed(new Runnable() {
                        // Runs 5 s later and returns if the fragment is no longer attached. The
                        // AGPS prompt is offered when a week or more has passed since the stored
                        // prompt time, or when no time has been stored (0). Example: stored 100000
                        // and now 705000 give 605000, which is at least 604800, so showAgpsDialog
                        // runs.
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            long agpslastTime = PreferencesHelper.getInstance().getAgpslastTime();
                            try {
                                long currentTime = System.currentTimeMillis() / 1000;
                                if (currentTime - PreferencesHelper.getInstance().getAgpslastTime() >= weekDaySec || PreferencesHelper.getInstance().getAgpslastTime() == 0) {
                                    showAgpsDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 5*1000);

                    //检测 有新版本 升级
                    try {
                        // The update prompt is posted for 4 s, ahead of the AGPS check at 5 s. The
                        // try block covers only the posting; the run body executes later, parsing
                        // the stored platform code as an int and passing it to showUpdateDialog as
                        // the start code.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                int deviceCode = Integer.valueOf(PreferencesHelper.getInstance().getPlatformCode());
                                showUpdateDialog(deviceCode);

                            }
                        }, 4 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Slog.d("升级弹框失败   " + e.toString());
                    }
                }
            } else {
                // Pulls inside the two-hour window move checkLastTime to now, so the gate opens
                // only after two hours without a pull.
                checkLastTime = System.currentTimeMillis() / 1000;
            }
        }
    };

    /**
     * The only assignment of mPresenter.
     */
    @Override
    public void setPresenter(TodayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Keeps currDate for the sleep card title in addition to showing today's label.
     */
    @Override
    public void showTvDateToday(String today, String currDate) {
        this.currDate = currDate;
        tvDateToday.setText(today);
    }

    /**
     * A null or empty week string hides the week label instead of showing blank text.
     */
    @Override
    public void showTvDateWeek(String week) {
        if (UtilTools.isNullOrEmpty(week)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(week);
        }

    }

    @Override
    public void showTvDateDay(String day) {
        tvDateDay.setText(day);
    }

    @Override
    public void showTvDateMonth(String month) {
        tvDateMonth.setText(month);
    }

    @Override
    public void showTvDateYear(String year) {
        tvDateYear.setText(year);
    }

    /**
     * Splits the presenter's entries: type 1 entries carry parallel data and goal arrays indexed
     * by metric (0 steps, 1 distance, 2 active time, 3 calories, 5 heart rate; 4 and 6 to 8 are
     * ignored here), and all others become list rows. The arrays are walked by goals.length, so
     * each values array must be at least as long as its goals array.
     */
    @Override
    public void showListViewValue(List<TodayData> todayData) {
        // Lists are reused when present and allocated only if null, so each call replaces the
        // previous content rather than appending to it.
        if (listType_0 != null) {
            listType_0.clear();
        } else {
            listType_0 = new ArrayList<>();
        }
        if (listType_1 != null) {
            listType_1.clear();
        } else {
            listType_1 = new ArrayList<>();
        }


        // Any todayType other than 1, not only 0, goes into the row list.
        for (TodayData entity : todayData) {
            if (entity.getTodayType() == 1) {//按Type分类 1、基础数据  0、显示列表
                listType_1.add(entity);
            } else {
                listType_0.add(entity);

            }
        }


        for (TodayData entity : listType_1) {
            float[] values = entity.getData();
            float[] goals = entity.getGoal();
            for (int i = 0; i < goals.length; i++) {
                switch (i) {
                    case 0://步数
                        if (av_step != null) {
                            // Steps reach the arc as given, without conversion.
                            av_step.refresh(goals[i], values[i]);

                        }
                        break;
                    case 1://距离
                        if (av_dis != null) {
                            // Distance is rounded half-up to one decimal for every device type
                            // except 6, which keeps the raw value. Example: 3.46 becomes 3.5
                            // before any mile conversion.
                            double  value = values[i];
                            if(PreferencesHelper.getInstance().getDeviceType() != 6){
                                BigDecimal b= new BigDecimal(values[i]);
               					BigDecimal b1 = b.setScale(1, BigDecimal.ROUND_HALF_UP);
               					value = b1.doubleValue();

                            }

                            // Unit system 1 selects the mile label; any other value selects
                            // distance_unit.
                            String unit = "";
                            //英制
                            if (PreferencesHelper.getInstance().getUnitSystem() == 1) {
                                unit = UIUtils.getString(R.string.mile_unit);
                            } else {
                                unit = UIUtils.getString(R.string.distance_unit);
                            }


                            // The conversion runs when the chosen label equals the mile label,
                            // which matches unit system 1 as long as the two string resources
                            // differ. Example: 3.5 × 0.6213712 = 2.1748, × 10 = 21.748, Math.round
                            // gives 22, divided by 10 gives 2.2. The goal is passed on
                            // unconverted.
                            if (unit.equals(UIUtils.getString(R.string.mile_unit))) {
                                //保留一位小数点
                                double valueMile = Math.round(value * 0.6213712 * 10);//四舍五入操作
                                value = valueMile / 10;
                            }


                            av_dis.refresh(goals[i], (float) value, unit);
                        }
                        break;
                    case 2://时间
                        if (av_time != null) {
                            // The active-time arc gets the raw value and goal with the time unit
                            // label.
                            av_time.refresh(goals[i], values[i], UIUtils.getString(R.string.time_unit));
                        }
                        break;
                    case 3://消耗

                        if (av_kcal != null) {
                           // Calories are formatted with pattern "0.0" and parsed back; if parsing
                           // fails the value falls back to 0.0 and only a log line records it.
                           String kcalStr =Utils.DecimalAllFormat("0.0", values[i]) ;
                            Float kcalfFloat =0.0f ;
                            try {
                                kcalfFloat = Float.parseFloat(kcalStr);
                            }catch (Exception e){
                                Log.d(TAG, "showListViewValue:  转换错误 ！！  " + e.toString());
                            }
                            float goal = goals[i];
                            float kcal = kcalfFloat;

                            String s = UIUtils.getString(R.string.calories_unit);
                            // With unit system 1 and any device type except 8, goal and value
                            // switch to kilojoules at 4.1858518 per kcal and go through
                            // Arith.round with scale 1: 250 kcal is 1046.46 before rounding.
                            // Device type 8 keeps kcal in both unit systems.
                            if(PreferencesHelper.getInstance().getDeviceType() != 8){
                                if (PreferencesHelper.getInstance().getUnitSystem() == 1) {//单位设置（公英制）
                                    s=UIUtils.getString(R.string.calories_unit_kj);
                                    goal=(float)Arith.round(goal*4.1858518,1);
                                    kcal=(float)Arith.round(kcal*4.1858518,1);
                                }
                            }
                            av_kcal.refresh(goal,kcal, s);

                        }
                        break;
                    case 4:
                        break;
                    case 5://心率
                        // For heart rate the value slot holds beats per minute, and the goal slot
                        // is formatted below as a time in minutes.
                        String heartRatetime = "";
                           int hours = 0;
                            int minutes = 0;
                            String hour, minute;
                            int heartRateTime = (int) goals[i];
                            // UI version 1005 ignores that time: a reading that differs from the
                            // stored one is stamped with the current time via DateTools.getMillon
                            // and both are stored; an unchanged reading reuses the stored time, so
                            // the card shows when the value last changed.
                            if (Utils.getApplicationUIVersion() == 1005) {
                                //判断心率 是否变化？  不变化则取存储的值来显示
                                if (PreferencesHelper.getInstance().getUetHr() != ((int) values[i])) {
                                    heartRatetime = DateTools.getMillon(System.currentTimeMillis());
                                    PreferencesHelper.getInstance().setHrTime(DateTools.getMillon(System.currentTimeMillis()));
                                    int heartRateValue = (int) values[i];
                                    //记录当前 时间的 心率 (用于比较)
                                    PreferencesHelper.getInstance().setUetHr(heartRateValue);
                                }else{
                                    String hrTime = PreferencesHelper.getInstance().getHrTime();
                                    heartRatetime = hrTime;
                                }


                            } else {
                                // Minutes become zero-padded "HH:mm": 545 gives 9 hours and 5
                                // minutes, "09:05". A time of 0 becomes a single space so the
                                // title stays blank.
                                hours = heartRateTime / 60;
                                if (hours < 10) {
                                    hour = "0" + hours;
                                } else {
                                    hour = hours + "";
                                }

                                minutes = heartRateTime % 60;

                                if (minutes < 10) {
                                    minute = "0" + minutes;
                                } else {
                                    minute = minutes + "";
                                }
                                heartRatetime = hour + ":" + minute;

                                if (heartRateTime == 0) {
                                    heartRatetime = " ";
                                }
                            }
                        // Both branches feed the same card setter with the bpm value truncated to
                        // int.
                        setPv_Hert(((int) values[i]), heartRatetime);

                        break;
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        // Indices above 8 are only logged.
                        Log.d(TAG, "goal length error " + i);
                }
            }
        }
        // list is refilled in place with the non-type-1 entries and handed to the adapter; the
        // null checks skip this when the list or adapter does not exist yet.
        if (list != null && todayAdapter != null) {
            list.clear();
            list.addAll(listType_0);
            todayAdapter.setNewData(list);

        }
    }

    @Override
    public void showSleepDate(int sleep_goal, String deep_sleep, String light_sleep, String time_sleep, String wake_sleep, List<SleepChart> sleep_list) {
        // Passes the values straight through to the sleep card.
        setPv_Sleep(sleep_goal, deep_sleep, light_sleep, time_sleep, wake_sleep, sleep_list);

    }

    /**
     * Formats lastTime in seconds as zero-padded "mm:ss" and uses it as the title of the
     * heart-rate, blood pressure, HRV and ECG cards. Example: 125 gives "02:05"; 3725 gives
     * "62:05" because minutes are not wrapped into hours; 0 gives a single space.
     */
    @Override
    public void showECGDate(int heartRate, int lastTime, int hrv, int bloodPressureHigh, int bloodPressureLow, ZHECGOffLineEcg ecg) {

        int minutes = lastTime / 60;
        String minute, second, ss;
        if (minutes < 10) {
            minute = "0" + minutes;
        } else {
            minute = minutes + "";
        }
        second = lastTime % 60 + "";
        if (lastTime % 60 < 10) {
            second = "0" + second;
        }
        ss = minute + ":" + second;
        if (lastTime == 0) {
            ss = " ";
        }
        setPv_Hert(heartRate, ss);
        // Blood pressure is passed as "high/low" text, which setPv_BP splits again.
        setPv_BP(bloodPressureHigh + "/" + bloodPressureLow, ss);
        setPv_HRV(hrv, ss);

        // Kept for onClick, which passes this record to the HRV and ECG screens; every call
        // replaces it, including with null.
        zhecgOffLineEcg = ecg;

        setPv_ECG(ss, ecg);

    }

    @Override
    public void showTempDate(float temp, String time) {
        setPv_Temp(temp, time);
    }

    @Override
    public void showBODate(int bodate, String time) {
        setPv_BO(bodate, time);
    }

    /**
     * The ECG card changes only when a record is present; a null record leaves the previous trace
     * and time on screen.
     */
    private void setPv_ECG(String time, ZHECGOffLineEcg ecg) {
        if(this.pv_ecg!=null){
            if (ecg != null) {
                this.pv_ecg.setTv_right_title(15, time);
                this.pv_ecg.setData(ecg.getEcgDataArr());
            }
        }

    }

    /**
     * Pattern "MM-dd HH:mm" used by formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");



    private void setLastUpdateTime() {
        String date = formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns "" for a timestamp of 0 and otherwise formats it with mDateFormat.
     */
    private String formatDateTime(long mLastUpdateTime) {
        if (0 == mLastUpdateTime) {
            return "";
        }
        return mDateFormat.format(new Date(mLastUpdateTime));
    }

    /**
     * Parses the weigh-in date as "yyyy-MM-dd HH:mm:ss" (throwing ParseException otherwise),
     * reformats it as "MM.dd HH:mm", computes BMI from weight and a height in centimetres, and
     * maps it to one of four bands with a fill fraction inside the band.
     */
    @Override
    public void showWeightDate(float my_weight_goal, float my_weight_kg, float my_weight_height, String my_weight_date, String my_weight_unit) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(my_weight_date);
        format = new SimpleDateFormat("MM.dd HH:mm");
        //BMI
        float temp = my_weight_kg / (my_weight_height / 100) / (my_weight_height / 100);

        //单位为 lb 时先换算成 kg 再计算 BMI
        if (PreferencesHelper.getInstance().getUnitSystem() == WEIGTH_LB) {
            // In pound mode the weight argument is divided by 2.2046226218488 and passed through
            // Arith.round with scale 1 before BMI: 154 lb is about 69.85 kg, giving a BMI near
            // 22.8 at 175 cm. The card still displays the weight as passed in.
            temp = (float) Arith.round(my_weight_kg / 2.2046226218488, 1) / (my_weight_height / 100) / (my_weight_height / 100);
        }
        // Below 18.5 uses level 25 and BMI/18.5; 18.5 to 24 uses 50 and (BMI−18.5)/5.5; 24 to 28
        // uses 75 and (BMI−24)/4; 28 and above uses 100 and 28/BMI, which shrinks as BMI grows.
        // Example: 70 kg at 175 cm gives BMI 22.86, level 50, fraction 0.79. A NaN BMI (weight and
        // height both 0) matches no branch and leaves the card unchanged.
        if (temp < 18.5) {
            setPv_Weight(my_weight_goal, my_weight_kg, 25, (float) (temp / 18.5), format.format(date), my_weight_unit);
        } else if (temp >= 18.5 && temp < 24) {
            setPv_Weight(my_weight_goal, my_weight_kg, 50, (float) ((temp - 18.5) / 5.5), format.format(date), my_weight_unit);
        } else if (temp >= 24 && temp < 28) {
            setPv_Weight(my_weight_goal, my_weight_kg, 75, (temp - 24) / 4, format.format(date), my_weight_unit);
        } else if (temp >= 28) {
            setPv_Weight(my_weight_goal, my_weight_kg, 100, 28 / temp, format.format(date), my_weight_unit);
        }

    }

    /**
     * Offers a firmware update unless the stored battery level is below 50. Both buttons set the
     * last-version flag, which stops the onRefresh gate from queuing prompts while it stays set;
     * Cancel also restarts the two-hour window.
     */
    @Override
    public void showUpdateDialog(final int code) {
        Slog.d("弹出升级提示弹框  islast  "+PreferencesHelper.getInstance().isLastVersion());
        if(PreferencesHelper.getInstance().getDeviceBattery()<50 ){
            //电量太低 不能升级 返回
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(UIUtils.getString(R.string.setting_update));
        builder.setMessage(UIUtils.getString(R.string.firmware_new));
        builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                checkLastTime = System.currentTimeMillis() / 1000;
                //取消
                PreferencesHelper.getInstance().setIsLastVersion(true);
            }
        });
        builder.setPositiveButton(UIUtils.getString(R.string.firmware_upgrade), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                //确定
                PreferencesHelper.getInstance().setIsLastVersion(true);
                // FirmwareUpdateActivity receives "filePath" with the stored DFU path when the
                // stored OTA flag is set, and otherwise "startCode" with the code passed in.
                Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
                //如果是 oplayer ota直接传固件路径
                if(PreferencesHelper.getInstance().isOplayerOta()){
                    //此次升级为 oplayer ota 升级
                    intent.putExtra("filePath", PreferencesHelper.getInstance().getDFUFilePath());
                }else{
                    //非ota 升级传递 code
                    intent.putExtra("startCode", code);
                }

                startActivity(intent);
            }
        });

        // If the calling thread has no Looper, one is prepared so the dialog can be created, and
        // Looper.loop() then blocks that thread processing its queue. On a thread that already has
        // a Looper, such as the one the onRefresh handlers post to, neither step runs.
        boolean prepared = false;
        if (Looper.myLooper() == null) {
            Looper.prepare();
            prepared = true;
        }
        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (prepared) {
            Looper.loop();
        }
    }

    /**
     * Stores the prompt time before checking the platform code, so the one-week wait restarts even
     * for codes that never show the dialog. Only the listed codes get the prompt; OK opens
     * SyncAgpsActivity and Cancel does nothing further.
     */
    public void showAgpsDialog() {
        //记录本次 AGPS 提示时间
        PreferencesHelper.getInstance().setAgpslastTime(System.currentTimeMillis() / 1000);
        String code = PreferencesHelper.getInstance().getPlatformCode();
        switch (code) {
            case "577":
            case "720":
            case "786":
            case "787":
            case "823":
            case "825":
            case "874":
            case "885":
            case "886":
            case "887":
            case "916":
            case "1028": {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(UIUtils.getString(R.string.settings_agps));
                builder.setMessage(UIUtils.getString(R.string.agpsSync_tip));
                builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        //取消
                    }
                });
                builder.setPositiveButton(UIUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        //确定

                        startActivity(new Intent(getActivity(), SyncAgpsActivity.class));
                    }
                });

                // Same Looper handling as in showUpdateDialog.
                boolean prepared = false;
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                    prepared = true;
                }
                AlertDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                if (prepared) {
                    Looper.loop();
                }
            }
        }
    }

    /**
     * Same "mm:ss" formatting as showECGDate, but only the blood pressure card is updated, from
     * the high and low readings joined as "high/low".
     */
    @Override
    public void showBPate(int lastTime, int bloodPressureHigh, int bloodPressureLow) {
        int minutes = lastTime / 60;
        String minute, second, ss;
        if (minutes < 10) {
            minute = "0" + minutes;
        } else {
            minute = minutes + "";
        }
        second = lastTime % 60 + "";
        if (lastTime % 60 < 10) {
            second = "0" + second;
        }
        ss = minute + ":" + second;
        if (lastTime == 0) {
            ss = " ";
        }
        setPv_BP(bloodPressureHigh + "/" + bloodPressureLow, ss);
    }


    /**
     * Fills the weight card: progress model 1 with four label and colour slots (partial, standard,
     * standard, overweight), the level and fraction computed in showWeightDate, and the value and
     * goal texts.
     */
    private void setPv_Weight(float goalD, float numD, int levelI, float levelF, String timeStr, String unitStr) {
        if (this.pv_Weight != null) {
            this.pv_Weight.setPro_Model(1);
            this.pv_Weight.setTv_right_title(15, timeStr);
            this.pv_Weight.setColorArr(new int[]{R.color.colorLblue, R.color.colorLblue, R.color.colorLblue, R.color.colorLblue});
            String[] array = {UIUtils.getString(R.string.str_main_partial), UIUtils.getString(R.string.str_main_standard), UIUtils.getString(R.string.str_main_standard), UIUtils.getString(R.string.str_main_overweight)};
            this.pv_Weight.setTextArr(array);
            this.pv_Weight.setLevel(levelI, levelF);
            // A null or empty unit falls back to the label array entry at the unit system index,
            // so my_weight_unit_arr needs an entry for each unit system value.
            if(unitStr == null || unitStr.equals("")){
                int unitId = PreferencesHelper.getInstance().getUnitSystem();
                unitStr = UIUtils.getStringArray(R.array.my_weight_unit_arr)[unitId];
            }
            this.pv_Weight.setTv_img_right(20, numD + " " + unitStr);
            this.pv_Weight.setTv_ll_right(15, UIUtils.getString(R.string.str_main_goal) + " " + goalD + " " + unitStr);
            this.pv_Weight.refresh();
        }

    }

    /**
     * The sleep card uses progress model 2, and its title is built from currDate, so
     * showTvDateToday must have run first. The texts list deep, light and awake durations, each
     * followed by the hour-minute suffix.
     */
    private void setPv_Sleep(int goalInt, final String deepStr, final String shallowStr, String totalStr, String wakeStr, List<SleepChart> lcList) {
        if (this.pv_Sleep != null) {
            this.pv_Sleep.setPro_Model(2);
            this.pv_Sleep.setTv_right_title(15, Utils.getSubtractDay(currDate));
            String[] textArr = {deepStr + UIUtils.getString(R.string.str_main_hmin),
                    shallowStr + UIUtils.getString(R.string.str_main_hmin),
                    wakeStr + UIUtils.getString(R.string.str_main_hmin)};

            // One specific package shows the goal with the str_H suffix; every other package uses
            // str_main_hour.
            if(!UIUtils.getContext().getPackageName().equals("com.tesmed.tesfit") ){
                this.pv_Sleep.setTv_ll_right(15, UIUtils.getString(R.string.str_main_goal) + " " + goalInt + " " + UIUtils.getString(R.string.str_main_hour));

            }else{
                this.pv_Sleep.setTv_ll_right(15, UIUtils.getString(R.string.str_main_goal) + " " + goalInt + " " + UIUtils.getString(R.string.str_H));
            }
            this.pv_Sleep.setTv_img_right(20, totalStr + UIUtils.getString(R.string.str_main_hmin));
            this.pv_Sleep.setSleepList(lcList, textArr);
            this.pv_Sleep.refresh();
        }
    }

    /**
     * The heart-rate card scales against a maximum of 191 bpm, and the zone label comes from the
     * percentage of 191. Example: 120 bpm is 62.8 percent, zone 2. Zones step every 10 percent
     * from 50; 191 bpm or more reaches 100 percent, matches no branch and keeps the literal "ZONE
     * 0".
     */
    private void setPv_Hert(int hrInt, String timeStr) {
        if (this.pv_Hert != null) {
            this.pv_Hert.setPro_Model(3);
            this.pv_Hert.setTv_right_title(15, timeStr);
            this.pv_Hert.setColorArr(new int[]{R.color.colorLgray, R.color.colorBgray, R.color.colorQgreen, R.color.colorLyellow, R.color.colorQblue, R.color.colorBred});
            this.pv_Hert.setProgress(191, hrInt);
            this.pv_Hert.setTv_img_right(20, hrInt + " " + UIUtils.getString(R.string.str_main_bpm));
            float zone=(float)hrInt/191.0F*100;
            String zoneStr="ZONE 0";
            if (zone < 50) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_0);
            } else if (zone >= 50 && zone < 60) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_1);
            }else if (zone >= 60 && zone < 70) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_2);
            }else if (zone >= 70 && zone < 80) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_3);
            }else if (zone >= 80 && zone < 90) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_4);
            }else if (zone >= 90 && zone < 100) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_5);
            }
            this.pv_Hert.setTv_ll_right(15, zoneStr);
            this.pv_Hert.refresh();
        }
    }
    /**
     * The temperature scale spans 35.0 to 38.0 °C: progress is (temp × 10 − 350) out of 30, so
     * 36.5 gives 15, half full. The card and its divider are shown for positive readings but never
     * hidden here. Zones: below 36 zone 0, 36–37 zone 1, 37–38 zone 2, 38–40 zone 3, 40–42 zone 4;
     * 42 or more keeps "ZONE 0".
     */
    private void setPv_Temp(float tempf, String timeStr) {
        if (this.pv_Tmep != null) {
            if (tempf > 0){
                this.pv_Tmep.setVisibility(View.VISIBLE);
                line_temp.setVisibility(View.VISIBLE);
            }

            this.pv_Tmep.setPro_Model(8);
            this.pv_Tmep.setTv_right_title(15, timeStr);
            this.pv_Tmep.setColorArr(new int[]{R.color.colorQblue, R.color.detail_color2, R.color.colorBred});
            this.pv_Tmep.setProgress(30, (int)(tempf*10-350));
            this.pv_Tmep.setTv_img_right(20, tempf +" "+"\u2103");
            float zone=tempf;
            String zoneStr="ZONE 0";
            if (zone < 36) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_0);
            } else if (zone >= 36 && zone < 37) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_1);
            }else if (zone >= 37 && zone < 38) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_2);
            }else if (zone >= 38 && zone < 40) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_3);
            }else if (zone >= 40 && zone < 42) {
                zoneStr = UIUtils.getString(R.string.str_main_hr_zone_4);
            }
            this.pv_Tmep.setTv_ll_right(15, zoneStr);
            this.pv_Tmep.refresh();
        }
    }


    /**
     * Blood oxygen card: progress out of 100 with the percentage as text and the SpO2 title; the
     * card and its divider are shown for positive values and never hidden here.
     */
    private void setPv_BO(int bodate, String timeStr) {
        if (this.pv_BO != null) {
            if (bodate > 0){
                this.pv_BO.setVisibility(View.VISIBLE);
                line_bo.setVisibility(View.VISIBLE);
            }
            this.pv_BO.setPro_Model(9);
            this.pv_BO.setColorArr(new int[]{R.color.colorBred,  R.color.detail_color1, R.color.detail_color2, R.color.colorBgray});
            this.pv_BO.setProgress(100, bodate);
            this.pv_BO.setTv_img_right(20, bodate +" "+"%");
            this.pv_BO.setTv_title(15,getString(R.string.str_main_spo2));
            this.pv_BO.setTv_right_title(15, timeStr);
            this.pv_BO.refresh();
        }
    }

    /**
     * Splits "high/low" on the slash and parses both parts; the card becomes visible when either
     * part is positive. setProgressBP gets 173 and 270 as scale values, then low before high:
     * "120/80" passes 80, then 120.
     */
    private void setPv_BP(String bpStr, String timeStr) {
        Log.d(TAG, "setPv_BP:  bp " + bpStr+"  lastTime  "+timeStr);
        String[] strArr = bpStr.split("[/]");
        int bpsI, bpdI;
        bpsI = Integer.valueOf(strArr[0]);
        bpdI = Integer.valueOf(strArr[1]);
        if (this.pv_BP != null) {
            if (bpsI > 0|| bpdI > 0){
                this.pv_BP.setVisibility(View.VISIBLE);
            }
            this.pv_BP.setPro_Model(4);
            this.pv_BP.setTv_right_title(15, timeStr);
            this.pv_BP.setColorArr(new int[]{R.color.colorLgray, R.color.colorViolet, R.color.colorQblue, R.color.colorQgreen, R.color.colorLyellow, R.color.colorBred});
            this.pv_BP.setProgressBP(173, 270, bpdI, bpsI);
            this.pv_BP.setTv_ll_right(15, bpStr + " " + UIUtils.getString(R.string.str_main_mmhg));
            this.pv_BP.refresh();
        }
    }

    /**
     * HRV card with three labelled bands and a scale maximum of 155; the value is shown as a plain
     * number.
     */
    private void setPv_HRV(int hrvInt, String timeStr) {
        if (this.pv_HRV != null) {
            this.pv_HRV.setPro_Model(5);
            this.pv_HRV.setTv_right_title(15, timeStr);
            this.pv_HRV.setColorArr(new int[]{R.color.colorBred, R.color.colorLyellow, R.color.colorLgreen});
            String[] arr = {UIUtils.getString(R.string.general_level), UIUtils.getString(R.string.good_level), UIUtils.getString(R.string.optimal_level)};
            this.pv_HRV.setTextArr(arr);
            this.pv_HRV.setProgress(155, hrvInt);
            this.pv_HRV.setTv_img_right(20, String.valueOf(hrvInt));
            this.pv_HRV.refresh();
        }
    }

/*----------------------------------------------View Function----------------------------------------------*/

    @Override
    public void showAGPSProgress(int type) {
    }

    @Override
    public void hideAGPSProgress() {
    }

    /**
     * ECG record from the latest showECGDate call; null until then, and passed as-is to the HRV
     * and ECG screens.
     */
    private ZHECGOffLineEcg zhecgOffLineEcg = null;

    /**
     * Dispatches on the clicked id. The date arrows ask the presenter to move one day, and the
     * calendar opens with request code 1000, answered in onActivityResult. Metric cards open their
     * detail screens, with "data_type" and the presenter's current date where that screen takes
     * them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dradanor.gojiactive.R.id.img_date_previous:
                //设置前一天
                mPresenter.setDatePrevious();
                break;
            case com.dradanor.gojiactive.R.id.img_date_next:
                //设置后一天
                mPresenter.setDateNext();
                break;

            case com.dradanor.gojiactive.R.id.img_date_calendar:
                //显示日历
                Intent calendarintent = new Intent(getActivity(), CalendarActivity.class);
                startActivityForResult(calendarintent, 1000);//请求日历结果码
                break;


            case R.id.av_step:
                Intent AvStepIntent = new Intent(getActivity(), DataDetailsActivity.class);
                AvStepIntent.putExtra("data_type", "steps");
                AvStepIntent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(AvStepIntent);
                break;
            case R.id.av_kcal:
                Intent AvKcalIntent = new Intent(getActivity(), DataDetailsActivity.class);
                AvKcalIntent.putExtra("data_type", "calorie");
                AvKcalIntent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(AvKcalIntent);
                break;
            case R.id.av_time:
                Intent AvTimeIntent = new Intent(getActivity(), DataDetailsActivity.class);
                AvTimeIntent.putExtra("data_type", "time");
                AvTimeIntent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(AvTimeIntent);
                break;
            case R.id.av_dis:
                Intent AvDisIntent = new Intent(getActivity(), DataDetailsActivity.class);
                AvDisIntent.putExtra("data_type", "distance");
                AvDisIntent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(AvDisIntent);
                break;
            case R.id.pv_HRV:
                Intent HRVintent = new Intent(getActivity(), HRVActivity.class);
                // The HRV screen receives the ECG record under BloodPressureActivity.ECG_DATA,
                // while the ECG screen below uses the literal key "ZHECGOffLineEcg"; both get null
                // if no ECG data has arrived.
                HRVintent.putExtra(BloodPressureActivity.ECG_DATA,zhecgOffLineEcg);
                startActivity(HRVintent);
                break;
            case R.id.pv_ecg:
                Intent ecgIntent = new Intent(getActivity(), EcgPlayActivity.class);
                ecgIntent.putExtra("ZHECGOffLineEcg", zhecgOffLineEcg);
                startActivity(ecgIntent);
                break;
            case R.id.pv_Sleep:
                Intent pvSleepIntent = new Intent(getActivity(), SleepDetailsActivity.class);
                pvSleepIntent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(pvSleepIntent);
                break;
            case R.id.pv_Weight:
                startActivity(new Intent(getActivity(), WeightDetailsActivity.class));
                break;
            case R.id.pv_Hert:
                Intent hrintent = new Intent(getActivity(), HRDetailsActivity.class);
                hrintent.putExtra("date", mPresenter.getCurrentDate());
                startActivity(hrintent);
                break;
            case R.id.pv_BP:
                Intent bpintent = new Intent(getActivity(), BloodPressureActivity.class);
                startActivity(bpintent);
                break;
            case R.id.pv_Tmep:
                int deviceType = PreferencesHelper.getInstance().getDeviceType();
                // For one specific package with device type 8, a tap on the temperature card does
                // nothing.
                if (UIUtils.getContext().getPackageName().equals("com.intersales.denversmartlife") && deviceType == 8) {
                    return;
                }

                Intent freshTemphintent = new Intent(getActivity(), TempActivity.class);
                startActivity(freshTemphintent);
                break;
            case R.id.pv_BO:
                Intent pvBOIntent = new Intent(getActivity(), BloodOxygenActivity.class);
                startActivity(pvBOIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the calendar result. Month and day are joined without zero padding, so year Y,
     * month 3, day 7 becomes "Y-3-7". A null Intent leaves the date unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {//来自日历控件的返回值
            if (data != null) {
                Bundle bundle = data.getBundleExtra("calendar_result");
                int year = bundle.getInt("calendar_year");
                int month = bundle.getInt("calendar_month");
                int day = bundle.getInt("calendar_day");
                mPresenter.setDate(year + "-" + month + "-" + day);
            }
        }
    }

/*----------------------------------------------EVENT Function----------------------------------------------*/

    class TodayBroadcastReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread for broadcasts registered on the activity; closing the header
         * here is what ends a pull for a connected type 4 device.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.dateUpdate();

            if (intent.getAction().equals("com.dradanor.sport")){

                refreshLayout.finishRefreshing();

            }
        }
    }

    /*定义RecyclerView选项单击事件的监听器*/
    class MyRecyclerViewItemListener extends OnItemClickListener {
        /**
         * Only rows with todayType 0 respond. The row's deviceType picks which sport record goes
         * to SportModeActivity under "sport", with "deviceType" set to the same number: 0 for
         * phone records, 1 for device records, and 2, 4, 5 and 8 for their own record types. Any
         * other device type does nothing.
         */
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            if (list.get(position).getTodayType() == 0) {
              //列表 点击事件

                Intent i = new Intent();
                i.setClass(getActivity(), SportModeActivity.class);

                //手机记录的运动记录
                if (list.get(position).getDeviceType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", 0);
                    bundle.putSerializable("sport", list.get(position).getSport());
                    i.putExtras(bundle);
                    startActivity(i);
                }

                //设备记录的运动记录
                else if (list.get(position).getDeviceType() == 1) {
                    //根据游泳数据 来判断显示页面
                    BleSwim bleSwim = list.get(position).getBleSwim();
                    // For type 1 a swim record takes priority; otherwise the GPS-support
                    // preference picks between the GPS sport record and the plain one.
                    if (bleSwim != null) {
                        //游泳数据
                        Bundle bundle = new Bundle();
                        bundle.putInt("deviceType", 1);
                        bundle.putBoolean("isSwim", true);
                        bundle.putSerializable("sport", bleSwim);
                        i.putExtras(bundle);
                        startActivity(i);

                    } else {
                        //支持 GPS 的设备
                        if (PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("deviceType", 1);
                            bundle.putSerializable("sport", list.get(position).getBleGPSSport());
                            i.putExtras(bundle);
                            startActivity(i);

                        } else {
                            //普通运动
                            Bundle bundle = new Bundle();
                            bundle.putInt("deviceType", 1);
                            bundle.putSerializable("sport", list.get(position).getBleSport());
                            i.putExtras(bundle);
                            startActivity(i);
                        }

                    }

                }

                //AlphaSport 运动记录
                else if (list.get(position).getDeviceType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", 2);
                    bundle.putSerializable("sport", list.get(position).getAlphaSport());
                    i.putExtras(bundle);
                    startActivity(i);

                }

                //WDBSport 运动记录
                else if (list.get(position).getDeviceType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", 4);
                    bundle.putSerializable("sport", list.get(position).getWdbSport());
                    i.putExtras(bundle);
                    startActivity(i);
                }

                //Sport2503 运动记录
                else if (list.get(position).getDeviceType() == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", 5);
                    bundle.putSerializable("sport", list.get(position).getSport2503());
                    i.putExtras(bundle);
                    startActivity(i);
                }

                else if (list.get(position).getDeviceType() == 8) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", 8);
                    bundle.putSerializable("sport", list.get(position).getFitCloudSport());
                    i.putExtras(bundle);
                    startActivity(i);

                }

            }

        }
    }

    /**
     * Live heart-rate events update the heart card directly on the main thread, bypassing the
     * presenter, with lastTime shown as given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ForthwithHREvent event) {
        setPv_Hert(event.heartRate, event.lastTime);
    }

    /**
     * Closes the refresh header when a FitCloud data request finishes; this, the 2 s timer and the
     * sport broadcast are the ways a pull can end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FitCloudEvent event) {
        if(refreshLayout!=null){
            refreshLayout.finishRefreshing();
            Slog.d(" 仿苹果数据请求完成");
        }
    }


}
