/*
 * One grid picture: its url, its view type and its tick state, which starts unticked.
 */
package com.zenlara.ui.clothes

class PicItem(val url: String, val itemType: Int, var isChecked: Boolean = false)
