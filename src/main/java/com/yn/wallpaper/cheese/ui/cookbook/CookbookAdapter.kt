/*
 * Binds each GoodsItem row: two EditTexts whose edits are written back into the item, and a choose
 * mark drawn from isChoose. Clicks on cghzarn and mcch_qfeusfd go to the adapter's child-click
 * listener, which the cookbook test uses to drop a row and to flip the mark. The new mark shows
 * only once that row is bound again.
 */
package com.yn.wallpaper.cheese.ui.cookbook

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.app.ui.cookbook.GoodsItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

/**
 * Goods rows of the edit dialog: what is typed into a row's name and count goes straight into its GoodsItem.
 */
class CookbookAdapter(context: Context) : BaseQuickAdapter<GoodsItem, BaseViewHolder>(R.layout.cookbook_goods_row) {

    init {
        addChildClickViewIds(R.id.cghzarn, R.id.mcch_qfeusfd)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsItem) {
        bindField(holder.getView(R.id.cookbook_goods_name), item.name) { item.name = it }
        bindField(holder.getView(R.id.cookbook_goods_count), item.count) { item.count = it }
        holder.setImageResource(
            R.id.mcch_qfeusfd,
            if (item.isChoose) R.drawable.cookbook_choose_on else R.drawable.cookbook_choose_off
        )
    }

    // A recycled field drops the watcher of the row it showed before.
    private fun bindField(field: EditText, value: String, write: (String) -> Unit) {
        (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        // The old watcher is gone before setText, so showing this row's value never writes into
        // the row shown before. For example, a field moving from 鸡蛋 to 牛奶 does not rename 鸡蛋.
        field.setText(value)
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                write(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // The watcher is added after setText, so binding writes nothing and only the user's later
        // edits do.
        field.addTextChangedListener(watcher)
        // The tag keeps the watcher so the next bind of this field can find and remove it.
        field.tag = watcher
    }
}
