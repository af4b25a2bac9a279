/*
 * Runs the launch screen: it checks the signing certificate (skipped for a fixed set of package
 * names), stores the Android ID once, fetches remote config and then picks a startup path by
 * package name. Most paths end in initGuideActivity, which compares the installed versionCode with
 * the one kept in the default SharedPreferences and, after a 2000 ms delay, opens a device-setup
 * screen or MainActivity and finishes this activity. Two package names first go through a privacy
 * step. One package probes local port 27042 on a worker thread and posts the result to a
 * WeakHandler, whose callback runs RootBeer checks and then either shows a dialog that kills the
 * process or goes on to initGuideActivity.
 */
package com.dradanor.osportplus.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.badoo.mobile.util.WeakHandler;
import com.mtk.app.notification.IgnoreList;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.bleconnect.SelectSeriesActivity;
import com.dradanor.osportplus.function.bleconnect.customized.CustomizedDeviceActivity;
import com.dradanor.osportplus.function.bleconnect.customized.DeviceTools;
import com.dradanor.osportplus.function.privacyPolicy.PrivacyPolicyActivity;
import com.dradanor.osportplus.function.web.WebViewActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.scottyab.rootbeer.RootBeer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class StartActivity extends AppCompatActivity {
    private final String TAG = "StartActivity";
    /**
     * Delay in milliseconds used by every postDelayed navigation here, so the splash layout stays
     * up for about two seconds before the next screen opens.
     */
    private final int DELAY = 2000;
    /**
     * Default SharedPreferences key for the last versionCode that reached MainActivity through the
     * guide path; a missing entry reads as 0, so a fresh install counts as an update.
     */
    private String VERSION_KEY = "VERSION";
    /**
     * Only read in onDestroy, where a null value is skipped.
     */
    private Timer mTimer = null;
    private ImageView imgSrc;
    /**
     * Message codes for the port probe: Occupied is sent when isPortAvailable returns true (a bind
     * failed) and NotOccupied when both binds succeeded.
     */
    private final int Occupied = 1;
    private final int NotOccupied = 2;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from the probe
     * thread are handled on that thread, where dialogs can be shown and activities started.
     */
    private WeakHandler handler = new WeakHandler( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //检测到端口就root 判断恶意软件阻止设备运行
            switch (msg.what) {
                case Occupied:
                    initRootDialog();
                    Slog.d("检测到firda接口");
                    break;
                case NotOccupied:
                    Slog.d("未检测到firda接口");
                    // Only reached when the port probe found nothing; the RootBeer result then
                    // decides between the kill dialog and the normal startup path.
                    RootBeer rootBeer = new RootBeer(UIUtils.getContext());
                    Slog.d(" getPackageName：   "+UIUtils.getContext().getPackageName());
                    // A device flagged only by the busybox-dependent check continues to the
                    // guide.
                    if (rootBeer.isRooted()) {
                        //we found indication of root
                        if (rootBeer.isRootedWithoutBusyBoxCheck()) {
                            //we found indication of root
                            initRootDialog();
                            Slog.d("设备获得Root权限 禁止运行 快捷检测  " + rootBeer.isRootedWithoutBusyBoxCheck());
                        } else {
                            initGuideActivity();
                        }
                    } else {
                        Slog.d("设备未获取root 权限");
                        //we didn't find indication of root
                        initGuideActivity();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because a window feature
        // can't be requested once content has been added.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_start );

        //验证签名check
        if(checkKEY()){
            Slog.d("Signature has not been tampered with");
            // View setup, remote config and ID storage run only after the signature check passes;
            // on failure a toast is shown and the activity finishes with no navigation scheduled.
            initView();
            getImei();
        } else {
            Toast.makeText(this, R.string.diff_key, Toast.LENGTH_SHORT).show();
            Slog.d("签名被篡改");
            finish();
        }
    }

    private boolean checkKEY() {
        // Any package name not listed here must match the given certificate fingerprint through
        // Utils.signChecck, otherwise onCreate finishes the activity.
        switch (getPackageName()) {
            case "com.thinkrace.oplay_watch":
            case "com.dradanor.forever":
            case "br.com.multilaser.swatrio":
            case "com.abyxfit.abyxfitrun":
            case "com.dradanor.triaclelife":
                return true;
            default:
                return Utils.signChecck(this,"94:79:E7:26:83:DB:1F:C3:93:07:4A:79:AB:9A:05:95:CF:86:F6:58");
        }
    }

    private void initRootDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on the dialog uses this activity with an explicit alert theme; older
        // releases build it from this activity with its own theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder( StartActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert );
        } else {
            builder = new AlertDialog.Builder( StartActivity.this );
        }
        // The dialog has no cancel path of its own: its only button ends the process.
        AlertDialog alertDialog = builder.create();
        TextView textView = new TextView( StartActivity.this );
        textView.setText( UIUtils.getString( R.string.root_tip ) );
        textView.setPadding( 10, UIUtils.dip2px( 20 ), 10, 10 );
        textView.setGravity( Gravity.CENTER );
        textView.setTextColor( getResources().getColor( R.color.black ) );
        textView.setTextSize( (float) 23 );
        //设置 加粗
        textView.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
        alertDialog.setMessage( UIUtils.getString( R.string.root_tip ) );
        alertDialog.setButton( AlertDialog.BUTTON_POSITIVE, UIUtils.getString( R.string.allow ), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // Kills this app's process; System.exit follows so the JVM exits too if the call
                // returns.
                android.os.Process.killProcess( android.os.Process.myPid() );// 获取PID
                System.exit( 0 );// 常规java、c#的标准退出法，返回值为0代表正常退出
            }
        } );
        alertDialog.show();
        // Clearing these flags after show lets the dialog window take input focus, and the soft
        // input mode asks for the keyboard to be visible.
        alertDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
        alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
        alertDialog.getWindow().setGravity( Gravity.CENTER );
    }

    /***
     * 获取安卓id
     */
    private void getImei() {
        // The ID is read and stored only while the stored value equals the empty string, so later
        // launches reuse the first value saved.
        if (PreferencesHelper.getInstance().getANDROID_ID().equals("")){
            String m_szAndroidID = Settings.System.getString( StartActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID );
            Slog.d("android_id  "+m_szAndroidID);
            PreferencesHelper.getInstance().setANDROID_ID(m_szAndroidID);
        }
    }

    public void initView() {
       //获取远程配置
        try{
            // Any exception from the remote config call is logged and startup continues with the
            // package-name switch below.
            Utils.configFetchAndActivate();
        }catch (Exception e){
            e.printStackTrace();
            Slog.e("远程配置获取错误  "+e.toString());
        }

        imgSrc = (ImageView) findViewById( R.id.img_start_src );
        switch (UIUtils.getContext().getPackageName()) {
            case "com.dradanor.orunningsw":
                String message = UIUtils.getString( R.string.privacy_policy_txt );
                judgement( message, "com.dradanor.orunningsw" );
                break;
            case "com.dradanor.silvercrest":
                // For this package a set first-privacy flag opens PrivacyPolicyActivity after the
                // delay; the flag is not cleared here, so this path repeats until that flag
                // changes.
                if (PreferencesHelper.getInstance().isFirstPrivacy()) {
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            startActivity( new Intent( StartActivity.this, PrivacyPolicyActivity.class ) );
                            StartActivity.this.finish();
                        }
                    }, DELAY );
                } else {
                    initGuideActivity();
                }
                break;
            case "com.dradanor.app10orfit":
                //检测firda接口
                new Thread( ()-> {
                    //检测port端口
                    boolean portAvailable = isPortAvailable(Utils.getIp(),27042);
                    // The socket binds and the local host lookup run on this worker thread; the
                    // result reaches the main thread only through handler, which then chooses the
                    // kill dialog or the root checks.
                    Slog.d("firda 检查结果  "+portAvailable);
                    if (portAvailable) {
                        handler.sendEmptyMessage(Occupied);
                    } else {
                        handler.sendEmptyMessage(NotOccupied);
                    }
                } ).start();
                break;
            default:
                initGuideActivity();
        }
    }

    /**
     * The second parameter only chooses the negative button: "com.dradanor.silvercrest" gets a
     * details button opening the policy page, any other value gets a refuse button that closes the
     * activity.
     */
    private void judgement(String message, String silvercrest) {
        // Once accepted, the flag is false and later launches skip the dialog and go straight to
        // initGuideActivity.
        if (PreferencesHelper.getInstance().isFirstPrivacy()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            TextView textView = new TextView( this );
            textView.setText( UIUtils.getString( R.string.privacy_policy ) );
            textView.setPadding( 10, UIUtils.dip2px( 20 ), 10, 10 );
            textView.setGravity( Gravity.CENTER );
            textView.setTextColor( getResources().getColor( R.color.black ) );
            textView.setTextSize( (float) 23 );
            //设置 加粗
            textView.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
            //textView 设置Title
            alertDialog.setCustomTitle( textView );
            alertDialog.setMessage( message );
            alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, UIUtils.getString( R.string.allow ), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    initGuideActivity();
                    // The flag is cleared only on accept; the other button finishes or opens a
                    // page without clearing it, so the dialog shows again on the next launch.
                    PreferencesHelper.getInstance().setFirstPrivacy( false );
                }
            });
            if (silvercrest.equals("com.dradanor.silvercrest")){
                alertDialog.setButton( DialogInterface.BUTTON_NEGATIVE, UIUtils.getString( R.string.detail ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent( StartActivity.this, WebViewActivity.class );
                        // Opens the web view on the privacy-policy address held in Constants, and
                        // this activity finishes behind it.
                        intent.putExtra( Constants.Intent_URI, Constants.PrivacyPolicy );
                        startActivity( intent );
                        finish();
                    }
                } );
            }else{
                alertDialog.setButton( DialogInterface.BUTTON_NEGATIVE, UIUtils.getString( R.string.refuse ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                } );
            }
            alertDialog.show();
            alertDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
            alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
            alertDialog.getWindow().setGravity( Gravity.CENTER );
        } else {
            initGuideActivity();
        }
    }

    private void initGuideActivity() {
        int versionCode = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: installed versionCode 5 with no stored value gives 5 > 0, so the update branch
        // runs; on a later launch 5 > 5 is false and closeStartActivity goes straight to
        // MainActivity.
        versionCode = packageInfo.versionCode;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( this );
        //版本更新时 进入引导页
        if (versionCode > sp.getInt( VERSION_KEY, 0 )) {
            // When isFirst is set, the stored version is not written here, so each launch keeps
            // taking this branch until that flag changes. DeviceTools.isORunning then chooses
            // SelectSeriesActivity or CustomizedDeviceActivity.
            if (PreferencesHelper.getInstance().isFirst()) {
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceTools.isORunning()){
                            startActivity( new Intent( StartActivity.this, SelectSeriesActivity.class ) );
                        }else{
                            startActivity( new Intent( StartActivity.this, CustomizedDeviceActivity.class ) );
                        }
                        StartActivity.this.finish();
                    }
                }, DELAY );
            } else {
                // The version is written before the delayed navigation, so the next launch with
                // the same versionCode takes the closeStartActivity path.
                sp.edit().putInt( VERSION_KEY, versionCode ).apply();
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        startActivity( new Intent( StartActivity.this, MainActivity.class ) );
                        StartActivity.this.finish();
                    }
                }, DELAY );
            }
        } else {
            //版本未更新时 进入主页
            closeStartActivity();
        }
    }

    //关闭StartActivity
    private void closeStartActivity() {
        // Same two-second splash delay before MainActivity, and finish keeps this activity out of
        // the back stack.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                startActivity( new Intent( StartActivity.this, MainActivity.class ) );
                StartActivity.this.finish();
            }
        }, DELAY );
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer with the activity, if one was set.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void openSystemNotification() {
        PackageManager pm = this.getPackageManager();
        // Walks every installed package and uses Utils.isSystemApp on each one's application info
        // to decide whether its name is removed from the set.
        List<PackageInfo> list = pm.getInstalledPackages( 0 );
        Set<String> listLauncherPkgs = new HashSet<>();

        for (PackageInfo packageInfo : list) {
            boolean isSystemApp = Utils.isSystemApp(packageInfo.applicationInfo);
            if (isSystemApp) {
                listLauncherPkgs.remove( packageInfo.packageName );
            }
        }

        // The resulting set is handed to the IgnoreList singleton to be saved.
        IgnoreList.getInstance().saveIgnoreList( listLauncherPkgs );
    }

    private void bindPort(String host, int port) throws Exception {
        // The socket is bound but never connected; the finally block closes it whether or not bind
        // throws, so the port is released and any bind error still propagates to the caller.
        Socket socket = new Socket();
        try {
            socket.bind(new InetSocketAddress(host, port));
        } finally {
            socket.close();
        }
    }

    // 返回 true 表示端口已被占用
    public boolean isPortAvailable(String host,int port) {
        // Returns false only if both binds succeed: first on the address from Utils.getIp, then on
        // the local host address. Example: if another process already listens on 27042 at the
        // first address, bind throws, the catch returns true, and the caller sends Occupied. Any
        // other exception, such as a failed local host lookup, also returns true.
        try {
            //判断firda通信端口
            bindPort(host, port);
            //判断本机地址上的同一端口
            bindPort(InetAddress.getLocalHost().getHostAddress(), port);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "isPortAvailable: ", e);
            return true;
        }
    }
}
