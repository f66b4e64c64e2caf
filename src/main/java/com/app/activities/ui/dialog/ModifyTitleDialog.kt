/*
 * A single-field dialog for editing a title. It fills one InputField with the given title and
 * enables the confirm TextView only while that field is non-empty. On confirm it passes the
 * field's current text to the listener's modify(content).
 */
package com.app.activities.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.widget.FrameLayout
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.talmevan.activities.ui.InputField
import com.yn.wallpaper.cheese.R
import com.common.ext.click
import com.common.ext.loadGGNative

/**
 * The context must be an Activity, because init() casts mContext for loadGGNative.
 */
class ModifyTitleDialog(mContext: Context, title: String) : BaseDialog(mContext) {

    private var title: String = "";
    var mContext: Context;
    private var onClickListener: OnClickListener? = null


    init {
        this.title = title;
        this.mContext = mContext;
    }

    override fun init() {

        (mContext as Activity).loadGGNative(findViewById<FrameLayout>(R.id.fy_title), 1);

        // The text is set before the watcher is added, so this does not run isCanModifyTitle().
        findViewById<InputField>(R.id.mnxpma_alkpieq).setText(title);

        findViewById<InputField>(R.id.mnxpma_alkpieq).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.mcqim_fqrdjrm).isEnabled = isCanModifyTitle()
            }

        })

        findViewById<TextView>(R.id.mcqim_fqrdjrm).click {
            // The text is read at click time, so it includes the latest edits. The dialog does not
            // dismiss itself, and with no listener set the click does nothing.
            onClickListener?.modify(findViewById<InputField>(R.id.mnxpma_alkpieq).text.toString())
        }
    }

    /**
     * Whitespace counts as content, so " " enables confirm.
     */
    private fun isCanModifyTitle(): Boolean {
        return findViewById<InputField>(R.id.mnxpma_alkpieq).text.isNotEmpty()
    }


    // 设置 开启动画
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    // 设置 结束动画
    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnModifyListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun getContentViewId(): Int {
        return R.layout.eojmou_gkzssp
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun modify(content: String)

    }
}
