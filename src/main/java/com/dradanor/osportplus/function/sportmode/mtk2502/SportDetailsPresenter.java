/*
 * Turns one stored Sport record into display strings and a cover picture for the details view, and
 * runs the camera, gallery and crop steps that replace that picture. setSport must be called
 * before createStart, which does nothing while the record is null. createStart formats every field
 * in analysisSport, then shows either the saved picture or a default illustration chosen by sport
 * mode and gender. takePicture creates the camera output file in the shared field file, which
 * startPhotoZoom later reads when cropping a camera shot. The crop's output path goes back to the
 * view and returns through setCustomPortraitView, which shows the image and saves the path on the
 * record.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.CRREPASport;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SportDetailsPresenter implements SportDetailsContract.Presenter {
    private SportDetailsContract.View mSportDetailsView;
    /**
     * Formatted display strings, refilled by analysisSport on each createStart.
     */
    private String distance = "";
    private String time = "";
    private String calorie = "";
    private String pace = "";
    private String step = "";
    private String heartrate = "";
    private String cadence = "";
    private String paceSuffix="";
    private Sport mSport;
    /**
     * Camera output file from the last takePicture call; startPhotoZoom reads it when cropping a
     * camera shot, and takePicture resets it to null first so a failed attempt leaves no older
     * file behind.
     */
    private File file;

    public SportDetailsPresenter(SportDetailsContract.View sportDetailsView) {
        mSportDetailsView = sportDetailsView;
        // Registering with the view here means that constructing the presenter gives the fragment
        // the presenter it needs before onCreateView.
        mSportDetailsView.setPresenter(this);
    }


    @Override
    public void resumeStart() {

    }

    @Override
    public void createStart() {
        if (mSport != null) {
            analysisSport();
            mSportDetailsView.showTvDistance(distance);
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.showTvPace(pace);
            mSportDetailsView.showTvStep(step);
            mSportDetailsView.showTvHeartrate(heartrate);
            mSportDetailsView.showTvCandence(cadence);
            mSportDetailsView.showTvPaceSuffix(paceSuffix);
            // A stored path is used only if it decodes; BitmapFactory returns null for a missing
            // or unreadable file, and both that case and an empty path fall back to the default
            // illustration.
            if(!UtilTools.isNullOrEmpty(mSport.getPictureFilePath())){
                Bitmap bitmap = BitmapFactory.decodeFile(mSport.getPictureFilePath());
                if (!UtilTools.isNullOrEmpty(bitmap)){
                    mSportDetailsView.showImgPortrait(bitmap);
                }else {
                    setSportDetailsBitmap();
                }
            }else {
                setSportDetailsBitmap();
            }

        }
    }

    private void analysisSport() {
        DecimalFormat df = Utils.getDecimalFormat("0.00");
        // Distance is divided by 1000 and shown with two decimals, e.g. 5230 becomes 5.23.
        distance = df.format((double) mSport.getDistance() / 1000);
        int seconds = mSport.getTimes();

        // Worked example: 3725 seconds gives ss 5, mm 62 and hh 1, and mm is reduced mod 60 only
        // for display, so time reads 01:02:05; hours are not wrapped, so 100 hours show as 100.
        int ss = seconds % 60;
        int mm = (seconds / 60);
        int hh = (seconds / 60) / 60;
        String ss_str = ss < 10 ? "0" + ss : "" + ss;
        String mm_str = mm % 60 < 10 ? "0" + mm % 60 : "" + mm % 60;
        String hh_str = hh < 10 ? "0" + hh : "" + hh;
        time = hh_str + ":" + mm_str + ":" + ss_str;
        calorie = "" + mSport.getCalories();//如果后续要加保留位数，可以用DecimalFormat格式化
        // In pace modes avgPace is split as seconds into minutes and seconds, e.g. 345 becomes
        // 5'45"; other modes show avgPace divided by 1000 with two decimals as a speed.
        int avgPace = mSport.getAvgPace();
        int paceMode = mSport.getMode();
        if (Utils.isPaceMode(paceMode)) {
            int second = avgPace % 60;
            int min = avgPace / 60;
            String second_str = second < 10 ? "0" + second : second + "";
            pace = min + "'" + second_str + "\"";
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix)+UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            pace = df.format((double) avgPace / 1000);
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix)+UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }

        step = mSport.getStep() + "";

        heartrate = mSport.getAvgHeartRate() + "";
        // Cadence is steps per whole minute using the unwrapped mm, e.g. 1500 steps over 600
        // seconds gives 150; under 60 seconds mm is 0, so the raw step count is shown instead of a
        // division by zero.
        cadence =  mm ==0 ? (mSport.getStep()+"") : (""+mSport.getStep() / mm);
    }

    @Override
    public Uri takePicture() {
        Uri uri = null;
        try {
            // The output file goes under tempImage on external storage with a millisecond
            // timestamp name, and only when that storage is mounted; otherwise no camera is
            // launched and null is returned.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdStatus = Environment.getExternalStorageState();
            String defaultPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
                File fileNew = new File(defaultPath);
                if (!fileNew.exists()) {
                    fileNew.mkdirs();
                }
                file = new File(defaultPath + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                // From API 24 a file URI cannot be handed to another app, so a FileProvider
                // content URI with read permission is used; older versions take the plain file
                // URI.
                if (Build.VERSION.SDK_INT >= 24){
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);
                }else {
                    uri = Uri.fromFile(file);
                }

                // With EXTRA_OUTPUT the camera writes the full image to this URI instead of
                // returning a thumbnail, and the result reaches the fragment as TAKE_PICTURE.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                mSportDetailsView.setActivityForResult(intent,SportDetailsFragment.TAKE_PICTURE);
            } else {
                uri = null;
            }
        } catch (Exception e) {
            // Any exception while preparing or launching makes the result null, which the fragment
            // stores so no crop follows.
            uri = null;
        }
        return uri;
    }

    @Override
    public String startPhotoZoom(Uri uri,int requestCode) {
        try {
            String filePath;
            // HH is the 24-hour field, so morning and afternoon crops on the same day get
            // different names.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = sdf.format(new Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            // The crop output is a timestamped JPEG under the portrait directory; this path is
            // returned right away, before the crop has written anything.
            String picturePath = FileUtils.SDPORTRAITPATH + fileName + ".JPEG";

            Uri imageUri = Uri.fromFile(new File(picturePath));

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // requestCode 0 means a camera shot, so the crop source is a content URI for the file
            // field from takePicture; any other value crops the given URI as is.
            if (requestCode == 0) {
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 720);  //修改这个长宽参数可以改图片的显示区域
            intent.putExtra("aspectY", 480);
            // The output size matches the aspect ratio, so the crop comes back as exactly 720 by
            // 480 pixels.
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            // return-data false asks the crop to write to EXTRA_OUTPUT rather than put a bitmap in
            // the result intent, which is why the path is handed back to the view.
            intent.putExtra("return-data", false);
            mSportDetailsView.setActivityForResult(intent, SportDetailsFragment.CUT_PHOTO_REQUEST_CODE);
            filePath = picturePath;
            return filePath;
        } catch (IOException e) {
            // On IOException no crop is launched and null is returned, which the path check in
            // setCustomPortraitView then skips.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setCustomPortraitView(String picturePath) {
        // The path is saved on the record and persisted only after it decodes, so a missing or
        // unreadable crop file leaves the stored picture unchanged.
        if (!UtilTools.isNullOrEmpty(picturePath)){
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            if (UtilTools.isNullOrEmpty(bitmap))
                return;
            mSportDetailsView.showImgPortrait(bitmap);
            mSport.setPictureFilePath(picturePath);
            DBHelper.getInstance(UIUtils.getContext()).saveSport(mSport);
        }
    }

    /**
     * Picks the default illustration by mode, with the man or woman variant from getBitmap; any
     * mode outside 0 to 5 shows the launcher icon.
     */
    private void setSportDetailsBitmap(){
        if (mSport != null){
            Bitmap bitmap = null;
            // mode: 0 walking, 1 running, 2 biking, 3 hiking, 4 indoor running, 5 trail running
            switch (mSport.getMode()){
                case 0:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                case 2:
                    bitmap =getBitmap( R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);
                    break;
                case 3:
                    bitmap =getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);
                    break;
                case 4:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 5:
                    bitmap = getBitmap(R.mipmap.sport_details_trail_run_man, R.mipmap.sport_details_trail_run_woman);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(),R.mipmap.ic_launcher);
                    break;

            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    @Override
    public void setSport(Sport sport) {
        // Must be set before createStart; setCustomPortraitView also writes its new picture path
        // to this record.
        mSport = sport;
    }

    /**
     * The other record types from the contract are not stored here; only setSport feeds
     * createStart.
     */
    @Override
    public void setBleSport(BleSport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setCrrepaSport(CRREPASport sport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setFitCloudSport(FitCloudSport fitCloudSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setBleSwim(BleSwim bleSwim) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    private boolean isGirl(){
        // Gender 0 in the stored preferences selects the woman variants.
        return PreferencesHelper.getInstance().getGender() == 0 ? true : false;
    }

    private Bitmap getBitmap(int resIdMan,int resIdGirl){
        Bitmap bitmap = null;
        int resId = isGirl() ? resIdGirl : resIdMan;
        bitmap = BitmapFactory.decodeResource(UIUtils.getResources(),resId);
        return bitmap;
    }
}
