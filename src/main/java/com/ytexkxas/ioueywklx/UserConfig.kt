package com.ytexkxas.ioueywklx

import com.common.utils.SpHelper

class UserConfig private constructor() {

    /** Push messages on or off; off until the user turns them on. */
    var push: Boolean
        get() = SpHelper.getBoolean("push")
        set(value) = SpHelper.set("push", value)

    companion object {
        private val instance = UserConfig()

        fun getInstance(): UserConfig = instance
    }
}
