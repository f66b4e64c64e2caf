/*
 * Shows FolderItems as a sectioned list: header rows show only the name, while item rows are
 * clickable name labels. Only one item row is highlighted. currentPosition holds its adapter
 * position, and header rows count toward that position. A click stores the row's position, passes
 * the row to the then callback and redraws every row, which moves the highlight. The last row gets
 * extra bottom space so it sits clear of whatever lies below the list.
 */
package com.zenlara.ui.clothes

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ClickHelper
import com.common.utils.DensityUtil
import com.yn.wallpaper.cheese.R
import org.jetbrains.anko.setTextColorResource
import android.widget.LinearLayout
import android.view.ViewGroup

class FolderSectionAdapter : BaseSectionQuickAdapter<FolderItem, BaseViewHolder> {


    // 点击子项后的回调：位置、数据项、是否选中
    var then: ((position: Int, item: FolderItem, selected: Boolean) -> Unit)? = null


    // 当前点击子项的位置
    private var currentPosition = -1

    constructor(data: MutableList<FolderItem>) : super(
        R.layout.xwzltq_eedmc,
        R.layout.gmft_htsf,
        data
    )

    override fun convertHeader(helper: BaseViewHolder, item: FolderItem) {
        helper.setText(R.id.fqqtjy_hycxmah, item.name)
    }

    override fun convert(holder: BaseViewHolder, item: FolderItem) {
        val tvName = holder.getView<TextView>(R.id.rjmuad_gkep)
        tvName.text = item.name

        // Both branches set the color and background, because recycled views keep the last row's
        // styling otherwise.
        if (currentPosition == holder.adapterPosition) {
            tvName.setTextColorResource(R.color.fvhc)
            tvName.setBackgroundResource(R.drawable.lhjngf_ioxdbk)
        } else {
            tvName.setTextColorResource(R.color.mrbyqt_ifsez)
            tvName.setBackgroundResource(R.drawable.tyoorb_unuqf_wnlt)
        }
        // The last row gets a 95 dp bottom margin and every other row gets 0 dp. The margin is
        // reset each time, because a recycled view may carry the 95 dp.
        if (holder.adapterPosition == data.size - 1) {
            // 创建一个新的宽高参数对象
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置边距（左,上,右,下）
            layoutParams.setMargins(
                DensityUtil.dp2px(5f),
                DensityUtil.dp2px(10f),
                DensityUtil.dp2px(5f),
                DensityUtil.dp2px(95f)
            )
            // 将新的宽高参数对象设置给需要更改的View
            tvName.setLayoutParams(layoutParams)
        } else {
            // 创建一个新的宽高参数对象
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置边距（左,上,右,下）
            layoutParams.setMargins(
                DensityUtil.dp2px(5f),
                DensityUtil.dp2px(10f),
                DensityUtil.dp2px(5f),
                DensityUtil.dp2px(0f)
            )
            // 将新的宽高参数对象设置给需要更改的View
            tvName.setLayoutParams(layoutParams)
        }

        ClickHelper.doubleClick(
            tvName,
            object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    // currentPosition is assigned just before the comparison, so the selected
                    // argument is always true here.
                    currentPosition = holder.adapterPosition
                    then?.invoke(
                        holder.adapterPosition, getItem(holder.adapterPosition),
                        currentPosition == holder.adapterPosition
                    )

                    // A full redraw is needed so the previously highlighted row returns to the
                    // normal colors.
                    notifyDataSetChanged()
                }
            }
        )


    }
}
