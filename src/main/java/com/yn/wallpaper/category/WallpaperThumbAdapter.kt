/*
 * Binds wallpaper strings to thumbnail rows, loading each with Picasso scaled to the ImageView and
 * given rounded corners of radius 10. An empty string skips the load, so a recycled row keeps
 * whatever image it showed before.
 */
package com.yn.wallpaper.category

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.image.transform.RoundedCornersTransformation
import com.squareup.picasso.Picasso
import com.yn.wallpaper.cheese.R

class WallpaperThumbAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.mplrgh_rlhb_spye,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: String) {
        if (!TextUtils.isEmpty(item)) {
            Picasso.get().load(item).fit()
                .transform(RoundedCornersTransformation(10)).into(
                holder.getView<ImageView>(
                    R.id.sbgml_gubzvht
                )
            )
        }
    }
}
