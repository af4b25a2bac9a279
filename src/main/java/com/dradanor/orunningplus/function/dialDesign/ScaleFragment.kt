/*
 * Builds the scale-style page of the dial design screen. initView sets the title and close action,
 * fills a three-column grid of six style entries whose clicks go to ScaleItemClickListener, then
 * recolours the title, close icon and backgrounds from theme values inherited from BaseFragment;
 * the other lifecycle hooks are empty or only call super.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment

import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.ScaleItemClickListener
import com.dradanor.orunningplus.utils.ThemeManager

import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.fragment_dial_design_scale.*

/**
 * 类描述：刻度样式
 */
class ScaleFragment : BaseFragment() {
    // Casts the host on every read, so it may only be read while the fragment is attached to a
    // DialDesignActivity; any other host or none makes the cast throw.
    val dialDesign get() = activity as DialDesignActivity
    companion object {
        @JvmField
        val defaultValue = 0

    }

    override fun initInjector() {

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dial_design_scale
    }

    override fun initView() {
        tv_dial_design_page_title.setText(R.string.watchface_dial)
        // The close icon does not remove the page itself; it only posts page event (0, 0) through
        // the default EventBus.
        img_dial_design_page_close.setOnClickListener { ImageUtils.postPageEvent(0, 0, EventBus.getDefault()) }
        // The colour list is hidden, so only the style grid is shown on this page.
        rv_dial_design_color.visibility = View.GONE
        // The entries with indices 0 to 5 share background and selection images and differ only in
        // preview image; only index 1 is built with true as its first argument.
        val data = mutableListOf(
            //设置默认dialStyle
            DialColorItem(false, 0, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_0),
            DialColorItem(true, 1, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_1),
            DialColorItem(false, 2, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_2),
            DialColorItem(false, 3, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_3),
            DialColorItem(false, 4, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_4),
            DialColorItem(false, 5, R.mipmap.dial_design_scale_item_bg, R.mipmap.dial_design_scale_item_select, R.mipmap.dial_design_scale_type1_5)
        )
        val scaleAdapter = DialScaleAdapter(R.layout.item_dial_design_scale, data)
        //设置RecyclerView的网格布局
        rv_dial_design_item.layoutManager = GridLayoutManager(activity, 3)
        // The listener gets the same list and adapter objects as the grid, so it works on exactly
        // what the adapter renders.
        scaleAdapter.setOnItemClickListener(ScaleItemClickListener(data, scaleAdapter, this))
        rv_dial_design_item.adapter = scaleAdapter

        //根据渐变背景设置界面 todo
        //渐变背景赋值
        if (getnavImageColor1() != "") {
            // Reached only when getnavImageColor1() is not empty; otherwise the layout's own
            // colours stay.
            val isLightMode = ThemeManager.getInstance().isLightMode()//获取主题模式
            // White replaces every colour string below that is null or empty; a non-empty but
            // malformed string makes Color.parseColor throw IllegalArgumentException.
            val white = ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            // With the "white" theme in light mode, title and close icon keep their layout colours.
            if (themeColor?.themeName == "white" && isLightMode) {
            } else {
                // 给字体添加颜色（根据渐变模式字体颜色和按钮背景）
                val tvTitleColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) white else Color.parseColor(
                    themeColor?.globalTextColor
                )
                tv_dial_design_page_title.setTextColor(tvTitleColor)
                val imgBackColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) white else Color.parseColor(
                    themeColor?.globalTextColor
                )
                img_dial_design_page_close.setColorFilter(imgBackColor)
            }
            // Exactly two colours give a left-to-right gradient; one or three or more colours use
            // only the first, and a null or empty list gives white because getOrNull(0) yields
            // null.
            if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
                //双颜色
                val titleColor = intArrayOf(
                    if (TextUtils.isEmpty(backGroundColorLists?.get(0))) white else Color.parseColor(
                        backGroundColorLists?.get(0)
                    ), if (TextUtils.isEmpty(backGroundColorLists?.get(1))) white else Color.parseColor(
                        backGroundColorLists?.get(1)
                    )
                )
                // 创建 GradientDrawable 对象，并指定渐变方向为从左到右
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, titleColor)
                fragment_dial_design_scale_bg.background = gradientDrawable
                // The one gradient drawable instance is set on both the page and the title bar.
                layout_dial_design_page_bg.background = gradientDrawable
            } else {
                //单颜色
                fragment_dial_design_scale_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) white else Color.parseColor(backGroundColorLists?.getOrNull(0)))
                layout_dial_design_page_bg.setBackgroundColor(if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) white else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
    }


    // Nothing is loaded lazily; the grid data is fixed and built in initView.
    override fun lazyLoadData() {

    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
