// Stand-in for the BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (not served):
// a RecyclerView adapter over a MutableList that inflates one row layout, binds rows through
// convert(), reports row and child-view taps, and can show one footer row.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Unlike the library's adapter, which also handles header views, an empty view, load-more and item
 * animations, this one knows only data rows and one footer. Its createBaseViewHolder(view) always
 * makes a plain BaseViewHolder cast to VH, while the library finds the VH subclass by reflection,
 * so an adapter with its own holder class must override it.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val FOOTER_VIEW = 0x10000333
    }

    var data: MutableList<T> = data ?: ArrayList()
        private set

    lateinit var context: Context
        private set

    private var footerLayout: FrameLayout? = null
    private var onItemClickListener: ((adapter: BaseQuickAdapter<T, VH>, view: View, position: Int) -> Unit)? = null
    private var onItemChildClickListener: ((adapter: BaseQuickAdapter<T, VH>, view: View, position: Int) -> Unit)? = null
    private var spanSizeLookup: ((gridLayoutManager: GridLayoutManager, viewType: Int, position: Int) -> Int)? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    protected abstract fun convert(holder: VH, item: T)

    fun getItem(position: Int): T = data[position]

    fun hasFooterLayout(): Boolean = footerLayout != null

    override fun getItemCount(): Int = data.size + if (hasFooterLayout()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position == data.size && hasFooterLayout()) FOOTER_VIEW else getDefItemViewType(position)

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    /** Rows of these types take a whole line in a grid. */
    protected open fun isFullSpanType(viewType: Int): Boolean = viewType == FOOTER_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        if (viewType == FOOTER_VIEW) {
            val footer = footerLayout!!
            (footer.parent as? ViewGroup)?.removeView(footer)
            return createBaseViewHolder(footer)
        }
        val holder = onCreateDefViewHolder(parent, viewType)
        bindViewClickListener(holder)
        return holder
    }

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layoutResId)

    protected fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    /** Adapters whose holder is a subclass of BaseViewHolder override this. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH = BaseViewHolder(view) as VH

    private fun bindViewClickListener(holder: VH) {
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(this, v, position)
        }
        for (id in childClickViewIds) {
            holder.getViewOrNull<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemChildClickListener?.invoke(this, v, position)
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == FOOTER_VIEW) return
        convert(holder, getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val defaultLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    if (isFullSpanType(type)) return manager.spanCount
                    val lookup = spanSizeLookup ?: return defaultLookup.getSpanSize(position)
                    return lookup(manager, type, position)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: ((adapter: BaseQuickAdapter<T, VH>, view: View, position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: ((adapter: BaseQuickAdapter<T, VH>, view: View, position: Int) -> Unit)?) {
        onItemChildClickListener = listener
    }

    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun setGridSpanSizeLookup(lookup: ((gridLayoutManager: GridLayoutManager, viewType: Int, position: Int) -> Int)?) {
        spanSizeLookup = lookup
    }

    /** Shows [view] as one extra row after the data. */
    fun setFooterView(view: View) {
        val had = hasFooterLayout()
        val footer = footerLayout ?: FrameLayout(view.context).also {
            it.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            footerLayout = it
        }
        // The library keeps its footer in a LinearLayout and replaces only the child at the given
        // index (0 by default), leaving other footer views in place; here every earlier footer
        // view is removed.
        footer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        footer.addView(view)
        if (!had) notifyItemInserted(data.size)
    }

    /** Uses [list] itself as the data when it is a mutable list (a copy otherwise). */
    open fun setNewInstance(list: List<T>?) {
        @Suppress("UNCHECKED_CAST")
        data = if (list is MutableList<*>) list as MutableList<T> else ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    /** Copies [list] into the data list, which stays the same list object. */
    open fun setList(list: Collection<T>?) {
        val copy = ArrayList(list ?: emptyList())
        data.clear()
        data.addAll(copy)
        notifyDataSetChanged()
    }

    open fun setData(index: Int, item: T) {
        if (index >= data.size) return
        data[index] = item
        notifyItemChanged(index)
    }

    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    open fun remove(item: T) {
        val index = data.indexOf(item)
        if (index != -1) removeAt(index)
    }

    open fun removeAt(position: Int) {
        if (position >= data.size) return
        data.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, data.size - position)
    }
}
