/*
 * Returns the manufacturer string that android.os.Build reports for the device.
 */
package com.nvueegxsd.mkslxmjxs

import android.os.Build

object DeviceInfo {

    fun getManufacturer(): String = Build.MANUFACTURER
}
