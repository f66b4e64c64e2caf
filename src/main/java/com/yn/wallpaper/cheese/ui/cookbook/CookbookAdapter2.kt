/*
 * Binds each stored CookbookEntry. Clicks on aszrndx and cghzarn go to the child-click listener,
 * which the cookbook test uses to edit and to delete.
 */
package com.yn.wallpaper.cheese.ui.cookbook

import android.content.Context
import com.app.ui.cookbook.CookbookEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.wallpaper.cheese.R

/**
 * Stored cookbooks: title, time and goods (one "name count" line each), with edit and delete.
 */
class CookbookAdapter2(context: Context) : BaseQuickAdapter<CookbookEntry, BaseViewHolder>(R.layout.cookbook_row) {

    init {
        addChildClickViewIds(R.id.aszrndx, R.id.cghzarn)
    }

    override fun convert(holder: BaseViewHolder, item: CookbookEntry) {
        holder.setText(R.id.cookbook_title, item.title)
        holder.setText(R.id.cookbook_time, item.time)
        // Null goods show as empty text. Goods 鸡蛋/2 and 牛奶/1 become two lines joined by a line
        // break, each with two spaces between name and count.
        holder.setText(R.id.cookbook_goods, item.goods.orEmpty().joinToString("\n") { it.name + "  " + it.count })
    }
}
