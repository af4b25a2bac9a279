/*
 * Shows and edits the user's profile (portrait, name, gender, birthday, weight, height and blood
 * pressure) as the View side of MyProfileContract, with MyProfilePresenter doing the data work.
 * onCreateView binds the widgets, makes sure a presenter exists and calls createStart; onResume
 * calls resumeStart. A tap on a row asks the presenter for a popup, and the presenter answers
 * through showPopupWindowGender or showPopupWindowWHB. OK hands the picker values back to a
 * presenter setter. currentPPWType and the picker fields are state shared between the WHB popup,
 * onValueChange and the position getters. Each popup dims the host MyProfileActivity through
 * backgroundAlpha, and its dismiss listener restores full opacity.
 */
package com.dradanor.osportplus.function.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.setportrait.PortraitSetActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class MyProfileFragment extends Fragment implements MyProfileContract.View, View.OnClickListener, NumberPickerView.OnValueChangeListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Unit selectors, public so other classes can compare against them: 0 means kilograms or
     * centimetres, and 1 means pounds or feet.
     */
    public  static final int WEIGTH_KG= 0;
    public  static final int WEIGTH_LB = 1;
    public  static final int HEIGHT_CM = 0;
    public  static final int HEIGHT_FT = 1;
    private final String TAG = "MyProfileFragment";
    /**
     * These codes are also the gender picker's minimum and maximum, so the picker value is the
     * gender code itself.
     */
    private final int GENDER_FEMALE = 0;//0 表示女
    private final int GENDER_MALE = 1;

    private String mParam1;
    private String mParam2;
    /**
     * Popup type codes passed to showPopupWindowWHB as type and kept in currentPPWType. They
     * decide which presenter setter OK calls and which picker changes are forwarded.
     */
    public static int WEIGHT_PPW = 1;
    public static int HEIGHT_PPW = 2;
    public static int BITTHDAY_PPW = 0;
    public static int BO_PPW = 3;
    /**
     * -1 means no WHB popup has been shown yet. With that value the picker position getters return
     * 0 and onValueChange forwards nothing for the WHB pickers.
     */
    private int currentPPWType = -1;

    /**
     * Cleared in onDetach; onBackCall checks it for null before forwarding.
     */
    private OnFragmentInteractionListener mListener;
    //UI控件===========================
    private View myProfileVeiw;
    private ImageView imgPortrait;
    private EditText edName;
    private ImageView imgGenderIcon;
    private ImageView imgPPWItmeicon;
    /**
     * Each showPopupWindowWHB call rebinds these to the newest popup's pickers, so later callbacks
     * always act on the last popup shown.
     */
    private NumberPickerView picker1;
    private NumberPickerView picker2;
    private NumberPickerView picker3;
    private RelativeLayout rlMyGender;
    private RelativeLayout rlMyBirthday;
    private RelativeLayout rlMyWeight;
    private RelativeLayout rlMyHeight;
    private RelativeLayout rlMyBP;
    private TextView tvMyGender;
    private TextView tvMyBirthday;
    private TextView tvMyWeight;
    private TextView tvMyBp;
    private TextView tvMyHeight;

    //Presenter===============================
    private MyProfileContract.Presenter mPresenter;

    /**
     * The framework recreates fragments through this no-argument constructor, so parameters travel
     * in the arguments Bundle instead.
     */
    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyProfileFragment.
     */
    public static MyProfileFragment newInstance(String param1, String param2) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive recreation, unlike fields set on the instance.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor rather
        // than newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myProfileVeiw= inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Views are bound before the presenter starts, because createStart may call the show
        // methods, which write into these views.
        initView(myProfileVeiw);
        if(mPresenter==null){
            new MyProfilePresenter(this);
        }
        mPresenter.createStart();
        return myProfileVeiw;
    }
    private void initView(View veiw) {
        imgPortrait = (ImageView) veiw.findViewById(R.id.img_my_portrait);
        edName = (EditText) veiw.findViewById(R.id.ed_my_name);
        edName.setFocusable(false);//一打开界面不弹出软件盘
        // With both focus flags off, a tap reaches onClick instead of focusing the field. onClick
        // turns them on for editing, and hideSoftInput turns them off again.
        edName.setFocusableInTouchMode(false);

        rlMyGender = (RelativeLayout) veiw.findViewById(R.id.rl_my_gender);
        rlMyBirthday= (RelativeLayout) veiw.findViewById(R.id.rl_my_birthday);
        rlMyWeight = (RelativeLayout) veiw.findViewById(R.id.rl_my_weight);
        rlMyHeight = (RelativeLayout) veiw.findViewById(R.id.rl_my_height);
        rlMyBP = (RelativeLayout) veiw.findViewById(R.id.rl_my_bloodpressure);

        tvMyGender = (TextView) veiw.findViewById(R.id.tv_my_gender);
        tvMyBirthday = (TextView) veiw.findViewById(R.id.tv_my_birthday);
        tvMyWeight = (TextView) veiw.findViewById(R.id.tv_my_weight);
        tvMyBp = (TextView) veiw.findViewById(R.id.tv_my_bloodpressure);
        tvMyHeight = (TextView) veiw.findViewById(R.id.tv_my_height);
        //控件监听
        edName.setOnClickListener(this);
        rlMyGender.setOnClickListener(this);
        rlMyBP.setOnClickListener(this);
        rlMyBirthday.setOnClickListener(this);
        rlMyWeight.setOnClickListener(this);
        rlMyHeight.setOnClickListener(this);
        imgPortrait.setOnClickListener(this);
        //隐藏血压项
        if(PreferencesHelper.getInstance().getDeviceType() != 6){
            rlMyBP.setVisibility(View.GONE);
        }
    }
    /**
     * Runs each time the fragment comes back to the foreground, including after
     * PortraitSetActivity, started from onClick, closes.
     */
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setPresenter(MyProfileContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void showPortrait(Bitmap bitmap) {
        imgPortrait.setImageBitmap(bitmap);
    }

    @Override
    public void showGenderTextView(String gender) {
        tvMyGender.setText(gender);
    }

    @Override
    public void showWeightTextView(String weight) {
        tvMyWeight.setText(weight);
    }

    @Override
    public String getGenderTextView() {
        return null;
    }

    @Override
    public String getBirthdayTextView() {
        return null;
    }

    @Override
    public String getHeightTextView() {
        return null;
    }

    @Override
    public String getWeightTextView() {
        return null;
    }

    @Override
    public void showBirthdayTextView(String birthday) {
        tvMyBirthday.setText(birthday);
    }

    @Override
    public void showHeightTextView(String height) {
        tvMyHeight.setText(height);
    }

    /**
     * Reads the live EditText, so it includes text typed after onClick enabled editing.
     */
    @Override
    public String getNameEditText() {
        return edName.getText().toString();
    }

    @Override
    public void showNameEditText(String name) {
        edName.setText(name);
    }

    @Override
    public void showPopupWindowGender(int index) {
        // The cast requires the host to be MyProfileActivity. The background is dimmed to 0.3
        // alpha until the dismiss listener sets it back to 1.
        final MyProfileActivity mainActivity= (MyProfileActivity) getActivity();
        mainActivity.backgroundAlpha(0.3f);
        View contentView = UIUtils.inflate(R.layout.popupwindow_my_gender);
        final NumberPickerView pickerGender=(NumberPickerView) contentView.findViewById(R.id.picker_my_gender);
        imgGenderIcon = (ImageView) contentView.findViewById(R.id.img_my_ppw_gender);
        Button btGenderCancel = (Button) contentView.findViewById(R.id.bt_my_ppw_gender_cancel);
        Button btGenderOk = (Button) contentView.findViewById(R.id.bt_my_ppw_gender_ok);
        //设置OK和Cancel位置
        RelativeLayout back=(RelativeLayout) contentView.findViewById(R.id.rl_button);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) back.getLayoutParams();
        // Lifts the OK/Cancel row by the status bar height plus 10 dp converted to pixels, keeping
        // the buttons clear of the bottom screen edge.
        lp.setMargins(0,0,0, UIUtils.getStatusBarHeight(UIUtils.getContext()) +UIUtils.dip2px(10));
        back.setLayoutParams(lp);
        pickerGender.setOnValueChangedListener(this);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Full width and content height, anchored to the bottom of the fragment's root view.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup that is also outside-touchable closes on a tap outside it, which still
        // runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击PopupWindow外是否消失
        popupWindow.showAtLocation(myProfileVeiw,Gravity.BOTTOM,0,0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //POPUP消失时恢复原始屏幕
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹出后，屏幕亮度还原
                final MyProfileActivity mainActivity= (MyProfileActivity) getActivity();
                // Runs however the popup closes: OK, Cancel or a tap outside.
                mainActivity.backgroundAlpha(1f);
            }
        });
        // A range of 0..1 makes the picker position equal the gender code used by setUserGender.
        pickerGender.setMinValue(GENDER_FEMALE);
        pickerGender.setMaxValue(GENDER_MALE);
        // An index other than 0 or 1 leaves the icon unset and the picker at its default position.
        if(index==GENDER_FEMALE){
            imgGenderIcon.setImageResource(R.mipmap.my_gender_female);
            pickerGender.setValue(index);
        }else if(index==GENDER_MALE){
            imgGenderIcon.setImageResource(R.mipmap.my_gender_male);
            pickerGender.setValue(index);
        }
        // Only themes 5 and 7 recolour the buttons; every other theme keeps the layout's colours.
        if(OsportApplication.osportTheme== 5){
            btGenderOk.setTextColor(UIUtils.getColor(R.color.lidl_gray_date_bg_color));
            btGenderCancel.setTextColor(UIUtils.getColor(R.color.lidl_colorPrimary));
        }else if(OsportApplication.osportTheme== 7){
            btGenderOk.setTextColor(UIUtils.getColor(R.color.fitness_gray_date_bg_color));
            btGenderCancel.setTextColor(UIUtils.getColor(R.color.fitness_colorPrimary));
        }
        btGenderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the picker resting on 1 sends setUserGender(1), the GENDER_MALE code.
                int gender=pickerGender.getValue();
                mPresenter.setUserGender(gender);
                popupWindow.dismiss();
            }
        });
        btGenderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


    @Override
    public void showPopupWindowWHB(String[] item1,String[] item2,String[] item3,int pisition1,int position2,int postion3,Bitmap img,int type) {
        final MyProfileActivity mainActivity= (MyProfileActivity) getActivity();
        mainActivity.backgroundAlpha(0.3f);
        View contentView = UIUtils.inflate(R.layout.popupwindow_my_whb);
        picker1= (NumberPickerView) contentView.findViewById(R.id.picker_my_ppw_item1);
        picker2= (NumberPickerView) contentView.findViewById(R.id.picker_my_ppw_item2);
        picker3= (NumberPickerView) contentView.findViewById(R.id.picker_my_ppw_item3);
        imgPPWItmeicon= (ImageView) contentView.findViewById(R.id.img_my_ppw_item_ico);
        Button btCancel= (Button) contentView.findViewById(R.id.bt_my_ppw_item_cancel);
        Button btOk= (Button) contentView.findViewById(R.id.bt_my_ppw_item_ok);

        picker1.setOnValueChangedListener(this);
        picker2.setOnValueChangedListener(this);
        picker3.setOnValueChangedListener(this);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The popup setup below repeats showPopupWindowGender, so layout or theme changes usually
        // belong in both methods.
        final PopupWindow popupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);//设置点击PopupWindow外是否消失

        popupwindow.showAtLocation(myProfileVeiw,Gravity.BOTTOM,0,0);
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置OK和Cancel位置
        RelativeLayout back=(RelativeLayout) contentView.findViewById(R.id.rl_button);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) back.getLayoutParams();
        lp.setMargins(0,0,0, UIUtils.getStatusBarHeight(UIUtils.getContext()) +UIUtils.dip2px(10));
        back.setLayoutParams(lp);
        //关闭事件popupwindow消失时，屏幕亮度恢复正常
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 弹出后，屏幕亮度还原
                final MyProfileActivity mainActivity= (MyProfileActivity) getActivity();
                mainActivity.backgroundAlpha(1f);
            }
        });

        if(OsportApplication.osportTheme== 5){
            btOk.setTextColor(UIUtils.getColor(R.color.lidl_gray_date_bg_color));
            btCancel.setTextColor(UIUtils.getColor(R.color.lidl_colorPrimary));
        }
        if(OsportApplication.osportTheme== 7){
            btOk.setTextColor(UIUtils.getColor(R.color.fitness_gray_date_bg_color));
            btCancel.setTextColor(UIUtils.getColor(R.color.fitness_colorPrimary));
        }
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three columns are read, but the blood pressure branch passes only the first
                // two.
                int n1=picker1.getValue();
                int n2=picker2.getValue();
                int n3=picker3.getValue();
                // A type matching none of the four codes saves nothing and only dismisses the
                // popup.
                if(type==WEIGHT_PPW){
                    //取出选中的体重，设置到用户配置里
                    mPresenter.setUserWeight(n1,n2,n3);
                }else  if(type==HEIGHT_PPW){
                    //取出选中的身高，设置到用户配置里
                    mPresenter.setUserHeight(n1,n2,n3);
                }else  if(type==BITTHDAY_PPW){
                    //设置生日
                    mPresenter.setUserBirthday(n1,n2,n3);
                }else if(type==BO_PPW){
                    mPresenter.setBloodPressure(n1,n2);
                }

                popupwindow.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        // Stored before the pickers are filled, so onValueChange and the position getters see this
        // popup's type.
        this.currentPPWType=type;
        setPPWPickerItmeValue(item1,item2,item3,pisition1,position2,postion3,img);
    }

    /**
     * The presenter calls these back after onValueChange forwards a change. Items are refreshed
     * before setValue, so the position is applied against the new list.
     */
    @Override
    public void showPPWPicker1Value(String[] items, int pos1) {
        picker1.refreshByNewDisplayedValues(items);
        picker1.setValue(pos1);
    }
    @Override
    public void showPPWPicker2Value(String[] items, int pos2) {
        picker2.refreshByNewDisplayedValues(items);
        picker2.setValue(pos2);
    }

    /**
     * Gives picker 2's position only for the birthday popup; every other type gets 0.
     */
    @Override
    public int getPPWPicker2Position() {
        if(currentPPWType==BITTHDAY_PPW){
            return picker2.getValue();
        }
        return 0;
    }

    @Override
    public int getPPWPicker3Position() {
        if(currentPPWType==BITTHDAY_PPW){
            return picker3.getValue();
        }
        return 0;
    }

    /**
     * All three lists are replaced before any position is set, so each setValue indexes into its
     * column's new items.
     */
    private void setPPWPickerItmeValue(String[] items1, String[] items2, String[] items3, int pos1, int pos2, int pos3, Bitmap bitmap) {
        picker1.refreshByNewDisplayedValues(items1);
        picker2.refreshByNewDisplayedValues(items2);
        picker3.refreshByNewDisplayedValues(items3);
        picker1.setValue(pos1);
        picker2.setValue(pos2);
        picker3.setValue(pos3);
        imgPPWItmeicon.setImageBitmap(bitmap);
    }
    /**
     * Reverses onClick's focus enabling, so the next tap on the name field goes through onClick
     * again.
     */
    @Override
    public void hideSoftInput() {
        DevilUtil.hideSoftInput(edName);
        edName.setFocusable(false);
        edName.setFocusableInTouchMode(false);
    }

    @Override
    public void showBllodPressure(String s, String d) {
        // Two lines, systolic over diastolic, each followed by the unit string. Example: s "120"
        // and d "80" give "120 <unit>\n80 <unit>".
        tvMyBp.setText(s+" "+UIUtils.getString(R.string.str_main_mmhg)+"\n"+d+" "+UIUtils.getString(R.string.str_main_mmhg));
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable row, chosen by view id. Ids not listed do nothing.
        switch (v.getId()) {
            case R.id.img_my_portrait://我的头像
                startActivity(new Intent(getActivity(),PortraitSetActivity.class));
                break;
            case R.id.ed_my_name://我的姓名
                // Focus is enabled before requestFocus, because a view that cannot take focus
                // ignores the request.
                edName.setFocusable(true);
                edName.setFocusableInTouchMode(true);
                edName.requestFocus();
                InputMethodManager imm = (InputMethodManager) edName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //打开虚拟键盘
                imm.showSoftInput(edName,0);
                break;
            case R.id.rl_my_gender://我的性别
                // The presenter builds the popup data and calls back showPopupWindowGender or
                // showPopupWindowWHB.
                mPresenter.setPopupWindowGenderInfo();
                break;
            case R.id.rl_my_birthday://我的生日
                mPresenter.setPopupWindowBirthdayInfo();
                break;
            case R.id.rl_my_weight:
                mPresenter.setPopupWindowWeightInfo();
                break;
            case R.id.rl_my_height://我的身高
                mPresenter.setPopupWindowHeightInfo();
                break;
            case R.id.rl_my_bloodpressure:
                mPresenter.setPopupBloodPressureInfo();
                break;
        }

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Serves both popups. Changes to picker 1 are never forwarded, only changes to pickers 2
        // and 3.
        switch (picker.getId()){
            case R.id.picker_my_gender:
                if(newVal==GENDER_FEMALE){
                    imgGenderIcon.setImageResource(R.mipmap.my_gender_female);
                }else if(newVal==GENDER_MALE) {
                    imgGenderIcon.setImageResource(R.mipmap.my_gender_male);
                }
                break;
            case R.id.picker_my_ppw_item2:
                // Example: in the birthday popup, moving column 2 to position 5 calls
                // setPPWPicker1Value(0, 5) so the presenter can rebuild column 1.
                if (currentPPWType == BITTHDAY_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                }
                break;
            case R.id.picker_my_ppw_item3:
                // For weight and height, a change in column 3 rebuilds columns 1 and 2. For
                // birthday it rebuilds only column 1.
                if (currentPPWType == WEIGHT_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                    mPresenter.setPPWPicker2Value(currentPPWType, newVal);
                } else if (currentPPWType == HEIGHT_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                    mPresenter.setPPWPicker2Value(currentPPWType, newVal);
                } else if (currentPPWType == BITTHDAY_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                }
                break;
        }
    }

    /**
     * Forwards to the host listener only while one is attached.
     */
    public void onBackCall(Uri uri){
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * Package-private callback through which onBackCall hands a Uri to whoever holds mListener.
     */
    interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
