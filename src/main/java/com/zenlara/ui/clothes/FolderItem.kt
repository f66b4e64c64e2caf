package com.zenlara.ui.clothes

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * One node of the wardrobe tree. A group has parentId -1 and is a header; a category has its
 * group's id as parentId; a stored item keeps its category's parentId and the category's id as type.
 */
class FolderItem(
    var id: Int,
    var name: String,
    var url: String,
    var parentId: Int,
    var type: Int = -1
) : SectionEntity {

    var wardrobes: ArrayList<FolderItem> = ArrayList()

    override val isHeader: Boolean
        get() = parentId == -1

    /** The group an item sits in (item -> category -> group). */
    val grandparentId: Int
        get() = parentId
}
