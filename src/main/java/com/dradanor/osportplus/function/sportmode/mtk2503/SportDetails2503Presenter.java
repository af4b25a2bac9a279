/*
 * Turns one Sport2503 record into display strings and drives the details view, and runs the camera
 * or gallery, crop and save flow for the record's picture. setSport2503 must be called before
 * createStart, which the fragment calls from onCreateView; with no record set, createStart shows
 * nothing. createStart formats the fields through analysisSport, pushes them to the view, and
 * hides rows by sport type. It then shows the stored picture or a default chosen by sport type and
 * gender. takePicture and startPhotoZoom launch their intents through the view with codes 0 and 2,
 * and the file field links them. setCustomPortraitView stores the cropped path on the record and
 * saves it to the database.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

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

/**
 * SportDetails2503Presenter
 */
public class SportDetails2503Presenter implements SportDetailsContract.Presenter {

    private SportDetailsContract.View mSportDetailsView;
    /**
     * Set only by setSport2503. The other setters ignore their argument, so only this record type
     * is ever displayed.
     */
    private Sport2503 mSport;
    /**
     * Display strings filled by analysisSport and pushed to the view by createStart. Their initial
     * value is empty.
     */
    private String distance = "", time = "", calorie = "", pace = "", step = "", heartrate = "", cadence = "",
            paceSuffix = "";
    private static final String TAG = "SportDetails2503Present";

    public SportDetails2503Presenter(SportDetailsContract.View sportDetailsView) {
        mSportDetailsView = sportDetailsView;
        // Registering itself here is what gives the fragment its mPresenter, so this constructor
        // must run before the fragment's view is created.
        mSportDetailsView.setPresenter(this);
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

            // biking (11) and swimming (18)
            if (Integer.valueOf(mSport.getSportType()) == 11 || Integer.valueOf(mSport.getSportType()) == 18) {
                mSportDetailsView.hideViewStepAndCadence();
            }
            //hide ride heart rate ui
            if (Integer.valueOf(mSport.getSportType()) == 11) {
                mSportDetailsView.hideViewStepAndCadenceAndHr();
            }
            // A stored picture path wins. If decodeFile returns null, for example because the file
            // is gone or unreadable, the per-type default image is used instead.
            if (!UtilTools.isNullOrEmpty(mSport.getPictureFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mSport.getPictureFilePath());
                if (!UtilTools.isNullOrEmpty(bitmap)) {
                    mSportDetailsView.showImgPortrait(bitmap);
                } else {
                    setSportDetailsBitmap();
                }
            } else {
                setSportDetailsBitmap();
            }
        }
    }

    private void analysisSport() {
        DecimalFormat format = Utils.getDecimalFormat("0.00");
        //distance
        double distanceInt = Integer.valueOf(mSport.getDistance());
        // Divides by 1000 and keeps two decimals, so a stored 5234 becomes "5.23".
        distance = format.format(distanceInt / 1000);
        //time
        int timeInt = Integer.valueOf(mSport.getTime());
        // Splits the total seconds into HH:MM:SS. For example, 3725 gives second 5, minute 62 and
        // hours 1, and after minute %= 60 the result is "01:02:05". Hours are not wrapped, so 100
        // or more hours prints three digits.
        int second = timeInt % 60;
        int minute = timeInt / 60;
        int hours = minute / 60;
        String secondStr = second < 10 ? "0" + second : "" + second;
        minute = minute % 60;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String hoursStr = hours < 10 ? "0" + hours : "" + hours;
        time = hoursStr + ":" + minuteStr + ":" + secondStr;
        //calorie
        calorie = "" + mSport.getCalorie();
        //pace
        int paceInt = Integer.valueOf(mSport.getPace());
        // In pace mode the value is seconds, so 372 becomes 6'12". Otherwise it is divided by 1000
        // with two decimals, so 12500 becomes "12.50", and the speed unit is used for the suffix.
        if (Utils.isPace2503Mode(Integer.valueOf(mSport.getSportType()))) {
            int paceSecond = paceInt % 60;
            int paceMinute = paceInt / 60;
            String paceSecondStr = paceSecond < 10 ? "0" + paceSecond : "" + paceSecond;
            pace = paceMinute + "'" + paceSecondStr + "\"";
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            pace = format.format(paceInt / 1000d);
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }

        //step
        step = mSport.getStep();
        Log.d(TAG, "analysisSport: step  " + step);

        //hr
        heartrate = mSport.getHeart();
        //cadence
        cadence = mSport.getFrequency();
    }

    /**
     * distinguish mode ,sex and show bitmap
     *
     */
    private void setSportDetailsBitmap() {
        Bitmap bitmap;
        if (mSport != null) {
            int type = Integer.valueOf(mSport.getSportType());
            // Picks the man or woman image for each known sport type. Any other type falls back to
            // the launcher icon.
            switch (type) {
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                case 2:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                case 3:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 4:
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);

                    break;
                case 5:
                    bitmap = getBitmap(R.mipmap.sport_details_trail_run_man, R.mipmap.sport_details_trail_run_woman);

                    break;
                case 11:
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);

                    break;
                case 18:
                    bitmap = getBitmap(R.mipmap.sport_details_swimming_man, R.mipmap.sport_details_swimming_woman);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher);
                    break;
            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    private Bitmap getBitmap(int man, int woman) {
        // Gender 0 selects the woman image. Every other stored value selects the man image.
        int id = isGirl() ? woman : man;
        return BitmapFactory.decodeResource(UIUtils.getResources(), id);
    }

    // man and woman
    private boolean isGirl() {
        return PreferencesHelper.getInstance().getGender() == 0;
    }

    @Override
    public void setCrrepaSport(CRREPASport crreSport) {

    }

    @Override
    public void setSport(Sport sport) {
    }

    @Override
    public void setSport2503(Sport2503 sport) {
        mSport = sport;
    }

    @Override
    public void setFitCloudSport(FitCloudSport sport) {
    }

    @Override
    public void setBleSport(BleSport sport) {
    }

    @Override
    public void setAlphaSport(AlphaSport sport) {
    }

    @Override
    public void setBleSport(BleGPSSport sport) {
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void setWdbSport(WdbSport sport) {
    }

    /**
     * Camera output file written by the latest takePicture call and read by startPhotoZoom when
     * flag is 0. It stays null when external storage is not mounted.
     */
    private File file;


    @Override
    public Uri takePicture() {
        try {
            //Call camera app to get photos
            //In order to return an image, in OnActivityResult get the data passed back from the photo app
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            //Images are stored in the system's folder, and images can be saved with the intent of key values and graphic parameters (return by OnActivityResult)
            String state = Environment.getExternalStorageState(); //Get memory status
            // The directory sits under the external storage root. The result of mkdirs is not
            // checked, so a failed creation only shows up when the camera tries to write.
            String dir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(state)) { //if memory card exist
                File newFile = new File(dir);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                // The name is taken from the current time in milliseconds, so each capture gets
                // its own file.
                file = new File(dir + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);

                } else {
                    uri = Uri.fromFile(file);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                // Code 0 must equal the fragment's TAKE_PICTURE.
                mSportDetailsView.setActivityForResult(intent, 0);  //startActivityForResult
                // The fragment keeps this Uri and treats a non-null value as permission to crop
                // after the capture.
                return uri;
            }


        } catch (Exception e) {
            // Any failure is logged and null is returned, so the fragment skips the crop for this
            // capture.
            Log.e(TAG, "takePicture: ", e);
        }

        return null;
    }

    @Override
    public String startPhotoZoom(Uri uri, int flag) {
        String fileDir = "";
        try {
            // The HH pattern is 24-hour, so names repeat only within the same second. A later
            // crop in that second can overwrite an older portrait file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The timestamp gives each crop its own output name, built under
            // FileUtils.SDPORTRAITPATH.
            String time = timeStampFormat.format(new Date());
            //Determine if the directory exists
            if (!FileUtils.isFileExist("")) {
                //Create the directory
                FileUtils.createSDDir("");
            }
            String imgName = time + ".JPEG";
            // Define the file name
            fileDir = FileUtils.SDPORTRAITPATH + imgName;
            Uri imageUri = Uri.fromFile(new File(fileDir));

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            if (flag == 0) {
                // Flag 0 ignores the uri argument and crops the file from the last takePicture, so
                // a capture must come first in that flow.
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*"); //Crop the captured photo
            } else {
                intent.setDataAndType(uri, "image/*");//Crop the picked image
            }
            intent.putExtra("crop", "true");//Turn on the clipping function

            // A 720:480 box is a 3:2 ratio, and the crop output is scaled to 720 by 480 pixels.
            intent.putExtra("aspectX", 720); // Proportion of cropping box
            intent.putExtra("aspectY", 480);
            intent.putExtra("outputX", 720); // outputsize
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);// The cropped photo can be enlarged or reduced
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //Save the cropped photo
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//Save JPEG photo format
            intent.putExtra("noFaceDetection", false);
            // With return-data false the crop app writes to EXTRA_OUTPUT instead of returning a
            // bitmap, which is why the fragment uses the stored path.
            intent.putExtra("return-data", false);
            // Code 2 must equal the fragment's CUT_PHOTO_REQUEST_CODE.
            mSportDetailsView.setActivityForResult(intent, 2);//startActivityForResult

        } catch (IOException e) {
            e.printStackTrace();
            // Returning null here means the later setCustomPortraitView call gets a null path and
            // changes nothing.
            return null;
        }
        return fileDir;
    }

    @Override
    public void setCustomPortraitView(String portraitPath) {
        // A null or empty path, or a file that does not decode, leaves both the view and the
        // record unchanged.
        if (!UtilTools.isNullOrEmpty(portraitPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(portraitPath);
            if (!UtilTools.isNullOrEmpty(bitmap)) {
                mSportDetailsView.showImgPortrait(bitmap);
                // The path is saved on the record and persisted, so the next createStart loads
                // this picture instead of the default image.
                mSport.setPictureFilePath(portraitPath);
                //save in DB
                DBHelper.getInstance(UIUtils.getContext()).save2503SportData(mSport);
            }
        }

    }

    @Override
    public void setBleSwim(BleSwim bleSwim) {

    }
}
