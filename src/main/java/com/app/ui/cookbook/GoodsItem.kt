/*
 * Holds one goods line of a cookbook: a name, a count kept as text and a chosen flag.
 */
package com.app.ui.cookbook

class GoodsItem(
    var name: String = "",
    var count: String = "",
    var isChoose: Boolean = false

)
