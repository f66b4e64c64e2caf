/*
 * Collects feedback text and sends it with a fixed app source and the build's channel through
 * ApiClient(1). A tap on submit trims the input, rejects empty text with a toast, disables the
 * button and launches the request on the main dispatcher. Response code 200 shows a success toast
 * and closes the screen. Any other code or any exception falls through to a failure toast and
 * re-enables the button.
 */
package com.renlazo.iueytekx.qpiueyuxdx

import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.ext.click
import com.common.utils.LayoutUtils
import com.common.utils.ToastUtils
import com.jwjxaexd.pleieuxsd.ApiClient
import com.nvueegxsd.mkslxmjxs.ChannelUtil
import com.obvevo.home.base.BaseActivity
import com.yn.wallpaper.cheese.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A text field; the text goes to the config server and the screen closes. Empty text is refused. */
class FeedbackActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.settings_feedback

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.settings_feedback_bar))
    }

    override fun initData() {
        findViewById<TextView>(R.id.settings_feedback_back).setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.settings_feedback_content)
        val submit = findViewById<TextView>(R.id.settings_feedback_submit)
        submit.click {
            val content = input.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort(getString(R.string.settings_feedback_empty))
                return@click
            }
            // The button stays disabled while the request runs, so repeated taps send one
            // feedback. It is enabled again only on failure.
            submit.isEnabled = false
            // Retrofit suspend calls do their network work off the main thread, so launching on
            // Main still lets the code touch views afterwards.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // A new client is built for each submission. Its construction throws
                    // IllegalStateException when api.base.url.1 is not set, and the catch turns
                    // that into the failure toast.
                    val response = ApiClient(1).service.sendFeedback(
                        mapOf(
                            "appSource" to "nlbz",
                            "channelName" to ChannelUtil.getChannel(this@FeedbackActivity),
                            "content" to content
                        )
                    )
                    // Only code 200 counts as success, whatever the HTTP status was.
                    if (response.code == 200) {
                        ToastUtils.showShort(getString(R.string.settings_feedback_done))
                        finish()
                        // Skips the failure toast and the re-enable below.
                        return@launch
                    }
                } catch (e: Exception) {
                }
                ToastUtils.showShort(getString(R.string.settings_feedback_failed))
                submit.isEnabled = true
            }
        }
    }
}
