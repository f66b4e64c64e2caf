/*
 * Shows each wardrobe item's url through Glide, center-cropped with a placeholder, and passes a
 * tapped row's position and item to the then callback.
 */
package com.zenlara.ui.clothes

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

/** The picture grid of the wardrobe tab; a tap hands the item on. */
class WardrobeRightAdapter : BaseQuickAdapter<FolderItem, BaseViewHolder>(R.layout.item_wardrobe_right) {

    private var then: ((position: Int, item: FolderItem) -> Unit)? = null

    init {
        // Taps before setThen are ignored, and getItem reads the list at the tapped position when
        // the tap happens.
        setOnItemClickListener { _, _, position -> then?.invoke(position, getItem(position)) }
    }

    fun setThen(then: (position: Int, item: FolderItem) -> Unit) {
        this.then = then
    }

    override fun convert(holder: BaseViewHolder, item: FolderItem) {
        Glide.with(context).load(item.url).centerCrop()
            .placeholder(R.mipmap.ccwylmy_sohd_sayjgc)
            .into(holder.getView<ImageView>(R.id.iv_wardrobe_right))
    }
}
