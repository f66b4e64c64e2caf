/*
 * Holds one category's title, wallpaper strings and selection flag.
 */
package com.yn.wallpaper.category

class CategoryItem {
    var title: String? = null
    var wallpapers: List<String>? = null
    var isSelect: Boolean? = false
}
