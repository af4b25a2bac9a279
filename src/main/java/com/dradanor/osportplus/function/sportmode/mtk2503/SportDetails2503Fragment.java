/*
 * Shows the details of one workout record and lets the user replace its picture with a photo. The
 * presenter must be injected through setPresenter before onCreateView runs, because onCreateView
 * calls createStart at once. The presenter then fills the text views through the show methods and
 * hides rows through the hide methods. Tapping the portrait starts a chain: a camera capture
 * (request 0) or a gallery pick (1), then a crop (2), then the saved path goes back to the
 * presenter. The fields takePictureUri and portraitPathStr carry state from each launch to its
 * result callback.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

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

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;

/**
 * detail fragment
 */
public class SportDetails2503Fragment extends Fragment implements SportDetailsContract.View, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound in initView. These stay null until onCreateView has run, so any show call made before
     * that point would throw.
     */
    private TextView tvCadence, tvHR, tvStep, tvPace, tvPaceSuffix, tvCalorie, tvTime, tvDistance;
    private ImageView imgPortrait;
    private String mParam1;
    private String mParam2;
    private SportDetailsContract.Presenter mPresenter;
    /**
     * Row containers that the hide methods switch off. They are only looked up in initView and are
     * never shown again from this class.
     */
    private View detailsView, viewDivider, llCadence, llStepHr, llStep, llHr;
    /**
     * Set from presenter.takePicture each time the camera item is chosen. A null value tells the
     * TAKE_PICTURE branch not to start a crop.
     */
    private Uri takePictureUri = null;
    /**
     * Destination path returned by startPhotoZoom when the crop starts. It is read back when the
     * crop result arrives.
     */
    private String portraitPathStr;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SportDetails2503Fragment.
     */
    public static SportDetails2503Fragment newInstance(String param1, String param2) {
        SportDetails2503Fragment fragment = new SportDetails2503Fragment();
        // The values are kept in the arguments bundle so the system can restore them when it
        // recreates the fragment.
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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        detailsView = inflater.inflate(R.layout.fragment_sport_details, container, false);
        // Must run before createStart, because the presenter immediately calls show methods that
        // write into these views.
        initView(detailsView);
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View view) {
        imgPortrait = (ImageView) view.findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView) view.findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView) view.findViewById(R.id.tv_sport_details_time);
        tvCalorie = (TextView) view.findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView) view.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView) view.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView) view.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView) view.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView) view.findViewById(R.id.tv_sport_details_cadence);
        // The portrait is the only view that receives clicks. onClick routes it to the photo
        // source dialog.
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
        // Requests 0 and 2 are launched by the presenter with literal codes, so they must stay
        // equal to TAKE_PICTURE and CUT_PHOTO_REQUEST_CODE.
        switch (requestCode) {
            case TAKE_PICTURE:
                // The camera result carries no data intent, so the saved output Uri is used. It
                // stays null when storage was not mounted or the camera intent failed. A cancelled
                // capture (resultCode other than -1) skips the crop step.
                if (resultCode == -1 && takePictureUri != null) {
                    // Flag 0 makes the presenter crop the file it created for the capture, not the
                    // Uri passed in.
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, 0);
                }
                break;
            // For a gallery pick the result code is not checked. A cancelled pick reaches here
            // with null data or a null Uri and is skipped by the checks.
            case RESULT_LOAD_IMAGE:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Flag 1 makes the presenter crop the picked content Uri directly.
                        portraitPathStr = mPresenter.startPhotoZoom(data.getData(), 1);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // The crop writes to the path chosen when it started, so portraitPathStr is used
                // here and not the returned intent. If startPhotoZoom returned null, the presenter
                // ignores that path.
                if (resultCode == -1) {
                    if (data != null) {
                        mPresenter.setCustomPortraitView(portraitPathStr);
                    }
                }
                break;
            default:
                break;
        }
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
    public void setActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showTvDistance(String distanceStr) {
        tvDistance.setText(distanceStr);
    }

    @Override
    public void showTvTime(String timeStr) {
        tvTime.setText(timeStr);
    }

    @Override
    public void showTvCaliroe(String caliroeStr) {
        tvCalorie.setText(caliroeStr);
    }

    @Override
    public void showTvPace(String paceStr) {
        tvPace.setText(paceStr);
    }

    @Override
    public void showTvPaceSuffix(String paceSuffix) {
        tvPaceSuffix.setText(paceSuffix);
    }

    @Override
    public void showTvStep(String stepStr) {
        tvStep.setText(stepStr);
    }

    @Override
    public void showTvHeartrate(String heartrateStr) {
        tvHR.setText(heartrateStr);
    }

    @Override
    public void showTvCandence(String candenceStr) {
        tvCadence.setText(candenceStr);
    }


    @Override
    public void hideViewHeartRate() {
    }

    @Override
    public void hideViewStepAndCadence() {
        // INVISIBLE rather than GONE keeps the rows' space, so the remaining rows do not shift.
        // The presenter uses this for sport types 11 and 18.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewAVGHR() {
    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // For type 11 the presenter calls this after hideViewStepAndCadence, which also hides the
        // combined step and heart rate row.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void isSwimModeOrRide() {
    }

    //sport_details_portrait  click event
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_sport_details_portrait) {
            showChooseDialog();
        }
    }

    private void showChooseDialog() {
        //chose photo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.please_select);
        //Camera and album return uri
        builder.setItems(R.array.photograph, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent;
                if (i == 0) {
                    // The camera intent is built and launched by the presenter. Its result comes
                    // back here under request code 0.
                    takePictureUri = mPresenter.takePicture();
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery picker is launched from here directly, and its result comes back
                    // under RESULT_LOAD_IMAGE.
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }

            }
        });
        builder.show();
    }

    /**
     * These codes match the literals 0 and 2 that the presenter passes to setActivityForResult.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int RESULT_LOAD_IMAGE = 0x1;      // Gallery
    public static final int CUT_PHOTO_REQUEST_CODE = 0x2;  // Crop Picture


    /**
     * The swimming callbacks are empty because this layout has no swim views.
     */
    @Override
    public void showSwimStroke(String strokeStr) {
    }

    @Override
    public void showSwimPace(String paceStr) {
    }

    @Override
    public void showTvSwimmingLength(String str) {
    }

    @Override
    public void showSwimNumber(String str) {
    }

    @Override
    public void showSwimStyle(String str) {
    }

    @Override
    public void showSwimSwolf(String str) {
    }

    @Override
    public void showSwimPool(String str) {
    }

    @Override
    public void showSwimCalorie(String str) {
    }

    @Override
    public void showSwimTime(String str) {
    }

    @Override
    public void showSwimDistance(String str) {
    }

    @Override
    public void showTvSwimmingArm(String str) {
    }

    @Override
    public void showTvSwimmingTrainNumber(String str) {
    }

    @Override
    public void isShowSwimming(boolean b) {
    }
}
