package com.dradanor.orunningplus.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dradanor.gojiactive.R;
import com.dradanor.orunningplus.bean.DataColorBean;
import com.dradanor.orunningplus.manager.DataColorRepository;
import com.dradanor.orunningplus.manager.DeviceManager;
import com.dradanor.orunningplus.utils.ColorUtils;
import com.dradanor.orunningplus.utils.ThemeManager;
import com.dradanor.orunningplus.view.CommonDialog;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages: inflates getLayoutId(), then calls initView() and initInjector() once
 * the view exists, lazyLoadData() the first time the page shows and viewResume() each time it
 * shows, the first time included. The theme's colours are read as text (empty while the theme
 * has none).
 * Written in Java so the pages read the theme both as getThemeColor() and as themeColor.
 */
public abstract class BaseFragment extends Fragment {
    private DataColorBean themeColor;
    private boolean dataLoaded = false;
    /** The activity this page is attached to; null while it is not attached. */
    protected FragmentActivity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyLoadData();

    protected abstract void initInjector();

    protected abstract void viewResume();

    /** Sets the page's click and change listeners, once its views are made (after initView()). */
    protected void initListeners() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ColorData();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initView();
        initInjector();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            lazyLoadData();
        }
        viewResume();
    }

    /** Loads the colours of the theme saved under "THEME" again. */
    public void ColorData() {
        themeColor = DataColorRepository.INSTANCE.getDataColor(ThemeManager.Companion.getInstance().getThemeType());
    }

    /** The chosen theme's colours, or null while no theme is stored (the layouts' colours stay). */
    public DataColorBean getThemeColor() {
        return themeColor;
    }

    public RealmList<String> getBackGroundColorLists() {
        if (themeColor == null || themeColor.getBackGroundColorLists() == null) return null;
        RealmList<String> colors = new RealmList<>();
        colors.addAll(themeColor.getBackGroundColorLists());
        return colors;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public String getglobalTextColor1() {
        return themeColor == null ? "" : text(themeColor.getGlobalTextColor());
    }

    /** The same as getglobalTextColor1(), for the pages that read it as globalTextColor1. */
    public String getGlobalTextColor1() {
        return getglobalTextColor1();
    }

    public String getnavImageColor1() {
        return themeColor == null ? "" : text(themeColor.getNavImageColor());
    }

    public String getgrayTextColor1() {
        return themeColor == null ? "" : text(themeColor.getGrayTextColor());
    }

    public String getHomeCellBackColor1() {
        return themeColor == null ? "" : text(themeColor.getHomeCellBackColor());
    }

    public String getnavTextColor1() {
        return themeColor == null ? "" : text(themeColor.getNavTextColor());
    }

    public String getNavBackColor1() {
        return themeColor == null ? "" : text(themeColor.getNavBackColor());
    }

    public String getLightWhiteBackColor1() {
        return themeColor == null ? "" : text(themeColor.getLightWhiteBackColor());
    }

    /** The theme's text colour; black without a theme. */
    public int getTextColor() {
        String color = getglobalTextColor1();
        return color.isEmpty() ? Color.BLACK : ColorUtils.INSTANCE.parseColor(color);
    }

    /** The theme's secondary text colour; grey without a theme. */
    public int getBGGrayColor() {
        String color = getgrayTextColor1();
        return color.isEmpty() ? Color.GRAY : ColorUtils.INSTANCE.parseColor(color);
    }

    /** The theme's icon colour (a wheel's picked value); dark text on the page without a theme. */
    public int getIconColor() {
        String color = getnavImageColor1();
        return color.isEmpty() ? requireContext().getColor(R.color.black_text_color) : ColorUtils.INSTANCE.parseColor(color);
    }

    public void initToolbar(String title) {
        View root = getView();
        TextView titleView = root == null ? null : root.findViewById(R.id.toolbar_title);
        if (titleView != null) titleView.setText(title);
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message with an icon and one OK button; [cancelable] lets a touch outside close it,
     * [single] hides the cancel button.
     */
    public void showAlert(String message, boolean cancelable, int imageResId, boolean single) {
        CommonDialog dialog = getDialog(requireContext(), "", message).setImageResId(imageResId).setSingle(single);
        dialog.setCancelable(cancelable);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onOkClick() {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        setDiologColor(dialog);
    }

    public CommonDialog getDialog(Context context, String title, String message) {
        return new CommonDialog(context).setTitle(title).setMessage(message);
    }

    public void setDiologColor(CommonDialog dialog) {
        String textColor = getglobalTextColor1();
        if (textColor.isEmpty()) return;
        int color = ColorUtils.INSTANCE.parseColor(textColor);
        dialog.setTitleColor(color);
        dialog.setPositiveTextColor(color);
        dialog.setNegtiveTextColor(color);
    }

    public void startTo(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }

    /** Opens the page; one that talks to the watch (needConnection) only while the watch is connected. */
    public void startTo(Context context, Class<?> cls, boolean needConnection) {
        if (needConnection) startToNeedConnection(cls);
        else context.startActivity(new Intent(context, cls));
    }

    /** Opens a page that talks to the watch, or says the watch is not connected. */
    public void startToNeedConnection(Class<?> cls) {
        if (DeviceManager.getInstance().isConnected()) {
            startTo(cls);
        } else {
            showToast(getString(R.string.no_connect));
        }
    }

    /** Shows the page over the current screen; back returns to this one. */
    public void loadTabFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Next page of the welcome wizard this page belongs to. */
    public void showWelecomNext() {
        ViewPager pager = requireActivity().findViewById(R.id.vp_welcome);
        if (pager != null) pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /** Previous page of the welcome wizard this page belongs to. */
    public void showWelecomPrevious2() {
        ViewPager pager = requireActivity().findViewById(R.id.vp_welcome);
        if (pager != null && pager.getCurrentItem() > 0) pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
