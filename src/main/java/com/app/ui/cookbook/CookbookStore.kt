/*
 * Keeps the cookbook list as one Gson JSON string under the SpHelper key cookbook. Every change
 * reads the whole list, edits it in memory and writes it back through setCookbookList, and entries
 * are matched only by id.
 */
package com.app.ui.cookbook

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.common.utils.SpHelper
import java.lang.reflect.Type

object CookbookStore {

    /**
     * Works as insert-or-replace: every entry with the same id is dropped and the item is
     * appended, so a replaced entry moves to the end.
     */
    fun insertCookbook(item: CookbookEntry) {
        val cookbookList = getCookbookList()
        val iterator = cookbookList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        cookbookList.add(item)
        setCookbookList(cookbookList)
    }

    /**
     * Replaces matching entries in place and keeps their order. If no id matches, the list is
     * written back unchanged.
     */
    fun updateCookbook(item: CookbookEntry) {
        val cookbookList = getCookbookList()
        for (i in cookbookList.indices) {
            if (cookbookList[i].id == item.id) {
                cookbookList[i] = item
            }
        }
        setCookbookList(cookbookList)
    }

    @JvmStatic
    public fun getCookbookList(): ArrayList<CookbookEntry> {
        val string = SpHelper.getString("cookbook")
        // A missing or empty string gives a new empty list, which matches setCookbookList storing
        // an empty string for an empty list.
        if (TextUtils.isEmpty(string)) return ArrayList<CookbookEntry>()
        val type: Type = object : TypeToken<List<CookbookEntry>>() {}.getType()
        return Gson().fromJson(string, type)
    }

    fun deleteCookbook(item: CookbookEntry) {
        val cookbookList = getCookbookList()
        val iterator = cookbookList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setCookbookList(cookbookList)
    }

    private fun setCookbookList(list: List<CookbookEntry>) {
        if (list.isEmpty()) {
            SpHelper.set("cookbook", "")
        } else {
            SpHelper.set("cookbook", Gson().toJson(list))
        }
    }

    fun clearCookbook() {
        val cookbookList = getCookbookList()
        val iterator = cookbookList.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setCookbookList(cookbookList)
    }
}
