/*
 * Shows a progress dialog with a single message line. A caller gets it from newInstance and then
 * calls the show overload that takes a string resource. That overload stores the message id and
 * cancelability before attaching the dialog, and onViewCreated reads the stored id, falling back
 * to a default string when none was set.
 */
package com.obvevo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yn.wallpaper.cheese.R

class ProgressDialogFragment : DialogFragment() {

    /**
     * This id is held only in a field and is not in the fragment arguments, so a recreated dialog
     * finds it null and shows the default text.
     */
    private var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qyxjuhq_ggbrkzo_isyphl, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageTv = requireView().findViewById<TextView>(R.id.rqcadqm_kqpep)
        val messageResId = this.messageResId
        if (messageResId == null) {
            messageTv.text = getString(R.string.jhuuz_flruv)
        } else {
            messageTv.text = getString(messageResId)
        }
    }

    fun show(fragmentManager: FragmentManager, @StringRes messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)
        // If show throws, for example after the manager has saved its state, the trace is printed
        // and the dialog simply does not appear.
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }
}
