/*
 * Shows a pull-to-refresh list of recorded workouts for the device type stored in preferences, and
 * opens SportModeActivity when a row is tapped. onCreateView reads the device type once and builds
 * the matching list and adapter. It then creates the presenter if needed, calls createStart and
 * registers a broadcast receiver; onResume calls resumeStart on each resume. The presenter pushes
 * results back through the show...ListViewValue methods, each of which replaces its list field
 * with a copy and hands the data to the adapter. Broadcasts with the action com.dradanor.sport and
 * pull-down refreshes both ask the presenter for fresh data, and the receiver ends the refresh
 * animation.
 */
package com.dradanor.osportplus.function.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.dradanor.osportplus.Adapter.Activity2503Adapter;
import com.dradanor.osportplus.Adapter.ActivityAdapter;
import com.dradanor.osportplus.Adapter.AlphaActivityAdapter;
import com.dradanor.osportplus.Adapter.BLEActivityAdapter;
import com.dradanor.osportplus.Adapter.BLEGPSActivityAdapter;
import com.dradanor.osportplus.Adapter.BLEGPSSwimActivityAdapter;
import com.dradanor.osportplus.Adapter.CrrepaActivityAdapter;
import com.dradanor.osportplus.Adapter.FitCActivityAdapter;
import com.dradanor.osportplus.Adapter.WdbActivityAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BleSportSwimBean;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.CRREPASport;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFragment extends Fragment implements ActivityContract.View {
    private static final String TAG = ActivityFragment.class.getSimpleName();

    private TwinklingRefreshLayout refreshLayout;
    private View activityView;

    /**
     * setupRecyclerView creates only the list and adapter for the stored device type; bleList and
     * bleGPSList, with their adapters, are instead built by the broadcast receiver.
     */
    private List<Sport> list;
    private ActivityAdapter activityAdapter;
    private AlphaActivityAdapter alphaActivityAdapter;
    private BLEActivityAdapter bleActivityAdapter;
    private BLEGPSActivityAdapter bleGPSActivityAdapter;

    private RecyclerView rvSportMode;
    private WdbActivityAdapter wdbActivityAdapter;
    private Activity2503Adapter activity2503Adapter;
    private List<Sport2503> sport2503List;

    private List<BleGPSSport> bleGPSList;
    private List<BleSport> bleList;
    private List<AlphaSport> alphaList;
    private List<WdbSport> wdbList;
    /**
     * Read once in setupRecyclerView, and only the receiver branches on it afterwards, so a
     * changed preference takes effect only when the view is rebuilt.
     */
    private int deviceType;
    /**
     * Re-read on each type-1 broadcast, so the receiver picks the GPS or plain BLE list from the
     * current preference.
     */
    private boolean isSupportGPS;
    private ActivityContract.Presenter mPresenter;

    private BLEGPSSwimActivityAdapter blegpsSwimActivityAdapter;
    private List<BleSportSwimBean> bleSportSwimBeans;
    private List<BleSwim> bleSwimList;
    private FitCActivityAdapter fitCActivityAdapter;
    private List<FitCloudSport> fitCloudSports;
    private List<CRREPASport> CrrepaSports;
    private CrrepaActivityAdapter crrepaActivityAdapter;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores the two strings in the arguments bundle so they survive re-creation and are read back
     * in onCreate.
     */
    public static ActivityFragment newInstance(String param1, String param2) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activityView = inflater.inflate(R.layout.fragment_activity, container, false);
        setupRecyclerView();

        // Only the first onCreateView creates a presenter; later view re-creations reuse the one
        // kept in mPresenter, which must be set before createStart runs below.
        if (mPresenter == null) {
            // the presenter registers itself through setPresenter
            new ActivityPresenter(this);
        }
        mPresenter.createStart();
        // A fresh receiver is registered each time the view is created and unregistered in
        // onDestroyView, so the two calls must stay paired or the old receiver would keep
        // receiving.
        activityBroadcast = new ActivityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradanor.sport");
        getActivity().registerReceiver(activityBroadcast, intentFilter);
        return activityView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has created the presenter, so mPresenter is
        // non-null here.
        mPresenter.resumeStart();
    }

    /**
     * Dispatches on the cached deviceType to the presenter's matching update call; a type not
     * listed triggers no update. In every branch it finishes the pull-down refresh, which ends the
     * animation the refresh listener leaves open for connected type-4 devices.
     */
    class ActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (deviceType == 0) {
                mPresenter.setSportMode();
            } else if (deviceType == 2) {
                mPresenter.updataAlphaSport();
            } else if (deviceType == 1) {
                // For type 1, setupRecyclerView attached the swim adapter. The first broadcast
                // builds the GPS or plain BLE adapter and swaps it onto the RecyclerView, and
                // later broadcasts reuse it because its list is no longer null.
                isSupportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
                if (isSupportGPS) {
                    //支持GPS的设备
                    if (bleGPSList == null) {
                        bleGPSList = new ArrayList<>();
                        bleGPSActivityAdapter = new BLEGPSActivityAdapter(getActivity(), bleGPSList);
                        bleGPSActivityAdapter.addOnItemClickListener(new RecyclerViewBleGPSItemListener());
                        rvSportMode.setAdapter(bleGPSActivityAdapter);
                    }
                    mPresenter.updataBleGPSSport();
                } else {
                    //不支持GPS的设备
                    if (bleList == null) {
                        bleList = new ArrayList<>();
                        bleActivityAdapter = new BLEActivityAdapter(getActivity(), bleList);
                        bleActivityAdapter.addOnItemClickListener(new RecyclerViewBleItemListener());
                        rvSportMode.setAdapter(bleActivityAdapter);
                    }
                    mPresenter.updataBleSport();
                }
            } else if (deviceType == 4) {
                mPresenter.updataWdbSport();
            } else if (deviceType == 8) {
                mPresenter.updataFitCloudSport();
            } else if (deviceType == 5) {
                mPresenter.updata2503Sport();
            } else if (deviceType == 7) {
                mPresenter.updataCrrepaSport();
            }
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * Created in onCreateView and needed by onDestroyView to unregister the same instance.
     */
    private ActivityBroadcastReceiver activityBroadcast = null;

    private void setupRecyclerView() {
        rvSportMode = activityView.findViewById(R.id.rv_activity_sport);
        rvSportMode.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceType = PreferencesHelper.getInstance().getDeviceType();
        isSupportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
        // With deviceType 4, for example, only wdbList and wdbActivityAdapter are created and
        // attached; a type not listed leaves the RecyclerView with no adapter.
        if (deviceType == 0) {
            list = new ArrayList<>();
            activityAdapter = new ActivityAdapter(getActivity(), list);
            activityAdapter.addOnItemClickListener(new RecyclerViewWatchItemListener());
            rvSportMode.setAdapter(activityAdapter);
        } else if (deviceType == 2) {
            alphaList = new ArrayList<>();
            alphaActivityAdapter = new AlphaActivityAdapter(getActivity(), alphaList);
            alphaActivityAdapter.addOnItemClickListener(new RecyclerViewAlphaItemListener());
            rvSportMode.setAdapter(alphaActivityAdapter);
        } else if (deviceType == 1) {
            bleSportSwimBeans = new ArrayList<>();
            blegpsSwimActivityAdapter = new BLEGPSSwimActivityAdapter(getActivity(), bleSportSwimBeans);
            blegpsSwimActivityAdapter.addOnItemClickListener(new RecyclerViewBleGPSSwimItemListener());
            rvSportMode.setAdapter(blegpsSwimActivityAdapter);
        } else if (deviceType == 4) {
            wdbList = new ArrayList<>();
            wdbActivityAdapter = new WdbActivityAdapter(getActivity(), wdbList);
            wdbActivityAdapter.addOnItemClickListener(new RecyclerViewWdbItemListener());
            rvSportMode.setAdapter(wdbActivityAdapter);

        } else if (deviceType == 5) {
            sport2503List = new ArrayList<>();
            activity2503Adapter = new Activity2503Adapter(getActivity(), sport2503List);
            activity2503Adapter.addOnItemClickListener(new RecyclerView2503ItemListener());
            rvSportMode.setAdapter(activity2503Adapter);
        } else if (deviceType == 8) {
            fitCloudSports = new ArrayList<>();
            fitCActivityAdapter = new FitCActivityAdapter(getActivity(), fitCloudSports);
            fitCActivityAdapter.addOnItemClickListener(new RecyclerViewFitCItemListener());
            rvSportMode.setAdapter(fitCActivityAdapter);
        } else if (deviceType == 7) {
            CrrepaSports = new ArrayList<>();
            crrepaActivityAdapter = new CrrepaActivityAdapter(getActivity(), CrrepaSports);
            crrepaActivityAdapter.addOnItemClickListener(new RecyclerViewCrrepaItemListener());
            rvSportMode.setAdapter(crrepaActivityAdapter);
        }
        refreshLayout = activityView.findViewById(R.id.refresh_activity_sport);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        // Theme values other than 0 and 1 leave the header's default text color.
        if (OsportApplication.osportTheme == 0) {
            //暗黑模式
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
        } else if (1 == OsportApplication.osportTheme) {
            //浅色模式
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(140);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableLoadmore(false);
        // The listener is a field initializer, so it already exists when setupRecyclerView runs
        // from onCreateView.
        refreshLayout.setOnRefreshListener(refreshLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver from onCreateView; only the view is torn down here, so the
        // fragment and its presenter can serve the next onCreateView.
        getActivity().unregisterReceiver(activityBroadcast);
    }

    @Override
    public void setPresenter(ActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Each row listener opens SportModeActivity with a deviceType int and the tapped record under
     * the key sport. It reads the list field at click time, so it sees the latest list installed
     * by the show method for its type. Here the code is 4 and the record comes from wdbList.
     */
    class RecyclerViewWdbItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 4);
            bundle.putSerializable("sport", wdbList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Code 1 with a plain BLE record; attached only by the broadcast receiver's non-GPS branch.
     */
    class RecyclerViewBleItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 1);
            bundle.putSerializable("sport", bleList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Also code 1, with a record from bleGPSList; attached by the receiver's GPS branch.
     */
    class RecyclerViewBleGPSItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 1);
            bundle.putSerializable("sport", bleGPSList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * A combined row may hold a plain, GPS or swim record. The checks run in that order and each
     * one overwrites sport and isSwim, so the last non-null record wins: a row with both a GPS and
     * a swim record opens as swim with isSwim true. If all three are null, only deviceType is
     * sent.
     */
    class RecyclerViewBleGPSSwimItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            BleSport bleSport = bleSportSwimBeans.get(position).getBleSport();
            BleGPSSport bleGPSSport = bleSportSwimBeans.get(position).getBleGPSSport();
            BleSwim bleSwim = bleSportSwimBeans.get(position).getBleSwim();
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 1);
            if (bleSport != null) {
                bundle.putBoolean("isSwim", false);
                bundle.putSerializable("sport", bleSport);
            }

            if (bleGPSSport != null) {
                bundle.putBoolean("isSwim", false);
                bundle.putSerializable("sport", bleGPSSport);
            }

            if (bleSwim != null) {
                bundle.putBoolean("isSwim", true);
                bundle.putSerializable("sport", bleSwim);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Code 8, with the record from fitCloudSports.
     */
    class RecyclerViewFitCItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 8);
            bundle.putSerializable("sport", fitCloudSports.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    /**
     * Code 7, with the record from CrrepaSports.
     */
    class RecyclerViewCrrepaItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 7);
            bundle.putSerializable("sport", CrrepaSports.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    /**
     * Code 0, with the record from list.
     */
    class RecyclerViewWatchItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 0);
            bundle.putSerializable("sport", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Code 2, with the record from alphaList.
     */
    class RecyclerViewAlphaItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 2);
            bundle.putSerializable("sport", alphaList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Code 5, with the record from sport2503List.
     */
    class RecyclerView2503ItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", 5);
            bundle.putSerializable("sport", sport2503List.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Presenter-facing callback that asks the presenter to reload, the same call the receiver
     * makes for device type 0.
     */
    @Override
    public void sportModeDataUpdata() {
        mPresenter.setSportMode();
    }

    @Override
    public void showListViewValue(List<Sport> list) {
        // Copies the presenter's list so the adapter and RecyclerViewWatchItemListener index the
        // same fragment-owned list. The adapter null check covers device types other than 0, where
        // no ActivityAdapter exists.
        this.list = new ArrayList<Sport>();
        this.list.addAll(list);
        if(activityAdapter != null){
            activityAdapter.setNewData(this.list);
        }
    }

    @Override
    public void showBleListViewValue(List<BleSport> list) {
        // Requires bleActivityAdapter, which only the receiver's non-GPS branch creates.
        this.bleList = new ArrayList<>();
        this.bleList.addAll(list);
        bleActivityAdapter.setNewData(bleList);
    }

    @Override
    public void showBleGPSListViewValue(List<BleGPSSport> list) {
        // Requires bleGPSActivityAdapter, which only the receiver's GPS branch creates.
        this.bleGPSList = new ArrayList<>();
        this.bleGPSList.addAll(list);
        bleGPSActivityAdapter.setNewData(bleGPSList);
    }

    @Override
    public void showBleGPSSwimListViewValue(List<BleSportSwimBean> list) {
        bleSportSwimBeans = new ArrayList<>();
        this.bleSportSwimBeans.addAll(list);
        blegpsSwimActivityAdapter.setNewData(bleSportSwimBeans);
        // Re-attaching the swim adapter after loading restores it if a broadcast had swapped in
        // the GPS or plain BLE adapter.
        rvSportMode.setAdapter(blegpsSwimActivityAdapter);
    }

    @Override
    public void showBleSwimListViewValue(List<BleSwim> list) {
    }


    @Override
    public void showAlphaListViewValue(List<AlphaSport> list) {
        // The copy keeps alphaList as the list that the adapter and its click listener share.
        this.alphaList = new ArrayList<AlphaSport>();
        this.alphaList.addAll(list);
        alphaActivityAdapter.setNewData(alphaList);
    }

    @Override
    public void showWdbListViewValue(List<WdbSport> list) {
        this.wdbList = new ArrayList<WdbSport>();
        this.wdbList.addAll(list);
        wdbActivityAdapter.setNewData(wdbList);
    }

    @Override
    public void show2503ListViewValue(List<Sport2503> list) {
        // Data is dropped unless setupRecyclerView built the type-5 list, so the adapter use below
        // only runs when activity2503Adapter exists.
        if(sport2503List == null){
            return;
        }
        this.sport2503List = new ArrayList<Sport2503>();
        this.sport2503List.addAll(list);
        // The adapter gets the presenter's list while sport2503List holds a copy with the same
        // items, so tap positions match as long as neither list changes.
        activity2503Adapter.setNewData(list);
    }

    @Override
    public void showFitCListViewValue(List<FitCloudSport> list) {
        this.fitCloudSports = new ArrayList<FitCloudSport>();
        this.fitCloudSports.addAll(list);
        // As with the 2503 list, the adapter receives the incoming list and fitCloudSports holds a
        // copy with the same items.
        fitCActivityAdapter.setNewData(list);
    }

    @Override
    public void showCrrepaListViewValue(List<CRREPASport> list) {
        this.CrrepaSports = new ArrayList<CRREPASport>();
        this.CrrepaSports.addAll(list);
        // The adapter receives the incoming list and CrrepaSports holds a copy with the same
        // items, which RecyclerViewCrrepaItemListener indexes.
        crrepaActivityAdapter.setNewData(list);
    }

    private RefreshListenerAdapter refreshLayoutListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            // Asks the presenter to refresh, then after 1000 ms on the calling thread's looper
            // closes the header, unless the presenter reports a connected type-4 device.
            mPresenter.onPullDownToRefresh();
            setLastUpdateTime();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter.isConnection()&&mPresenter.getDeviceType()== 4){
                        //已连接的该类设备不在此取消刷新，由其他回调结束刷新
                    } else {
                        refreshLayout.finishRefreshing();
                    }
                }
            }, 1000);
        }
    };
    /**
     * Month-day and 24-hour time pattern used by formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // A time of zero yields an empty string rather than a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
