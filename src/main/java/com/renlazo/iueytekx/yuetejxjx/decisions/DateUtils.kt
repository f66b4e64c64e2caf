/*
 * Reads a fresh Calendar on every access, so the returned array is never null. The month is
 * shifted from Calendar's 0-based value, and the weekday keeps Calendar's numbering, in which
 * Sunday is 1.
 */
package com.renlazo.iueytekx.yuetejxjx.decisions

import java.util.Calendar

object DateUtils {

    /**
     * 当前时间：年、月(1-12)、日、时(24)、星期(1-7)、分、秒
     */
    val currentDateA: IntArray?
        get() {
            val c = Calendar.getInstance()
            return intArrayOf(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.DAY_OF_WEEK),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND)
            )
        }
}
