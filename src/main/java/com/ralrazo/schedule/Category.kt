/*
 * Holds a mutable integer id and title, compared by value.
 */
package com.ralrazo.schedule

data class Category(var id: Int, var title: String) {
    override fun toString(): String {
        return "MXJEYUXKL(id=$id, title='$title')"
    }
}
