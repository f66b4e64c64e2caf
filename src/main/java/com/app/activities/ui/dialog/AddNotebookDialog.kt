/*
 * A dialog for editing six text entries at once. It fills six InputFields from the given array,
 * stores all six values through DecisionStore.setDecisionList when the confirm TextView is
 * clicked, then calls the listener's modify(). Each field's TextWatcher recomputes
 * isCanAddNotebook() after every edit and enables or disables the confirm TextView with the
 * result. Register a listener with setOnModifyListener if the caller needs to react; the dialog
 * does not close itself on confirm.
 */
package com.app.activities.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.talmevan.activities.ui.InputField
import com.renlazo.iueytekx.yuetejxjx.decisions.DecisionStore
import com.yn.wallpaper.cheese.R
import com.common.ext.click
import com.common.ext.loadGGNative

/**
 * The dialog's context must be an Activity, because init() casts it to one for loadGGNative; any
 * other Context throws ClassCastException.
 */
class AddNotebookDialog(mContext: Context, mDeses: Array<String>) : BaseDialog(mContext) {

    /**
     * Indices 0 to 5 are read in init(), so an array shorter than six entries throws
     * ArrayIndexOutOfBoundsException there; entries past index 5 are ignored.
     */
    private var mDeses = mDeses;
    var mContext: Context;
    private var onClickListener: OnClickListener? = null


    init {
        this.mContext = mContext;
    }

    override fun init() {
        (getMcontext() as Activity).loadGGNative(findViewById<FrameLayout>(R.id.loghv_stvq), 1)
        // Fields are filled before any TextWatcher is attached, so these setText calls do not run
        // isCanAddNotebook().
        findViewById<InputField>(R.id.aqfl_szhhhhd).setText(mDeses[0]);
        findViewById<InputField>(R.id.idissp_lujgcj).setText(mDeses[1]);
        findViewById<InputField>(R.id.uuidhm).setText(mDeses[2]);
        findViewById<InputField>(R.id.kxeb_ewydgjh).setText(mDeses[3]);
        findViewById<InputField>(R.id.difocid_kfgjc).setText(mDeses[4]);
        findViewById<InputField>(R.id.gxttfhm).setText(mDeses[5]);

        // 设置 输入框
        findViewById<InputField>(R.id.aqfl_szhhhhd).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after any edit to this field, and it checks all six fields. Clearing
                // this field therefore disables confirm even if the other five are filled.
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        findViewById<InputField>(R.id.idissp_lujgcj).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        findViewById<InputField>(R.id.uuidhm).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        findViewById<InputField>(R.id.kxeb_ewydgjh).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        findViewById<InputField>(R.id.difocid_kfgjc).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        findViewById<InputField>(R.id.gxttfhm).addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.acuf_ilyrpzq).isEnabled = isCanAddNotebook()
            }
        })

        // 关闭
        findViewById<ImageView>(R.id.oruqvme_shken).click {
            dismiss()
        }

        // Clicking confirm does not call dismiss(), so the dialog stays open unless the listener
        // closes it.
        findViewById<TextView>(R.id.acuf_ilyrpzq).click {
            // The order here matches the order of mDeses, so index i is saved from the field that
            // was filled from mDeses[i].
            var decisions = arrayOf(
                findViewById<InputField>(R.id.aqfl_szhhhhd).text.toString(),
                findViewById<InputField>(R.id.idissp_lujgcj).text.toString(),
                findViewById<InputField>(R.id.uuidhm).text.toString(),
                findViewById<InputField>(R.id.kxeb_ewydgjh).text.toString(),
                findViewById<InputField>(R.id.difocid_kfgjc).text.toString(),
                findViewById<InputField>(R.id.gxttfhm).text.toString()
            )

            // The values are stored before the listener is notified, so code inside modify() can
            // already read the new list.
            DecisionStore.setDecisionList(decisions)

            // If no listener was set, the values are still saved and nothing else happens.
            onClickListener?.modify()
        }

    }


    /**
     * Returns true only when every field holds at least one character. Spaces count as content, so
     * a field holding only " " passes. With five fields filled and one empty, the chain of &&
     * stops at the empty field and returns false.
     */
    private fun isCanAddNotebook(): Boolean {

        return findViewById<InputField>(R.id.aqfl_szhhhhd).text.isNotEmpty()
                && findViewById<InputField>(R.id.idissp_lujgcj).text.isNotEmpty()
                && findViewById<InputField>(R.id.uuidhm).text.isNotEmpty()
                && findViewById<InputField>(R.id.kxeb_ewydgjh).text.isNotEmpty()
                && findViewById<InputField>(R.id.difocid_kfgjc).text.isNotEmpty()
                && findViewById<InputField>(R.id.gxttfhm).text.isNotEmpty()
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
        return R.layout.skxqwi_lmaha
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * modify() takes no arguments. Read the saved values from DecisionStore, not from the dialog.
     */
    interface OnClickListener {
        fun modify()

    }
}
