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

class SunnyActivitiesDualClickAdapter : BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(
    R.layout.item_sunny_activity_collect
) {

    override fun convert(holder: BaseViewHolder, bean: SunnyActivitiesDetails) {
        val imageView = holder.getView<ImageView>(R.id.iv_activity_cover)
        val collectView = holder.getView<ImageView>(R.id.iv_activity_collect)
        Glide.with(context).load(bean.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop().into(imageView)
        holder.setText(R.id.tv_activity_name, bean.title)
        holder.setText(R.id.tv_activity_content, bean.content)
        //收藏 state
        collectView.isSelected = bean.isCollect
        // A tap on the icon goes to its own listener and reaches thenCollect. A tap elsewhere on the row
        // reaches thenOpen.
        collectView.onClick { thenCollect?.invoke(holder.adapterPosition, getItem(holder.adapterPosition)) }
        holder.itemView.onClick { thenOpen?.invoke(holder.adapterPosition, getItem(holder.adapterPosition)) }
    }

    /**
     * thenCollect handles collect taps and thenOpen handles row taps. Each receives the tapped position and
     * item.
     */
    var thenCollect: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null
    var thenOpen: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null
}
