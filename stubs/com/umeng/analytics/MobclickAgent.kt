// Stand-in for MobclickAgent of an analytics SDK (not available): switched off, records and
// sends nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context?, eventId: String?) {
    }

}
