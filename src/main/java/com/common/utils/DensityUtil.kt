/*
 * Converts dp to whole pixels with the application context's display density.
 */
package com.common.utils

import com.base.app.AppContextHolder

object DensityUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int {
        val density = AppContextHolder.CONTEXT.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28
        // px.
        return (dp * density + 0.5f).toInt()
    }
}
