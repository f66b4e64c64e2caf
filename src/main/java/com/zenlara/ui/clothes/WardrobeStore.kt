package com.zenlara.ui.clothes

import android.text.TextUtils
import com.common.utils.SpHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Every category with its items lives in one JSON array under the "wardrobe" key.
 */
object WardrobeStore {

    val wardrobeList: ArrayList<FolderItem>
        get() {
            val s = SpHelper.getString("wardrobe")
            if (TextUtils.isEmpty(s)) return ArrayList()
            val type = object : TypeToken<ArrayList<FolderItem>>() {}.type
            return Gson().fromJson(s, type)
        }

    /** Replaces the stored entry of the same category (parentId and id), or adds it. */
    fun insertWardrobe(item: FolderItem) {
        val list = wardrobeList
        val index = list.indexOfFirst { it.parentId == item.parentId && it.id == item.id }
        if (index == -1) list.add(item) else list[index] = item
        SpHelper.set("wardrobe", Gson().toJson(list))
    }
}
