/*
 * Serializable record of an activity with parent and own ids, text, an image string and a collect
 * flag.
 */
package com.ralrazo.schedule

import java.io.Serializable

data class SunnyActivitiesDetails(
    var parentId: Int,
    var id: Int,
    var title: String,
    var content: String,
    var imageString: String,
    var isCollect: Boolean = false
) : Serializable {
    override fun toString(): String {
        return "SunnyActivitiesDetails(parentId=$parentId, id=$id, title='$title', content='" +
                "$content', imageString='$imageString', isCollect=$isCollect)"
    }
}
