/*
 * Renders a round watch-face designer preview: a background image, up to four data-element slots,
 * and either analog hands with a scale ring or digit images for hour and minute split by a colon.
 * Child views are bound by fixed index in onMeasure, then onLayout places them according to the
 * isPointer and itemCount fields, which setLayout stores before showItem toggles visibility and
 * requests a new layout. setDialElementList fills the slots with sample icons and values and keeps
 * element states that getDialElementStateList later fills with positions scaled to an output size.
 * getDialBackground and getDialPreview change visibility or background for a moment, snapshot the
 * view into a bitmap, restore it, and scale the snapshot to the requested size. These capture and
 * position methods depend on the view having been measured and laid out, because the cached
 * lateinit child references are only set while measuring.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.view.drag.utils.ScreenUtil

import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.function.dialDesign.DialElementItem
import com.dradanor.orunningplus.utils.AppLogger

import kotlin.math.min

/**
 * Child order in the inflated content is a precondition: index 0 is the background ImageView, 1 to
 * 4 are the element containers, 5 to 9 are ImageViews for the scale, hour digits, minute digits
 * and the two hands, and 10 is the colon TextView. The casts in initView throw ClassCastException
 * if that order changes.
 */
class CircleDialCustomView : ViewGroup {

    /**
     * Gap in pixels between the dial edge and each element container in pointer mode. For example,
     * in a 400 px tall view a 60 px tall bottom element spans 290 to 350.
     */
    private val pointerLayoutPadding = 50
    /**
     * The same edge gap for number mode; some slots in numLayout add or subtract further fixed
     * offsets to it.
     */
    private val numLayoutPadding = 30
    /**
     * Cached child references are all lateinit, so they stay unset until initView runs in the
     * first onMeasure. Any method that reads them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hourView: ImageView
    private lateinit var minuteView: ImageView
    private lateinit var colonView: TextView
    private lateinit var bgView: ImageView
    private lateinit var pointerHourView: ImageView
    private lateinit var pointerSecondView: ImageView
    private lateinit var pointerScaleView: ImageView
    /**
     * Element containers at child indices 1 to 4. numLayout and pointerLayout position them, and
     * which slot each one takes depends on itemCount.
     */
    private lateinit var childView1: View
    private lateinit var childView2: View
    private lateinit var childView3: View
    private lateinit var childView4: View
    /**
     * Icon and value views inside each element's content layout, read by the capture and position
     * methods; setDialElementColor reassigns the value views.
     */
    private lateinit var img_element_1: ImageView
    private lateinit var tv_element_1: TextView
    private lateinit var img_element_2: ImageView
    private lateinit var tv_element_2: TextView
    private lateinit var img_element_3: ImageView
    private lateinit var tv_element_3: TextView
    private lateinit var img_element_4: ImageView
    private lateinit var tv_element_4: TextView
    /**
     * Per-element background images that the preview and background captures toggle in number
     * mode.
     */
    private lateinit var element_bg_1: ImageView
    private lateinit var element_bg_2: ImageView
    private lateinit var element_bg_3: ImageView
    private lateinit var element_bg_4: ImageView
    /**
     * Custom background passed to setDialBg. While it stays null, the capture methods swap between
     * the white and gray default background resources instead.
     */
    private var bgBitmap: Bitmap?=null
    /**
     * Last color given to setNumDialNumColor, stored even when it is 0 and no tint is applied.
     */
    var numberTintColor=0
    /**
     * Number of element slots in use, from 0 to 4. It selects the branch in numLayout and caps how
     * many entries of dialElementList are shown or positioned; only setLayout or a direct
     * assignment changes it.
     */
    var itemCount = 0
    /**
     * Makes onLayout choose pointerLayout over numLayout, and decides which time views showItem
     * makes visible.
     */
    var isPointer = true
    /**
     * States built by setDialElementList. getDialElementStateList later writes coordinates into
     * these same objects and returns them.
     */
    private val dialElementList = ArrayList<DialCustomView.DialElementState>()


    /**
     * The constructors read no attributes; all setup happens through the public setters and the
     * measure pass.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Measures each child with this view's own specs, so no margins or padding are subtracted,
     * then refreshes the cached child references. initView therefore runs on every measure pass,
     * not only once.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        for (i in 0 until childCount) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }
        // Has to run before onLayout, which dereferences bgView and the other lateinit fields.
        initView()
    }

    /**
     * Centers the background on this view, then hands the rest to the mode-specific layout. The l,
     * t, r and b arguments are not used, because every position is computed from width and height.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Halving the measured size keeps the background centered; a 400 px view and a 380 px
        // background give 10 to 390 on both axes. With an odd measured size, integer division
        // loses a pixel.
        bgView.layout(width / 2 - bgView.measuredWidth / 2,
            height / 2 - bgView.measuredHeight / 2,
            width / 2 + bgView.measuredWidth / 2,
            height / 2 + bgView.measuredHeight / 2)
        if (isPointer){
            pointerLayout()
        }else{
            numLayout()
        }


    }

    /**
     * These three wrappers only forward to layout on the cached time views; numLayout calls them
     * while reading sizes from children fetched again at the same indices.
     */
    private fun setHourPosition(l:Int,t:Int,r:Int,b:Int){
        hourView.layout(l,t,r,b)
    }
    private fun setMinutePosition(l:Int,t:Int,r:Int,b:Int){
        minuteView.layout(l,t,r,b)
    }
    private fun setColonPosition(l:Int,t:Int,r:Int,b:Int){
        colonView.layout(l,t,r,b)
    }

    /**
     * Binds the structural views by child position and the element internals by resource id. All
     * element content layouts share the same inner icon and value ids, so each lookup runs inside
     * its own container to reach the right instance.
     */
    private fun initView() {
        bgView = getChildAt(0) as ImageView
        childView1 = getChildAt(1)
        childView2 = getChildAt(2)
        childView3 = getChildAt(3)
        childView4 = getChildAt(4)
        pointerScaleView = getChildAt(5) as ImageView
        hourView = getChildAt(6) as ImageView
        minuteView = getChildAt(7) as ImageView
        pointerHourView = getChildAt(8) as ImageView
        pointerSecondView = getChildAt(9) as ImageView
        colonView = getChildAt(10) as TextView

        img_element_1 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_1).findViewById(
            R.id.img_dial_design_layout_element_icon)
        tv_element_1 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_1).findViewById(
            R.id.tv_dial_design_layout_element_value)
        img_element_2 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_2).findViewById(
            R.id.img_dial_design_layout_element_icon)
        tv_element_2 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_2).findViewById(
            R.id.tv_dial_design_layout_element_value)
        img_element_3 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_3).findViewById(
            R.id.img_dial_design_layout_element_icon)
        tv_element_3 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_3).findViewById(
            R.id.tv_dial_design_layout_element_value)
        img_element_4 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_4).findViewById(
            R.id.img_dial_design_layout_element_icon)
        tv_element_4 = findViewById<LinearLayout>(R.id.view_dial_layout_element_content_4).findViewById(
            R.id.tv_dial_design_layout_element_value)

        // Each round_dial_element_bg id is looked up inside its own numbered element container.
        element_bg_1 = findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).findViewById(
            R.id.round_dial_element_bg_1)
        element_bg_2 = findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).findViewById(
            R.id.round_dial_element_bg_2)
        element_bg_3 = findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).findViewById(
            R.id.round_dial_element_bg_3)
        element_bg_4 = findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).findViewById(
            R.id.round_dial_element_bg_4)

    }


    /**
     * Places the digit-style time and the visible element containers for the current itemCount. A
     * value outside 0 to 4 leaves these children where the previous layout put them.
     */
    private fun numLayout(){
        // The same children as hourView, minuteView and colonView, fetched again by index; s is
        // used only for its measured size.
        val h=getChildAt(6) as ImageView
        val m=getChildAt(7) as ImageView
        val s=getChildAt(10)
        when (itemCount){
            // One element: the hour digits end 20 px left of center and the minute digits start 20
            // px right of it, so the centered colon sits in a 40 px gap. The single element sits
            // at the bottom center.
            1->{
                setHourPosition(width/2-h.measuredWidth-20,
                    height/2-h.measuredHeight/2,
                    width/2-20,
                    height/2+h.measuredHeight/2)
                setMinutePosition(width/2+20,
                    height/2-m.measuredHeight/2,
                    width/2+20+m.measuredWidth,
                    height/2+m.measuredHeight/2)
                setColonPosition(width/2-s.measuredWidth/2,
                    height/2-s.measuredHeight/2,
                    width/2+s.measuredWidth/2,
                    height/2+s.measuredHeight/2)
                childView1.layout(width/2-childView1.measuredWidth/2,
                    height-childView1.measuredHeight-numLayoutPadding,
                    width/2+childView1.measuredWidth/2,
                    height-numLayoutPadding)
            }

            // Two elements: the same time row as with one element, plus the second container at
            // the top center.
            2->{
                setHourPosition(width/2-h.measuredWidth-20,
                    height/2-h.measuredHeight/2,
                    width/2-20,
                    height/2+h.measuredHeight/2)
                setMinutePosition(width/2+20,
                    height/2-m.measuredHeight/2,
                    width/2+20+m.measuredWidth,
                    height/2+m.measuredHeight/2)
                setColonPosition(width/2-s.measuredWidth/2,
                    height/2-s.measuredHeight/2,
                    width/2+s.measuredWidth/2,
                    height/2+s.measuredHeight/2)
                childView1.layout(width/2-childView1.measuredWidth/2,
                    height-childView1.measuredHeight-numLayoutPadding,
                    width/2+childView1.measuredWidth/2,
                    height-numLayoutPadding)
                childView2.layout(width/2-childView2.measuredWidth/2,
                    (numLayoutPadding),
                    width/2+childView2.measuredWidth/2,
                    (childView2.measuredHeight+numLayoutPadding))
            }
            // Three elements: the hour digits sit above the center line and the minute digits
            // below it, each with its right edge 30 px left of center and 20 px between them. This
            // branch places no colon.
            3->{
                setHourPosition(width/2-h.measuredWidth-30,
                    height/2-h.measuredHeight-10,
                    width/2-30,
                    height/2-10)
                setMinutePosition(width/2-m.measuredWidth-30,
                    height/2+10,
                    width/2-30,
                    height/2+m.measuredHeight+10)

                // The first container is one child width wide, with its left edge (child width / 2
                // - 70) px right of center. For example, width 400 and a 100 px child give 180 to
                // 280, starting 40 px from the top.
                childView1.layout(width/2+childView1.measuredWidth/2-70,
                    numLayoutPadding+10,
                    width/2+childView1.measuredWidth*3/2-70,
                    childView1.measuredHeight+numLayoutPadding+10)

                // The second container hugs the right edge at mid height.
                childView2.layout(width -numLayoutPadding -childView2.measuredWidth,
                    height/2-childView2.measuredHeight/2,
                    width-numLayoutPadding,
                    height/2+childView2.measuredHeight/2)

                // The third container mirrors the first at the bottom, also 40 px from the edge.
                childView3.layout(width/2+childView3.measuredWidth/2-70,
                    height-childView3.measuredHeight-(numLayoutPadding+10),
                    width/2+childView3.measuredWidth*3/2-70,
                    height-(numLayoutPadding+10))
            }
            // Four elements: the containers take the bottom center, the top center and two slots
            // on the right.
            4->{
                // the time sits on the left; the minute digits keep the hour digits' height
                setHourPosition(55,
                    height/2-h.measuredHeight/2,
                    h.measuredWidth+55,
                    height/2+h.measuredHeight/2)
                setMinutePosition(h.measuredWidth+55+40,
                    height/2-h.measuredHeight/2,
                    h.measuredWidth+55+40+m.measuredWidth,
                    height/2+h.measuredHeight/2)
                // The colon is centered 20 px past the hour digits' right edge, in the middle of
                // the 40 px gap before the minutes. For example, a 100 px wide hour image spans 55
                // to 155, the minutes start at 195, and the colon centers on 175.
                setColonPosition(h.measuredWidth+55+20-s.measuredWidth/2,
                    height/2-s.measuredHeight/2,
                    h.measuredWidth+55+20+s.measuredWidth/2,
                    height/2+s.measuredHeight/2)
                childView1.layout(width/2-childView1.measuredWidth/2,
                    height-childView1.measuredHeight-numLayoutPadding,
                    width/2+childView1.measuredWidth/2,
                    height-numLayoutPadding)

                childView2.layout(width/2-childView2.measuredWidth/2,
                    (numLayoutPadding),
                    width/2+childView2.measuredWidth/2,
                    (childView2.measuredHeight+numLayoutPadding))

                // The third and fourth containers are pulled one child height in from the top and
                // bottom edges, then shifted 45 px back toward those edges, both 50 px from the
                // right. For example, with width and height 400 and a 60 px tall child, the third
                // spans 45 to 105 vertically and the fourth 295 to 355.
                childView3.layout(width -childView3.measuredWidth -numLayoutPadding-20,
                    numLayoutPadding+childView3.measuredHeight-45,
                    width-numLayoutPadding-20,
                    numLayoutPadding+childView3.measuredHeight*2-45)

                childView4.layout(width -childView4.measuredWidth -numLayoutPadding -20,
                    height-numLayoutPadding-childView4.measuredHeight*2+45,
                    width-numLayoutPadding-20,
                    height-numLayoutPadding-childView4.measuredHeight+45)

            }
            // No elements: the time row moves to the lower part of the dial, with the digits
            // ending 75 px above the bottom and the colon 60 px above it.
            0->{
                setHourPosition(width/2-h.measuredWidth-20,
                    height-75-h.measuredHeight,
                    width/2-20,
                    height-75)
                setMinutePosition(width/2+20,
                    height-75-m.measuredHeight,
                    width/2+20+m.measuredWidth,
                    height-75)
                setColonPosition(width/2-s.measuredWidth/2,
                    height-60-s.measuredHeight,
                    width/2+s.measuredWidth/2,
                    height-60)
            }
        }
    }



    /**
     * Places children 1 to 5 in fixed slots: 1 at the bottom center, 2 at the top center, 3 at the
     * left middle, 4 at the right middle, and 5 in a full-height strip at the left. The hands and
     * the scale are then centered.
     */
    private fun pointerLayout(){
        for (i in 1..5){
            val child = getChildAt(i)
            var l = 0
            var t = 0
            var r = 0
            var b = 0
            // with three elements the second one takes the right-hand slot
            val ri=if (itemCount==3&&i==2){
                4
            }else{
                i
            }
            // ri is always in 1 to 5, so each child gets one of the branches below.
            when (ri) {
                1 -> {
                    // For a 400 px square view and a 100 by 60 child, slot 1 gives 150, 290, 250,
                    // 350 and slot 3 gives 50, 170, 150, 230.
                    l = width / 2 - child.measuredWidth / 2
                    t = height - child.measuredHeight - pointerLayoutPadding
                    r = width / 2 + child.measuredWidth / 2
                    b = height - pointerLayoutPadding
                }

                2 -> {
                    l = width / 2 - child.measuredWidth / 2
                    t = pointerLayoutPadding
                    r = width / 2 + child.measuredWidth / 2
                    b = child.measuredHeight + pointerLayoutPadding
                }
                3 ->{
                    l = pointerLayoutPadding
                    t= height/2 - child.measuredHeight/2
                    r = child.measuredWidth+pointerLayoutPadding
                    b = height/2 + child.measuredHeight/2

                }

                4->{
                    l = width - child.measuredWidth-pointerLayoutPadding
                    t= height/2 - child.measuredHeight/2
                    r =width- pointerLayoutPadding
                    b = height/2 + child.measuredHeight/2
                }

                // Child 5 is pointerScaleView, so the centered layout further down replaces this
                // placement.
                5 -> {
                    l = 0
                    t = 0
                    r = child.measuredWidth
                    b = height
                }
            }




            child.layout(l, t, r, b)
        }

        // The hands and the scale are centered on the view, so they share the dial's center with
        // the background.
        pointerHourView.layout(width / 2 - pointerHourView.measuredWidth / 2,
            height / 2 - pointerHourView.measuredHeight / 2,
            width / 2 + pointerHourView.measuredWidth / 2,
            height / 2 + pointerHourView.measuredHeight / 2)

        pointerSecondView.layout(width / 2 - pointerSecondView.measuredWidth / 2,
            height / 2 - pointerSecondView.measuredHeight / 2,
            width / 2 + pointerSecondView.measuredWidth / 2,
            height / 2 + pointerSecondView.measuredHeight / 2)


        pointerScaleView.layout(width / 2 - pointerScaleView.measuredWidth / 2,
            height / 2 - pointerScaleView.measuredHeight / 2,
            width / 2 + pointerScaleView.measuredWidth / 2,
            height / 2 + pointerScaleView.measuredHeight / 2)


    }


    /**
     * Stores the mode before calling showItem, because showItem reads the isPointer field rather
     * than a parameter. The requestLayout at the end of showItem then lays the view out with the
     * new itemCount.
     */
    fun setLayout(isPointer: Boolean,itemCount:Int){
        this.isPointer = isPointer
        this.itemCount = itemCount
        showItem(itemCount)


    }

    /**
     * Decodes the hour and minute digit resources and scales each to exactly 100 by 76 px,
     * ignoring aspect ratio. A 200 by 152 source gets factors 0.5 and 0.5; a 150 by 76 source gets
     * 0.667 and 1. The resources come from the application context and are decoded again on every
     * call.
     */
    fun setHourAndMinuteSize(){
        val bitmap = BitmapFactory.decodeResource(OSportApplciation.getContext().resources, R.mipmap.dial_round_design_num_hour)
        val w = bitmap.width
        val h = bitmap.height
        val nw = 100f
        val nh = 76f
        val matrix = Matrix()
        val scaleW = nw / w
        val scaleH = nh / h
        matrix.postScale(scaleW, scaleH)
        val newImg = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
        findViewById<ImageView>(R.id.round_dial_hour_img).setImageBitmap(newImg)


        val bitmap1 = BitmapFactory.decodeResource(OSportApplciation.getContext().resources, R.mipmap.dial_round_design_num_minute)
        val w1 = bitmap1.width
        val h1 = bitmap1.height
        val nw1 = 100f
        val nh1 = 76f
        val matrix1 = Matrix()
        val scaleW1 = nw1 / w1
        val scaleH1 = nh1 / h1
        matrix1.postScale(scaleW1, scaleH1)
        val newImg1 = Bitmap.createBitmap(bitmap1, 0, 0, w1, h1, matrix1, true)
        findViewById<ImageView>(R.id.round_dial_minute_img).setImageBitmap(newImg1)

    }

    /**
     * Looks the hand view up by id on each call, so it works even before the first measure pass
     * sets the cached fields.
     */
    fun setPointerDialHour(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.round_dial_pointer_hour_img).setImageResource(resId)
    }

    fun setPointerDialSecond(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.round_dial_pointer_second_img).setImageResource(resId)

    }
    /**
     * A resId of -1 means no scale: the image is hidden with INVISIBLE, which keeps its space, and
     * its previous drawable is left in place.
     */
    fun setScaleDial(resId: Int) {
        if (resId!=-1) {
            findViewById<ImageView>(R.id.round_dial_scale_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.round_dial_scale_img).setImageResource(resId)
        }else{
            findViewById<ImageView>(R.id.round_dial_scale_img).visibility = View.INVISIBLE
        }
    }
    /**
     * A null bitmap is ignored and leaves any earlier custom background in place. A non-null one
     * is also kept in bgBitmap, which stops the capture methods from swapping in default
     * resources.
     */
    fun setDialBg(bitmap: Bitmap?){
        if (bitmap!=null) {
            bgBitmap = bitmap
            findViewById<RoundImageView>(R.id.round_dial_design_itme_bg).setImageBitmap(bitmap)
        }

    }



    /**
     * Color 0 skips tinting, so earlier tints stay; any other value tints both digit images and
     * the colon text.
     */
    fun setNumDialNumColor(color: Int) {
        numberTintColor=color
        if (color!=0){
            findViewById<ImageView>(R.id.round_dial_hour_img).setColorFilter(color)
            findViewById<ImageView>(R.id.round_dial_minute_img).setColorFilter(color)
            findViewById<TextView>(R.id.round_dial_colon_tv).setTextColor(color)
        }
    }
    /**
     * Toggles visibility only; unlike setScaleDial, it keeps the current drawable.
     */
    fun showDialScale(isShow:Boolean){
        if (isShow){
            findViewById<ImageView>(R.id.round_dial_scale_img).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.round_dial_scale_img).visibility = View.INVISIBLE
        }
    }

    /**
     * Same rule as the number color: 0 leaves the current tint unchanged.
     */
    fun setPointerDialSecondColor(color: Int){
        if (color!=0){
            findViewById<ImageView>(R.id.round_dial_pointer_second_img).setColorFilter(color)
        }
    }

    /**
     * Shows the first itemCount element containers and hides the rest with INVISIBLE; counts
     * outside 0 to 4 leave them as they were. The parameter is not stored, so onLayout still uses
     * the itemCount field.
     */
    fun showItem(itemCount: Int){
        when(itemCount){
            0->{
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).visibility=View.INVISIBLE
            }
            1->{
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).visibility=View.INVISIBLE

            }
            2->{
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).visibility=View.INVISIBLE

            }
            3->{
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).visibility=View.INVISIBLE

            }
            4->{
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element1).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element2).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element3).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.dial_design_round_dial_element4).visibility=View.VISIBLE
            }
        }

        // Exactly one time style is visible: digits and colon in number mode, the two hands in
        // pointer mode. The scale image keeps whatever state setScaleDial or showDialScale gave
        // it.
        if (isPointer){
            findViewById<ImageView>(R.id.round_dial_hour_img).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.round_dial_minute_img).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.round_dial_colon_tv).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.round_dial_pointer_hour_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.round_dial_pointer_second_img).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.round_dial_hour_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.round_dial_minute_img).visibility = View.VISIBLE
            findViewById<TextView>(R.id.round_dial_colon_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.round_dial_pointer_hour_img).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.round_dial_pointer_second_img).visibility = View.INVISIBLE

        }

        // Forces a new measure and layout, so the visible views are positioned for the current
        // fields.
        requestLayout()
    }
    /**
     * Switches between the preview look and the editing look. With isWhite true, the element
     * backgrounds are hidden and the background is white; with false, the element backgrounds are
     * shown and the background is gray. It reads the lateinit element_bg fields, so a measure pass
     * must have run first.
     */
    private fun changeDialElementBackgroundColor(isWhite: Boolean) {
        val visibility = if (isWhite) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // In pointer mode, only the second element's background is toggled, and only when there
        // are four elements.
        if (itemCount == 4&& isPointer) {
            findViewById<ImageView>(R.id.round_dial_element_bg_2).visibility=visibility
        }
        // A custom background set through setDialBg is never replaced here.
        if (bgBitmap==null) {
            if (isWhite) {
                findViewById<RoundImageView>(R.id.round_dial_design_itme_bg)
                    .setImageResource(R.mipmap.dial_design_round_dial_bg)
            } else {
                findViewById<RoundImageView>(R.id.round_dial_design_itme_bg)
                    .setImageResource(R.mipmap.dial_design_round_dial_gray_bg)
            }
        }

        if (!isPointer){
            element_bg_1.visibility=visibility
            element_bg_2.visibility=visibility
            element_bg_3.visibility=visibility
            element_bg_4.visibility=visibility
        }

    }

    fun testColor(){

    }
    /**
     * Looks the value views up again inside children 1 to 4 before coloring them, overwriting the
     * references initView set. Because of this it works before the first measure pass too.
     */
    fun setDialElementColor(color: Int) {
        tv_element_1 = getChildAt(1).findViewById<LinearLayout>(R.id.view_dial_layout_element_content_1).findViewById(
            R.id.tv_dial_design_layout_element_value)
        tv_element_1.setTextColor(color)

        tv_element_2 = getChildAt(2).findViewById<LinearLayout>(R.id.view_dial_layout_element_content_2).findViewById(
            R.id.tv_dial_design_layout_element_value)
        tv_element_2.setTextColor(color)

        tv_element_3 = getChildAt(3).findViewById<LinearLayout>(R.id.view_dial_layout_element_content_3).findViewById<TextView>(
            R.id.tv_dial_design_layout_element_value)
        tv_element_3.setTextColor(color)

        tv_element_4 = getChildAt(4).findViewById<LinearLayout>(R.id.view_dial_layout_element_content_4).findViewById(
            R.id.tv_dial_design_layout_element_value)
        tv_element_4.setTextColor(color)
    }

    /**
     * Replaces the stored element list with fresh states and marks each as icon-only or text. It
     * then fills the first min(list size, itemCount) content slots with sample icons and values;
     * for example, three items with itemCount 2 keep all three states but display two.
     */
    fun setDialElementList(
        list: List<DialElementItem>
    ) {
        val states: MutableList<DialCustomView.DialElementState> = ArrayList()
        for (item in list) {
            states.add(DialCustomView.DialElementState(item.element))
        }
        dialElementList.clear()
        dialElementList.addAll(states)
        // Weather and battery are flagged as variable icons with no text; every other type counts
        // as text.
        for (dialElementState in states) {
            var isVariableIcon = false
            when (dialElementState.elementType) {
                DialCustomView.Element.WEATHER, DialCustomView.Element.ELECTRICITY -> isVariableIcon = true
                else -> {}
            }
            dialElementState.isText = !isVariableIcon
            dialElementState.isVariableIcon = isVariableIcon
        }
        for (i in 0 until min(dialElementList.size, itemCount)) {
            val dialElementState = dialElementList[i]
            val isVariableIcon = dialElementState.isVariableIcon
            // Types without a branch below keep the step icon and an empty value.
            var res = R.mipmap.dial_design_element_step
            var str = ""
            // The strings are fixed preview values. Weather and battery get none, because their
            // value text is hidden.
            when (dialElementState.elementType) {
                DialCustomView.Element.STEP -> {
                    str = "10000"
                    res = R.mipmap.dial_design_element_step
                }
                DialCustomView.Element.HEART_RATE -> {
                    str = "086"
                    res = R.mipmap.dial_design_element_hr
                }
                DialCustomView.Element.DISTANCE -> {
                    str = "4.02"
                    res = R.mipmap.dial_design_element_dis
                }
                DialCustomView.Element.CALORIES -> {
                    str = "0102"
                    res = R.mipmap.dial_design_element_cal
                }
                DialCustomView.Element.WEATHER -> res = R.mipmap.dial_design_element_weather
                DialCustomView.Element.ELECTRICITY -> res = R.mipmap.dial_design_square_element_battery_pointer
                DialCustomView.Element.DATE -> {
                    str = "6"
                    res = R.mipmap.dial_design_element_date
                }
                else -> {}
            }
            // Index i maps to content layout i + 1. Slots past the loop bound keep their earlier
            // content and visibility; clearElementContent hides all four.
            when (i) {
                0 -> showElement(
                    findViewById<LinearLayout>(R.id.view_dial_layout_element_content_1),
                    isVariableIcon, str, res
                )
                1 -> showElement(
                    findViewById<LinearLayout>(R.id.view_dial_layout_element_content_2),
                    isVariableIcon, str, res
                )
                2 -> {
                    showElement(
                        findViewById<LinearLayout>(R.id.view_dial_layout_element_content_3),
                        isVariableIcon, str, res
                    )
                }
                3 -> showElement(
                    findViewById<LinearLayout>(R.id.view_dial_layout_element_content_4),
                    isVariableIcon, str, res
                )
            }
        }
    }

    /**
     * Makes the slot visible and sizes its icon. A variable icon keeps its natural size and hides
     * the value; a text element gets a 15 dp square icon beside the visible value. The value text
     * is set in both cases, though it stays hidden for variable icons.
     */
    private fun showElement(elementView: View, isVariableIcon: Boolean, data: String, res: Int) {
        elementView.setVisibility(View.VISIBLE)
        val valueView =
            elementView.findViewById<TextView>(R.id.tv_dial_design_layout_element_value)
        val imageView = elementView.findViewById<ImageView>(R.id.img_dial_design_layout_element_icon)
        if (isVariableIcon) {
            valueView.setVisibility(View.GONE)
            val layoutParams = imageView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            imageView.layoutParams = layoutParams
        } else {
            val layoutParams = imageView.layoutParams
            layoutParams.width = ScreenUtil.dip2px(OSportApplciation.getContext(), 15f)
            layoutParams.height = ScreenUtil.dip2px(OSportApplciation.getContext(), 15f)
            imageView.layoutParams = layoutParams
            valueView.setVisibility(View.VISIBLE)
            AppLogger.log("表盘文本："+data)
        }
        valueView.text = data
        imageView.setImageResource(res)
    }

    /**
     * Hides all four content layouts regardless of itemCount; setDialElementList shows them again
     * slot by slot.
     */
    fun clearElementContent() {
        findViewById<LinearLayout>(R.id.view_dial_layout_element_content_1).setVisibility(View.INVISIBLE)
        findViewById<LinearLayout>(R.id.view_dial_layout_element_content_2).setVisibility(View.INVISIBLE)
        findViewById<LinearLayout>(R.id.view_dial_layout_element_content_3).setVisibility(View.INVISIBLE)
        findViewById<LinearLayout>(R.id.view_dial_layout_element_content_4).setVisibility(View.INVISIBLE)
    }

    /**
     * Hides the foreground, meaning the time views, hands, element values and icon-only icons,
     * then captures the view, restores the foreground and scales the capture to outWidth by
     * outHeight. For example, a 400 by 400 capture with 240 by 240 requested is scaled by 0.6 on
     * both axes.
     */
    fun getDialBackground(outWidth: Int, outHeight: Int): Bitmap {
        showDialElementForegroundVisible(false)
        // The hide call has to come first so the capture shows only the background; the show call
        // after it puts the view back in its editing state.
        val shotBitmap = DialViewUtils.createBitmapFromView(this)
        showDialElementForegroundVisible(true)
        val originWidth = shotBitmap.width
        val originHeight = shotBitmap.height
        // Each axis has its own ratio, so a non-square output stretches the capture.
        val widthRatio = outWidth.toFloat() / originWidth
        val heightRatio = outHeight.toFloat() / originHeight
        return Bitmap.createBitmap(
            shotBitmap,
            0,
            0,
            originWidth,
            originHeight,
            Matrix().apply { postScale(widthRatio, heightRatio) },
            true
        )
    }

    /**
     * Hides (show false) or shows the time views, hands, element values and icon-only icons. It
     * also swaps the default background, white while hidden and gray while shown, unless a custom
     * bitmap is set. Both visibility values follow show.
     */
    private fun showDialElementForegroundVisible(show: Boolean) {
        val visibility1 = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        val visibility2 = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (bgBitmap==null) {
            if (!show) {
                findViewById<RoundImageView>(R.id.round_dial_design_itme_bg)
                    .setImageResource(R.mipmap.dial_design_round_dial_bg)
            } else {
                findViewById<RoundImageView>(R.id.round_dial_design_itme_bg)
                    .setImageResource(R.mipmap.dial_design_round_dial_gray_bg)
            }
        }
        // Matches changeDialElementBackgroundColor: in pointer mode the second element background
        // is toggled only when there are four elements.
        if (itemCount == 4&& isPointer) {
            if (!show) {
                findViewById<ImageView>(R.id.round_dial_element_bg_2).visibility=View.INVISIBLE
            }else{
                findViewById<ImageView>(R.id.round_dial_element_bg_2).visibility=View.VISIBLE
            }
        }

        // All four value texts are toggled, even for slots beyond itemCount.
        tv_element_1.visibility=visibility2
        tv_element_2.visibility=visibility2
        tv_element_3.visibility=visibility2
        tv_element_4.visibility=visibility2
        if (!isPointer){
            element_bg_1.visibility=visibility2
            element_bg_2.visibility=visibility2
            element_bg_3.visibility=visibility2
            element_bg_4.visibility=visibility2
        }

        val imageViews = listOf<View>(img_element_1, img_element_2, img_element_3, img_element_4)
        val textViews = listOf<View>(tv_element_1, tv_element_2, tv_element_3, tv_element_4)
        // icon-only elements keep their icon and never show a value text
        for (i in 0 until min(dialElementList.size, imageViews.size)) {
            when (dialElementList[i].elementType) {
                DialCustomView.Element.WEATHER, DialCustomView.Element.ELECTRICITY -> {
                    imageViews[i].visibility = visibility1
                    textViews[i].visibility = View.GONE
                }
                else -> {}
            }
        }
        // Only the time views of the active mode are toggled; the colon is not part of this set.
        if (isPointer) {
            findViewById<ImageView>(R.id.round_dial_pointer_hour_img).visibility = visibility1
            findViewById<ImageView>(R.id.round_dial_pointer_second_img).visibility = visibility1
        } else {
            findViewById<ImageView>(R.id.round_dial_hour_img).visibility = visibility1
            findViewById<ImageView>(R.id.round_dial_minute_img).visibility = visibility1
        }
    }



    /**
     * Captures the view in its preview look, with element backgrounds hidden and the white default
     * background. It then restores the editing look and scales the capture the same way
     * getDialBackground does.
     */
    fun getDialPreview(outWidth: Int, outHeight: Int): Bitmap {
        changeDialElementBackgroundColor(true)
        val shotBitmap = DialViewUtils.createBitmapFromView(this)
        changeDialElementBackgroundColor(false)
        val originWidth = shotBitmap.width
        val originHeight = shotBitmap.height
        val widthRatio = outWidth.toFloat() / originWidth
        val heightRatio = outHeight.toFloat() / originHeight
        return Bitmap.createBitmap(
            shotBitmap,
            0,
            0,
            originWidth,
            originHeight,
            Matrix().apply { postScale(widthRatio, heightRatio) },
            true
        )
    }

    /**
     * Returns the shown element states with positions and sizes in output pixels, relative to this
     * view's top-left corner. In number mode, four more entries follow for the high and low halves
     * of the hour and minute digits. The view must be attached and laid out, or screen positions
     * and sizes read as zero.
     */
    fun getDialElementStateList(outWidth: Int, outHeight: Int): List<DialCustomView.DialElementState> {
        val startPoint = IntArray(2)
        // startPoint first holds this view's origin, which is copied to startX and startY before
        // the array is reused for each child.
        getLocationOnScreen(startPoint)
        val startX = startPoint[0]
        val startY = startPoint[1]
        val width = width
        val height = height
        // View pixels are divided by these ratios to get output pixels; with a ratio of 1.25, an
        // offset of 100 px becomes 80.
        val widthRatio = DialViewUtils.divide(width, outWidth, 5)
        val heightRatio = DialViewUtils.divide(height, outHeight, 5)
        val outElementList: MutableList<DialCustomView.DialElementState> = ArrayList()
        // Only the first min(list size, itemCount) states are positioned and returned, and they
        // are the same objects stored in dialElementList.
        for (i in 0 until min(dialElementList.size, itemCount)) {
            val dialElementState = dialElementList[i]
            val isVariableIcon = dialElementState.isVariableIcon
            var endPointX = 0
            var endPointY = 0
            var elementWidth = 0
            var elementHeight = 0
            // 根据每个表盘元素的位置计算表盘元素在屏幕的坐标
            when (i) {
                0 -> {
                    if (isVariableIcon) {
                        img_element_1.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0]
                        endPointY = startPoint[1]
                        elementWidth = img_element_1.width
                        elementHeight = img_element_1.height
                    } else {
                        // For text, X is the value view's horizontal center and Y its top;
                        // variable icons use their top-left corner instead. For example, a 60 px
                        // wide text at screen x 300 in a view starting at x 100 gives 230, or 184
                        // after dividing by 1.25.
                        tv_element_1.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0] + tv_element_1.width / 2
                        endPointY = startPoint[1]
                        elementWidth = tv_element_1.width
                        elementHeight = tv_element_1.height
                    }
                    // toInt truncates toward zero, so fractional output pixels are dropped.
                    dialElementState.rowX = ((endPointX - startX) / widthRatio).toInt()
                    dialElementState.rowY = ((endPointY - startY) / heightRatio).toInt()
                    dialElementState.width = (elementWidth / widthRatio).toInt()
                    dialElementState.height = (elementHeight / heightRatio).toInt()
                }
                1 -> {
                    if (isVariableIcon) {
                        img_element_2.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0]
                        endPointY = startPoint[1]
                        elementWidth = img_element_2.width
                        elementHeight = img_element_2.height
                    } else {
                        tv_element_2.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0] + tv_element_2.width / 2
                        endPointY = startPoint[1]
                        elementWidth = tv_element_2.width
                        elementHeight = tv_element_2.height
                    }
                    dialElementState.rowX = ((endPointX - startX) / widthRatio).toInt()
                    dialElementState.rowY = ((endPointY - startY) / heightRatio).toInt()
                    dialElementState.width = (elementWidth / widthRatio).toInt()
                    dialElementState.height = (elementHeight / heightRatio).toInt()
                }
                2 -> {
                    if (isVariableIcon) {
                        img_element_3.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0]
                        endPointY = startPoint[1]
                        elementWidth = img_element_3.width
                        elementHeight = img_element_3.height
                    } else {
                        tv_element_3.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0] + tv_element_3.width / 2
                        endPointY = startPoint[1]
                        elementWidth = tv_element_3.width
                        elementHeight = tv_element_3.height
                    }
                    dialElementState.rowX = ((endPointX - startX) / widthRatio).toInt()
                    dialElementState.rowY = ((endPointY - startY) / heightRatio).toInt()
                    dialElementState.width = (elementWidth / widthRatio).toInt()
                    dialElementState.height = (elementHeight / heightRatio).toInt()
                }
                3 -> {
                    if (isVariableIcon) {
                        img_element_4.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0]
                        endPointY = startPoint[1]
                        elementWidth = img_element_4.width
                        elementHeight = img_element_4.height
                    } else {
                        tv_element_4.getLocationOnScreen(startPoint)
                        endPointX = startPoint[0] + tv_element_4.width / 2
                        endPointY = startPoint[1]
                        elementWidth = tv_element_4.width
                        elementHeight = tv_element_4.height
                    }
                    dialElementState.rowX = ((endPointX - startX) / widthRatio).toInt()
                    dialElementState.rowY = ((endPointY - startY) / heightRatio).toInt()
                    dialElementState.width = (elementWidth / widthRatio).toInt()
                    dialElementState.height = (elementHeight / heightRatio).toInt()
                }
            }
            outElementList.add(dialElementState)
        }

        // Each digit image holds two digits, so it is split into a high entry and a low entry,
        // each half the image width. For example, a 100 px wide hour image at ratio 1.0 gives two
        // 50 px wide entries.
        val hourHeight = findViewById<ImageView>(R.id.round_dial_hour_img).height
        val hourWidth = findViewById<ImageView>(R.id.round_dial_hour_img).width
        val viewHour = DialCustomView.DialElementState(
            DialCustomView.Element.HOUR_H,
            false,
            true,
            width = (hourWidth / widthRatio / 2).toInt(),
            height = (hourHeight / heightRatio).toInt()
        )
        val viewHour2 = DialCustomView.DialElementState(
            DialCustomView.Element.HOUR_L,
            false,
            true,
            width = (hourWidth / widthRatio / 2).toInt(),
            height = (hourHeight / heightRatio).toInt()
        )

        val minuteHeight = findViewById<ImageView>(R.id.round_dial_minute_img).height
        val minuteWidth = findViewById<ImageView>(R.id.round_dial_minute_img).width
        val viewMinute = DialCustomView.DialElementState(
            DialCustomView.Element.MINUTE_H,
            false,
            true,
            width = (minuteWidth / widthRatio / 2).toInt(),
            height = (minuteHeight / heightRatio).toInt()
        )
        val viewMinute2 = DialCustomView.DialElementState(
            DialCustomView.Element.MINUTE_L,
            false,
            true,
            width = (minuteWidth / widthRatio / 2).toInt(),
            height = (minuteHeight / heightRatio).toInt()
        )
        // The digit entries are positioned and appended only in number mode; in pointer mode they
        // are built but not returned.
        if (!isPointer) {
            findViewById<ImageView>(R.id.round_dial_hour_img).getLocationOnScreen(startPoint)
            val diviX = findViewById<ImageView>(R.id.round_dial_hour_img).width / 2
            val endPointX = startPoint[0]
            val endPointY = startPoint[1]
            viewHour.rowX = ((endPointX - startX) / widthRatio).toInt()
            viewHour.rowY = ((endPointY - startY) / heightRatio).toInt()
            outElementList.add(viewHour)
            // The low half starts half an image width to the right. For example, an hour image at
            // screen x 150, with the view at x 100 and ratio 1.0, gives rowX 50 for the high half
            // and 100 for the low half.
            viewHour2.rowX = ((endPointX + diviX - startX) / widthRatio).toInt()
            viewHour2.rowY = ((endPointY - startY) / heightRatio).toInt()
            outElementList.add(viewHour2)
            // startPoint is overwritten again here, after the hour coordinates have been copied
            // out.
            findViewById<ImageView>(R.id.round_dial_minute_img).getLocationOnScreen(startPoint)
            val diviX1 = findViewById<ImageView>(R.id.round_dial_minute_img).width / 2
            val endPointX1 = startPoint[0]
            val endPointY1 = startPoint[1]
            viewMinute.rowX = ((endPointX1 - startX) / widthRatio).toInt()
            viewMinute.rowY = ((endPointY1 - startY) / heightRatio).toInt()
            outElementList.add(viewMinute)
            viewMinute2.rowX = ((endPointX1 +diviX1 - startX) / widthRatio).toInt()
            viewMinute2.rowY = ((endPointY1 - startY) / heightRatio).toInt()
            outElementList.add(viewMinute2)

        }
        return outElementList
    }
}
