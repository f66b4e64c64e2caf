// Stand-in for the BaseSectionQuickAdapter of the BaseRecyclerViewAdapterHelper library (not
// served): a BaseQuickAdapter whose entries are section headers or items, each with its own row
// layout; headers are bound by convertHeader() and take a whole line in a grid.
package com.chad.library.adapter.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder>(
    @LayoutRes private val sectionHeadResId: Int,
    @LayoutRes layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    companion object {
        const val SECTION_HEADER_VIEW = 0x10000444
    }

    protected abstract fun convertHeader(helper: VH, item: T)

    override fun getDefItemViewType(position: Int): Int =
        if (getItem(position).isHeader) SECTION_HEADER_VIEW else super.getDefItemViewType(position)

    override fun isFullSpanType(viewType: Int): Boolean =
        viewType == SECTION_HEADER_VIEW || super.isFullSpanType(viewType)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == SECTION_HEADER_VIEW) createBaseViewHolder(parent, sectionHeadResId)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == SECTION_HEADER_VIEW) convertHeader(holder, getItem(position))
        else super.onBindViewHolder(holder, position)
    }
}
