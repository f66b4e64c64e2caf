/*
 * Shows each SunnyActivitiesDetails as a row with a center-cropped image loaded by Glide and a
 * title, and passes row taps to the optional then callback. The logo is shown while the image
 * loads and if loading fails.
 */
package com.renlazo.iueytekx.yuetejxjx.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrazo.schedule.SunnyActivitiesDetails
import com.yn.wallpaper.cheese.R
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @description: 阳光活动适配器
 */

class SunnyActivitiesAdapter : BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(
    R.layout.item_sunny_activity
) {

    override fun convert(holder: BaseViewHolder, bean: SunnyActivitiesDetails) {
        val imageView = holder.getView<ImageView>(R.id.iv_activity_image)
        Glide.with(context).load(bean.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop().into(imageView)
        holder.setText(R.id.tv_activity_title,bean.title)

        // The position is read at tap time rather than bind time, so the callback gets the row's
        // current place after items move.
        holder.itemView.onClick {
            then?.invoke(holder.adapterPosition, getItem(holder.adapterPosition))
        }
    }

    var then: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null

}
