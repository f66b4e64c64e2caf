/*
 * Holds one stored cookbook, found in the store by its id, with its time text, title and goods.
 */
package com.app.ui.cookbook

class CookbookEntry (
    var id: Int = 0,
    var time: String? = "",
    var title: String? = "",
    var goods: List<GoodsItem>? = null,
)
