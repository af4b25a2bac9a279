/*
 * Collects a feedback message, a firmware model and, in one package, a device brand, plus images
 * picked from the gallery, and hands them to a mail client as a multi-attachment send intent.
 * Tapping the add-picture icon opens PictureSelector, and its result replaces selectList and
 * rebuilds the image grid. Tapping submit runs sendMail, which asks readPhoneState for the mail
 * body. readPhoneState checks the fields and places them after the app, device, system and
 * language lines from getSplicingMessage. The isSend flag links the two: sendMail sets it,
 * readPhoneState clears it on any failed check, and the chooser opens only if it is still set.
 */
package com.dradanor.osportplus.function.feedback;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.GlideEngine;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.ThemeEditText;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.toolbar_connect)
    Toolbar toolbarConnect;
    @BindView(R.id.rv_iamges)
    RecyclerView rvIamges;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.cd_submit)
    CardView cdSubmit;
    @BindView(R.id.iv_addpic)
    ImageView ivAddpic;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.et_brand)
    ThemeEditText etBrand;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.et_model)
    ThemeEditText etModel;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    /**
     * Set to true at the start of each submit and read just before the chooser starts. Any check
     * in readPhoneState may clear it.
     */
    private boolean isSend = true;
    @BindView(R.id.tv_toolbar_connect_title)
    TextView tvToolbarConnectTitle;
    @BindView(R.id.tv_toolbar_connect_reload)
    TextView tvToolbarConnectReload;
    @BindView(R.id.img_toolbar_connect_help)
    ImageView imgToolbarConnectHelp;
    @BindView(R.id.img_toolbar_connect_scan)
    ImageView imgToolbarConnectScan;

    /**
     * Shared with the grid adapter: initRecycle passes this same list, and the delete handler
     * removes from it and hands it back to the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private SelectImgAdapter selectImgAdapter;
    private String devicename = "";
    private String devicebrad = "";


    private String deviceversion;
    private String connectversion;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
        initToolbar();
        // Joined with the model text in readPhoneState: a name "Band" and model "1.2" give the
        // line value "Band V1.2".
        devicename = PreferencesHelper.getInstance().getDeviceName();

        // The brand row is shown only in the com.dradanor.osportplus package, the same condition
        // readPhoneState uses to require a brand.
        if (isORuunning()) {
            llBrand.setVisibility(View.VISIBLE);
        } else {
            llBrand.setVisibility(View.GONE);
        }
        // connectversion reads the same preference as devicename, so both hold the device name.
        deviceversion = PreferencesHelper.getInstance().getBleVersion();
        connectversion = PreferencesHelper.getInstance().getDeviceName();
        Slog.d("connectversion   =====" + connectversion);
        // Once a firmware version is stored, the model field is filled in and touch editing is
        // turned off; in com.dradanor.forever the device name is used in place of the version.
        if (deviceversion != null && !deviceversion.isEmpty()) {
            if (UIUtils.getContext().getPackageName().equals("com.dradanor.forever")) {
                etModel.setText(connectversion);
                // Turning off focus in touch mode stops the user editing the filled-in value by
                // tapping. The text is still read on submit.
                etModel.setFocusableInTouchMode(false);
            } else {
                etModel.setText(deviceversion);
                etModel.setFocusableInTouchMode(false);
            }
        }

    }

    private void initRecycle(List<LocalMedia> data) {
        // Shows four images per row. A new adapter is built each time the picker returns,
        // replacing the previous one.
        rvIamges.setLayoutManager(new GridLayoutManager(mContext, 4));
        selectImgAdapter = new SelectImgAdapter(data);
        selectImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        selectImgAdapter.isFirstOnly(false);
        rvIamges.setAdapter(selectImgAdapter);
        // SelectImgAdapter registers only the delete icon as a child click, so position is the
        // item to drop. The size check skips removal on an empty list.
        selectImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectList.size() > 0) {
                    selectList.remove(position);
                    adapter.setNewData(selectList);
                }
            }
        });
    }


    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_connect);
        toolbar.setTitle("");

        TextView title = findViewById(R.id.tv_toolbar_connect_title);
        // With the toolbar set as the action bar, a tap on its navigation icon arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);

        title.setText(UIUtils.getString(R.string.setting_feedback));

    }

    @Override
    public void initView() {
        // The shared connect toolbar layout has reload and scan controls, and this screen hides
        // both.
        findViewById(R.id.tv_toolbar_connect_reload).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_connect_scan).setVisibility(View.GONE);
    }

    /**
     * 发邮件功能
     */
    private void sendMail(List<LocalMedia> filePath) {
        isSend = true;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        String emailReciver = Constants.SPORT_EMAIL;
        String emailTitle = " Android " + Utils.getAppName(this);
        // readPhoneState runs before isSend is checked and may clear it. The attachment list is
        // still built after a failed check.
        String emailContent = readPhoneState();
        String[] reciver = new String[]{emailReciver};
        intent.putExtra(Intent.EXTRA_EMAIL, reciver);//添加收件人
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);//添加邮件内容
        intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);//添加邮件主题
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        Uri uri = null;
        for (LocalMedia s : filePath) {
            File f;
            // From Android Q on, the file path comes from getAndroidQToPath; earlier releases use
            // getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                f = new File(s.getAndroidQToPath());
            } else {
                f = new File(s.getPath());
            }
            // FileProvider grants URIs only for files under the paths configured for the
            // Constants.URI_FOR_FILE authority. A file outside them makes getUriForFile throw
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, f);
            imageUris.add(uri);//添加附件，支持多文件
        }
        // With no images picked, the list is empty and the intent carries no attachments.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*"); //设置类型

        // The intent is wrapped in a chooser so the user picks the mail client.
        Intent chooser = Intent.createChooser(intent, "Choose Email Client");
        if (isSend) {
            startActivity(chooser);
        }
    }

    /**
     * 字符串拼接
     */
    private String readPhoneState() {
        // If checkPermission reports false, an empty body comes back and isSend is cleared, so no
        // mail goes out.
        if (checkPermission()) {
            //消息
            String message = etMessage.getText().toString().trim();
            // Each failed check shows its own toast and clears isSend but does not return. Several
            // toasts can appear at once, and the body is still built.
            if (message.isEmpty()) {
                Toast.makeText(this, R.string.tip_describe, Toast.LENGTH_SHORT).show();
                isSend = false;
            }
            String model = etModel.getText().toString().trim();
            if (model.isEmpty()) {
                Toast.makeText(this, R.string.tip_firmware, Toast.LENGTH_SHORT).show();
                isSend = false;
            }


            if (isORuunning()) {
                // The brand is read from etBrand on every submit, so later edits are picked up.
                devicebrad = etBrand.getText().toString().trim();
                if (devicebrad.isEmpty()) {
                    Toast.makeText(this, R.string.tip_device_brand, Toast.LENGTH_SHORT).show();
                    isSend = false;
                }
            }

            // The body holds an optional brand line, then the device type line "devicename
            // Vmodel", then the issue label on its own line followed by the message.
            StringBuilder body = new StringBuilder();
            if (isORuunning()) {
                body.append(UIUtils.getResources().getString(R.string.feedback_brand) + ":\t");
                body.append(devicebrad).append("\n");
            }
            body.append(UIUtils.getResources().getString(R.string.feedback_devicetype) + ":\t");
            String devicemodel = devicename + " V" + model;
            body.append(devicemodel).append("\n");
            body.append(UIUtils.getResources().getString(R.string.feedback_issue) + ":\t\n");
            body.append(message).append("\n");
            // The app and device details from getSplicingMessage come first, separated from this
            // body by one newline.
            String finaldata = getSplicingMessage() + "\n" + body.toString();
            return finaldata;

        }
        isSend = false;
        return "";
    }

    /**
     * 动态请求READ_PHONE_STATE权限
     */
    private Boolean checkPermission() {
        // A one-element array lets the anonymous callback write the value this method returns. It
        // starts as true.
        final Boolean[] isGranted = {true};
        RxPermissions.getInstance(UIUtils.getContext())
                .requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        isGranted[0] = permission.granted;
                    }
                });

        return isGranted[0];
    }

    /**
     * 拼接收集到到信息
     */
    private String getSplicingMessage() {
        // Builds four lines. The first is "APP:" followed by name, version name and build code
        // joined by commas, for example "App,1.2.0,Build:12". Then come device brand and model,
        // the Android version, and the default language.
        StringBuilder appInfo = new StringBuilder();
        String appName = Utils.getAppName(this);
        String appVerName = Utils.getVersionName(this);
        int appCode = Utils.getVersionCode(this);
        appInfo.append(appName).append(",").append(appVerName).append(",Build:").append(appCode);

        StringBuilder deviceInfo = new StringBuilder();
        String deviceInfoName = UIUtils.getResources().getString(R.string.feedback_devicename) + ":\t";
        deviceInfo.append(ReadPhoneStateUtil.getDeviceBrand());
        deviceInfo.append(" ");
        deviceInfo.append(ReadPhoneStateUtil.getDeviceModel());

        StringBuilder sysInfo = new StringBuilder();
        String sysVerName = UIUtils.getResources().getString(R.string.feedback_system_os) + ":\t";
        sysInfo.append("Android ").append(ReadPhoneStateUtil.getDeviceAndroidVersion());

        StringBuilder languageInfo = new StringBuilder();
        languageInfo.append(ReadPhoneStateUtil.getDeviceDefaultLanguage());
        String userInfo = "APP:\t" + appInfo.toString()
                + "\n"
                + deviceInfoName
                + deviceInfo.toString()
                + "\n"
                + sysVerName
                + sysInfo.toString()
                + "\n"
                + "Language：\t"
                + languageInfo.toString();
        return userInfo;
    }

    /**
     * 导航返回
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar navigation icon set up in initToolbar. super is
            // still called after finish.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addImage() {
        // Allows 1 to 9 items of any media type and offers the camera in the grid. The result
        // comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .imageFormat(PictureMimeType.ofPNG())// 拍照保存图片格式后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoQuality(0)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频
                .videoMinSecond(10)// 显示多少秒以上的视频
                .recordVideoSecond(30)// 录制视频秒数
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectList and the grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The new result replaces the earlier selection rather than adding to it.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    initRecycle(selectList);
                    break;
            }
        }
    }

    /**
     * Bound through ButterKnife; the click listeners are attached in FeedbackActivity_ViewBinding.
     */
    @OnClick({R.id.cd_submit, R.id.iv_addpic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cd_submit:
                sendMail(selectList);
                break;
            case R.id.iv_addpic:
                addImage();
                break;
        }
    }

    /**
     * True only for the com.dradanor.osportplus package id.
     */
    public boolean isORuunning() {
        // This check decides whether the brand row is shown, and whether a brand is required and
        // written into the mail.
        if (UIUtils.getContext().getPackageName().equals("com.dradanor.osportplus")) {
            return true;
        } else {
            return false;
        }

    }
}
