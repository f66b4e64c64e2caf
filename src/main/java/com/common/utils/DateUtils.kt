/*
 * Builds a new SimpleDateFormat with the default locale on every call, so no formatter is shared.
 */
package com.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** Today as yyyy-MM-dd. */
    @JvmStatic
    fun getTodayTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
