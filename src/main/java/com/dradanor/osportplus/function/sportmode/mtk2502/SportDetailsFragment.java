/*
 * Shows one sport record's summary figures and its cover picture, as the passive view whose text
 * fields and image the presenter fills. The presenter must be attached through setPresenter before
 * onCreateView, because view creation calls createStart on it straight away. Tapping the picture
 * opens a chooser. The camera or gallery choice hands control to the presenter, which launches the
 * capture or crop activity through setActivityForResult. onActivityResult then chains the results
 * in order: capture or pick, then crop, then save. The crop output path returned by the presenter
 * is kept in portraitPathStr between those two callbacks.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;

public class SportDetailsFragment extends Fragment implements SportDetailsContract.View,View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View detailsView;
    private SportDetailsContract.Presenter mPresenter;
    private ImageView imgPortrait;
    private TextView tvDistance,tvTime,tvCalorie,tvPace,tvStep,tvHR,tvCadence,tvPaceSuffix;
    private View viewDivider,llStepHr,llCadence,llStep,llHr;
    /**
     * Request codes for startActivityForResult that onActivityResult switches on; the presenter
     * also uses TAKE_PICTURE and CUT_PHOTO_REQUEST_CODE when it launches the camera and the crop.
     */
    public static final int TAKE_PICTURE = 0;    //调用系相机
    public static final int RESULT_LOAD_IMAGE = 1;//从图库选择
    public static final int CUT_PHOTO_REQUEST_CODE = 2;//裁剪后的照片地址
    /**
     * Output path from the most recent crop launch, set when the crop starts and read when
     * CUT_PHOTO_REQUEST_CODE comes back.
     */
    private String portraitPathStr;
    /**
     * Camera output URI returned by the presenter's takePicture; null when it could not prepare a
     * file or the launch failed.
     */
    private Uri takePictureUri = null;

    public SportDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SportDetailsFragment.
     */
    public static SportDetailsFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they survive fragment re-creation, and onCreate reads
        // them back.
        SportDetailsFragment fragment = new SportDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Slog.d("SportDetailsFragment onCreate");
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        detailsView = inflater.inflate(R.layout.fragment_sport_details,container,false);
        // Views must be bound before createStart, since the presenter pushes text and the bitmap
        // into them during that call.
        initView(detailsView);
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View view) {
        imgPortrait = (ImageView)view.findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView)view.findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView)view.findViewById(R.id.tv_sport_details_time);
        tvCalorie = (TextView)view.findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView)view.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView)view.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView)view.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView)view.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView)view.findViewById(R.id.tv_sport_details_cadence);

        // Only the picture is clickable; onClick routes it to the chooser dialog.
        imgPortrait.setOnClickListener(this);

        viewDivider = view.findViewById(R.id.view_sport_details_divider);
        llCadence = view.findViewById(R.id.ll_sport_details_cadence);
        llStepHr = view.findViewById(R.id.ll_sport_details_stephr);
        llStep = view.findViewById(R.id.ll_sport_details_step);
        llHr = view.findViewById(R.id.ll_sport_details_hr);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // The crop result triggers the save only on RESULT_OK with an intent; the presenter
            // then decodes the file at portraitPathStr and stores that path on the sport.
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null){
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
            // This branch does not check resultCode; only a non-null intent carrying a non-null
            // URI starts the crop, and request code 1 tells startPhotoZoom to crop that URI
            // directly.
            case RESULT_LOAD_IMAGE:
                if (data != null){
                    Uri uri = data.getData();
                    if (uri != null){
                        portraitPathStr = mPresenter.startPhotoZoom(uri,1);
                    }
                }

                break;
            case TAKE_PICTURE:
                // Cancelling the camera does not clear takePictureUri, so the crop starts only when
                // the camera returns RESULT_OK.
                if (resultCode == Activity.RESULT_OK && takePictureUri != null){
                    // Request code 0 makes startPhotoZoom crop the file it created in takePicture
                    // rather than this URI.
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri,0);
                }
                break;
        }

        // super runs for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(SportDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public void showImgPortrait(Bitmap bitmap) {
        imgPortrait.setImageBitmap(bitmap);
    }

    @Override
    public void setActivityForResult(Intent data, int requestCode) {
        startActivityForResult(data,requestCode);
    }

    @Override
    public void showTvDistance(String string) {
        tvDistance.setText(string);
    }

    @Override
    public void showTvTime(String string) {
        tvTime.setText(string);
    }

    @Override
    public void showTvCaliroe(String string) {
        tvCalorie.setText(string);
    }

    @Override
    public void showTvPace(String string) {
        tvPace.setText(string);
    }

    @Override
    public void showTvStep(String string) {
        tvStep.setText(string);
    }

    @Override
    public void showTvHeartrate(String string) {
        tvHR.setText(string);
    }

    @Override
    public void showTvCandence(String string) {
        tvCadence.setText(string);
    }

    @Override
    public void showTvPaceSuffix(String string) {
        tvPaceSuffix.setText(string);
    }

    @Override
    public void hideViewStepAndCadence() {
        // INVISIBLE rather than GONE keeps the hidden rows' space, so the heart-rate row stays
        // where it was; llHr is set VISIBLE explicitly so it shows even if it had been hidden.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.INVISIBLE);
        llHr.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // Hiding the shared step and heart-rate container removes both of its rows in one call.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTvSwimmingTrainNumber(String string) {
        // The swim and ride callbacks from the shared contract leave this layout untouched, since
        // none of its bound views are swimming fields.
        return;
    }

    @Override
    public void showTvSwimmingLength(String string) {
        return;
    }

    @Override
    public void showTvSwimmingArm(String string) {
        return;
    }

    @Override
    public void isSwimModeOrRide() {
        return;
    }

    @Override
    public void isShowSwimming(boolean whetherShow) {
        return;
    }

    @Override
    public void showSwimDistance(String string) {
        return;
    }

    @Override
    public void showSwimTime(String string) {
        return;
    }

    @Override
    public void showSwimCalorie(String string) {
        return;
    }

    @Override
    public void showSwimPace(String string) {
        return;
    }

    @Override
    public void showSwimPool(String string) {
        return;
    }

    @Override
    public void showSwimStroke(String string) {
        return;
    }

    @Override
    public void showSwimNumber(String string) {
        return;
    }

    @Override
    public void showSwimSwolf(String string) {
        return;
    }

    @Override
    public void hideViewHeartRate() {
        return;
    }

    @Override
    public void showSwimStyle(String string) {
        return;
    }

    @Override
    public void hideViewAVGHR() {
        return;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 of the photograph array launches the camera through the presenter; every other index
     * opens the gallery picker.
     */
    private void showChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.please_select);
        builder.setItems(R.array.photograph,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    // The returned URI is kept so the TAKE_PICTURE result can pass it on to the
                    // crop; it is null when the presenter could not prepare a file.
                    takePictureUri = mPresenter.takePicture();
                } else {
                    // ACTION_PICK on the external images collection returns the chosen image's URI
                    // in the result intent's data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
            }
        });
        builder.show();

    }

}
