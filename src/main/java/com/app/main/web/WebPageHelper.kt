package com.app.main.web

import android.app.Activity
import android.content.Intent

object WebPageHelper {

    /**
     * Opens WebPageActivity. type 1: url is a web address; type 0: url is the key of a page the
     * app ships (assets/<key>.html).
     */
    @JvmStatic
    @JvmOverloads
    fun showWeb(activity: Activity, url: String, title: String, type: Int = 0) {
        val intent = Intent(activity, WebPageActivity::class.java)
        intent.putExtra(WebPageActivity.EXTRA_URL, url)
        intent.putExtra(WebPageActivity.EXTRA_TITLE, title)
        intent.putExtra(WebPageActivity.EXTRA_TYPE, type)
        activity.startActivity(intent)
    }
}
