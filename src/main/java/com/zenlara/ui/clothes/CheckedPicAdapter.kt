/*
 * Shows each ticked picture path through Glide, center-cropped with a placeholder until it loads,
 * and turns taps on the row's delete view into delete(position) on an optional listener.
 */
package com.zenlara.ui.clothes

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

/** The strip of ticked picture paths; each has a delete button. */
class CheckedPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_checked_pic) {

    interface OnDeleteButtonListener {
        fun delete(position: Int)
    }

    private var onDeleteButtonListener: OnDeleteButtonListener? = null

    fun setOnDeleteButtonListener(listener: OnDeleteButtonListener) {
        onDeleteButtonListener = listener
    }

    init {
        addChildClickViewIds(R.id.tv_checked_pic_delete)
        // Passes only the tapped row's adapter position; removing the path from the list and
        // refreshing are left to the listener.
        setOnItemChildClickListener { _, _, position -> onDeleteButtonListener?.delete(position) }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).centerCrop()
            .placeholder(R.mipmap.ccwylmy_sohd_sayjgc)
            .into(holder.getView<ImageView>(R.id.iv_checked_pic))
    }
}
