/*
 * Draws the category column with one highlighted row, tracked as a position rather than as an
 * item. setSelected moves the highlight, reports the newly chosen row to the then callback and
 * rebinds every row. setList puts the highlight back on row 0 without calling then.
 */
package com.zenlara.ui.clothes

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

/** The subcategory column of the wardrobe tab; one row is highlighted. */
class WardrobeLeftAdapter : BaseQuickAdapter<FolderItem, BaseViewHolder>(R.layout.item_wardrobe_left) {
    private var mSelectPosition = 0

    private var then: ((position: Int, item: FolderItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: FolderItem) {
        val tvName = holder.getView<TextView>(R.id.tv_wardrobe_left_name)
        tvName.text = item.name
        // Compares the holder's adapter position with the stored one, so if rows move, the
        // highlight stays on the position, not the item.
        if (holder.adapterPosition == mSelectPosition) {
            tvName.setTypeface(null, Typeface.BOLD)
            tvName.setTextColorResource(R.color.wardrobe_selected_text)
            holder.setVisible(R.id.view_wardrobe_left_indicator, true)
            holder.itemView.setBackgroundColorResource(R.color.wardrobe_selected_bg)
        } else {
            tvName.setTypeface(null, Typeface.NORMAL)
            tvName.setTextColorResource(R.color.mrbyqt_ifsez)
            holder.setVisible(R.id.view_wardrobe_left_indicator, false)
            holder.itemView.setBackgroundColorResource(R.color.wardrobe_normal_bg)
        }
    }

    /** A new list starts on its first row, 全部, as mSelectId -1 does in WardrobeFragment. */
    override fun setList(list: Collection<FolderItem>?) {
        mSelectPosition = 0
        super.setList(list)
    }

    fun setThen(then: (position: Int, item: FolderItem) -> Unit) {
        this.then = then
    }

    fun setSelected(position: Int) {
        // Choosing the row already selected does nothing: no callback and no redraw. For example,
        // with row 0 selected, setSelected(2) calls then(2, item at 2) and rebinds, so row 0 turns
        // plain and row 2 bold; a second setSelected(2) does nothing.
        if (mSelectPosition == position) {
            return
        }
        mSelectPosition = position
        then?.invoke(position, getItem(position))
        notifyDataSetChanged()
    }
}
