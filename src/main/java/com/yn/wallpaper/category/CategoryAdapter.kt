/*
 * Binds CategoryItem rows: every row shows the title in white, and the selected row gets larger
 * text and a visible indicator. The adapter starts with no data.
 */
package com.yn.wallpaper.category

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

class CategoryAdapter :
    BaseQuickAdapter<CategoryItem, BaseViewHolder>(
        R.layout.oyvmhyb_joho_xmhhoaf,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        val tvContent = holder.getView<TextView>(R.id.sobfvbw)
        val selectIndicator = holder.getView<View>(R.id.vzdqq)
        // isSelect must be non-null, or the !! throws. INVISIBLE still keeps the indicator's
        // layout space, unlike GONE, so rows stay the same height whether selected or not.
        if (item.isSelect!!) {
            holder.setText(R.id.sobfvbw, item.title)
            tvContent.setTextColor(Color.parseColor("#ffffff"))
            tvContent.textSize = 18f
            selectIndicator.visibility = View.VISIBLE
        } else {
            holder.setText(R.id.sobfvbw, item.title)
            tvContent.setTextColor(Color.parseColor("#ffffff"))
            tvContent.textSize = 14f
            selectIndicator.visibility = View.INVISIBLE
        }
    }
}
