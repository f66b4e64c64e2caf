package com.nvueegxsd.mkslxmjxs

import android.content.Context
import com.yn.wallpaper.cheese.R

object ChannelUtil {

    /** The distribution channel this build was made for (resource settings_channel). */
    fun getChannel(context: Context): String = context.getString(R.string.settings_channel)
}
