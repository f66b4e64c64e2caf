/*
 * Shows ProgressDialogFragment over a started HomeActivity and checks the text it displays and
 * what happens when it is shown after the host has stopped. The show overload given a string
 * resource is expected to display that text, while the standard show given a tag leaves the
 * default loading text.
 */
package com.obvevo.home

import android.widget.TextView
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ProgressDialogFragmentTest {

    /**
     * Reads the message view from the dialog's own view, which exists only once the dialog has
     * been shown and the looper idled.
     */
    private fun text(dialog: ProgressDialogFragment) =
        dialog.requireView().findViewById<TextView>(R.id.rqcadqm_kqpep).text.toString()

    @Test
    fun showsTheGivenMessageOrTheDefaultText() {
        val home = startHome()
        val withMessage = ProgressDialogFragment.newInstance()
        withMessage.show(home.supportFragmentManager, R.string.app_name)
        idleMain()
        assertTrue(withMessage.dialog!!.isShowing)
        assertEquals("壁纸", text(withMessage))

        val plain = ProgressDialogFragment.newInstance()
        plain.show(home.supportFragmentManager, "plain")
        idleMain()
        assertEquals("加载中...", text(plain))
    }

    @Test
    fun failureWhileShowingIsPrintedNotThrown() {
        val controller = startHomeController()
        // After pause and stop the host has saved its state, so committing the dialog's
        // transaction raises IllegalStateException; the test expects that to be printed to
        // System.err and swallowed.
        controller.pause().stop()
        val err = ByteArrayOutputStream()
        val original = System.err
        // System.err is swapped for a buffer and restored in finally, so later code gets the real
        // stream back even if show throws.
        System.setErr(PrintStream(err, true))
        val dialog = ProgressDialogFragment.newInstance()
        try {
            dialog.show(controller.get().supportFragmentManager, R.string.jhuuz_flruv)
        } finally {
            System.setErr(original)
        }
        idleMain()
        // The dialog never got added, so nothing is left showing over the stopped activity.
        assertFalse(dialog.isAdded)
        assertTrue(err.toString().contains("IllegalStateException"))
    }
}
