/*
 * Draws an editable watch-dial preview and hosts the draggable DialElementView and DialTimeView
 * children placed on it. Each constructor picks the dial size from the phone's real screen height
 * and the stored dial record. onSizeChanged then computes five fixed slots, and addChildView gives
 * each new child the first free slot. A child's action-down listener makes it lastView, the view
 * that onTouchEvent drags. Every move is clamped to the rounded rectangle (screenType 0) or to the
 * circle, and the child is laid out centred on its inParentX/inParentY. onDraw paints the layers
 * in order: background, scale, tinted pointer, then foreground.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.constant.ElementType
import com.dradanor.orunningplus.utils.AppLogger

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**表盘视图*/
class CustomDialView2 : ViewGroup {
	/**背景*/
	private var backgroundBitmap: Bitmap? = null
	/**刻度*/
	private var scaleBitmap: Bitmap? = null
	/**表盘内容层*/
	private var foregroundBitmap: Bitmap? = null
	/**指针*/
	private var pointerBitmap: Bitmap? = null
	//最后一次编辑的view
	private var lastView: View? = null
	//为true时不绘制指针和前景
	private var dimmed = false
	//为true时不绘制默认背景
	private var backgroundDimmed = false
	//当前子视图对角线的一半
	private var childRadius = 0f
	//表盘宽度
	private var dialWidth = 360
	//表盘高度
	private var dialHeight = 360
	//表盘形状
	private var screenType = 0
	//保存指针颜色
	private var pointerColor = 0
	//保存添加的视图
	private val viewList = ArrayList<View>()

	/**
	 * Shared by the background fill, scale, pointer and foreground draws; it is reset before the
	 * fill, pointer and foreground draws so settings from one layer do not carry into the next.
	 */
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

	// 裁剪扣除低分辨手机
	@SuppressLint("ResourceAsColor")
	constructor(context: Context?) : super(context) {
		// All three constructors repeat this setup, so a change must be made in each one. From the
		// real screen height: 1600 gives dialHeight 260, 1800 gives 300, and anything above 2000
		// keeps 360.
		val windowService =
			this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val metrics = DisplayMetrics()
		windowService.defaultDisplay.getRealMetrics(metrics)
		val heightPixels = metrics.heightPixels
		AppLogger.logWriter.log("手机实际分辨率 widthPixels: ${metrics.widthPixels}  heightPixels: $heightPixels")
		if (heightPixels <= 1700) {
			dialHeight = 260
		} else if (heightPixels in 1701..2000) {
			dialHeight = 300
		}
		// When no stored record exists, a fresh ZdDialInfo with a new id is used. Width keeps the
		// stored aspect ratio: for a stored 240x280 dial and dialHeight 300, the width is
		// 240*(300/280)=257.14, truncated to 257.
		val dialInfo = (ZdDialInfo().queryFirst() ?: ZdDialInfo().apply {
			id = incrementaID()
		})
		//宽度相对height的比例一定
		dialWidth = (dialInfo.dialWidth * (dialHeight.toFloat() / dialInfo.dialHeight)).toInt()
		//它的值会影响计算球体半径（放到子view的x，y坐标）
		screenType = dialInfo.screenType
		AppLogger.logWriter.log("表盘屏幕类型：${screenType}"+"表盘屏幕 宽：$dialWidth  高：$dialHeight")

		//取资源中的指针颜色
		pointerColor = ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
		// A ViewGroup skips onDraw by default; without this line the background, scale and pointer
		// layers would never be painted.
		setWillNotDraw(false)
	}

	/**
	 * Same setup as the one-argument constructor; this is the one used when the view is inflated
	 * from XML.
	 */
	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		val windowService =
			this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val metrics = DisplayMetrics()
		windowService.defaultDisplay.getRealMetrics(metrics)
		val heightPixels = metrics.heightPixels
		AppLogger.logWriter.log("手机实际分辨率 widthPixels: ${metrics.widthPixels}  heightPixels: $heightPixels")
		if (heightPixels <= 1700) {
			dialHeight = 260
		} else if (heightPixels in 1701..2000) {
			dialHeight = 300
		}
		val dialInfo = (ZdDialInfo().queryFirst() ?: ZdDialInfo().apply {
			id = incrementaID()
		})
		//宽度相对height的比例一定
		dialWidth = (dialInfo.dialWidth * (dialHeight.toFloat() / dialInfo.dialHeight)).toInt()
		//它的值会影响计算球体半径（放到子view的x，y坐标）
		screenType = dialInfo.screenType
		AppLogger.logWriter.log("表盘屏幕类型：${screenType}"+"表盘屏幕 宽：$dialWidth  高：$dialHeight")
		//取资源中的指针颜色
		pointerColor = ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
		setWillNotDraw(false)

	}

	/**
	 * Same setup again, for callers that also pass a style attribute.
	 */
	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		val windowService =
			this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val metrics = DisplayMetrics()
		windowService.defaultDisplay.getRealMetrics(metrics)
		val heightPixels = metrics.heightPixels
		AppLogger.logWriter.log("手机实际分辨率 widthPixels: ${metrics.widthPixels}  heightPixels: $heightPixels")
		if (heightPixels <= 1700) {
			dialHeight = 260
		} else if (heightPixels in 1701..2000) {
			dialHeight = 300
		}
		val dialInfo = (ZdDialInfo().queryFirst() ?: ZdDialInfo().apply {
			id = incrementaID()
		})
		//宽度相对height的比例一定
		dialWidth = (dialInfo.dialWidth * (dialHeight.toFloat() / dialInfo.dialHeight)).toInt()
		//它的值会影响计算球体半径（放到子view的x，y坐标）
		screenType = dialInfo.screenType
		AppLogger.logWriter.log("表盘屏幕类型：${screenType}"+"表盘屏幕 宽：$dialWidth  高：$dialHeight")
		//取资源中的指针颜色
		pointerColor = ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
		setWillNotDraw(false)
	}

	//子视图可放置的固定点位
	private val pointPositions = HashMap<Int, Point>()
	private val size = Size(0, 0)

	/**添加视图，传入的view有尺寸，此方法中确定node坐标*/
	fun addChildView(childView: View) {
		// The slots exist only after onSizeChanged has run; before that, count is 0 and p stays
		// null, so p!! fails below.
		val count = pointPositions.size
		// Slot 0 is the fallback, so once all five slots are taken, further children stack on slot
		// 0.
		var p = pointPositions[0]
		for (i in 0 until count) {
			val pos = pointPositions[i]!!
			val iterator = viewList.iterator()
			var posBusy = false//该坐标点是否已被占用
			while (iterator.hasNext()) {
				val v = iterator.next()
				if (v is DialElementView) {
					// A slot counts as busy only when a child's centre equals it exactly, so a
					// slot frees up again as soon as its child is dragged away.
					if (v.inParentX == pos.x && v.inParentY == pos.y) {
						posBusy = true
						break
					}
				}
				if (v is DialTimeView) {
					if (v.inParentX == pos.x && v.inParentY == pos.y) {
						posBusy = true
						break
					}
				}
			}
			if (posBusy) continue
			p = pos
			break
		}
		// Views of any other type are neither positioned nor added to the group.
		if (childView is DialElementView) {
			childView.inParentX = p!!.x
			childView.inParentY = p.y
			viewList.add(childView)
			addView(childView)
			// Tapping a child makes it the drag target and sets childRadius to half its diagonal,
			// which clampToCircle subtracts from the dial radius.
			childView.actionDownListener = {
				AppLogger.logWriter.log("点击：$it")
				//不断更新lastView
				lastView = it
				childRadius = halfDiagonal(
					it.width.toFloat(),
					lastView!!.height.toFloat()
				)
			}
			// Unlike the time view, an element only becomes the target here; it is not re-clamped
			// or laid out again.
			childView.sizeChangeListener = {
				//尺寸改变后，lastView指向此视图
				lastView = childView
			}
		}
		if(childView is DialTimeView) {
			childView.inParentX = p!!.x
			childView.inParentY = p.y
			viewList.add(childView)
			addView(childView)
			childView.actionDownListener = {
				AppLogger.logWriter.log("点击：$it")
				//不断更新lastView
				lastView = it
				childRadius = halfDiagonal(
					it.width.toFloat(),
					lastView!!.height.toFloat()
				)
			}
			// After a resize, the time view is re-clamped with its new half-diagonal so it does
			// not stick out past the edge, then laid out again around its clamped centre.
			childView.sizeChangeListener = {
				AppLogger.logWriter.log("时间视图大小改变")
				//尺寸改变后，lastView指向此视图
				lastView = childView
				childRadius = halfDiagonal(
					childView.width.toFloat(),
					lastView!!.height.toFloat()
				)
				//添加调用外面通用方法，范围手机矩形或圆内
				//重新布局
				if (lastView is DialTimeView) {
					val timeView = lastView as DialTimeView
					val position =
						if (screenType == 0) {
							val outsideP = PointF(timeView.inParentX.toFloat(), timeView.inParentY.toFloat())
							clampToEdge(
								outsideP
							)
						} else {
							val outsideP = PointF(timeView.inParentX.toFloat(), timeView.inParentY.toFloat())
							// The radius is min(dialWidth, dialHeight), matching the circle of
							// radius dialWidth drawn in onDraw when the width is the smaller side.
							clampToCircle(outsideP, PointF(width/2f, height/2f), min(dialWidth, dialHeight).toFloat())
						}
					(lastView as DialTimeView).inParentX = position.x.toInt()
					(lastView as DialTimeView).inParentY = position.y.toInt()
					val x = lastView!!.x.toInt()
					val w = lastView!!.width
					val h = lastView!!.height
					val x2 = position.x.toInt()
					val y2 = position.y.toInt()
					// Integer halves shrink odd sizes by one: a width of 51 at x=100 gives left 75
					// and right 125, so the laid-out width is 50.
					lastView!!.layout(x2 - w / 2, y2- h / 2, x2 + w / 2, y2 + h / 2)
				} else {
					val elementView = lastView as DialElementView
					val position =
						if (screenType == 0) {
							val outsideP = PointF(elementView.inParentX.toFloat(), elementView.inParentY.toFloat())
							clampToEdge(
								outsideP
							)
						} else {
							val outsideP = PointF(elementView.inParentX.toFloat(), elementView.inParentY.toFloat())
							clampToCircle(outsideP, PointF(width/2f, height/2f), min(dialWidth, dialHeight).toFloat())
						}
					(lastView as DialElementView).inParentX = position.x.toInt()
					(lastView as DialElementView).inParentY = position.y.toInt()
					val w = lastView!!.width
					val h = lastView!!.height
					val x2 = position.x.toInt()
					val y2 = position.y.toInt()
					lastView!!.layout(x2 - w / 2, y2- h / 2, x2 + w / 2, y2 + h / 2)
				}
			}
		}

	}

	//限制点在矩形区域内（按lastView尺寸留边），无lastView时返回原点
	fun clampToEdge(point: PointF): PointF {
		// Margins are half the target's size plus 20. With width 360 and a 100-wide view, marginX
		// is 70, so x may range over 70..290: 10 becomes 70, and 300 becomes 290.
		val view = lastView ?: return PointF(0f, 0f)
		val marginX = view.width / 2 + 20f
		val marginY = view.height / 2 + 20f
		val x = if (point.x >= marginX && point.x <= width - marginX) {
			point.x
		} else if (point.x < marginX) {
			marginX
		} else {
			width - marginX
		}
		val y = if (point.y >= marginY && point.y <= height - marginY) {
			point.y
		} else if (point.y < marginY) {
			marginY
		} else {
			height - marginY
		}
		return PointF(x, y)
	}

	//限制点在圆内（半径扣除子视图半径）
	fun clampToCircle(point: PointF, center: PointF, parentRadius: Float): PointF {
		AppLogger.logWriter.log("父半径：$parentRadius")
		AppLogger.logWriter.log("子半径：$childRadius")
		val dx = point.x - center.x
		val dy = point.y - center.y
		// Points that already lie within the dial radius minus the child's half-diagonal are
		// returned unchanged.
		if (sqrt(dx.pow(2) + dy.pow(2)) <= parentRadius - childRadius) {
			return point
		}
		// atan only covers the right half-plane, so the sign of dx mirrors the result to the left.
		// When dx=0, dy/dx is ±Infinity and atan gives ±π/2, which points straight up or down.
		// Example: centre (360,360), limit 257-50=207, point (60,360): angle 0, sign -1, result
		// (153,360).
		val angle = atan(dy / dx)
		val sign = if (dx < 0f) -1f else 1f
		val x = (parentRadius - childRadius) * sign * cos(angle) + center.x
		val y = (parentRadius - childRadius) * sign * sin(angle) + center.y
		return PointF(x, y)
	}

	//求矩形对角线一半
	fun halfDiagonal(width: Float, height: Float) =
		sqrt(height.toDouble().pow(2.0) + width.toDouble().pow(2.0)).toFloat().div(2)

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		AppLogger.logWriter.log("CustomDialView -》onSizeChanged")
		// The slots are bottom, left, right, top and centre, one sixth in from the edges. For
		// 720x720 they are (360,600), (120,360), (600,360), (360,120) and (360,360).
		val space = width / 6
		val vSpace = height / 6
		pointPositions[0] = Point(width / 2, height - vSpace)
		pointPositions[1] = Point(space, height / 2)
		pointPositions[2] = Point(width - space, height / 2)
		pointPositions[3] = Point(width / 2, vSpace)
		pointPositions[4] = Point(width / 2, height / 2)
	}

	/**
	 * Only ACTION_MOVE does any work. The touch point, in this view's coordinates, is clamped and
	 * becomes lastView's new centre. Returning true consumes every event so the rest of the
	 * gesture keeps arriving here.
	 */
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		event?.run {

			when (action) {
				//按下事件
				MotionEvent.ACTION_DOWN -> {
					AppLogger.logWriter.log("CustomDialView 滑动事件：按下 -》")
				}
				//移动事件
				MotionEvent.ACTION_MOVE -> {
					AppLogger.logWriter.log("CustomDialView 滑动事件：移动 -》${event.x}  ${event.y}")
					//添加调用外面通用方法，范围手机矩形或圆内
					val position =
						if (screenType == 0) clampToEdge(
							PointF(
								event.x,
								event.y
							)
						) else {
							clampToCircle(
								PointF(
									event.x,
									event.y
								),
								PointF(width / 2f, height / 2f), min(dialWidth, dialHeight).toFloat()
							)
						}
					// Until some child has been tapped there is no target, so moves do nothing.
					if (lastView != null) {
						if (lastView is DialElementView) {
							(lastView as DialElementView).inParentX = position.x.toInt()
							(lastView as DialElementView).inParentY = position.y.toInt()
						}
						if (lastView is DialTimeView) {
							(lastView as DialTimeView).inParentX = position.x.toInt()
							(lastView as DialTimeView).inParentY = position.y.toInt()
						}

						//通过重新布局实现移动
						val w = lastView!!.width
						val h = lastView!!.height
						val x2 = position.x.toInt()
						val y2 = position.y.toInt()
						// Moving is done by calling layout directly. Storing the centre in
						// inParentX/Y keeps the next onLayout from snapping the view back.
						lastView!!.layout(x2 - w / 2, y2- h / 2, x2 + w / 2, y2 + h / 2)
					}
				}
			}
		}
		return true
	}

	/**指针颜色*/
	fun setPointerColor(color: Int) {
		this.pointerColor = color
		// Forces a redraw so the pointer layer picks up the new tint.
		invalidate()
	}

	fun getDialPointerColor() : Int {
		return this.pointerColor
	}

	/**移除子视图*/
	fun removeChildView(view: View) {
		// The view is removed from both the slot bookkeeping list and the group, which frees its
		// slot for addChildView.
		viewList.remove(view)
		removeView(view)
	}

	/**背景*/
	fun setBackground(bitmap: Bitmap) {
		AppLogger.logWriter.log("设置背景")
		this.backgroundBitmap = bitmap
		invalidate()
	}

	/**刻度*/
	fun setScale(bitmap: Bitmap) {
		this.scaleBitmap = bitmap
		invalidate()
	}

	//切换各元素图标与文字的隐藏状态
	fun setDimmed(value: Boolean) {
		// dimmed hides the pointer and foreground; backgroundDimmed hides only the default grey
		// fill, so a set background bitmap still draws.
		this.dimmed = value
		this.backgroundDimmed = value
		for (childView in viewList) {
			if (childView is DialElementView) {
				// Elements with exactly two children hide only their text. Others hide their icon,
				// and WEEK elements also hide their text.
				if(childView.currentElement.childCount == 2) {
					childView.hideText = value
					childView.invalidate()
				} else {
					childView.hideIcon = value
					childView.invalidate()
					if(childView.currentElement.type == ElementType.WEEK) {
						childView.hideText = value
						childView.invalidate()
					}
				}
			}
			if (childView is DialTimeView) {
				childView.hideText = value
				childView.invalidate()
			}
		}
		invalidate()
	}

	fun getViewList() :  List<View> {
		// Returns the internal list itself, so callers see every later add and remove.
		return viewList
	}


	private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val clipPath = Path()
	private val clipBounds = RectF()
	private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
	@SuppressLint("DrawAllocation")
	override fun onDraw(canvas: Canvas?) {
		// Layers are painted in order, and each later layer covers the earlier ones: background,
		// scale, pointer, foreground.
		super.onDraw(canvas)
		AppLogger.logWriter.log("CustomDialView -》onDraw")
		AppLogger.logWriter.log("CustomDialView 宽：$width, 高：$height")
		canvas?.let { c ->
			if(screenType == 0) {
				if (backgroundBitmap != null) {
					//裁剪背景
					val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
					clipPath.addRoundRect(rect, 80f, 80f, Path.Direction.CCW)
					// These bounds span 2*dialWidth by 2*dialHeight around the centre, the same
					// size onMeasure reports for wrap_content.
					clipBounds.set(width / 2f - dialWidth, height / 2f - dialHeight, width / 2f + dialWidth, height / 2f + dialHeight)
					//开启新画布，clipPath是mask，下面内容使用mask的形状（不同的颜色形成mask层的shader）
					val saveCount = c.saveLayer(clipBounds, null)
					clipPaint.reset()
					c.drawPath(clipPath, clipPaint)
					clipPaint.xfermode = srcInXfermode
					//dst是先绘制的图形，相当于mask，指原点位置
					c.drawBitmap(backgroundBitmap!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), clipPaint)
					clipPaint.xfermode = null
					//恢复到上一个画布
					c.restoreToCount(saveCount)
				} else if (!backgroundDimmed) {
					paint.reset()
					paint.style = Paint.Style.FILL
					paint.color =
						ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorLgray)
					//画圆角矩形
					c.drawRoundRect(
						RectF(0f, 0f, width.toFloat(), height.toFloat()),
						80f,
						80f,
						paint
					)
				}
			} else {
				if (backgroundBitmap != null) {
					//裁剪背景
					clipPath.addCircle(width/2f, height/2f, dialWidth.toFloat(), Path.Direction.CW)
					clipBounds.set(width / 2f - dialWidth, height / 2f - dialHeight, width / 2f + dialWidth, height / 2f + dialHeight)
					//开启新画布，clipPath是mask，下面内容使用mask的形状（不同的颜色形成mask层的shader）
					val saveCount = c.saveLayer(clipBounds, null)
					clipPaint.reset()
					c.drawPath(clipPath, clipPaint)
					clipPaint.xfermode = srcInXfermode
					//dst是先绘制的图形，相当于mask，指原点位置
					c.drawBitmap(backgroundBitmap!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), clipPaint)
					clipPaint.xfermode = null
					//恢复到上一个画布
					c.restoreToCount(saveCount)
				} else if (!backgroundDimmed) {
					paint.reset()
					paint.style = Paint.Style.FILL
					paint.color =
						ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorLgray)
					// Without a bitmap, and unless dimmed, a plain grey circle of the same radius
					// is drawn instead.
					c.drawCircle(width/2f, height/2f, dialWidth.toFloat() , paint)
				}
			}
			scaleBitmap?.let { s ->
				c.drawBitmap(
					s, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint
				)
			}

			pointerBitmap?.let { p ->
				if (!dimmed) {
					paint.reset()
					// SRC_IN recolours every opaque pixel of the pointer bitmap to pointerColor
					// while keeping its alpha.
					paint.colorFilter = PorterDuffColorFilter(pointerColor, PorterDuff.Mode.SRC_IN)
					c.drawBitmap(
						p,
						null,
						RectF(0f, 0f, width.toFloat(), height.toFloat()),
						paint
					)
				}
			}

			foregroundBitmap?.let { f ->
				if (!dimmed) {
					paint.reset()
					c.drawBitmap(
						f,
						null,
						RectF(0f, 0f, width.toFloat(), height.toFloat()),
						paint
					)
				}
			}
		}
	}

	//依次布置每一个children到对应的位置
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// Each child is centred on its stored inParentX/Y using its measured size, so positions
		// survive every relayout.
		AppLogger.logWriter.log("CustomDialView -》onLayout")
		val count = childCount
		(0 until count).forEach { i ->
			//返回对应位置的子view
			val view = getChildAt(i)
			if(view is DialElementView) {
				AppLogger.logWriter.log("childView is DialElementView")
				//获得该子view的x,y坐标
				val x1 = view.inParentX
				val y1 = view.inParentY
				val w = view.measuredWidth
				val h = view.measuredHeight
				AppLogger.logWriter.log("childView measuredWidth:$w  measuredHeight:$h")
				//布局时圆心定在中心集
				view.layout(x1 - w / 2, y1 - h / 2, x1 + w / 2, y1 + h / 2)
				AppLogger.logWriter.log("childView 半径：$childRadius")
			}
			if(view is DialTimeView) {
				//获得该子view的x,y坐标
				val x1 = view.inParentX
				val y1 = view.inParentY
				val w = view.measuredWidth
				val h = view.measuredHeight
				//布局时圆心定在中心集
				view.layout(x1 - w / 2, y1 - h / 2, x1 + w / 2, y1 + h / 2)
			}
		}
	}


	/**
	 * Children are measured with the parent's specs. For AT_MOST (wrap_content) this view reports
	 * 2*dialWidth by 2*dialHeight, for example 514x600 for a 257x300 dial. Any other mode takes
	 * the spec size.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		AppLogger.logWriter.log("CustomDialView -》onMeasure")
		val count = childCount
		(0 until count).forEach {
			//测量子View
			val child = getChildAt(it)
			measureChild(child, widthMeasureSpec, heightMeasureSpec)
		}
		//测量自身,让ViewGroup自己进行测量
		var myWidth = 0
		var myHeight = 0
		// 用于测量物体的测量模式(父容器限制的模式)
		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		//用于测量物体的测量尺寸（父容器提供的尺寸）
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)

		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)

		if (widthMode == MeasureSpec.AT_MOST) {
			myWidth += 2 * dialWidth
		}  else {
			myWidth = widthSize
		}

		if (heightMode == MeasureSpec.AT_MOST) {
			myHeight += 2 * dialHeight
		} else {
			myHeight = heightSize
		}
		setMeasuredDimension(myWidth, myHeight)

		// Refreshes childRadius from the target's current size, so circle clamping follows resizes
		// made outside the listeners.
		if(lastView != null) {
			childRadius = halfDiagonal(
				lastView!!.width.toFloat(),
				lastView!!.height.toFloat()
			)
		}
	}

}
