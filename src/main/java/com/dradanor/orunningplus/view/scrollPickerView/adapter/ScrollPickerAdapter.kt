package com.dradanor.orunningplus.view.scrollPickerView.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A picker over a list: [visibleItemNumber] items share the width of the list, each of the
 * proportions its provider's view comes with (the layout params it sets, square unless it sets a
 * width and a height) and no higher than the list, [selectedItemOffset]
 * empty places before and after the data let the first and the last item reach the selected place
 * (the offset-th one shown), between two lines. The item shown there is told to the scroll listener
 * once the list is laid out and again whenever a scroll stops.
 */
class ScrollPickerAdapter<T> private constructor(builder: ScrollPickerAdapterBuilder<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = builder.dataList
    private val offset = builder.offset
    private val visible = builder.visible
    private val provider = builder.provider
    private val listener = builder.listener
    private val divideLineColor = builder.divideLineColor
    // height / width of the items, as the provider's view gives it (0f: not read yet); the empty
    // places share it
    private var ratio = 0f

    override fun getItemCount() = data.size + 2 * offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (ratio == 0f) ratio = provider!!.createView(parent).layoutParams
            ?.takeIf { it.width > 0 && it.height > 0 }?.let { it.height / it.width.toFloat() } ?: 1f
        val view = if (viewType == 1) provider!!.createView(parent) else View(parent.context)
        val width = minOf(parent.width / visible, (parent.height / ratio).toInt())
        view.layoutParams = RecyclerView.LayoutParams(width, (width * ratio).toInt())
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemViewType(position: Int) = if (position < offset || position >= offset + data.size) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) return
        val item = data[position - offset]
        holder.itemView.tag = item
        provider?.onBindView(holder.itemView, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // the lines on both sides of the selected place
        val paint = Paint().apply { color = divideLineColor; strokeWidth = 2f }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val width = (parent.getChildAt(0)?.width ?: 0).toFloat()
                for (x in listOf(width * offset, width * (offset + 1))) canvas.drawLine(x, 0f, x, parent.height.toFloat(), paint)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) selected(view)
            }
        })
        recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> selected(view as RecyclerView) }
    }

    /** Tells the listener the item view nearest to the selected place. */
    private fun selected(list: RecyclerView) {
        if (list.childCount == 0) return
        val place = list.getChildAt(0).width * offset + list.getChildAt(0).width / 2
        val nearest = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.tag != null }
            .minByOrNull { Math.abs((it.left + it.right) / 2 - place) } ?: return
        listener?.onScrolled(nearest)
    }

    /** Makes and fills the view of one item. */
    interface IViewProvider<T> {
        fun createView(parent: ViewGroup): View
        fun onBindView(view: View, itemData: T)
    }

    interface OnScrollListener {
        /** [currentItemView] is at the selected place now; its tag is its item. */
        fun onScrolled(currentItemView: View)
    }

    class ScrollPickerAdapterBuilder<T>(val context: Context) {
        internal var dataList: List<T> = emptyList()
        internal var offset = 0
        internal var visible = 1
        internal var provider: IViewProvider<T>? = null
        internal var listener: OnScrollListener? = null
        internal var divideLineColor = Color.LTGRAY

        fun setDataList(list: List<T>) = apply { dataList = list }
        fun selectedItemOffset(offset: Int) = apply { this.offset = offset }
        fun visibleItemNumber(number: Int) = apply { visible = number }
        fun setItemViewProvider(provider: IViewProvider<T>) = apply { this.provider = provider }
        fun setOnScrolledListener(listener: OnScrollListener) = apply { this.listener = listener }
        fun setDivideLineColor(color: String) = apply { divideLineColor = Color.parseColor(color) }
        fun build() = ScrollPickerAdapter(this)
    }
}
