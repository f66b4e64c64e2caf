/*
 * Binds the picture grid: Glide loads each url center-cropped with a placeholder, and the tick
 * image follows isChecked.
 */
package com.zenlara.ui.clothes

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

/** Device pictures in a grid, each with a tick (child view kxeuf). The view type is the item's itemType. */
class PhotoGridAdapter(private val mContext: Context, data: MutableList<PicItem>) :
    BaseQuickAdapter<PicItem, BaseViewHolder>(R.layout.item_photo_grid, data) {

    init {
        addChildClickViewIds(R.id.kxeuf)
    }

    /**
     * Reads itemType straight from the backing list, so the position has to be inside data.
     */
    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun convert(holder: BaseViewHolder, item: PicItem) {
        Glide.with(mContext).load(item.url).centerCrop()
            .placeholder(R.mipmap.ccwylmy_sohd_sayjgc)
            .into(holder.getView<ImageView>(R.id.iv_photo_grid))
        // The tick is redrawn only when the row is bound again, so a change to isChecked needs a
        // notify before the tick moves. Clicks on kxeuf reach the child-click listener.
        holder.setImageResource(
            R.id.kxeuf,
            if (item.isChecked) R.mipmap.wardrobe_pic_checked else R.mipmap.wardrobe_pic_unchecked
        )
    }
}
