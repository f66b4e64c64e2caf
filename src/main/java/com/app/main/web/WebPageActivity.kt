/*
 * Shows a page chosen through intent extras beneath a title bar. initView pads the bar below the
 * status bar, asks for dark status bar icons, shows the title extra and makes back finish the
 * screen. initData then loads the url extra either as a web address or as a page from assets.
 */
package com.app.main.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.common.utils.LayoutUtils
import com.obvevo.home.base.BaseActivity
import com.yn.wallpaper.cheese.R

/**
 * Title bar with a back control over a WebView showing a web address or a page shipped in assets.
 */
class WebPageActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_web_page

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById(R.id.web_title_bar))
        LayoutUtils.darkMode(this)
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.web_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // Without a url extra the WebView stays empty.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.webViewClient = WebViewClient()
        // Type 1 loads the address as it is. Any other type, including a missing extra read as 0,
        // loads from assets, so url about opens about.html there.
        if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
            webView.loadUrl(url)
        } else {
            webView.loadUrl("file:///android_asset/$url.html")
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TYPE = "type"
    }
}
