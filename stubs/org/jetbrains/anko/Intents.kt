// Stand-in for the intent helpers of the Anko library (not served): start an activity of a given
// class, the pairs going in as extras.
package org.jetbrains.anko

import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : android.app.Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
