/*
 * Shows Category titles in a list and highlights the row whose position matches a stored selection
 * index, which starts at 0. Calling setSelected moves that index, reports the new position and
 * item to the optional then callback, and redraws every row so the old highlight is cleared.
 */
package com.renlazo.iueytekx.yuetejxjx.adapters

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrazo.schedule.Category
import com.yn.wallpaper.cheese.R
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

class DateSelectAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category) {
    /**
     * Starts at 0, so the first row is highlighted before any setSelected call.
     */
    private var mSelectPosition = 0

    override fun convert(holder: BaseViewHolder, item: Category) {
        val tvTitle = holder.getView<TextView>(R.id.tv_category_title)
        // Both branches set every styled property, because a recycled holder keeps whatever its
        // previous bind left.
        if (holder.adapterPosition == mSelectPosition) {
            tvTitle.text = item.title
            //加粗
            tvTitle.setTypeface(null, Typeface.BOLD)
            tvTitle.setTextColorResource(R.color.color_selected_text)
            //显示下方的固定的view
            holder.setVisible(R.id.view_category_indicator, true)
            holder.itemView.setBackgroundColorResource(R.color.color_selected_bg)
        } else {
            tvTitle.text = item.title
            tvTitle.setTypeface(null, Typeface.NORMAL)
            tvTitle.setTextColorResource(R.color.color_normal_text)
            holder.setGone(R.id.view_category_indicator, true)
            holder.itemView.setBackgroundColorResource(R.color.color_normal_bg)
        }
    }

    var then: ((position: Int, item: Category) -> Unit)? = null

    fun setSelected(position: Int) {
        // Selecting the current row again returns early, so then is not called and nothing is
        // redrawn.
        if (mSelectPosition == position) {
            return
        }
        mSelectPosition = position
        // getItem is read here, so position must index an existing item.
        then?.invoke(position, getItem(position))
        notifyDataSetChanged()
    }
}
